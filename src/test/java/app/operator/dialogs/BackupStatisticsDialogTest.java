package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.LoginMessage;
import wire.api.SettingsRecord;

public class BackupStatisticsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The backup set protects 3 MB now. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == LoginMessage.TYPE_BINARY) {
        SettingsRecord now = new SettingsRecord();
        now.endTime = 3 * 1024 * 1024;
        message.responses.add(now);
      }
    }
  }

  /** Opened for a backup set as the tree popup does: the set's current sizes are shown in MB. */
  @Test
  public void currentSizesOfTheSetAreShown() {
    Server api = new Server();
    BackupStatisticsDialog dialog = new BackupStatisticsDialog((Frame) null, true, "client1", 34, api);

    LoginMessage request = (LoginMessage) api.sent(LoginMessage.TYPE_BINARY).get(0);
    assertEquals("client1", request.domain);
    assertEquals(34, request.expiry);
    assertEquals("3", ((JTextField) DialogParts.get(dialog, "protectedSizeField")).getText());
  }
}
