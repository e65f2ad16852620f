package ds.operator.dialogs.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.BlobRecord3;
import wire.api.EmptyPacket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class BillingDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  @After
  public void close() {
    Ui.closeAll();
  }

  /** The server holds a registered billing server. */
  private static RecordingHandler registered() {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == EmptyPacket.ENTRY_1) {
          BlobRecord3 registration = new BlobRecord3();
          registration.key = "192.0.2.1";
          registration.expiry = 3;
          ((EmptyPacket) message).responses.add(registration);
        }
      }
    };
  }

  /** Unregistering and entering a new address sends the address with the registered bit cleared. */
  @Test
  public void okSendsTheNewAddressUnregistered() {
    RecordingHandler server = registered();
    BillingDialog dialog = new BillingDialog(null, server);
    assertEquals("192.0.2.1", dialog.ipInput.getText());
    dialog.unregisterButton.doClick();
    dialog.ipInput.setText("192.0.2.7");
    dialog.okButton.doClick();
    BlobRecord3 sent = (BlobRecord3) ((EmptyPacket) server.sent(EmptyPacket.ENTRY_0).get(0)).requests.get(0);
    assertEquals("192.0.2.7", sent.key);
    assertEquals(2L, sent.expiry);
  }

  /** An address that is no IP address is refused and nothing is sent. */
  @Test
  public void okRefusesAnInvalidAddress() throws Exception {
    RecordingHandler server = registered();
    final BillingDialog dialog = new BillingDialog(null, server);
    dialog.unregisterButton.doClick();
    dialog.ipInput.setText("billing");
    Ui.start(new Runnable() {
      public void run() {
        dialog.okButton.doClick();
      }
    });
    Ui.press(Messages.getString("button.ok"));
    assertTrue(server.sent(EmptyPacket.ENTRY_0).isEmpty());
  }
}
