package ds.operator.trees;

import wire.api.AccountRecord8;
import wire.api.RecordPacket;
import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

/**
 * A customer of a system; its children are the customer's clients.
 */
public final class CustomerNode extends TreeItem {
    public String name;
    public String accountId;
    public long id;
    public long number;
    public long flags;
    public long state;

    public CustomerNode(MutableTreeNode parent, MessageHandler com, String name, String accountId, long id) {
        super(parent, com);
        this.name = name;
        this.accountId = accountId;
        this.id = id;
        setDisplayName(name);
    }

    /**
     * Bit 0x10 of the flags marks a customer locked against deletion.
     */
    public final boolean isDeleteLocked() {
        return (flags & 0x10L) != 0;
    }

    /**
     * Loads the clients of the customer, requested by its account id.
     */
    @Override
    protected final void doLoadChildren() {
        childrenLoaded = true;
        children.clear();
        try {
            RecordPacket packet = new RecordPacket();
            packet.key = accountId;
            item.sendAndRemove(packet, RecordPacket.ENTRY_6);
            if (ds.errmsg.ErrorDialogs.reportError(null, packet) == 1) {
                return;
            }
            for (int i = 0; i < packet.responses.size(); i++) {
                AccountRecord8 entry = (AccountRecord8) packet.responses.get(i);
                ClientNode client = new ClientNode(this, item, entry);
                client.setOperator(getOperator());
                children.add(client);
            }
            sortChildren(this);
        } catch (Exception ex) {
            ds.errmsg.ExceptionHandler.printException(ex);
        }
    }

    @Override
    public final String toString() {
        return name;
    }
}
