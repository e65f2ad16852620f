/*
 * Builds a modal Swing dialog that asks for the old password, a new password and a repeat of the
 * new one, and reports whether the user confirmed the change. The caller must set currentPassword
 * before OK is pressed, show the dialog, then read getConfirmed() and, if it is 1, take the new
 * password from initialize(). OK runs a chain of checks and closes the dialog only when every
 * check passes. Cancel and the window's close box set confirmed to 0 and dispose. Both button
 * handlers run under operationLock.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import forms.beans.IconButton;
import forms.beans.LimitedPasswordField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

/**
 * Change Password
 */


public final class ChangePasswordDialog extends BaseDialog {

	/**
	 * Each button handler acquires this before acting and releases it in finally; if acquire
	 * throws CancelledException the click does nothing beyond that release.
	 */
	OperationLock operationLock = new OperationLock();
	/**
	 * Starts at 0, becomes 1 only after OK passes all checks, and is reset to 0 by Cancel or by
	 * closing the window.
	 */
	int confirmed = 0;
	/**
	 * Compared with the old-password field on OK; if it is still null then, compareToIgnoreCase
	 * throws a NullPointerException.
	 */
	public String currentPassword;

	/**
	 * Since the dialog is modal, setVisible(true) blocks until one of the handlers disposes it, so
	 * this can be read right after that call returns.
	 */
	public final int getConfirmed() {
		return confirmed;
	}

	/**
	 * Returns the new-password field's text. Once confirmed is 1, it equals the verify field's
	 * text, because OK checks that the two match exactly.
	 */
	public final String initialize() {
		return new String(newPasswordField.getPassword());
	}

	@Override
	public final String getDefaultTitle() {
		// Returns a HelpTopics constant, which is separate from the localized title that
		// initComponents sets with setTitle.
		return HelpTopics.changePassword;
	}

	/** Creates a new instance of ChangePasswordDialog */
	public ChangePasswordDialog() {
		// Builds and packs the components first, so both buttons exist before their widths are
		// equalized.
		initComponents();
		pack();
		DSUtils.equalizeButtonWidths(new JButton[] {
			cancelButton, okButton });
	}

	/**
	 * Passes parent to BaseDialog and then builds the same contents as the no-argument
	 * constructor.
	 */
	public ChangePasswordDialog(final Frame parent, final boolean modal) {
		super(parent, true);
		initComponents();
		pack();
		DSUtils.equalizeButtonWidths(new JButton[] {
			cancelButton, okButton });
	}

	private void initComponents() {
		oldPasswordLabel = new JLabel();
		newPasswordLabel = new JLabel();
		verifyPasswordLabel = new JLabel();
		oldPasswordField = new LimitedPasswordField();
		newPasswordField = new LimitedPasswordField();
		verifyPasswordField = new LimitedPasswordField();
		buttonPanel = new JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();
		setTitle(Messages.getString("changepassword.title"));
		setModal(true);

		// Closing the window acts like Cancel, but it does not go through operationLock.
		addWindowListener(new WindowAdapter() {
			@Override
			public final void windowClosing(WindowEvent evt) {
				confirmed = 0;
				setVisible(false);
				dispose();
			}

		});
		final GridBagConstraints gridBagConstraints;

		// Column 0 holds the labels in rows 0 to 2, column 1 holds the matching fields, and row 3
		// holds the button panel across both columns.
		getContentPane().setLayout(new GridBagLayout());
		oldPasswordLabel.setDisplayedMnemonic('p');
		// setLabelFor links the label to its field, so the mnemonic key moves focus to that field.
		oldPasswordLabel.setLabelFor(oldPasswordField);
		oldPasswordLabel.setText(Messages.getString("changepassword.oldpassword"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 5, 5);
		getContentPane().add(oldPasswordLabel, gridBagConstraints);
		final GridBagConstraints gridBagConstraints1;

		newPasswordLabel.setText(Messages.getString("changepassword.newpassword"));
		newPasswordLabel.setDisplayedMnemonic('n');
		newPasswordLabel.setLabelFor(newPasswordField);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 10, 5, 5);
		getContentPane().add(newPasswordLabel, gridBagConstraints1);
		final GridBagConstraints gridBagConstraints2;

		verifyPasswordLabel.setText(Messages.getString("changepassword.verify.new.password"));
		verifyPasswordLabel.setDisplayedMnemonic('v');
		verifyPasswordLabel.setLabelFor(verifyPasswordField);
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(5, 10, 5, 5);
		getContentPane().add(verifyPasswordLabel, gridBagConstraints2);
		final GridBagConstraints gridBagConstraints3;

		// The old field prefers 300 wide and the other fields 150, but all three fill column 1
		// horizontally. Column 1 therefore takes the widest preferred size, 300, and every field
		// is drawn that wide.
		oldPasswordField.setMaxLength(60);
		oldPasswordField.setMinimumSize(new Dimension(300, 20));
		oldPasswordField.setPreferredSize(new Dimension(300, 20));
		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		// A weightx of 1.0 on column 1 sends any extra dialog width to the fields, not to the
		// labels.
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new Insets(10, 5, 5, 10);
		getContentPane().add(oldPasswordField, gridBagConstraints3);
		final GridBagConstraints gridBagConstraints4;

		newPasswordField.setMaxLength(60);
		newPasswordField.setMinimumSize(new Dimension(150, 20));
		newPasswordField.setPreferredSize(new Dimension(150, 20));
		gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 10);
		getContentPane().add(newPasswordField, gridBagConstraints4);
		final GridBagConstraints gridBagConstraints5;

