package ds.operator.dialogs.report.chart.dssystemuptime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.DateRangeRecord;
import wire.api.MarkerRecord;
import wire.api.NamedCountRecord;
import wire.api.TimedRecord;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SystemUptimeDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  @After
  public void close() {
    Ui.closeAll();
  }

  /**
   * The events of the current month are asked for and drawn; the statistics dialog shows the
   * server's figures.
   */
  @Test
  public void asksForThisMonthAndShowsTheStatistics() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == DateRangeRecord.DESCRIPTOR) {
          TimedRecord down = new TimedRecord();
          down.amount = 1;
          down.openedAt = new Date(((DateRangeRecord) message).startDate.getTime() + 3600000L);
          down.closedAt = new Date(down.openedAt.getTime() + 1800000L);
          ((DateRangeRecord) message).responses.add(down);
        } else if (kind == MarkerRecord.FIRST_TYPE) {
          NamedCountRecord figure = new NamedCountRecord();
          figure.name = "Restarts";
          figure.count = 3;
          ((MarkerRecord) message).responses.add(figure);
        }
      }
    };
    final SystemUptimeDialog dialog = new SystemUptimeDialog(null, true, server);
    GregorianCalendar month = new GregorianCalendar();
    month.set(Calendar.DAY_OF_MONTH, 1);
    month.set(Calendar.HOUR_OF_DAY, 0);
    month.set(Calendar.MINUTE, 0);
    month.set(Calendar.SECOND, 0);
    month.set(Calendar.MILLISECOND, 0);
    DateRangeRecord request = (DateRangeRecord) server.sent(DateRangeRecord.DESCRIPTOR).get(0);
    assertEquals(month.getTime(), request.startDate);
    month.add(Calendar.MONTH, 1);
    assertEquals(month.getTime(), request.endDate);
    Ui.render(Ui.table(dialog));

    Ui.start(new Runnable() {
      public void run() {
        Ui.find(dialog, Messages.getString("systemuptime.statistics")).doClick();
      }
    });
    SystemUptimeDialog2 statistics = (SystemUptimeDialog2) Ui.shown(SystemUptimeDialog2.class);
    assertEquals(1, statistics.model.getRowCount());
    assertEquals("Restarts", statistics.model.getValueAt(0, 0));
    assertEquals(3L, statistics.model.getValueAt(0, 1));
  }

  /** The month's chart scrolls inside a dialog that fits on the screen, with its buttons. */
  @Test
  public void opensNarrowerThanTheScreen() {
    assertTrue(new SystemUptimeDialog(null, true, new RecordingHandler()).getWidth() <= 1024);
  }

  /** The time of day column beside the month's table leaves the table's width to the days. */
  @Test
  public void timeColumnLeavesRoomForTheDays() {
    SystemUptimeDialog dialog = new SystemUptimeDialog(null, true, new RecordingHandler());
    JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, Ui.table(dialog));
    assertTrue(scroll.getRowHeader().getPreferredSize().width < scroll.getViewport().getPreferredSize().width / 2);
  }
}
