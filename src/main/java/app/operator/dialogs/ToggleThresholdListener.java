/*
 * Enables or disables the client quota controls of a SetDefaultsQuotaDialog from the quota field's
 * limit choice: index 0 disables them and any other index enables them. It then calls access$2100,
 * the method StartListener also reaches.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleThresholdListener implements ActionListener {
	private SetDefaultsQuotaDialog owner;

	ToggleThresholdListener(SetDefaultsQuotaDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean enabled;
		enabled = (owner.clientQuotaField.limitChoice.getSelectedIndex() != 0);
		owner.clientCalculationLabel.setEnabled(enabled);
		owner.clientCalculationCombo.setEnabled(enabled);
		owner.clientStopLevelLabel.setEnabled(enabled);
		owner.clientOverQuotaLabel.setEnabled(enabled);
		owner.clientStopLevelSpinner.setEnabled(enabled);
		owner.clientSendEmailCheckBox.setEnabled(enabled);
		// The send-email box follows the enabled state, so any earlier choice is lost on every
		// toggle.
		owner.clientSendEmailCheckBox.setSelected(enabled);
		if (!enabled) {
			// reset the values
			owner.clientQuotaField.setLimit(100L, 2);
			owner.clientQuotaField.setLimit(0L, 2);
			owner.clientStopLevelSpinner.setValue(10.0);
			owner.clientWarning1Spinner.setValue(75.0);
			owner.clientWarning2Spinner.setValue(85.0);
			owner.clientWarning3Spinner.setValue(95.0);
		}
		// There is no event to pass on here, so null is sent; access$2100 must accept a null
		// event.
		SetDefaultsQuotaDialog.access$2100(owner, null);
	}
}
