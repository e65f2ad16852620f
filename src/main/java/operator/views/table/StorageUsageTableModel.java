/*
 * Lists storage usage for a mix of ProfileRecord2 and AccountRecord9 rows in one read-only JTable.
 * Each row shows an icon marking its kind, a name, an account name, and the share of quota used as
 * a percent string. getValueAt checks the runtime type of each row and reads different fields for
 * each kind. Any element of another type fails the AccountRecord9 cast. The constructor fixes the
 * number format to one decimal before any cell is formatted, and setEntries and setRows replace
 * the list and fire row events.
 */
package operator.views.table;

import wire.api.AccountRecord9;
import wire.api.ProfileRecord2;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import app.util.locale.NumberFormats;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
* TableModel for storage usage values
*/
public final class StorageUsageTableModel extends AbstractTableModel {
    private ArrayList rows = new ArrayList(0);

    private int rowCount = 0;

    private static String[] columnNames = new String[] {
        " ", //$NON-NLS-1$
        Messages.getString("common.companyname"), //$NON-NLS-1$
        Messages.getString("common.clientno"), //$NON-NLS-1$
        Messages.getString("table.storagewarning.used.p"), // Storage used, % //$NON-NLS-1$
    };

    /**
     * The constructor sets this format to exactly one fraction digit, and getValueAt appends a
     * literal "% " to its output.
     */
    private NumberFormat percentFormat = NumberFormats.getPercentFormat();

    private Class[] columnClasses = new Class[] {
        ImageIcon.class, String.class, String.class, Long.class
    };

    //-------------------------------------------------------------------------

    public final int getRowCount() { return rowCount; }
    public final String getColumnName(int column)
    {
        // A column at or past the count returns placeholder text instead of throwing.
        if(column < getColumnCount()) return columnNames[column];

        return "Error :("; //$NON-NLS-1$
    }
    public final int getColumnCount() { return columnNames.length; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, content of

    // Ask for cell
    public final Object getValueAt(int row, int column)
    {
        if(row <= rowCount && column >= 0 && column < getColumnCount()) {

            Object record;

            // Profile rows are tested first, and every row that is not a ProfileRecord2 is handled
            // below as an AccountRecord9.
            if((record = rows.get(row)) instanceof ProfileRecord2) {

                ProfileRecord2 profile = (ProfileRecord2) rows.get(row);

                switch(column) {
                    case 0: return IconCatalog.treeCustomer;
                    case 1: return profile.title;

                    // Breaking out falls to the null return, so profile rows leave the
                    // account-name cell empty.
                    case 2: break;

                    case 3: {
                        // Storage Used %
                        long totalSize;

                        // status 1 means the quota is given in MB, otherwise in GB
                        if(profile.status == 1) {
                            // With endTime 2 and status 1, the quota is 2 * 1048576 = 2097152
                            // bytes, and a sequence of 1048576 then gives 50.0.
                            totalSize = profile.endTime * 1048576L;
                        } else {
                            totalSize = profile.endTime * 1073741824L;
                        }

                        long used = profile.sequence;

                        // Because the arithmetic is done in double, a zero quota produces
                        // Infinity, or NaN when used is also zero, which is then formatted instead
                        // of throwing.
                        double percent = used * 100.0 / totalSize;

                        // With the one-digit format, 50 becomes "50.0% " and 0.25 becomes "0.3% "
                        // under the format's rounding.
                        return percentFormat.format(percent) + "% "; //$NON-NLS-1$
                    }
                }

                return null;
            }

            //-----------------------------------------------------------------

            AccountRecord9 record9 = (AccountRecord9) rows.get(row);

            switch(column) {
                case 0: return IconCatalog.treeClient;
                case 1: return record9.email;
                case 2: return record9.accountName;

                case 3: {
                    // Storage Used %
                    long totalSize;

                    // The unit rule is the same as for profiles: status 1 means megabytes and
                    // anything else gigabytes. Here the quota is in debit and the used amount in
                    // lastSeen. With debit 10 and status 2, the quota is 10737418240, and a
                    // lastSeen of 1073741824 gives "10.0% ".
                    if(record9.status == 1) {
                        totalSize = record9.debit * 1048576L;
                    } else {
                        totalSize = record9.debit * 1073741824L;
                    }

                    long used = record9.lastSeen;

                    double percent = used * 100.0 / totalSize;

                    return percentFormat.format(percent) + "% "; //$NON-NLS-1$
                }
            }

            return null;
        }

        return null;
    }

    //---------------------------------------------------------------------------------------------------------------------

    public final void setEntries(ArrayList newRows)
    {
        // This is an alias for setRows, with the same event sequence.
        setRows(newRows);
    }

    public final void setRows(ArrayList newRows)
    {
        int previousRowCount = rowCount;

        rowCount = newRows.size();

        rows = newRows;

        // Shrinking from 3 rows to 1 reports rows 1..2 as deleted.
        if(rowCount < previousRowCount) {
            fireTableRowsDeleted(rowCount, previousRowCount - 1);
        }

        // Growing from 1 row to 3 reports rows 1..2 as inserted.
        if(rowCount > previousRowCount) {
            fireTableRowsInserted(previousRowCount, rowCount - 1);
        }

        // Always sent last, so rows that stayed at the same index but now hold other records are
        // redrawn.
        fireTableDataChanged();
    }

    /**
     * An index outside 0..3 throws ArrayIndexOutOfBoundsException, because the array is read
     * unchecked.
     */
    public final Class getColumnClass(int column) { return columnClasses[column]; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, whether column is editable

    public final boolean isCellEditable(int row, int column)
    {
        return false;
    }

    //---------------------------------------------------------------------------------------------------------------------

    public StorageUsageTableModel()
    {
        // Setting both the minimum and the maximum to 1 makes 50 format as "50.0" rather than
        // "50", and 33.333 as "33.3".
        percentFormat.setMaximumFractionDigits(1);
        percentFormat.setMinimumFractionDigits(1);
    }

    //---------------------------------------------------------------------------------------------------------------------
}
