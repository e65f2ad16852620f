/*
 * Settings page that edits keep-alive timing held in static fields of MessageManager, and the
 * refresh-after-disconnect delay held in DSOperator.refreshAfterDisconnect. Each constructor
 * builds the controls and loads the current static values into the spinners. It also splits each
 * label's message text around its {0} placeholder so the spinner appears inside the sentence.
 * Edits to any spinner and toggles of the refresh check box mark the page modified. keep then
 * validates the ranges, writes the values back to the statics and stores them through
 * ConfigManager under the operator configuration, with a refresh delay of 0 meaning automatic
 * refresh is off.
 */
package app.operator.dialogs.panels;

import messaging.api.abstractapi.MessageManager;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import util.ConfigFile;
import util.ConfigManager;
import util.DSUtils;
import ds.util.dialog.PagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class KeepAliveSettingsPanel extends PagePanel {

    /**
     * Its state decides whether the refresh controls are enabled, and whether keep stores
     * refreshField's value or 0.
     */
    private JCheckBox refreshCheckBox;
    private JPanel refreshPanel;
    private JPanel idlePanel;
    private JPanel sendPanel;
    private JPanel terminatePanel;
    private JPanel keepAlivePanel;
    private JPanel spacerPanel;
    private JLabel sendFrequencyLabel;
    /**
     * Each spacer label starts as three blanks, and a constructor replaces it with the text that
     * follows {0}, so it becomes the tail of the sentence.
     */
    private JLabel sendSpacer;
    private JLabel idleTimeLabel;
    private JLabel idleSpacer;
    private JLabel refreshAfterLabel;
    private JLabel secondsLabel;
    private JLabel terminateLabel;
    private JLabel terminateSpacer;
    private NumberSpinner sendFrequencyField;
    private NumberSpinner idleTimeField;
    private NumberSpinner terminateField;
    private NumberSpinner refreshField;

    /**
     * Returns help topic ID.
     *
     * @return help topic ID.
     */
    @Override
    public final String getHelpId() {
        return HelpTopics.initializationConfigurationKeepAlive;
    } //public final String getHelpId()

    /**
     * Creates new <code>KeepAliveSettingsPanel</code> panel.
     */
    public KeepAliveSettingsPanel() {
        // initComponents must run first, because it creates every field used below.
        initComponents();
        HtmlExportUtils.applyMnemonics((Component) this);

        // The spinners start from the live static values, so the page shows what MessageManager
        // currently holds.
        idleTimeField.setValue(MessageManager.IDLE_TIMEOUT);
        sendFrequencyField.setValue(MessageManager.RETRY_INTERVAL);
        terminateField.setValue(MessageManager.MIN_RETRIES);
        // A positive delay turns the check box on. Zero or a negative delay clears the box and
        // leaves refreshField at its 30.0 default from initComponents.
        if (DSOperator.refreshAfterDisconnect > 0) {
            refreshField.setValue(DSOperator.refreshAfterDisconnect);
            refreshCheckBox.setSelected(true);
        } else {
            refreshCheckBox.setSelected(false);
        }
        // Syncs the refresh controls with the check box. This call also runs setModified(true), so
        // the page counts as modified right after construction.
        updateRefreshFields();

        // A message such as "Idle time {0} seconds" is split at the placeholder. "Idle time "
        // stays on the label, and " seconds" goes to the trailing label, taken from position + 3
        // to skip the three characters of {0}. Without {0}, both labels keep their earlier text.
        String label = idleTimeLabel.getText();
        int position = label.indexOf("{0}");
        if (position >= 0) {
            idleTimeLabel.setText(label.substring(0, position));
            idleSpacer.setText(label.substring(position + 3));
        }

        label = sendFrequencyLabel.getText();
        position = label.indexOf("{0}");
        if (position >= 0) {
            sendFrequencyLabel.setText(label.substring(0, position));
            sendSpacer.setText(label.substring(position + 3));
        }

        label = terminateLabel.getText();
        position = label.indexOf("{0}");
        if (position >= 0) {
            terminateLabel.setText(label.substring(0, position));
            terminateSpacer.setText(label.substring(position + 3));
        }

        label = refreshAfterLabel.getText();
        position = label.indexOf("{0}");
        if (position >= 0) {
            refreshAfterLabel.setText(label.substring(0, position));
            secondsLabel.setText(label.substring(position + 3));
        }
        HtmlExportUtils.applyMnemonics((Component) this);
    } //public KeepAliveSettingsPanel()

    /**
     * Creates new <code>KeepAliveSettingsPanel</code> panel without applying mnemonics before the labels are split.
     *
     * @param flag Only selects this constructor.
     */
    public KeepAliveSettingsPanel(final byte flag) {
        // Same setup as the no-argument constructor, except that only the final applyMnemonics
        // call runs, so mnemonics are computed from the label text after the split.
        initComponents();

        idleTimeField.setValue(MessageManager.IDLE_TIMEOUT);
        sendFrequencyField.setValue(MessageManager.RETRY_INTERVAL);
        terminateField.setValue(MessageManager.MIN_RETRIES);
        if (DSOperator.refreshAfterDisconnect > 0) {
            refreshField.setValue(DSOperator.refreshAfterDisconnect);
            refreshCheckBox.setSelected(true);
        } else {
            refreshCheckBox.setSelected(false);
        }
        updateRefreshFields();

        String label = idleTimeLabel.getText();
        int position = label.indexOf("{0}");
        if (position >= 0) {
            idleTimeLabel.setText(label.substring(0, position));
            idleSpacer.setText(label.substring(position + 3));
        }

        label = sendFrequencyLabel.getText();
        position = label.indexOf("{0}");
        if (position >= 0) {
            sendFrequencyLabel.setText(label.substring(0, position));
            sendSpacer.setText(label.substring(position + 3));
        }

        label = terminateLabel.getText();
        position = label.indexOf("{0}");
        if (position >= 0) {
            terminateLabel.setText(label.substring(0, position));
            terminateSpacer.setText(label.substring(position + 3));
        }

        label = refreshAfterLabel.getText();
        position = label.indexOf("{0}");
        if (position >= 0) {
            refreshAfterLabel.setText(label.substring(0, position));
            secondsLabel.setText(label.substring(position + 3));
        }
        HtmlExportUtils.applyMnemonics((Component) this);
    } //public KeepAliveSettingsPanel(final byte flag)

    /**
     * Processes configuration changes from DataSource Operator configuration dialog.
     *
     * @return Whether current settings were applied.
     */
    @Override
    public final boolean keep() {
        // An unmodified page reports success without validating or saving anything.
        if (!isModified()) {
            return true;
        }
        // Returning false here, before any write, leaves the statics and the configuration
        // unchanged.
        if (!DSUtils.validateRangeFields(this)) {
            return false;
        }
        // Spinner values are narrowed to int. initComponents limits idle and send to between 30
        // and 300 and terminate to at least 3.
        MessageManager.IDLE_TIMEOUT = (int) idleTimeField.getValue();
        MessageManager.RETRY_INTERVAL = (int) sendFrequencyField.getValue();
        MessageManager.MIN_RETRIES = (int) terminateField.getValue();
        ConfigManager.save("operator");
        // A cleared check box stores 0, which the constructors read back as refresh being off.
        if (refreshCheckBox.isSelected()) {
            DSOperator.refreshAfterDisconnect = (int) refreshField.getValue();
        } else {
            DSOperator.refreshAfterDisconnect = 0;
        }
        final ConfigFile configFile = ConfigManager.getConfig("operator");
        configFile.settings.set("Keep Alive", "RefreshAfterDisconnect", String.valueOf(DSOperator.refreshAfterDisconnect));
        // Clearing the flag makes later keep calls return true at once until something marks the
        // page modified again.
        setModified(false);
        return true;
    } //public final boolean keep()

    /**
     * Builds a titled keep-alive box with idle, send and terminate rows, each a flow panel of
     * label, spinner and spacer. Below it goes a titled refresh box, then a bottom spacer panel
     * that keeps both boxes at the top.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        keepAlivePanel = new JPanel();
        idlePanel = new JPanel();
        idleTimeLabel = new JLabel();
        idleTimeField = new NumberSpinner();
        idleSpacer = new JLabel();
        sendPanel = new JPanel();
        sendFrequencyLabel = new JLabel();
        sendFrequencyField = new NumberSpinner();
        sendSpacer = new JLabel();
        terminatePanel = new JPanel();
        terminateLabel = new JLabel();
        terminateField = new NumberSpinner();
        terminateSpacer = new JLabel();
        refreshPanel = new JPanel();
        refreshCheckBox = new JCheckBox();
        refreshAfterLabel = new JLabel();
        refreshField = new NumberSpinner();
        secondsLabel = new JLabel();
        spacerPanel = new JPanel();

        setLayout(new GridBagLayout());

        keepAlivePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("KeepAliveSettings.keepalivesettings")));
        keepAlivePanel.setLayout(new GridBagLayout());

        idleTimeLabel.setLabelFor(idleTimeField);
        idleTimeLabel.setText(Messages.getString("KeepAliveSettings.idletime"));
        idlePanel.add(idleTimeLabel);

        // Idle time is limited to between 30 and 300, with up to three integer digits. The
        // constructor's setValue replaces the initial text "30".
        idleTimeField.setMaximum(300.0);
        idleTimeField.setMinimum(30.0);
        idleTimeField.setMinimumSize(new Dimension(65, 21));
        idleTimeField.setText("30");
        idleTimeField.setIntegerDigits(3);
        // Each spinner's action event marks the page modified, so the next keep call validates and
        // saves.
        idleTimeField.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                setModified(true);
            }
        });

        idlePanel.add(idleTimeField);

        idleSpacer.setText("   ");
        idlePanel.add(idleSpacer);

        GridBagConstraints gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 0;
        gridCons.anchor = GridBagConstraints.WEST;
        gridCons.weightx = 1.0;
        gridCons.insets = new Insets(0, 15, 0, 10);
        keepAlivePanel.add(idlePanel, gridCons);

        sendFrequencyLabel.setLabelFor(sendFrequencyField);
        sendFrequencyLabel.setText(Messages.getString("KeepAliveSettings.sendfrequency"));
        sendPanel.add(sendFrequencyLabel);

        // Same 30 to 300 range as the idle field, but with no initial text, so the value comes
        // only from the constructor.
        sendFrequencyField.setMaximum(300.0);
        sendFrequencyField.setMinimum(30.0);
        sendFrequencyField.setMinimumSize(new Dimension(65, 21));
        sendFrequencyField.setIntegerDigits(3);
        sendFrequencyField.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                setModified(true);
            }
        });

        sendPanel.add(sendFrequencyField);

        sendSpacer.setText("   ");
        sendPanel.add(sendSpacer);

        gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 1;
        gridCons.anchor = GridBagConstraints.WEST;
        gridCons.weightx = 1.0;
        gridCons.insets = new Insets(0, 15, 0, 10);
        keepAlivePanel.add(sendPanel, gridCons);

        terminateLabel.setLabelFor(terminateField);
        terminateLabel.setText(Messages.getString("KeepAliveSettings.terminate.after.trying.times"));
        terminatePanel.add(terminateLabel);

        // Only a minimum of 3 is set, with no maximum. This field also gets more integer digits
        // and a wider minimum width than the other spinners.
        terminateField.setMinimum(3.0);
        terminateField.setMinimumSize(new Dimension(85, 21));
        terminateField.setIntegerDigits(5);
        terminateField.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                setModified(true);
            }
        });

        terminatePanel.add(terminateField);

        terminateSpacer.setText("   ");
        terminatePanel.add(terminateSpacer);

        gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 2;
        gridCons.anchor = GridBagConstraints.WEST;
        gridCons.weightx = 1.0;
        gridCons.insets = new Insets(0, 15, 0, 10);
        keepAlivePanel.add(terminatePanel, gridCons);

        // keepAlivePanel takes the page's default cell at row 0, stretched horizontally and pinned
        // to the top.
        gridCons = new GridBagConstraints();
        gridCons.fill = GridBagConstraints.HORIZONTAL;
        gridCons.anchor = GridBagConstraints.NORTH;
        gridCons.weightx = 1.0;
        gridCons.insets = new Insets(5, 5, 5, 5);
        add(keepAlivePanel, gridCons);

        refreshPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("KeepAliveSettings.refresh.settings")));
        refreshPanel.setLayout(new GridBagLayout());

        refreshCheckBox.setText(Messages.getString("KeepAliveSettings.atomatic.refresh"));
        // The check box goes through updateRefreshFields, which both toggles the refresh controls
        // and marks the page modified.
        refreshCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                updateRefreshFields();
            }
        });

        gridCons = new GridBagConstraints();
        gridCons.gridwidth = 3;
        gridCons.anchor = GridBagConstraints.WEST;
        refreshPanel.add(refreshCheckBox, gridCons);

        refreshAfterLabel.setLabelFor(refreshField);
        refreshAfterLabel.setText(Messages.getString("KeepAliveSettings.refresh.after"));
        gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 1;
        gridCons.insets = new Insets(5, 23, 5, 5);
        refreshPanel.add(refreshAfterLabel, gridCons);

        // The refresh delay must be at least 1. The 30.0 set here is what the field shows when
        // DSOperator.refreshAfterDisconnect is not positive.
        refreshField.setMinimum(1.0);
        refreshField.setMinimumSize(new Dimension(65, 21));
        refreshField.setValue(30.0);
        refreshField.setIntegerDigits(3);

        refreshField.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                setModified(true);
            }
        });

        gridCons = new GridBagConstraints();
        gridCons.gridx = 1;
        gridCons.gridy = 1;
        gridCons.insets = new Insets(5, 5, 5, 5);
        refreshPanel.add(refreshField, gridCons);

        secondsLabel.setText(Messages.getString("common.seconds"));
        gridCons = new GridBagConstraints();
        gridCons.gridx = 2;
        gridCons.gridy = 1;
        gridCons.anchor = GridBagConstraints.WEST;
        gridCons.weightx = 1.0;
        gridCons.insets = new Insets(5, 5, 5, 5);
        refreshPanel.add(secondsLabel, gridCons);

        gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 1;
        gridCons.fill = GridBagConstraints.HORIZONTAL;
        gridCons.anchor = GridBagConstraints.NORTH;
        gridCons.weightx = 1.0;
        gridCons.insets = new Insets(5, 5, 5, 5);
        add(refreshPanel, gridCons);

        // The spacer panel is the only component with vertical weight, so it takes all extra
        // height below the two boxes.
        gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 2;
        gridCons.fill = GridBagConstraints.BOTH;
        gridCons.anchor = GridBagConstraints.NORTH;
        gridCons.weighty = 1.0;
        add(spacerPanel, gridCons);
    }//GEN-END:initComponents

    /**
     * Allows or disables Refresh Settings fields.
     */
    final void updateRefreshFields() {
        // Disabling the controls keeps refreshField's value, but keep ignores that value and
        // stores 0 while the box is cleared.
        final boolean enable = refreshCheckBox.isSelected();
        refreshAfterLabel.setEnabled(enable);
        secondsLabel.setEnabled(enable);
        refreshField.setEnabled(enable);
        // Marks the page modified on every call, including the constructors' calls, so toggling
        // the box off and back on still counts as a change.
        setModified(true);
    } //final void updateRefreshFields()

}
