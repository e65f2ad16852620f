package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Find: runs the search through access$900.
 */
final class AClosure2 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure2(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$900(dialog, event);
  }
}
