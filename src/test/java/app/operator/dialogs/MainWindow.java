package app.operator.dialogs;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ds.operator.DSOperator;
import ds.operator.OperatorMenuTask;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord8;

/**
 * Test helper: the main window on a recorded connection, holding customer "Customer" (account
 * ACC) and its client "client1", and running the tree popup's commands as the popup runs them.
 */
public final class MainWindow {
  final DSOperator operator;
  CustomerNode customer;
  ClientNode client;

  MainWindow(final RecordingHandler api) throws Exception {
    operator = new DSOperator(util.ConfigManager.load("operator-test"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        operator.treeModel.addItem(api, operator, "localhost");
        ItemNode system = operator.treeModel.findNode(api);
        customer = new CustomerNode(system, api, "Customer", "ACC", 1L);
        system.insert(customer, 0);
        AccountRecord8 entry = new AccountRecord8();
        entry.label = "client1";
        client = new ClientNode(customer, api, entry);
        customer.insert(client, 0);
        operator.treeModel.nodeStructureChanged(system);
        operator.setVisible(true);
      }
    });
  }

  /** Selects the node and runs the popup command on the event thread, as its background task does. */
  void popup(final TreeNode node, int code) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(node)));
      }
    });
    Ui.start(new OperatorMenuTask(operator.menuActions, code, ""));
  }

  /** The requests of the given sub-command, once as many as given have been sent. */
  static List sent(RecordingHandler api, Settings kind, int count) throws InterruptedException {
    for (int i = 0; i < 600 && api.sent(kind).size() < count; i++) {
      Thread.sleep(50);
    }
    return api.sent(kind);
  }

  /** Presses the button on the event thread. */
  public static void press(final javax.swing.AbstractButton button) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
  }

  void close() {
    operator.dispose();
    new File("operator-test").delete();
  }
}
