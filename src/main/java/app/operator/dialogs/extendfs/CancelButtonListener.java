package app.operator.dialogs.extendfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without sending any request.
 */
final class CancelButtonListener implements ActionListener {

  /**
   * The dialog object.
   */
  private EmptyTrashDialog dialog;

  /**
   * Construct a new CancelButtonListener.
   *
   * @param d The dialog.
   */
  CancelButtonListener(EmptyTrashDialog d) {
    dialog = d;
  }

  /**
   * CancelButton action event handler.
   *
   * @param e The action event.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    EmptyTrashDialog myDialog = dialog;

    // Dispose of dialog.
    dialog.setVisible(false);
    myDialog.dispose();
  }
}
