/*
 * Shows and edits the primary and emergency license server settings in a modal dialog that works
 * through the message API. The constructor builds the Swing form with default values. initialize
 * then sends a DetailMessage to read the current settings and copies the reply into the address
 * fields, the port and minute spinners and the two status icons. The Update button checks the
 * inputs, copies them into a new DetailMessage, sends it, and closes the dialog unless the reply
 * carries an error. Cancel and the window close box only hide and dispose the dialog. The api
 * field must be assigned before initialize runs, because both the read and the write go through
 * it.
 */
package app.operator.misc;

import wire.api.DetailMessage;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/********************************************************************
* Dialog lets user edit the primary and emergency license server settings.
*********************************************************************/
public final class LicenseServerDialog extends BaseDialog {

	/********************************************************************
	* Constructor takes a reference to the message API.
	*********************************************************************/
	public LicenseServerDialog(Frame parent, boolean modal, MessageHandler api) {
		// The dialog is always modal: true is passed to BaseDialog whatever the modal argument
		// holds.
		super(parent, true);

		// Create display components.
		initComponents();

		// Initialize data values from message server.
		this.api = api;
		// initialize sends through api, so it must follow the assignment above. The field's null
		// initializer has already run, right after the superclass constructor, so swapping these
		// two lines would throw inside initialize, where the exception is only printed.
		initialize();
	}

	/********************************************************************
	* Initialize the data fields.
	*********************************************************************/
	private void initialize()  {
		// Any exception from the request or the field setters is caught and printed, and the
		// dialog stays open with whatever values were set up to that point.
		try {
			// Request the current license server settings.
			DetailMessage msg = new DetailMessage();
			// The reply is read back from msg itself afterwards, so sendAndRemove fills this same
			// object. This read passes DetailMessage.COUNT_FIELD, while the update in
			// updateButtonActionPerformed passes NAME_FIELD.
			api.sendAndRemove(msg, DetailMessage.COUNT_FIELD);

			// Report any error and return.
			if(ErrorDialogs.reportError(this, msg) != 0) {
				// A nonzero result from reportError means an error was shown; the fields then keep
				// their initComponents defaults, such as port 4417, interval 30 and switch time
				// 60.
				return;
			}

			// Initialize data fields.
			addrField.setText(msg.author);
			// With the line above, the reply fields are copied across: author and revision fill
			// the primary address and port, owner and priority the emergency ones, weight the
			// retry interval and depth the switch time. The update sends them back under different
			// field names.
			portField.setValue(msg.revision);
			addrField2.setText(msg.owner);
			port2Field.setValue(msg.priority);
			intervalField.setValue(msg.weight);
			switchField.setValue(msg.depth);
			// Bit 0x01 of rank shows the primary panel's green icon and bit 0x02 the emergency
			// panel's. For example, rank 3 shows both icons, rank 2 only the emergency one, and
			// rank 0 hides both.
			iconLabel.setVisible((msg.rank & 0x01) != 0);
			iconLabel2.setVisible((msg.rank & 0x02) != 0);
		}
		catch(Exception e) { ExceptionHandler.printException(e); }
	}

	/********************************************************************
	* Link to the HTML help topic describing this dialog.
	* @return HelpTopic string tag.
	*********************************************************************/
	@Override
	public final String getDefaultTitle()  {
		// Returns a help topic tag, not a window title; the visible title is set from the resource
		// bundle in initComponents.
		return ds.help.HelpTopics.licenseServer;
	}

	/**
	 * Message API used for both the read in initialize and the write in
	 * updateButtonActionPerformed; it is package visible and null until the constructor assigns
	 * it.
	 */
	MessageHandler api = null;

