package app.operator.dialogs.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord5;
import wire.api.MessageRecord3;

import org.junit.BeforeClass;
import org.junit.Test;

public class UpgradeConfigDialogTest {

  @BeforeClass
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  private static MessageRecord3 client(String name, long priority) {
    MessageRecord3 rec = new MessageRecord3();
    rec.subject = name;
    rec.priority = priority;
    rec.size = 100;
    rec.expiryDate = new Date(0);
    rec.receivedDate = new Date(0);
    rec.sentDate = new Date(0);
    return rec;
  }

  /** The dialog lists the server's clients; approve and apply send back the ticked eligible one. */
  @Test
  public void applySendsTheApprovedClients() {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
        if (kind == AccountRecord5.KIND_ONE && sent(kind).size() == 1) {
          message.responses.add(client("alpha", UpgradeTableModel2.FLAG_APPROVABLE));
          message.responses.add(client("beta", UpgradeTableModel2.FLAG_APPROVABLE | UpgradeTableModel2.FLAG_ILLEGIBLE));
        }
      }
    };
    UpgradeConfigDialog dialog = new UpgradeConfigDialog(null, server);
    try {
      assertEquals(2, dialog.table.getRowCount());
      UpgradeConfigDialog.access$100(dialog, null);
      UpgradeConfigDialog.access$600(dialog, null);
      UpgradeConfigDialog.access$1000(dialog, null);

      List applied = server.sent(AccountRecord5.KIND_ZERO);
      assertEquals(1, applied.size());
      List records = ((AccountRecord5) applied.get(0)).requests;
      assertEquals(1, records.size());
      MessageRecord3 sent = (MessageRecord3) records.get(0);
      assertEquals("alpha", sent.subject);
      assertTrue(sent.expiryDate.getTime() > 0);
      // apply reloads the list from the server
      assertEquals(2, server.sent(AccountRecord5.KIND_ONE).size());
    } finally {
      dialog.dispose();
    }
  }
}
