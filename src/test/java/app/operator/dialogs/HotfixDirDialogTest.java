package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.PairListMessage;
import wire.api.TextRecord2;

public class HotfixDirDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  /** Lists a customer's entry and two of its clients' entries, by account and client number. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == PairListMessage.PAYLOAD_FIELD) {
        message.responses.add(entry(1, "A1", "", 0));
        message.responses.add(entry(2, "A1", "12", 1));
        message.responses.add(entry(3, "A1", "13", 1));
      }
    }
  }

  static TextRecord2 entry(long id, String code, String reference, long count) {
    TextRecord2 entry = new TextRecord2();
    entry.id = id;
    entry.code = code;
    entry.reference = reference;
    entry.count = count;
    return entry;
  }

  /**
   * Opened for a client as the tree popup does, it lists that client; the directory set reaches
   * the server for it and is shown.
   */
  @Test
  public void directoryOfTheClientReachesTheServer() {
    Server api = new Server();
    HotfixDirDialog dialog = new HotfixDirDialog((Frame) null, true, api, "A1", "12");
    assertEquals(1, dialog.table.getRowCount());

    dialog.table.setRowSelectionInterval(0, 0);
    dialog.dirField.setText("D:\\hotfix");
    HotfixDirDialog.access$400(dialog, null);

    List sent = api.sent(PairListMessage.UPDATE_FIELD);
    assertEquals(1, sent.size());
    TextRecord2 update = (TextRecord2) ((PairListMessage) sent.get(0)).requests.get(0);
    assertEquals(2, update.id);
    assertEquals(1, update.count);
    assertEquals("D:\\hotfix", update.dir);
    assertEquals("D:\\hotfix", dialog.table.getValueAt(0, 3));
  }
}
