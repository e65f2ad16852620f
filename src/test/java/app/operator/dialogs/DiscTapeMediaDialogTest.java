package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ItemRecord2;
import wire.api.TextPacket;

public class DiscTapeMediaDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Lists the media DVD and LTO. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == TextPacket.ENTRY_3) {
        message.responses.add(media("DVD"));
        message.responses.add(media("LTO"));
      }
    }
  }

  static ItemRecord2 media(String name) {
    ItemRecord2 media = new ItemRecord2();
    media.name = name;
    return media;
  }

  /** The server's media are listed; Delete removes the selected one by its name. */
  @Test
  public void deleteRemovesTheSelectedMedia() {
    Server api = new Server();
    DiscTapeMediaDialog dialog = new DiscTapeMediaDialog((Frame) null, true, api);
    assertEquals(2, dialog.table.getRowCount());

    dialog.table.setRowSelectionInterval(1, 1);
    DialogParts.button(dialog, "button.delete").doClick();

    List sent = api.sent(TextPacket.ENTRY_1);
    assertEquals(1, sent.size());
    assertEquals("LTO", ((TextPacket) sent.get(0)).text);
  }

  /** Add sends the new media entered in its dialog. */
  @Test
  public void addSendsTheNewMedia() throws Exception {
    Server api = new Server();
    DiscTapeMediaDialog dialog = new DiscTapeMediaDialog((Frame) null, true, api);
    DialogParts.show(dialog);
    MainWindow.press(DialogParts.button(dialog, "button.add"));
    EditCdMediaDialog editor = (EditCdMediaDialog) Ui.shown(EditCdMediaDialog.class);
    ((JTextField) DialogParts.get(editor, "nameField")).setText("BD");
    MainWindow.press(DialogParts.button(editor, "button.ok"));

    TextPacket added = (TextPacket) MainWindow.sent(api, TextPacket.ENTRY_0, 1).get(0);
    assertEquals("BD", ((ItemRecord2) added.requests.get(0)).name);
    dialog.dispose();
  }
}
