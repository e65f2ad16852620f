/*
 * Opens StorageGroupDialog from the panel's browse button, then rebuilds the panel's group list
 * and restores the group that was selected before. The nested dialog is registered with the
 * panel's window tracker only while it is shown.
 */
package app.operator.dialogs.panels;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.operator.dialogs.extendfs.StorageGroupDialog;
import util.ComboItem;

final class BrowseButtonListener implements ActionListener
{

 private NewCustomerPanel dialog;

 BrowseButtonListener(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void actionPerformed(final ActionEvent evt)
 {
  // The id is saved before loadStorageGroups clears the list. Id 0 matches the default entry. If
  // the saved id is no longer listed, the first (default) entry stays selected.
  long group = 0L;   // storage group id
  if (dialog.storageGroupComboBox.getItemCount() > 0) group = ((ComboItem)dialog.storageGroupComboBox.getSelectedItem()).value;   // current group ID
  StorageGroupDialog dialog2;

  dialog2 = new StorageGroupDialog((Dialog)dialog.owner, dialog.api);
  dialog2.setLocationRelativeTo(dialog);   // center the dialog
  dialog.windowTracker.register(dialog2);   // tell the coordinator about this dialog
  dialog2.show();
  dialog.windowTracker.unregister(dialog2);   // this dialog is finished

  dialog.loadStorageGroups();
  for (int i = 0; i < dialog.storageGroupComboBox.getItemCount(); i++)
  {
   ComboItem item2 = (ComboItem)dialog.storageGroupComboBox.getItemAt(i);
   if (group == item2.value)
   {
    dialog.storageGroupComboBox.setSelectedIndex(i);
    break;
   }
  };

 }

}
