package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.RecordPacket;

public class NewAddressDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The client's registration: account ACC, client number 000000000001, system address sys1. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == RecordPacket.ENTRY_5 && ((RecordPacket) message).tag.length() == 0) {
        RecordPacket registration = (RecordPacket) message;
        registration.second = "ACC";
        registration.third = "000000000001";
        registration.extra = "sys1";
      }
    }
  }

  /** The client popup's new address shows the client's registration and saves the address entered. */
  @Test
  public void newSystemAddressReachesTheServer() throws Exception {
    Server api = new Server();
    MainWindow main = new MainWindow(api);
    try {
      main.popup(main.client, 67);
      NewAddressDialog dialog = (NewAddressDialog) Ui.shown(NewAddressDialog.class);
      assertEquals("ACC", dialog.accountField.getText());
      dialog.systemAddressField.setText(" sys2 ");
      MainWindow.press(DialogParts.button(dialog, "button.save"));

      RecordPacket update = (RecordPacket) MainWindow.sent(api, RecordPacket.ENTRY_5, 2).get(1);
      assertEquals("client1", update.owner);
      assertEquals("ACC", update.tag);
      assertEquals("000000000001", update.region);
      assertEquals("sys2", update.host);
    } finally {
      main.close();
    }
  }
}
