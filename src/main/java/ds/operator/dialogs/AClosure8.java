/*
 * The ActivityLogDialog set at construction receives the event; all other window events use
 * WindowAdapter's empty default methods.
 */
package ds.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window-closing event to access$300.
 */
final class AClosure8 extends WindowAdapter {
  private ActivityLogDialog dialog;

  AClosure8(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void windowClosing(WindowEvent event) {
    ActivityLogDialog.access$300(dialog, event);
  }
}
