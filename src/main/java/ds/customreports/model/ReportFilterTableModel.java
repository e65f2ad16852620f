/*
 * Backs a two-column, read-only table that lists reports by code beside a description of each
 * report's filter. setReports replaces the report list and tells listeners how the row count
 * changed. putFilter attaches a filter to a report, and getValueAt reads both the list and the
 * filter map to fill each cell. Filters are keyed by the report object and are cleared whenever
 * the list is replaced, so they must be put after setReports.
 */
package ds.customreports.model;

import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.errmsg.Messages;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReportFilterTableModel extends SortableTableModel
{
    /**
     * A report with no entry here shows an empty value cell.
     */
    private HashMap filtersByReport = new HashMap();
    private ArrayList reports;
    /**
     * Size of the report list as of the last setReports; later changes to that list are not seen
     * until setReports runs again.
     */
    private int rowCount = 0;
    
    /**
     * Resolved once, when the class loads, so the message bundle must be loaded first or the
     * headers read "Undefined resource: …".
     */
    private static String[] columnNames = 
    {           
        Messages.getString("reports.filter.header.name"),
        Messages.getString("reports.filter.header.value"),
    };

    private Class[] columnClasses =
    {
        String.class,
        String.class,
        String.class,
    };    
    
    public ReportFilterTableModel()
    {
        this.reports = new ArrayList();
    }    
    
    /**:
    * override
    */
    public final int getRowCount()
    {
        return this.rowCount;
    }
    
    public final String getColumnName(int a_column)
    {
        if (a_column < getColumnCount())
        {
            return columnNames[a_column];
        }
        
        return "Error :("; 
    }    
    
    /**:
    * override
    */    
    public final int getColumnCount()
    {
        return columnNames.length;
    }

    /**:
    * override
    */    
    public final Object getValueAt(int a_row, int a_column) 
    {
        // check params
        
        if (a_row > this.rowCount || 
            a_column < 0          || 
            a_column >= getColumnCount())
        {
            return null;
        }
        
        // get object
        
        DatasetRecord l_report = (DatasetRecord)this.reports.get(a_row);
        // Null when no filter was put for this report.
        ReportFilter l_filter = (ReportFilter)this.filtersByReport.get(l_report);
                
        switch(a_column)
        {
            case 0:
            {
                return l_report.code;
            }
            
            // The filter value is only shown for a non-empty filter
            
            case 1:
            {
                if (l_filter == null || l_filter.isEmpty())
                {
                    return null;
                }
                
                return l_filter.getDescription();
            }            
            
            default:
            {
                break;
            }
        }

        return null;
    }
        
    public final DatasetRecord getReport(int a_index)
    {
        return (DatasetRecord)this.reports.get(a_index);
    }
 
    public final void setReports(ArrayList a_reports)
    {
        int l_oldRowCount = this.rowCount;
        this.rowCount = a_reports.size();
        // The caller's list is kept, not copied.
        this.reports = a_reports;
        
        // The filters of the previous reports are dropped
        
        this.filtersByReport.clear();
        
        // Example: going from 5 reports to 3 fires deletion of rows 3 to 4, and going from 3 to 5
        // fires insertion of rows 3 to 4. A full data-changed event follows in every case.
        if (this.rowCount < l_oldRowCount)
        {
            fireTableRowsDeleted(this.rowCount,l_oldRowCount-1);
        }
        
        if (this.rowCount > l_oldRowCount)
        {        
            fireTableRowsInserted(l_oldRowCount,this.rowCount-1);
        }
        
        fireTableDataChanged();
    }
    
    public final void putFilter(DatasetRecord a_report,ReportFilter a_filter)
    {
        // Fires no table event; a later put for the same report replaces the earlier filter.
        this.filtersByReport.put(a_report,a_filter);
    }
    
    public final Class getColumnClass(int a_column)
    {
        return this.columnClasses[a_column];
    }    
    
    /**:
    * no cell is editable
    */    
    
    public final boolean isCellEditable(int a_row,int a_column)
    {
        return false;
    }    
}
