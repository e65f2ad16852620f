/*
 * List selection listener that forwards each selection change to
 * ClientInfoExportDialog.access$800, together with the dialog given at construction.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class IClosure17 implements ListSelectionListener {
  private ClientInfoExportDialog dialog;

  IClosure17(ClientInfoExportDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void valueChanged(ListSelectionEvent event) {
    ClientInfoExportDialog.access$800(this.dialog, event);
  }
}
