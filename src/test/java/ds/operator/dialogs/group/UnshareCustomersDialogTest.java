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

public class UnshareCustomersDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static TaggedLink customer(long key) {
    TaggedLink customer = new TaggedLink();
    customer.key = key;
    customer.source = "ACC" + key;
    customer.target = "Customer " + key;
    return customer;
  }

  /** The shared customers are loaded; unsharing sends the selected customer. */
  @Test
  public void unshareSendsTheSelectedCustomer() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == HeartbeatMessage.SEQUENCE_FIELD) {
          ((HeartbeatMessage) message).responses.add(customer(11));
          ((HeartbeatMessage) message).responses.add(customer(12));
        }
      }
    };
    UnshareCustomersDialog dialog = new UnshareCustomersDialog(null, server);
    try {
      assertEquals(3L, ((HeartbeatMessage) server.sent(HeartbeatMessage.SEQUENCE_FIELD).get(0)).sequence);
      Ui.render(dialog.customerTable);
      dialog.customerTable.setRowSelectionInterval(1, 1);
      Ui.find(dialog, Messages.getString("button.unshare")).doClick();
      HeartbeatMessage sent = (HeartbeatMessage) server.sent(HeartbeatMessage.PAYLOAD_FIELD).get(0);
      assertEquals(3L, sent.sequence);
      TaggedLink link = (TaggedLink) sent.requests.get(0);
      assertEquals(12L, link.key);
      assertEquals("ACC12", link.source);
      assertEquals("Customer 12", link.target);
    } finally {
      dialog.dispose();
    }
  }
}
