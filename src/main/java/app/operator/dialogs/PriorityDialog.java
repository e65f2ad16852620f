/*
 * Shows a modal dialog with a combo box holding localized low, medium and high labels, plus OK and
 * Cancel buttons, and reports the outcome through package-visible fields. Both constructors build
 * the components in initialize, fill the combo, then pack the window. Pressing Cancel or closing
 * the window leaves accepted at 0, and OK sets it to 1; each listener then hides and disposes the
 * dialog. Because the dialog is modal, a caller in this package can call setVisible(true), which
 * blocks, and afterwards read accepted and priorityCombo's selected index.
 */
package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

/**
 * <p>Title: PriorityDialog</p>
 * <p>Description: Dialog for choosing a priority (low, medium or high)</p>
 */
public final class PriorityDialog extends BaseDialog {

	/**
	 * The returned title comes from HelpTopics rather than from Messages, which supplies the title
	 * set in initialize.
	 */
	@Override
	public final String getDefaultTitle() {
		return HelpTopics.selfHealingPriority;
	}

	/**
	 * Package-visible so code in this package can read the chosen index after the dialog closes: 0
	 * is low, 1 medium, 2 high, following the order of addItem calls.
	 */
	JComboBox priorityCombo;

    private int selectedPriority;

    /*
	 * Return value: 1 if the user pressed OK,
	 * 0 if they pressed Cancel or closed the dialog
	 */
	int accepted = 0;   // default to cancel

	private JLabel priorityLabel;
	private JPanel priorityPanel;

	private JButton cancelButton;
	private JButton okButton;
	
	/**
	 * This is the dialog's default constructor
	 */
	@SuppressWarnings("unused")
	public PriorityDialog() {
		// initialize must run first, because it creates priorityCombo; adding items before that
		// would throw a NullPointerException.
		this.initialize();
		
		priorityCombo.addItem(Messages.getString("common.low"));
		priorityCombo.addItem(Messages.getString("common.medium"));
		priorityCombo.addItem(Messages.getString("common.high"));
		
		// Packing after the items are added lets the combo's preferred width fit the longest
		// localized label.
		this.pack();
		
		selectedPriority = selectedPriority;
	}
	
	/**
	 * Creates the dialog as a modal child of the given dialog.
	 * @param parent
	 * @param modal not used; the dialog is always modal
	 * @param priority not used
	 */
    public PriorityDialog(Dialog parent, boolean modal, int priority) {
        super(parent, true);	// prevent interaction with parent
        this.initialize();
		
		priorityCombo.addItem(Messages.getString("common.low"));
		priorityCombo.addItem(Messages.getString("common.medium"));
		priorityCombo.addItem(Messages.getString("common.high"));
		
		this.pack();
		
		selectedPriority = 0;
	}
	
	/**
	 * Creates the GUI components
	 */
	private void initialize() {
		this.priorityPanel = new JPanel();
		this.priorityLabel = new JLabel();
		this.priorityCombo = new JComboBox();
		this.okButton = new IconButton();
		this.cancelButton = new IconButton();
		
		this.getContentPane().setLayout(new java.awt.GridBagLayout());
		this.setTitle(Messages.getString("selfhealingmonitor.setpriority.title")); //$NON-NLS-1$
		// Set again here so both constructors yield a modal dialog, whatever the superclass
		// constructor chose.
		this.setModal(true);
		this.setResizable(false);
		// Routes the frame's close button through the same accepted = 0 path as Cancel.
		this.addWindowListener(new CloseDialogListener(this));
		
		this.priorityPanel.setLayout(new java.awt.GridBagLayout());
		this.priorityPanel.setBorder(new TitledBorder(Messages.getString("selfhealingmonitor.setpriority.priority")));
		
		this.priorityLabel.setText(Messages.getString("selfhealingmonitor.setpriority.priority.p"));
		this.priorityLabel.setDisplayedMnemonic('r');
		// Pressing the mnemonic moves focus to the combo, because the label is bound to it.
		this.priorityLabel.setLabelFor(priorityCombo);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.priorityPanel.add(priorityLabel, gridBagConstraints);
		
		// Three rows match the three entries, so the popup lists all of them without a scroll bar.
		this.priorityCombo.setMaximumRowCount(3);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.priorityPanel.add(priorityCombo, gridBagConstraints);
		
		// The titled panel fills row 0 across both columns and takes all spare space, and the OK
		// and Cancel buttons sit beneath it in row 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.getContentPane().add(priorityPanel, gridBagConstraints);
		
		this.okButton.setIcon(IconCatalog.buttonOk);
		this.okButton.setText(Messages.getString("button.ok"));
		this.okButton.addActionListener(new OkListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.weightx = 1.0;
		this.getContentPane().add(okButton, gridBagConstraints);
		
		this.cancelButton.setIcon(IconCatalog.buttonCancel);
		this.cancelButton.setText(Messages.getString("button.cancel"));
		this.cancelButton.addActionListener(new CancelListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagConstraints.weightx = 1.0;
		this.getContentPane().add(cancelButton, gridBagConstraints);
	} // initialize
	
}
