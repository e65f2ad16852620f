/*
 * Modal dialog that shows and edits the billing server registration. The constructor lays out the
 * form, then asks the server for the current registration with EmptyPacket.ENTRY_1 and loads the
 * IP text and flags from the first reply record. Bit 0 of flags drives the controls: when set, the
 * IP field is locked and Unregister works; when clear, Unregister is disabled. Unregister only
 * clears the bit locally. OK checks the IP, then sends it with the whole flags value through
 * EmptyPacket.ENTRY_0.
 */
package ds.operator.dialogs.billing;

import messaging.api.abstractapi.MessageHandler;
import wire.api.BlobRecord3;
import wire.api.EmptyPacket;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import util.FocusHelper;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class BillingDialog extends BaseDialog {
	/**
	 * Used twice, once in the constructor to load the registration and once by OK to save it.
	 */
	final MessageHandler api;

	// bit 0 marks a registered billing server
	long flags;
	
	private IconButton cancelButton;
	IconButton okButton;
	IconButton unregisterButton;
	private JLabel statusLabel;
	private JLabel ipLabel;
	private JPanel serverPanel;
	private JLabel infoLabel;
	StyledTextField ipInput;
	JTextField statusField;

	public BillingDialog(Frame frame, MessageHandler api) {
		super(frame, true);
		this.api = api;
		// Stays 0 until the registration is loaded, so a failed load acts as unregistered.
		this.flags = 0L;
		//{{INIT_CONTROLS
		final BillingDialog dialog = this;
		serverPanel = new JPanel();
		ipLabel = new JLabel();
		ipInput = new StyledTextField();
		statusLabel = new JLabel();
		statusField = new JTextField();
		unregisterButton = new IconButton();
		okButton = new IconButton();
		cancelButton = new IconButton();
		infoLabel = new JLabel();
		//}}

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		
		ResourceBundle zResource = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
		setTitle(zResource.getString("ds.setup.billing.title"));
		getContentPane().setLayout(new GridBagLayout());
		serverPanel.setBorder(BorderFactory.createTitledBorder(zResource.getString("ds.setup.billing.billingserver")));
		serverPanel.setLayout(new GridBagLayout());
		
		ipLabel.setText(Messages.getString("billingregstatus.ip"));
		GridBagConstraints gbcIpLabel;
		gbcIpLabel = new GridBagConstraints();
		gbcIpLabel.gridx = 0;
		gbcIpLabel.gridy = 0;
		gbcIpLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcIpLabel.anchor = GridBagConstraints.WEST;
		gbcIpLabel.insets = new Insets(10, 10, 5, 5);
		serverPanel.add(ipLabel, gbcIpLabel);
		
		ipInput.setRequiresContent(true);
		GridBagConstraints gbcIpInput;
		gbcIpInput = new GridBagConstraints();
		gbcIpInput.gridx = 1;
		gbcIpInput.gridy = 0;
		gbcIpInput.gridwidth = 2;
		gbcIpInput.fill = GridBagConstraints.HORIZONTAL;
		gbcIpInput.anchor = GridBagConstraints.WEST;
		gbcIpInput.weightx = 1.0;
		gbcIpInput.insets = new Insets(10, 5, 5, 10);
		serverPanel.add(ipInput, gbcIpInput);
		
		statusLabel.setText(Messages.getString("blmregstatus.status"));
		GridBagConstraints gbcStatusLabel;
		gbcStatusLabel = new GridBagConstraints();
		gbcStatusLabel.gridx = 0;
		gbcStatusLabel.gridy = 1;
		gbcStatusLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcStatusLabel.anchor = GridBagConstraints.WEST;
		gbcStatusLabel.weighty = 1.0;
		gbcStatusLabel.insets = new Insets(10, 10, 10, 5);
		serverPanel.add(statusLabel, gbcStatusLabel);
		
		statusField.setEditable(false);
		// Setting the minimum, maximum and preferred size to the same 100x19 keeps the field from
		// growing or shrinking with its text or the window.
		statusField.setMaximumSize(new Dimension(100, 19));
		statusField.setMinimumSize(new Dimension(100, 19));
		statusField.setPreferredSize(new Dimension(100, 19));
		
		GridBagConstraints gbcStatusField;
		gbcStatusField = new GridBagConstraints();
		gbcStatusField.gridx = 1;
		gbcStatusField.gridy = 1;
		gbcStatusField.fill = GridBagConstraints.HORIZONTAL;
		gbcStatusField.anchor = GridBagConstraints.WEST;
		gbcStatusField.weightx = 1.0;
		gbcStatusField.insets = new Insets(10, 5, 10, 5);
		serverPanel.add(statusField, gbcStatusField);
		
		unregisterButton.setIcon(IconCatalog.buttonDisconnect);
		unregisterButton.setText(Messages.getString("ds.setup.billing.unregister"));
		unregisterButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears only bit 0 and keeps the other bits, so flags 5 becomes 4. Nothing is
					// sent here; the change reaches the server only when OK sends flags with the
					// bit cleared, so Cancel after Unregister leaves the registration as it was.
					if ((flags & 1L) != 0L) {
						statusField.setText(Messages.getString("ds.setup.billing.unregistered"));
						flags &= ~1L;
						unregisterButton.setEnabled(false);
						ipInput.setEditable(true);
						okButton.setEnabled(true);	
					}
				}
			});
		GridBagConstraints gbcUnregisterButton;
		gbcUnregisterButton = new GridBagConstraints();
		gbcUnregisterButton.gridx = 2;
		gbcUnregisterButton.gridy = 1;
		gbcUnregisterButton.fill =  GridBagConstraints.BOTH;
		gbcUnregisterButton.anchor = GridBagConstraints.WEST;
		gbcUnregisterButton.insets = new Insets(10, 0, 10, 10);
		serverPanel.add(unregisterButton, gbcUnregisterButton);
		
		GridBagConstraints gbcServerPanel;
		gbcServerPanel = new GridBagConstraints();
		gbcServerPanel.gridx = 0;
		gbcServerPanel.gridy = 0;
		// Spanning three rows puts OK (row 0) and Cancel (row 1) in column 1 beside the panel, and
		// the info label in row 3 below it.
		gbcServerPanel.gridheight = 3;
		gbcServerPanel.fill = GridBagConstraints.HORIZONTAL;
		gbcServerPanel.anchor = GridBagConstraints.NORTH;
		gbcServerPanel.weightx = 1.0;
		gbcServerPanel.weighty = 1.0;
		gbcServerPanel.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(serverPanel, gbcServerPanel);
		
		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		// OK stays disabled until the IP text changes or Unregister is used, so an unchanged form
		// cannot be saved.
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A bad address keeps the dialog open, and focus goes back to the IP field for
					// correction.
					if (!DSUtils.isIpAddress(ipInput.getText())) {
						ErrorDialogs.showMessage(dialog, Messages.getString("edit.dssystem.EnterValidIP"));
						FocusHelper.requestFocusLater(ipInput);
					} else {
						try {
							EmptyPacket response = new EmptyPacket();
							BlobRecord3 request = new BlobRecord3();
							request.key = ipInput.getText();
							// The full flags value is stored in expiry, the same field it was read
							// from when loading.
							request.expiry = dialog.flags;
							response.requests.add(request);
							dialog.api.sendAndRemove(response, EmptyPacket.ENTRY_0);
							// Closes unless reportError returns 1; on 1 the dialog stays open so
							// the user can try again.
							if (ErrorDialogs.reportError(dialog, response) != 1) {
								dialog.setVisible(false);
								dialog.dispose();
							}
						} catch (Exception ex) {
							// An exception is only printed, and the dialog stays open.
							ExceptionHandler.printException(ex);
						}
					}
				}
			});
		GridBagConstraints gbcOkButton;
		gbcOkButton = new GridBagConstraints();
		gbcOkButton.gridx = 1;
		gbcOkButton.gridy = 0;
		gbcOkButton.fill = GridBagConstraints.HORIZONTAL;
		gbcOkButton.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(okButton, gbcOkButton);
		
		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dialog.setVisible(false);
					dialog.dispose();
				}
			});
		GridBagConstraints gbcCancelButton;
		gbcCancelButton = new GridBagConstraints();
		gbcCancelButton.gridx = 1;
		gbcCancelButton.gridy = 1;
		gbcCancelButton.fill = GridBagConstraints.HORIZONTAL;
		gbcCancelButton.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(cancelButton, gbcCancelButton);
		
		infoLabel.setIcon(IconCatalog.iconInfo);
		infoLabel.setText(Messages.getString("billing.status.info"));
		GridBagConstraints gbcInfoLabel;
		gbcInfoLabel = new GridBagConstraints();
		gbcInfoLabel.gridx = 0;
		gbcInfoLabel.gridy = 3;
		gbcInfoLabel.anchor = GridBagConstraints.WEST;
		gbcInfoLabel.insets = new Insets(0, 5, 15, 5);
		getContentPane().add(infoLabel, gbcInfoLabel);
		
		// Lays out the form before the server query; the second pack at the end resizes after the
		// texts and button widths change.
		pack();
		try {
			EmptyPacket response = new EmptyPacket();
			dialog.api.sendAndRemove(response, EmptyPacket.ENTRY_1);
			if (ErrorDialogs.reportError(this, response) != 1) {
				// Only the first reply record is used; any others are ignored.
				if (response.responses.size() > 0) {
					BlobRecord3 registration = (BlobRecord3) response.responses.get(0);
					ipInput.setText(registration.key);
					flags = registration.expiry;
				} else {
					// No record means no registration: blank IP and flags 0, which the next check
					// shows as unregistered.
					ipInput.setText("");
					flags = 0L;
				}
				if ((flags & 1L) == 0L) {
					statusField.setText(Messages.getString("ds.setup.billing.unregistered"));
					unregisterButton.setEnabled(false);
				} else {
					statusField.setText(Messages.getString("ds.setup.billing.registered"));
					// A registered IP can't be edited until Unregister clears bit 0.
					ipInput.setEditable(false);
				}
				// The formatted info text is set only after a successful load; otherwise the plain
				// text set earlier stays.
				infoLabel.setText(Messages.getFormatted("billing.status.info", "4415"));
				// Added after the loaded text is set, so loading can't enable OK through this
				// listener. If the load fails, the listener is never added.
				ipInput.addChangeListener(new ChangeListener() {
						public void stateChanged(ChangeEvent arg0) {
							okButton.setEnabled(true);
						}
					});
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
		// Gives OK and Cancel the same width, which is why pack runs again afterwards.
		DSUtils.equalizeButtonWidths(new AbstractButton[] {
			okButton, cancelButton});	
		pack();
	}
	
	@Override
	public final String getDefaultTitle() {
		// Gives the help topic constant for the billing status screen as the default title.
		return HelpTopics.billingStatusScreen;
	}
}
