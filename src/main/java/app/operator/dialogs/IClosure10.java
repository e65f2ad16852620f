/*
 * Window adapter that passes each window-closing event to ClientInfoExportDialog.access$100 for
 * the dialog it was constructed with.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class IClosure10 extends WindowAdapter {
  private ClientInfoExportDialog dialog;

  IClosure10(ClientInfoExportDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void windowClosing(WindowEvent event) {
    ClientInfoExportDialog.access$100(this.dialog, event);
  }
}
