package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Backup set button: picks a backup set through access$800.
 */
final class AClosure13 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure13(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$800(dialog, event);
  }
}
