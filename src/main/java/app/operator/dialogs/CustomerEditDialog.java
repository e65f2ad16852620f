package app.operator.dialogs;

import wire.api.LabelRecord;
import wire.api.ProfileRecord2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.panels.CustomerDefaultsPanel2;
import app.operator.dialogs.panels.CustomerProfilePanel;
import app.operator.dialogs.panels.LdapSettingsPanel;
import app.operator.dialogs.panels.StorageQuotaPanel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpLauncher;
import ds.operator.DSOperator;
import ds.operator.trees.CustomerNode;
import ds.pictures.IconCatalog;
import ds.util.dialog.DialogPage;
import ds.util.dialog.PageListener;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.DSUtils;
import util.OperationLock;

/**
 * Edits the customer selected in the operator's tree: its profile, the defaults for its clients,
 * its storage quota and its LDAP binding, one page each. OK and Apply save every modified page (a page that
 * refuses stays selected); Cancel and closing the window drop the changes. The flag says whether
 * the profile page offers replication.
 */
public final class CustomerEditDialog extends BaseDialog implements PageListener {
    final MessageHandler api;
    final ArrayList pages = new ArrayList();
    private final OperationLock lock = new OperationLock();
    private JTabbedPane tabbedPane = new JTabbedPane();
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();
    private JButton applyButton = new IconButton();
    private JButton helpButton = new IconButton();

    @Override
    public final String getDefaultTitle() {
        int index = tabbedPane.getSelectedIndex();
        return index < 0 ? super.getDefaultTitle() : ((DialogPage) pages.get(index)).getHelpTopic();
    }

    public CustomerEditDialog(Frame owner, boolean modal, MessageHandler api, boolean replication) {
        super(owner, modal);
        this.api = api;
        initComponents();
        Object node = DSOperator.instance == null ? null : DSOperator.instance.tree.getLastSelectedPathComponent();
        if (node instanceof CustomerNode)
            loadCustomer((CustomerNode) node, replication);
        onChanged();
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton, applyButton });
    }

    private void loadCustomer(CustomerNode customer, boolean replication) {
        setTitle(Messages.getFormatted("editcustomerquota.title.one", customer.name));
        CustomerProfilePanel profile = new CustomerProfilePanel(this, api, customer.name, customer.id, replication);
        addPage(Messages.getString("newcustomer.profile.title"), profile);

        CustomerDefaultsPanel2 defaults = new CustomerDefaultsPanel2(this);
        defaults.api = api;
        defaults.toSystemField.api = defaults.fromSystemField.api = api;
        defaults.customerId = customer.id;
        defaults.customerName = customer.name;
        defaults.notifyListeners();
        defaults.loadBandwidth();
        Object settings = readSettings(customer.id);
        if (settings instanceof ProfileRecord2) {
            defaults.customerSettings = (ProfileRecord2) settings;
            defaults.loadCustomerSettings();
        }
        defaults.suppressUpdates = false;
        defaults.setModified(false);
        addPage(Messages.getString("newcustomer.defaults.title"), defaults);

        StorageQuotaPanel quota = new StorageQuotaPanel();
        quota.api = api;
        quota.customerId = customer.id;
        quota.customerName = customer.name;
        quota.emailInfo = profile;
        settings = readSettings(customer.id);
        if (settings instanceof ProfileRecord2) {
            quota.quota = (ProfileRecord2) settings;
            // Bit 1 of startTime tells whether the customer has a quota.
            quota.enableBox.setSelected((quota.quota.startTime & 1L) != 0L);
            quota.notifyListeners();
        }
        quota.updating = false;
        quota.setModified(false);
        addPage(Messages.getString("newcustomer.customerquota.title"), quota);

        LdapSettingsPanel ldap = new LdapSettingsPanel(this);
        ldap.loadSettings(api, customer.id);
        ldap.setModified(false);
        addPage(Messages.getString("newcustomer.ldapsettings.title"), ldap);
    }

    /** The customer's stored settings, as the pages read them back before they save. */
    private Object readSettings(long customerId) {
        try {
            LabelRecord request = new LabelRecord();
            request.tally = customerId;
            api.sendAndRemove(request, LabelRecord.SECOND_TYPE);
            if (ErrorDialogs.reportError(this, request) == 1 || request.responses.size() == 0)
                return null;
            return request.responses.get(0);
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            return null;
        }
    }

    private void addPage(String title, DialogPage page) {
        tabbedPane.add(title, (JPanel) page);
        page.setTitle(title);
        pages.add(page);
        page.addListener(this);
        page.setValidator(lock);
        page.activate();
    }

    @Override
    public final void onChanged() {
        boolean modified = false;
        for (Iterator i = pages.iterator(); i.hasNext();)
            modified |= ((DialogPage) i.next()).isModified();
        applyButton.setEnabled(modified);
    }

    /** Saves every page; the first that refuses is selected and stops the save. */
    final boolean savePages() {
        for (int i = 0; i < pages.size(); i++) {
            DialogPage page = (DialogPage) pages.get(i);
            if (!page.validatePage()) {
                tabbedPane.setSelectedIndex(i);
                return false;
            }
        }
        return true;
    }

    @Override
    public final void close() {
        for (Iterator i = pages.iterator(); i.hasNext();)
            ((DialogPage) i.next()).close();
        super.close();
        setVisible(false);
    }

    private void initComponents() {
        addWindowListener(new AQClosure(this));
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 5;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(tabbedPane, constraints);

        helpButton.setIcon(IconCatalog.tbuttonHelp);
        helpButton.addActionListener(new AQClosure5(this));
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new AQClosure2(this));
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new AQClosure3(this));
        applyButton.setIcon(IconCatalog.buttonApply);
        applyButton.setText(Messages.getString("button.apply"));
        applyButton.addActionListener(new AQClosure4(this));
        JButton[] buttons = { helpButton, okButton, cancelButton, applyButton };
        for (int i = 0; i < buttons.length; i++) {
            constraints = new GridBagConstraints();
            constraints.gridx = i + 1;
            constraints.gridy = 1;
            constraints.anchor = i == 0 ? GridBagConstraints.WEST : GridBagConstraints.EAST;
            constraints.weightx = i == 1 ? 1.0 : 0.0;
            constraints.insets = new Insets(0, 5, 5, 5);
            getContentPane().add(buttons[i], constraints);
        }
    }

    static void access$000(CustomerEditDialog dialog, WindowEvent event) {
        dialog.close();
        dialog.dispose();
    }

    static void access$100(CustomerEditDialog dialog, ActionEvent event) {
        if (dialog.savePages()) {
            dialog.close();
            dialog.dispose();
        }
    }

    static void access$200(CustomerEditDialog dialog, ActionEvent event) {
        dialog.close();
        dialog.dispose();
    }

    static void access$300(CustomerEditDialog dialog, ActionEvent event) {
        dialog.savePages();
    }

    static void access$400(CustomerEditDialog dialog, ActionEvent event) {
        HelpLauncher.showHelp(dialog.getDefaultTitle());
    }
}
