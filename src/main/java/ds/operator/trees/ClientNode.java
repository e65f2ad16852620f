package ds.operator.trees;

import wire.api.AccountRecord8;
import wire.api.LinkRecord;
import wire.api.NamedLongPacket;
import wire.api.SettingsRecord;
import messaging.api.abstractapi.MessageHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.MutableTreeNode;

/**
 * A client of a customer; its children are the client's backup sets.
 */
public final class ClientNode extends TreeItem {
    public String name;
    public String label;
    public String description;
    public long clientType;
    public long flags;
    public long status;
    public long state;
    public long id;
    public long parentId;
    public long clientId;
    public long clientNo;
    public CustomerNode owner;
    /**
     * The latest settings of the client's sets, looked up by set id.
     */
    public List settings = new ArrayList();

    public ClientNode(CustomerNode parent, MessageHandler com, AccountRecord8 entry) {
        super(parent, com);
        owner = parent;
        parentId = parent.id;
        name = entry.label;
        label = entry.label;
        description = entry.address;
        clientType = entry.flags;
        id = entry.sequence;
        clientId = entry.sequence;
        clientNo = entry.weight;
        status = entry.kind;
        state = entry.kind;
        flags = entry.credit;
        setDisplayName(label);
    }

    /**
     * Bit 0x10 of the flags marks a client locked against deletion.
     */
    public final boolean isDeleteLocked() {
        return (flags & 0x10L) != 0;
    }

    /**
     * @return the settings record of the given set, or null
     */
    public final SettingsRecord findSettings(long setId) {
        for (int i = 0; i < settings.size(); i++) {
            SettingsRecord sr = (SettingsRecord) settings.get(i);
            if (sr.startTime == setId) {
                return sr;
            }
        }
        return null;
    }

    /**
     * Loads the backup sets of the client, requested by the client's name.
     */
    @Override
    protected final void doLoadChildren() {
        childrenLoaded = true;
        children.clear();
        try {
            NamedLongPacket packet = new NamedLongPacket();
            packet.title = name;
            item.sendAndRemove(packet, NamedLongPacket.ENTRY_0);
            if (ds.errmsg.ErrorDialogs.reportError(null, packet) == 1) {
                return;
            }
            for (int i = 0; i < packet.responses.size(); i++) {
                LinkRecord entry = (LinkRecord) packet.responses.get(i);
                ArchiveNode archive = new ArchiveNode(this, item, entry);
                archive.setOperator(getOperator());
                children.add(archive);
            }
            sortChildren(this);
        } catch (Exception ex) {
            ds.errmsg.ExceptionHandler.printException(ex);
        }
    }

    @Override
    public final String toString() {
        return label;
    }
}
