package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Asks for the code and name of a province. The code is the key of an existing province, so it can
 * be typed only for a new one. result is 1 after OK; OK stays disabled while a field is empty.
 */
public final class EditProvinceDialog extends BaseDialog {
    public int result = 0;
    public JTextField codeField = new JTextField();
    public JTextField nameField = new JTextField();
    JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.selectCountryProvince;
    }

    public EditProvinceDialog(Dialog parent, boolean modal, boolean newProvince) {
        super(parent, modal);
        setTitle(Messages.getString("editcountryprovince.provstate"));
        codeField.setEditable(newProvince);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });
        DocumentListener fieldListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateOkButton();
            }

            public void removeUpdate(DocumentEvent e) {
                updateOkButton();
            }

            public void changedUpdate(DocumentEvent e) {
                updateOkButton();
            }
        };
        codeField.getDocument().addDocumentListener(fieldListener);
        nameField.getDocument().addDocumentListener(fieldListener);

        JPanel fieldPanel = new JPanel(new GridBagLayout());
        addField(fieldPanel, 0, Messages.getString("table.editcountryprovince.provincecode"), codeField);
        addField(fieldPanel, 1, Messages.getString("table.editcountryprovince.provname"), nameField);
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
        addButtons(getContentPane(), 1, okButton, cancelButton);
        updateOkButton();
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    /** Puts the OK and Cancel buttons at the right of the row, as the small edit dialogs have them. */
    public static void addButtons(java.awt.Container pane, int row, JButton ok, JButton cancel) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 5, 5);
        pane.add(ok, constraints);
        constraints.gridx = 2;
        constraints.weightx = 0.0;
        pane.add(cancel, constraints);
    }

    static void addField(JPanel panel, int row, String label, java.awt.Component field) {
        JLabel fieldLabel = new JLabel(label);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 0, 5, 5);
        panel.add(fieldLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(0, 0, 5, 0);
        field.setPreferredSize(new java.awt.Dimension(200, 20));
        panel.add(field, constraints);
    }

    public final String getProvinceCode() {
        return codeField.getText().trim();
    }

    public final String getProvinceName() {
        return nameField.getText().trim();
    }

    final void updateOkButton() {
        okButton.setEnabled(getProvinceCode().length() > 0 && getProvinceName().length() > 0);
    }

    private void finish(int value) {
        result = value;
        setVisible(false);
    }
}
