/*
 * Backs a read-only account table whose rows are range records, each naming a customer through its
 * end value and a client through its step value. Both getValueAt and the sort in setRows read the
 * two lookup maps filled by loadCustomers and loadClients, so those loads must come before setRows
 * to get rows in name order.
 */
package ds.operator.dialogs.accounts;

import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.ProfileRecord;
import wire.api.RangeRecord;
import wire.api.RecordPacket;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.ImageIcon;

public final class AccountTableModel extends SortableTableModel {


   private ArrayList rows = new ArrayList(0);
   /**
    * Customer address records keyed by their district value; range end values are looked up here.
    */
   protected HashMap customersById = new HashMap();
   /**
    * Client account records keyed by their sequence value; range step values are looked up here.
    */
   protected HashMap clientsById = new HashMap();
   private int rowCount = 0;

   private static String[] columnNames = {" ", " " , Messages.getString("common.customername"),Messages.getString("common.accountno"),Messages.getString("common.clientno")};

   /**
    * The two leading columns report ImageIcon so the table renders the icons that getValueAt
    * returns for them as images.
    */
   private Class[] columnClasses = {ImageIcon.class, ImageIcon.class, String.class, String.class,String.class};

   public final int getRowCount() {
      return rowCount;
   } // end getRowCount

   // This method is required by the TableModel interface.
   public final String getColumnName(int column) {
      if (column < getColumnCount())
         return columnNames[column];
      else
         return "Error :(";
   } // getColumnName

   // This method is required by the TableModel interface.
   public final int getColumnCount() {
      return columnNames.length;
   } // getColumnCount

   // This method is required by the TableModel interface.
   public final Object getValueAt(int row, int column) {
      if (row > rowCount || column < 0 || column >= this.getColumnCount())
         return null;

      RangeRecord range = (RangeRecord) rows.get(row);

      switch (column) {
         case 0 :


            if (range.visible)
               return IconCatalog.buttonOk;
            else
               return IconCatalog.buttonCancel;


         case 1 :
            // When end and step are both zero, the row is the all-range root. A nonzero end with a
            // zero step is a customer, and any other pair, including a zero end with a nonzero
            // step, is a client.
            if (range.end == 0 && range.step == 0)
               return IconCatalog.treeCustomerRoot;
            else if (range.end != 0 && range.step == 0)
               return IconCatalog.treeCustomer;
            else
               return IconCatalog.treeClient;

         case 2 :
            if (customersById.containsKey(range.end)) {
               return ((AddressRecord) customersById.get(range.end)).firstName;
            } else if (range.end == 0 && range.step == 0) {
               return Messages.getString("common.all");
            }
            return "";

         case 3 :
            if (customersById.containsKey(range.end)) {
               return ((AddressRecord) customersById.get(range.end)).lastName;
            }
            return "";

         case 4 :
            if (clientsById.containsKey(range.step)) {
               return ((AccountRecord8) clientsById.get(range.step)).label;
            }
            return "";
      }

      return null;
   } // getValueAt


   public final void setRows(ArrayList newRows) {

      // Sorts the caller's list in place, and the model then holds that same list object rather
      // than a copy.
      Collections.sort(newRows,

            new Comparator() {

               // Puts the all-range row first. It then groups rows by customer, with each
               // customer-level row (step zero) ahead of its clients. Clients sort by label and
               // customers by first name, both ignoring case, with ids missing from the maps
               // placed first. For example, (5,9), (0,0), (5,0) sorts to (0,0), (5,0), (5,9).
               public final int compare(Object o1, Object o2) {

                  RangeRecord r1 = (RangeRecord) o1;
                  RangeRecord r2 = (RangeRecord) o2;

                  if (r1.end == 0 && r1.step == 0)
                     return -1; // All range is always first
                  else if (r2.end == 0 && r2.step == 0)
                     return 1;


                  if (r1.end == r2.end) {
                     // If the entire range is the same
                     if (r1.step == r2.step)
                        return 0;

                     if (r1.step == 0)
                        return -1;

                        if (r2.step == 0)
                           return 1;

                     AccountRecord8 c1 = (AccountRecord8) clientsById.get(r1.step);
                     AccountRecord8 c2 = (AccountRecord8) clientsById.get(r2.step);
                     if (c1 != null && c2 != null) {
                        return c1.label.compareToIgnoreCase(c2.label);
                     }
                     else if (c1 == null)
                        return c2 == null ? 0 : -1;
                     else
                        return 1;
                  }

                  AddressRecord a1 = (AddressRecord) customersById.get(r1.end);
                  AddressRecord a2 = (AddressRecord) customersById.get(r2.end);
                  if (a1 != null && a2 != null) {
                     return a1.firstName.compareToIgnoreCase(a2.firstName);
                  }
                  else if (a1 == null)
                        return a2 == null ? 0 : -1;
                     else
                        return 1;
               }
            });


      // The old size is kept so the events below can report exactly which tail of rows was removed
      // or added.
      int currentRows = rowCount;


      rowCount = newRows.size();
      this.rows = newRows;

      // A shrinking list reports the removed tail, so going from 5 rows to 3 fires a delete for
      // rows 3 to 4. Growth likewise reports the added tail.
      if (rowCount < currentRows)
         this.fireTableRowsDeleted(rowCount, currentRows - 1);

      if (rowCount > currentRows)
         this.fireTableRowsInserted(currentRows, rowCount - 1);

      // A full data-changed event always follows, because rows that stayed in place may now hold
      // different records after the sort.
      this.fireTableDataChanged();

   } // setRows

   // This method is required by the TableModel interface.
   public final Class getColumnClass(int column) {


      return columnClasses[column];
   } // getColumnClass

   // This method is required by the TableModel interface.
   public final boolean isCellEditable(int row, int column) {
      return false;
   } // isCellEditable

   public final void loadCustomers(ProfileRecord pr) {
      // Clears first so each load replaces the previous map; a repeated district keeps the last
      // record read.
      customersById.clear();
      for (int i=0;i < pr.responses.size();i++) {
         AddressRecord record = (AddressRecord) pr.responses.get(i);
         customersById.put(record.district, record);
      }

   }

   public final void loadClients(RecordPacket rp) {
      // A repeated sequence keeps the last account read, as with customers.
      clientsById.clear();

      for (int i=0;i < rp.responses.size();i++) {
         AccountRecord8 acct = (AccountRecord8) rp.responses.get(i);
         clientsById.put(acct.sequence, acct);
      }

   }

} // End of class AccountTableModel
