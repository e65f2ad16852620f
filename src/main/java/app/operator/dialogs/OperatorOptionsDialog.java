/*
 * Modal dialog that gathers the options for a system admin run: a regular scan check box with a
 * combo, a full scan check box, and a combo of transfer ids. The parent-aware constructor checks
 * DSOperator.isNPlusOneEnabled. When it is enabled, the constructor sends a CounterRecord through
 * the MessageHandler, sorts the returned TransferRecords by transferId, and lists the ids whose
 * routeCode is 3 or 4; when it is disabled, it hides that label and combo. Both check boxes re-run
 * initialize on every change, so OK stays enabled only while at least one scan is chosen. OK sets
 * result to 1, while Cancel and the close icon set it to 0, and the public controls expose the
 * chosen options.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.help.HelpTopics;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog that displays options for a system admin run.
 */
public final class OperatorOptionsDialog extends BaseDialog {

    /**
     * Handler used only by the parent-aware constructor to fetch transfer records; it stays null
     * when the no-argument constructor is used.
     */
    private MessageHandler api;

	//Holds user selection: 1 = OK, 0 = Cancel(default)
    public int result = 0;

    //The owner frame
    public java.awt.Frame owner;

    //Constructor
    public OperatorOptionsDialog() {
        // Builds the layout without a handler, so the transfer-id combo stays empty but is still
        // shown.
        initComponents();
        // The buttons only exist once initComponents has run, so their widths can be matched only
        // after it.
        DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
    }

