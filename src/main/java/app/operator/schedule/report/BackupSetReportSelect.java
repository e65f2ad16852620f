/*
 * Builds a report filter panel where the user picks a scope (all customers, chosen customers or
 * chosen clients) and an on/off storage quota option, and writes the choice back into a shared
 * ProfileRecord8 and ListBlock. The constructor lays out the controls, then restores the scope
 * from settings.depth and the field text from selection.requests. apply checks the input and
 * stores depth 0, 1 or 2 plus bit 0 of margin. The radio listeners and clearSelection keep
 * lastSelected in step with the shown scope, and the browse button refills selection.requests from
 * a selection dialog, so the list always belongs to the active scope.
 */
package app.operator.schedule.report;

import wire.api.AddressRecord;
import wire.api.ListBlock;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import forms.beans.IconButton;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*
 * Filter panel for backup set report generation...
 */
public final class BackupSetReportSelect extends ReportSelectPanel3 {

    /**
     * apply writes depth (0 all, 1 customers, 2 clients) and margin (bit 0 quota) here, and the
     * constructor reads them to restore the panel.
     */
    private ProfileRecord8 settings;
    MessageHandler owner;
    /**
     * Shared list edited in place: customer entries keep their text in name and client entries in
     * value, so switching scope must clear it.
     */
    ListBlock selection;
    /**
     * lastSelected is the scope radio whose state was last applied to the account controls;
     * listeners compare against it to ignore repeat clicks.
     */
    JRadioButton lastSelected = null, customerRadio, clientRadio;
    private JRadioButton allCustomersRadio;
    JButton browseButton;
    JLabel accountLabel;
    JTextField accountField;
    private ButtonGroup scopeGroup = new ButtonGroup();
    private JCheckBox quotaCheck;
    private JPanel spacerPanel;
    private JPanel scopePanel;

    public BackupSetReportSelect(MessageHandler inOwner, ProfileRecord8 inSettings, ListBlock inSelection) {
        allCustomersRadio = new JRadioButton();
        customerRadio = new JRadioButton();
        clientRadio = new JRadioButton();
        accountLabel = new JLabel();
        accountField = new JTextField();
        browseButton = new IconButton(false);
        quotaCheck = new JCheckBox();

        this.setLayout(new GridBagLayout());
        accountLabel.setLabelFor(browseButton);
        accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
        this.add(accountLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        accountField.setEditable(false);
        accountField.setPreferredSize(new Dimension(100, 22));

        this.add(accountField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        browseButton.setText("...");
        browseButton.setMaximumSize(new Dimension(40, 20));
        browseButton.setMinimumSize(new Dimension(40, 20));
        browseButton.setPreferredSize(new Dimension(40, 20));
        browseButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                // Assumes the panel sits inside a BaseDialog, otherwise the cast throws
                // ClassCastException; that window becomes the parent of the chosen dialog.
                BaseDialog dlg = (BaseDialog) SwingUtilities.getWindowAncestor(BackupSetReportSelect.this);
                AbstractSelectionDialog assd;

                if (clientRadio.isSelected()) {
                    assd = new ClientSelectDialog(dlg, true, owner);
                } else if (customerRadio.isSelected()) {
                    assd = new SelectionDialog(dlg, true, owner);
                } else {
                    // With all customers selected no dialog opens.
                    return;
                }
                assd.setReadOnly(true);
                ArrayList items = new ArrayList();
                // Preloads the dialog with the current list, taking value for clients and name for
                // customers to match how entries are stored below.
                for (int i = 0; i < selection.requests.size(); i++) {
                    if (clientRadio.isSelected()) {
                        items.add(selection.getItem(i).value);
                    } else if (customerRadio.isSelected()) {
                        items.add(selection.getItem(i).name);
                    }
                }
                assd.setItems(items);

                assd.setLocationRelativeTo(dlg);
                // The child dialog is registered with the parent's close handlers only for as long
                // as show runs.
                dlg.addCloseHandler(assd);
                assd.show();
                dlg.removeCloseHandler(assd);

                // Only mode 1 replaces the list; any other mode leaves selection.requests and the
                // field text as they were.
                if (assd.getMode() == 1) {
                    // The old entries are dropped first, so the result holds exactly the items the
                    // dialog returns.
                    selection.requests.clear();
                    ArrayList sel = assd.getItems();
                    String list = "";
                    for (int i = 0; i < sel.size(); i++) {
                        AddressRecord ar = (AddressRecord) sel.get(i);
                        NameRecord5 newItem = new NameRecord5();
                        // Every new entry gets the same id, the ListBlock's position.
                        newItem.id = selection.position;

                        if (i > 0) {
                            list += ",";
                        }
                        // Picking clients whose country is 101 and 102 gives the field text
                        // 101,102 and two entries with value set; for customers lastName fills
                        // name instead.
                        if (clientRadio.isSelected()) {
                            list += ar.country;
                            newItem.value = ar.country;
                        } else {
                            list += ar.lastName;
                            newItem.name = ar.lastName;
                        }
                        selection.requests.add(newItem);
                    }
                    accountField.setText(list);
                }
            }
        });
        this.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

