package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ActivityRequest;
import wire.api.SummaryRecord;

public class SystemActivitiesDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The system runs, its storage may be locked and is not. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == SummaryRecord.KIND_ZERO) {
        SummaryRecord state = (SummaryRecord) message;
        state.version = 1;
        state.updatedAt = new Date(1000);
        state.createdAt = new Date(0);
      }
    }
  }

  /** The storage button locks the unlocked storage (command 14). */
  @Test
  public void storageButtonLocksTheStorage() {
    Server api = new Server();
    SystemActivitiesDialog dialog = new SystemActivitiesDialog((Frame) null, true, api);
    SystemActivitiesDialog.access$700(dialog, null);

    List sent = api.sent(SummaryRecord.KIND_ONE);
    assertEquals(1, sent.size());
    assertEquals(14, ((SummaryRecord) sent.get(0)).code);
  }

  /** Cleaning orphaned libraries, once confirmed, starts that activity (command 6). */
  @Test
  public void cleaningOrphanedLibrariesStartsIt() {
    Server api = new Server();
    SystemActivitiesDialog dialog = new SystemActivitiesDialog((Frame) null, true, api);
    DialogParts.answer("button.yes");
    SystemActivitiesDialog.access$600(dialog, null);

    List sent = api.sent(ActivityRequest.KIND_START);
    assertEquals(1, sent.size());
    assertEquals(6, ((ActivityRequest) sent.get(0)).command);
  }
}
