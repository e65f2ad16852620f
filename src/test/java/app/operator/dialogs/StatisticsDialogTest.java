package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AuthToken;
import wire.api.LoginMessage;
import wire.api.SettingsRecord;

public class StatisticsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The client protects 5 MB now. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == LoginMessage.TYPE_SECURE) {
        SettingsRecord now = new SettingsRecord();
        now.endTime = 5 * 1024 * 1024;
        message.responses.add(now);
      }
    }
  }

  /** Opened for a client as the tree popup does: its statistics are asked for by its name and shown in MB. */
  @Test
  public void clientsStatisticsAreShown() {
    Server api = new Server();
    StatisticsDialog dialog = new StatisticsDialog((Frame) null, true, null, "client1", api);

    assertEquals("client1", ((AuthToken) api.sent(AuthToken.KIND_SMALL).get(0)).userName);
    assertEquals("client1", ((LoginMessage) api.sent(LoginMessage.TYPE_SECURE).get(0)).domain);
    assertEquals("5", ((JTextField) DialogParts.get(dialog, "protectedSizeField")).getText());
  }
}
