/*
 * Trims leading and trailing white space from the company field each time that field loses
 * keyboard focus.
 */
package app.operator.dialogs.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class CompanyFieldFocusListener extends FocusAdapter
{

 private NewCustomerPanel dialog;

 CompanyFieldFocusListener(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void focusLost(final FocusEvent evt)
 {
  dialog.companyField.setText(dialog.companyField.getText().trim());   // trim white space
 }

}
