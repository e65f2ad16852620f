/*
 * Lets the user choose which clients a report covers, in one of three modes picked by radio
 * buttons, and writes that choice back into the shared options and backup-set objects. The
 * constructor builds the grid layout, then reads options.depth to pick the starting mode and
 * options.padding to pick the starting sort order. In the two list modes, a browse button opens a
 * selection dialog seeded from backupSet.requests. When the user confirms, the handler rebuilds
 * that list and a comma-joined display string. apply() then checks the chosen mode and stores the
 * depth and sort code in options.
 */
package app.operator.schedule.report;

import wire.api.AddressRecord;
import wire.api.ListBlock;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The radio listeners, the browse handler and resetToAllClients change the visible controls and
 * backupSet.requests, while options is written only by apply, never by the listeners.
 */
public final class ReportSelectPanel2 extends ReportSelectPanel3 {

    /**
     * Connection handed to the selection dialogs that the browse button opens; this panel uses it
     * for nothing else.
     */
    MessageHandler session;
    /**
     * Shared list whose requests hold the chosen entries; it is read to seed the dialog and the
     * text field, and is cleared or rebuilt when the selection changes.
     */
    ListBlock backupSet;
    /**
     * The radio whose layout was last applied, so a listener does its reset work only when the
     * mode really changes; it starts null, which makes the first resetToAllClients call run in
     * full.
     */
    JRadioButton activeRadio = null;
    JButton browseButton;
    private ButtonGroup modeGroup;
    JComboBox orderByCombo;
    private JPanel radioPanel;
    private JPanel fillerPanel;
    JLabel accountLabel;
    JLabel orderByLabel;
    private JRadioButton allClientsRadio;
    JRadioButton dsClientRadio;
    JRadioButton customerRadio;
    JTextField selectionField;
    /**
     * Report settings: depth holds the mode (0 all clients, 1 customer, 2 client list) and padding
     * holds the sort code, or -1 when no sort applies.
     */
    private ProfileRecord8 options;

