package app.operator.dialogs.extendfs;

import wire.api.SessionSummary;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import util.ComboItem;
import util.DSUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Validates the range fields, sends the empty-trash request and closes the dialog unless the
 * server reports an error.
 */
final class EmptyButtonListener implements ActionListener {

  /**
   * The dialog object.
   */
  private EmptyTrashDialog dialog;

  /**
   * Construct a new EmptyButtonListener.
   *
   * @param d The dialog.
   */
  EmptyButtonListener(EmptyTrashDialog d) {
    dialog = d;
  }

  /**
   * EmptyButton action event handler.
   *
   * @param e The action event.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    EmptyTrashDialog myDialog = dialog;

    // Validate input
    if (DSUtils.validateRangeFields(myDialog)) {
      try {
        // Perform action
        SessionSummary ss = new SessionSummary();

        // Guard against an empty or hidden combo; startTime is then left at its default.
        if (dialog.folderCombo.getItemCount() > 0) {
          ss.startTime = (((ComboItem) dialog.folderCombo.getSelectedItem()).value);
        }

        ss.endTime = dialog.targetId;
        // Converts the spinner value to an int, dropping any fraction, for example 7.9 becomes 7.
        ss.width = new Double(dialog.daysField.textField.getValue()).intValue();
        ss.height = new Double(dialog.threadField.textField.getValue()).intValue();

        dialog.api.sendAndRemove(ss, SessionSummary.EMPTY_TRASH);

        // Show response
        if (ErrorDialogs.reportError(dialog, ss) != 0) {
          return;
        }
      } catch (Exception ex) {
        ExceptionHandler.printException(ex);
      }

      // Dispose of dialog.
      myDialog.setVisible(false);
      myDialog.dispose();
    }
  }
}
