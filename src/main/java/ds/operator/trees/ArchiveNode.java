package ds.operator.trees;

import wire.api.LinkRecord;
import messaging.api.abstractapi.MessageHandler;

import java.util.Date;

/**
 * A backup set of a client; it has no children.
 */
public final class ArchiveNode extends TreeItem {
    public String name;
    public String label;
    public String subtitle;
    public String folder;
    public long id;
    public long archiveId;
    public int type;
    public long flags;
    public boolean locked;
    public Date lastBackup;
    public long totalSize;
    public long storedSize;
    public long totalDsSize;
    public ClientNode client;
    /**
     * The client whose settings give the set's latest backup date and sizes.
     */
    public ClientNode settingsSource;

    public ArchiveNode(ClientNode parent, MessageHandler com, LinkRecord entry) {
        super(parent, com);
        client = parent;
        settingsSource = parent;
        name = entry.note;
        label = entry.note;
        subtitle = entry.tagName;
        folder = entry.tagName;
        id = entry.userKey;
        archiveId = entry.userKey;
        type = (int) entry.runCount;
        childrenLoaded = true;
        setDisplayName(label);
    }

    /**
     * Arguments go in as total size, stored size and total system size, in that order.
     */
    public final void setTimes(long total, long stored, long dsSize) {
        totalSize = total;
        storedSize = stored;
        totalDsSize = dsSize;
    }

    @Override
    public final String toString() {
        return label;
    }
}
