package app.operator.dialogs.extendfs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the dialog without sending anything when the user closes the window.
 */
final class WindowCloseListener extends WindowAdapter {

  /**
   * The dialog object.
   */
  private EmptyTrashDialog dialog;

  /**
   * Construct a new WindowCloseListener.
   *
   * @param d The dialog.
   */
  WindowCloseListener(EmptyTrashDialog d) {
    dialog = d;
  }

  /**
   * Window closing event handler.
   *
   * @param e The window event.
   */
  @Override
  public final void windowClosing(WindowEvent e) {
    EmptyTrashDialog myDialog = dialog;

    // Dispose of dialog.
    dialog.setVisible(false);
    myDialog.dispose();
  }
}
