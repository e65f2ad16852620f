package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterRecord;

public class OperatorOptionsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A replicated system with nodes 10 (leaf), 9 (director) and 5 (unconnected). */
  static final class Server extends RecordingHandler {
    public Map getProperties() {
      Map properties = new HashMap();
      properties.put("Replication", Integer.valueOf(1));
      return properties;
    }

    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == CounterRecord.SECOND_TYPE) {
        message.responses.add(CompressionOptionsDialogTest.node(10, 3));
        message.responses.add(CompressionOptionsDialogTest.node(9, 4));
        message.responses.add(CompressionOptionsDialogTest.node(5, 1));
      }
    }
  }

  /** The connected nodes are offered in id order; OK needs one of the two scans ticked. */
  @Test
  public void connectedNodesAreOfferedAndAScanIsNeeded() {
    OperatorOptionsDialog dialog = new OperatorOptionsDialog((Frame) null, true, new Server());
    assertEquals(2, dialog.nPlusOneCombo.getItemCount());
    assertEquals("9", dialog.nPlusOneCombo.getItemAt(0));
    assertEquals("10", dialog.nPlusOneCombo.getItemAt(1));

    dialog.regularCheck.setSelected(false);
    assertFalse(DialogParts.button(dialog, "button.ok").isEnabled());
  }
}
