/*
 * Enables or disables the customer quota controls of a SetDefaultsQuotaDialog from the quota
 * field's limit choice: index 0 disables them and any other index enables them. It then calls the
 * dialog's access$1000, the same method ApplyListener triggers.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleEnableListener implements ActionListener {
	private SetDefaultsQuotaDialog owner;

	ToggleEnableListener(SetDefaultsQuotaDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean enabled;
		enabled = (owner.customerQuotaField.limitChoice.getSelectedIndex() != 0);
		owner.customerCalculationLabel.setEnabled(enabled);
		owner.customerCalculationCombo.setEnabled(enabled);
		owner.customerStopLevelLabel.setEnabled(enabled);
		owner.customerOverQuotaLabel.setEnabled(enabled);
		owner.customerStopLevelSpinner.setEnabled(enabled);
		owner.customerSendEmailCheckBox.setEnabled(enabled);
		// The send-email box follows the enabled state, so any earlier choice is lost on every
		// toggle.
		owner.customerSendEmailCheckBox.setSelected(enabled);
		if (!enabled) {
			// reset the values
			owner.customerQuotaField.setLimit(500L, 2);
			owner.customerQuotaField.setLimit(0L, 2);
			owner.customerStopLevelSpinner.setValue(10.0);
			owner.customerWarning1Spinner.setValue(75.0);
			owner.customerWarning2Spinner.setValue(85.0);
			owner.customerWarning3Spinner.setValue(95.0);
		}
		// There is no event to pass on here, so null is sent; access$1000 must accept a null
		// event.
		SetDefaultsQuotaDialog.access$1000(owner, null);
	}
}
