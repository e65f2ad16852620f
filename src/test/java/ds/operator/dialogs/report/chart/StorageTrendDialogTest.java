package ds.operator.dialogs.report.chart;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.StatsRecord3;
import wire.api.TimestampRecord3;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class StorageTrendDialogTest {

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
   * Shown, the dialog asks for the customer's samples and charts and lists them; refresh asks again
   * with the period chosen.
   */
  @Test
  public void asksForTheCustomersSamplesAndShowsThem() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == TimestampRecord3.DESCRIPTOR) {
          StatsRecord3 sample = new StatsRecord3();
          sample.createdAt = new Date();
          ((TimestampRecord3) message).responses.add(sample);
        }
      }
    };
    final StorageTrendDialog dialog = new StorageTrendDialog(null, server, 42L, "Customer");
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.setVisible(true);
      }
    });
    assertEquals(42L, ((TimestampRecord3) Ui.request(server, TimestampRecord3.DESCRIPTOR)).size);
    Ui.idle();
    assertEquals(1, dialog.table.getRowCount());
    Ui.render(dialog.table);
    assertEquals(1, dialog.chartSeries[0].points.size());

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.periodCombo.setSelectedIndex(1);
        Ui.find(dialog, Messages.getString("button.refresh")).doClick();
      }
    });
    TimestampRecord3 again = (TimestampRecord3) server.sent(TimestampRecord3.DESCRIPTOR).get(1);
    assertEquals(1L, again.flags);
  }
}
