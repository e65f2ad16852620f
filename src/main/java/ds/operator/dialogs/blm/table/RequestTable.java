/*
 * Shows a list of PdfFontEmbedder objects as a read-only seven-column request table. Most cells
 * come straight from fields. The creation time is wrapped in a DateValue. The last two columns
 * split priority into two 16-bit codes and turn them into localized state and status text. setRows
 * replaces the list and notifies listeners of the size change, and getRow returns the object
 * behind a row.
 */
package ds.operator.dialogs.blm.table;

import ds.errmsg.Messages;
import util.DateValue;
import util.PdfFontEmbedder;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

/**
 * The table model for request contents display.
 */
public final class RequestTable extends SortableTableModel {
    /**
     * The row count is always this list's current size; setRows keeps the caller's list by
     * reference.
     */
    private ArrayList rows = new ArrayList(0);

    private static String[] columnNames = {Messages.getString("pitc_req.table.title.id"),
                                           Messages.getString("pitc_req.table.title.create_time"),
                                           Messages.getString("pitc_req.table.title.account"),
                                           Messages.getString("pitc_req.table.title.client"),
                                           Messages.getString("pitc_req.table.title.set"),
                                           Messages.getString("pitc_req.table.title.status"),
                                           Messages.getString("pitc_req.table.title.request_status")};

    private Class[] columnClasses = {Long.class, String.class, String.class,
                                     String.class, String.class, String.class, String.class};

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final String getColumnName(int column) {
        if (column < getColumnCount()) {
            return columnNames[column];
        }

        return "Error :(";
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final Object getValueAt(int row, int column) {
        if ((row < 0) || (row >= getRowCount()) || (column < 0) || (column >= getColumnCount())) {
            return null;
        }

        PdfFontEmbedder req = ((PdfFontEmbedder) rows.get(row));

        switch (column) {
        case 0:
            return req.sequenceNo;

        case 1:
            // A fresh DateValue is built each time the cell is read, from createdDate's
            // millisecond value.
            return new DateValue(req.createdDate.getTime());

        case 2:
            return req.category;

        case 3:
            return req.name;

        case 4:
            return req.owner;

        case 5:
            // The low 16 bits hold the processing state.
            int requestState = (int) (req.priority & 0xFFFFL);
            String statusMessage = null;

            // For example, priority 0x00010003 masks to 3 and shows the processing text. Values 5
            // and above, or any other unlisted code, fall to the unknown text.
            switch (requestState) {
            case 1:
                statusMessage = Messages.getString("pitc_req.table.status.locking");
                break;

            case 2:
                statusMessage = Messages.getString("pitc_req.table.status.locking_inc");
                break;

            case 3:
                statusMessage = Messages.getString("pitc_req.table.status.processing");
                break;

            case 4:
                statusMessage = Messages.getString("pitc_req.table.status.processing_inc");
                break;

            case 0:
                statusMessage = Messages.getString("pitc_req.table.status.requested");
                break;

            default:
                statusMessage = Messages.getString("pitc_req.table.status.unknown");
                break;
            }
            return statusMessage;

        case 6:
            // The high 16 bits hold the request status.
            int requestStatus = (int) req.priority;
            String requestStatusMessage = null;

            switch ((requestStatus >> 16) & 0xFFFF) {
            case 1:
                requestStatusMessage =  Messages.getString("pitc_req.table.req_status.completed");
                break;

            case 2:
                requestStatusMessage =  Messages.getString("pitc_req.table.req_status.incomplete");
                break;

            case 0:
                requestStatusMessage =  Messages.getString("pitc_req.table.req_status.receiving");
                break;

            default:
                // Reuses the state column's unknown key, so both columns show the same text for
                // unlisted codes.
                requestStatusMessage = Messages.getString("pitc_req.table.status.unknown");
                break;
            }
            return requestStatusMessage;
        }
        return null;
    }

    /**
     * Populates the request table with the given list of items.
     */
    public final void setRows(ArrayList aList) {
        // Must be read before the swap, because getRowCount measures the current list.
        int oldSize = getRowCount();
        int newSize = aList.size();

        rows = aList;

        if (newSize < oldSize) {
            fireTableRowsDeleted(newSize, (oldSize - 1));
        }

        if (newSize > oldSize) {
            fireTableRowsInserted(oldSize, (newSize - 1));
        }

        fireTableDataChanged();
    }

    /**
     * Returns the object associated with the given row in the table.
     */
    public final PdfFontEmbedder getRow(int rowIndex) {
        // Indices at or past the list size return null rather than throwing.
        if (rowIndex >= getRowCount()) {
            return null;
        }

        return (PdfFontEmbedder) rows.get(rowIndex);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }
}
