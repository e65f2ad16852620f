/*
 * Table model backed by its own rows list of entries with name and value fields. It shows them as
 * three read-only columns: a row number, then name under English and value under Chinese. These
 * overrides read the list directly instead of DefaultTableModel's own row storage. Both addRow and
 * swapRows fire a full data-changed event.
 */
package app.tool;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

public final class TranslationTableModel extends DefaultTableModel {
    private String[] columnNames = new String[]{"", "English", "Chinese"};
    private Class[] columnClasses = new Class[]{Integer.class, String.class, String.class};
    ArrayList rows = new ArrayList();
    @Override
    public final Class getColumnClass(int i) {
        return this.columnClasses[i];
    }

    @Override
    public final String getColumnName(int i) {
        return columnNames[i];
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final int getRowCount() {
        // the superclass constructor asks for the row count before rows is set
        if (this.rows == null) {
            return 0;
        }
        return this.rows.size();
    }

    /**
     * Swaps two rows by index; an index outside the list throws from ArrayList.get.
     */
    public final void swapRows(int i, int i2) {
        ActivityLogDialog entry = (ActivityLogDialog) this.rows.get(i);
        ActivityLogDialog entry2 = (ActivityLogDialog) this.rows.get(i2);
        this.rows.set(i, entry2);
        this.rows.set(i2, entry);
        fireTableDataChanged();
    }

    @Override
    public final Object getValueAt(int i, int i2) {
        ActivityLogDialog entry = (ActivityLogDialog) this.rows.get(i);
        switch (i2) {
            case 0:
                // Row numbers are 1-based, e.g. row index 0 shows 1.
                return i + 1;
            case 1:
                return entry.name;
            case 2:
                return entry.value;
            default:
                return null;
        }
    }

    @Override
    public final boolean isCellEditable(int i, int i2) {
        return false;
    }

    public final void addRow(String string, String string2) {
        ActivityLogDialog value = new ActivityLogDialog();
        value.value = string2;
        value.name = string;
        this.rows.add(value);
        fireTableDataChanged();
    }
}
