/*
 * Builds a report filter with two linked combo boxes: a customer list and a client list narrowed
 * to the chosen customer. The constructor lays out the widgets, then loads customers and clients
 * from the server through the message handler. Any change of customer reloads the client list, and
 * any action on either combo notifies the registered change listener. Only the client choice feeds
 * the filter: getSqlCondition and getDescription read the selected client's country, and index 0
 * of each combo is an "all" entry that means no restriction.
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
import app.util.locale.LocaleComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ClientFilterPanel extends JPanel implements ReportFilter {
    private JComboBox customerCombo;
    private DatasetRecord reportField;
    private MessageHandler apiClient;
    private JComboBox clientCombo;
    private JLabel clientLabel;
    private JLabel customerLabel;
    private JPanel spacer;
    /**
     * Set through setChangeListener and may stay null, so every notifying listener checks it
     * first; each event carries this panel as its source.
     */
    ChangeListener changeListener;

    public ClientFilterPanel(DatasetRecord reportField, MessageHandler apiClient) {
        super();
        customerLabel = new JLabel();
        customerCombo = new JComboBox();
        clientLabel = new JLabel();
        clientCombo = new JComboBox();
        spacer = new JPanel();
        setLayout(new GridBagLayout());
        customerLabel.setLabelFor(customerCombo);
        customerLabel.setText(Messages.getString("reports.customized.data.filter.customer"));
        GridBagConstraints constraints1;
        (constraints1 = new GridBagConstraints()).gridx = 0;
        constraints1.gridy = 0;
        constraints1.insets = new Insets(5, 5, 5, 5);
        this.add(this.customerLabel, constraints1);
        // a change of the customer reloads the client list
        this.customerCombo.addItemListener(new ItemListener() {
            private final ClientFilterPanel owner=ClientFilterPanel.this;
            public final void itemStateChanged(ItemEvent e) {
                owner.loadClients();
            }
        });
        this.customerCombo.addActionListener(new ActionListener() {
            private final ClientFilterPanel owner=ClientFilterPanel.this;
            public final void actionPerformed(ActionEvent e) {
                if (owner.changeListener != null) {
                    owner.changeListener.stateChanged(new ChangeEvent(owner));
                }
            }
        });
        GridBagConstraints constraints_1;
        (constraints_1 = new GridBagConstraints()).gridx = 1;
        constraints_1.gridy = 0;
        // Fill 2 is GridBagConstraints.HORIZONTAL, so the customer combo stretches across column 1
        // while its label keeps its natural size in column 0.
        constraints_1.fill = 2;
        constraints_1.insets = new Insets(5, 5, 5, 5);
        this.add(this.customerCombo, constraints_1);
        this.clientLabel.setLabelFor(clientCombo);
        this.clientLabel.setText(Messages.getString("reports.customized.data.filter.dsclient"));
        GridBagConstraints constraints_2;
        (constraints_2 = new GridBagConstraints()).gridx = 0;
        constraints_2.gridy = 1;
        // Anchor 17 is GridBagConstraints.WEST, keeping the client label left-aligned in column 0.
        constraints_2.anchor = 17;
        constraints_2.insets = new Insets(5, 5, 5, 5);
        this.add(this.clientLabel, constraints_2);
        this.clientCombo.addActionListener(new ActionListener() {
            private final ClientFilterPanel owner=ClientFilterPanel.this;
            public final void actionPerformed(ActionEvent e) {
                if (owner.changeListener != null) {
                    owner.changeListener.stateChanged(new ChangeEvent(owner));
                }
            }
        });
        GridBagConstraints constraints_3;
        (constraints_3 = new GridBagConstraints()).gridx = 1;
        constraints_3.gridy = 1;
        constraints_3.fill = 2;
        constraints_3.insets = new Insets(5, 5, 5, 5);
        this.add(this.clientCombo, constraints_3);
        // The fixed 250 by 2 spacer in column 1 under the combos holds that column to at least 250
        // pixels, so the combos keep a usable width when their lists are short or empty.
        this.spacer.setMaximumSize(new Dimension(250, 2));
        this.spacer.setMinimumSize(new Dimension(250, 2));
        this.spacer.setPreferredSize(new Dimension(250, 2));
        GridBagConstraints constraints_4;
        (constraints_4 = new GridBagConstraints()).gridx = 1;
        constraints_4.gridy = 2;
        constraints_4.fill = 1;
        this.add(this.spacer, constraints_4);
        this.reportField = reportField;
        // apiClient must be set before the loads below: loadCustomers uses it, and adding the
        // first item to the empty customer combo selects it, which fires the item listener and so
        // loadClients.
        this.apiClient= apiClient;
        this.setBorder(BorderFactory.createTitledBorder(reportField.extra+" ("+reportField.code+") : "));
        loadCustomers();
        // When loadCustomers returns early no item is added and no item event fires, so this call
        // still fills the client list, sending the query as for all customers.
        loadClients();
    }
    /**
     * Asks the server for customers and rebuilds the customer combo; it returns true on every
     * path, and on a send exception or a reported error it leaves the combo's items as they were.
     */
    private boolean loadCustomers() {
        // serial and anchor are both set to -1 before sending as FOURTH_TYPE; the responses are
        // then read back from this same queryMsg object.
        ProfileRecord queryMsg;
        (queryMsg=new ProfileRecord()).serial=-1;
        queryMsg.anchor=-1;
        try {
            apiClient.sendAndRemove(queryMsg, ProfileRecord.FOURTH_TYPE);
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            return true;
        } 
        // A result of 1 from reportError stops the rebuild; any other result goes on to the
        // responses.
        final int result= ErrorDialogs.reportError(this, queryMsg);
        if (result == 1) {
            return true;
        }
        
        this.customerCombo.removeAllItems();
        // The "all" entry carries no data, and it sits at index 0, which isEmpty relies on.
        final ComboItem itemAll= new ComboItem(Messages.getString("common.all"),0L);
        this.customerCombo.addItem(itemAll);
		// Sorting by last name with LocaleComparator orders only the records; the all entry was
		// added first and stays at index 0.
		DSUtils.sortList(queryMsg.responses, new Comparator() {
		    private final ClientFilterPanel owner=ClientFilterPanel.this;

		    public final int compare(Object arg0, Object arg1) {
                final AddressRecord rec1= (AddressRecord)arg0;
                final AddressRecord rec2= (AddressRecord)arg1;
                return LocaleComparator.compare(rec1.lastName, rec2.lastName);
            }
		});
        Iterator it= ((ArrayList) queryMsg.responses).iterator();
        while (it.hasNext()) {
            AddressRecord rec= (AddressRecord)it.next();
            // Each entry shows "lastName (firstName)", e.g. "Doe (Jane)", keeps lastLogin as its
            // value and the whole record as data, which loadClients reads back.
            final ComboItem item= new ComboItem(rec.lastName+" ("+ rec.firstName+")", rec.lastLogin);
            item.data= rec;
            this.customerCombo.addItem(item);
        }
        return true;
    }
	/**
	 * Queries the clients of the selected customer, or of all customers, and rebuilds the client
	 * combo sorted by country; on a send exception or a reported error it returns and leaves the
	 * client combo unchanged.
	 */
	final void loadClients() {
	    // The customer combo may be empty if loadCustomers failed before adding "all"; the
	    // selected item is then null and the query is sent as for "all".
	    ComboItem customerItem = (ComboItem) customerCombo.getSelectedItem();
	    AddressRecord customerRecord = customerItem == null ? null : (AddressRecord) customerItem.data;
	
	    final ProfileRecord queryMsg = new ProfileRecord();
	    // Only a real customer narrows the query by last name: the all entry was built without
	    // data, so customerRecord is null for it and familyName stays unset.
	    if (customerRecord != null) {
	        queryMsg.familyName= customerRecord.lastName;
	    }
	    try {
	        apiClient.sendAndRemove(queryMsg, ProfileRecord.FIFTH_TYPE);
	    } catch (Exception e) {
	        ExceptionHandler.printException(e);
	        return;
	    }
	    final int result= ErrorDialogs.reportError(this, queryMsg);
	    if (result == 1) {
	        return;
	    } 
	
	    // Mirrors the customer combo: all at index 0 with value 0 and no data, then one entry per
	    // record labelled by its country with lastLogin as value.
	    clientCombo.removeAllItems();
	    final ComboItem itemAll= new ComboItem(Messages.getString("common.all"),0L);
	    clientCombo.addItem(itemAll);
		DSUtils.sortList(queryMsg.responses, new Comparator() {
		    private final ClientFilterPanel owner=ClientFilterPanel.this;
		    public final int compare(Object arg0, Object arg1) {
                final AddressRecord rec1= (AddressRecord) arg0;
                final AddressRecord rec2= (AddressRecord) arg1;
                return LocaleComparator.compare(rec1.country, rec2.country);
            }
		});
	    Iterator it= ((ArrayList) queryMsg.responses).iterator();
	    while (it.hasNext()) {
	        AddressRecord rec= (AddressRecord)it.next();
	        final ComboItem item= new ComboItem(rec.country, rec.lastLogin);
	        item.data = rec;
	        clientCombo.addItem(item);
	    }
	    this.doLayout();
	}
    @Override
    public final JPanel getPanel() {
        return this;
    }
    /**
     * Returns an empty string when no client is chosen; otherwise it compares the field's value
     * column with the client's country, doubling single quotes, so a country O'Hara gives "
     * (<value>='O''Hara') ".
     */
    @Override
    public final String getSqlCondition() {
        String sql= "";
        if (this.isEmpty()) {
            return sql;
        }
        final ComboItem item= (ComboItem) this.clientCombo.getSelectedItem();
        final AddressRecord prof= (AddressRecord) item.data;
        sql=" ("+this.reportField.value+"='"+String.valueOf(prof.country).replace("'", "''")+"') ";
        return sql;
    }
    /**
     * Same selection rule as getSqlCondition, but keyed by the field's code and with the country
     * written as it is, e.g. "  <code> = 'O'Hara' ".
     */
    @Override
    public final String getDescription() {
        String sql= "";
        if (this.isEmpty()) {
            return sql;
        }
        final ComboItem item= (ComboItem) this.clientCombo.getSelectedItem();
        final AddressRecord prof= (AddressRecord) item.data;
        sql="  "+this.reportField.code+" = '"+prof.country+"' ";
        return sql;
    }
    /**
     * Index -1 (nothing selected, as when the list never loaded) and index 0 (the all entry) both
     * count as no filter.
     */
    @Override
    public final boolean isEmpty() {
        if (this.clientCombo.getSelectedIndex()<=0) {
            return true;
        }
        return false;
    }
    
    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    @Override
    public final void setChangeListener(ChangeListener listener) {
        this.changeListener= listener;
    }
}
