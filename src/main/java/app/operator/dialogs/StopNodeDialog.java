/*
 * Asks whether a node should stop after waiting or be force-stopped after a number of minutes,
 * then sends that request. The constructor builds the whole form: a wait and a force-stop radio
 * button, a minute spinner beside force stop, and OK/Cancel buttons. Both radio buttons call
 * initialize, which enables the spinner and its label only while force stop is selected. OK puts
 * the node id and an end value (-1, or minutes converted to seconds) into a CounterRecord, sends
 * it through the message handler, and lets ErrorDialogs decide whether the dialog stays open.
 * Cancel and window close send nothing.
 */
package app.operator.dialogs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import wire.api.CounterRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.util.windows.BaseDialog;
import ds.pictures.IconCatalog;

/**
 * Stop node dialog
 * 
 */
@SuppressWarnings("serial")
public final class StopNodeDialog extends BaseDialog {
	
	/**
	 * Used only by the OK listener; if it is null, the send throws, the exception is printed and
	 * the dialog still closes.
	 */
	MessageHandler service = null;
    /**
     * Copied into the record's start field when OK is pressed.
     */
    long nodeId;
    private JButton cancelButton;
    private JButton okButton;
    private ButtonGroup stopModeGroup;
    private JLabel stopLabel;
    private JPanel optionsPanel;
    private JLabel minutesLabel;
    /**
     * Read only when force stop is selected; its value is in minutes.
     */
    NumberSpinner durationField;
    private JRadioButton forceStopButton;
    /**
     * Its selection alone decides between the -1 wait value and a computed duration.
     */
    JRadioButton waitButton;

