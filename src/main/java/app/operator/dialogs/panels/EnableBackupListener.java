/*
 * Keeps the edit-policy button's enabled state in step with the enable-backup check box each time
 * that box is clicked.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableBackupListener implements ActionListener
{

 private NewCustomerPanel dialog;

 EnableBackupListener(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void actionPerformed(final ActionEvent evt)
 {
  dialog.editBackupPolicyButton.setEnabled(dialog.enableBackupCheckBox.isSelected());
 }

}
