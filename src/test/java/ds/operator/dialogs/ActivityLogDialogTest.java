package ds.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import ds.errmsg.Messages;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord;
import wire.api.OrderRecord;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActivityLogDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /**
   * Opened from the View menu, Find counts and then reads the activities of the account entered,
   * and lists them.
   */
  @Test
  public void findListsTheActivitiesOfTheAccountEntered() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == AccountRecord.TERTIARY_TYPE) {
          ((AccountRecord) message).deadline = 1;
        } else if (kind == AccountRecord.PRIMARY_TYPE) {
          OrderRecord activity = new OrderRecord();
          activity.customerName = "client1";
          activity.billCode = "set1";
          activity.shipDate = new Date();
          activity.deliveryDate = new Date();
          activity.orderDate = new Date();
          ((AccountRecord) message).responses.add(activity);
        }
      }
    };
    ActivityLogDialog dialog = new ActivityLogDialog(null, true, server);
    try {
      dialog.accountNoField.setText("ACC1");
      Ui.find(dialog, Messages.getString("activitylog.find")).doClick();
      AccountRecord count = (AccountRecord) server.sent(AccountRecord.TERTIARY_TYPE).get(0);
      assertEquals("ACC1", count.title);
      assertEquals("", count.summary);
      assertEquals(1, server.sent(AccountRecord.PRIMARY_TYPE).size());
      assertEquals(1, dialog.activityTable.getRowCount());
      Ui.render(dialog.activityTable);
    } finally {
      dialog.dispose();
    }
  }

  /** Over 2000 matching activities, the rows are read up to the top count chosen. */
  @Test
  public void aLargeResultIsReadUpToTheTopCountChosen() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == AccountRecord.TERTIARY_TYPE) {
          ((AccountRecord) message).deadline = 2500;
        }
      }
    };
    final ActivityLogDialog dialog = new ActivityLogDialog(null, true, server);
    try {
      Ui.start(new Runnable() {
        public void run() {
          dialog.setVisible(true);
        }
      });
      Ui.shown(ActivityLogDialog.class);
      Ui.press(Messages.getString("activitylog.find"));
      Ui.shown(app.operator.dialogs.TopEventDialog.class);
      Ui.press(Messages.getString("button.ok"));
      assertEquals(2000L, ((AccountRecord) Ui.request(server, AccountRecord.PRIMARY_TYPE)).extent);
    } finally {
      Ui.closeAll();
    }
  }
}
