package ds.operator.dialogs.lockschedule;

import static org.junit.Assert.assertEquals;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.LabelRecord6;
import wire.api.NamedRecord;
import wire.api.NullRecordC;

import org.junit.BeforeClass;
import org.junit.Test;

public class LockScheduleDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static LabelRecord6 schedule(long code, String label) {
    LabelRecord6 schedule = new LabelRecord6();
    schedule.code = code;
    schedule.label = label;
    return schedule;
  }

  /**
   * Opened from the main window, the dialog lists the server's lock schedules, selects the first
   * and asks for the clients of that schedule.
   */
  @Test
  public void listsTheSchedulesAndTheClientsOfTheFirst() {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == NullRecordC.KIND_D) {
          ((NullRecordC) message).responses.add(schedule(5, "Night"));
          ((NullRecordC) message).responses.add(schedule(3, "Weekend"));
        }
      }
    };
    LockScheduleDialog dialog = new LockScheduleDialog((java.awt.Frame) null, server);
    try {
      assertEquals(2, dialog.scheduleTable.getRowCount());
      NamedRecord clients = (NamedRecord) server.sent(NamedRecord.KIND_B).get(0);
      assertEquals(5L, clients.createdAt);
    } finally {
      dialog.dispose();
    }
  }
}
