/*
 * Draws each table header cell as a panel with the cell's value in a centered label and a 16-pixel
 * sort arrow on the right. A single instance serves every header cell, so
 * getTableCellRendererComponent sets it up again for each column. The arrow is shown only when the
 * column's model index equals sortColumn, and it takes its direction from sortOrder at that
 * moment. Colors, font and a raised bevel border come from the UIManager defaults, and they are
 * installed again after any UIManager property change.
 */
package ds.util.table.allsorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * a header renderer that supports an arrow as sort indicator
 */
public final class SortHeaderRenderer extends JPanel implements PropertyChangeListener, TableCellRenderer {

    /**
     * Model index of the column that shows the arrow. -1 matches no column, so every arrow stays
     * hidden.
     */
    int sortColumn = -1;

    /**
     * Copied into the arrow as is. TableSortHeader stores 1 for ascending and 2 for descending.
     */
    int sortOrder = -1;

    private JLabel label;

    private SortArrow arrow;

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        repaint();
    }

    public final void setSortColumn(int sortColumn) {
        this.sortColumn = sortColumn;
        repaint();
    }

    public SortHeaderRenderer() {
        label = new JLabel();
        arrow = new SortArrow();

        this.setLayout(new BorderLayout());

        // Replaced by the header value each time a cell is rendered.
        label.setText("myText");
        label.setHorizontalAlignment(SwingConstants.CENTER);

        this.add(label, BorderLayout.CENTER);

        arrow.setPreferredSize(new Dimension(16, 16));
        arrow.setMinimumSize(new Dimension(16,16));
        Insets insets = new Insets(3,3,3,3);
        arrow.insets = insets;
        arrow.repaint();

        arrow.setMaximumSize(new Dimension(16,16));

        this.add(arrow, BorderLayout.EAST);

        refreshLookAndFeel();
        // The listener is registered with UIManager globally, so switching the look and feel
        // restyles this renderer.
        UIManager.addPropertyChangeListener(this);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Requires a non-null header value.
        label.setText(value.toString());

        // The view index is converted to a model index so the arrow stays with its column after
        // the user drags columns into a new order.
        int modelIndex = table.getColumnModel().getColumn(column).getModelIndex();

        if (modelIndex == sortColumn) {
            arrow.order = sortOrder;
            arrow.repaint();
            arrow.setVisible(true);
        }
        else {
            arrow.setVisible(false);
        }
        // The same panel is returned for every column, so each cell is painted with the state that
        // was set just above.
        return this;
    }

    public final void refreshLookAndFeel() {

        LookAndFeel.installColorsAndFont(this, "Window.background",
                "Window.foreground", "TableHeader.font");

        LookAndFeel.installColorsAndFont(label, "Window.background",
                "Window.foreground", "TableHeader.font");

        LookAndFeel.installColorsAndFont(arrow, "Window.background",
                "Window.foreground", "TableHeader.font");

        Border border = BorderFactory.createRaisedBevelBorder();
        setBorder(null);
        setBorder(border);
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        refreshLookAndFeel();
        repaint();
    }
}
