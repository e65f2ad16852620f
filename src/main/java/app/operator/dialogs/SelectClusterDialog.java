/*
 * Shows a modal picker that lists entries fetched through a MessageHandler and reports which one
 * the user chose. Each constructor runs the same steps in the same order: build the components,
 * fill the combo from one request, pack, then equalize the OK and Cancel widths. OK sets the
 * public result to 1 and Cancel sets it to 0, and both then hide and dispose the dialog. The
 * caller then reads result and calls getSelectedClusterId, which reads the value held by the
 * combo's selected item.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SelectClusterDialog extends BaseDialog {
    private OperationLock helper = new OperationLock();
    /**
     * Set only by the two constructors that take a queue. After the no-argument constructor it
     * stays null, so the call in loadClusters throws, the exception is printed and the combo stays
     * empty.
     */
    private MessageHandler api;
    /**
     * 1 after OK and 0 after Cancel. Closing the window does not touch it, so it keeps its earlier
     * value, which is 0 unless OK was pressed.
     */
    public int result = 0;
    
    private JComboBox clusterCombo;

    private JButton cancelButton;
    private JButton okButton;
    private JPanel buttonPanel;
    private JPanel optionsPanel;
    private JLabel label;
    
	@Override
	public final String getDefaultTitle() {
		return HelpTopics.nToPerformActivity;
	}

    public SelectClusterDialog() {
        super();
        // The components must exist before loadClusters adds items to the combo, and pack comes
        // after loading so the preferred size takes the combo's contents into account.
        this.initialize();
        loadClusters();
        pack();
        DSUtils.equalizeButtonWidths(
        	new JButton[]{
        			cancelButton, okButton
        	}
        );        
    }

    
    public SelectClusterDialog(BaseDialog parent, boolean modal, MessageHandler queue) {
        // The modal argument is not used. super always receives true, and initialize calls
        // setModal(true) again, so this dialog is always modal.
        super(parent, true);
        this.api = queue;
        this.initialize();
        loadClusters();
        pack();
        DSUtils.equalizeButtonWidths(
        	new JButton[]{
        			cancelButton, okButton
        	}
        );        
    }

    public SelectClusterDialog(Frame frame, boolean modal, MessageHandler queue) {
        super(frame, true);
        this.api = queue;
        this.initialize();
        loadClusters();
        pack();
        DSUtils.equalizeButtonWidths(
        	new JButton[]{
        			cancelButton, okButton
        	}
        );        
    }

    private void initialize() {
        optionsPanel = new JPanel();
        label = new JLabel();
        clusterCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        this.setTitle(Messages.getString("SelectCluster.title"));
        this.setModal(true);
        this.setResizable(false);
        // Hides and disposes the dialog without assigning result, unlike the OK and Cancel
        // handlers.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });
        this.getContentPane().setLayout(new java.awt.GridBagLayout());
        
        optionsPanel.setBorder(BorderFactory.createTitledBorder(
            Messages.getString("common.options")));
        
        // Minimum and preferred size are both 440x100, and with setResizable(false) this panel
        // keeps that size.
        optionsPanel.setMinimumSize(new java.awt.Dimension(440, 100));
        optionsPanel.setPreferredSize(new java.awt.Dimension(440, 100));
        optionsPanel.setLayout(new java.awt.GridBagLayout());
        label.setText(Messages.getString("SelectCluster.selectnode")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(label, gridBagConstraints1);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(clusterCombo, gridBagConstraints3);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        // The options panel takes row 0 and fills BOTH with both weights set to 1.0, so any extra
        // space goes to it and the button panel in row 1 keeps its natural size.
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0D;
        gridBagConstraints4.weighty = 1.0D;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(optionsPanel, gridBagConstraints4);
        buttonPanel.setLayout(new java.awt.GridBagLayout());
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.setDefaultCapable(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // result is assigned before dispose, so a caller that reads it after the modal
                // setVisible returns sees 1.
                result = 1;
                setVisible(false);
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 9, 4, 9);
        buttonPanel.add(okButton, gridBagConstraints);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.setDefaultCapable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {                
            	result = 0;
                setVisible(false);
                dispose();
            }
        });
       
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new Insets(4, 9, 4, 9);
        buttonPanel.add(cancelButton, gridBagConstraints2);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(buttonPanel, gridBagConstraints5);
    }    
    

    /** @return selected node Id*/
    public final long getSelectedClusterId() {
        // Stays 0 when nothing is selected, for example when the combo is empty; it is also 0 if
        // the selected item cannot be cast to ComboItem, in which case the exception is printed.
        long res = 0L;
        try {
        	if (this.clusterCombo.getSelectedIndex() >= 0) {
                ComboItem item = (ComboItem)this.clusterCombo.getSelectedItem();
                res = item.value;
            }
        } catch (Exception e) { ExceptionHandler.printException(e); }
        return res;
    }

    private void loadClusters() {
        try {
        	CounterRecord reply = new CounterRecord();
            // The loop below reads reply.responses after this call returns.
            api.sendAndRemove(
                reply,
                CounterRecord.SECOND_TYPE
            );
            // Each response is cast to TransferRecord, and a failing cast ends the loop in the
            // catch, keeping the items already added. For example, transferId 12 with
            // sourceAccount ACC becomes the entry "12 (ACC)" with the value 12.
            for (int i=0; i < reply.responses.size(); i++) {
                TransferRecord rec = (TransferRecord)reply.responses.get(i);

                switch (rec.routeCode) {
                case 3:
                case 4:
                	// only records with route codes 3 and 4 are listed
                    String text = rec.transferId + " (" + rec.sourceAccount + ")";
                    this.clusterCombo.addItem(new ComboItem(text, rec.transferId));
                    break;
                }
            }
        } catch (Exception e) { ExceptionHandler.printException(e); }        
    }     
    
}
