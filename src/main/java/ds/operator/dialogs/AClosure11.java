package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Client radio: relabels the number field through access$600.
 */
final class AClosure11 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure11(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$600(dialog, event);
  }
}
