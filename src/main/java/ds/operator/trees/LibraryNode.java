package ds.operator.trees;

import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

/**
 * A storage library of a system; its children are ItemNodes.
 */
public final class LibraryNode extends TreeItem {
    public String name;
    public long id;

    public LibraryNode(MutableTreeNode parent, MessageHandler com, String name, long id) {
        super(parent, com);
        this.name = name;
        this.id = id;
        setDisplayName(name);
    }
}
