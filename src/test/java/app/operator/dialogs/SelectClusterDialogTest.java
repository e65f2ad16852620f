package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterRecord;

public class SelectClusterDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Nodes 10 (leaf), 9 (director) and 5 (unconnected). */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == CounterRecord.SECOND_TYPE) {
        message.responses.add(CompressionOptionsDialogTest.node(10, 3));
        message.responses.add(CompressionOptionsDialogTest.node(9, 4));
        message.responses.add(CompressionOptionsDialogTest.node(5, 1));
      }
    }
  }

  /** Only the connected nodes are offered; OK gives the id of the one chosen. */
  @Test
  public void chosenNodeIsGiven() {
    SelectClusterDialog dialog = new SelectClusterDialog((Frame) null, true, new Server());
    JComboBox nodes = (JComboBox) DialogParts.get(dialog, "clusterCombo");
    assertEquals(2, nodes.getItemCount());
    nodes.setSelectedIndex(1);
    DialogParts.button(dialog, "button.ok").doClick();
    assertEquals(1, dialog.result);
    assertEquals(9, dialog.getSelectedClusterId());
  }
}
