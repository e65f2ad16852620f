package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer of the datastore column: the overrides joined by ';', or the global datastore.
 */
public final class ValueCellRenderer extends JTextField implements TableCellRenderer
{
    private VdrLocationPanel panel;

    public ValueCellRenderer(VdrLocationPanel panel, String t)
    {
        super(t);
        this.panel = panel;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        boolean enabled = LocationRows.isEnabled(table, row);
        if (enabled)
        {
            LocationRows.show(this, value);
        }
        else
        {
            setText("");
        }
        setEnabled(enabled);
        return this;
    }
}
