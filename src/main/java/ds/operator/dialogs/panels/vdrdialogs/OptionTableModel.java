/*
 * Table model for the per-row recovery options: the name, two checkbox flags kept as bits in
 * loginCount, and a priority kept in balance. Only the row currently selected in the owning
 * dialog's table is editable. Changed values call panel.setModified(true). Rows come in through
 * setRows, which also sets the cached rowCount that getRowCount reports.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import cell.util.table.SortableTableModel;
import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;

/**
* TableModel extension to show the list of virtual machines in a virtual DR location (datastore Location)

*/

public final class OptionTableModel
    extends SortableTableModel
{
        /**
         * One pixel width per column: name, SAN thin, power on, priority.
         */
        public static final int columnWidths[] = {
            240, 100, 100, 140
        };


        private static String [] columnNames = {
            Messages.getString("dialog.rvdrconfig.option.name"),
            Messages.getString("dialog.rvdrconfig.option.use.san.thin"),
            Messages.getString("dialog.rvdrconfig.option.poweron"),
            Messages.getString("dialog.rvdrconfig.option.priority")
        };
        
        /**
         * Shown when a record's balance is 0, so an unset priority and a priority of 1 look the
         * same.
         */
        private final String defaultPriority = "1";

        List rows = new ArrayList ();
        
        private VdrScheduleDialog panel;
        private MessageHandler api;
        
        /**
         * Kept in step with rows only by setRows.
         */
        private int rowCount = 0;
        
        private Class[] columnClasses = {
        	String.class, JCheckBox.class, JCheckBox.class, String.class
        };
        public final AccountRecord13 getRow(int i){
        	// Out-of-range indexes, negative or at least rowCount, return null instead of
        	// throwing.
        	if(i< 0||i>=rowCount)
        		return null;
        	return (AccountRecord13)rows.get(i);
        }
        
        /* ==================================================================================
         * Main constructor
         * ================================================================================== */

        /**
         * Creates an empty table model
         *
         */
        public OptionTableModel(VdrScheduleDialog source) {
                super();
                panel = source;
                this.api = source.api;
        }

        /* ==================================================================================
         * Overrides
         * ================================================================================== */

        /**
         * Implementing method from TableModel
         */
        public final int getRowCount() {
            return rowCount;
        }

        public final Object getValueAt(int row,int col){
                Object retVal;
                AccountRecord13 a = (AccountRecord13)rows.get(row);
                switch (col) {
                    case 0:
                    	retVal = a.name;
                    	break;
                    case 1:
                    	// Column 1 maps to the 0x20 bit of loginCount and column 2 to the 2 bit;
                    	// setValueAt writes the same bits.
                    	retVal = Boolean.valueOf((a.loginCount & 0x20L)!=0);
                    	break;
                    case 2:
                    	retVal = Boolean.valueOf((a.loginCount & 2L)!=0);
                        break;
                    case 3:
                    	if(a.balance == 0)
                    		retVal = defaultPriority;
                    	else{
                    		retVal = String.valueOf(a.balance);
                    	}
                    	break;
                    default:
                    	retVal = "Error :(";
                    	break;
                }
                return retVal;
        }

        public final String getColumnName(int col) {
                if (col < getColumnCount()) {

                        return columnNames[col];
                }
                else {
                        return "Error :(";
                }
        }

        public final int getColumnCount() {
                return columnNames.length;
        }

        public final boolean isCellEditable(int row, int column) {
        	// Any row other than the table's current selection is read-only, whatever the column.
        	int selectedRow = panel.table.getSelectedRow();
        	AccountRecord13 a = (AccountRecord13)rows.get(row);
        	if(row!=selectedRow)
        		return false;
        	switch (column){
        		// The priority becomes editable only while the power-on bit (2) is set on that
        		// row.
        		case 3:
        			//if the selected row is the current row and Power ON has been checked
        			if((a.loginCount&2L) != 0)
        				return true;
        			else
        				return false;
        		case 1:
        			return true;
        		case 2:
        			return true;
        		default:
        			return false;
        	}
        }
       
        public final Class getColumnClass(int col) {
        	return columnClasses[col];
        }
        
        public final void setValueAt(Object value, int row, int col) {
            AccountRecord13 a = (AccountRecord13)rows.get(row);

            switch (col) {
                case 0:
                	a.name = (String) value;
                	break;
                case 1:
                	// The dialog is marked modified only on a real change; the bit is then set or
                	// cleared to match.
                	boolean b = ((Boolean)value).booleanValue();
                    if(b != ((a.loginCount & 0x20L) != 0))
                    	panel.setModified(true);
                    if(b)
                    	a.loginCount |= 0x20L;
                    else
                    	a.loginCount &= ~0x20L;
                    break;
                case 2:
                	boolean t = (Boolean)value;
                    if(t != ((a.loginCount & 2L) != 0))
                    	panel.setModified(true);
                    if(t)
                    	a.loginCount |= 2L; 
                    else
                    	a.loginCount &= ~2L;
                    break;
                case 3:
                	// Non-numeric text throws NumberFormatException before anything is stored; for
                	// example, "3" over a balance of 0 marks the dialog modified and stores 3.
                	long temp = Long.parseLong((String)value);
                    if(temp != a.balance)
                    	panel.setModified(true);
                	a.balance = temp;
                	break;
                default:
                	
            }
         }

        /**
         * Listeners get an insert or delete event for the size difference, then a full data
         * change; for example, 4 rows down to 2 fires deleted(2, 3).
         */
        public final void setRows (List newRows) {
            int oldRowCount=rows.size();
            rows = newRows;
            rowCount = rows.size();
            if (oldRowCount < rowCount) fireTableRowsInserted(oldRowCount, rowCount - 1);
            if (oldRowCount > rowCount) fireTableRowsDeleted(rowCount, oldRowCount - 1);
            fireTableDataChanged();
        }
        public final void fireTableDataChanged(){
        	super.fireTableDataChanged();
        }
        
}