    //Constructor
    public OperatorOptionsDialog(java.awt.Frame parent, boolean modal, MessageHandler api){
    	// Always asks for a modal dialog whatever the modal argument says; initComponents also
    	// calls setModal(true).
    	super(parent,true);
    	this.owner = parent;
        this.api = api;
        // Must run before the block below, because nPlusOneCombo and nPlusOneLabel are created
        // here.
        initComponents();

        if (DSOperator.isNPlusOneEnabled(api)) {
        	try {
	            CounterRecord request = new CounterRecord();

                // the handler fills the records of the request it is given
                this.api.sendAndRemove(request, CounterRecord.SECOND_TYPE);

                // Orders the responses by ascending transferId so the combo lists ids in numeric
                // order; comparing boxed Long values gives the same order as comparing the raw
                // numbers.
                DSUtils.sortList(request.responses, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        TransferRecord tr1 = (TransferRecord)o1;
                        TransferRecord tr2 = (TransferRecord)o2;
                        Long id1 = Long.valueOf(tr1.transferId);
                        Long id2 = Long.valueOf(tr2.transferId);
                        return id1.compareTo(id2);
                    }
                });
                // The records are copied out before the list is cleared, so the loop reads the
                // array and the request no longer holds them afterwards.
                Object[] records = request.responses.toArray();
                request.responses.clear();
                for(int i = 0; i < records.length; i++) {
                    TransferRecord tr = (TransferRecord)records[i];
                    // Only routes 4 and 3 become entries; for example, sorted ids 2 (route 3), 5
                    // (route 1) and 9 (route 4) give the items "2" and "9".
                    if(tr.routeCode == 4 || tr.routeCode == 3) {
                        // Items are the ids as decimal Strings, not numbers, so a reader of the
                        // selection has to parse them back.
                        String str = "" + tr.transferId;
                        nPlusOneCombo.addItem(str);
                    }
                }
            }
            catch (Exception ex) {
            	// Any failure while requesting, sorting or filling is printed, and the dialog
            	// still opens with whatever ids were added before the exception.
            	ExceptionHandler.printException(ex);
            }
        }
        else{
            // When the feature is off, both controls are hidden, but the dialog is not packed
            // again here.
            nPlusOneLabel.setVisible(false);
            nPlusOneCombo.setVisible(false);
        }
        DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
    }

	@Override
	public final String getDefaultTitle() {
		// Supplies the help topic runSystemAdmin as the base dialog's default title.
		return HelpTopics.runSystemAdmin;
	}

    /**
     * Hides the warning by emptying the label's text rather than hiding the label, so the label
     * and its insets stay in the layout.
     */
    public void setWarningVisible(boolean visible) {
        if(visible)
            warningLabel.setText(Messages.getString("systemadminoptions.warning"));
        else
            warningLabel.setText("");
    }

    /**
     * Enables OK only while the regular or full scan box is checked; unchecking both disables it,
     * and checking either enables it again.
     */
    final void initialize() {
        okButton.setEnabled(regularCheck.isSelected() || fullScanCheck.isSelected());
    }

    private JButton cancelButton;
    private JButton okButton;
    /**
     * The public controls and result let code outside this class read the chosen options once the
     * modal dialog has closed.
     */
    public JCheckBox fullScanCheck;
    private JLabel nPlusOneLabel;
    public JComboBox regularCombo;
    private ButtonGroup buttonGroup;
    public JCheckBox regularCheck;
    /**
     * Filled only by the parent-aware constructor, and only when the feature is enabled.
     */
    public JComboBox nPlusOneCombo;
    private JLabel warningLabel;
    private JPanel regularPanel;
    private JPanel optionsPanel;
    private JPanel buttonPanel;
    private JPanel warningPanel;

    //Initialize the following user interface components
    private void initComponents() {
        // Each component gets a fresh constraints object before it is added, so settings such as
        // gridwidth or insets do not carry over to the next one.
        java.awt.GridBagConstraints gridBagConstraints2;

        buttonGroup = new javax.swing.ButtonGroup();
        optionsPanel = new JPanel();
        fullScanCheck = new JCheckBox();
        nPlusOneLabel = new JLabel();
        nPlusOneCombo = new JComboBox();
        regularPanel = new JPanel();
        regularCheck = new JCheckBox();
        regularCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        warningPanel = new JPanel();
        warningLabel = new JLabel();
        setTitle(Messages.getString("systemadminoptions.title"));
        // Makes the dialog modal for both constructors, including the no-argument one that calls
        // no parent-aware super constructor.
        setModal(true);
        setResizable(false);
        // The close icon goes through closeDialog, which records 0 just as Cancel does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        getContentPane().setLayout(new GridBagLayout());

        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options")));
        optionsPanel.setLayout(new GridBagLayout());

        fullScanCheck.setText(Messages.getString("systemadminoptions.fullscan"));
        // A check box's ChangeListener also fires on press and rollover, not only on selection;
        // initialize just recomputes the OK state, so repeated calls are harmless.
        fullScanCheck.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                initialize();
            }
        });

        // Inside the options panel, the transfer-id row is row 0, the regular panel is row 1 and
        // full scan is row 2, each spanning two columns where set.
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(fullScanCheck, gridBagConstraints2);

        nPlusOneLabel.setText(Messages.getString("systemadminoptions.nplusoneid"));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 6;
        gridBagConstraints2.ipady = 5;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(nPlusOneLabel, gridBagConstraints2);

        // The combo sits in column 1, beside its label in column 0.
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.ipadx = 15;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        optionsPanel.add(nPlusOneCombo, gridBagConstraints2);

        regularPanel.setLayout(new GridBagLayout());

        // Selected before the listener is attached, so initialize does not run here; OK starts
        // enabled, which matches this default.
        regularCheck.setSelected(true);
        regularCheck.setText(Messages.getString("systemadminoptions.regularscan"));
        regularCheck.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                initialize();
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        regularPanel.add(regularCheck, gridBagConstraints2);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        regularPanel.add(regularCombo, gridBagConstraints2);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        optionsPanel.add(regularPanel, gridBagConstraints2);

        // In the content pane, the options panel is row 0, the warning row 1 and the buttons row
        // 2.
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(optionsPanel, gridBagConstraints2);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Records 1 before the dialog is hidden and disposed.
                OkPressed(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelPressed(evt);
            }
        });

        buttonPanel.add(cancelButton);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        getContentPane().add(buttonPanel, gridBagConstraints2);

        warningPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        warningPanel.setLayout(new GridBagLayout());

        // The warning is shown by default; setWarningVisible(false) clears it.
        warningLabel.setText(Messages.getString("systemadminoptions.warning"));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        // The larger top and bottom insets separate the warning from the options above and the
        // buttons below.
        gridBagConstraints2.insets = new Insets(10, 5, 15, 5);
        warningPanel.add(warningLabel, gridBagConstraints2);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(warningPanel, gridBagConstraints2);

        // Sizes the dialog to the preferred sizes of all components, including the transfer-id
        // controls that the constructor may hide afterwards.
        pack();
    }

    //Handle the cancel button
    private void CancelPressed(java.awt.event.ActionEvent evt)
    {
        // Resets result to 0 so that a cancel always reads as 0, even if the field had been set
        // earlier.
        result = 0;
        setVisible(false);
        dispose();
    }

    //Handle the ok button
    private void OkPressed(java.awt.event.ActionEvent evt)
    {
        result = 1;
        setVisible(false);
        dispose();
    }

    //Handle the window close icon
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // Treats closing the window as a cancel.
        result = 0;
        setVisible(false);
        dispose();
    }
}
