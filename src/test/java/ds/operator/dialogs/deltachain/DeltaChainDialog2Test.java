package ds.operator.dialogs.deltachain;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.RouteEntry;
import wire.api.RouteUpdate;
import wire.api.SessionClose;
import wire.api.SessionMessage;
import wire.api.StringRecord;

import org.junit.BeforeClass;
import org.junit.Test;

public class DeltaChainDialog2Test {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /**
   * The first chain is selected and its sources, customers and clients asked for; a new default
   * length is sent when applied.
   */
  @Test
  public void listsTheChainsAndSendsTheNewDefaultLength() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == RouteEntry.KIND_ROUTE_E) {
          ((RouteEntry) message).routeId = 9;
          StringRecord chain = new StringRecord();
          chain.counter = 4;
          chain.text = "Weekly";
          ((RouteEntry) message).responses.add(chain);
        }
      }
    };
    DeltaChainDialog2 dialog = new DeltaChainDialog2(null, server);
    try {
      assertEquals(1, dialog.chainTable.getRowCount());
      Ui.render(dialog.chainTable);
      assertEquals(4L, ((RouteUpdate) server.sent(RouteUpdate.KIND_ROUTE_D).get(0)).revision);
      assertEquals(4L, ((SessionMessage) server.sent(SessionMessage.KIND_REPLY).get(0)).sessionId);
      assertEquals(4L, ((SessionClose) server.sent(SessionClose.KIND_REPLY).get(0)).sessionId);
      assertEquals(9.0, dialog.lengthSlider.getValue(), 0.0);

      dialog.lengthSlider.textField.setText("12");
      dialog.lengthSlider.textField.postActionEvent();
      dialog.defaultModifyButton.doClick();
      assertEquals(12L, ((RouteEntry) server.sent(RouteEntry.KIND_ROUTE_D).get(0)).hopCount);
    } finally {
      dialog.dispose();
    }
  }

  /** A new chain is sent under the name entered, and selected once the list comes back with it. */
  @Test
  public void newChainIsSentAndSelected() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == RouteEntry.KIND_ROUTE_E) {
          for (int i = 0; i < sent(kind).size() && i < 2; i++) {
            StringRecord chain = new StringRecord();
            chain.counter = 4 + i;
            chain.text = i == 0 ? "Weekly" : "Daily";
            message.responses.add(chain);
          }
        }
      }
    };
    final DeltaChainDialog2 dialog = new DeltaChainDialog2(null, server);
    try {
      Thread click = Ui.start(new Runnable() {
        public void run() {
          Ui.find(dialog, Messages.getString("button.schedule.new")).doClick();
        }
      });
      final DeltaChainConfigDialog config = (DeltaChainConfigDialog) Ui.shown(DeltaChainConfigDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          config.nameField.setText(" Daily ");
          // as a key typed in the field does
          config.initialize();
        }
      });
      Ui.press(Messages.getString("button.ok"));
      RouteEntry added = (RouteEntry) Ui.request(server, RouteEntry.KIND_ROUTE_A);
      assertEquals("Daily", ((StringRecord) added.requests.get(0)).text);
      click.join(10000);
      assertEquals("Daily", dialog.chainTable.getValueAt(dialog.chainTable.getSelectedRow(), 0));
    } finally {
      Ui.closeAll();
    }
  }
}
