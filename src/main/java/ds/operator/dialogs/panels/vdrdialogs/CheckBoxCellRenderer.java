/*
 * Draws Boolean table cells by reusing this one check box for every cell and ticking it to match
 * each value.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
    private VdrScheduleDialog owner;

    public CheckBoxCellRenderer(VdrScheduleDialog owner)
    {
        super();
        this.owner = owner;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The value must be a non-null Boolean, since it is cast and unboxed; enabling every time
        // undoes state from any earlier cell.
        setSelected((Boolean)value);
        setEnabled(true);
        return this;
    }
}
