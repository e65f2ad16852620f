package ds.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the selected activity's description and log buttons when the table selection changes.
 */
final class AClosure6 implements ListSelectionListener {
  private ActivityLogDialog dialog;

  AClosure6(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void valueChanged(ListSelectionEvent event) {
    dialog.updateSelection();
  }
}
