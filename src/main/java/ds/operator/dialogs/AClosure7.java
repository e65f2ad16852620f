/*
 * As a ComponentAdapter, only these two component events reach the dialog; moved and hidden events
 * fall through to the adapter's empty methods.
 */
package ds.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards resize events to access$100 and shown events to access$200.
 */
final class AClosure7 extends ComponentAdapter {
  private ActivityLogDialog dialog;

  AClosure7(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void componentResized(ComponentEvent event) {
    ActivityLogDialog.access$100(dialog, event);
  }

  @Override
  public final void componentShown(ComponentEvent event) {
    ActivityLogDialog.access$200(dialog, event);
  }
}
