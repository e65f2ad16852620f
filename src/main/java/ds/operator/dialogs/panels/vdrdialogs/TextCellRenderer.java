/*
 * Renders text cells in one reused text field, cutting long strings from the front so their tail
 * stays visible behind a leading "...". The available width is always taken from the table's first
 * column, whichever column is being drawn.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public final class TextCellRenderer extends JTextField implements TableCellRenderer
{
    private VdrScheduleDialog owner;

    public TextCellRenderer(VdrScheduleDialog owner, String text)
    {
        super(text);
        this.owner = owner;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (value == null) {
            setText("");
            return this;
        }
        // Every cell is measured against column 0's width, even cells in other columns.
        int width = table.getColumnModel().getColumn(0).getWidth();
        String s;
        int length = (s = (String)value).length();
        FontMetrics fontMetrics;
        int textWidth = (fontMetrics = getFontMetrics(getFont())).charsWidth(s.toCharArray(), 0, length);
        String ellipsis = "...";
        int ellipsisWidth = fontMetrics.charsWidth(ellipsis.toCharArray(), 0, ellipsis.length());
        // Text narrower than that width is shown whole.
        if (textWidth < width) {
            setText(s);
        }
        else {
            // drop leading characters until the rest fits after the ellipsis
            int start;
            // Stops at the first index whose remaining tail plus twice the ellipsis width is
            // narrower than the column: with width 100 and an ellipsis of 12, a tail of 70 pixels
            // gives 94 < 100, so start stops there if earlier tails were wider.
            for (start = 1; start < length && fontMetrics.charsWidth(s.toCharArray(), start, length - start) + 2 * ellipsisWidth >= width; start++);
            // Reached when no tail fits, including any one-character string, so the text is set
            // whole and left for the field to clip.
            if (start == length) {
                setText(s);
            }
            else {
                setText(ellipsis + s.substring(start));
            }
        }
        // The field is shared by all cells, so its enabled state is reset on every call.
        setEnabled(true);
        return this;
    }
}
