/*
 * Backs the upgrade client table with a list of MessageRecord3 entries, turning each record's
 * fields and priority bit flags into thirteen columns of checkbox, text, date and status values.
 * Selection lives in the FLAG_SELECTED bit of each record and changes only for records that are
 * approvable and not illegible; toggleSelected, selectAll and setValueAt all apply that rule.
 * updateEntry marks replaced records with FLAG_MODIFIED, and the hasModified, hasPendingSelected
 * and hasApprovedSelected scans read those bits, treating a positive expiry time as approved.
 */
package app.operator.dialogs.upgrade;

import wire.api.MessageRecord3;

import java.text.DateFormat;
import java.util.ArrayList;

import cell.util.table.SortableTableModel;
import app.util.locale.DateFormatConfig;
import util.DateValue;
import ds.errmsg.Messages;

public final class UpgradeTableModel2 extends SortableTableModel {

    /**
     * Records in display order; setEntries stores the caller's list itself, so the model and the
     * caller share one list.
     */
    private ArrayList entries = new ArrayList(0);

    /**
     * Bit masks tested against each record's priority; FLAG_COMPLETE is private and read only by
     * the status column.
     */
    public static int FLAG_CONNECTED  = 0x00000001;
    public static int FLAG_APPROVABLE = 0x00000002;
    public static int FLAG_ILLEGIBLE  = 0x00000004;
    public static int FLAG_FAILED     = 0x00000008;
    private static int FLAG_COMPLETE  = 0x00000080;
    public static int FLAG_MARKED     = 0x00000100;

    /**
     * The top two bits hold table-side state; FLAG_SELECTED is the sign bit, so every test
     * compares the masked value with != 0 rather than > 0.
     */
    public static int FLAG_SELECTED   = 0x80000000;
    public static int FLAG_MODIFIED   = 0x40000000;

    // Client Table columns
    private static final String[] columnNames = {
        "",
        Messages.getString("upgradeconfig.table.header.customer"),
        Messages.getString("upgradeconfig.table.header.client"),
        Messages.getString("upgradeconfig.table.header.version"),
        Messages.getString("common.description"),
        Messages.getString("common.type"),
        Messages.getString("upgradeconfig.table.header.platform"),
        Messages.getString("eventlog.category.database"),
        Messages.getString("upgradeconfig.table.header.location"),
        Messages.getString("upgradeconfig.table.header.receivetime"),
        Messages.getString("upgradeconfig.table.header.action"),
        Messages.getString("common.status"),
        Messages.getString("upgradeconfig.table.header.approved")};

    /**
     * Indexed like columnNames, one class per column; column 0 reports Boolean, so a JTable with
     * default renderers draws a checkbox there.
     */
    private Class[] columnClasses = {Boolean.class, String.class, String.class,
        String.class,  String.class,  String.class, String.class, String.class,
        String.class, String.class, String.class, String.class, String.class};

    @Override
    public final int getRowCount() {
        return entries.size();
    }

