package app.operator.dialogs.panels;

import app.operator.misc.SizeLimitPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
     * Event handler for the quota limit choice. When the first
     * entry of the choice is selected, the quota field is filled
     * from the customer settings (or with a default of 100) and then
     * reset to 0 before the customer settings are reloaded.
     */
    final class RClosure implements ActionListener
    {
        private CustomerDefaultsPanel2 panel;

        /**
		 * Instantiates a new closure.
		 *
		 * @param customerDefaultsPanel the customer defaults panel
		 */
		RClosure(CustomerDefaultsPanel2 customerDefaultsPanel) {
			panel = customerDefaultsPanel;
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public final void actionPerformed(ActionEvent event)
        {
            SizeLimitPanel quotaField;
            // The limit choice is read from the panel's own quotaField; the local is assigned here
            // but the later calls go back through the panel.
            boolean firstChoiceSelected = (quotaField = this.panel.quotaField).limitChoice.getSelectedIndex() == 0;

            if (firstChoiceSelected)
                if ((this.panel.customerSettings != null) && (this.panel.customerSettings.quotaBytes > 0L)) {
                    this.panel.quotaField.setLimit(this.panel.customerSettings.quotaBytes, this.panel.customerSettings.unit);
                    // This must run after the previous call: the field always ends at 0, in the
                    // same unit just set.
                    this.panel.quotaField.setLimit(0L, this.panel.customerSettings.unit);
                } else {
                    this.panel.quotaField.setLimit(100L, 2);
                    this.panel.quotaField.setLimit(0L, 2);
                }
            else if (this.panel.calculationMethodLabel.isEnabled()) {
                return;
            }
            // Runs after the first choice and after a later choice while the label is disabled.
            this.panel.loadCustomerSettings();
        }
    }
