/*
 * Table model that turns StatsRecord2 configs into schedule objects and shows seven read-only
 * columns from them. loadSchedules clears the rows, builds one schedule for each config whose
 * flags value it knows, and fires a data-changed event. Cells are then read from those schedule
 * objects, and getEntry returns a row's original config.
 */
package app.operator.schedule.model;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;
import ds.operator.schedule.scheduletype.DailySchedule;
import ds.operator.schedule.scheduletype.MonthlySchedule;
import ds.operator.schedule.scheduletype.OnBackupSchedule;
import ds.operator.schedule.scheduletype.OnRebootSchedule;
import ds.operator.schedule.scheduletype.OneTimeSchedule;
import ds.operator.schedule.scheduletype.ScheduleType;
import ds.operator.schedule.scheduletype.WeeklySchedule;
import cell.util.table.SortableTableModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class ScheduleTableModel extends SortableTableModel {
   private ArrayList rows = new ArrayList(0);
   /**
    * Header texts are looked up once, when the model is built; the array length fixes the column
    * count at seven.
    */
   private String[] columnNames = new String[]{" ", Messages.getString("schedule.table.header.task"), Messages.getString("schedule.table.header.detailid"), Messages.getString("schedule.table.header.scheduletype"), Messages.getString("schedule.table.header.laststarttime"), Messages.getString("schedule.table.header.nextscheduletime"), Messages.getString("schedule.table.header.schedule.desc")};
   /**
    * Column 2 is typed Long so the table treats the schedule id as a number.
    */
   private Class[] columnClasses = new Class[]{ImageIcon.class, String.class, Long.class, String.class, String.class, String.class, String.class};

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
         ScheduleType schedule = (ScheduleType)this.rows.get(row);
         switch(column) {
         case 0:
            return schedule.getIcon();
         case 1:
            return schedule.getLabel();
         case 2:
            return schedule.getScheduleId();
         case 3:
            return schedule.getName();
         case 4:
            return schedule.getStartDate();
         case 5:
            return schedule.getNextRun();
         case 6:
            return schedule.getDescription();
         default:
            return "Error";
         }
      } else {
         return null;
      }
   }

   public final void loadSchedules(ArrayList list) {
      this.getRowCount();
      int size = list.size();
      // Clears in place: the list object stays the same and only its contents are replaced.
      this.rows.clear();

      for(int i = 0; i < size; ++i) {
         StatsRecord2 config = (StatsRecord2)list.get(i);
         ScheduleType schedule;
         // flags picks the schedule class, from 1 for daily through 6 for on-backup; for example,
         // flags 3 builds a MonthlySchedule.
         switch(config.flags) {
         case 1:
            schedule = new DailySchedule(config);
            break;
         case 2:
            schedule = new WeeklySchedule(config);
            break;
         case 3:
            schedule = new MonthlySchedule(config);
            break;
         case 4:
            schedule = new OnRebootSchedule(config);
            break;
         case 5:
            schedule = new OneTimeSchedule(config);
            break;
         case 6:
            schedule = new OnBackupSchedule(config);
            break;
         default:
            // Any other flags value skips the config, so five configs with one at flags 0 give
            // four rows, and row indexes then no longer match list indexes.
            continue;
         }

         this.rows.add(schedule);
      }

      // One event after the loop covers both the clear and all the additions.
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

   public final StatsRecord2 getEntry(int row) {
      // Takes a model row index; an index outside the list throws from ArrayList.get.
      return ((ScheduleType)this.rows.get(row)).getConfig();
   }
}
