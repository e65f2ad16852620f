package cell.util.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer for rendering cells with bars similar to JProgressBar.
 * Supports cell renderer value types:
 *
 * <ul type="square">
 *   <li>ProgressValue - Bar in various ratio and tooltip text to display</li>
 *   <li>Any other value - Empty bar, tooltip text from the value's string</li>
 * </ul>
 */
public final class ProgressCellRenderer extends JComponent implements TableCellRenderer {
    /** Painting ratio. Between 0.0 and 1.0. */
    private double ratio = 0;

    private Color startColor = Color.white;

    private Color endColor = Color.red;

    private Color borderColor = Color.black;

    private Color tickColor = Color.blue;

    /**
     * Positions are fractions of the bar width; values above 1 are skipped when painting.
     */
    public float[] tickPositions = new float[]{};

    /** Constructs a {@code ProgressCellRenderer}. */
    public ProgressCellRenderer() {
        super();

        this.setOpaque(true);

        return;
    }

    /** Paints this component. */
    public final void paintComponent(final Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        g2.setFont(this.getFont());

        /*
         * Sets the rendering quality hint.
         */
        g2.setRenderingHint(
                RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        /*
         * Paints the progress bar.
         */
        NumberFormat percentFormat = NumberFormat.getPercentInstance();

        // Formats the percentage with two fraction digits.
        percentFormat.setMaximumFractionDigits(2);
        percentFormat.setMinimumFractionDigits(2);

        final String ps = percentFormat.format(ratio);
        // The width of the text for 100% is reserved on the right so the bar does not shift as the
        // percentage changes.
        final String allPercentStr = percentFormat.format(1);

        final Rectangle2D pr = g2.getFontMetrics().getStringBounds(ps, g2);
        final Rectangle2D allPercentRect = g2.getFontMetrics().getStringBounds(allPercentStr, g2);

        final Rectangle ca = new Rectangle(getSize());

        /*
         * Fills the background for first.
         */
        g2.setColor(getBackground());
        g2.fill(ca);

        // The outline leaves a one-pixel margin and a gap for the percentage text; a narrow cell
        // can make the width negative.
        final Rectangle2D or = new Rectangle2D.Double(
                1, 1, ca.getWidth() - allPercentRect.getWidth() - 3, ca.getHeight() - 3);

        // Filled part of the bar, its width scaled by the ratio.
        final Rectangle2D nr1 = new Rectangle2D.Double(
                2, 2, (or.getWidth() - 1) * ratio, or.getHeight() - 1);

        g2.setColor(this.borderColor);
        g2.draw(or);

        // A cyclic gradient repeats every half height, from start to end color and back.
        g2.setPaint(new GradientPaint(0, 2, startColor, 0, 2 + (int) (nr1.getHeight() / 2), endColor, true));

        g2.fill(nr1);

        /*
         * Paints ticks.
         */
        g2.setColor(this.tickColor);

        // The previous stroke is kept so the dotted tick stroke does not leak into later painting.
        final Stroke os = g2.getStroke();

        g2.setStroke(new BasicStroke(
                1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, new float[]{1.0f}, 0.0f));

        double ow = or.getWidth();
        int oh = (int) or.getHeight();
        int tx = 0;

        for (int i = 0, n = tickPositions.length; i < n; i++) {
            if (tickPositions[i] > 1) {
                continue;
            }

            // Tick x is measured from the outline width, not the filled part; negative positions
            // are not filtered.
            tx = (int) (ow * tickPositions[i]);
            g2.drawLine(tx, 2, tx, oh + 1);
        }

        g2.setStroke(os);

        /*
         * Paints text for the progress.
         */
        g2.setColor(getForeground());

        // The text is right-aligned in the cell and centered vertically.
        g2.drawString(ps, (float) (ca.getWidth() - pr.getWidth()), (float) (pr.getHeight() + (ca.getHeight() - pr.getHeight()) / 2));

        return;
    }

    /** Does nothing. */
    public final void revalidate() {

    }

    /** Does nothing. */
    public final void validate() {

    }

    /** Does nothing. */
    public final void repaint() {

    }

    // repaint
    public Component getTableCellRendererComponent(final JTable table,
                                                   final Object value,
                                                   final boolean isSelected,
                                                   final boolean hasFocus,
                                                   final int row,
                                                   final int column) {
        /*
         * Sets colors according to selection/unselection.
         */
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            setBorder(null);
        }

        /*
         * Updates converted value and text for tooltip.
         */
        if (value instanceof ProgressValue) {
            final ProgressValue pv = (ProgressValue) value;

            // Ratios above 1 are capped; negative ratios are passed on unchanged.
            ratio = (pv.ratio <= 1) ? pv.ratio : 1.0;

            // The colors of the last ProgressValue stay on the component for later cells of other
            // types.
            this.startColor = pv.startColor;
            this.endColor = pv.endColor;

            setToolTipText(pv.tooltip);
        } else if (value != null) {
            setToolTipText(value.toString());
            // Other values show an empty bar with their text only as a tooltip.
            ratio = 0;
        } else {
            setToolTipText(null);
            ratio = 0;
        }

        return this;
    }

    // ProgressCellRenderer
}

// ProgressCellRenderer
