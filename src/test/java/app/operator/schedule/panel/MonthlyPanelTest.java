package app.operator.schedule.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import wire.api.StatsRecord2;

public class MonthlyPanelTest {

  private static final ChangeListener NONE = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
    }
  };

  @Test
  public void weekdayFormIsStoredWithBit31AndReadBack() {
    StatsRecord2 stored = new StatsRecord2();
    // Every 2 months on the last (4) Friday (5).
    stored.count = 2;
    stored.total = 0x80000405L;
    MonthlyPanel panel = new MonthlyPanel(NONE);
    panel.onSelect(stored);

    StatsRecord2 written = new StatsRecord2();
    assertTrue(panel.canSelect(written));
    assertEquals(3, written.flags);
    assertEquals(2, written.count);
    assertEquals(0x80000405L, written.total);
  }

  @Test
  public void dayFormStoresTheDayOfTheMonth() {
    StatsRecord2 stored = new StatsRecord2();
    stored.count = 1;
    stored.total = 15;
    MonthlyPanel panel = new MonthlyPanel(NONE);
    panel.onSelect(stored);

    StatsRecord2 written = new StatsRecord2();
    assertTrue(panel.canSelect(written));
    assertEquals(1, written.count);
    assertEquals(15L, written.total);
  }
}
