/*
 * Editable three-column table model for TimedRecord2 rows: start time, end time and speed level.
 * setRows installs a list and gives every row state 3. setValueAt writes edits straight into the
 * record, moves a row from state 3 to 2 and flags the owning dialog page as modified.
 * getMarkedRows collects the rows whose state is 1.
 */
package app.operator.schedule.model;

import wire.api.TimedRecord2;
import ds.errmsg.Messages;
import ds.util.dialog.DialogPage;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class SpeedControlTableModel extends SortableTableModel {
   /**
    * rows and rowStates are parallel lists: entry i of rowStates belongs to row i, and setRows
    * rebuilds both together.
    */
   public List rows = new ArrayList();
   public List rowStates = new ArrayList();
   public List editedRows = new ArrayList();
   /**
    * Set only by the one-argument constructor; when it is null, edits are stored but no page is
    * flagged.
    */
   private DialogPage dialog;
   private String[] columnNames = new String[3];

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
         TimedRecord2 record = (TimedRecord2)this.rows.get(row);
         switch(column) {
         case 0:
            // Times are wrapped in TimeOnly so the cell text shows only the hour and minute.
            return new TimeOnly(record.createdAt.getTime());
         case 1:
            return new TimeOnly(record.updatedAt.getTime());
         case 2:
            return new Double((double)record.level);
         default:
            return "Error :(";
         }
      } else {
         return null;
      }
   }

   @Override
   public final void setValueAt(Object value, int row, int column) {
      TimedRecord2 record = (TimedRecord2)this.rows.get(row);
      // only the time of day is kept, on a fixed reference date
      GregorianCalendar base = new GregorianCalendar();
      base.set(1994, 4, 14, 0, 0, 0);
      GregorianCalendar time = new GregorianCalendar();
      switch(column) {
      case 0:
         time.setTime((Date)value);
         // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE. Only these two are copied, so an
         // edit to 14:35:50 stores 14:35 with zero seconds.
         base.set(11, time.get(11));
         base.set(12, time.get(12));
         record.createdAt = base.getTime();
         break;
      case 1:
         time.setTime((Date)value);
         base.set(11, time.get(11));
         base.set(12, time.get(12));
         record.updatedAt = base.getTime();
         break;
      case 2:
         // intValue truncates: an edited speed of 2.9 is stored as 2.
         record.level = ((Double)value).intValue();
         break;
      default:
         return;
      }

      RowState state = (RowState)this.rowStates.get(row);
      switch(state.state) {
      // State 3 falls through after becoming 2, so every handled column ends by flagging the
      // dialog as modified, whatever the row's state.
      case 3:
         state.state = 2;
      default:
         if (this.dialog != null) {
            this.dialog.setModified(true);
         }

      }
   }

   public final void setRows(List rows) {
      int oldCount = this.getRowCount();
      int newCount = rows.size();
      this.rows = rows;
      this.rowStates.clear();

      for(int i = 0; i < rows.size(); ++i) {
         // Every row starts in state 3; setValueAt turns it to 2 on the first edit.
         this.rowStates.add(new RowState(3));
      }

      this.editedRows.clear();
      // This branch tests newCount < oldCount and the next newCount > oldCount; the final
      // data-changed event refreshes the table in any case.
      if (newCount < oldCount) {
         this.fireTableRowsDeleted(newCount, oldCount - 1);
      }

      if (newCount > oldCount) {
         this.fireTableRowsInserted(oldCount, newCount - 1);
      }

      this.fireTableDataChanged();
   }

   @Override
   public final Class getColumnClass(int column) {
      switch(column) {
      case 0:
      case 1:
         // The TimeOnly cell values are Dates, so they match this class.
         return Date.class;
      case 2:
         return Double.class;
      default:
         return null;
      }
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      // Every cell in every column accepts edits; setValueAt ignores columns beyond 2.
      return true;
   }

   public final List getMarkedRows() {
      ArrayList marked = new ArrayList();

      for(int i = 0; i < this.rowStates.size(); ++i) {
         RowState state;
         // Walks rowStates, not rows, and puts each matching record into a new list, so removing
         // from the result leaves the model unchanged.
         if ((state = (RowState)this.rowStates.get(i)).state == 1) {
            marked.add(this.rows.get(i));
         }
      }

      return marked;
   }

   public SpeedControlTableModel(DialogPage dialog) {
      super();
      this.columnNames[0] = Messages.getString("schedule.details.speedControl.startTime");
      this.columnNames[1] = Messages.getString("schedule.details.speedControl.endTime");
      this.columnNames[2] = Messages.getString("schedule.details.speedControl.speed");
      this.dialog = dialog;
   }

   /**
    * Same headers as the other constructor, but with no page to notify of edits.
    */
   public SpeedControlTableModel() {
      super();
      this.columnNames[0] = Messages.getString("schedule.details.speedControl.startTime");
      this.columnNames[1] = Messages.getString("schedule.details.speedControl.endTime");
      this.columnNames[2] = Messages.getString("schedule.details.speedControl.speed");
   }

}
