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
import wire.api.HostRecord;
import wire.api.PairPacket;
import wire.api.ProbeRequest;
import wire.api.TokenRecord3;

public class ClientInfoDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The attributes a Linux client reported, on a system of one node. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == ProbeRequest.FLAGS) {
        TokenRecord3 node = new TokenRecord3();
        message.responses.add(node);
      } else if (kind == PairPacket.ENTRY_2) {
        message.responses.add(attribute(1, "host1"));
        message.responses.add(attribute(9, "Linux 6.1"));
        message.responses.add(attribute(6, "DS-Client"));
      }
    }
  }

  static HostRecord attribute(long kind, String value) {
    HostRecord attribute = new HostRecord();
    attribute.retries = kind;
    attribute.host = value;
    return attribute;
  }

  static String text(ClientInfoDialog dialog, String field) {
    return ((JTextField) DialogParts.get(dialog, field)).getText();
  }

  /** Opened for a client as the tree popup does: its reported attributes are shown. */
  @Test
  public void clientsAttributesAreShown() {
    Server api = new Server();
    ClientInfoDialog dialog = new ClientInfoDialog((Frame) null, true, api, "client1", 12);

    List sent = api.sent(PairPacket.ENTRY_2);
    assertEquals("client1", ((PairPacket) sent.get(0)).second);
    assertEquals("host1", text(dialog, "computerNameField"));
    assertEquals("Linux 6.1", text(dialog, "osField"));
    assertEquals("Linux DS-Client", text(dialog, "installationField"));
  }
}
