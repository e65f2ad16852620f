/*
 * Collects the options for an initial backup import in a modal dialog: an activity count, a thread
 * count, and whether data is moved or copied. The constructor builds the layout first and then
 * applies two caller limits: it caps activities at incomingSessions and offers Move only when
 * freeCapacity is positive. Start, Cancel and closing the window all hide the dialog, and each
 * records the outcome in accepted. fillOptions copies the values into an ImportSettings only after
 * Start was accepted, so call it once the user is done with the dialog.
 */
package app.operator.dialogs;

import wire.api.ImportSettings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class InitImportOptionsDialog extends BaseDialog {

    /**
     * Only the Start handler sets this true, and only after range validation passes. Cancel,
     * window closing and the constructor set it false. While it is false, fillOptions returns
     * false without touching its argument.
     */
    boolean accepted = false;

    private JButton cancelButton;
    private JButton startButton;
    private ButtonGroup moveCopyGroup = new ButtonGroup();

    private JLabel activitiesLabel;
    private JLabel threadsLabel;
    private JPanel mainPanel = new JPanel();
    private JPanel buttonPanel;
    private JPanel methodPanel;
    private JPanel optionsPanel = new JPanel();
    private JRadioButton copyButton;
    private JRadioButton moveButton;
    private NumberSpinner activitiesField;
    private NumberSpinner threadsField;

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.initialBackupCopyThreads;
    }

    /**
     * freeCapacity decides whether Move is offered. incomingSessions becomes the upper bound of
     * the activities spinner. Both are applied after pack(), in the last lines of the constructor.
     */
    public InitImportOptionsDialog(Frame parent, boolean modal, long freeCapacity, int incomingSessions) {
        super(parent, true);
        activitiesLabel = new JLabel();
        activitiesField = new NumberSpinner();
        threadsLabel = new JLabel();
        threadsField = new NumberSpinner();
        methodPanel = new JPanel();
        moveButton = new JRadioButton();
        copyButton = new JRadioButton();
        buttonPanel = new JPanel();
        startButton = new IconButton();
        cancelButton = new IconButton();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("initialbackup.import.options.title"));
        setName("InitImportOptions");
        // Closing the window is handled like Cancel. accepted is cleared before the dialog is
        // hidden, so fillOptions reports no selection. The DISPOSE_ON_CLOSE setting above then
        // disposes the window.
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent evt) {
                accepted = false;
                setVisible(false);
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        mainPanel.setBorder(null);
        mainPanel.setMinimumSize(new Dimension(640, 260));
        mainPanel.setPreferredSize(new Dimension(640, 260));
        mainPanel.setLayout(new GridBagLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("common.option")));
        optionsPanel.setLayout(new GridBagLayout());
        activitiesLabel.setLabelFor(activitiesField);
        activitiesLabel.setText(Messages.getString("initialbackup.import.options.activities"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(activitiesLabel, gridBagConstraints);
        // The 1 to 16 range set here is only the starting range. The end of the constructor
        // replaces the maximum with incomingSessions, so 4 incoming sessions allow 1 to 4
        // activities.
        activitiesField.setMaximum(16);
        activitiesField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        activitiesField.setMinimum(1);
        activitiesField.setMinimumSize(new Dimension(100, 20));
        activitiesField.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(activitiesField, gridBagConstraints1);
        threadsLabel.setLabelFor(threadsField);
        threadsLabel.setText(Messages.getString("initialbackup.import.options.threads"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(threadsLabel, gridBagConstraints2);
        // Threads default to 3 with an upper bound of 99. Unlike the activities field, no lower
        // bound is set here.
        threadsField.setMaximum(99);
        threadsField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        threadsField.setMinimumSize(new Dimension(100, 20));
        threadsField.setPreferredSize(new Dimension(100, 20));
        threadsField.setText("3");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(threadsField, gridBagConstraints3);
        // The options panel goes in row 1 of mainPanel. The method panel, although added later,
        // takes row 0, so the move/copy choice appears above the numeric options.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(optionsPanel, gridBagConstraints4);
        methodPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createTitledBorder(""),
                Messages.getString("dialogs.importmoveoption.SelectMethod")));
        methodPanel.setLayout(new GridBagLayout());
        moveCopyGroup.add(moveButton);
        // Move is preselected here, but the last lines of the constructor override this from
        // freeCapacity.
        moveButton.setSelected(true);
        // The Move and Copy labels come from this bundle instead of Messages.
        // ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found,
        // which aborts construction.
        ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        moveButton.setText(bundle.getString("dialogs.importmoveoption.Move"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        methodPanel.add(moveButton, gridBagConstraints6);
        moveCopyGroup.add(copyButton);
        copyButton.setText(bundle.getString("dialogs.importmoveoption.Copy"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        methodPanel.add(copyButton, gridBagConstraints7);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(methodPanel, gridBagConstraints8);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints9);
        buttonPanel.setLayout(new GridBagLayout());
        startButton.setIcon(IconCatalog.buttonOk);
        startButton.setText(Messages.getString("button.start"));
        startButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                InitImportOptionsDialog this_jd = InitImportOptionsDialog.this;
                // Start closes the dialog only when DSUtils.validateRangeFields accepts this
                // dialog's range fields. Otherwise the dialog stays open and accepted stays false.
                if (DSUtils.validateRangeFields(this_jd)) {
                    accepted = true;
                    setVisible(false);
                }
            }
        });
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(startButton, gridBagConstraints10);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                accepted = false;
                setVisible(false);
            }
        });
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(cancelButton, gridBagConstraints11);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints12);
        // pack() sizes the window from the preferred sizes set above, before the caller-specific
        // limits below are applied.
        pack();
        final int max = incomingSessions;
        final long free = freeCapacity;
        accepted = false;
        activitiesField.setMaximum(max);
        // With freeCapacity 0 or negative, Move is disabled and Copy is selected, so fillOptions
        // sets moveSize to 0. With, say, 500 free, Move is enabled and selected, and moveSize
        // becomes sourceSize. Because both buttons share the ButtonGroup, only one of them ends up
        // selected.
        moveButton.setEnabled(free > 0);
        moveButton.setSelected(free > 0);
        copyButton.setSelected(free <= 0);
    }

    /**
     * Returns false if the dialog was cancelled or closed, or if reading a spinner value throws.
     * On that failure, fields of p assigned before the exception keep their new values. Returns
     * true only after activities, threads and moveSize have all been written.
     */
    public final boolean fillOptions(ImportSettings p) {
        if (!accepted) {
            return false;
        } else {
            try {
                // Each spinner value passes through Double and longValue, so a fractional entry
                // such as 2.7 is truncated to 2.
                p.activities = new Double(activitiesField.textField.getValue()).longValue();
                p.threads = new Double(threadsField.textField.getValue()).longValue();
                // Move copies the whole p.sourceSize into moveSize; Copy leaves it at 0.
                if (moveButton.isSelected()) {
                    p.moveSize = p.sourceSize;
                } else {
                    p.moveSize = 0;
                }
                return true;
            } catch (Exception e) {
                ExceptionHandler.printException(e);
                return false;
            }
        }
    }

}
