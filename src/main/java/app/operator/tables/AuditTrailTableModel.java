/*
 * Presents audit-trail records as a read-only table with five columns: time, user, operation,
 * table and description. setRows hands in a list of TimestampedRecord objects, and getValueAt maps
 * each record's fields to cells. The record's count field holds an operation code and its limit
 * field holds a table code. Each code is turned into a localized label by indexing the static
 * actionNames or tableNames array, and those labels are looked up once, when the class loads. The
 * row count is cached in rowCount, and only setRows assigns it, in the same step that replaces the
 * list and fires table events.
 */
package app.operator.tables;

import ds.errmsg.Messages;
import ds.operator.util.TimestampedRecord;
import util.DateValue;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

public final class AuditTrailTableModel extends SortableTableModel {
    /**
     * Holds TimestampedRecord objects. getValueAt casts each element it reads, so an element of
     * any other type fails with a ClassCastException. setRows swaps in the caller's list by
     * reference.
     */
    private ArrayList rows = new ArrayList(0);
    /**
     * Cached size of rows, assigned only in setRows. getRowCount reports this value and does not
     * ask the list.
     */
    private int rowCount = 0;
    /**
     * The order here matches the cases of the switch in getValueAt, and getColumnCount is derived
     * from this array's length.
     */
    private static String[] columnNames = {
        Messages.getString("table.audittrail.time"), //$NON-NLS-1$
        Messages.getString("table.audittrail.user"), //$NON-NLS-1$
        Messages.getString("table.audittrail.operation"), //$NON-NLS-1$
        Messages.getString("table.audittrail.table"), //$NON-NLS-1$
        Messages.getString("table.audittrail.description") //$NON-NLS-1$
    };
    
    /**
     * Indexed by a record's count field in column 2. Slot 0 is blank, so a code of 0 shows an
     * empty cell. Codes 1 to 4 map to insert, delete, update and action.
     */
    private static String[] actionNames = {
        "", //$NON-NLS-1$
        Messages.getString("table.audittrail.insert"), //$NON-NLS-1$
        Messages.getString("table.audittrail.delete"), //$NON-NLS-1$
        Messages.getString("table.audittrail.update"), //$NON-NLS-1$
        Messages.getString("table.audittrail.action") //$NON-NLS-1$
    };
    
    /**
     * Indexed by a record's limit field in column 3, so the position of each label is its code. A
     * new label must be appended at the end, because inserting one earlier would shift every later
     * code onto a different label. Slot 0 is blank.
     */
    private static String[] tableNames = {
        "", //$NON-NLS-1$
        Messages.getString("table.audittrail.varref"), //$NON-NLS-1$
        Messages.getString("table.audittrail.salesreps"), //$NON-NLS-1$
        Messages.getString("table.audittrail.customer"), //$NON-NLS-1$
        Messages.getString("table.audittrail.prices"), //$NON-NLS-1$
        Messages.getString("table.audittrail.charges"), //$NON-NLS-1$
        Messages.getString("table.audittrail.userid"), //$NON-NLS-1$
        Messages.getString("table.audittrail.addons"), //$NON-NLS-1$
        Messages.getString("table.audittrail.businessparam"), //$NON-NLS-1$
        Messages.getString("table.audittrail.billingplan"), //$NON-NLS-1$
        Messages.getString("table.audittrail.dsclient"), //$NON-NLS-1$
        Messages.getString("table.audittrail.billingscale"), //$NON-NLS-1$
        Messages.getString("table.audittrail.billingoption"), //$NON-NLS-1$
        Messages.getString("table.audittrail.location"), //$NON-NLS-1$
        Messages.getString("table.audittrail.locationbilling"), //$NON-NLS-1$
        Messages.getString("table.audittrail.provider"), //$NON-NLS-1$
        Messages.getString("table.audittrail.commission"), //$NON-NLS-1$
        Messages.getString("table.audittrail.slacreditscales"), //$NON-NLS-1$
        Messages.getString("table.audittrail.ds_config"), //$NON-NLS-1$
        Messages.getString("table.audittrail.blm_scale"), //$NON-NLS-1$
        Messages.getString("table.audittrail.blm_server"), //$NON-NLS-1$
        Messages.getString("table.audittrail.blmrequest"), //$NON-NLS-1$
        Messages.getString("table.audittrail.bandwidth"), //$NON-NLS-1$
        Messages.getString("table.audittrail.blm.billingopt"), //$NON-NLS-1$
        Messages.getString("table.audittrail.disctapemedia"), //$NON-NLS-1$
        Messages.getString("table.audittrail.disctapereq"), //$NON-NLS-1$
        Messages.getString("table.audittrail.clnttools"), //$NON-NLS-1$
        Messages.getString("table.audittrail.custquota"), //$NON-NLS-1$
        Messages.getString("table.audittrail.clntquota"), //$NON-NLS-1$
        Messages.getString("table.audittrail.extensiblestorage"), //$NON-NLS-1$
        Messages.getString("table.audittrail.notification.settings"), //$NON-NLS-1$
        Messages.getString("table.audittrail.notification.admin"), //$NON-NLS-1$
        Messages.getString("table.audittrail.snmp_config"), //$NON-NLS-1$
        Messages.getString("table.audittrail.snmp_dest"), //$NON-NLS-1$
        Messages.getString("table.audittrail.sched.detail"), //$NON-NLS-1$
        Messages.getString("table.audittrail.schedule.speed"), //$NON-NLS-1$
        Messages.getString("table.audittrail.storage_his.settings"), //$NON-NLS-1$
        Messages.getString("table.audittrail.storage.group"), //$NON-NLS-1$
        Messages.getString("table.audittrail.schedule.report"), //$NON-NLS-1$
        Messages.getString("table.audittrail.roles"), //$NON-NLS-1$
        Messages.getString("table.audittrail.storage.lock"), //$NON-NLS-1$
        Messages.getString("table.audittrail.maintenance.message"), //$NON-NLS-1$
        Messages.getString("table.audittrail.dssys.group"), //$NON-NLS-1$
        Messages.getString("table.audittrail.history.accountnum"), //$NON-NLS-1$
        Messages.getString("table.audittrail.history.clientnum"), //$NON-NLS-1$
        Messages.getString("table.audittrail.bandwidth.schedule"), //$NON-NLS-1$
        Messages.getString("table.audittrail.bandwidth.schedule.details"), //$NON-NLS-1$
        Messages.getString("table.audittrail.ds_data"), //$NON-NLS-1$
        Messages.getString("lock.schedule.panel.title"), //$NON-NLS-1$
        Messages.getString("lock.detail.panel.title"), //$NON-NLS-1$
        Messages.getString("lock.priority.panel.title"), //$NON-NLS-1$
        Messages.getString("storage.filer.title"), //$NON-NLS-1$
        Messages.getString("storage.volume.title"), //$NON-NLS-1$
        Messages.getString("table.audittrail.hotfixdir"), //$NON-NLS-1$
        Messages.getString("table.audittrail.vdrservers"), //$NON-NLS-1$
        Messages.getString("table.audittrail.vdresx"), //$NON-NLS-1$
        Messages.getString("table.audittrail.vdrmachines"), //$NON-NLS-1$
        Messages.getString("table.audittrail.vdrdisks"), //$NON-NLS-1$
        Messages.getString("table.audittrail.vdrgroup"), //$NON-NLS-1$
        Messages.getString("table.audittrail.backupstatus"), //$NON-NLS-1$
        Messages.getString("table.audittrail.upgrade_config"), //$NON-NLS-1$
        Messages.getString("table.audittrail.hotfix_config"), //$NON-NLS-1$
        Messages.getString("table.audittrail.mpa_settings") //$NON-NLS-1$
    };
    
