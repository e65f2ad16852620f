package ds.operator.dialogs.report.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

import app.chart.base.DataPoint;
import app.operator.dialogs.DialogParts;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord;
import wire.api.OrderRecord;

import org.junit.BeforeClass;
import org.junit.Test;

public class StorageSummaryDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static OrderRecord storage(Date day, long files) {
    OrderRecord record = new OrderRecord();
    record.customerName = "ACC1";
    record.orderDate = day;
    record.subtotal = files;
    return record;
  }

  /**
   * Refresh asks for the storage of the account entered; the files chart adds each customer's
   * newest count once.
   */
  @Test
  public void refreshAsksForTheAccountAndChartsItsFiles() {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == AccountRecord.ACCOUNT_LIST_TYPE) {
          Date now = new Date();
          ((AccountRecord) message).responses.add(storage(new Date(now.getTime() - 86400000L), 10));
          ((AccountRecord) message).responses.add(storage(now, 15));
        }
      }
    };
    StorageSummaryDialog dialog = new StorageSummaryDialog(null, true, server);
    try {
      dialog.accountNoField.setText("ACC1");
      Ui.find(dialog, Messages.getString("button.refresh.r")).doClick();
      List sent = server.sent(AccountRecord.ACCOUNT_LIST_TYPE);
      assertEquals(2, sent.size());
      assertEquals("ACC1", ((AccountRecord) sent.get(1)).summary);
      List points = dialog.chartSeries[1].points;
      assertEquals(15.0, ((DataPoint) points.get(points.size() - 1)).value, 0.0);
    } finally {
      dialog.dispose();
    }
  }

  /** The chart of a year's days scrolls inside a dialog that fits on the screen, with its buttons. */
  @Test
  public void opensNarrowerThanTheScreen() {
    StorageSummaryDialog dialog = new StorageSummaryDialog(null, true, new RecordingHandler());
    try {
      assertTrue(dialog.getWidth() <= 1024);
    } finally {
      dialog.dispose();
    }
  }

  /** The selection panel's title is plain text, as it is in the other dialogs that select by. */
  @Test
  public void selectionPanelTitleIsPlainText() {
    StorageSummaryDialog dialog = new StorageSummaryDialog(null, true, new RecordingHandler());
    try {
      JComponent panel = (JComponent) DialogParts.get(dialog, "selectPanel");
      assertEquals("Select by", ((TitledBorder) panel.getBorder()).getTitle());
    } finally {
      dialog.dispose();
    }
  }
}
