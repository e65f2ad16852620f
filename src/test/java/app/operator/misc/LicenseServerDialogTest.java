package app.operator.misc;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.DialogParts;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.DetailMessage;

public class LicenseServerDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The licence server lic1:4417, polled every 30 minutes, without an emergency server. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == DetailMessage.COUNT_FIELD) {
        DetailMessage settings = (DetailMessage) message;
        settings.author = "lic1";
        settings.revision = 4417;
        settings.owner = "";
        settings.priority = 4417;
        settings.weight = 30;
        settings.depth = 60;
      }
    }
  }

  /** The server's settings are shown; Update sends them with the emergency server added. */
  @Test
  public void updateSendsTheEmergencyServer() {
    Server api = new Server();
    LicenseServerDialog dialog = new LicenseServerDialog((Frame) null, true, api);
    assertEquals("lic1", dialog.addrField.getText());
    dialog.addrField2.setText("lic2");
    dialog.switchField.setValue(90);
    DialogParts.answer("button.ok");
    DialogParts.button(dialog, "button.update").doClick();

    List sent = api.sent(DetailMessage.NAME_FIELD);
    assertEquals(1, sent.size());
    DetailMessage update = (DetailMessage) sent.get(0);
    assertEquals("lic1", update.title);
    assertEquals(4417, update.size);
    assertEquals("lic2", update.description);
    assertEquals(30, update.created);
    assertEquals(90, update.expires);
  }

  /** An emergency switch sooner than two polls of the licence server is refused. */
  @Test
  public void switchShorterThanTwoPollsIsRefused() {
    Server api = new Server();
    LicenseServerDialog dialog = new LicenseServerDialog((Frame) null, true, api);
    dialog.addrField2.setText("lic2");
    dialog.switchField.setValue(50);
    DialogParts.answer("button.ok");
    DialogParts.button(dialog, "button.update").doClick();

    assertEquals(0, api.sent(DetailMessage.NAME_FIELD).size());
  }
}
