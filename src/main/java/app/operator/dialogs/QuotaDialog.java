package app.operator.dialogs;

import wire.api.Quota;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import app.operator.misc.SizeLimitPanel;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits one storage quota: the size limit with its unit (1 MB, 2 GB; 0 is unlimited) in
 * quotaPanel and the calculation method (sizeType 0 protected, 1 stored, 2 native size) in
 * optionsPanel. OK writes the controls back into the Quota object it was given and sets result to
 * 1; Cancel and closing the window leave the object and result (0) alone. A caller that hides
 * optionsPanel keeps the quota's calculation method as it was.
 */
@SuppressWarnings("serial")
public final class QuotaDialog extends BaseDialog {

    Quota quota;
    MessageHandler api;

    public int result = 0;
    public String helpId = HelpTopics.editStorageQuotaForSelectedDsClients;
    public JPanel quotaPanel;
    public JPanel optionsPanel;
    private JPanel buttonPanel;
    private JLabel quotaLabel;
    private JLabel calculationLabel;
    SizeLimitPanel quotaField;
    JComboBox calculationCombo;
    private JButton okButton;
    private JButton cancelButton;

    @Override
    public final String getDefaultTitle() {
        return helpId;
    }

    public QuotaDialog(Dialog owner, boolean modal, Quota quota, MessageHandler api) {
        super(owner, modal);
        this.quota = quota;
        this.api = api;
        initialize();

        calculationCombo.addItem(Messages.getString("common.basedon.protectedsize"));
        calculationCombo.addItem(Messages.getString("common.basedon.storedsize"));
        calculationCombo.addItem(Messages.getString("common.basedon.nativesize"));

        // A size of 0 or less is no limit; the unit is read only with a limit.
        if (quota.size > 0L) {
            quotaField.setLimit(quota.size, (int) quota.unit);
        } else {
            quotaField.setLimit(0L, 2);
        }
        // Any other sizeType leaves the combo at its first item.
        if (quota.sizeType >= 0L && quota.sizeType <= 2L) {
            calculationCombo.setSelectedIndex((int) quota.sizeType);
        }
        DSUtils.equalizeButtonWidths(new JButton[] { cancelButton, okButton });
    }

    private void initialize() {
        quotaPanel = new JPanel();
        quotaLabel = new JLabel();
        quotaField = new SizeLimitPanel();
        optionsPanel = new JPanel();
        calculationLabel = new JLabel();
        calculationCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        setTitle(Messages.getString("storagequota.title"));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent event) {
                setVisible(false);
                dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        quotaPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("storagequota.title")));
        quotaPanel.setLayout(new GridBagLayout());
        quotaLabel.setLabelFor(quotaField);
        quotaLabel.setText(Messages.getString("setdefaultsquota.client.quota"));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);
        quotaPanel.add(quotaLabel, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 5, 5);
        quotaPanel.add(quotaField, c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(quotaPanel, c);

        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("common.options")));
        optionsPanel.setLayout(new GridBagLayout());
        calculationLabel.setLabelFor(calculationCombo);
        calculationLabel.setText(Messages.getString("setdefaultsquota.client.calculationmethod"));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(calculationLabel, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 5, 5);
        optionsPanel.add(calculationCombo, c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(optionsPanel, c);

        buttonPanel.setLayout(new GridBagLayout());
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                save();
            }
        });
        c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 20);
        buttonPanel.add(okButton, c);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                setVisible(false);
                dispose();
            }
        });
        c = new GridBagConstraints();
        c.insets = new Insets(0, 20, 5, 5);
        buttonPanel.add(cancelButton, c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(8, 3, 5, 3);
        getContentPane().add(buttonPanel, c);
        pack();
    }

    /**
     * OK: copies the controls into the quota given to the constructor and closes with result 1.
     */
    final void save() {
        if (!DSUtils.validateDialog(this)) {
            return;
        }
        quota.size = quotaField.getLimit();
        quota.unit = quotaField.getUnit();
        if (optionsPanel.isVisible()) {
            quota.sizeType = calculationCombo.getSelectedIndex();
        }
        result = 1;
        setVisible(false);
        dispose();
    }
}
