package ds.operator.dialogs.panels.vdrdialogs;

import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;

import org.junit.BeforeClass;
import org.junit.Test;

public class FolderTreeDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static void waitFor(AbstractButton button, boolean focused) throws InterruptedException {
    for (int i = 0; i < 50 && button.hasFocus() != focused; i++) {
      Thread.sleep(100);
    }
  }

  /**
   * A click on a folder while another button has the focus selects the folder before the focus
   * reaches the tree; New folder is enabled for that folder once the focus has arrived.
   */
  @Test
  public void newFolderFollowsAFolderClickedFromAnotherButton() throws Exception {
    List children = new ArrayList();
    children.add(new NodeInfo("a", 1, 0));
    final FolderTreeDialog dialog = new FolderTreeDialog(null, new RecordingHandler(), "root", children, 5L, 6L, false);
    Thread shown = Ui.start(new Runnable() {
      public void run() {
        dialog.show();
      }
    });
    try {
      Ui.shown(FolderTreeDialog.class);
      final AbstractButton cancel = Ui.find(dialog.getContentPane(), Messages.getString("button.cancel"));
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          cancel.requestFocusInWindow();
        }
      });
      waitFor(cancel, true);
      assertTrue(cancel.hasFocus());
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          Rectangle row = dialog.tree.getRowBounds(1);
          dialog.tree.dispatchEvent(new MouseEvent(dialog.tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON1));
          dialog.tree.dispatchEvent(new MouseEvent(dialog.tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON1));
        }
      });
      waitFor(cancel, false);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
      assertTrue(dialog.tree.hasFocus());
      assertTrue(dialog.selectButton.isEnabled());
      assertTrue(dialog.newFolderButton.isEnabled());
    } finally {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          dialog.dispose();
        }
      });
      shown.join(10000);
    }
  }
}