    /**
     * Builds the controls first, lays them out, then stores the arguments and sets the initial
     * mode; options and backupSet must be non-null because both are dereferenced here.
     */
    public ReportSelectPanel2(MessageHandler session, ProfileRecord8 options, ListBlock backupSet) {
        modeGroup = new ButtonGroup();
        accountLabel = new JLabel();
        selectionField = new JTextField();
        browseButton = new JButton();
        orderByLabel = new JLabel();
        orderByCombo = new JComboBox();
        radioPanel = new JPanel();
        customerRadio = new JRadioButton();
        allClientsRadio = new JRadioButton();
        dsClientRadio = new JRadioButton();
        fillerPanel = new JPanel();
        // Layout grid: row 0 holds the radio panel across three columns, row 1 the label, text
        // field and browse button, row 2 the sort label and combo, and a filler at column 3, row 3
        // takes the spare space.
        setLayout(new GridBagLayout());

        accountLabel.setLabelFor(browseButton);
        accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
        GridBagConstraints accountLabelConstraints;
        (accountLabelConstraints = new GridBagConstraints()).gridx  = 0;
        accountLabelConstraints.gridy                               = 1;
        accountLabelConstraints.anchor                              = GridBagConstraints.WEST;
        accountLabelConstraints.insets                              = new Insets(5, 5, 5, 5);
        add(accountLabel, accountLabelConstraints);

        // The field is read-only, so its text is set only by code: from the browse result, from
        // the initial list, or cleared on a mode change.
        selectionField.setEditable(false);
        selectionField.setMinimumSize(new Dimension(110, 21));
        selectionField.setPreferredSize(new Dimension(110, 20));
        GridBagConstraints selectionFieldConstraints;
        (selectionFieldConstraints = new GridBagConstraints()).gridx   = 1;
        selectionFieldConstraints.gridy                                = 1;
        selectionFieldConstraints.fill                                 = GridBagConstraints.HORIZONTAL;
        selectionFieldConstraints.anchor                               = GridBagConstraints.WEST;
        selectionFieldConstraints.weightx                              = 1.0;
        selectionFieldConstraints.insets                               = new Insets(5, 5, 5, 0);
        add(selectionField, selectionFieldConstraints);

        browseButton.setText("...");
        browseButton.setDefaultCapable(false);
        browseButton.setMaximumSize(new Dimension(40, 20));
        browseButton.setMinimumSize(new Dimension(40, 20));
        browseButton.setPreferredSize(new Dimension(40, 20));
        // Opens the matching selection dialog and, if the user confirms, replaces
        // backupSet.requests with the picked entries and shows them comma-joined.
        browseButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // The enclosing window must be a BaseDialog, otherwise this cast throws
                // ClassCastException.
                BaseDialog parent = (BaseDialog)SwingUtilities.getWindowAncestor(ReportSelectPanel2.this);
                AbstractSelectionDialog dialog;
                if (dsClientRadio.isSelected()) {
                    dialog = new ClientSelectDialog(parent, true, session);
                } else {
                    // With all clients selected there is nothing to browse, so the handler exits;
                    // the button is also hidden in that mode.
                    if (!customerRadio.isSelected()) {
                        return;
                    }
                    dialog = new SelectionDialog(parent, true, session);
                }
                dialog.setReadOnly(true);
                ArrayList<Object> initialItems = new ArrayList<Object>();

                // Seeds the dialog with the current list: client mode passes each entry's value,
                // customer mode passes each entry's name.
                for(int i = 0; i < backupSet.requests.size(); ++i) {
                    if (dsClientRadio.isSelected()) {
                        initialItems.add(backupSet.getItem(i).value);
                    } else if (customerRadio.isSelected()) {
                        initialItems.add(backupSet.getItem(i).name);
                    }
                }

                dialog.setItems(initialItems);
                dialog.setLocationRelativeTo(parent);
                // The dialog is registered with the parent only while it is shown, and
                // unregistered once show returns.
                parent.addCloseHandler(dialog);
                dialog.show();
                parent.removeCloseHandler(dialog);
                // Only mode 1 changes anything; any other result leaves backupSet.requests and the
                // field text as they were.
                if (dialog.getMode() == 1) {
                    // The old list is cleared before the loop, so the result holds exactly the
                    // dialog's items, in the dialog's order.
                    backupSet.requests.clear();
                    ArrayList<Object> selectedItems = dialog.getItems();
                    String displayValue = "";

                    for(int i = 0; i < selectedItems.size(); ++i) {
                        // Each returned item must be an AddressRecord or this cast throws; every
                        // new entry takes backupSet.position as its id.
                        AddressRecord record = (AddressRecord)selectedItems.get(i);
                        NameRecord5   entry;
                        (entry   = new NameRecord5()).id = backupSet.position;
                        // A comma goes before every item but the first; for example, picking
                        // records with last names A and B in customer mode gives the text "A,B"
                        // and two entries whose name fields are A and B.
                        if (i > 0) {
                            displayValue = displayValue + ",";
                        }

                        // Client mode copies record.country into the entry's value field, and
                        // customer mode copies record.lastName into its name field, which are the
                        // same fields the seeding loop reads back.
                        if (dsClientRadio.isSelected()) {
                            displayValue = displayValue + record.country;
                            entry.value   = record.country;
                        } else {
                            displayValue = displayValue + record.lastName;
                            entry.name    = record.lastName;
                        }

                        backupSet.requests.add(entry);
                    }

                    selectionField.setText(displayValue);
                }
            }
        });
        GridBagConstraints browseButtonConstraints;
        (browseButtonConstraints = new GridBagConstraints()).gridx  = 2;
        browseButtonConstraints.gridy                               = 1;
        browseButtonConstraints.insets                              = new Insets(5, 0, 5, 5);
        add(browseButton, browseButtonConstraints);

        orderByLabel.setDisplayedMnemonic('r');
        orderByLabel.setLabelFor(orderByCombo);
        orderByLabel.setText(Messages.getString("ToolsReportSelect.orderby"));
        GridBagConstraints orderByLabelConstraints;
        (orderByLabelConstraints = new GridBagConstraints()).gridx  = 0;
        orderByLabelConstraints.gridy                               = 2;
        orderByLabelConstraints.anchor                              = GridBagConstraints.WEST;
        orderByLabelConstraints.insets                              = new Insets(5, 5, 5, 5);
        add(orderByLabel, orderByLabelConstraints);

        orderByCombo.setMaximumSize(new Dimension(320, 20));
        orderByCombo.setMinimumSize(new Dimension(20, 20));
        orderByCombo.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints orderByComboConstraints;
        (orderByComboConstraints = new GridBagConstraints()).gridx     = 1;
        orderByComboConstraints.gridy                                  = 2;
        // Spans both the field and button columns, so the combo lines up with the pair above it.
        orderByComboConstraints.gridwidth                              = 2;
        orderByComboConstraints.fill                                   = GridBagConstraints.HORIZONTAL;
        orderByComboConstraints.weightx                                = 1.0;
        orderByComboConstraints.insets                                 = new Insets(5, 5, 5, 5);
        add(orderByCombo, orderByComboConstraints);

        radioPanel.setLayout(new GridBagLayout());
        modeGroup.add(customerRadio);
        customerRadio.setText(Messages.getString("BackupSetReportSelect.radio.customer"));
        // Switches to the customer layout only if customer is not already the active mode, so
        // clicking the selected radio again keeps the current list.
        customerRadio.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                if (customerRadio != activeRadio) {
                    browseButton.setVisible(true);
                    selectionField.setVisible(true);
                    selectionField.setText("");
                    // Entering customer mode empties backupSet.requests as well as the text field.
                    backupSet.requests.clear();
                    accountLabel.setVisible(true);
                    accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
                    HtmlExportUtils.applyMnemonic(accountLabel);
                    orderByLabel.setVisible(false);
                    orderByCombo.setVisible(false);
                    activeRadio = customerRadio;
                }

            }
        });
        GridBagConstraints customerRadioConstraints;
        (customerRadioConstraints = new GridBagConstraints()).gridx  = 1;
        customerRadioConstraints.gridy                               = 0;
        customerRadioConstraints.anchor                              = GridBagConstraints.WEST;
        customerRadioConstraints.weightx                             = 1.0;
        customerRadioConstraints.insets                              = new Insets(5, 5, 5, 5);
        radioPanel.add(customerRadio, customerRadioConstraints);

        modeGroup.add(allClientsRadio);
        // All clients is the default choice until the constructor's depth check below picks
        // another radio.
        allClientsRadio.setSelected(true);
        allClientsRadio.setText(Messages.getString("ToolsReportSelect.radio.allclients"));
        allClientsRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allClientsRadio.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                resetToAllClients();
            }
        });
        GridBagConstraints allClientsRadioConstraints;
        (allClientsRadioConstraints = new GridBagConstraints()).gridx  = 0;
        allClientsRadioConstraints.gridy                               = 0;
        allClientsRadioConstraints.anchor                              = GridBagConstraints.WEST;
        allClientsRadioConstraints.weightx                             = 1.0;
        allClientsRadioConstraints.insets                              = new Insets(5, 5, 5, 5);
        radioPanel.add(allClientsRadio, allClientsRadioConstraints);

        modeGroup.add(dsClientRadio);
        dsClientRadio.setText(Messages.getString("BackupSetReportSelect.radio.dsclient"));
        dsClientRadio.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // Switches to the client-list layout only on a real mode change; it clears the
                // text field and relabels it, but leaves backupSet.requests as it is.
                if (dsClientRadio != activeRadio) {
                    browseButton.setVisible(true);
                    selectionField.setVisible(true);
                    selectionField.setText("");
                    accountLabel.setVisible(true);
                    accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
                    HtmlExportUtils.applyMnemonic(accountLabel);
                    orderByLabel.setVisible(false);
                    orderByCombo.setVisible(false);
                    activeRadio = dsClientRadio;
                }

            }
        });
        GridBagConstraints dsClientRadioConstraints;
        (dsClientRadioConstraints = new GridBagConstraints()).gridx  = 2;
        dsClientRadioConstraints.gridy                               = 0;
        dsClientRadioConstraints.anchor                              = GridBagConstraints.WEST;
        dsClientRadioConstraints.weightx                             = 1.0;
        dsClientRadioConstraints.insets                              = new Insets(5, 5, 5, 0);
        radioPanel.add(dsClientRadio, dsClientRadioConstraints);

        GridBagConstraints radioPanelConstraints;
        (radioPanelConstraints = new GridBagConstraints()).gridx     = 0;
        radioPanelConstraints.gridy                                  = 0;
        radioPanelConstraints.gridwidth                              = 3;
        radioPanelConstraints.fill                                   = GridBagConstraints.BOTH;
        add(radioPanel, radioPanelConstraints);

        GridBagConstraints fillerPanelConstraints;
        (fillerPanelConstraints = new GridBagConstraints()).gridx    = 3;
        fillerPanelConstraints.gridy                                 = 3;
        fillerPanelConstraints.fill                                  = GridBagConstraints.BOTH;
        fillerPanelConstraints.weightx                               = 1.0;
        fillerPanelConstraints.weighty                               = 1.0;
        add(fillerPanel, fillerPanelConstraints);

        // These are stored before the depth branch below, because resetToAllClients and the list
        // loops read backupSet.
        this.options = options;
        this.session = session;
        this.backupSet = backupSet;
        // The combo codes are 0 for client number and 5 for customer name; apply copies the
        // selected code into options.padding.
        orderByCombo.addItem(new ComboItem(Messages.getString("common.clientno"), 0L));
        // Swing selects the first item added when nothing is selected, so any padding other than 0
        // or 5, such as -1, leaves client number selected.
        if (options.padding == 0) {
            orderByCombo.setSelectedIndex(0);
        }

        orderByCombo.addItem(new ComboItem(Messages.getString("common.customername"), 5L));
        if (options.padding == 5) {
            orderByCombo.setSelectedIndex(1);
        }

        // Depth 1 restores customer mode by setting the controls directly, without the listener,
        // so the existing backupSet.requests are kept and their names are joined with commas into
        // the field.
        if (options.depth == 1) {
            customerRadio.setSelected(true);
            accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
            HtmlExportUtils.applyMnemonic(accountLabel);
            orderByLabel.setVisible(false);
            orderByCombo.setVisible(false);
            activeRadio = customerRadio;
            String accounts = "";

            for(int i = 0; i < backupSet.requests.size(); ++i) {
                if (i > 0) {
                    accounts = accounts + ",";
                }

                accounts = accounts + backupSet.getItem(i).name;
            }

            selectionField.setText(accounts);
        } else if (options.depth == 2) {
            dsClientRadio.setSelected(true);
            accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
            HtmlExportUtils.applyMnemonic(accountLabel);
            orderByLabel.setVisible(false);
            orderByCombo.setVisible(false);
            activeRadio = dsClientRadio;
            String clients = "";

            for(int i = 0; i < backupSet.requests.size(); ++i) {
                if (i > 0) {
                    clients = clients + ",";
                }

                clients = clients + backupSet.getItem(i).value;
            }

            selectionField.setText(clients);
        } else {
            allClientsRadio.setSelected(true);
            resetToAllClients();
        }

    }

    /**
     * Validates the selection and writes it into options; it returns false with options unchanged
     * if a list mode has no entries, and true once options hold the new mode and sort code.
     */
    @Override
    public final boolean apply() {
        if (allClientsRadio.isSelected()) {
            options.depth = 0;
            backupSet.requests.clear();
        } else if (customerRadio.isSelected()) {
            // Blank or whitespace-only text means nothing was picked, so an error is shown and
            // depth keeps its old value.
            if (selectionField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this,
                    Messages.getString("common.enter.accountno"), 0);
                return false;
            }

            options.depth = 1;
        } else {
            if (selectionField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this,
                    Messages.getString("common.enter.clientno"), 0);
                return false;
            }

            options.depth = 2;
        }

        // Sorting applies only to all clients; for example, choosing customer name there stores
        // padding 5, while either list mode stores -1.
        if (allClientsRadio.isSelected()) {
            options.padding = ((ComboItem)orderByCombo.getSelectedItem()).code;
        } else {
            options.padding = -1;
        }

        return true;
    }

    /**
     * Puts the panel into the all-clients layout: it hides and clears the selection controls,
     * empties backupSet.requests and shows the sort controls.
     */
    final void resetToAllClients() {
        // The guard skips the reset when all clients is already active, so repeated clicks do not
        // clear anything again.
        if (activeRadio != allClientsRadio) {
            selectionField.setText("");
            selectionField.setVisible(false);
            backupSet.requests.clear();
            browseButton.setVisible(false);
            accountLabel.setVisible(false);
            orderByLabel.setVisible(true);
            orderByCombo.setVisible(true);
            activeRadio = allClientsRadio;
        }

    }
}
