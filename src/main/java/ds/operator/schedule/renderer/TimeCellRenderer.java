/*
 * Renders Date table cells as 24-hour hours and minutes, leaving the cell blank for a Date at time
 * zero.
 */
package ds.operator.schedule.renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class TimeCellRenderer extends DefaultTableCellRenderer {
   private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

   @Override
   public final Component getTableCellRendererComponent(JTable table, Object obj, boolean selected,
      boolean focused, int row, int column) {
      // The super call applies selection and focus colours before the text is replaced.
      super.getTableCellRendererComponent(table, obj, selected, focused, row, column);

      Date date = (Date) obj;
      // A Date of 0 milliseconds shows as blank instead of being formatted.
      if (date.getTime() != 0) {
         setText(timeFormat.format(date));
      } else {
         setText("");
      }

      return this;
   }
}
