/*
 * Shows and edits two admin limits: a maximum number of activities and a maximum waiting time in
 * minutes, with a checkbox that turns the limit on or off. On construction the panel builds its
 * widgets. It then asks the message handler for the stored values and fills the two spinners from
 * the first SensorRecord in the reply. keep() works the other way: it packs the spinner values, or
 * zeros when the checkbox is clear, into a SensorRecord and sends it. It clears the modified flag
 * only when the error report does not return 1.
 */
package app.operator.dialogs.panels;

import wire.api.SensorRecord;
import wire.api.TokenRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import util.DSUtils;
import ds.util.dialog.PagePanel;
import ds.util.windows.CloseHandlers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AdminLimitPanel extends PagePanel

{
    private HtmlExportUtils htmlHelper = null;
    private boolean initializing = true;
    /**
     * Both the load in the constructor and the save in keep() send through this handler.
     */
    private MessageHandler api;
    private CloseHandlers owner;
    private JDialog dialog;

    @Override
    public final String getHelpTopic()
    {
        return HelpTopics.dsSystemConfigurationDsClientSettingTab;
    }

    public AdminLimitPanel()
    {
        initComponents();
        HtmlExportUtils.applyMnemonics((Component) this);
        notifyListeners();
        initializing = false;
    }

    /**
     * initComponents runs first because notifyListeners writes into the spinners and checkbox it
     * creates. The handler is assigned before the load so the request has something to go through.
     */
    public AdminLimitPanel(JDialog dialog, CloseHandlers owner, MessageHandler messageHandler)
    {
        initComponents();
        api = messageHandler;
        this.dialog = dialog;
        this.owner = owner;
        notifyListeners();
        initializing = false;
    }

    private void notifyListeners()
    {
        try
        {
            TokenRecord tokenRecord = new TokenRecord();
            // Sends an empty TokenRecord of type THIRD_TYPE to fetch the stored limits, then reads
            // any replies from its responses list.
            api.sendAndRemove(tokenRecord, TokenRecord.THIRD_TYPE);
            ErrorDialogs.reportError(this, tokenRecord);
            // With no reply the spinners keep the defaults from initComponents, 20 activities and
            // 120 minutes, so the checkbox below ends up selected.
            if (tokenRecord.responses.size() > 0)
            {
                // Only the first response is read. pressure feeds the activities spinner and
                // humidity feeds the waiting-time spinner, the same mapping keep() writes back.
                SensorRecord sensorRecord = (SensorRecord)tokenRecord.responses.get(0);
                maxActivitiesField.setValue(sensorRecord.pressure);
                maxWaitField.setValue(sensorRecord.humidity);
            }
            // The limit counts as on only when both values are positive. For example, pressure 20
            // with humidity 0 leaves the checkbox clear and, through updateEnabled, both spinners
            // disabled.
            limitCheckBox.setSelected(maxWaitField.model.getValue() > 0.0 && maxActivitiesField.model.getValue() > 0.0);
            updateEnabled();
        } catch (Exception exception)
        {
            ExceptionHandler.printException(exception);
        }
    }

    /**
     * Enables or disables both labels, both spinners and the minutes label together, following the
     * checkbox. It runs after loading and on every checkbox click.
     */
    final void updateEnabled()
    {
        boolean bool = limitCheckBox.isSelected();
        limitCheckBox.setSelected(bool);
        maxActivitiesLabel.setEnabled(bool);
        maxActivitiesField.setEnabled(bool);
        waitTimeLabel.setEnabled(bool);
        maxWaitField.setEnabled(bool);
        minutesLabel.setEnabled(bool);
    }

    @Override
    public final boolean keep()
    {
        // Invalid range input stops the save before anything is sent, and the modified flag stays
        // set.
        if (!DSUtils.validateRangeFields(this))
            return false;
        try
        {
            TokenRecord tokenRecord = new TokenRecord();
            SensorRecord sensorRecord = new SensorRecord();
            if (limitCheckBox.isSelected())
            {
                // The spinner values are sent as longs.
                sensorRecord.pressure = (long) maxActivitiesField.model.getValue();
                sensorRecord.humidity = (long) maxWaitField.model.getValue();
            } else
            {
                // Zero values switch the limit off.
                sensorRecord.pressure = 0L;
                sensorRecord.humidity = 0L;
            }
            // Writing the sent values back keeps the spinners in step with what was stored, so a
            // cleared checkbox leaves both showing 0.
            maxActivitiesField.setValue(sensorRecord.pressure);
            maxWaitField.setValue(sensorRecord.humidity);
            tokenRecord.requests.add(sensorRecord);
            // Sent with NONE_TYPE, unlike the THIRD_TYPE used for loading; errors are read from
            // the same record afterwards.
            api.sendAndRemove(tokenRecord, TokenRecord.NONE_TYPE);
            int errors;
            // Only a return of 1 from the error report fails the save; any other value falls
            // through to success.
            if ((errors = ErrorDialogs.reportError(this, tokenRecord)) == 1)
            {
                return false;
            }
        } catch (Exception exception)
        {
            // An exception also fails the save and leaves the modified flag untouched.
            ExceptionHandler.printException(exception);
            return false;
        }
        // Reached only after a send with no failing report, so the page is marked as matching what
        // was stored.
        setModified(false);
        return true;
    }

    /**
     * Builds a three-row grid inside a titled box. Row 0 holds the checkbox across two columns,
     * row 1 the activities label and spinner, and row 2 the waiting-time label, spinner and
     * minutes label.
     */
    private void initComponents()
    {
        adminPanel = new JPanel();
        maxActivitiesLabel = new JLabel();
        waitTimeLabel = new JLabel();
        limitCheckBox = new JCheckBox();
        maxWaitField = new NumberSpinner();
        minutesLabel = new JLabel();
        maxActivitiesField = new NumberSpinner();
        spacerPanel = new JPanel();
        setLayout(new GridBagLayout());
        adminPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("configuration.dsclientsetting.adminsetting")));
        adminPanel.setLayout(new GridBagLayout());
        maxActivitiesLabel.setLabelFor(maxActivitiesField);
        maxActivitiesLabel.setText(Messages.getString("configuration.dsclientsetting.maxadminactivities"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 20, 0, 0);
        adminPanel.add(maxActivitiesLabel, gridBagConstraints);
        waitTimeLabel.setLabelFor(maxWaitField);
        waitTimeLabel.setText(Messages.getString("configuration.dsclientsetting.maxwaitingtime"));
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(5, 20, 5, 0);
        adminPanel.add(waitTimeLabel, gridBagConstraints2);
        limitCheckBox.setText(Messages.getString("configuration.dsclientsetting.limitadmin"));
        limitCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // A click re-applies the enabled state and marks the page modified, so the change counts
        // as unsaved until keep() succeeds.
        limitCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                updateEnabled();
                setModified(true);
            }
        });
        GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(5, 5, 0, 0);
        adminPanel.add(limitCheckBox, gridBagConstraints9);
        maxWaitField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        maxWaitField.setMinimum(1.0D);
        maxWaitField.setMinimumSize(new Dimension(80, 20));
        maxWaitField.setPreferredSize(new Dimension(80, 20));
        // 120 is the waiting-time default that stays in place when the load returns no record.
        maxWaitField.setText("120");
        maxWaitField.setIntegerDigits(4);
        maxWaitField.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                setModified(true);
            }
        });
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 0);
        adminPanel.add(maxWaitField, gridBagConstraints1);
        minutesLabel.setText(Messages.getString("common.minutes"));
        GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        // The minutes label takes all spare width and height, which keeps the label and spinner
        // columns packed to the left and top.
        gridBagConstraints16.weightx = 1.0D;
        gridBagConstraints16.weighty = 1.0D;
        gridBagConstraints16.insets = new Insets(5, 5, 5, 0);
        adminPanel.add(minutesLabel, gridBagConstraints16);
        maxActivitiesField.setMinimum(1.0D);
        maxActivitiesField.setPreferredSize(new Dimension(80, 20));
        // 20 is the activities default that stays in place when the load returns no record.
        maxActivitiesField.setText("20");
        maxActivitiesField.setIntegerDigits(4);
        maxActivitiesField.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                setModified(true);
            }
        });
        GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(5, 5, 0, 0);
        adminPanel.add(maxActivitiesField, gridBagConstraints7);
        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0D;
        gridBagConstraints5.insets = new Insets(5, 5, 0, 5);
        // No grid position is set, so GridBagLayout puts this first-added box in the first cell,
        // above the spacer in row 1.
        add(adminPanel, gridBagConstraints5);
        spacerPanel.setPreferredSize(new Dimension(400, 10));
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        // The spacer takes all spare vertical space in the outer grid, which pushes the settings
        // box to the top.
        gridBagConstraints3.weighty = 1.0D;
        add(spacerPanel, gridBagConstraints3);
    }

    private JPanel adminPanel;
    private JPanel spacerPanel;
    private JLabel maxActivitiesLabel;
    private JLabel minutesLabel;
    private JLabel waitTimeLabel;
    /**
     * Holds the activity limit, carried as SensorRecord.pressure.
     */
    private NumberSpinner maxActivitiesField;
    /**
     * Holds the waiting time shown in minutes, carried as SensorRecord.humidity.
     */
    private NumberSpinner maxWaitField;
    private JCheckBox limitCheckBox;
}
