package app.operator.dialogs.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.OperatorMenuTask;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import ds.util.dialog.WizardDialog;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord8;
import wire.api.AccountRecord9;
import wire.api.ConfigMessage;
import wire.api.HostPathRecord;
import wire.api.NameValuePacket;
import wire.api.RecordPacket;

/**
 * The customer popup's "New client" wizard on a selected customer: its connection,
 * options and quota pages give the client that finishing creates.
 */
public class NewClientPagesTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** Presses Next (Finish on the last page) on the event thread. */
  static void next(final WizardDialog dialog, final String key) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Ui.find(dialog.getContentPane(), Messages.getString(key)).doClick();
      }
    });
  }

  @Test
  public void finishingCreatesTheClientWithThePagesValues() throws Exception {
    final RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == RecordPacket.ENTRY_0) {
          ((RecordPacket) message).first = "client9";
        }
      }
    };
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          operator.treeModel.addItem(api, operator, "localhost");
          ItemNode system = operator.treeModel.findNode(api);
          CustomerNode customer = new CustomerNode(system, api, "Customer", "ACC", 9L);
          system.insert(customer, 0);
          operator.treeModel.nodeStructureChanged(system);
          operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(customer)));
        }
      });
      Thread popup = Ui.start(new OperatorMenuTask(operator.menuActions, 10, ""));
      WizardDialog shown = null;
      for (int i = 0; i < 100 && shown == null; i++) {
        Thread.sleep(100);
        Window[] windows = Window.getWindows();
        for (int w = 0; w < windows.length; w++) {
          if (windows[w] instanceof WizardDialog && windows[w].isShowing()) {
            shown = (WizardDialog) windows[w];
          }
        }
      }
      assertNotNull(shown);
      final WizardDialog dialog = shown;
      // tools page as it is
      next(dialog, "button.next");
      // connection page: any address, registration not required
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((ClientConnectionPanel) Ui.first(dialog.getContentPane(), ClientConnectionPanel.class)).requireRegCheckBox.setSelected(false);
        }
      });
      next(dialog, "button.next");
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((AdvancedOptionsPanel) Ui.first(dialog.getContentPane(), AdvancedOptionsPanel.class)).descriptionField.setText("front desk");
        }
      });
      next(dialog, "button.next");
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((ClientQuotaPanel) Ui.first(dialog.getContentPane(), ClientQuotaPanel.class)).calculationCombo.setSelectedIndex(1);
        }
      });
      next(dialog, "button.finish");
      popup.join(10000);

      List created = api.sent(RecordPacket.ENTRY_0);
      assertEquals(1, created.size());
      AccountRecord8 account = (AccountRecord8) ((RecordPacket) created.get(0)).requests.get(0);
      assertEquals("Customer", account.code);
      assertEquals("front desk", account.address);
      assertEquals(1, account.kind);
      assertEquals(0L, account.credit & 0x2L);
      HostPathRecord range = (HostPathRecord) ((NameValuePacket) api.sent(NameValuePacket.ENTRY_0).get(0)).requests.get(0);
      assertEquals("0.0.0.0", range.host);
      assertEquals("255.255.255.255", range.path);
      AccountRecord9 quota = (AccountRecord9) ((ConfigMessage) api.sent(ConfigMessage.TYPE_PLAIN).get(0)).requests.get(0);
      assertEquals(1L, quota.total);
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }
}