	/********************************************************************
	* Class include variables and functions specific to generated forms.<br>
	* Do Not Change.
	*********************************************************************/
	private void initComponents() {//GEN-BEGIN:initComponents
		// Builds a three-row GridBag layout: the primary panel in row 0, the emergency panel in
		// row 1 and the buttons in row 2. Each server panel has an address row, a port row, a
		// minutes row and a status icon.
		serverPanel = new javax.swing.JPanel();
		addrLabel = new javax.swing.JLabel();
		addrField = new StyledTextField();
		portLabel = new javax.swing.JLabel();
		portField = new NumberSpinner();
		intervalLabel = new javax.swing.JLabel();
		intervalField = new NumberSpinner();
		minutesLabel = new javax.swing.JLabel();
		iconLabel = new javax.swing.JLabel();
		emergencyPanel = new javax.swing.JPanel();
		addrLabel2 = new javax.swing.JLabel();
		addrField2 = new StyledTextField();
		port2Label = new javax.swing.JLabel();
		port2Field = new NumberSpinner();
		switchLabel = new javax.swing.JLabel();
		switchField = new NumberSpinner();
		minutesLabel2 = new javax.swing.JLabel();
		iconLabel2 = new javax.swing.JLabel();
		buttonPanel = new javax.swing.JPanel();
		updateButton = new IconButton();
		cancelButton = new IconButton();

		// Title and labels come from the OperatorMsg bundle; a missing key makes getString throw
		// MissingResourceException, and the form is then not built.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
		setTitle(bundle.getString("licserver.title"));
		setName("LicenseServer");
		setResizable(false);
		// Closing the window runs closeDialog, which hides and disposes the dialog the same way
		// Cancel does, without sending anything.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		getContentPane().setLayout(new java.awt.GridBagLayout());

		serverPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("dslic.server.primary")));
		// Both server panels use the same fixed 480 by 140 minimum and preferred size, so they
		// line up one above the other and pack sizes the window from them.
		serverPanel.setMinimumSize(new java.awt.Dimension(480, 140));
		serverPanel.setPreferredSize(new java.awt.Dimension(480, 140));
		serverPanel.setLayout(new java.awt.GridBagLayout());

		addrLabel.setLabelFor(addrField);
		addrLabel.setText(bundle.getString("licserver.addr"));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(addrLabel, gridBagConstraints1);

		addrField.setMinimumSize(new java.awt.Dimension(300, 23));
		addrField.setPreferredSize(new java.awt.Dimension(300, 23));
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		// The address field spans columns 1 to 3, so it covers the width of the port spinner, the
		// minutes label and the icon column below it.
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(addrField, gridBagConstraints2);

		portLabel.setLabelFor(portField);
		portLabel.setText(bundle.getString("licserver.port"));
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(portLabel, gridBagConstraints3);

		// The port accepts 1 to 65535, with five integer digits to match; 4417 is only the default
		// shown until the server reply replaces it.
		portField.setMaximum(65535.0);
		portField.setMinimum(1.0);
		portField.setMinimumSize(new java.awt.Dimension(100, 23));
		portField.setValue(4417.0);
		portField.setIntegerDigits(5);
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(portField, gridBagConstraints4);

		intervalLabel.setLabelFor(intervalField);
		intervalLabel.setText(bundle.getString("licserver.interval"));
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(intervalLabel, gridBagConstraints5);

		// The retry interval runs from 1 to 60 minutes with two digits and a default of 30. The
		// Update check compares the switch time against twice this value.
		intervalField.setMaximum(60.0);
		intervalField.setMinimum(1.0);
		intervalField.setMinimumSize(new java.awt.Dimension(100, 23));
		intervalField.setValue(30.0);
		intervalField.setIntegerDigits(2);
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(intervalField, gridBagConstraints6);

		minutesLabel.setText(bundle.getString("common.minutes"));
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints7.weightx = 1.0;
		// Zero left and right insets keep the minutes text right beside its spinner.
		gridBagConstraints7.insets = new java.awt.Insets(5, 0, 5, 0);
		serverPanel.add(minutesLabel, gridBagConstraints7);

		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setIcon(IconCatalog.semGreen);
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		// The icon sits in column 3 and spans the port and interval rows; initialize hides it when
		// bit 0x01 of the reply's rank is clear.
		gridBagConstraints8.gridx = 3;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.gridheight = 2;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		serverPanel.add(iconLabel, gridBagConstraints8);

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.weighty = 1.0;
		gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(serverPanel, gridBagConstraints9);

		// The emergency panel repeats the primary panel's grid, with the switch time in place of
		// the retry interval.
		emergencyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("dslic.server.emergency")));
		emergencyPanel.setMinimumSize(new java.awt.Dimension(480, 140));
		emergencyPanel.setPreferredSize(new java.awt.Dimension(480, 140));
		emergencyPanel.setLayout(new java.awt.GridBagLayout());

		addrLabel2.setLabelFor(addrField2);
		addrLabel2.setText(bundle.getString("licserver.addr2"));
		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(addrLabel2, gridBagConstraints10);

		addrField2.setMinimumSize(new java.awt.Dimension(300, 23));
		addrField2.setPreferredSize(new java.awt.Dimension(300, 23));
		java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.gridwidth = 3;
		gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(addrField2, gridBagConstraints11);

		port2Label.setLabelFor(port2Field);
		port2Label.setText(bundle.getString("licserver.port2"));
		java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(port2Label, gridBagConstraints12);

		// The emergency port uses the same 1 to 65535 range and the same 4417 default as the
		// primary port.
		port2Field.setMaximum(65535.0);
		port2Field.setMinimum(1.0);
		port2Field.setMinimumSize(new java.awt.Dimension(100, 23));
		port2Field.setValue(4417.0);
		port2Field.setIntegerDigits(5);
		java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.gridwidth = 2;
		gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints13.weightx = 1.0;
		gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(port2Field, gridBagConstraints13);

		switchLabel.setLabelFor(switchField);
		switchLabel.setText(bundle.getString("licserver.switch"));
		java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 2;
		gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(switchLabel, gridBagConstraints14);

		// The switch time runs from 10 to 120 minutes with three digits and a default of 60. With
		// the default interval of 30, this default just meets the rule that the switch time be at
		// least twice the interval.
		switchField.setMaximum(120.0);
		switchField.setMinimum(10.0);
		switchField.setMinimumSize(new java.awt.Dimension(100, 23));
		switchField.setValue(60.0);
		switchField.setIntegerDigits(3);
		java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 1;
		gridBagConstraints15.gridy = 2;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(switchField, gridBagConstraints15);

		minutesLabel2.setText(bundle.getString("common.minutes"));
		java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
		gridBagConstraints16.gridx = 2;
		gridBagConstraints16.gridy = 2;
		gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints16.weightx = 1.0;
		gridBagConstraints16.insets = new java.awt.Insets(5, 0, 5, 0);
		emergencyPanel.add(minutesLabel2, gridBagConstraints16);

		iconLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		// initialize shows this icon only when bit 0x02 of rank is set.
		iconLabel2.setIcon(IconCatalog.semGreen);
		java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
		gridBagConstraints17.gridx = 3;
		gridBagConstraints17.gridy = 1;
		gridBagConstraints17.gridheight = 2;
		gridBagConstraints17.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
		emergencyPanel.add(iconLabel2, gridBagConstraints17);

		java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 1;
		gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.weighty = 1.0;
		gridBagConstraints18.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(emergencyPanel, gridBagConstraints18);

		buttonPanel.setLayout(new java.awt.GridBagLayout());

		updateButton.setIcon(IconCatalog.buttonOk);
		updateButton.setText(ds.errmsg.Messages.getString("button.update"));
		updateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				updateButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 2;
		// Update is anchored east and Cancel west, each with weight 1, so the two buttons meet at
		// the centre of the button panel.
		gridBagConstraints19.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints19.weightx = 1.0;
		gridBagConstraints19.insets = new java.awt.Insets(5, 10, 5, 10);
		buttonPanel.add(updateButton, gridBagConstraints19);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(ds.errmsg.Messages.getString("button.cancel"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
		gridBagConstraints20.gridx = 1;
		gridBagConstraints20.gridy = 2;
		gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints20.weightx = 1.0;
		gridBagConstraints20.insets = new java.awt.Insets(5, 10, 5, 10);
		buttonPanel.add(cancelButton, gridBagConstraints20);

		java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 2;
		gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(buttonPanel, gridBagConstraints21);

		// pack sizes the window from the preferred sizes; the buttons are handed to
		// DSUtils.equalizeButtonWidths only after that.
		pack();

		DSUtils.equalizeButtonWidths(new JButton[] { updateButton, cancelButton });

		// Each label bound to a field with setLabelFor is passed to applyMnemonic; the two minutes
		// labels have no linked field and are left out.
		HtmlExportUtils.applyMnemonic(addrLabel);
        HtmlExportUtils.applyMnemonic(portLabel);
        HtmlExportUtils.applyMnemonic(addrLabel2);
        HtmlExportUtils.applyMnemonic(port2Label);
		HtmlExportUtils.applyMnemonic(intervalLabel);
        HtmlExportUtils.applyMnemonic(switchLabel);
	}//GEN-END:initComponents

	/**
	 * The checks run in order, and each failure returns with the dialog still open: first the
	 * range check of all spinners, then a non-empty primary address, then the switch-time rule
	 * when an emergency address is filled in.
	 */
	private void updateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateButtonActionPerformed
		// Ensure all numeric fields contain valid numbers.
		if(DSUtils.validateRangeFields(this) == false) {
			return;
		}
		// Validate name address fields.
		if(addrField.getText().trim().length() <= 0) {
			// Whitespace-only text counts as empty because of trim; only emptiness is checked
			// here, not the form of the address.
			ErrorDialogs.showMessage(this, ds.errmsg.Messages.getString("exportclientreg.enter.valid.ip"));
			addrField.requestFocus();
			return;
		}
		// Validate emergency address field; only do so if emergency address is filled in
		if(addrField2.getText().trim().length() > 0) {
			// Both values pass through Double and are truncated by longValue, so an entry such as
			// 30.9 counts as 30.
			long loop = (long) new Double(intervalField.textField.getValue()).longValue();	// Retry loop minutes.
			long fail = (long) new Double(switchField.textField.getValue()).longValue();  	// Switch to emergency minutes.
			// The switch time must be at least twice the retry interval. With interval 30, a
			// switch time of 59 is rejected and 60 accepted. With interval 60, only 120 passes,
			// given the 120 maximum. A blank emergency address skips this rule.
			if(fail < (2 * loop)) {
				ErrorDialogs.showMessage(this, ds.errmsg.Messages.getString("licserver.switch.invalid"));
				switchField.requestFocus();
				return;
			}
		}
		// Send updated values to message server thru MessageHandler.
		try {
			// The glass pane is shown while the request is sent and hidden again in finally,
			// whether the send succeeds, returns on an error or throws.
			getGlassPane().setVisible(true);

			DetailMessage msg = new DetailMessage();
			// The trimmed addresses and truncated numbers go out as title, size, description,
			// modified, created and expires, names that differ from those read in initialize.
			msg.title = addrField.getText().trim();
			msg.size = (long) new Double(portField.textField.getValue()).longValue();
			msg.description = addrField2.getText().trim();
			msg.modified = (long) new Double(port2Field.textField.getValue()).longValue();
			msg.created = (long) new Double(intervalField.textField.getValue()).longValue();
			msg.expires = (long) new Double(switchField.textField.getValue()).longValue();
			// This write passes NAME_FIELD where initialize passes COUNT_FIELD; any error comes
			// back on the same msg object.
			api.sendAndRemove(msg,	DetailMessage.NAME_FIELD);

			// Report and return on error.
			if(ErrorDialogs.hasMessage(msg)) {
				// An error reply leaves the dialog open so the user can correct the values; the
				// finally block still hides the glass pane.
				ErrorDialogs.alertMessage(this, msg);
				return;
			}

			// Inform user about the license server reconnection.
			ErrorDialogs.showMessage(this, ds.errmsg.Messages.getString("licserver.reconnect.info"), JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception e) { ExceptionHandler.printException(e); }
		finally { getGlassPane().setVisible(false); }

		// Quit dialog.
		setVisible(false);
		// The dialog closes after a successful update, and also after an exception caught and
		// printed above, because the catch does not return.
		dispose();
	}//GEN-LAST:event_updateButtonActionPerformed

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Cancel drops any edits; nothing is sent to the server.
		setVisible(false);
		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
		setVisible(false);
		dispose();
	}//GEN-LAST:event_closeDialog

	 // Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton updateButton;
	private javax.swing.JLabel minutesLabel;
	private javax.swing.JLabel minutesLabel2;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel emergencyPanel;
	private javax.swing.JPanel serverPanel;
	private javax.swing.JLabel addrLabel;
	private javax.swing.JLabel addrLabel2;
	private javax.swing.JLabel intervalLabel;
	private javax.swing.JLabel portLabel;
	private javax.swing.JLabel port2Label;
	private javax.swing.JLabel switchLabel;
	/**
	 * The spinners and address fields are package visible, unlike the other components, so code in
	 * app.operator.misc can reach them.
	 */
	NumberSpinner intervalField;
	NumberSpinner portField;
	NumberSpinner port2Field;
	NumberSpinner switchField;
	private javax.swing.JLabel iconLabel2;
	private javax.swing.JLabel iconLabel;
	StyledTextField addrField;
	StyledTextField addrField2;
	// End of variables declaration//GEN-END:variables
}
