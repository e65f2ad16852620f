/*
 * Table model that presents a list of SessionRecord7 entries as six read-only columns of a
 * replication status report. For each cell, getValueAt first derives a colour, an icon and a
 * status text from the record's length field. It then returns either the icon or one of the
 * record's fields wrapped in a ColoredValue with that colour. setRows swaps in a new list and
 * notifies listeners, and columns 1 to 5 report ColoredCellRenderer.class as their class.
 */
package ds.operator.dialogs.group;

import wire.api.SessionRecord7;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import cell.util.table.ColoredCellRenderer;
import cell.util.table.ColoredValue;
import cell.util.table.SortableTableModel;

import util.DateValue;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;

public final class ReplicationStatusTableModel extends SortableTableModel
{
    private ArrayList rows = new ArrayList(0);
    /**
     * Shared by all instances. The first header is empty because column 0 holds only the status
     * icon.
     */
    private static String[] columnNames = new String[]
    {"",Messages.getString("table.clusterlog.systemid"),Messages.getString("common.clientno"),Messages.getString("BackupStatusReport.backupset"),Messages.getString("BackupStatusReport.lastbackup"),Messages.getString("common.status")};
    private Class[] columnClasses = {ImageIcon.class, ColoredCellRenderer.class, ColoredCellRenderer.class, ColoredCellRenderer.class, ColoredCellRenderer.class, ColoredCellRenderer.class};

    public ReplicationStatusTableModel()
    {
    }

    public int getRowCount()
    {
        return rows.size();
    }




    public String getColumnName(int column)
    {
        // Indexes at or past the column count return a placeholder text instead of throwing.
        if (column<getColumnCount())
            return columnNames[column];
        else
            return "Error :(";
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

     public Object getValueAt(int rowIndex, int columnIndex)
    {
        if ((rowIndex>rows.size()) || (columnIndex<0) || (columnIndex>=getColumnCount()))
            return null;
        SessionRecord7 s7 = (SessionRecord7)rows.get(rowIndex);

        // These defaults describe an unknown state: error colour, no icon and the error text.
        Color foreColor = RestoreItem.colorError;
        ImageIcon image=null;
        String status = Messages.getString("common.error");

        // Example: length 3 gives the upload colour, the move-up icon and the upload text. Length
        // 1 gives the sync colour and text but leaves the icon null, so column 0 is empty. Length
        // 0, or any value not listed, keeps the error text and adds the error icon.
        switch ((int)s7.length)
        {
            case 1:
                foreColor = RestoreItem.colorSync;
                status = Messages.getString("GrpAdmin.replication.status.sync");
                break;
            case 2:
                foreColor = RestoreItem.colorDownload;
                image = IconCatalog.buttonMoveDown;
                status = Messages.getString("GrpAdmin.replication.status.download");
                break;
            case 3:
                foreColor = RestoreItem.colorUpload;
                image = IconCatalog.buttonMoveUp;
                status = Messages.getString("GrpAdmin.replication.status.upload");
                break;
            case 4:
                foreColor = RestoreItem.colorCorrupt;
                image = IconCatalog.tableError;
                status = Messages.getString("GrpAdmin.replication.status.corrupt");
                break;
            case 0:
            default:
                foreColor = RestoreItem.colorError;
                image = IconCatalog.tableError;
                break;
        }

        switch (columnIndex)
        {
            case 0:
                return image;
            case 1:
                return new ColoredValue(s7.offset,foreColor);
            case 2:
                return new ColoredValue(s7.title,foreColor);
            case 3:
                return new ColoredValue(s7.owner,foreColor);
            case 4:
                return new ColoredValue(new DateValue(s7.createdAt.getTime(),false),foreColor);
            case 5:
                return new ColoredValue(status,foreColor);
            default:
                return "Error :(";
        }
    }






    public final void setRows(ArrayList rows)
    {
        // Stores the caller's list itself, not a copy. fireTableDataChanged tells attached
        // listeners to reread every row.
        this.rows = rows;
        fireTableDataChanged();
    }

    public Class getColumnClass(int column)
    {
        // Callers must pass an index from 0 to 5.
        return columnClasses[column];
    }
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
}
