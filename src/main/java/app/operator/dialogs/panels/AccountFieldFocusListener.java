/*
 * Trims leading and trailing white space from the account number field each time that field loses
 * keyboard focus.
 */
package app.operator.dialogs.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class AccountFieldFocusListener extends FocusAdapter
{

 private NewCustomerPanel dialog;

 AccountFieldFocusListener(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void focusLost(final FocusEvent evt)
 {
  dialog.accountField.setText(dialog.accountField.getText().trim());
 }

}
