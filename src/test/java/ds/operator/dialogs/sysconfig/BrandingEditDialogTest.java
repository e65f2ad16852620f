package ds.operator.dialogs.sysconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import ds.errmsg.Messages;
import ds.operator.dialogs.Ui;
import wire.api.ByteBlob;
import wire.api.KeyRecord;
import wire.api.ListPacket;
import wire.api.TaggedPacket;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrandingEditDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static KeyRecord item(long identifier, String name) {
    KeyRecord item = new KeyRecord();
    item.identifier = identifier;
    item.name = name;
    return item;
  }

  /** The dialog lists the server's branding items; remove sends the selected one. */
  @Test
  public void removeSendsTheSelectedItem() throws Exception {
    final KeyRecord logo = item(4, "Logo");
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == ListPacket.ENTRY_1) {
          ((ListPacket) message).responses.add(item(3, "Title"));
          ((ListPacket) message).responses.add(logo);
        }
      }
    };
    BrandingEditDialog dialog = new BrandingEditDialog(null, server);
    try {
      assertEquals(2, dialog.table.getRowCount());
      Ui.render(dialog.table);
      dialog.table.setRowSelectionInterval(1, 1);
      dialog.removeButton.doClick();
      ListPacket remove = (ListPacket) server.sent(ListPacket.ENTRY_0).get(0);
      assertEquals(1, remove.requests.size());
      assertSame(logo, remove.requests.get(0));
    } finally {
      dialog.dispose();
    }
  }

  /** Modify loads the item and sends it back with its logo in blocks of at most 4000 bytes. */
  @Test
  public void modifySendsTheItemWithItsLogo() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == ListPacket.ENTRY_1) {
          ((ListPacket) message).responses.add(item(4, "Logo"));
        } else if (kind == TaggedPacket.GET_ENTRY) {
          ((TaggedPacket) message).comment = "Logo";
          ByteBlob logo = new ByteBlob();
          logo.payload = new byte[9000];
          message.responses.add(logo);
        }
      }
    };
    final BrandingEditDialog dialog = new BrandingEditDialog(null, server);
    try {
      dialog.table.setRowSelectionInterval(0, 0);
      Ui.start(new Runnable() {
        public void run() {
          dialog.modifyButton.doClick();
        }
      });
      Ui.shown(ItemEditDialog.class);
      Ui.press(Messages.getString("button.ok"));
      TaggedPacket sent = (TaggedPacket) Ui.request(server, TaggedPacket.MODIFY_ENTRY);
      assertEquals(4L, ((TaggedPacket) server.sent(TaggedPacket.GET_ENTRY).get(0)).serial);
      assertEquals(4L, sent.serial);
      assertEquals("Logo", sent.tag);
      assertEquals(3, sent.requests.size());
      assertEquals(1000, ((ByteBlob) sent.requests.get(2)).payload.length);
    } finally {
      Ui.closeAll();
    }
  }
}
