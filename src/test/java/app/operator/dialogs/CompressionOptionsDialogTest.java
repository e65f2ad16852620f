package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterRecord;
import wire.api.NamedRecord2;
import wire.api.TransferRecord;

public class CompressionOptionsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Nodes 10 (leaf), 9 (director) and 5 (unconnected). */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == CounterRecord.SECOND_TYPE) {
        message.responses.add(node(10, 3));
        message.responses.add(node(9, 4));
        message.responses.add(node(5, 1));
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

  /** The connected nodes are offered in id order; OK gives the node and thread count chosen. */
  @Test
  public void okGivesTheChosenNodeAndThreads() {
    CompressionOptionsDialog dialog = new CompressionOptionsDialog((Frame) null, true, new Server());
    JComboBox ids = (JComboBox) DialogParts.get(dialog, "idCombo");
    assertEquals(2, ids.getItemCount());
    ids.setSelectedIndex(1);
    ((NumberSpinner) DialogParts.get(dialog, "threadSpinner")).setValue(5);
    DialogParts.button(dialog, "button.ok").doClick();

    NamedRecord2 request = new NamedRecord2();
    assertTrue(dialog.applyTo(request));
    assertEquals(10, request.endTime);
    assertEquals(5, request.startTime);
  }
}
