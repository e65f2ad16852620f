/*
 * Shows a modal dialog where the operator picks a transfer id, a generation choice and a thread
 * count, then copies them into a NamedLogRecord request. The constructor calls setup, which lays
 * out an id row, an options panel and a button row. setup calls initialize to fill the id combo
 * from a transfer-record query only when DSOperator reports a connection; otherwise it hides the
 * id row. The generation combo is always filled with two fixed entries. OK closes the dialog only
 * after range validation succeeds, and it sets the shared confirmed flag. applyTo reads that flag
 * and the three controls.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.NamedLogRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import util.ComboItem;
import util.DSUtils;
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
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ValidationOptionsDialog extends BaseDialog {
    /**
     * True only after OK passes validation; Cancel, window closing and the constructor reset it.
     * applyTo writes nothing while it is false.
     */
    boolean
            confirmed = false;
    private Frame
            owner;
    private MessageHandler
            api;
    private JButton
            cancelButton,
            okButton;
    private JComboBox
            idCombo;
    /**
     * Holds exactly two items, added at the end of setup, with values 0 and 1. Index 0 is selected
     * by default.
     */
    private JComboBox
            generationCombo;
    private JLabel
            generationLabel;
    private ButtonGroup
            buttonGroup;
    private JPanel
            optionsPanel,
            buttonPanel;
    private JLabel
            idLabel;
    private JPanel
            idPanel;
    private JLabel
            threadLabel;
    private NumberSpinner
            threadSpinner;

    /**
     * After a validated OK, fills req and returns true; otherwise returns false and leaves req as
     * it was. Any exception, such as a null selection from an empty id combo, is printed and
     * turned into false. Fields written before the failure keep their new values.
     */
    public final boolean applyTo(NamedLogRecord req) {
        try {
            if (confirmed) {
                if (DSOperator.isConnected(api)) {
                    ComboItem id = (ComboItem)idCombo.getSelectedItem();
                    // The connection state is read again at apply time; when connected, the
                    // selected transfer id goes into revision.
                    req.revision = id.value;
                }
                else {
                    // While disconnected the id row is hidden and never filled, so revision is set
                    // to 0 instead.
                    req.revision = 0L;
                }

                // Never null after setup, since setup always selects index 0. startTime therefore
                // gets 0 for the first entry and 1 for the second.
                ComboItem generation =
                    (ComboItem)generationCombo.getSelectedItem();
                req.startTime = generation.value;

                //thread
                req.endTime = new Double(threadSpinner.model.getValue())
                        .longValue();

                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e) {
            ExceptionHandler.printException(e);
            return false;
        }
    }

    /**
     * Builds the whole dialog before returning, so when connected the transfer query in initialize
     * runs during construction.
     */
    public ValidationOptionsDialog(Frame owner, boolean modal, MessageHandler api) {
        super(owner, true);
        this.owner = owner;
        this.api = api;
        setup();
        // A new dialog starts unconfirmed, so applyTo returns false until OK succeeds.
        confirmed = false;
    }

    /**
     * Queries transfer records and rebuilds the id combo. After sendAndRemove, the code treats
     * req.responses as TransferRecord objects, sorts them by transferId ascending, copies them to
     * an array and empties the list. Each record with route code 4 or 3 becomes a ComboItem such
     * as "17 (42)" for id 17 and source account 42, whose value is the transferId. Other route
     * codes are skipped. On any exception the error is printed, and the combo keeps whatever was
     * added before the failure.
     */
    private void initialize() {
        try {
            CounterRecord req = new CounterRecord();
            api.sendAndRemove(req, CounterRecord.SECOND_TYPE);

            DSUtils.sortList(req.responses, new Comparator() {
                public int compare(Object o1, Object o2) {
                    TransferRecord t1 = (TransferRecord)o1;
                    TransferRecord t2 = (TransferRecord)o2;
                    // Compares as numbers, so ids 9, 10 and 100 appear in that order.
                    return (new Long(t1.transferId)).
                        compareTo(new Long(t2.transferId));
                }
            });
            Object[] recs = req.responses.toArray();
            // The loop reads only the copied array, so clearing the shared response list here does
            // not change what is shown.
            req.responses.clear();

            // Clearing first stops a repeated call from listing each id twice.
            idCombo.removeAllItems();
            for (int i = 0; i < recs.length; i++) {
                TransferRecord rec = (TransferRecord)recs[i];
                // only records with route code 4 or 3 are offered
                if (rec.routeCode == 4) {
                    // Both accepted route codes produce the same label and value.
                    StringBuilder descr = new StringBuilder();
                    descr.append(rec.transferId)
                            .append(" (")
                            .append(rec.sourceAccount)
                            .append(")");
                    (idCombo).addItem(new ComboItem(descr.toString(),
                        rec.transferId));
                }
                else if (rec.routeCode == 3) {
                    StringBuilder descr = new StringBuilder();
                    descr.append(rec.transferId)
                            .append(" (")
                            .append(rec.sourceAccount)
                            .append(")");
                    (idCombo).addItem(new ComboItem(descr.toString(),
                        rec.transferId));
                }
            }
        }
        catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    /**
     * Creates all components and places three rows in the content pane: the id row at 0, the
     * titled options panel at 1, and the buttons at 2. The options panel holds the generation
     * label and combo in its row 0, and the thread label and spinner in row 1. After pack, the id
     * combo is filled or the id row hidden depending on the connection. The generation entries are
     * then added, and the buttons are given equal widths.
     */
    private void setup() {
        buttonGroup = new ButtonGroup();
        idPanel = new JPanel();
        idLabel = new JLabel();
        idCombo = new JComboBox();
        optionsPanel = new JPanel();
        generationLabel = new JLabel();
        generationCombo = new JComboBox();
        threadLabel = new JLabel();
        threadSpinner = new NumberSpinner();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        //this
        this.setTitle(Messages.getString("sysvalidationoption.title"));
        this.setModal(true);
        this.setResizable(false);
        // Closing the window counts as cancel, so applyTo then returns false.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                confirmed = false;
                setVisible(false);
            }
        });

        //content
        getContentPane().setLayout(new GridBagLayout());

        //id panel
        idPanel.setLayout(new GridBagLayout());
        idLabel.setText(Messages.getString("sysvalidation.nplusoneid"));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(3, 5, 3, 5);
        idPanel.add(idLabel, gridBagConstraints4);

        // Because the combo's minimum and preferred sizes are fixed, ids loaded after pack do not
        // change its layout size.
        idCombo.setMinimumSize(new Dimension(160, 20));
        idCombo.setPreferredSize(new Dimension(160, 20));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(3, 5, 3, 5);
        idPanel.add(idCombo, gridBagConstraints5);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        // The id row stretches horizontally across the top of the content pane, above the options
        // panel.
        getContentPane().add(idPanel, gridBagConstraints2);

        //options panel
        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(
            "systemadminoptions.options")));
        // Fixed 360x100 size, so the options panel does not shrink or grow with its contents.
        optionsPanel.setMinimumSize(new Dimension(360, 100));
        optionsPanel.setPreferredSize(new Dimension(360, 100));
        optionsPanel.setLayout(new GridBagLayout());

        //generation settings
        generationLabel.setLabelFor(generationCombo);
        generationLabel.setText(Messages.getString("sysvalidation.gen.label"));
        GridBagConstraints gridBagConstraints1 =
            new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(10, 10, 5, 5);
        optionsPanel.add(generationLabel, gridBagConstraints1);

        // The fixed 80x20 size keeps the generation combo's width independent of the message texts
        // added after pack.
        generationCombo.setMinimumSize(new Dimension(80, 20));
        generationCombo.setPreferredSize(new Dimension(80, 20));
        GridBagConstraints gridBagConstraints2c =
            new GridBagConstraints();
        gridBagConstraints2c.gridx = 1;
        gridBagConstraints2c.gridy = 0;
        gridBagConstraints2c.anchor = GridBagConstraints.WEST;
        gridBagConstraints2c.insets = new Insets(10, 5, 5, 10);
        optionsPanel.add(generationCombo, gridBagConstraints2c);

        //threads setting
        threadLabel.setLabelFor(threadSpinner);
        threadLabel.setText(Messages.getString("sysvalidation.thread.label"));
        GridBagConstraints gridBagConstraints3 =
            new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 10, 10, 5);
        optionsPanel.add(threadLabel, gridBagConstraints3);

        threadSpinner.setMaximumSize(new Dimension(50, 27));
        threadSpinner.setMinimumSize(new Dimension(50, 22));
        threadSpinner.setPreferredSize(new Dimension(50, 22));
        // Starts at 3.0, which applyTo turns into an endTime of 3 if the value is left unchanged.
        threadSpinner.setValue(3.0);
        threadSpinner.setIntegerDigits(2);
        GridBagConstraints gridBagConstraints4c =
            new GridBagConstraints();
        gridBagConstraints4c.gridx = 1;
        gridBagConstraints4c.gridy = 1;
        gridBagConstraints4c.anchor = GridBagConstraints.WEST;
        gridBagConstraints4c.insets = new Insets(5, 5, 10, 10);
        optionsPanel.add(threadSpinner, gridBagConstraints4c);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        // The options panel fills its cell in both directions and takes the spare width of the
        // content pane.
        getContentPane().add(optionsPanel, gridBagConstraints8);

        //button panel
        buttonPanel.setLayout(new GridBagLayout());
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog closes as confirmed only when DSUtils.validateRangeFields accepts
                // this dialog. Otherwise it stays open and confirmed keeps its previous value.
                if (DSUtils.validateRangeFields(ValidationOptionsDialog.this)) {
                    confirmed = true;
                    setVisible(false);
                }
            }
        });
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.insets = new Insets(5, 10, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints16);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel clears confirmed, so applyTo returns false even after an earlier OK.
                confirmed = false;
                setVisible(false);
            }
        });
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 10);
        buttonPanel.add(cancelButton, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        // The buttons sit in row 2, below the options panel in row 1 and the id row in row 0.
        getContentPane().add(buttonPanel, gridBagConstraints18);

        // pack runs before the connection check, so the packed size includes the id row even when
        // that row is hidden next.
        this.pack();

        // Fills the id combo only when connected; otherwise the id row is hidden. This matches
        // applyTo, which then writes 0 to revision.
        if (DSOperator.isConnected(api)) {
            initialize();
        }
        else {
            idPanel.setVisible(false);
        }

        //initialize options
        generationCombo.removeAllItems();
        // Entry values are 0 for the first item and 1 for the second; applyTo copies the selected
        // value into startTime.
        generationCombo.addItem(new ComboItem(Messages.getString(
            "blmwiz.latestgen"), 0L));
        generationCombo.addItem(new ComboItem(Messages.getString("blmwiz.allgen"),
            1L));
        // Selecting index 0 makes sure applyTo always finds a selection, giving startTime 0 by
        // default.
        generationCombo.setSelectedIndex(0);

        // Gives OK and Cancel the same width.
        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, okButton});
    }

    /**
     * Supplies BaseDialog with a help topic constant rather than a literal title string.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.systemValidationOption;
    }
}
