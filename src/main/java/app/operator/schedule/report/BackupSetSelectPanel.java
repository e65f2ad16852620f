/*
 * Lets the user choose the scope of a backup set report: all customers, a list of customers, or a
 * list of clients. The constructor builds the form, then restores the chosen radio and the
 * comma-joined list from reportSettings.depth and the selection block. The radio handlers reset
 * the list when the scope changes. The browse button opens a picker dialog and rewrites the
 * selection entries. apply() writes the scope back to depth. The panel changes the caller's
 * reportSettings and selection in place: entries change as soon as the user browses or switches
 * scope, while depth changes only in apply().
 */
package app.operator.schedule.report;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.BaseDialog;
import wire.api.AddressRecord;
import wire.api.ListBlock;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public final class BackupSetSelectPanel extends ReportSelectPanel3 {

    /**
     * Report settings shared with the caller, of which only depth is read and written here: 0 for
     * all customers, 1 for listed customers and 2 for listed clients. The constructor reads any
     * other value as all customers.
     */
    private ProfileRecord8 reportSettings;

    /**
     * Handed to the picker dialogs that the browse button opens.
     */
    MessageHandler dataSource;
    /**
     * Shared list of chosen entries, each holding a customer in name or a client in value
     * depending on the scope; it is emptied on every scope change and rebuilt by the browse
     * button.
     */
    ListBlock selection;


    /**
     * Radio the panel state was last set up for; the handlers compare against it so that clicking
     * the already active radio keeps the current list. It starts null, so the constructor's call
     * to clearSelection() never returns early.
     */
    JRadioButton selectedRadio = null;

    /**
     * Creates new form.
     * 
     * @param dataSource The data source from which to prompt for customer /
     *                       client selection
     * @param reportSettings The report settings record
     * @param selection The selection summary list
     */
    public BackupSetSelectPanel(MessageHandler dataSource, ProfileRecord8 reportSettings, ListBlock selection) {
        initComponents();

        this.reportSettings = reportSettings;
        this.dataSource = dataSource;
        this.selection = selection;

        // Depth 1 restores a customer list, and the field shows the entries' names joined by
        // commas; for example, names A and B give "A,B".
        if (reportSettings.depth == 1) {
            customerRadio.setSelected(true);
            accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
            HtmlExportUtils.applyMnemonic(accountLabel);
            selectedRadio = customerRadio;
            String selStr = "";
            for (int i = 0; i < selection.requests.size(); i++) {
                if (i > 0)
                    selStr += ",";
                selStr += selection.getItem(i).name;
            }
            // The field, label and browse button keep their default enabled state on this path and
            // the depth 2 path, since only clearSelection() disables them.
            accountField.setText(selStr);
        } else if (reportSettings.depth == 2) {
            // Depth 2 restores a client list from each entry's value rather than its name,
            // matching how the browse handler stores clients.
            clientRadio.setSelected(true);
            accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
            HtmlExportUtils.applyMnemonic(accountLabel);
            selectedRadio = clientRadio;
            String selStr = "";
            for (int i = 0; i < selection.requests.size(); i++) {
                if (i > 0)
                    selStr += ",";
                selStr += selection.getItem(i).value;
            }
            accountField.setText(selStr);

        } else {
            // Any other depth, including 0, falls back to all customers, and clearSelection() then
            // drops whatever entries the selection block arrived with.
            allCustomersRadio.setSelected(true);
            clearSelection();
        }
    }

    @Override
    public final boolean apply() {
        // All customers needs no list, so depth becomes 0 and the entries are cleared so that no
        // stale ones remain.
        if (allCustomersRadio.isSelected()) {
            reportSettings.depth = 0;
            selection.requests.clear();
            return true;
        }

        // A list scope needs non-blank field text. The field is not editable, so its text comes
        // only from the constructor or the browse handler, and blank text means nothing was
        // picked. On failure an error is shown and false is returned with depth unchanged.
        if (customerRadio.isSelected()) {
            if (accountField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this, Messages.getString("common.enter.accountno"), 0);
                return false;
            }
            reportSettings.depth = 1;
        } else {
            // Any radio other than the two above is handled as the client scope.
            if (accountField.getText().trim().length() == 0) {
                ErrorDialogs.showMessage(this, Messages.getString("common.enter.clientno"), 0);
                return false;
            }
            reportSettings.depth = 2;
        }
        // The entries themselves were already written into selection by the browse handler, so
        // only depth is set here.
        return true;
    }

    /**
     * Clears the account field.
     */
    final void clearSelection() {
        // Returns early when all customers is already active, so repeated clicks on that radio do
        // nothing.
        if (selectedRadio == allCustomersRadio)
            return;
        // Disables the field, browse button and label and drops every entry, so that switching
        // back to a list scope starts empty.
        accountField.setText("");
        accountField.setEnabled(false);
        selection.requests.clear();
        browseButton.setEnabled(false);
        accountLabel.setEnabled(false);
        selectedRadio = allCustomersRadio;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    protected void initComponents() {
        radioGroup = new ButtonGroup();
        accountLabel = new JLabel();
        accountField = new JTextField();
        browseButton = new JButton();
        spacerPanel = new JPanel();
        radioPanel = new JPanel();
        allCustomersRadio = new JRadioButton();
        customerRadio = new JRadioButton();
        clientRadio = new JRadioButton();

        // Outer grid layout: row 0 holds radioPanel across three columns, and row 1 holds the
        // label, field and browse button. A spacer at column 3, row 2 takes all spare space, so
        // the controls stay packed at the top left.
        setLayout(new GridBagLayout());

        // The label points at the browse button rather than the read-only field, so its mnemonic
        // moves focus to the button.
        accountLabel.setLabelFor(browseButton);
        accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(accountLabel, gridBagConstraints);

        // Read-only; the text is set only by code, from the selection list.
        accountField.setEditable(false);
        accountField.setMinimumSize(new Dimension(110, 21));
        accountField.setPreferredSize(new Dimension(110, 20));
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Only the field grows when the panel widens.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        add(accountField, gridBagConstraints1);

        browseButton.setText("...");
        browseButton.setDefaultCapable(false);
        browseButton.setMaximumSize(new Dimension(40, 20));
        browseButton.setMinimumSize(new Dimension(40, 20));
        browseButton.setPreferredSize(new Dimension(40, 20));
        browseButton.addActionListener(new ActionListener() {

            
            public void actionPerformed(ActionEvent e) {
                // The panel must sit inside a BaseDialog, which becomes the picker's owner; any
                // other window type makes this cast throw ClassCastException.
                java.awt.Window w = SwingUtilities.getWindowAncestor(BackupSetSelectPanel.this);
                BaseDialog parent = (BaseDialog) w;

                AbstractSelectionDialog select;

                // The picker type follows the scope. Under all customers the button is disabled,
                // and the return below guards that remaining case.
                if (clientRadio.isSelected()) {
                    select = new ClientSelectDialog(parent, true, dataSource);
                } else if (customerRadio.isSelected()) {
                    select = new SelectionDialog(parent, true, dataSource);
                } else {
                    // Cant select other
                    return;
                }

                select.setReadOnly(true);
                // Set initial selection
                ArrayList selValues = new ArrayList();
                // Pre-selects the current entries in the picker, reading value for clients and
                // name for customers, the same fields the constructor joins.
                for (int i = 0; i < selection.requests.size(); i++) {
                    if (clientRadio.isSelected()){
                        selValues.add(selection.getItem(i).value);
                    }else if (customerRadio.isSelected()){
                        selValues.add(selection.getItem(i).name);
                    }
                }
                select.setItems(selValues);

                select.setLocationRelativeTo(parent);

                // The picker is registered as a close handler on the parent only while show() runs
                // and is removed as soon as it returns.
                parent.addCloseHandler(select);
                select.show();
                parent.removeCloseHandler(select);

                // The list is replaced only when the picker's mode is 1; otherwise selection and
                // the field stay as they were.
                if (select.getMode() == 1) {
                    selection.requests.clear();

                    ArrayList acs = select.getItems();
                    String selStr = "";
                    for (int i = 0; i < acs.size(); i++) {
                        // Each picked AddressRecord becomes a new NameRecord5 whose id is
                        // selection.position. Clients keep country in value and customers keep
                        // lastName in name. For example, two customers with last names X and Y
                        // give two entries and the field text "X,Y".
                        AddressRecord ac = (AddressRecord) acs.get(i);
                        // create an entry and add to the set
                        NameRecord5 ne = new NameRecord5();
                        ne.id = selection.position;
                        if (i > 0)
                            selStr += ",";

                        if (clientRadio.isSelected()) {
                            selStr += ac.country;
                            ne.value = ac.country;
                        } else {
                            selStr += ac.lastName;
                            ne.name = ac.lastName;
                        }
                        selection.requests.add(ne);
                    }
                    accountField.setText(selStr);
                }
            }
        });

        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 1;
        // A zero left inset keeps the button tight against the field.
        gridBagConstraints2.insets = new Insets(5, 0, 5, 5);
        add(browseButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 3;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        add(spacerPanel, gridBagConstraints3);

        radioPanel.setLayout(new GridBagLayout());

        // All three radios share radioGroup, so selecting one deselects the others. All customers
        // starts selected until the constructor picks a radio from depth.
        radioGroup.add(allCustomersRadio);
        allCustomersRadio.setSelected(true);
        allCustomersRadio.setText(Messages.getString("BackupSetReportSelect.radio.allcustomer"));
        allCustomersRadio.addActionListener(new ActionListener() {

            
            public void actionPerformed(ActionEvent e) {
                clearSelection();
            }
        });

        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        radioPanel.add(allCustomersRadio, gridBagConstraints4);

        radioGroup.add(customerRadio);
        customerRadio.setText(Messages.getString("BackupSetReportSelect.radio.customer"));
        customerRadio.addActionListener(new ActionListener() {

            
            public void actionPerformed(ActionEvent e) {
                // Acts only on a real change of scope. It re-enables the controls, relabels them
                // for account numbers, and empties the field and entries, since client entries
                // hold value rather than the name this scope reads.
                if (selectedRadio != customerRadio) {
                    browseButton.setEnabled(true);
                    accountLabel.setEnabled(true);
                    accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
                    HtmlExportUtils.applyMnemonic(accountLabel);
                    accountField.setEnabled(true);
                    accountField.setText("");
                    selection.requests.clear();
                    selectedRadio = customerRadio;
                }
            }
        });
        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        radioPanel.add(customerRadio, gridBagConstraints5);

        radioGroup.add(clientRadio);
        clientRadio.setText(Messages.getString("BackupSetReportSelect.radio.dsclient"));
        clientRadio.addActionListener(new ActionListener() {

            
            public void actionPerformed(ActionEvent e) {
                // Same reset for the client scope, relabelled for client numbers; re-clicking the
                // active radio keeps the list.
                if (selectedRadio != clientRadio) {
                    accountField.setEnabled(true);
                    accountField.setText("");
                    selection.requests.clear();
                    browseButton.setEnabled(true);
                    accountLabel.setEnabled(true);
                    accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
                    HtmlExportUtils.applyMnemonic(accountLabel);
                    selectedRadio = clientRadio;
                }
            }
        });
        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        radioPanel.add(clientRadio, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        // radioPanel spans the three columns used by row 1's controls and stretches horizontally.
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        add(radioPanel, gridBagConstraints7);

    }

    // Variables declaration - do not modify
    private ButtonGroup radioGroup;
    JButton browseButton;
    private JPanel spacerPanel;
    private JPanel radioPanel;
    JLabel accountLabel;
    private JRadioButton allCustomersRadio;
    JRadioButton customerRadio;
    JRadioButton clientRadio;
    /**
     * Shows the comma-joined list, and apply() treats blank text as no selection.
     */
    JTextField accountField;
    // End of variables declaration

}
