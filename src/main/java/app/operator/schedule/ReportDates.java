/*
 * Provides one public static base Date, computed once at class loading in the default time zone.
 */
package app.operator.schedule;

import java.util.Date;
import java.util.GregorianCalendar;

public final class ReportDates {
    public static Date baseDate = new GregorianCalendar(1994, 4, 14).getTime();
}
