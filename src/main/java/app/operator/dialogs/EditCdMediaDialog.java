package app.operator.dialogs;

import wire.api.ItemRecord2;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import forms.beans.NumberField;
import util.DSUtils;

/**
 * Adds or modifies one disc or tape media type, the record shown by MediaTableModel: name, type
 * (priority 0 CD, 1 DVD, 2 tape, 3 disk), capacity (timestamp, -1 for unlimited), guard size
 * (rowCount) and block size (height). The name identifies an existing media, so it is typed only
 * for a new one. result is 1 after OK, with the record in media.
 */
public final class EditCdMediaDialog extends BaseDialog {
    public int result = 0;
    public ItemRecord2 media = new ItemRecord2();
    final MessageHandler api;
    private JTextField nameField = new JTextField();
    private JComboBox typeCombo = new JComboBox();
    private NumberField capacityField = new NumberField();
    private JCheckBox unlimitedBox = new JCheckBox();
    private NumberField guardSizeField = new NumberField();
    private NumberField blockSizeField = new NumberField();
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.discTapeMedia;
    }

    public EditCdMediaDialog(Dialog parent, boolean modal, MessageHandler api, boolean newMedia) {
        super(parent, modal);
        this.api = api;
        setTitle(Messages.getString("disctapemedia.title"));
        nameField.setEditable(newMedia);
        typeCombo.addItem(Messages.getString("table.media.cd"));
        typeCombo.addItem(Messages.getString("table.media.dvd"));
        typeCombo.addItem(Messages.getString("table.media.tape"));
        typeCombo.addItem(Messages.getString("table.media.disk"));
        unlimitedBox.setText(Messages.getString("table.media.UnlimitedCapacity"));
        unlimitedBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                capacityField.setEnabled(!unlimitedBox.isSelected());
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });

        JPanel fieldPanel = new JPanel(new GridBagLayout());
        EditProvinceDialog.addField(fieldPanel, 0, Messages.getString("table.media.medianame"), nameField);
        EditProvinceDialog.addField(fieldPanel, 1, Messages.getString("table.media.type"), typeCombo);
        EditProvinceDialog.addField(fieldPanel, 2, Messages.getString("table.media.capacity"), capacityField);
        EditProvinceDialog.addField(fieldPanel, 3, "", unlimitedBox);
        EditProvinceDialog.addField(fieldPanel, 4, Messages.getString("table.media.guardsize"), guardSizeField);
        EditProvinceDialog.addField(fieldPanel, 5, Messages.getString("table.media.blocksize"), blockSizeField);
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(fieldPanel, constraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A media needs a name; without one OK does nothing.
                if (nameField.getText().trim().length() == 0) {
                    nameField.requestFocus();
                    return;
                }
                media.name = nameField.getText().trim();
                media.priority = typeCombo.getSelectedIndex();
                media.timestamp = unlimitedBox.isSelected() ? -1L : (long) capacityField.getValue();
                media.rowCount = (long) guardSizeField.getValue();
                media.height = (long) blockSizeField.getValue();
                finish(1);
            }
        });
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish(0);
            }
        });
        EditProvinceDialog.addButtons(getContentPane(), 1, okButton, cancelButton);
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    /** Shows the record to modify; OK writes the fields back into it. */
    public final void loadMedia(ItemRecord2 record) {
        media = record;
        nameField.setText(record.name);
        if (record.priority >= 0 && record.priority < typeCombo.getItemCount())
            typeCombo.setSelectedIndex(record.priority);
        unlimitedBox.setSelected(record.timestamp == -1L);
        capacityField.setEnabled(record.timestamp != -1L);
        capacityField.setValue(record.timestamp == -1L ? 0 : record.timestamp);
        guardSizeField.setValue(record.rowCount);
        blockSizeField.setValue(record.height);
    }

    private void finish(int value) {
        result = value;
        setVisible(false);
    }
}
