package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.misc.BandwidthScheduleDialog2;
import cell.util.table.Duration;
import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;
import app.operator.tables.BandwidthCalendarTableModel;
import app.util.locale.DateFormatConfig;
import ds.operator.reports.reportrunner.BackupStatusReportRunner;
import ds.operator.schedule.scheduletype.MonthlySchedule;
import wire.api.AccountRecord7;
import wire.api.BackupEntry;
import wire.api.StatsRecord2;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;

/** Texts of the operator bundle that the screens split or set side by side. */
public class OperatorTextsTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  @After
  public void closeWindows() {
    Ui.closeAll();
  }

  /** The bandwidth schedule picker ("..." on the customer and client pages) heads its calendar with seven days. */
  @Test
  public void bandwidthCalendarIsHeadedWithSevenDays() throws Exception {
    final BandwidthScheduleDialog2[] dialog = new BandwidthScheduleDialog2[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog[0] = new BandwidthScheduleDialog2(new JDialog(), true, new RecordingHandler());
      }
    });
    BandwidthCalendarTableModel calendar = (BandwidthCalendarTableModel) DialogParts.get(dialog[0], "hourModel");
    HashSet days = new HashSet();
    for (int column = 1; column < calendar.getColumnCount(); column++)
      days.add(calendar.getColumnName(column));
    assertEquals(7, days.size());
  }

  /** The exported client information heads each column with a title of its own. */
  @Test
  public void exportedColumnsHaveTitlesOfTheirOwn() {
    assertEquals(ClientInfoExportDialog.detailedColumnTitles.size(), new HashSet(ClientInfoExportDialog.detailedColumnTitles.values()).size());
    assertEquals(ClientInfoExportDialog.summaryColumnTitles.size(), new HashSet(ClientInfoExportDialog.summaryColumnTitles.values()).size());
  }

  /** The backup status report's Completion column counts errors and warnings in brackets and leaves out a count of zero. */
  @Test
  public void completionCountsErrorsAndDropsZeroWarnings() {
    BackupEntry entry = new BackupEntry();
    entry.kind = 1L;
    entry.activityResult = -12L;
    entry.errorCount = 3L;
    assertEquals("With errors (3) and warnings", BackupStatusReportRunner.activityText(entry).trim());
  }

  /** A monthly schedule's description tells every how many months, on which day and at what time it runs. */
  @Test
  public void monthlyScheduleDescribesDayAndTime() {
    StatsRecord2 config = new StatsRecord2();
    config.count = 2;
    config.total = 15L;
    config.createdAt = new Date();
    config.expiresAt = config.createdAt;
    assertEquals("Every 2 months on day 15 at " + DateFormatConfig.getTimeFormat().format(config.createdAt),
        new MonthlySchedule(config).getDescription());
  }

  /** A duration cell gives each part with its short unit, as "1 h 02 min 05 s". */
  @Test
  public void durationsUseShortUnits() {
    assertEquals("1 h 02 min 05 s", new Duration(3725000L).toString());
  }

  /** The drill order dialog says what to enter when its date or client number is wrong, not a field's label. */
  @Test
  public void drillOrderErrorsSayWhatToEnter() throws Exception {
    Class type = Class.forName("operator.dialogs.drill.OrderEditDialog");
    final Constructor create = type.getDeclaredConstructor(Dialog.class, boolean.class, MessageHandler.class, int.class, AccountRecord7.class);
    create.setAccessible(true);
    final JDialog[] dialog = new JDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          dialog[0] = (JDialog) create.newInstance(new JDialog(), true, new RecordingHandler(), 1, new AccountRecord7());
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      }
    });
    JTextField client = (JTextField) DialogParts.get(dialog[0], "clientField");
    JTextField scheduled = (JTextField) DialogParts.get(dialog[0], "scheduledField");
    scheduled.setText("31.12.2026");
    assertEquals(Messages.getString("drill.enter.scheduled"), pressOk(dialog[0]));
    scheduled.setText("12/31/2026");
    client.setText("");
    assertEquals(Messages.getString("common.enter.clientno"), pressOk(dialog[0]));
  }

  /** Presses the dialog's OK, reads the message it shows and closes that message. */
  private static String pressOk(JDialog dialog) throws Exception {
    final AbstractButton ok = Ui.find(dialog.getContentPane(), Messages.getString("button.ok"));
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ok.doClick();
      }
    });
    for (int i = 0; i < 300; i++) {
      for (Window window : Window.getWindows()) {
        final JOptionPane message = window.isShowing() ? (JOptionPane) Ui.first(window, JOptionPane.class) : null;
        if (message != null) {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              Ui.find(message, Messages.getString("button.ok")).doClick();
            }
          });
          return String.valueOf(message.getMessage());
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no message shown");
  }
}
