package app.operator.dialogs.upgrade;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

public final class UsageBarLabel extends JLabel {
    // fractional size, 0.0 to 1.0
    double percentFull = 0.0;
    boolean overflow = true;

    /**
     * Formats a size given in megabytes with appropriate units.
     */
    public static String formatSize(double value) {
        double displayVal = 0.0;
        DecimalFormat scaleFormat;

        // value in megabytes
        value *= (1024D*1024D);

        // Input is in megabytes, so it is first scaled to bytes; 1536 MB becomes 1536 * 1048576
        // bytes, which is at least 1024^3, so the result is "1.5 GB".
        if (value >= (1024D*1024D*1024D*1024D*1024D*1024D)) {
            displayVal = value / (1024D*1024D*1024D*1024D*1024D*1024D);
            scaleFormat = new DecimalFormat("#,##0.### EB");
        }
        else if (value >= (1024D*1024D*1024D*1024D*1024D)) {
            displayVal = value / (1024D*1024D*1024D*1024D*1024D);
            scaleFormat = new DecimalFormat("#,##0.### PB");
        }
        else if (value >= (1024D*1024D*1024D*1024D)) {
            displayVal = value / (1024D*1024D*1024D*1024D);
            scaleFormat = new DecimalFormat("#,##0.### TB");
        }
        else if (value >= (1024D*1024D*1024D)) {
            displayVal = value / (1024D*1024D*1024D);
            scaleFormat = new DecimalFormat("#,##0.# GB");
        }
        else if (value >= 1048576D) {
            displayVal = value / 1048576D;
            scaleFormat = new DecimalFormat("#,##0.# MB");
        }
        else if (value >= 1024D) {
            displayVal = value / 1024D;
            scaleFormat = new DecimalFormat("#,##0.# KB");
        }
        else {
            // Only values below 1024 bytes reach this branch, and they are formatted without a
            // unit.
            scaleFormat = new DecimalFormat("#,##0");
        }

        return scaleFormat.format(displayVal);
    }

    @Override
    public final void setText(String value) {
        super.setText(value);
        setToolTipText(value);
    }

    @Override
    public final void paintComponent(Graphics g) {
        // Builds a regular-weight font from the label's family and size, so the bar text is drawn
        // at regular weight whatever the component's font weight is.
        Graphics2D g2 = (Graphics2D)g;

        // explicitly set drawing font
        Font font = getFont();
        Map attrs = new HashMap();
            attrs.put(TextAttribute.FAMILY, font.getFamily());
            attrs.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
            attrs.put(TextAttribute.SIZE, font.getSize());
        g2.setFont(Font.getFont(attrs));

        // determine text size
        String text = getText();
        FontMetrics metrics = g2.getFontMetrics();
        Rectangle2D textSize = metrics.getStringBounds(text, g2);

        // determine bar dimensions
        Rectangle cellRect = new Rectangle(getSize());
        // clear the entire cell area
        g2.setColor(getBackground());
        // Clears the whole cell to the background first, so no earlier paint shows through the 1
        // px margins.
        g2.fill(cellRect);
        // slightly smaller box
        Rectangle2D totalRect = new Rectangle2D.Double(1D, 1D,
            cellRect.getWidth() - 3D, cellRect.getHeight() - 3D);
        // fill as proportion to size given
        Rectangle2D.Double usedRect = new Rectangle2D.Double(1D, 1D,
            totalRect.getWidth() * percentFull, totalRect.getHeight());

        // draw backing area
        g2.setColor(Color.GRAY);
        g2.fill(totalRect);
        // draw fill area
        Color color = Color.GREEN;
        // Red marks a bar that is full or over full; set overflow to false to keep it
        // green at any level.
        if (overflow && (percentFull >= 1D)) {
            color = Color.RED;
        }
        g2.setColor(color);
        g2.fill(usedRect);

        // draw text vertically centered
        g2.setColor(Color.WHITE);
        // The baseline is the text height plus half the spare bar height; a 14 px text in a 17 px
        // bar gives a baseline of 14 + 1.5 = 15.5.
        g2.drawString(text,
            // fixed text margin from the left
            5F,
            // baseline at the text height
            (float)(textSize.getHeight() +
            // plus half the remaining height of the bar
            ((totalRect.getHeight() - textSize.getHeight()) / 2D)));
    }
}
