package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Check box renderer of the restore column; disabled (bit 0x10000) and incomplete (lastLogin 0)
 * rows are greyed out, as in the other location renderers.
 */
public final class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
{
    private VdrLocationPanel owner;

    public CheckBoxRenderer(VdrLocationPanel owner)
    {
        super();
        this.owner = owner;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setSelected(Boolean.TRUE.equals(value));
        setEnabled(LocationRows.isEnabled(table, row));
        return this;
    }
}
