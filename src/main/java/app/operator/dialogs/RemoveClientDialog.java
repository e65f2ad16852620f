/*
 * Builds a confirmation dialog for removing a named client, with option checkboxes and a password
 * field laid out in GridBagLayout rows 0 to 6. The outcome is exposed through the public result
 * field, the public checkboxes and getReason, which encodes the typed password with
 * CryptoUtil.encodeSecret. Clicking the archive box enables or disables its two dependent boxes.
 * When allowArchive is false, all three boxes are hidden.
 */
package app.operator.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import forms.beans.IconButton;
import forms.beans.LimitedPasswordField;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.misc.CryptoUtil;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

public final class RemoveClientDialog extends BaseDialog {

	// 1 when the dialog was closed with the remove button, 0 otherwise
	public int result = 0;

	private JLabel questionLabel = new JLabel();
	private JButton removeButton = new IconButton();
	private JButton cancelButton = new IconButton();
	
	public JCheckBox moveToDeleteBox = new JCheckBox();
	public JCheckBox blockArchiveBox = new JCheckBox();
	public JCheckBox forceNewBox = new JCheckBox();
	public JCheckBox useBackrefBox = new JCheckBox();
	// The names the client menu reads the archive box and its two dependent options by.
	public final JCheckBox deleteDataCheckBox = blockArchiveBox;
	/**
	 * These aliases are the same objects as blockArchiveBox, forceNewBox and useBackrefBox, so
	 * reading or changing either name affects one checkbox.
	 */
	public final JCheckBox deleteArchiveCheckBox = forceNewBox;
	public final JCheckBox deleteReplicaCheckBox = useBackrefBox;

	private JPanel passwordPanel = new JPanel();
	private JLabel passwordLabel = new JLabel();
	private LimitedPasswordField passwordField = new LimitedPasswordField();

	public RemoveClientDialog(Frame owner, String clientName, boolean allowArchive) {

		super(owner, true);

		// Closing from the title bar disposes the dialog without touching result, so it keeps 0,
		// the same as cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("removeclnt.title"));
		setMinimumSize(new Dimension(674,200));
		setResizable(false);
		
		GridBagConstraints gridBagConstraints;
		getContentPane().setLayout(new GridBagLayout());

		// Set without the client name at first; the text is set again with the name after the
		// first pack().
		questionLabel.setText(Messages.getString("removeclient.question"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3,3,3,3);
		getContentPane().add(questionLabel, gridBagConstraints);

		removeButton.setIcon(IconCatalog.buttonOk);
		removeButton.setText(Messages.getString("button.remove"));
		// Sets result to 1 before hiding and disposing, so the value is already in place when the
		// window goes away.
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				result = 1;
				setVisible(false);
				dispose();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Both buttons sit in row 6 below the password panel in row 5. With equal weightx and
		// EAST/WEST anchors, the two buttons meet at the middle.
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3,3,3,3);
		getContentPane().add(removeButton, gridBagConstraints);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Writes 0 again even if it was already 0, then closes the same way as the remove
				// button.
				result = 0;
				setVisible(false);
				dispose();
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3,3,3,3);
		getContentPane().add(cancelButton, gridBagConstraints);

		moveToDeleteBox.setText(Messages.getString("removeclnt.btn.movetodel"));
		moveToDeleteBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Stays disabled and is hidden further down, so isImmediate() always returns
		// false here.
		moveToDeleteBox.setEnabled(false);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// A left inset of 8 indents the top-level boxes; the two dependent boxes use 40 so they
		// sit under the archive box.
		gridBagConstraints.insets = new java.awt.Insets(3,8,3,3);
		getContentPane().add(moveToDeleteBox, gridBagConstraints);

		blockArchiveBox.setText(Messages.getString("removeclnt.btn.blmarchive"));
		blockArchiveBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Each click copies the archive box's selection to the enabled state of both dependents.
		// Unticking the box disables them but leaves their own selection as it was.
		blockArchiveBox.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				forceNewBox.setEnabled(blockArchiveBox.isSelected());
				useBackrefBox.setEnabled(blockArchiveBox.isSelected());
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(3,8,3,3);
		getContentPane().add(blockArchiveBox, gridBagConstraints);

		forceNewBox.setText(Messages.getString("removeclnt.btn.forcenew"));
		forceNewBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Starts disabled to match the archive box, which starts unticked.
		forceNewBox.setEnabled(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(3,40,3,3);
		getContentPane().add(forceNewBox, gridBagConstraints);

		useBackrefBox.setText(Messages.getString("removeclnt.btn.usebackref"));
		useBackrefBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		useBackrefBox.setEnabled(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(3,40,3,3);
		getContentPane().add(useBackrefBox, gridBagConstraints);

		
		
		
		passwordPanel.setLayout(new GridBagLayout());
		
		passwordLabel.setText(Messages.getString("2fa.password"));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(3,5,3,15);
		passwordPanel.add(passwordLabel, gridBagConstraints3);

		
		passwordField.setMaxLength(60);
		// The minimum and preferred size of 200 by 27 stop GridBagLayout from shrinking the field
		// to a sliver when the panel is narrower than it wants.
		passwordField.setMinimumSize(new Dimension(200,27));
		passwordField.setPreferredSize(new Dimension(200,27));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new Insets(3,5,3,5);
		passwordPanel.add(passwordField, gridBagConstraints4);

		
		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(3,3,3,3);
		getContentPane().add(passwordPanel, gridBagConstraints);

		// The first pack sizes the window while all boxes are still visible. The pack at the end
		// refits it after the question text changes and boxes are hidden.
		pack();

		// Fills clientName into the same message key used earlier for the unformatted text.
		questionLabel.setText(Messages.getFormatted("removeclient.question", clientName));
		
		// Called after every component has been added, so it works on the full component tree.
		HtmlExportUtils.applyMnemonics((Component) this);
		
		// Hiding and deselecting the archive box makes deleteDataCheckBox read false. The
		// dependents are only hidden, but they start disabled and unselected, and no click can
		// reach the archive box, so they stay unselected.
		if(allowArchive==false) {
			blockArchiveBox.setVisible(false);
			blockArchiveBox.setEnabled(false);
			blockArchiveBox.setSelected(false);
			useBackrefBox.setVisible(false);
			forceNewBox.setVisible(false);
		}
		// Runs whatever allowArchive is, so moveToDeleteBox ends deselected, disabled and hidden.
		moveToDeleteBox.setSelected(false);
		moveToDeleteBox.setVisible(false);
		
		// Refits the window now that the hidden boxes no longer take up rows.
		this.pack();
	}

	@Override
	public String getDefaultTitle() {
		return HelpTopics.removeDsClient;
	}

	/**
	 * moveToDeleteBox is public, so code holding the dialog can still change what this returns.
	 */
	public boolean isImmediate() {
		return moveToDeleteBox.isSelected();
	}

	/**
	 * Despite its name, this returns the typed password: its characters become a String, are
	 * encoded as UTF-8 bytes and are passed to CryptoUtil.encodeSecret.
	 */
	public String getReason() {
		String encPassword = "";
		try {
			String plain = new String( passwordField.getPassword() );
			// "UTF8" is a charset alias Java accepts. getBytes(String) declares the checked
			// UnsupportedEncodingException, which the catch below also covers.
			byte unEncrypted[] = plain.getBytes("UTF8");
			encPassword = CryptoUtil.encodeSecret(unEncrypted);
		}
		catch(Exception e) {
			// If any step throws, the exception is printed and the initial empty string is
			// returned instead of an encoded value.
			ExceptionHandler.printException(e);
		}
		return encPassword;
	}

}
