/*
 * Action listener that hands each action event to ClientInfoExportDialog.access$1200 along with
 * the dialog it holds.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IClosure5 implements ActionListener {
  private ClientInfoExportDialog dialog;

  IClosure5(ClientInfoExportDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    ClientInfoExportDialog.access$1200(this.dialog, event);
  }
}
