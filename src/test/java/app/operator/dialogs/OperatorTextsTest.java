package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.misc.BandwidthScheduleDialog2;
import app.operator.tables.BandwidthCalendarTableModel;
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
}
