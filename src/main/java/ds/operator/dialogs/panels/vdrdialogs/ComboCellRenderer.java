/*
 * Renders option cells either as this shared combo box or as a plain text field. Only a cell that
 * is both selected and focused gets the combo, drawn in the table's selection colours and showing
 * the cell value; every other cell gets a new JTextField holding the value as text. isRowEditable
 * decides whether the combo is enabled and editable.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public final class ComboCellRenderer extends JComboBox implements TableCellRenderer
{
    public ComboCellRenderer(String[] items)
    {
        super(items);
    }

    /**
     * True for any table model that is not an AccountRecord13; otherwise the row fetched through
     * OptionTableModel passes only when loginCount has the bit worth 2 set, so 3 passes and 4 does
     * not.
     */
    private static boolean isRowEditable(JTable table, int row)
    {
        if (!((Object)table.getModel() instanceof AccountRecord13)) {
            return true;
        }
        OptionTableModel model;
        AccountRecord13 record;
        if (((record = (model = (OptionTableModel)table.getModel()).getRow(row)).loginCount & 2L) != 0L)
            return true;
        return false;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component component = this;
        String s;
        if ((s = (String)value) != null)
        {
            s.length();
        }
        component.setEnabled(isRowEditable(table, row));
        if (isSelected && hasFocus) {
            setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
            setSelectedItem(value);
            setEditable(isRowEditable(table, row));
            setEnabled(isRowEditable(table, row));
            return component;
        }
        // A new field per call, so colours and state applied to the shared combo never reach these
        // cells; the value must be a String or null.
        return new JTextField((String)value);
    }
}
