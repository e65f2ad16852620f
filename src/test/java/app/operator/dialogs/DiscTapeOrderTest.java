package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.misc.CryptoUtil;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord8;
import wire.api.ItemRecord2;
import wire.api.MediaTrack;
import wire.api.ProfileRecord5;
import wire.api.RecordPacket;
import wire.api.TextPacket;

public class DiscTapeOrderTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  /** The request's group exists and the price of its media is known. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == RecordPacket.ENTRY_6) {
        message.responses.add(new AccountRecord8());
      } else if (kind == TextPacket.ENTRY_3) {
        message.responses.add(new ItemRecord2());
      }
    }
  }

  static void clickOk(Window window) {
    final AbstractButton ok = Ui.find(window, Messages.getString("button.ok"));
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ok.doClick();
      }
    });
  }

  /** Ordering a finished request: copies, then the disc's own key, which the order carries. */
  @Test(timeout = 60000)
  public void orderCarriesTheDiscKey() throws Exception {
    Server api = new Server();
    final AddressListModel orders = new AddressListModel((Frame) null, false, api);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        orders.setVisible(true);
      }
    });
    ProfileRecord5 request = new ProfileRecord5();
    request.rank = 4;
    request.userId = 17;
    Thread worker = new Thread(new KClosure7(orders, request));
    worker.start();

    clickOk(Ui.shown(DiscTapeBillingDialog.class));
    final EncryptionKeyDialog2 key = (EncryptionKeyDialog2) Ui.shown(EncryptionKeyDialog2.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        key.encryptionTypeBox.setSelectedIndex(2);
        key.keyField.setText("disc secret");
      }
    });
    clickOk(key);
    worker.join();

    List sent = api.sent(MediaTrack.KIND_TEXT);
    assertEquals(1, sent.size());
    MediaTrack order = (MediaTrack) sent.get(0);
    assertEquals(17, order.entryId);
    assertEquals(2, order.layout);
    assertEquals("disc secret", new String(CryptoUtil.decodeSecret(order.encoder), "UTF8"));
  }

  /** A custom key needs the key itself: OK with an empty key keeps the dialog open. */
  @Test
  public void customKeyMustNotBeEmpty() {
    EncryptionKeyDialog2 key = new EncryptionKeyDialog2(new javax.swing.JDialog(), true);
    key.encryptionTypeBox.setSelectedIndex(2);
    Ui.find(key, Messages.getString("button.ok")).doClick();
    assertFalse(key.applyTo(new MediaTrack()));
  }
}
