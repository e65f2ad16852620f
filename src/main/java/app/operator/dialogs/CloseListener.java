/*
 * Forwards the dialog's window-closing event to HotfixDirDialog.access$000, which sets the result
 * to 0, hides the dialog and disposes it.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseListener
  extends WindowAdapter
{
  private HotfixDirDialog dialog;
  CloseListener(HotfixDirDialog dialog) { this.dialog = dialog; }
  @Override
  public final void windowClosing(WindowEvent e)  { HotfixDirDialog.access$000(dialog, e);
  }
}
