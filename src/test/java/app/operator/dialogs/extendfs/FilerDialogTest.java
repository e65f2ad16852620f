package app.operator.dialogs.extendfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.ErrorDialogs;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import wire.api.ModeRecord;
import wire.api.StringRecord3;

public class FilerDialogTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** Answers every request with no error text. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      message.responseFooter = new PacketHeader();
    }
  }

  /** Adding a filer sends its type and trimmed address as a new filer. */
  @Test
  public void newFilerIsSentWithItsTypeAndAddress() {
    Server server = new Server();
    FilerDialog dialog = new FilerDialog(new FilerDialog2(new JDialog(), server), server, null);
    dialog.typeCombo.setSelectedIndex(2);
    dialog.addressField.setText(" filer1 ");
    FilerDialog.access$100(dialog, null);

    List sent = server.sent(ModeRecord.KIND_FIRST);
    assertEquals(1, sent.size());
    StringRecord3 filer = (StringRecord3) ((ModeRecord) sent.get(0)).requests.get(0);
    assertEquals("filer1", filer.title);
    assertEquals(3L, filer.flags);
  }

  /** A changed filer keeps its id and goes out as a modification; OK needs an address. */
  @Test
  public void changedFilerKeepsItsIdAndNeedsAnAddress() {
    Server server = new Server();
    StringRecord3 stored = new StringRecord3();
    stored.sequence = 7;
    stored.flags = 100;
    stored.title = "old";
    FilerDialog dialog = new FilerDialog(new FilerDialog2(new JDialog(), server), server, stored);
    dialog.addressField.setText("");
    dialog.updateOkButton();
    assertFalse(dialog.okButton.isEnabled());

    dialog.addressField.setText("new");
    dialog.updateOkButton();
    assertTrue(dialog.okButton.isEnabled());
    FilerDialog.access$100(dialog, null);
    StringRecord3 filer = (StringRecord3) ((ModeRecord) server.sent(ModeRecord.KIND_THIRD).get(0)).requests.get(0);
    assertEquals(7L, filer.sequence);
    assertEquals(100L, filer.flags);
    assertEquals("new", filer.title);
  }
}
