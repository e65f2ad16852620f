/*
 * Modal form that collects an account number, a 12-character client number and a system address.
 * Save checks the three fields in order and, only if all pass, sets result to 1 and closes; cancel
 * sets result to 0 and closes. The entered values stay in the public fields after the dialog is
 * disposed, and closing the window leaves result as it was.
 */
package app.operator.dialogs;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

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
import javax.swing.JTextField;

public final  class NewAddressDialog extends BaseDialog {


	@Override
	public final String getDefaultTitle() {
		return HelpTopics.enterNewRegistrationInfo;
	}

	/** Client used to access data */
	private MessageHandler api;
	/**
	 * Parent for validation messages; stays null when the no-argument constructor is used.
	 */
	Frame owner;

	/** Returned when dialog is closed: 1 when saved, 0 when canceled */
	public    int result = 0;
	private JButton cancelButton;
	private JButton saveButton;
	private JLabel accountLabel;
	private JLabel systemAddressLabel;
	private JLabel clientLabel;
	private JPanel formPanel;
	/**
	 * Public text fields keep their values after dispose, so the caller can read them once the
	 * modal dialog returns.
	 */
	public    StyledTextField accountField;
	public    StyledTextField clientField;
	public    JTextField systemAddressField;

	/**
	 * Create a new (empty) address
	 */
	public   NewAddressDialog() {
		initialize();

		pack();
		accountField.requestFocus();
	}

	/**
	 * Create a newaddress
	 * @param api client used to access data
	 */
	public  NewAddressDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, true); 

		this.api = api;
		this.owner = owner;

		initialize();
		pack();
		accountField.requestFocus();
	}

	/**
	 * Builds the form: labels in column 0 and fields in column 1 inside formPanel, with save and
	 * cancel stacked to its right.
	 */
	private  void initialize(){
		this.formPanel = new JPanel();
		this.accountLabel = new JLabel();
		this.accountField = new StyledTextField();
		this.clientLabel = new JLabel();
		this.clientField = new StyledTextField();
		this.systemAddressLabel = new JLabel();
		this.systemAddressField = new JTextField();
		this.saveButton = new JButton();
		this.cancelButton = new JButton();
		setTitle(Messages.getString("NewAddress.title"));
		setMinimumSize(new Dimension(600, 145));
		setModal(true);
		setName("NewAddress");
		setResizable(false);
		
		
		
		this.addWindowListener(new WindowAdapter() {

		public final void windowOpened(WindowEvent event) {
			this_windowOpened(event); }

		public final void windowClosing(WindowEvent event) {
			this_windowClosing(event); }});
		
		
		
		
		getContentPane().setLayout(new GridBagLayout());
		
		
		
		
		formPanel.setLayout(new GridBagLayout());
		
		
		
		
		accountLabel.setText(Messages.getString("NewAddress.accountno"));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(20, 10, 0, 0);
		formPanel.add(accountLabel, gbc);
		
		
		
		
		// Input limited to 10 characters; save only checks that it is not blank.
		accountField.setMaxLength(10);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.insets = new Insets(20, 0, 0, 0);
		formPanel.add(accountField, gbc);
		
		
		
		
		clientLabel.setText(Messages.getString("NewAddress.clientno"));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(13, 10, 0, 0);
		formPanel.add(clientLabel, gbc);
		
		
		
		
		// Limited to 12 characters, matching the save rule that the trimmed value must be exactly
		// 12 long.
		clientField.setMaxLength(12);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.insets = new Insets(13, 0, 0, 0);
		formPanel.add(clientField, gbc);
		
		
		
		
		systemAddressLabel.setText(Messages.getString("NewAddress.system.address"));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.ipadx = 7;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(11, 10, 18, 0);
		formPanel.add(systemAddressLabel, gbc);
		
		
		
		
		// Plain JTextField with no length cap; save requires at least 4 characters after trimming.
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.insets = new Insets(11, 0, 20, 0);
		formPanel.add(systemAddressField, gbc);
		
		
		
		
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		getContentPane().add(formPanel, gbc);
		
		
		
		
		saveButton.setIcon(IconCatalog.buttonOk);
		saveButton.setText(Messages.getString("button.save"));
		saveButton.addActionListener(new ActionListener() {

		public final void actionPerformed(ActionEvent event) {
			saveButton_actionPerformed(event); }});
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.ipadx = 17;
		gbc.insets = new Insets(20, 40, 10, 13);
		getContentPane().add(saveButton, gbc);
		
		
		
		
		
		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {

		public final void actionPerformed(ActionEvent event) {
			cancelButton_actionPerformed(event); }});
		
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.ipadx = 7;
		gbc.insets = new Insets(0, 40, 10, 13);
		getContentPane().add(cancelButton, gbc);
		
		
		
		
		pack();
	}

	
	
	
	
	/**
	 * Sets 0 before closing so the caller sees a cancel even if result held 1.
	 */
	private  void cancelButton_actionPerformed(ActionEvent actionEvent) {
		result = 0;
		setVisible(false);
		dispose();
		return;
	}

	private  void this_windowOpened(WindowEvent windowEvent) {
		accountField.requestFocus();

	}

	private  void this_windowClosing(WindowEvent windowEvent) {
		setVisible(false);
		dispose();

	}

	/**
	 * Each check trims first; the first failure shows a message on owner, focuses that field and
	 * returns with the dialog still open. For example " 123456789012 " passes the client check,
	 * "12345" fails it, and a system address "abc" fails while "abcd" passes.
	 */
	private  void saveButton_actionPerformed(ActionEvent actionEvent) {
		String acctNo = accountField.getText().trim();
		if (acctNo.length() == 0) {
			ErrorDialogs.showMessage(owner, Messages.getString("EnterAccount"));
			accountField.requestFocus();
			return;
		}

		String clientNo = clientField.getText().trim();
		if (clientNo.length() != 12) {
			ErrorDialogs.showMessage(owner, Messages.getString("InvalidClientNumber"));
			clientField.requestFocus();
			return;
		}

		String systemAddress = systemAddressField.getText().trim();
		if (systemAddress.length() < 4) {
			ErrorDialogs.showMessage(owner, Messages.getString("InvalidSystemAddress"));
			systemAddressField.requestFocus();
			return;
		}

		// All fields valid
		result = 1;
		setVisible(false);
		dispose();
		return;
	}

}
