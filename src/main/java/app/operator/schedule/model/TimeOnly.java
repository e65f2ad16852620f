/*
 * A Date whose text form is just the 24-hour time, e.g. 09:05, so table cells hide the date part.
 */
package app.operator.schedule.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class TimeOnly extends Date {
   private static DateFormat timeFormat = new SimpleDateFormat("HH:mm");

   public TimeOnly() {
      super();
   }

   public TimeOnly(long time) {
      super(time);
   }

   @Override
   public final String toString() {
      return timeFormat.format(this);
   }
}
