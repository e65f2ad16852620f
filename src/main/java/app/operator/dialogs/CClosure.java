package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.operator.misc.SizeLimitPanel;

import ds.errmsg.ExceptionHandler;

/**
 * Handles the limit-choice change, syncing the method, sliders, checkboxes and enabled state with
 * the quota.
 */
final class CClosure implements ActionListener
{

	private EditCustomerQuotaDialog dialog;

	CClosure(EditCustomerQuotaDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		SizeLimitPanel sizeLimitPanel;
		// On choice 0, put the quota's limit (or a default) back into the limit field
		sizeLimitPanel = dialog.clientQuotaField;
		// Choice 0 refills the limit field from the quota, or 100 with unit 2 when absent.
		if (sizeLimitPanel.limitChoice.getSelectedIndex() == 0)
		{
			if ((dialog.customerQuota != null) && (dialog.customerQuota.limit > 0))
			{
				dialog.clientQuotaField.setLimit(dialog.customerQuota.limit, dialog.customerQuota.unit);
				dialog.clientQuotaField.setLimit(0, dialog.customerQuota.unit);
			}
			else
			{
				dialog.clientQuotaField.setLimit(100, 2);
				dialog.clientQuotaField.setLimit(0, 2);
			}
		}
		else
		{
			// Other choices stop here when the method label is already enabled, so reselecting
			// changes nothing.
			if (dialog.clientMethodLabel.isEnabled()) return;
		}
		EditCustomerQuotaDialog dialog = this.dialog;
		try
		{
			// A method other than 0, 1 or 2 leaves the combo selection unchanged.
			if (dialog.customerQuota != null)
			{
			if (dialog.customerQuota.method == 0L)
			{
				dialog.clientMethodCombo.setSelectedIndex(0);
			}
			else if (dialog.customerQuota.method == 1L)
			{
				dialog.clientMethodCombo.setSelectedIndex(1);
			}
			else if (dialog.customerQuota.method == 2L)
			{
				dialog.clientMethodCombo.setSelectedIndex(2);
			}
			dialog.clientStopLevelSlider.setValue(dialog.customerQuota.clientStopLevel);
			dialog.clientWarning1Slider.setValue(dialog.customerQuota.clientWarning1);
			dialog.clientWarning2Slider.setValue(dialog.customerQuota.clientWarning2);
			dialog.clientWarning3Slider.setValue(dialog.customerQuota.clientWarning3);
			}
			sizeLimitPanel = dialog.clientQuotaField;
			// Index 1 of the limit choice turns on all the quota controls below.
			boolean bool = sizeLimitPanel.limitChoice.getSelectedIndex() == 1;
			// With a stored limit, the checkboxes follow the flag bits 0x80, 0x200, 0x400 and
			// 0x800.
			if ((dialog.customerQuota != null) && (dialog.customerQuota.limit > 0L))
			{
				dialog.clientSendEmailBox.setSelected((dialog.customerQuota.flags & 0x80) != 0L);
				dialog.clientWarning1Box.setSelected((dialog.customerQuota.flags & 0x200) != 0L);
				dialog.clientWarning2Box.setSelected((dialog.customerQuota.flags & 0x400) != 0L);
				dialog.clientWarning3Box.setSelected((dialog.customerQuota.flags & 0x800) != 0L);
			}
			else
			{
				dialog.clientSendEmailBox.setSelected(bool);
				dialog.clientWarning1Box.setSelected(bool);
				dialog.clientWarning2Box.setSelected(bool);
				dialog.clientWarning3Box.setSelected(bool);
			}
			dialog.clientMethodLabel.setEnabled(bool);
			dialog.clientStopLevelLabel.setEnabled(bool);
			dialog.clientOverLabel.setEnabled(bool);
			dialog.clientStopBackupLabel.setEnabled(bool);
			dialog.clientStopLevelSlider.setEnabled(bool);
			dialog.clientMethodCombo.setEnabled(bool);
			dialog.clientSendEmailBox.setEnabled(bool);
			// The initializing flag is set only around this initialize call, keeping the restored
			// checkbox state.
			if ((bool) && (dialog.clientSendEmailBox.isSelected()))
			{
				dialog.initializing = true;
				dialog.initialize();
				dialog.initializing = false;
			}
			else
			{
				// Otherwise every notification box is cleared before the dialog state is rebuilt.
				dialog.clientSendEmailBox.setSelected(false);
				dialog.clientWarning1Box.setSelected(false);
				dialog.clientWarning2Box.setSelected(false);
				dialog.clientWarning3Box.setSelected(false);
				dialog.initialize();
			}
		}
		catch (Exception ex)
		{
			// Any failure is only logged; the controls stay partly updated.
			ExceptionHandler.printException(ex);
		}
	}

}
