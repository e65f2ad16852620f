package ds.operator.trees;

import wire.api.AddressRecord;
import wire.api.ProfileRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;

import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;

/**
 * The node of one connected system; its children are the system's customers.
 */
public final class ItemNode extends TreeItem {
    public String label;
    public String name;
    public long id;

    public ItemNode(MutableTreeNode parent, MessageHandler i, DSOperator adminObj, String name) {
        super(parent, name, i, adminObj);
        this.label = name;
        this.name = name;
    }

    /**
     * Loads the customers of the system; a customer's name is the record's last name, its account
     * the first name and its id the last login.
     */
    @Override
    protected final void doLoadChildren() {
        childrenLoaded = true;
        children.clear();
        try {
            ProfileRecord profiles = new ProfileRecord();
            profiles.serial = -1;
            profiles.anchor = -1;
            item.sendAndRemove(profiles, ProfileRecord.FOURTH_TYPE);
            if (ds.errmsg.ErrorDialogs.reportError(null, profiles) == 1) {
                return;
            }
            for (int i = 0; i < profiles.responses.size(); i++) {
                AddressRecord entry = (AddressRecord) profiles.responses.get(i);
                // The tree, the requests keyed by a customer and the quota search all know a
                // customer by its account number, the record's lastName.
                CustomerNode customer = new CustomerNode(this, item, entry.lastName, entry.lastName, entry.lastLogin);
                customer.setOperator(getOperator());
                children.add(customer);
            }
            sortChildren(this);
        } catch (Exception ex) {
            ds.errmsg.ExceptionHandler.printException(ex);
        }
    }

    /**
     * Finds a loaded customer by id, or by name when a name is given.
     * @return the customer, or null
     */
    public final CustomerNode findCustomer(long customerId, String customerName) {
        Enumeration e = children();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof CustomerNode) {
                CustomerNode customer = (CustomerNode) o;
                if (customerName != null ? customerName.equals(customer.name) : customer.id == customerId) {
                    return customer;
                }
            }
        }
        return null;
    }

    /**
     * Finds a share below this item by its id.
     * @return the share, or null
     */
    public final ShareNode findShare(long shareId) {
        for (int i = 0; i < children.size(); i++) {
            Object o = children.get(i);
            if (o instanceof ShareNode && ((ShareNode) o).id == shareId) {
                return (ShareNode) o;
            }
        }
        return null;
    }

    @Override
    public final int indexOfName(String name) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
