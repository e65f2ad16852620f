package app.operator.schedule;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import forms.beans.IconButton;
import ds.util.windows.BaseDialog;
import util.ComboItem;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Modal dialog that edits one disk report of a ProfileRecord8 in place: description into title,
 * the path the report is written to into label, report type into level and format into height
 * (0 for HTML, 1 for CSV). result is 1 only after OK passed validation; the record is left
 * untouched otherwise.
 */
public final class ReportSettingsDialog extends BaseDialog {
    public int result = 0;
    private final ProfileRecord8 settings;
    private JComboBox reportTypeCombo = new JComboBox();
    private JTextField descriptionField = new JTextField();
    private JTextField pathField = new JTextField();
    private JRadioButton htmlButton = new JRadioButton();
    private JRadioButton csvButton = new JRadioButton();
    private JPanel parametersPanel = new JPanel();

    public ReportSettingsDialog(Dialog frame, boolean modal, MessageHandler connection,
                                ProfileRecord8 settings, ListBlock session) {
        // Always modal, like the e-mail report settings dialog.
        super(frame, true);
        this.settings = settings;
        setTitle(Messages.getString("schedule.report.settings.title"));
        getContentPane().setLayout(new GridBagLayout());

        JPanel settingsPanel = new JPanel(new GridBagLayout());
        settingsPanel.setBorder(BorderFactory.createEtchedBorder());
        addRow(settingsPanel, 0, "schedule.reports.settings.desc", descriptionField);
        addRow(settingsPanel, 1, "schedule.details.reports.settings.path", pathField);
        JPanel formatPanel = new JPanel(new GridBagLayout());
        ButtonGroup formatGroup = new ButtonGroup();
        formatGroup.add(htmlButton);
        formatGroup.add(csvButton);
        htmlButton.setText(Messages.getString("schedule.reports.settings.reportformat.html"));
        csvButton.setText(Messages.getString("schedule.reports.settings.reportformat.CSV"));
        formatPanel.add(htmlButton);
        GridBagConstraints csvConstraints = new GridBagConstraints();
        csvConstraints.anchor = GridBagConstraints.WEST;
        csvConstraints.weightx = 1.0;
        csvConstraints.insets = new Insets(0, 10, 0, 0);
        formatPanel.add(csvButton, csvConstraints);
        addRow(settingsPanel, 2, "schedule.reports.settings.reportformat", formatPanel);
        addRow(settingsPanel, 3, "schedule.reports.settings.reporttype", reportTypeCombo);

        parametersPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                Messages.getString("schedule.details.parameters")));
        parametersPanel.setLayout(new BoxLayout(parametersPanel, BoxLayout.LINE_AXIS));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(10, 3, 5, 3);
        settingsPanel.add(parametersPanel, constraints);
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(settingsPanel, constraints);

        JPanel buttonPanel = new JPanel(new GridBagLayout());
        JButton okButton = new IconButton();
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        buttonPanel.add(okButton);
        JButton cancelButton = new IconButton();
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 10, 0, 0);
        buttonPanel.add(cancelButton, constraints);
        constraints = new GridBagConstraints();
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(buttonPanel, constraints);

        // Fill the controls from the settings before the combo listens, so setup shows one panel.
        descriptionField.setText(settings.title);
        pathField.setText(settings.label);
        if (settings.height == 0) htmlButton.setSelected(true);
        else csvButton.setSelected(true);
        ReportType[] reportTypes = ReportType.createAll(connection, settings, session);
        for (int i = 0; i < reportTypes.length; i++) {
            ComboItem item = new ComboItem(reportTypes[i].name, reportTypes[i].type);
            item.reportType = reportTypes[i];
            reportTypeCombo.addItem(item);
            if (reportTypes[i].type == settings.level) {
                reportTypeCombo.setSelectedItem(item);
            }
        }
        reportTypeCombo.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                showParameters();
            }
        });
        showParameters();
    }

    private static void addRow(JPanel panel, int row, String key, java.awt.Component field) {
        JLabel label = new JLabel(Messages.getString(key));
        label.setLabelFor(field);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 0, 5);
        panel.add(label, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 0, 5);
        panel.add(field, constraints);
    }

    /** Shows the parameter panel of the selected report type; each type keeps its own panel. */
    final void showParameters() {
        ComboItem item = (ComboItem) reportTypeCombo.getSelectedItem();
        if (item == null) {
            return;
        }
        parametersPanel.removeAll();
        JPanel panel = ((ReportType) item.reportType).createPanel();
        parametersPanel.add(panel);
        Dimension panelSize = panel.getPreferredSize();
        parametersPanel.setPreferredSize(new Dimension(panelSize.width + 30, panelSize.height + 30));
        setMinimumSize(null);
        pack();
        setMinimumSize(getSize());
    }

    /** Checks the input and writes it into the settings; the dialog closes only when it passes. */
    final void apply() {
        ComboItem item = (ComboItem) reportTypeCombo.getSelectedItem();
        if (item == null) {
            return;
        }
        ReportType reportType = (ReportType) item.reportType;
        if (descriptionField.getText().trim().length() == 0) {
            ErrorDialogs.showMessage(this, Messages.getString("schedule.reports.settings.no.description"),
                    JOptionPane.ERROR_MESSAGE);
            descriptionField.requestFocus();
            return;
        }
        if (pathField.getText().trim().length() == 0) {
            ErrorDialogs.showMessage(this, Messages.getString("schedule.reports.settings.no.path"),
                    JOptionPane.ERROR_MESSAGE);
            pathField.requestFocus();
            return;
        }
        if (!reportType.panel.apply()) {
            return;
        }
        settings.title = descriptionField.getText().trim();
        settings.label = pathField.getText().trim();
        settings.level = reportType.type;
        settings.height = htmlButton.isSelected() ? 0 : 1;
        result = 1;
        setVisible(false);
        dispose();
    }
}
