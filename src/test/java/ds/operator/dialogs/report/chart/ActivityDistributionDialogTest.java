package ds.operator.dialogs.report.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ActivityLogQuery;
import wire.api.OrderRecord;

import javax.swing.SwingUtilities;
import app.chart.gantt.Bar;
import wire.api.ApiConnection;
import org.junit.BeforeClass;
import org.junit.Test;

public class ActivityDistributionDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** The server returns one activity, from the start of the range asked for, a minute long. */
  private static RecordingHandler oneActivity() {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == ActivityLogQuery.TYPE) {
          OrderRecord activity = new OrderRecord();
          activity.orderType = 1;
          activity.customerName = "client1";
          activity.billCode = "set1";
          activity.shipDate = ((ActivityLogQuery) message).fromDate;
          activity.deliveryDate = new Date(activity.shipDate.getTime() + 60000L);
          ((ActivityLogQuery) message).responses.add(activity);
        }
      }
    };
  }

  /** Find asks for the activities of the account entered and draws a bar for each one returned. */
  @Test
  public void findAsksForTheAccountsActivitiesAndDrawsThem() {
    RecordingHandler server = oneActivity();
    ActivityDistributionDialog dialog = new ActivityDistributionDialog(null, server);
    try {
      dialog.fromDateField.setDate(new Date());
      dialog.toDateField.setDate(new Date());
      dialog.fromTimeField.setText("00:00");
      dialog.toTimeField.setText("23:59");
      dialog.accountField.setText("ACC1");
      Ui.find(dialog, Messages.getString("button.find")).doClick();
      ActivityLogQuery query = (ActivityLogQuery) server.sent(ActivityLogQuery.TYPE).get(0);
      assertEquals("ACC1", query.accountNumber);
      assertEquals("", query.clientNumber);
      assertTrue(query.activitiesOnly);
      assertEquals(1, dialog.ganttChart.chart.rows.rows.size());
    } finally {
      dialog.dispose();
    }
  }

  /** Opening a bar shows the event log of that activity's time span. */
  @Test
  public void openingABarShowsTheEventsOfItsTimeSpan() throws Exception {
    RecordingHandler server = oneActivity();
    final ActivityDistributionDialog dialog = new ActivityDistributionDialog(null, server);
    try {
      Ui.start(new Runnable() {
        public void run() {
          dialog.setVisible(true);
        }
      });
      Ui.shown(ActivityDistributionDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          dialog.fromTimeField.setText("00:00");
          dialog.toTimeField.setText("23:59");
          Ui.find(dialog, Messages.getString("button.find")).doClick();
        }
      });
      final OrderRecord activity = (OrderRecord) dialog.activities.get(0);
      final Bar bar = dialog.ganttChart.chart.rows.getRow(0).lanes.getLane(0).getBar(0);
      Ui.start(new Runnable() {
        public void run() {
          ActivityDistributionDialog.access$000(dialog, bar);
        }
      });
      ApiConnection events = (ApiConnection) Ui.request(server, ApiConnection.QUERY_EVENTS);
      assertEquals(activity.shipDate, events.fromTime);
    } finally {
      Ui.closeAll();
    }
  }
}
