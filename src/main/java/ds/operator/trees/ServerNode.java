package ds.operator.trees;

import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

/**
 * The storage view of a system; its children are LibraryNodes.
 */
public final class ServerNode extends TreeItem {
    public String name;

    public ServerNode(MutableTreeNode parent, MessageHandler com, String name) {
        super(parent, com);
        this.name = name;
        setDisplayName(name);
    }
}
