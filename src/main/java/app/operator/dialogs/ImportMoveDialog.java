/*
 * Asks the operator whether imported data should be moved or copied, and reports the choice
 * through the public result field and the moveButton selection. The constructor builds the form
 * through initComponents. Callers then call showSummary to set the summary text and the two sizes,
 * show the dialog, and afterwards read result (1 for OK, 0 otherwise) and moveButton.isSelected().
 * The stored sourceSize and targetSize drive a confirmation that the OK handler shows only when
 * move is chosen.
 */
package app.operator.dialogs;

import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import messaging.api.abstractapi.MessageHandler;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

public final class ImportMoveDialog extends BaseDialog {

	/**
	 * 1 after an accepted OK, 0 after Cancel or a declined warning; closing the window does not
	 * touch it, so it stays 0 then.
	 */
	public int result = 0;

	private MessageHandler api;

	/**
	 * Both sizes stay 0 until showSummary sets them, and since 0 >= 0 the move warning cannot
	 * appear before that.
	 */
	long sourceSize = 0;
	
	long targetSize = 0;
	
	private ButtonGroup methodGroup = new ButtonGroup();
	
    private JButton cancelButton;
    private JButton okButton;
    private JLabel summaryLabel;
    private JLabel descriptionLabel;
    
    private JPanel mainPanel;
    private JPanel methodPanel;
    private JRadioButton copyButton;
    public JRadioButton moveButton;
    
    public ImportMoveDialog(Frame parent, boolean modal, MessageHandler api) {
        super(parent, true);
        initComponents();
        
        this.api = api;
        
        pack();
    }

    @Override
    public String getDefaultTitle() {
    	return HelpTopics.importCustomerMethod;
    }
    
    private void initComponents() {
        final ImportMoveDialog dialog = this;
        
        this.mainPanel = new JPanel();
        this.descriptionLabel = new JLabel();
        this.summaryLabel = new JLabel();
        this.methodPanel = new JPanel();
        this.moveButton = new JRadioButton();
        this.copyButton = new JRadioButton();
        this.okButton = new forms.beans.IconButton();
        this.cancelButton = new forms.beans.IconButton();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Texts are looked up in the OperatorMsg bundle on each call; a missing key throws
        // MissingResourceException while the dialog is being built.
        setTitle(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.importmoveoption.Title"));
        
        mainPanel.setLayout(new java.awt.GridBagLayout());
        
        mainPanel.setMinimumSize(new java.awt.Dimension(600, 250));
        mainPanel.setPreferredSize(new java.awt.Dimension(600, 250));
        
        descriptionLabel.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.importmoveoption.description"));
        descriptionLabel.setOpaque(true);
        
        java.awt.GridBagConstraints g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 0;
        g1.gridwidth = 2;
        g1.insets = new java.awt.Insets(5, 5, 5, 5);
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.weightx = 1.0D;
        
        mainPanel.add(descriptionLabel, g1);
        
        summaryLabel.setOpaque(true);
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 1;
        g1.gridwidth = 2;
        g1.insets = new java.awt.Insets(0, 20, 5, 5);
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.weightx = 1.0D;
        
        mainPanel.add(summaryLabel, g1);

        // Method panel
        
        methodPanel.setLayout(new java.awt.GridBagLayout());
        methodPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.TitledBorder(""), ds.errmsg.Messages.getFormatted("dialogs.importmoveoption.SelectMethod", new String("0"), Long.valueOf(0L))));
        	        
        // Move is the default, and the shared button group keeps exactly one of move and copy
        // selected.
        moveButton.setSelected(true);
        moveButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.importmoveoption.Move"));
        methodGroup.add(moveButton);
        
        moveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 0;
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.weightx = 1.0D;
        
        methodPanel.add(moveButton, g1);
        	        
        copyButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.importmoveoption.Copy"));
        methodGroup.add(copyButton);
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 1;
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.weightx = 1.0D;
        
        methodPanel.add(copyButton, g1);
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 3;
        g1.gridwidth = 2;
        g1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        g1.insets = new java.awt.Insets(15, 5, 0, 5);
        g1.anchor = java.awt.GridBagConstraints.WEST;
        g1.weightx = 1.0D;
        
        mainPanel.add(methodPanel, g1);

        methodPanel.getAccessibleContext().setAccessibleName("Select import method:");

        // Buttons
        
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("button.ok"));
        // Neither button can become the root pane's default button.
        okButton.setDefaultCapable(false);
        
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	// result is set first, so only the declined-warning path has to reset it.
            	dialog.result = 1;
            	
            	// With move chosen and sourceSize below targetSize, for example 100 against 250, a
            	// warning shows both numbers and only a Yes answer goes on; any other answer
            	// resets result to 0 and returns without closing, so the operator can pick copy or
            	// cancel. Copy, or move with equal or larger source, closes at once.
            	if (moveButton.isSelected()) {
            		// nastaveno na "Presunout" 
            		if (sourceSize >= targetSize) {
            			// prubehne to bez problemu
            		} //if
            		else {
            			// zobrazit upozorneni
            		    String s = ds.errmsg.Messages.getFormatted("dialogs.importmoveoption.Warning", app.util.locale.NumberFormats.getNumberFormat().format(sourceSize), app.util.locale.NumberFormats.getNumberFormat().format(targetSize));
            		    if (ds.errmsg.ErrorDialogs.confirm(dialog, s) != javax.swing.JOptionPane.YES_OPTION) {
                        	dialog.result = 0;
                        	return;
            		    }
            		} //else
            	} //if
            	
            	dialog.setVisible(false);
                dialog.dispose();
            }
        });
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 0;
        g1.gridy = 4;
        
        g1.insets = new java.awt.Insets(20, 5, 5, 5);
        g1.weightx = 1.0D;
        
        mainPanel.add(okButton, g1);
        
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("button.cancel"));
        cancelButton.setDefaultCapable(false);
        
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	dialog.result = 0;
            	dialog.setVisible(false);
                dialog.dispose();
            }
        });
        
        g1 = new java.awt.GridBagConstraints();
        g1.gridx = 1;
        g1.gridy = 4;
        
        g1.insets = new java.awt.Insets(20, 5, 5, 5);
        g1.weightx = 1.0D;
        
        mainPanel.add(cancelButton, g1);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
        
        pack();
    }

	/**
	 * Must be called before the dialog is shown: it fills the summary line and stores the sizes
	 * that the OK handler compares.
	 */
	public void showSummary(String summaryText, long sourceSize, long targetSize) {
		this.summaryLabel.setText(summaryText);
		this.sourceSize = sourceSize;
		this.targetSize = targetSize;
		
		app.util.locale.NumberFormats.getNumberFormat();
	} //showSummary

}
