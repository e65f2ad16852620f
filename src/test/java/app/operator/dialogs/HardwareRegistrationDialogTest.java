package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import forms.beans.NumberField;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.RecordPacket;

public class HardwareRegistrationDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The system's hardware registration timer is 30 minutes. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == RecordPacket.ENTRY_8) {
        ((RecordPacket) message).total = 30;
      }
    }
  }

  /** The client popup's hardware registration resets the client's with the minutes entered, once confirmed. */
  @Test
  public void resetCarriesTheMinutesEntered() throws Exception {
    Server api = new Server();
    MainWindow main = new MainWindow(api);
    try {
      main.popup(main.client, 50);
      HardwareRegistrationDialog dialog =
          (HardwareRegistrationDialog) Ui.shown(HardwareRegistrationDialog.class);
      assertEquals(30, dialog.timerMinutes);
      ((NumberField) DialogParts.get(dialog, "minutesField")).setValue(45);
      DialogParts.answer("button.yes");
      MainWindow.press(DialogParts.button(dialog, "button.ok"));

      RecordPacket reset = (RecordPacket) MainWindow.sent(api, RecordPacket.ENTRY_9, 1).get(0);
      assertEquals("client1", reset.owner);
      assertEquals("Customer", reset.key);
      assertEquals(45, reset.offset);
    } finally {
      main.close();
    }
  }
}
