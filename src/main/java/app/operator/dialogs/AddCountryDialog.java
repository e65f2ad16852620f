package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Asks for a new country: a name typed or picked in the editable combo box (picking one fills in
 * its ISO code) and a code. result is 1 after OK, which needs both a name and a code.
 */
public final class AddCountryDialog extends BaseDialog {
    public int result = 0;
    public JComboBox countryComboBox = new JComboBox();
    private JTextField codeField = new JTextField();
    private TreeMap countryCodes = new TreeMap();
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.selectCountryProvince;
    }

    public AddCountryDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        setTitle(Messages.getString("editcountryprovince"));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });
        String[] codes = Locale.getISOCountries();
        for (int i = 0; i < codes.length; i++)
            countryCodes.put(new Locale("", codes[i]).getDisplayCountry(), codes[i]);
        countryComboBox.addItem("");
        for (Object name : countryCodes.keySet())
            countryComboBox.addItem(name);
        countryComboBox.setEditable(true);
        countryComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object code = countryCodes.get(countryComboBox.getSelectedItem());
                if (code != null)
                    codeField.setText((String) code);
            }
        });

        JPanel fieldPanel = new JPanel(new GridBagLayout());
        EditProvinceDialog.addField(fieldPanel, 0, Messages.getString("editcountryprovince"), countryComboBox);
        EditProvinceDialog.addField(fieldPanel, 1, Messages.getString("editcountryprovince.countrycode"), codeField);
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
                if (countryComboBox.getEditor().getItem().toString().trim().length() > 0
                        && getCountryCode().length() > 0)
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

    public final String getCountryCode() {
        return codeField.getText().trim();
    }

    private void finish(int value) {
        result = value;
        setVisible(false);
    }
}
