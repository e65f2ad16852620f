package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Customer radio: relabels the number field through access$500.
 */
final class AClosure10 implements ActionListener {
  private ActivityLogDialog dialog;

  AClosure10(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ActivityLogDialog.access$500(dialog, event);
  }
}
