package ds.operator.dialogs.report.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord;
import wire.api.OrderRecord;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoadSummaryDialogTest {

  @BeforeClass
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  private static OrderRecord sample(long time, long send, long commitKb) {
    OrderRecord record = new OrderRecord();
    record.orderDate = new Date(time);
    record.subtotal = send;
    record.weightGrams = commitKb;
    return record;
  }

  /**
   * Find asks for the load samples of the period and draws them oldest first: the send series
   * holds the sent amounts, the memory commit series the commit in MB.
   */
  @Test
  public void buildsSeriesFromLoadSamples() {
    final OrderRecord later = sample(2000000L, 30, 4096);
    final OrderRecord earlier = sample(1000000L, 10, 2048);
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
        if (kind == AccountRecord.LOAD_TYPE) {
          message.responses.add(later);
          message.responses.add(earlier);
        }
      }
    };
    LoadSummaryDialog dialog = new LoadSummaryDialog(null, api);
    try {
      dialog.shown[5] = true;
      LoadSummaryDialog.access$200(dialog, null);

      assertEquals(1, api.sent(AccountRecord.LOAD_TYPE).size());
      AccountRecord request = (AccountRecord) api.sent(AccountRecord.LOAD_TYPE).get(0);
      assertEquals(-1L, request.total);
      assertEquals(true, request.createdDate.before(request.modifiedDate));

      assertEquals(2, dialog.chartSeries[0].points.size());
      assertEquals(10.0, dialog.chartSeries[0].getPoint(0).value, 0.0);
      assertEquals(30.0, dialog.chartSeries[0].getPoint(1).value, 0.0);
      assertSame(earlier, dialog.chartSeries[0].getPoint(0).label);
      assertEquals(2.0, dialog.chartSeries[5].getPoint(0).value, 0.0);
      assertEquals(0, dialog.chartSeries[4].points.size());
      assertEquals(2, dialog.tableModel.getRowCount());
    } finally {
      dialog.dispose();
    }
  }
}
