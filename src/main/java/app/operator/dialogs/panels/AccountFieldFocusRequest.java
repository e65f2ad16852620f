/*
 * Moves keyboard focus to the account number field; the panel queues it on the event thread with
 * invokeLater.
 */
package app.operator.dialogs.panels;

final class AccountFieldFocusRequest implements Runnable
{

 private NewCustomerPanel dialog;

 AccountFieldFocusRequest(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void run()
 {
  dialog.accountField.requestFocus();
 }

}
