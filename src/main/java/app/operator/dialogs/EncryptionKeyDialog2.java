/*
 * Lets the user pick an encryption type (none, client or custom, stored as 0, 1 and 2) and, for
 * the custom type, enter a key of up to 32 characters. The key can be imported from, or exported
 * to, a text file as an "EncryptionKey=" line holding a value encoded by CryptoUtil. The
 * constructor builds and wires every widget, then fills the type box and calls initialize, which
 * shows the key row only while type 2 is selected. OK, Cancel and the window close button set the
 * shared accepted flag before disposing. Callers then call applyTo, which copies the choice into a
 * MediaTrack only when accepted is true.
 */
package app.operator.dialogs;

import wire.api.MediaTrack;

import forms.beans.IconButton;
import forms.beans.LimitedPasswordField;

import app.operator.misc.CryptoUtil;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * 
 ***************************************************************************************
 * Dialog for setting the encryption key for a cd/tape disc
 ***************************************************************************************
 * 
 */

public final class EncryptionKeyDialog2 extends BaseDialog {

	/**
	 * Every widget is created before any listener is added, so each listener below finds its
	 * fields already set.
	 */
	public EncryptionKeyDialog2(java.awt.Dialog dialog, boolean isModal) {
		super(dialog, true);
		buttonPanel = new JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();
		optionsPanel = new JPanel();
		encryptionTypeBox = new JComboBox<>();
		typeLabel = new JLabel();
		keyLabel = new JLabel();
		keyField = new LimitedPasswordField();
		importButton = new IconButton();
		exportButton = new IconButton();
		//-------------------------------------------------------------------------------
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("disctape.encryption.title"));
		setName("CDEncryptionKey");
		// Closing the window through its frame counts as a cancel, so applyTo later does nothing.
		addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
				accepted = false;
				setVisible(false);
				dispose();
			}
		});
		getContentPane().setLayout(new GridBagLayout());

		//-------------------------------------------------------------------------------
		buttonPanel.setLayout(new GridBagLayout());
		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(ActionEvent arg0) {
				// Types 0 and 1 are accepted without a key. Type 2 with an empty key puts the
				// focus back on the field and leaves the dialog open.
				ComboItem item = (ComboItem) encryptionTypeBox.getSelectedItem();
				if (item.value == 2L) {
					char[] key = keyField.getPassword();
					if (key == null || key.length <= 0) {
						keyField.requestFocus();
						return;
					}

				}
				// The flag is set before dispose because applyTo reads it after the dialog is
				// gone.
				accepted = true;
				setVisible(false);
				dispose();
			}
		});

		GridBagConstraints buttonPanelOkC = new GridBagConstraints();
		buttonPanelOkC.gridx = 0;
		buttonPanelOkC.gridy = 0;
		buttonPanelOkC.weightx = 1;
		buttonPanelOkC.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(okButton, buttonPanelOkC);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(ActionEvent arg0) {
				accepted = false;
				setVisible(false);
				dispose();
			}
		});

		GridBagConstraints buttonPanelCancelC = new GridBagConstraints();
		buttonPanelCancelC.gridx = 1;
		buttonPanelCancelC.gridy = 0;
		buttonPanelCancelC.weightx = 1;
		buttonPanelCancelC.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(cancelButton, buttonPanelCancelC);

		// Row 1 puts the OK and Cancel row under the options panel, which sits in row 0.
		GridBagConstraints buttonPanelC = new GridBagConstraints();
		buttonPanelC.gridx = 0;
		buttonPanelC.gridy = 1;
		buttonPanelC.weightx = 1;
		buttonPanelC.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(buttonPanel, buttonPanelC);

		//-------------------------------------------------------------------------------
		optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("import.options.key.title")));
		optionsPanel.setLayout(new GridBagLayout());

		encryptionTypeBox.setMinimumSize(new Dimension(150, 20));
		// Each change of selection runs initialize again, so the key row appears or disappears
		// with the chosen type.
		encryptionTypeBox.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				initialize();
			}
		});

		GridBagConstraints encryptionTypeBoxC = new GridBagConstraints();
		encryptionTypeBoxC.gridx = 1;
		encryptionTypeBoxC.gridy = 0;
		encryptionTypeBoxC.gridwidth = 3;
		encryptionTypeBoxC.anchor = GridBagConstraints.WEST;
		encryptionTypeBoxC.weightx = 1;
		encryptionTypeBoxC.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(encryptionTypeBox, encryptionTypeBoxC);

		typeLabel.setLabelFor(encryptionTypeBox);
		typeLabel.setText(Messages.getString("disctape.encryption.type.label"));

		GridBagConstraints typeLabelC = new GridBagConstraints();
		typeLabelC.gridx = 0;
		typeLabelC.gridy = 0;
		typeLabelC.anchor = GridBagConstraints.WEST;
		typeLabelC.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(typeLabel, typeLabelC);

		keyLabel.setLabelFor(keyField);
		keyLabel.setText(Messages.getString("meta.encryption.key"));

		GridBagConstraints keyLabelC = new GridBagConstraints();
		keyLabelC.gridx = 0;
		keyLabelC.gridy = 1;
		keyLabelC.anchor = GridBagConstraints.WEST;
		keyLabelC.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(keyLabel, keyLabelC);

		// Keys longer than 32 characters cannot be typed or pasted into the field.
		keyField.setMaxLength(32);
		keyField.setMinimumSize(new Dimension(150, 20));
		keyField.setPreferredSize(new Dimension(150, 20));
		// Runs on every caret move, including typing and the setText done by import. Export stays
		// enabled only while the field holds at least one character.
		keyField.addCaretListener(new CaretListener() {
			public final void caretUpdate(CaretEvent e) {
				try {
					char[] secret = keyField.getPassword();
					if (secret != null && secret.length > 0)
						exportButton.setEnabled(true);
					else
						exportButton.setEnabled(false);
				}
				catch (Exception ex) {
					ExceptionHandler.printException(ex);
				}
			}
		});

		GridBagConstraints keyFieldC = new GridBagConstraints();
		keyFieldC.gridx = 1;
		keyFieldC.gridy = 1;
		keyFieldC.fill = GridBagConstraints.HORIZONTAL;
		keyFieldC.anchor = GridBagConstraints.WEST;
		keyFieldC.weightx = 1;
		keyFieldC.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(keyField, keyFieldC);

		importButton.setIcon(IconCatalog.iconImport);
		importButton.setText(Messages.getString("button.import"));
		importButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					JFileChooser fileDlg = new JFileChooser();
					fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int result = fileDlg.showOpenDialog(EncryptionKeyDialog2.this);
					if (result == JFileChooser.APPROVE_OPTION) {
						java.io.File configFile = fileDlg.getSelectedFile();
						// Reads the chosen file line by line and skips lines with no '=' or a
						// leading '='. With a limit of 2, split keeps any later '=' inside the
						// value: "EncryptionKey = aes-256-cbc$xy=" gives the name "EncryptionKey"
						// and the value "aes-256-cbc$xy=" once trimmed. The name is matched
						// without regard to case.
						java.io.BufferedReader reader = new BufferedReader(new java.io.FileReader(configFile));
						String line = reader.readLine();
						while (line != null) {
							try {
								int idx = line.indexOf("=");
								if (idx > 0) {
									String[] tokens = line.split("=", 2);
									if (tokens[0].trim().equalsIgnoreCase("EncryptionKey")) {
										String cipher = tokens[1].trim();
										// Only values with this prefix are decoded, and the break
										// means the first matching line wins.
										if (cipher.startsWith("aes-256-cbc$")) {
											byte[] cleartext = CryptoUtil.decodeSecret(cipher);
											// The decoded bytes are read as UTF-8, the same
											// charset export and applyTo use to build them.
											String secret = new String(cleartext, "UTF8");
											keyField.setText(secret);
											keyField.requestFocus();
											break;
										}
									}
								}
							}
							catch (Exception ex) {
								ExceptionHandler.printException(ex);
							}
							line = reader.readLine();
						}
						// Runs both after the loop ends and after the break, once a key has been
						// loaded.
						reader.close();
					}
				}
				catch (Exception ex) {
					ExceptionHandler.printException(ex);
				}
			}
		});

		GridBagConstraints importButtonC = new GridBagConstraints();
		importButtonC.gridx = 2;
		importButtonC.gridy = 1;
		importButtonC.anchor = GridBagConstraints.WEST;
		importButtonC.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(importButton, importButtonC);

		exportButton.setIcon(IconCatalog.iconExport);
		exportButton.setText(Messages.getString("button.export"));
		exportButton.setEnabled(false);
		exportButton.addActionListener(new java.awt.event.ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					char[] secret = keyField.getPassword();
					// The key is encoded before the save dialog opens, so this work is also done
					// when the user then cancels.
					byte[] cleartext = new String(secret).getBytes("UTF8");
					String cipher = CryptoUtil.encodeSecret(cleartext);

					JFileChooser fileDlg = new JFileChooser();
					fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int result = fileDlg.showSaveDialog(EncryptionKeyDialog2.this);
					if (result == JFileChooser.APPROVE_OPTION) {
						java.io.File configFile = fileDlg.getSelectedFile();
						// FileWriter replaces any existing content, so the file ends up holding
						// exactly one line in the form that import reads back.
						java.io.BufferedWriter writer = new BufferedWriter(new java.io.FileWriter(configFile));
						StringBuilder line = new StringBuilder();
						line.append("EncryptionKey=").append(cipher);
						writer.write(line.toString());
						writer.newLine();
						writer.close();
					}
				}
				catch (Exception ex) {
					ExceptionHandler.printException(ex);
				}
			}
		});

		GridBagConstraints exportButtonC = new GridBagConstraints();
		exportButtonC.gridx = 3;
		exportButtonC.gridy = 1;
		exportButtonC.anchor = GridBagConstraints.WEST;
		exportButtonC.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(exportButton, exportButtonC);

		GridBagConstraints optionsPanelC = new GridBagConstraints();
		optionsPanelC.gridx = 0;
		optionsPanelC.gridy = 0;
		optionsPanelC.fill = GridBagConstraints.BOTH;
		optionsPanelC.weightx = 1;
		optionsPanelC.weighty = 1;
		optionsPanelC.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(optionsPanel, optionsPanelC);

		//-------------------------------------------------------------------------------
		pack();

		// Set default data
		encryptionTypeBox.removeAllItems();
		encryptionTypeBox.addItem(new ComboItem(Messages.getString("meta.encryption.type.none"), 0L));
		encryptionTypeBox.addItem(new ComboItem(Messages.getString("meta.encryption.type.client"), 1L));
		encryptionTypeBox.addItem(new ComboItem(Messages.getString("meta.encryption.type.custom"), 2L));
		encryptionTypeBox.setSelectedIndex(0);
		initialize();
	}

	private JButton cancelButton;

	private JButton okButton;

	private JPanel buttonPanel;

	/**
	 * Package-private, like the other fields without a modifier, so the anonymous listeners and
	 * initialize can reach them.
	 */
	JButton exportButton;

	private JButton importButton;

	JComboBox encryptionTypeBox;

	private JLabel keyLabel;

	private JLabel typeLabel;

	LimitedPasswordField keyField;

	private JPanel optionsPanel;

	/**
	 * False until OK succeeds. Cancel and window closing set it back to false.
	 */
	boolean accepted = false;

	/**
	 * Returns false without touching the track when the dialog was not accepted, and also when
	 * encoding throws after logging the error. Otherwise it stores the selected value in
	 * track.layout. Only for type 2 does it replace track.encoder with the encoded key, so for
	 * types 0 and 1 encoder keeps whatever it held before.
	 */
	public final boolean applyTo(MediaTrack track) {
		if (accepted) {
			try {
				ComboItem item = (ComboItem) encryptionTypeBox.getSelectedItem();
				// The combo values 0, 1 and 2 fit in an int, so narrowing the Long loses nothing.
				track.layout = new Long(item.value).intValue();
				if (track.layout == 2) {
					char[] secret = keyField.getPassword();
					// For example, the key "abc" becomes the three UTF-8 bytes 'a', 'b' and 'c',
					// and CryptoUtil turns those bytes into the string stored in encoder.
					String plaintext = new String(secret);
					byte[] cleartext = plaintext.getBytes("UTF8");
					String cipher = CryptoUtil.encodeSecret(cleartext);
					track.encoder = cipher;
				}
				return true;
			}
			catch (Exception ex) {
				ExceptionHandler.printException(ex);
				return false;
			}
		}
		return false;
	}

	/**
	 * Shows or hides the key label, the key field and both file buttons together, while the type
	 * label and box stay visible. Visibility is kept apart from export's enabled state, which the
	 * caret listener controls. Calling pack resizes the dialog so it does not keep empty space
	 * after the row is hidden.
	 */
	final void initialize() {
		ComboItem item = (ComboItem) encryptionTypeBox.getSelectedItem();
		boolean visible = (item.value == 2L);
		keyLabel.setVisible(visible);
		importButton.setVisible(visible);
		exportButton.setVisible(visible);
		keyField.setVisible(visible);
		doLayout();
		pack();
	}

	@Override
	public final String getDefaultTitle() {
		// Returns the help topic constant, not the localized text passed to setTitle.
		return HelpTopics.cdEncryptionKey;
	}
}
