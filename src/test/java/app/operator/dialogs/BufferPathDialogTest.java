package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;

public class BufferPathDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A Windows server. */
  static final class Server extends RecordingHandler {
    public Map getProperties() {
      Map properties = new HashMap();
      properties.put("PlatformFlag", Integer.valueOf(1));
      return properties;
    }
  }

  /** A full Windows path is saved with its closing separator; a relative one is refused. */
  @Test
  public void fullWindowsPathIsSaved() {
    BufferPathDialog dialog = new BufferPathDialog((Frame) null, true, new Server());
    dialog.pathField.setText("D:\\buffer");
    DialogParts.button(dialog, "button.save").doClick();
    assertEquals(1, dialog.getResult());
    assertEquals("D:\\buffer\\", dialog.pathField.getText());

    dialog = new BufferPathDialog((Frame) null, true, new Server());
    dialog.pathField.setText("buffer");
    DialogParts.answer("button.ok");
    DialogParts.button(dialog, "button.save").doClick();
    assertEquals(0, dialog.getResult());
  }
}
