package app.operator.schedule.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

import wire.api.StatsRecord2;

public class ScheduleTableModelTest {

  private static StatsRecord2 monthly(long total) {
    StatsRecord2 schedule = new StatsRecord2();
    schedule.kind = 2;
    schedule.offset = 1;
    schedule.flags = 3;
    schedule.count = 1;
    schedule.total = total;
    GregorianCalendar at = new GregorianCalendar(2000, 0, 1, 8, 30, 0);
    schedule.createdAt = at.getTime();
    schedule.updatedAt = new Date(0L);
    schedule.expiresAt = new GregorianCalendar(2020, 0, 1).getTime();
    return schedule;
  }

  private static Calendar nextRun(StatsRecord2 schedule) {
    ScheduleTableModel model = new ScheduleTableModel();
    ArrayList list = new ArrayList();
    list.add(schedule);
    model.loadSchedules(list);
    Calendar next = new GregorianCalendar();
    next.setTime((Date) model.getValueAt(0, 5));
    return next;
  }

  @Test
  public void monthlyDayRunsNextOnThatDayAtTheStartTime() {
    Calendar next = nextRun(monthly(15));
    assertTrue(next.getTime().after(new Date()));
    assertEquals(15, next.get(Calendar.DAY_OF_MONTH));
    assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
    assertEquals(30, next.get(Calendar.MINUTE));
  }

  @Test
  public void lastFridayRunsInTheLastWeekOfTheMonth() {
    Calendar next = nextRun(monthly(0x80000405L));
    assertTrue(next.getTime().after(new Date()));
    assertEquals(Calendar.FRIDAY, next.get(Calendar.DAY_OF_WEEK));
    assertTrue(next.get(Calendar.DAY_OF_MONTH) + 7 > next.getActualMaximum(Calendar.DAY_OF_MONTH));
  }

  @Test
  public void yearlyDay31InFebruaryRunsOnItsLastDay() {
    StatsRecord2 schedule = monthly(31);
    schedule.count = 12;
    schedule.expiresAt = new GregorianCalendar(2020, Calendar.FEBRUARY, 1).getTime();
    Calendar next = nextRun(schedule);
    assertTrue(next.getTime().after(new Date()));
    assertEquals(Calendar.FEBRUARY, next.get(Calendar.MONTH));
    assertEquals(next.getActualMaximum(Calendar.DAY_OF_MONTH), next.get(Calendar.DAY_OF_MONTH));
  }
}
