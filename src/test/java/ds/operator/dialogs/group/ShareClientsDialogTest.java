package ds.operator.dialogs.group;

import static org.junit.Assert.assertEquals;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.HeartbeatMessage;
import wire.api.TaggedLink;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShareClientsDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static TaggedLink client(long key, String note) {
    TaggedLink client = new TaggedLink();
    client.key = key;
    client.weight = key * 2;
    client.note = note;
    client.source = "ACC" + key;
    client.target = "Customer " + key;
    return client;
  }

  /** The listed clients are loaded; sharing sends the selected client. */
  @Test
  public void shareSendsTheSelectedClient() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == HeartbeatMessage.SEQUENCE_FIELD) {
          ((HeartbeatMessage) message).responses.add(client(11, "7"));
          ((HeartbeatMessage) message).responses.add(client(12, "8"));
        }
      }
    };
    ShareClientsDialog dialog = new ShareClientsDialog(null, server);
    try {
      assertEquals(2L, ((HeartbeatMessage) server.sent(HeartbeatMessage.SEQUENCE_FIELD).get(0)).sequence);
      Ui.render(dialog.table);
      dialog.table.setRowSelectionInterval(1, 1);
      Ui.find(dialog, Messages.getString("button.share")).doClick();
      HeartbeatMessage sent = (HeartbeatMessage) server.sent(HeartbeatMessage.PAYLOAD_FIELD).get(0);
      assertEquals(2L, sent.sequence);
      TaggedLink link = (TaggedLink) sent.requests.get(0);
      assertEquals(12L, link.key);
      assertEquals(24L, link.weight);
      assertEquals("8", link.note);
      assertEquals("ACC12", link.source);
      assertEquals("Customer 12", link.target);
    } finally {
      dialog.dispose();
    }
  }
}
