/*
 * Holds one ActivityLogDialog, fixed at construction, and passes each action event together with
 * it to the static hook.
 */
package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button: closes the dialog through access$1200.
 */
final class AClosure5 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure5(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$1200(dialog, event);
  }
}