		verifyPasswordField.setMaxLength(60);
		verifyPasswordField.setMinimumSize(new Dimension(150, 20));
		verifyPasswordField.setPreferredSize(new Dimension(150, 20));
		gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 10);
		getContentPane().add(verifyPasswordField, gridBagConstraints5);
		final GridBagConstraints gridBagConstraints6;

		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(final ActionEvent evt) {
				try {
					operationLock.acquire();

				// The checks run in order, and the first failure shows a message, moves focus to a
				// field and returns with confirmed unchanged and the dialog open. The old password
				// is matched case-insensitively, so typing SECRET passes when currentPassword is
				// Secret.
				if (new String(oldPasswordField.getPassword()).compareToIgnoreCase(currentPassword) != 0) {
					ErrorDialogs.showMessage(ChangePasswordDialog.this, Messages.getString("changepassword.invalid.password"));
					oldPasswordField.requestFocus();
					return;
				}
				// The repeated password must match the new one exactly, with case counted.
				if (new String(verifyPasswordField.getPassword()).compareTo(new String(newPasswordField.getPassword())) != 0) {
					ErrorDialogs.showMessage(ChangePasswordDialog.this, Messages.getString("changepassword.invalid.new.password"));
					verifyPasswordField.requestFocus();
					return;
				}
				// A length of 63 is accepted and 64 or more is rejected.
				if (new String(oldPasswordField.getPassword()).length() > 63) {
					ErrorDialogs.showMessage(ChangePasswordDialog.this, Messages.getString("changepassword.old.password.too.long"));
					verifyPasswordField.requestFocus();
					return;
				}
				// Only the verify field is measured here, but it already equals the new field at
				// this point, so the check covers both.
				if (new String(verifyPasswordField.getPassword()).length() > 63) {
					ErrorDialogs.showMessage(ChangePasswordDialog.this, Messages.getString("changepassword.new.password.too.long"));
					verifyPasswordField.requestFocus();
					return;
				}

				// This is reached only after all four checks pass.
				confirmed = 1;
				setVisible(false);
				dispose();
				} catch (CancelledException e) {
				} finally {
					operationLock.release();
				}
			}

		});
		buttonPanel.add(okButton);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(final ActionEvent evt) {
				try {
					operationLock.acquire();
					confirmed = 0;
					setVisible(false);
					dispose();
				} catch (CancelledException e) {
				} finally {
					operationLock.release();
				}
			}

		});
		buttonPanel.add(cancelButton);

		// The button panel fills both columns of row 3.
		gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.insets = new Insets(5, 10, 10, 10);
		getContentPane().add(buttonPanel, gridBagConstraints6);

	}
	private JButton cancelButton;
	private JButton okButton;
	private JLabel oldPasswordLabel;
	private JLabel newPasswordLabel;
	private JLabel verifyPasswordLabel;
	private JPanel buttonPanel;
	/**
	 * These fields are null until initComponents assigns them in either constructor.
	 */
	LimitedPasswordField verifyPasswordField;
	LimitedPasswordField newPasswordField;
	public LimitedPasswordField oldPasswordField;
}
