package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import forms.beans.NumberSpinner;
import wire.api.NamedLogRecord;

public class ValidationOptionsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A system that does not replicate offers no node; OK gives node 0, the generation and threads. */
  @Test
  public void withoutReplicationOkGivesNoNode() {
    ValidationOptionsDialog dialog = new ValidationOptionsDialog((Frame) null, true, new RecordingHandler());
    ((NumberSpinner) DialogParts.get(dialog, "threadSpinner")).setValue(3);
    DialogParts.button(dialog, "button.ok").doClick();

    NamedLogRecord request = new NamedLogRecord();
    assertTrue(dialog.applyTo(request));
    assertEquals(0, request.revision);
    assertEquals(3, request.endTime);
  }
}
