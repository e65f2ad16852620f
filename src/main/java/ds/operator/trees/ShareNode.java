package ds.operator.trees;

import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

/**
 * A network share of a storage item: the host, the share name and its comment.
 */
public final class ShareNode extends TreeItem {
    public String host;
    public String share;
    public String comment;
    public long id;

    public ShareNode(MutableTreeNode parent, MessageHandler com, String host, String share, String comment, long id) {
        super(parent, com);
        this.host = host;
        this.share = share;
        this.comment = comment;
        this.id = id;
        childrenLoaded = true;
        setDisplayName("\\\\" + host + "\\" + share);
    }
}