    /**
     * getColumnClass reads this array by column index, so every column is reported as
     * String.class.
     */
    private Class[] columnClasses = {
        String.class, String.class, String.class, String.class, String.class, 
        String.class, String.class, String.class, String.class    
    };

	//---[ LIFE CYCLE ]-----------------------------------------------------
	public AuditTrailTableModel() {
	}

	//---[ METHODS ]-----------------------------------------------------
    public final int getRowCount() {
        return rowCount;
    }

    /**
     * Any index past the last column gets a placeholder text instead of throwing an exception.
     */
    public final String getColumnName(int col) {
        if (col < getColumnCount()) {
            return columnNames[col];
        }
        return "Error :("; //$NON-NLS-1$
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Returns null for an out-of-range column. Otherwise it reads the record for the row and picks
     * one field per column.
     */
    public final Object getValueAt(int row, int col) {
        if (row > rowCount || col < 0 || col >= getColumnCount()) {
            return null;
        }

        TimestampedRecord entry = (TimestampedRecord)rows.get(row);
        switch (col) {
                case 0:
                    // A new DateValue is built from the record date's millisecond time on every
                    // call.
                    return new DateValue(entry.date.getTime());
                case 1:
                    return entry.name;
                case 2:
                    // Example: count 2 gives the delete label. Count 7 is not less than the array
                    // length of 5, so it gives an empty string.
                    return (entry.count < actionNames.length ? actionNames[entry.count] : ""); //$NON-NLS-1$
                case 3:
                    // Example: limit 3 gives the customer label. Any limit at or past the array's
                    // length shows an empty string.
                    return (entry.limit < tableNames.length ? tableNames[entry.limit] : ""); //$NON-NLS-1$
                case 4:
                    return entry.description;
                default:
                    return null;
        }
    }

    /**
     * Example: when the old count is 10 and the new count is 4, listeners get rowsDeleted(4, 9);
     * when the old count is 4 and the new count is 10, they get rowsInserted(4, 9). Equal sizes
     * fire neither event. fireTableDataChanged then runs in every case, so listeners always
     * refresh all cells.
     */
    public final void setRows(ArrayList rows) {
        int oldCnt = rowCount;
        rowCount = rows.size();
        this.rows = rows;

        if (rowCount < oldCnt) {
            fireTableRowsDeleted(rowCount, oldCnt - 1);
        }

        if (rowCount > oldCnt) {
            fireTableRowsInserted(oldCnt, rowCount - 1);
        }
        fireTableDataChanged();
    }

    public final Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public final boolean isCellEditable(int row, int col) {
        // All cells are read-only.
        return false;
    }
};
