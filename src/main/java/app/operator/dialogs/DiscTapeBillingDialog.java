/*
 * Shows a form for a number of copies with OK and Cancel buttons, and closes itself on either
 * button or when the window is closed. The no-argument constructor builds, sizes and shows the
 * dialog at once. The other constructor builds it around an ItemRecord2, starts the count at 1 and
 * may disable the field based on that record. OK closes only after DSUtils.validateRangeFields
 * accepts the dialog, and sets cursor type 1; Cancel and the window close set 0 instead.
 */
package app.operator.dialogs;

import wire.api.ItemRecord2;

import messaging.api.abstractapi.MessageHandler;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import util.CancelledException;
import util.DSUtils;
import util.OperationLock;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DiscTapeBillingDialog extends BaseDialog {

	
	/**
	 * Both button handlers lock this before acting; a CancelledException from lock makes the
	 * handler skip its work.
	 */
	OperationLock transactionGuard = new OperationLock();
    
    public DiscTapeBillingDialog() {
    		super();
            initComponents();
            // setSize(500, 300) replaces the packed size, and setResizable(true) overrides the
            // false set in initComponents.
            this.pack();
            this.setSize(500, 300);
            this.setResizable(true);
            // initComponents made the dialog modal, so show blocks and this constructor returns
            // only after the dialog is closed.
            super.show();
    }
    

    /**
     * Set only by the second constructor; the no-argument constructor leaves it null.
     */
    private ItemRecord2 billingInfo;
    private final int tapeBillingType = 3;

    /** Creates new form DiscTapeBillingDialog */
    public DiscTapeBillingDialog(
        Dialog parent, boolean modal, final MessageHandler abstractAPI,
        ItemRecord2 billingInfo, int tapeBillingType) {
        super(parent, true);

        this.billingInfo = billingInfo; 
        initComponents();
        pack();
        // The count starts at 1; a record with priority 3 and a negative timestamp, e.g. -1,
        // disables the field so the count stays 1.
        copiesField.setValue(1.0);
        if ((this.billingInfo.priority == 3) && (this.billingInfo.timestamp < 0)) {
            copiesField.setEnabled(false);
        }

        // Equalizing changes the button widths, so the dialog is packed again afterwards.
        DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
        pack();
    }
    
    @Override
    public final String getDefaultTitle() { return HelpTopics.discTapeBillingInformation; }

    private JPanel copiesPanel;
    private JLabel copiesLabel;
    NumberSpinner copiesField;
    private JButton okButton;
    private JButton cancelButton;
    
    private void initComponents() {

        GridBagConstraints gridBagConstraints;
        
        copiesPanel = new JPanel();
        copiesLabel = new JLabel();
        copiesField = new NumberSpinner();
        okButton = new IconButton();
        cancelButton = new IconButton();
        
        setTitle(Messages.getString("disctapebillinginfo.title"));
        setModal(true);
        setResizable(false);
        // Closing the window acts like Cancel: cursor type 0, then hide and dispose, without
        // taking transactionGuard.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public final void windowClosing(java.awt.event.WindowEvent evt) {
                setCursorType(0);
                setVisible(false);
                dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        copiesPanel.setBorder(BorderFactory.createEtchedBorder());
        copiesPanel.setMinimumSize(new Dimension(320, 100));
        copiesPanel.setPreferredSize(new Dimension(320, 100));
        copiesPanel.setLayout(new GridBagLayout());

        copiesLabel.setLabelFor(copiesField);
        copiesLabel.setText(Messages.getString("disctapebillinginfo.numberofcopies"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        copiesPanel.add(copiesLabel, gridBagConstraints);

        copiesField.setMaximumSize(new Dimension(100, 20));
        // The minimum of 1 keeps the count from going below one copy.
        copiesField.setMinimum(1.0);
        copiesField.setMinimumSize(new Dimension(100, 20));
        copiesField.setPreferredSize(new Dimension(100, 20));
        copiesField.setIntegerDigits(4);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        copiesPanel.add(copiesField, gridBagConstraints);

        // The copies panel sits at the left spanning three rows, with OK and Cancel stacked in
        // column 1, rows 0 and 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(copiesPanel, gridBagConstraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
            	try {
            		transactionGuard.lock();
            		
            		// If validation fails the handler returns with the dialog still open; the
            		// finally block still unlocks.
            		if (!DSUtils.validateRangeFields(DiscTapeBillingDialog.this))
            			return;
            		// Cursor type 1 marks the OK path, where Cancel and the window close use 0.
            		setCursorType(1);
            		setVisible(false);
            		dispose();
            	} catch (CancelledException e) {
            	} finally {
            		// Runs on every path, including after a CancelledException from lock and after
            		// a failed validation.
            		transactionGuard.unlock();
            	}
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
            	try {
            		transactionGuard.lock();
            		setCursorType(0);
            		setVisible(false);
            		dispose();
            	} catch (CancelledException e) {
            		return;
            	} finally {
            		transactionGuard.unlock();
            	}
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(cancelButton, gridBagConstraints);

    }
}
