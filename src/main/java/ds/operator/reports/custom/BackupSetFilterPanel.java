/*
 * Provides a report filter that restricts a data field to one backup-set number, typed into a
 * spinner or picked through a browse dialog. The spinner and browse button work only while the
 * checkbox is ticked, which updateEnabled enforces for the constructor and BackupCheckListener.
 * ChangeRelayListener and BrowseListener forward edits to the single listener stored by
 * setChangeListener. isEmpty, getSqlCondition and getDescription treat an unticked box or a zero
 * number as no filter.
 */
package ds.operator.reports.custom;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.errmsg.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BackupSetFilterPanel extends JPanel implements ReportFilter {
    GridBagLayout grid = new GridBagLayout();
    private DatasetRecord dataField;
    private JPanel spacer = new JPanel();
    private JCheckBox backupCheckBox = new JCheckBox();
    /**
     * Package-private, like api and changeListener, so that BrowseListener and ChangeRelayListener
     * can set the value, open the dialog and raise change events.
     */
    NumberSpinner countField = new NumberSpinner();
    private JButton browseButton = new JButton();
    MessageHandler api;
    ChangeListener changeListener;

    /**
     * Constructor.
     *
     * @param field the data field this panel belongs to
     * @param messageHandler message handler
     */
    public BackupSetFilterPanel(DatasetRecord field, MessageHandler messageHandler) {

        this.setLayout(grid);
        // Spanning all four columns of row 1, the spacer gives the panel a preferred width of at
        // least 250 pixels.
        spacer.setPreferredSize(new Dimension(250, 2));
        grid.setConstraints(spacer,
            new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(spacer);

        countField.setMinimumSize(new Dimension(100, 20));
        countField.setPreferredSize(new Dimension(100, 20));
        countField.addActionListener(new ChangeRelayListener(this));
        grid.setConstraints(countField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
        this.add(countField);

        browseButton.setText("..."); //$NON-NLS-1$
        browseButton.setMargin(new Insets(2, 2, 2, 2));
        browseButton.setMaximumSize(new Dimension(30, 20));
        browseButton.setMinimumSize(new Dimension(30, 20));
        browseButton.setPreferredSize(new Dimension(30, 20));
        browseButton.addActionListener(new BrowseListener(this));
        // RELATIVE on both axes places the button just after the last component added, so adding
        // it right after countField puts it in column 2 of row 0.
        grid.setConstraints(browseButton, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(browseButton);

        backupCheckBox.setText(Messages.getString("reports.customized.data.filter.backupset")); //$NON-NLS-1$
        backupCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        backupCheckBox.setMargin(new Insets(0, 0, 0, 0));
        backupCheckBox.addActionListener(new BackupCheckListener(this));
        grid.setConstraints(backupCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(backupCheckBox);

        dataField = field;
        api = messageHandler;
        this.setBorder(BorderFactory.createTitledBorder(dataField.extra
            + " (" + dataField.code + ") : ")); //$NON-NLS-1$ //$NON-NLS-2$
        // Run last so the inputs start disabled to match the initially unticked checkbox;
        // changeListener is still null here, so no event is sent.
        updateEnabled();
    }

    /**
     * Also notifies the change listener, because ticking or unticking the box can switch the
     * filter between empty and active.
     */
    final void updateEnabled() {
        boolean enable = backupCheckBox.isSelected();
        countField.setEnabled(enable);
        browseButton.setEnabled(enable);
        if (changeListener != null) {
            changeListener.stateChanged(new ChangeEvent(this));
        }
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getPanel()
     */
    @Override
    public final JPanel getPanel() {
        return this;
    }

    /*
     * (non-Javadoc)
     *
     * @see customreports.filter.ReportFilter#getSqlCondition()
     */
    @Override
    public final String getSqlCondition() {
        if (isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        // With the box ticked, 42 and a data field value of COL give ' (COL=42) '; a negative
        // number passes isEmpty but falls through to the empty string.
        long ci = (long) countField.textField.value();
        if (ci > 0) {
            return " (" + dataField.value + "=" + ci + ") "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return ""; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getDescription()
     */
    @Override
    public final String getDescription() {
        if (isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        long ci = (long) countField.textField.value();
        // For a negative number only the two leading spaces are returned; 42 with code X gives '
        // X = 42'.
        String s = "  "; //$NON-NLS-1$
        if (ci > 0) {
            s += dataField.code + " = " + ci; //$NON-NLS-1$
        }
        return s;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#isEmpty()
     */
    @Override
    public final boolean isEmpty() {
        // A number only counts while the box is ticked, so a value left in a disabled spinner is
        // ignored.
        if (backupCheckBox.isSelected()) {
            if (countField.textField.value() != 0) {
                return false;
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#setChangeListener(
     * javax.swing.event.ChangeListener)
     */
    @Override
    public final void setChangeListener(final ChangeListener cl) {
        changeListener = cl;
    }
}
