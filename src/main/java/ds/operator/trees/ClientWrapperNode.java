package ds.operator.trees;

import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

/**
 * A labelled group node that stands for one client in the tree.
 */
public final class ClientWrapperNode extends TreeItem {
    public String label;
    public ClientNode client;

    public ClientWrapperNode(MutableTreeNode parent, MessageHandler com, String label, ClientNode client) {
        super(parent, com);
        this.label = label;
        this.client = client;
        setDisplayName(label);
    }

    @Override
    protected final void doLoadChildren() {
        childrenLoaded = true;
        children.clear();
        children.addAll(client.getChildList());
    }
}