    /**
     * Constructs <code>StopNodeDialog</code>
     * @param aParent parent dialog
     * @param aService message handler
     * @param aNodeId id of the node to stop
     */
    public StopNodeDialog(final Dialog aParent, MessageHandler aService, long aNodeId) {
    	// Modal over the parent dialog, so the parent stays blocked until this dialog is disposed.
    	super(aParent, true);
        this.service = aService;
        nodeId = aNodeId;
        this.stopModeGroup = new ButtonGroup();
        this.optionsPanel = new JPanel();
        this.waitButton = new JRadioButton();
        this.forceStopButton = new JRadioButton();
        this.stopLabel = new JLabel();
        this.durationField = new NumberSpinner();
        this.minutesLabel = new JLabel();
        this.okButton = new IconButton();
        this.cancelButton = new IconButton();
        // The anonymous listeners below use this alias to reach the dialog, because inside them
        // this refers to the listener.
        final StopNodeDialog self = this;

        // Closing the window only disposes the dialog; no stop request is sent on that path.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle(Messages.getString("stopnode.title"));
        this.getContentPane().setLayout(new GridBagLayout());

        self.optionsPanel.setBorder(BorderFactory.createEtchedBorder());
        self.optionsPanel.setLayout(new GridBagLayout());

        self.stopModeGroup.add(self.waitButton);
        // Wait is the default, so the spinner starts disabled after the final initialize call.
        self.waitButton.setSelected(true);
        self.waitButton.setText(Messages.getString("stopnode.wait"));
        self.waitButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Each radio button refreshes the enabled state, so the spinner follows every change of
        // selection.
        self.waitButton.addActionListener(new ActionListener() {

        	@Override
			public final void actionPerformed(final ActionEvent e) {
                self.initialize();
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // The left inset of 23 indents the radio buttons relative to the label, which uses an
        // inset of 3.
        gridBagConstraints.insets = new Insets(3, 23, 3, 3);
        self.optionsPanel.add(this.waitButton, gridBagConstraints);

        self.stopModeGroup.add(self.forceStopButton);
        self.forceStopButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        self.forceStopButton.setLabel(Messages.getString("stopnode.force_stop"));

        this.forceStopButton.addActionListener(new ActionListener() {

        	@Override
			public final void actionPerformed(final ActionEvent e) {
                self.initialize();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 23, 3, 3);
        self.optionsPanel.add(this.forceStopButton, gridBagConstraints);

        self.stopLabel.setText(Messages.getString("stopnode.label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        self.optionsPanel.add(this.stopLabel, gridBagConstraints);

        // Limits the duration to 1 through 9999 minutes, at most 599940 seconds once converted.
        self.durationField.setMaximum(9999.0D);
        self.durationField.setMaximumSize(new Dimension(100, 20));
        self.durationField.setMinimum(1.0D);
        self.durationField.setMinimumSize(new Dimension(100, 20));
        self.durationField.setPreferredSize(new Dimension(100, 20));

        gridBagConstraints = new GridBagConstraints();
        // Row 2, column 1 puts the spinner on the same row as the force-stop button, with the
        // minutes label in column 2.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        self.optionsPanel.add(this.durationField, gridBagConstraints);

        self.minutesLabel.setText(Messages.getString("common.minutes"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        self.optionsPanel.add(this.minutesLabel, gridBagConstraints);

        // The options panel spans two columns so it stretches over both the OK and Cancel cells
        // placed in the row below.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        self.getContentPane().add(this.optionsPanel, gridBagConstraints);

        self.okButton.setIcon(IconCatalog.buttonOk);
        self.okButton.setText(Messages.getString("button.ok"));
        self.okButton.addActionListener(new ActionListener() {

        	@Override
			public final void actionPerformed(final ActionEvent e) {
                try {
                	// A new record is built on every press, so a failed attempt that keeps the
                	// dialog open leaves nothing behind for the next try.
                	final CounterRecord stopNode = new CounterRecord();
                	stopNode.start = nodeId;

                	// -1 when waiting, otherwise the duration in seconds
                	if (self.waitButton.isSelected()) {
                		stopNode.end = -1L;
                	} else {
                		NumberSpinner duration;
                		// Minutes are multiplied by 60 and truncated to a long, so 2.5 minutes
                		// gives 150 and 1.01 minutes gives 60 (60.6 truncated).
                		stopNode.end = (long)(((duration = self.durationField).valueModel.getDoubleValue()) * 60D);
                	}
                	// Only the node id and end are filled in before the record is sent.
                	self.service.sendAndRemove(stopNode, CounterRecord.FIFTH_TYPE);
                	// reportError gets the record after the send; a return value of 1 stops the
                	// listener before the dialog is closed.
                	int result = ErrorDialogs.reportError(self, stopNode);
                	// keep the dialog open when an error was reported
                	if (result == 1) {
                		return;
                	}
                } catch (final Exception ex) {
                	// After an exception is printed, control falls through and the dialog closes
                	// just as it does after a successful send.
                	ExceptionHandler.printException(ex);
                }
                self.setVisible(false);
                self.dispose();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // OK is anchored east in column 0 and Cancel west in column 1, so the two buttons sit
        // together near the centre.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        self.getContentPane().add(this.okButton, gridBagConstraints);

        self.cancelButton.setIcon(IconCatalog.buttonCancel);
        self.cancelButton.setText(Messages.getString("button.cancel"));
        self.cancelButton.addActionListener(new ActionListener() {

        	@Override
			public final void actionPerformed(final ActionEvent e) {
                // Closes without building or sending any record.
                self.setVisible(false);
                self.dispose();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        self.getContentPane().add(this.cancelButton, gridBagConstraints);

        self.pack();
        // Packing again after applyMnemonics makes the size reflect any change that call makes to
        // the components.
        HtmlExportUtils.applyMnemonics((Component) this);
        this.pack();
        // Sets the starting enabled state of the spinner and label to match the default wait
        // selection.
        this.initialize();
    }

    @Override
	public final String getDefaultTitle() {
        // Supplies the help topic entry that BaseDialog uses for this dialog.
        return HelpTopics.stopNode;
    }

    /**
     * Enables the duration field and its label only when force stop is selected
     */
    final void initialize() {
        // Both calls read the same selection, so the spinner and the minutes label are always
        // enabled or disabled together.
        this.durationField.setEnabled(this.forceStopButton.isSelected());
        this.minutesLabel.setEnabled(this.forceStopButton.isSelected());
    }

}
