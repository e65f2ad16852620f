/*
 * Shows a modal dialog where the operator picks a transfer id and a thread count, then copies
 * those choices into a NamedRecord2 request. The constructor calls setup, which builds the Swing
 * layout. Only when DSOperator reports the handler as connected does setup call initialize, which
 * queries transfer records and fills the id combo; otherwise the id row is hidden. The OK, Cancel
 * and window-close handlers set the shared confirmed flag and hide the dialog. applyTo writes
 * values only while confirmed is true, so it returns false until OK has been pressed.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.NamedRecord2;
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

public final class CompressionOptionsDialog extends BaseDialog {
    /**
     * Set true only by the OK button, and reset to false by Cancel, by window closing and by the
     * constructor. applyTo reads it to decide whether to write anything. It is package-private, so
     * classes in this package can read it directly.
     */
    boolean
            confirmed = false;
    private Frame
            owner;
    /**
     * Handler used both for the connection check and for the transfer-record query in initialize.
     */
    private MessageHandler
            api;
    private JButton
            cancelButton,
            okButton;
    private JComboBox
            idCombo;
    private ButtonGroup
            buttonGroup;
    private JPanel
            fillerPanel,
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
     * Builds the whole dialog before returning, so when connected the transfer query in initialize
     * runs at construction time, not when the dialog is shown.
     */
    public CompressionOptionsDialog(Frame owner, boolean modal, MessageHandler api) {
        super(owner, true);
        this.owner = owner;
        this.api = api;
        setup();
        // A freshly built dialog starts unconfirmed, so applyTo returns false until OK is pressed.
        confirmed = false;
    }

    /**
     * After OK, fills req and returns true; otherwise returns false and leaves req untouched. Any
     * exception is printed and reported as false, for example a null selection from an empty id
     * combo. Fields assigned before the failure keep their new values.
     */
    public final boolean applyTo(NamedRecord2 req) {
        try {
            if (confirmed) {
                if (DSOperator.isConnected(api)) {
                    // The connection state is read again at apply time. When connected, the
                    // selected item's value, which is the transfer id, goes into endTime.
                    ComboItem id = (ComboItem)idCombo.getSelectedItem();
                    req.endTime = id.value;
                }
                else {
                    // While disconnected no id can be chosen, so endTime gets 0. The spinner value
                    // is then converted through Double and truncated to a long for startTime, so
                    // 3.0 becomes 3.
                    req.endTime = 0L;
                }
                //thread
                req.startTime = new Double(threadSpinner.model.getValue())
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
     * Fetches transfer records and rebuilds the id combo from them. After sendAndRemove, the code
     * reads req.responses as TransferRecord objects, sorts them by transferId ascending, copies
     * them to an array and clears the list. Each record with route code 4 or 3 becomes a ComboItem
     * labelled, for instance, "17 (42)" for id 17 and source account 42, with the transferId as
     * its value. On any exception the error is printed, and the combo keeps whatever items were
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
                    // Compares as numbers, so 9 sorts before 10, giving ascending transfer ids in
                    // the combo.
                    return (new Long(t1.transferId)).compareTo(new Long(t2.transferId));
                }
            });
            Object[] recs = req.responses.toArray();
            // The loop works only on the copied array, so emptying the response list here does not
            // affect it.
            req.responses.clear();

            // Clearing the combo first stops repeated calls from duplicating entries.
            idCombo.removeAllItems();
            for (int i = 0; i < recs.length; i++) {
                TransferRecord rec = (TransferRecord)recs[i];
                // only records with route code 4 or 3 are offered
                if (rec.routeCode == 4) {
                    // Both accepted route codes build the same label and value.
                    StringBuilder descr = new StringBuilder();
                    descr.append(rec.transferId)
                         .append(" (")
                         .append(rec.sourceAccount)
                         .append(")");
                    (idCombo).addItem(new ComboItem(descr.toString(), rec.transferId));
                }
                else if (rec.routeCode == 3) {
                    StringBuilder descr = new StringBuilder();
                    descr.append(rec.transferId)
                         .append(" (")
                         .append(rec.sourceAccount)
                         .append(")");
                    (idCombo).addItem(new ComboItem(descr.toString(), rec.transferId));
                }
            }
        }
        catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    /**
     * Creates every component and then lays them out. The titled options panel takes row 0 of the
     * content pane; inside it, the id row spans both columns, the thread label and spinner share
     * row 1, and a filler sits in row 2. The button panel takes row 1 of the content pane. After
     * pack, the id combo is filled or the id row is hidden depending on the connection, and the
     * two buttons get equal widths.
     */
    private void setup() {
        buttonGroup = new ButtonGroup();
        optionsPanel = new JPanel();
        threadLabel = new JLabel();
        idPanel = new JPanel();
        idLabel = new JLabel();
        idCombo = new JComboBox();
        threadSpinner = new NumberSpinner();
        fillerPanel = new JPanel();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        //this
        this.setTitle(Messages.getString("syscompressionoption.title"));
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

        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options")));
        optionsPanel.setMinimumSize(new Dimension(360, 100));
        optionsPanel.setPreferredSize(new Dimension(360, 100));
        optionsPanel.setLayout(new GridBagLayout());

        //threads setting
        threadLabel.setLabelFor(threadSpinner);
        threadLabel.setText(Messages.getString("syscompression.thread.label"));
        GridBagConstraints gridBagConstraints3 =
            new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(threadLabel, gridBagConstraints3);

        //id panel
        idPanel.setLayout(new GridBagLayout());
        idLabel.setText(Messages.getString("sysvalidation.nplusoneid"));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(3, 5, 3, 5);
        idPanel.add(idLabel, gridBagConstraints4);

        // Because the combo's minimum and preferred sizes are fixed, ids loaded after pack do not
        // change its layout size, even when their labels are long.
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
        gridBagConstraints2.gridwidth = 2;
        // The id row spans both columns of the options panel and stretches horizontally above the
        // thread row.
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(idPanel, gridBagConstraints2);

        threadSpinner.setMaximumSize(new Dimension(50, 27));
        threadSpinner.setMinimumSize(new Dimension(50, 22));
        threadSpinner.setPreferredSize(new Dimension(50, 22));
        // Starts at 3.0, which applyTo turns into a startTime of 3 if the value is left unchanged.
        threadSpinner.setValue(3.0);
        threadSpinner.setIntegerDigits(2);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(threadSpinner, gridBagConstraints6);

        GridBagConstraints gridBagConstraints21 =
            new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 2;
        gridBagConstraints21.gridwidth = 2;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        // The filler has weighty 1.0, so spare height in the options panel collects below the
        // thread row instead of spreading the rows apart.
        optionsPanel.add(fillerPanel, gridBagConstraints21);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.BOTH;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(optionsPanel, gridBagConstraints15);

        //button panel
        buttonPanel.setLayout(new GridBagLayout());
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // confirmed must be set before the dialog is hidden, so that applyTo sees it.
                confirmed = true;
                setVisible(false);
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
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints18);

        // pack runs before the connection check, so the packed size includes the id row even when
        // that row is hidden next.
        this.pack();

        // Fills the id combo only when connected; otherwise the id row is hidden. This matches
        // applyTo, which then writes 0 instead of reading the combo.
        if (DSOperator.isConnected(api)) {
            initialize();
        }
        else {
            idPanel.setVisible(false);
        }

        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, okButton});
    }

    /**
     * Supplies BaseDialog with a help topic constant rather than a literal title string.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.systemCompressionOption;
    }
}
