/*
 * Table model behind MoreWindowsDialog, with one read-only row per internal frame: a 1-based row
 * number in the first column and the frame's title in the second. setFrames swaps in the array and
 * notifies listeners, and getFrame maps a row back to its frame for the OK action.
 */
package ds.operator.dialogs.window;

import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import javax.swing.JInternalFrame;

public final class WindowTableModel extends SortableTableModel
{
    private JInternalFrame[] frames = null;
    /**
     * Entries are message keys; the empty key becomes a single-space header.
     */
    private String[] columnNames = new String[]
    {
        "", "dialogs.window.MoreWindowDlg.Windows"
    };
    /**
     * Long for the number column, so the table treats it as a numeric value rather than text.
     */
    private Class[] columnClasses = new Class[]
    {
        java.lang.Long.class, String.class
    };
    private MoreWindowsDialog dialog;

    @Override
    public final int getRowCount()
    {
        // Before setFrames the array is null and the table has no rows.
        if (frames != null)
        {
            return frames.length;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public final String getColumnName(int i)
    {
        if (i < getColumnCount())
        {
            if (columnNames[i].length() > 0)
            {
                return Messages.getString(columnNames[i]);
            }
            else
            {
                return " ";
            }
        }
        else
        {
            return "Error :(";
        }
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public final Object getValueAt(int row, int column)
    {
        // make sure the row selected actually exists
        if (row < this.getRowCount() && column >= 0 &&
            column < getColumnCount())
        {
            if (column == 0)
            {
                // Row 0 shows 1, row 1 shows 2, and so on.
                return new Long(row + 1);
            }
            else
            {
                return frames[row].getTitle();
            }
        }
        else
        {
            return null;
        }
    }

    @Override
    public final Class getColumnClass(int column)
    {
        return columnClasses[column];
    }

    @Override
    public final boolean isCellEditable(int row, int column)
    {
        return false;
    }

    public WindowTableModel(MoreWindowsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void setFrames(JInternalFrame[] frames)
    {
        this.frames = frames;
        // Without this event, a table already showing the model would not redraw with the new
        // frames.
        this.fireTableDataChanged();
    }

    public final JInternalFrame getFrame(int i)
    {
        return frames[i];
    }
}
