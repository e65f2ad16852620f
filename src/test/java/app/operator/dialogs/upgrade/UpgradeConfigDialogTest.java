package app.operator.dialogs.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord5;
import wire.api.MessageRecord3;

import org.junit.BeforeClass;
import org.junit.Test;

public class UpgradeConfigDialogTest {

  @BeforeClass
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  private static MessageRecord3 client(String name, long priority) {
    MessageRecord3 rec = new MessageRecord3();
    rec.subject = name;
    rec.sender = "15.1";
    rec.priority = priority;
    rec.size = 100;
    rec.expiryDate = new Date(0);
    rec.receivedDate = new Date(0);
    rec.sentDate = new Date(0);
    return rec;
  }

  /** The dialog lists the server's clients; approve and apply send back the ticked eligible one. */
  @Test
  public void applySendsTheApprovedClients() {
    final List sentPriorities = new java.util.ArrayList();
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
        if (kind == AccountRecord5.KIND_ONE && sent(kind).size() == 1) {
          message.responses.add(client("alpha", UpgradeTableModel2.FLAG_APPROVABLE));
          message.responses.add(client("beta", UpgradeTableModel2.FLAG_APPROVABLE | UpgradeTableModel2.FLAG_ILLEGIBLE));
        } else if (kind == AccountRecord5.KIND_ZERO) {
          // the priority as it goes over the wire, without the table's markers
          sentPriorities.add(Long.valueOf(((MessageRecord3) message.requests.get(0)).priority));
        }
      }
    };
    UpgradeConfigDialog dialog = new UpgradeConfigDialog(null, server);
    try {
      assertEquals(2, dialog.table.getRowCount());
      // the Version column shows the record's text
      assertEquals("15.1", dialog.model.getValueAt(0, 3));
      UpgradeConfigDialog.access$100(dialog, null);
      UpgradeConfigDialog.access$600(dialog, null);
      UpgradeConfigDialog.access$1000(dialog, null);

      List applied = server.sent(AccountRecord5.KIND_ZERO);
      assertEquals(1, applied.size());
      List records = ((AccountRecord5) applied.get(0)).requests;
      assertEquals(1, records.size());
      MessageRecord3 sent = (MessageRecord3) records.get(0);
      assertEquals("alpha", sent.subject);
      assertTrue(sent.expiryDate.getTime() > 0);
      assertEquals(Long.valueOf(UpgradeTableModel2.FLAG_APPROVABLE), sentPriorities.get(0));
      // apply reloads the list from the server
      assertEquals(2, server.sent(AccountRecord5.KIND_ONE).size());
    } finally {
      dialog.dispose();
    }
  }

  static MessageRecord3 location(String name, long total, long used) {
    MessageRecord3 rec = client("", 0);
    rec.category = name;
    rec.longitude = total;
    rec.latitude = used;
    return rec;
  }

  /** The location chosen in the location list goes out with the client on apply. */
  @Test
  public void chosenLocationIsAppliedToTheClient() throws Exception {
    final RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == AccountRecord5.KIND_ONE) {
          MessageRecord3 alpha = client("alpha", UpgradeTableModel2.FLAG_APPROVABLE);
          alpha.startTime = 3;
          alpha.endTime = 4;
          // a client whose upgrade goes to a location
          alpha.size = 100;
          message.responses.add(alpha);
        } else if (kind == AccountRecord5.KIND_THREE && ((AccountRecord5) message).id == 3) {
          message.responses.add(location("/full", 100, 100));
          message.responses.add(location("/roomy", 1000, 10));
        }
      }
    };
    final UpgradeConfigDialog[] dialog = new UpgradeConfigDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog[0] = new UpgradeConfigDialog(null, server);
        dialog[0].table.setRowSelectionInterval(0, 0);
      }
    });
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          UpgradeConfigDialog.access$800(dialog[0], null);
        }
      });
      LocationSelectionDialog shown = null;
      for (int i = 0; i < 100 && shown == null; i++) {
        Thread.sleep(100);
        Window[] windows = Window.getWindows();
        for (int w = 0; w < windows.length; w++) {
          if (windows[w] instanceof LocationSelectionDialog && windows[w].isShowing()) {
            shown = (LocationSelectionDialog) windows[w];
          }
        }
      }
      assertNotNull(shown);
      final LocationSelectionDialog locations = shown;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          int roomy = locations.sortedModel.toViewRow(1);
          locations.table.setRowSelectionInterval(roomy, roomy);
          Ui.find(locations.getContentPane(), Messages.getString("button.select")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          UpgradeConfigDialog.access$1000(dialog[0], null);
        }
      });
      MessageRecord3 sent = (MessageRecord3) ((AccountRecord5) server.sent(AccountRecord5.KIND_ZERO).get(0)).requests.get(0);
      assertEquals("alpha", sent.subject);
      assertEquals("/roomy", sent.category);
      assertEquals(1000L, sent.longitude);
      assertEquals(10L, sent.latitude);
    } finally {
      dialog[0].dispose();
    }
  }
}