    @Override
    public final String getColumnName(int column) {
        if (column < getColumnCount())
            return columnNames[column];
        else return "Error :(";
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Rows at or past the end give null, which UpgradeCellRenderer checks before applying its
     * failed-row styling.
     */
    public final MessageRecord3 getEntry(int row) {
        if (row >= entries.size()) { return null; }
        return (MessageRecord3)entries.get(row);
    }

    // Handles displaying combinations of the entry's data fields
    @Override
    public final Object getValueAt(int row, int column) {
        // Requests the guard rejects, such as a negative column or one of 13 or more, fall through
        // to return null.
        if (row <= entries.size() && column >= 0 && column < getColumnCount()) {
            MessageRecord3 entry = (MessageRecord3)entries.get(row);

            switch (column) {
                case 0:
                    return (entry.priority & FLAG_SELECTED) != 0;
                case 1:
                    return entry.title;
                case 2:
                    return entry.subject;
                case 3:
                    return entry.sender;
                case 4:
                    return entry.body;
                case 5:
                    // Maps the numeric code in the size field to a client type label; for example
                    // 107 or 118 give the grid text with the record's count filled in, 114 gives
                    // the notebook text, and a code not listed, such as 110, gives an empty
                    // string.
                    switch ((int)entry.size) {
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                            return Messages.getString("upgradeconfig.table.client.standalone");

                        case 106:
                        case 107:
                        case 117:
                        case 118:
                            return Messages.getFormatted("upgradeconfig.table.client.grid", Long.toString(entry.count));

                        case 108:
                        case 109:
                            return Messages.getString("upgradeconfig.table.client.mobile");

                        case 114:
                            return Messages.getString("upgradeconfig.table.client.notebook");

                        case 115:
                        case 116:
                            return Messages.getString("upgradeconfig.table.client.standalone");

                        default:
                            return "";
                    }
                 case 6:
                     return entry.note;
                 case 7:
                     return entry.recipient;
                 case 8:
                     return entry.category;
                 case 9: // receive time
                     return new DateValue(entry.sentDate.getTime(), false);
                 case 10: // connect status or upgrade schedule
                     // An action is shown only for approvable records with a positive expiry time;
                     // a connected record shows the connection text first, otherwise a positive
                     // received time gives schedule text built from receivedDate and updatedDate
                     // in DateFormatConfig format 2.
                     if ((entry.priority & FLAG_APPROVABLE) != 0 &&
                         // ensure an approval time is present
                         entry.expiryDate.getTime() > 0) {

                         if ((entry.priority & FLAG_CONNECTED) != 0) {
                             return Messages.getString("upgradeconfig.table.connection.text");
                         }
                         else if (entry.receivedDate.getTime() > 0) {
                             DateFormat df = DateFormatConfig.getDateFormat(2);
                             return Messages.getFormatted("upgradeconfig.table.schedule.text",
                                 df.format(entry.receivedDate),
                                 df.format(entry.updatedDate));
                         }
                     }
                     return "";
                 // Example: priority 0x86 (complete, illegible and approvable) shows complete,
                 // because the complete bit is tested before any other.
                 case 11:
                     // check each status in order of precedence
                     if ((entry.priority & FLAG_COMPLETE) != 0)
                         return Messages.getString("upgradeconfig.table.status.complete");
                     // client is not capable of upgrade
                     if ((entry.priority & FLAG_ILLEGIBLE) != 0)
                         return Messages.getString("upgradeconfig.table.status.illegible");
                     // note: order of following conditionals matters
                     if ((entry.priority & FLAG_APPROVABLE) != 0) {
                        // Approval wins over failure: priority 0x0A (approvable and failed) with a
                        // positive expiry shows approved, the same flags with expiry 0 show
                        // failed, and approvable alone with expiry 0 shows pending.
                        if (entry.expiryDate.getTime() > 0)
                            return Messages.getString("upgradeconfig.table.status.approved");
                        if ((entry.priority & FLAG_FAILED) != 0)
                            return Messages.getString("upgradeconfig.table.status.failed");
                        // Not a decision, just status.
                        return Messages.getString("upgradeconfig.table.status.pending");
                     }
                     return "";
                case 12:
                    // Approval-time column: eligible records show their expiry as a DateValue
                    // whatever its value; all others show blank.
                    if ((entry.priority & FLAG_APPROVABLE) != 0 &&
                        (entry.priority & FLAG_ILLEGIBLE) == 0) {
                        return new DateValue(entry.expiryDate.getTime(), false);
                    }
                    return "";
                default: return "Error :(";
            }
        }
        return null;
    }

    /**
     * Flips the selection bit of an eligible record and leaves others untouched; unlike selectAll,
     * it fires no table event itself.
     */
    public final void toggleSelected(int row) {
        if (row > entries.size()) return;
        MessageRecord3 rec = (MessageRecord3)entries.get(row);
        if ((rec.priority & FLAG_APPROVABLE) != 0 && (rec.priority & FLAG_ILLEGIBLE) == 0) {
            if ((rec.priority & FLAG_SELECTED) != 0) {
                rec.priority &= ~FLAG_SELECTED;
            }
            else {
                rec.priority |= FLAG_SELECTED;
            }

            entries.set(row, rec);
        }
    }

    /**
     * Sets or clears FLAG_SELECTED on every eligible record, then fires a single row-update event
     * covering the whole list.
     */
    public final void selectAll(boolean selected) {
        // select or deselect all eligible clients
        for (int i = 0; i < entries.size(); i++) {
            MessageRecord3 rec = (MessageRecord3)entries.get(i);
            if ((rec.priority & FLAG_APPROVABLE) != 0 && (rec.priority & FLAG_ILLEGIBLE) == 0) {
                if (selected) {
                rec.priority |= FLAG_SELECTED;
                }
                else {
                    rec.priority &= ~FLAG_SELECTED;
                }
            }
        }
        // refresh table
        fireTableRowsUpdated(0, entries.size());
    }

    // change upgrade field where clients allows
    @Override
    public final void setValueAt(Object value, int row, int column) {
        // Only column 0 with a Boolean value changes anything, and only on eligible records; since
        // isCellEditable returns false, a JTable never starts an editor that would call this, so
        // only direct calls reach it.
        if (row <= entries.size() && column >= 0 && column < getColumnCount()) {
            MessageRecord3 rec = (MessageRecord3)entries.get(row);
            if ((rec.priority & FLAG_APPROVABLE) != 0 && (rec.priority & FLAG_ILLEGIBLE) == 0) {
                switch (column) {
                    case 0:
                        if (value instanceof Boolean) {
                            boolean select = ((Boolean)value).booleanValue();
                            if (select) {
                                rec.priority |= FLAG_SELECTED;
                            }
                            else {
                                rec.priority &= ~FLAG_SELECTED;
                            }
                            entries.set(row, rec);
                        }
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Sets FLAG_MODIFIED on the given record before storing it at row, so hasModified then reports
     * true; one event refreshes just that row.
     */
    public final void updateEntry(int row, MessageRecord3 rec) {
        if (row > getRowCount()) return;
        // mark as modified (pending commit/update)
        rec.priority |= FLAG_MODIFIED;
        entries.set(row, rec);
        fireTableRowsUpdated(row, row);
    }

    /**
     * True as soon as any record carries FLAG_MODIFIED; an empty list gives false.
     */
    public final boolean hasModified() {
        for (int i = 0; i < entries.size(); i++) {
            MessageRecord3 client = (MessageRecord3)entries.get(i);
            if ((client.priority & FLAG_MODIFIED) != 0) return true;
        }
        return false;
    }

    /**
     * True when some selected, eligible record has no approval yet, meaning an expiry time of zero
     * or less.
     */
    public final boolean hasPendingSelected() {
        for (int i = 0; i < entries.size(); i++) {
            MessageRecord3 rec = (MessageRecord3)entries.get(i);
            if ((rec.priority & FLAG_APPROVABLE) != 0 && (rec.priority & FLAG_ILLEGIBLE) == 0 &&
                (rec.priority & FLAG_SELECTED) != 0 && rec.expiryDate.getTime() <= 0) return true;
        }
        return false;
    }

    /**
     * Counterpart of hasPendingSelected: true when a selected, eligible record already has a
     * positive expiry time.
     */
    public final boolean hasApprovedSelected() {
        for (int i = 0; i < entries.size(); i++) {
            MessageRecord3 rec = (MessageRecord3)entries.get(i);
            if ((rec.priority & FLAG_APPROVABLE) != 0 && (rec.priority & FLAG_ILLEGIBLE) == 0 &&
                (rec.priority & FLAG_SELECTED) != 0 && rec.expiryDate.getTime() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires a full data change so the table rereads the row count and every cell.
     */
    public final void setEntries(ArrayList list) {
        entries = list;
        fireTableDataChanged();
    }

    @Override
    public final Class getColumnClass(int col) { return columnClasses[col]; }

    /**
     * No cell is editable, the checkbox column included.
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }
}
