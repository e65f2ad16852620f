/*
 * Labels chart axis positions as dates: each offset moves the public base date along the public
 * calendar field, and the result is formatted.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import app.util.locale.DateFormatConfig;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

final class DateAxis implements ChartLabelProvider {
   public Date date;
   public int calendarField;
   private GregorianCalendar calendar;
   private DateFormat format;
   private StorageSummaryDialog owner;

   DateAxis(StorageSummaryDialog owner) {
      this.owner = owner;
      this.date = new Date();
      // The value 6 is Calendar.DAY_OF_YEAR, so by default each offset step counts as one day.
      this.calendarField = 6;
      this.calendar = new GregorianCalendar();
      this.format = DateFormatConfig.getDateFormat(2);
   }

   @Override
   public final String format(DataPoint point) {
      return "Error: should not be called";
   }

   @Override
   public final String format(long offset) {
      // Label is the base date shifted by the offset in units of calendarField
      this.calendar.setTime(this.date);
      // Calling setTime first keeps one call's shift from carrying into the next; for day 10 of
      // the year, an offset of -3 gives day 7, and any offset outside int range is narrowed by the
      // cast.
      this.calendar.add(this.calendarField, (int)offset);
      return this.format.format(this.calendar.getTime());
   }
}
