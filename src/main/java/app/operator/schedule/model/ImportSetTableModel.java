/*
 * Table model for a read-only, two-column list of OrderRecord2 rows: a type icon and the customer
 * name. setRows swaps the whole list and fires a data-changed event, and getRow returns the stored
 * record itself.
 */
package app.operator.schedule.model;

import wire.api.OrderRecord2;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class ImportSetTableModel extends SortableTableModel {
   private ArrayList rows = new ArrayList(0);
   private String[] columnNames = new String[2];
   private Class[] columnClasses;

   @Override
   public final String getColumnName(int column) {
      return column < this.getColumnCount() ? this.columnNames[column] : "Error :(";
   }

   @Override
   public final int getColumnCount() {
      return this.columnNames.length;
   }

   @Override
   public final int getRowCount() {
      return this.rows.size();
   }

   @Override
   public final Object getValueAt(int row, int column) {
      if (row <= this.getRowCount() && column >= 0 && column < this.getColumnCount()) {
         OrderRecord2 record = (OrderRecord2)this.rows.get(row);
         switch(column) {
         case 0:
            // The icon is looked up from total and discount, each converted to int before the
            // lookup; only the low 32 bits of total survive the conversion.
            return IconCatalog.getTypeIcon(Long.valueOf(record.total).intValue(), (int)record.discount);
         case 1:
            return record.customerName;
         default:
            return "Error :(";
         }
      } else {
         return null;
      }
   }

   public final OrderRecord2 getRow(int row) {
      return row > this.getRowCount() ? null : (OrderRecord2)this.rows.get(row);
   }

   /**
    * Keeps the caller's list by reference, not a copy, and fires a data-changed event so the table
    * reloads every row.
    */
   public final void setRows(ArrayList rows) {
      this.rows = rows;
      this.fireTableDataChanged();
   }

   @Override
   public final Class getColumnClass(int column) {
      return this.columnClasses[column];
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   public ImportSetTableModel() {
      super();
      this.columnNames[0] = " ";
      this.columnNames[1] = Messages.getString("initialbackup.import.sets.setname");
      // Column 0 is typed ImageIcon so the table renders the icon.
      this.columnClasses = new Class[]{ImageIcon.class, String.class};
   }

}
