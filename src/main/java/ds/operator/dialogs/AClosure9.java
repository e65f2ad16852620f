package ds.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the activity table to access$400.
 */
final class AClosure9 extends MouseAdapter {
  private ActivityLogDialog dialog;

  AClosure9(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    ActivityLogDialog.access$400(dialog, event);
  }
}
