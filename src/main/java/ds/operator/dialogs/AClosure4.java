package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Client log button: opens the client log of the selected activity through access$1100.
 */
final class AClosure4 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure4(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$1100(dialog, event);
  }
}
