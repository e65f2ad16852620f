package app.operator.dialogs.panels;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import app.operator.misc.SizeLimitPanel;
import app.operator.misc.SpeedLimitPanel;
import util.DSUtils;
import ds.util.dialog.DefaultWizardPage;

/**
 * The client quota page of the new client wizard: it shows the quota, notification and bandwidth
 * controls of a ClientQuotaPanel2 (for a new client, clientId 0, with the owner's defaults) and
 * hands its controls out under the same names, so the wizard reads them when it creates the
 * client.
 */
public final class ClientQuotaPanel extends DefaultWizardPage {
	public final ClientQuotaPanel2 quotaPage;

	public final long clientId, ownerId;
	public final JPanel trialPanel;
	public final JCheckBox trialClientBox, enableQuotaBox, sendEmailBox,
			warning1Box, warning2Box, warning3Box;
	public final JComboBox calculationCombo;
	public final SizeLimitPanel quotaField;
	public final SpeedLimitPanel toSystemThrottle, fromSystemThrottle;
	public final NumberSpinner stopBackupSpinner, warning1Spinner,
			warning2Spinner, warning3Spinner;

	public ClientQuotaPanel(JDialog parentDialog, MessageHandler api,
			long clientId, long ownerId) {
		quotaPage = new ClientQuotaPanel2(parentDialog, api, clientId, ownerId);
		this.clientId = clientId;
		this.ownerId = ownerId;
		trialPanel = quotaPage.trialPanel;
		trialClientBox = quotaPage.trialClientBox;
		enableQuotaBox = quotaPage.enableQuotaBox;
		sendEmailBox = quotaPage.sendEmailBox;
		warning1Box = quotaPage.warning1Box;
		warning2Box = quotaPage.warning2Box;
		warning3Box = quotaPage.warning3Box;
		calculationCombo = quotaPage.calculationCombo;
		quotaField = quotaPage.quotaField;
		toSystemThrottle = quotaPage.toSystemThrottle;
		fromSystemThrottle = quotaPage.fromSystemThrottle;
		stopBackupSpinner = quotaPage.stopBackupSpinner;
		warning1Spinner = quotaPage.warning1Spinner;
		warning2Spinner = quotaPage.warning2Spinner;
		warning3Spinner = quotaPage.warning3Spinner;

		setLayout(new BorderLayout());
		add(quotaPage, BorderLayout.CENTER);
	}

	/** The help topic of the quota page. */
	@Override
	public final String getTitle() {
		return quotaPage.getHelpId();
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("editclien.parameters.clientquota");
	}

	/**
	 * The page can finish when its range fields are in bounds and both bandwidth limits are valid;
	 * the first throttle that fails gets the focus, as in the quota page's own save.
	 */
	@Override
	public final boolean isFinishable() {
		if (!DSUtils.validateRangeFields(quotaPage)) {
			return false;
		}
		if (!toSystemThrottle.validateInput()) {
			toSystemThrottle.requestFocus();
			return false;
		}
		if (!fromSystemThrottle.validateInput()) {
			fromSystemThrottle.requestFocus();
			return false;
		}
		return true;
	}
}
