/*
 * Opens BackupPolicyDialog preloaded with the panel's backupPolicy string. The dialog's policy is
 * copied back into the panel only when getCursorType returns 1; any other result leaves the
 * panel's policy unchanged. The dialog is registered with the window tracker while it is shown.
 */
package app.operator.dialogs.panels;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ds.operator.dialogs.BackupPolicyDialog;

final class EditBackupPolicyListener implements ActionListener
{

 private NewCustomerPanel dialog;

 EditBackupPolicyListener(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void actionPerformed(final ActionEvent evt)
 {
  BackupPolicyDialog dialog2;
  dialog2 = new BackupPolicyDialog((Dialog)dialog.owner, dialog.api);
  dialog2.setPolicy(dialog.backupPolicy);
  dialog.windowTracker.register(dialog2);   // window coordinator knows about this dialog
  dialog2.setLocationRelativeTo(dialog);
  dialog2.show();
  dialog.windowTracker.unregister(dialog2);   // coordinator no longer cares about this dialog
  if (dialog2.getCursorType() == 1) dialog.backupPolicy = dialog2.getPolicy();
 }

}
