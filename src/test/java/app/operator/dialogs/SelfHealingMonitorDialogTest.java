package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord14;
import wire.api.HistoryQuery;

public class SelfHealingMonitorDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** One backup set is being healed, at priority high (2). */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == HistoryQuery.QUERY_CURRENT) {
        AccountRecord14 item = new AccountRecord14();
        item.id = 5;
        item.name = "set1";
        item.priority = 2;
        item.startDate = new Date(0);
        item.endDate = new Date(0);
        item.openedAt = new Date(0);
        item.closedAt = new Date(0);
        message.responses.add(item);
      }
    }
  }

  /** The current items are listed; the priority chosen for the selected one is sent for it. */
  @Test
  public void priorityChosenIsSentForTheSelectedItem() throws Exception {
    final Server api = new Server();
    final SelfHealingMonitorDialog[] opened = new SelfHealingMonitorDialog[1];
    // built on the event thread, as the menu item builds it
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        opened[0] = new SelfHealingMonitorDialog((Frame) null, true, api);
      }
    });
    SelfHealingMonitorDialog dialog = opened[0];
    DialogParts.show(dialog);
    dialog.runQuery();
    assertEquals(1, dialog.currentTable.getRowCount());

    dialog.currentTable.setRowSelectionInterval(0, 0);
    DialogParts.answer("button.ok");
    SelfHealingMonitorDialog.access$1000(dialog, null);

    List sent = api.sent(HistoryQuery.UPDATE_ITEMS);
    assertEquals(1, sent.size());
    HistoryQuery update = (HistoryQuery) sent.get(0);
    assertEquals(0, update.flags);
    AccountRecord14 item = (AccountRecord14) update.requests.get(0);
    assertEquals(5, item.id);
    assertEquals(0, item.priority);
    dialog.dispose();
  }
}
