/*
 * Provides a report filter that restricts a data field to one customer's last name chosen from a
 * combo box. The constructor builds the layout and calls loadCustomers, which fetches profile
 * records through the message handler and sorts them with CustomerComparator. It lists them after
 * an 'all' entry with id 0 and keeps each AddressRecord on its ComboItem.
 * CustomerSelectionListener forwards selection changes to the listener set through
 * setChangeListener. getSqlCondition and getDescription read the stored record, not the item's id.
 */
package ds.operator.reports.custom;

import wire.api.AddressRecord;
import wire.api.ProfileRecord;
import messaging.api.abstractapi.MessageHandler;
import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.ComboItem;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Filter panel for the customer list.
 *
 */
final class CustomerFilterPanel extends JPanel implements ReportFilter {

    private DatasetRecord dataField;
    private MessageHandler api;
    /**
     * Package-private so CustomerSelectionListener can read it. It stays null until
     * setChangeListener runs, so selection events raised while the constructor fills the box go
     * nowhere.
     */
    ChangeListener changeListener;
    private JLabel label = new JLabel();
    private JComboBox customerBox = new JComboBox();
    private JPanel spacer = new JPanel();


    /**
     * Constructor.
     * @param field the data field this panel belongs to
     * @param messageHandler message handler
     */
    public CustomerFilterPanel(DatasetRecord field, MessageHandler messageHandler) {
        this.setLayout(new GridBagLayout());
        label.setLabelFor(customerBox);
        label.setText(Messages.getString("reports.customized.data.filter.customer")); //$NON-NLS-1$
        add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        customerBox.addActionListener(new CustomerSelectionListener(this));
        add(customerBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        spacer.setPreferredSize(new Dimension(250, 2));
        add(spacer,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        dataField = field;
        api = messageHandler;
        this.setBorder(BorderFactory.createTitledBorder(dataField.extra
            + " (" + dataField.code + ") : ")); //$NON-NLS-1$ //$NON-NLS-2$
        loadCustomers();
    }

    private boolean loadCustomers() {
        ProfileRecord profiles = new ProfileRecord();
        profiles.serial = -1;
        profiles.anchor = -1;
        try {
            api.sendAndRemove(profiles, ProfileRecord.FOURTH_TYPE);
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            // If sending throws, the box is never cleared or given the 'all' entry, so it stays
            // empty and isEmpty sees index -1.
            return true;
        }
        int result = ErrorDialogs.reportError(this, profiles);
        // a result of 1 means the request failed
        if (result == 1) {
            // The same holds when the reply reports an error: the box keeps no items.
            return true;
        }
        // The 'all' entry with id 0 is added first, so real customers start at index 1.
        customerBox.removeAllItems();
        ComboItem it = new ComboItem(Messages.getString("common.all"), 0); //$NON-NLS-1$
        customerBox.addItem(it);
        DSUtils.sortList(profiles.responses, new CustomerComparator(this));
        Iterator i = profiles.responses.iterator();

        while (i.hasNext()) {
            AddressRecord customer = (AddressRecord) i.next();
            // The entry id is the customer's lastLogin value, and the whole record is kept in item
            // so that getSqlCondition and getDescription can read it.
            ComboItem ci = new ComboItem(customer.lastName + " (" + customer.firstName + ")", customer.lastLogin); //$NON-NLS-1$ //$NON-NLS-2$
            ci.item = customer;
            customerBox.addItem(ci);
        }
        return true;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getPanel()
     */
    @Override
    public final JPanel getPanel() {
        return this;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getSqlCondition()
     */
    @Override
    public final String getSqlCondition() {
        if (isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        // When isEmpty returns false, the selected index is 1 or more, and every such item carries
        // an AddressRecord in item.
        ComboItem ci = (ComboItem) customerBox.getSelectedItem();
        AddressRecord customer = (AddressRecord) ci.item;
        // Single quotes in the last name are doubled so the name fits inside the quoted SQL
        // literal. For example, A'B with data field value COL gives ' (COL= 'A''B') '.
        String name = customer.lastName == null ? null : customer.lastName.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
        return " (" + dataField.value + "= '" + name + "') "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getDescription()
     */
    @Override
    public final String getDescription() {
        if (isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        ComboItem ci = (ComboItem) customerBox.getSelectedItem();
        AddressRecord ar = (AddressRecord) ci.item;
        // For last name L, first name F and code X, this yields "  X = 'L' (F)".
        return "  " + dataField.code + " = '" + ar.lastName + "' (" + ar.firstName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#isEmpty()
     */
    @Override
    public final boolean isEmpty() {
        // Index 0 is the 'all' entry and -1 is an empty box after a failed load; both count as no
        // filter.
        return (customerBox.getSelectedIndex() <= 0) ? true : false;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#setChangeListener(
     * javax.swing.event.ChangeListener)
     */
    @Override
    public final void setChangeListener(final ChangeListener cl) {
        changeListener = cl;
    }
}
