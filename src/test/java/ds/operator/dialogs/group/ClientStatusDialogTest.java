package ds.operator.dialogs.group;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterMessage;
import wire.api.HeartbeatMessage;
import wire.api.SessionRecord7;
import wire.api.TaggedLink;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClientStatusDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  @After
  public void close() {
    Ui.closeAll();
  }

  /** Checking the selected client sends its account, client id and number; the results are shown. */
  @Test
  public void checkSendsTheSelectedClientAndShowsTheResult() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == HeartbeatMessage.SEQUENCE_FIELD) {
          TaggedLink client = new TaggedLink();
          client.key = 11;
          client.weight = 22;
          client.note = "7";
          client.source = "ACC";
          client.target = "Customer";
          ((HeartbeatMessage) message).responses.add(client);
        } else if (kind == CounterMessage.SEQUENCE_FIELD) {
          SessionRecord7 result = new SessionRecord7();
          result.title = "7";
          result.createdAt = new java.util.Date();
          ((CounterMessage) message).responses.add(result);
        }
      }
    };
    final ClientStatusDialog dialog = new ClientStatusDialog(null, server);
    Ui.render(dialog.clientsTable);
    dialog.clientsTable.setRowSelectionInterval(0, 0);
    Ui.start(new Runnable() {
      public void run() {
        Ui.find(dialog, Messages.getString("button.check")).doClick();
      }
    });
    SessionRecord7 sent = (SessionRecord7)
        ((CounterMessage) Ui.request(server, CounterMessage.SEQUENCE_FIELD)).requests.get(0);
    assertEquals(11L, sent.sequence);
    assertEquals(22L, sent.flags);
    assertEquals("7", sent.title);
    ReplicationStatusDialog results = (ReplicationStatusDialog) Ui.shown(ReplicationStatusDialog.class);
    JTable table = Ui.table(results);
    assertEquals(1, table.getRowCount());
    Ui.render(table);
  }
}
