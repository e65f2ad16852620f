package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterRecord;
import wire.api.TransferRecord;

public class ClusterStatusDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A running node 1 and a stopped node 2. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == CounterRecord.FOURTH_TYPE) {
        message.responses.add(node(1, 3));
        message.responses.add(node(2, 2));
      }
    }
  }

  static TransferRecord node(long id, int state) {
    TransferRecord node = new TransferRecord();
    node.transferId = id;
    node.routeCode = state;
    node.sourceAccount = "node" + id;
    return node;
  }

  /** The nodes are listed with their total; the stopped last node is deleted by its id once confirmed. */
  @Test
  public void deleteRemovesTheLastStoppedNode() {
    Server api = new Server();
    ClusterStatusDialog dialog = new ClusterStatusDialog((Frame) null, api);
    try {
      assertEquals(3, dialog.nodeTable.getRowCount());
      dialog.nodeTable.setRowSelectionInterval(1, 1);
      DialogParts.answer("button.yes");
      ClusterStatusDialog.access$1000(dialog, null);

      List sent = api.sent(CounterRecord.DELETE_NODE_TYPE);
      assertEquals(1, sent.size());
      assertEquals(2, ((CounterRecord) sent.get(0)).start);
    } finally {
      dialog.dispose();
    }
  }

  /** Add node sends the address of the node entered. */
  @Test
  public void addNodeSendsItsAddress() throws Exception {
    Server api = new Server();
    ClusterStatusDialog dialog = new ClusterStatusDialog((Frame) null, api);
    try {
      DialogParts.show(dialog);
      MainWindow.press(DialogParts.button(dialog, "clusterstatus.addnode"));
      AddNodeDialog adding = (AddNodeDialog) Ui.shown(AddNodeDialog.class);
      adding.nameField.setText("node3");
      MainWindow.press(DialogParts.button(adding, "button.ok"));

      CounterRecord added = (CounterRecord) MainWindow.sent(api, CounterRecord.NONE_TYPE, 1).get(0);
      assertEquals("node3", ((TransferRecord) added.requests.get(0)).sourceAccount);
    } finally {
      dialog.dispose();
    }
  }
}
