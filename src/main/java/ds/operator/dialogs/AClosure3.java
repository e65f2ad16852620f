package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event log button: opens the event log of the selected activity through access$1000.
 */
final class AClosure3 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure3(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$1000(dialog, event);
  }
}