        // The spacer at column 3, row 3 takes all extra weight, keeping the real controls packed
        // at the top left.
        spacerPanel = new JPanel();
        this.add(spacerPanel, new GridBagConstraints(3, 3, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        scopePanel = new JPanel();
        scopePanel.setLayout(new GridBagLayout());
        scopeGroup.add(allCustomersRadio);
        // setSelected fires no action event, so this alone does not disable the account controls;
        // the depth check at the end of the constructor does that.
        allCustomersRadio.setSelected(true);
        allCustomersRadio.setText(Messages.getString("BackupSetReportSelect.radio.allcustomer"));
        allCustomersRadio.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                clearSelection();
            }
        });
        scopePanel.add(allCustomersRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        scopeGroup.add(customerRadio);
        customerRadio.setText(Messages.getString("BackupSetReportSelect.radio.customer"));
        customerRadio.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                // Clicking the already active radio keeps the chosen list; only a real switch
                // clears the field and requests, since customer and client entries use different
                // fields.
                if (lastSelected != customerRadio) {
                    browseButton.setEnabled(true);
                    accountLabel.setEnabled(true);
                    accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
                    HtmlExportUtils.applyMnemonic(accountLabel);
                    accountField.setText("");
                    selection.requests.clear();
                    accountField.setEnabled(true);
                    lastSelected = customerRadio;
                }
            }
        });
        scopePanel.add(customerRadio, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        scopeGroup.add(clientRadio);
        clientRadio.setText(Messages.getString("BackupSetReportSelect.radio.dsclient"));
        clientRadio.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                // Same switch logic as the customer radio, but the label shows the client number
                // text.
                if (lastSelected != clientRadio) {
                    accountField.setText("");
                    accountField.setEnabled(true);
                    selection.requests.clear();
                    browseButton.setEnabled(true);
                    accountLabel.setEnabled(true);
                    accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
                    HtmlExportUtils.applyMnemonic(accountLabel);
                    lastSelected = clientRadio;
                }
            }
        });
        scopePanel.add(clientRadio, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add(scopePanel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        quotaCheck.setSelected(true);
        quotaCheck.setText(Messages.getString("schedule.report.storagequota.checkbox"));
        this.add(quotaCheck, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        // The references are stored before the restore below, which reads them.
        settings = inSettings;
        owner = inOwner;
        selection = inSelection;

        // restore the previously chosen scope
        if (settings.depth == 1) {
            customerRadio.setSelected(true);
            accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
            HtmlExportUtils.applyMnemonic(accountLabel);
            lastSelected = customerRadio;
            String items = "";
            // Rebuilds the field text from stored entries, so names A and B give A,B.
            for (int i = 0; i < selection.requests.size(); i++) {
                if (i > 0) {
                    items += ",";
                }
                items += selection.getItem(i).name;
            }
            accountField.setText(items);
        } else if (settings.depth == 2) {
            clientRadio.setSelected(true);
            accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
            HtmlExportUtils.applyMnemonic(accountLabel);
            lastSelected = clientRadio;
            String items = "";
            // Client entries are read from value rather than name.
            for (int i = 0; i < selection.requests.size(); i++) {
                if (i > 0) {
                    items += ",";
                }
                items += selection.getItem(i).value;
            }
            accountField.setText(items);
        } else {
            allCustomersRadio.setSelected(true);
            // Any depth other than 1 or 2 falls back to all customers and empties the shared list.
            clearSelection();
        }

        // bit 0 of margin holds the storage quota option
        if ((settings.margin & 1L) != 0) {
            quotaCheck.setSelected(true);
        } else {
            quotaCheck.setSelected(false);
        }

    }//constructor

    @Override
    public final boolean apply() {
        // All customers needs no list, so stored requests are discarded.
        if (allCustomersRadio.isSelected()) {
            settings.depth = 0;
            selection.requests.clear();
        } else if (customerRadio.isSelected()) {
            // A blank field blocks apply with an error and returns false before settings are
            // touched; the field is read-only, so only the browse dialog fills it.
            if (accountField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this, Messages.getString("common.enter.accountno"), 0);
                return false;
            }
            settings.depth = 1;
        } else {
            if (accountField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this, Messages.getString("common.enter.clientno"), 0);
                return false;
            }
            settings.depth = 2;
        }

        // Reset storage quota option...
        settings.margin = 0;
        // Because margin was zeroed, any other bits it held are lost; with the box ticked it ends
        // as 1.
        if (quotaCheck.isSelected()) {
            settings.margin |= 1L;
        }

        return true;
    }//apply

    /*
     * Clears and disables the account input when all customers are chosen.
     */
    final void clearSelection() {
        // Already in all customers mode, so nothing to clear; lastSelected starts null, so the
        // first call always runs through.
        if (lastSelected == allCustomersRadio) {
            return;
        }
        accountField.setText("");
        accountField.setEnabled(false);
        selection.requests.clear();
        browseButton.setEnabled(false);
        accountLabel.setEnabled(false);
        lastSelected = allCustomersRadio;
    }

}//end class
