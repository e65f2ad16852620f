/*
 * Table model for a read-only, four-column list of ItemRecord3 rows: a permission icon, the sku,
 * the label and a scope text. setRows swaps in a whole list and fires a data-changed event. The
 * icon and the scope text are both read from single bits of the record's price field.
 */
package app.operator.schedule.model;

import wire.api.ItemRecord3;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class CustomerTableModel2 extends SortableTableModel {
   /**
    * Starts empty. setRows replaces it by reference, so later changes the caller makes to that
    * list reach the table without any event.
    */
   private ArrayList rows = new ArrayList(0);
   private String[] columnNames = new String[4];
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
         ItemRecord3 record = (ItemRecord3)this.rows.get(row);
         switch(column) {
         case 0:
            // Bit 0 of price picks the icon: price 5 has it set and shows the icon, while price 4
            // leaves the cell empty.
            return (record.price & 1L) != 0L ? IconCatalog.iconPermission : null;
         case 1:
            return record.sku;
         case 2:
            return record.label;
         case 3:
            // Bit 15 (32768) picks the text: price 32769 sets bits 0 and 15, so that row shows
            // both the icon and the selective text.
            return (record.price & 32768L) != 0L ? Messages.getString("cdorders.options.selective") : Messages.getString("common.all");
         default:
            return "Error :(";
         }
      } else {
         return null;
      }
   }

   public final ItemRecord3 getRow(int row) {
      return row > this.getRowCount() ? null : (ItemRecord3)this.rows.get(row);
   }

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

   public CustomerTableModel2() {
      super();
      this.columnNames[0] = " ";
      this.columnNames[1] = Messages.getString("common.customername");
      this.columnNames[2] = Messages.getString("common.clientno");
      this.columnNames[3] = Messages.getString("table.selfhealingmonitor.backupset");
      // Column 0 is typed ImageIcon so the table draws the icon rather than its text.
      this.columnClasses = new Class[]{ImageIcon.class, String.class, String.class, String.class};
   }

}
