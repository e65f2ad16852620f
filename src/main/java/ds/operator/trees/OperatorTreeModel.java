package ds.operator.trees;

import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model holding one node per connected item under a common root.
 */
public final class OperatorTreeModel extends DefaultTreeModel {
    private Component owner;

    /**
     * Create the model with a root node for the given operator.
     * @param owner the tree component
     * @param adminObj the DSOperator for the root node
     */
    public OperatorTreeModel(Component owner, DSOperator adminObj) {
        super(new RootNode(adminObj));

        this.owner = owner;
    }

    /**
     * Add a node for the given item to the tree.
     * @param i the displayed DS Item that was connected to.
     * @param adminObj the DSOperator of the new node.
     */
    public final void addItem(MessageHandler i, DSOperator adminObj, String name) {
        RootNode root = (RootNode) getRoot();
        ItemNode newChild = new ItemNode(root, i, adminObj, name);
        root.insert(newChild, root.getChildCount());
        newChild.setParent(root);
        // The new child was appended, so its index is the last one, child count minus one.
        nodesWereInserted(root, new int[] { root.getChildCount()-1 });
    }

    /**
     * Walk the list of items and remove any whose handler is missing or not running.
     */
    public final void removeStaleNodes() {
        RootNode root = (RootNode) getRoot();
        boolean deleted;

        // Removing a node invalidates the enumeration, so each pass removes at most one node and
        // then starts again until a full pass removes nothing.
        do {
            deleted = false;
            Enumeration e = root.children();
            while (e.hasMoreElements()) {
                ItemNode i = (ItemNode) e.nextElement();
                // A node with no handler is always treated as stale.
                if (i.item != null) {
                    if (i.item.isRunning()) {
                        continue;
                    }
                }
                int ii = root.getIndex(i);
                root.remove(i);
                nodesWereRemoved(this.root,
                                 new int[] {ii}, new Object[] {i});
                deleted = true;
                break;
            }
        } while (deleted);
    }

    /**
     * Find the ItemNode containing the given MessageHandler
     * @param i The MessageHandler to find
     * @return the matching node in the tree, or null.
     */
    public final ItemNode findNode(MessageHandler i) {
		TreeItem root = (TreeItem) getRoot();
		Enumeration e = root.children();
		while (e.hasMoreElements()) {
		    Object o = e.nextElement();
            if (o instanceof ItemNode) {
                ItemNode c = (ItemNode) o;
                // Matching is by identity, not equals, and only direct children of the root are
                // searched.
                if (c.item == i) {
                    return c;
                }
            }
	    }
	    return null;
    }

    /**
     * @return the node of the given connection, or null.
     */
    public final ItemNode getRootNode(MessageHandler i) {
        return findNode(i);
    }

    /**
     * Find the storage view of the given connection among the root's children.
     * @return the matching node, or null.
     */
    public final ServerNode findServerNode(MessageHandler i) {
        TreeItem root = (TreeItem) getRoot();
        Enumeration e = root.children();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof ServerNode && ((ServerNode) o).item == i) {
                return (ServerNode) o;
            }
        }
        return null;
    }

    /**
     * Drop the nodes of ended connections and tell the tree that the structure changed.
     */
    public final void rebuild() {
        removeStaleNodes();
        nodeStructureChanged((TreeItem) getRoot());
    }
}
