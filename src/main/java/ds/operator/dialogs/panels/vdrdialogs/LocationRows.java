package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import javax.swing.JTable;
import javax.swing.JTextField;

import ds.util.table.allsorter.TableSorter;

/**
 * Row state and "<Global>" display shared by the renderers of the location table.
 */
final class LocationRows
{
    private LocationRows()
    {
    }

    /**
     * A row is enabled when bit 0x10000 of loginCount is clear and lastLogin is non-zero.
     */
    static boolean isEnabled(JTable table, int row)
    {
        LocationTableModel2 model = (LocationTableModel2)((TableSorter)table.getModel()).getTableModel();
        AccountRecord13 r = model.getRow(((TableSorter)table.getModel()).modelIndex(row));
        return r != null && (r.loginCount & 0x10000L) == 0 && r.lastLogin != 0;
    }

    /**
     * A real value is drawn in the selected colour; an empty value or "<Global>" is drawn as
     * "<Global>" in the default colour.
     */
    static void show(JTextField field, Object value)
    {
        String s = value == null ? "" : value.toString();
        if (s.length() != 0 && !s.equals("<Global>"))
        {
            field.setText(s);
            field.setForeground(VdrColorScheme.selectedColor);
        }
        else
        {
            field.setText("<Global>");
            field.setForeground(VdrColorScheme.defaultColor);
        }
    }
}
