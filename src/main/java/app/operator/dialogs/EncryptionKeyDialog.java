/*
 * Shows a modal dialog where the operator enters an encryption key, prefilled from an encoded key
 * passed to the constructor, and hands it back re-encoded through CryptoUtil once confirmed. The
 * constructor builds the whole form and wires every listener. The OK, Cancel and window-close
 * handlers set the confirmed flag, which getKey reads after the dialog has closed. Import and
 * Export exchange the key with a text file holding an EncryptionKey=<encoded> line, both through
 * CryptoUtil and UTF-8 bytes. Callers construct the dialog, show it, then call getKey.
 */
package app.operator.dialogs;

import javax.swing.JFileChooser;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.misc.CryptoUtil;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

public final class EncryptionKeyDialog extends BaseDialog {

	/**
	 * Set true only by OK with a non-empty key; Cancel, the window close handler and the end of
	 * the constructor set it false, so getKey yields an empty string for every other way out.
	 */
	boolean confirmed = false;
	
    @Override
    public String getDefaultTitle() {
    	return HelpTopics.initialImportEncryptionKey;
    }
    
    /** Creates new form */
    public EncryptionKeyDialog(java.awt.Dialog parent, boolean modal, String encryptionKey) {
        super(parent, true);
        // Kept so the anonymous listeners can reach the dialog's fields and pass it as parent to
        // message boxes and file choosers.
        final EncryptionKeyDialog self = this;

        this.buttonPanel = new javax.swing.JPanel();
        this.okButton = new forms.beans.IconButton();
        this.cancelButton = new forms.beans.IconButton();
        this.keyPanel = new javax.swing.JPanel();
        this.keyLabel = new javax.swing.JLabel();
        this.keyField = new forms.beans.LimitedPasswordField();
        this.importButton = new javax.swing.JButton();
        this.exportButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ds.errmsg.Messages.getString("initial.import.encryption.title"));
        setName("InitialImportEncryptionKey");
        // Closing through the title bar is treated as a cancel, exactly like the Cancel button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
            	self.confirmed = false;
                setVisible(false);
                dispose();
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());
        
        // Button panel
        
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	char[] key;
            	key = keyField.getPassword(); 
            	// Any key with at least one character, even only spaces, is accepted; an empty
            	// field shows a message and keeps the dialog open with focus back on the field.
            	if (key != null && key.length > 0) {
                	self.confirmed = true;
	                setVisible(false);
	                dispose();
            	} //if
                else {
                    ErrorDialogs.showMessage(self, Messages.getString("initial.import.encryptionkey.emptykey"));
                    keyField.requestFocus();
                } //else
            }        	
        });
        java.awt.GridBagConstraints g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 0;
        g1.weightx = 1.0D;
        g1.insets = new java.awt.Insets(3, 3, 3, 3);
        buttonPanel.add(okButton, g1);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	self.confirmed = false;
                setVisible(false);
                dispose();
            }        	
        });
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 1;
        g1.gridy = 0;
        g1.weightx = 1.0D;
        g1.insets = new java.awt.Insets(3, 3, 3, 3);
        buttonPanel.add(cancelButton, g1);

        // Button panel in place
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 1;
        g1.weightx = 1.0D;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, g1);

        // Encryption key panel
        
        keyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("import.options.key.title")));
        keyPanel.setMinimumSize(new java.awt.Dimension(640, 100));
        keyPanel.setPreferredSize(new java.awt.Dimension(640, 100));
        keyPanel.setLayout(new java.awt.GridBagLayout());

        keyLabel.setLabelFor(keyField);
        keyLabel.setText(ds.errmsg.Messages.getString("meta.encryption.key"));
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 0;
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        keyPanel.add(keyLabel, g1);

        keyField.setMaxLength(32);
        
        // Export starts out disabled, so this listener is what enables it: on every caret move it
        // re-checks that the field holds at least one character, and any exception is only logged.
        keyField.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
            	try {
                	char[] key;
                	key = keyField.getPassword(); 
                	exportButton.setEnabled(key != null && key.length > 0);
            	} //try
            	catch (Exception e) {
            		ExceptionHandler.printException(e);
            	} //catch
            }
        });
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 1;
        g1.gridy = 0;
        g1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.weightx = 1.0D;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        keyPanel.add(keyField, g1);
        
        importButton.setText(Messages.getString("button.import"));
        importButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                String s;
            	java.io.BufferedReader reader;
            	javax.swing.JFileChooser fc;
            	
            	try {
                	fc = new javax.swing.JFileChooser();
                	fc.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
                	
                	if (fc.showOpenDialog(self) == JFileChooser.APPROVE_OPTION) {
                		// reads the first EncryptionKey=... line from the chosen file
                    	reader = new java.io.BufferedReader(new java.io.FileReader(fc.getSelectedFile()));
                    	s = reader.readLine();
                    	while (s != null) {
                    		try {
                    			// A line counts only if '=' appears after its first character;
                    			// splitting with limit 2 keeps further '=' signs in the value, so
                    			// "EncryptionKey = aes-256-cbc$ab=" gives the name "EncryptionKey
                    			// " and the value " aes-256-cbc$ab=" before trimming.
                    			if (s.indexOf("=") > 0) {
                    				String[] pair = s.split("=", 2);
                    				// The name match ignores case and surrounding spaces; a
                    				// matching line whose value lacks the aes-256-cbc$ prefix is
                    				// skipped and the scan goes on.
                    				if (pair[0].trim().equalsIgnoreCase("EncryptionKey")) {
                    					String encoded = pair[1].trim();
                    					if (encoded.startsWith("aes-256-cbc$")) {
                                            byte[] keyB = CryptoUtil.decodeSecret(encoded);
                                        	keyField.setText(new String(keyB, "UTF8"));
                                        	keyField.requestFocus();
                                        	break;
                    					}
                    				} //parameter EncryptionKey
                    			} //řádek s parametrem
                    		} //try
                    		catch (Exception ex) {
                    			// A failure on one line, such as a decode error, is logged and the
                    			// scan continues with the next line instead of ending the import.
                    			ExceptionHandler.printException(ex);
                    		} //catch
	                    	s = reader.readLine();
                    	} //while
                    	reader.close();
                	} //if
            	} //try
            	catch (Exception ex) {
            		// Errors opening or reading the file are only logged; the field keeps whatever
            		// it held before.
            		ExceptionHandler.printException(ex);
            	} //catch
            }        	
        });
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 2;
        g1.gridy = 0;
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        keyPanel.add(importButton, g1);
        
        exportButton.setText(Messages.getString("button.export"));
        exportButton.setEnabled(false);
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	javax.swing.JFileChooser fc;

            	try {
                	// The key is turned into UTF-8 bytes and encoded the same way getKey does, so
                	// the exported value can be loaded back by Import or passed to the
                	// constructor.
                	String key = new String(keyField.getPassword());
                	byte[] keyB = key.getBytes("UTF8");
                	String encoded = CryptoUtil.encodeSecret(keyB);
                	fc = new javax.swing.JFileChooser();
                	fc.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
                	// Cancelling the save chooser writes nothing; an approved file is overwritten
                	// with the single EncryptionKey line that Import looks for.
                	if (fc.showSaveDialog(self) == JFileChooser.APPROVE_OPTION) {
                    	java.io.File file = fc.getSelectedFile();
                    	java.io.BufferedWriter writer = new java.io.BufferedWriter(new java.io.FileWriter(file));
                    	writer.write("EncryptionKey=" + encoded);
                    	writer.newLine();
                    	writer.close();
                	} //if
            	} //try
            	catch (Exception ex) {
            		ExceptionHandler.printException(ex);
            	} //catch
            }        	
        });
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 3;
        g1.gridy = 0;
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        keyPanel.add(exportButton, g1);
        
        // Key panel in place
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 0;
        g1.fill = java.awt.GridBagConstraints.BOTH;
        g1.weightx = 1.0D;
        g1.weighty = 1.0D;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(keyPanel, g1);

        // Finish
        
        pack();

        try {
           	byte[] keyBytes;
        	// Only a key with the aes-256-cbc$ prefix is decoded into the field; any other value
        	// leaves the field empty, while a null key or a decode failure throws and is only
        	// logged.
        	if (encryptionKey.startsWith("aes-256-cbc$")) {
                keyBytes = CryptoUtil.decodeSecret(encryptionKey);
            	keyField.setText(new String(keyBytes, "UTF8"));
            	keyField.requestFocus();
        	} //if
    	} //try
    	catch (Exception e) {
    		ExceptionHandler.printException(e);
    	} //catch

        // Whatever happened during setup, the dialog starts unconfirmed.
        this.confirmed = false;
    } //EncryptionKeyDialog

    /**
     * Reads the field after the dialog has closed and returns its UTF-8 bytes passed through
     * CryptoUtil.encodeSecret, or an empty string when the dialog was not confirmed or encoding
     * throws.
     */
    public String getKey() {
    	String encryptedKey = "";
    	
    	if (this.confirmed) {
        	char[] key;
        	byte[] keyBytes;          
    		try {
            	key = keyField.getPassword();
            	keyBytes = new String(key).getBytes("UTF8");
                encryptedKey = CryptoUtil.encodeSecret(keyBytes);
        	} //try
        	catch (Exception e) {
        		ExceptionHandler.printException(e);
        	} //catch
    	} //if
    	
    	return encryptedKey;
    } //initialize

    // Variables declaration
    
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel keyPanel;
    private javax.swing.JLabel keyLabel;

    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    
    forms.beans.LimitedPasswordField keyField;
	private javax.swing.JButton importButton;
	javax.swing.JButton exportButton;

}
