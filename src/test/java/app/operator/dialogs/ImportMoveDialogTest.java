package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;

public class ImportMoveDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Moving onto a larger target asks first; answering No keeps the choice open. */
  @Test
  public void moveOntoLargerTargetAsksFirst() {
    ImportMoveDialog dialog = new ImportMoveDialog((Frame) null, true, new RecordingHandler());
    dialog.showSummary("", 10, 20);
    DialogParts.answer("button.no");
    DialogParts.button(dialog, "button.ok").doClick();
    assertEquals(0, dialog.result);

    dialog.showSummary("", 20, 10);
    DialogParts.button(dialog, "button.ok").doClick();
    assertEquals(1, dialog.result);
  }
}
