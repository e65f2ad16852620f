package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.util.List;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterRecord10;
import wire.api.Keepalive;

public class SelfHealingConfigDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The stored options: by number (5) and by percent (150, beyond the field's 100). */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == Keepalive.MODE_TAIL) {
        CounterRecord10 options = new CounterRecord10();
        options.delta = 1 | 8;
        options.alpha = 5;
        options.epsilon = 150;
        message.responses.add(options);
      }
    }
  }

  /** The options shown are changed and OK sends them back with the ticked boxes as flags. */
  @Test
  public void okSendsTheChangedOptions() {
    Server api = new Server();
    SelfHealingConfigDialog dialog = new SelfHealingConfigDialog((Frame) null, api);
    assertEquals(5, (long) dialog.numberField.getValue());
    // each option's unit stands in the label after its spinner, split off at the "{0}" of its text
    for (String option : new String[] {"number", "size", "time", "percent"})
      assertFalse(option, ((JLabel) DialogParts.get(dialog, option + "Label")).getText().trim().isEmpty());
    dialog.numberCheckBox.setSelected(false);
    dialog.sizeCheckBox.setSelected(true);
    dialog.sizeField.setValue(7);
    DialogParts.button(dialog, "button.ok").doClick();

    List sent = api.sent(Keepalive.MODE_HEAD);
    assertEquals(1, sent.size());
    CounterRecord10 options = (CounterRecord10) ((Keepalive) sent.get(0)).requests.get(0);
    assertEquals(2 | 8, options.delta);
    assertEquals(7, options.beta);
    assertEquals(100, options.epsilon);
  }

  /** With no stored options in the reply each option's text is still split at its "{0}". */
  @Test
  public void noStoredOptionsStillSplitsTheTexts() {
    SelfHealingConfigDialog dialog = new SelfHealingConfigDialog((Frame) null, new RecordingHandler());
    assertFalse(dialog.timeCheckBox.getText().contains("{0}"));
    assertFalse(((JLabel) DialogParts.get(dialog, "timeLabel")).getText().trim().isEmpty());
  }
}
