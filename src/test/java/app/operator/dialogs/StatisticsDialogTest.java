package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord;
import wire.api.AuthToken;
import wire.api.LoginMessage;
import wire.api.ProfileRecord;
import wire.api.SettingsRecord;

public class StatisticsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The client, or customer ACC with its clients c1 and c2, protects 5 MB now. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == ProfileRecord.FIFTH_TYPE) {
        message.responses.add(client("c1"));
        message.responses.add(client("c2"));
      } else if (kind == LoginMessage.TYPE_SECURE || kind == LoginMessage.TYPE_PLAIN) {
        SettingsRecord now = new SettingsRecord();
        now.endTime = 5 * 1024 * 1024;
        message.responses.add(now);
      }
    }
  }

  static AddressRecord client(String number) {
    AddressRecord client = new AddressRecord();
    client.country = number;
    return client;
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

  /** Opened for a customer as the tree popup does: the statistics of each of its clients are asked for. */
  @Test
  public void customersClientsAreSummed() {
    Server api = new Server();
    StatisticsDialog dialog = new StatisticsDialog((Frame) null, true, "ACC", null, api);

    assertEquals("ACC", ((ProfileRecord) api.sent(ProfileRecord.FIFTH_TYPE).get(0)).familyName);
    List tokens = api.sent(AuthToken.KIND_SMALL);
    assertEquals(2, tokens.size());
    assertEquals("c2", ((AuthToken) tokens.get(1)).userName);
    assertEquals("ACC", ((LoginMessage) api.sent(LoginMessage.TYPE_PLAIN).get(0)).userName);
    assertEquals("5", ((JTextField) DialogParts.get(dialog, "protectedSizeField")).getText());
  }
}
