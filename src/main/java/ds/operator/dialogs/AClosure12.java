package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Number browse button: picks a customer or client through access$700.
 */
final class AClosure12 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure12(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$700(dialog, event);
  }
}
