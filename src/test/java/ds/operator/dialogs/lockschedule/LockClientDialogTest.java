package ds.operator.dialogs.lockschedule;

import static org.junit.Assert.assertEquals;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.NamedRecord;
import wire.api.NamedRecordPayload;
import wire.api.TripleRecord;

import org.junit.BeforeClass;
import org.junit.Test;

public class LockClientDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static NamedRecordPayload client(long number, long schedule) {
    NamedRecordPayload client = new NamedRecordPayload();
    client.third = number;
    client.stamp = schedule;
    return client;
  }

  /**
   * Opened for a schedule from the lock schedule dialog, the dialog lists the clients of the
   * account entered; set gives the schedule to the selected clients that do not have it yet.
   */
  @Test
  public void setSendsTheScheduleForTheSelectedClients() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == NamedRecord.KIND_B && "ACC1".equals(((NamedRecord) message).name)) {
          message.responses.add(client(7, 3));
          message.responses.add(client(8, 5));
        }
      }
    };
    LockClientDialog dialog = new LockClientDialog((java.awt.Dialog) null, server, 5L, "Night");
    try {
      dialog.accountField.setText(" ACC1 ");
      Ui.find(dialog, Messages.getString("button.schedule.refresh")).doClick();
      assertEquals(2, dialog.table.getRowCount());
      Ui.render(dialog.table);
      dialog.table.selectAll();
      Ui.find(dialog, Messages.getString("button.set")).doClick();

      NamedRecord set = (NamedRecord) server.sent(NamedRecord.KIND_A).get(0);
      assertEquals(1, set.requests.size());
      TripleRecord sent = (TripleRecord) set.requests.get(0);
      assertEquals(7L, sent.third);
      assertEquals(5L, sent.stamp);
    } finally {
      dialog.dispose();
    }
  }
}
