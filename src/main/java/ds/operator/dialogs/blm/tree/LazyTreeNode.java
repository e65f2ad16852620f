package ds.operator.dialogs.blm.tree;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ExceptionHandler;
import app.util.locale.LocaleComparator;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Implementation of a lazy-loading tree node.  Children are loaded the first
 * time they are requested.
 */
public class LazyTreeNode implements Comparable, MutableTreeNode {
    private MutableTreeNode parent;

    protected MessageHandler api;
    /**
     * Set to true by the first load or by insert. Nothing here resets it.
     */
    protected boolean loaded = false;

    /**
     * Filled by a subclass's loadChildren or through insert.
     */
    protected ArrayList childNodes = new ArrayList();

    /**
     * Returns the item used to represent this object.
     */
    public MessageHandler getItem() {
        return api;
    }

    /**
     * Loads the children of this node, reporting any failure.
     */
    private synchronized void ensureLoaded() {
        try {
            // Marked as loaded before loading, so a failed load is not retried.

            loaded = true;
            // If loading fails partway, any children added before the exception stay in the list.
            loadChildren();
        } catch (Exception e) {
            // The exception is reported, not rethrown, so callers get the partial or empty child
            // list.
            ExceptionHandler.printException(e);
        }
    }

    /**
     * Does nothing here. Subclasses override it to fill childNodes.
     */
    protected void loadChildren() { }

    /**
     * Creates a new tree node as a child of 'aParent'.
     */
    public LazyTreeNode(MutableTreeNode aParent, MessageHandler aMsg) {
        // The parent may be null. removeFromParent then throws a NullPointerException.
        parent = aParent;
        api = aMsg;
    }

    /**
     * Returns the index of the given node within the child tree.
     */
    @Override
    public int getIndex(TreeNode targetItem) {
        ListIterator iter = childNodes.listIterator();
        int position = 0;

        while (iter.hasNext()) {
            // Matches by identity, not equals.
            if (iter.next() == targetItem) {
                return position;
            }

            position++;
        }

        return -1;
    }

    /**
     * Always allows children.
     */
    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    /**
     * Returns the tree node representing the child at the
     * given index.
     */
    @Override
    public TreeNode getChildAt(int index) {
        if (!loaded) {
            ensureLoaded();
        }

        return (TreeNode) childNodes.get(index);
    }

    /**
     * Loads the children if needed and returns their number.
     */
    @Override
    public int getChildCount() {
        if (!loaded) {
            ensureLoaded();
        }

        return childNodes.size();
    }

    @Override
    public Enumeration children() {
        if (!loaded) {
            ensureLoaded();
        }

        // The enumeration walks a copy, so later inserts or removals do not affect it.
        return new ChildEnumeration(this, childNodes);
    }

    /**
     * Returns true only when the children are loaded and there are none.
     */
    @Override
    public boolean isLeaf() {
        // An unloaded node is never a leaf. The tree can show an expander without starting a load.
        if (!loaded) {
            return false;
        }

        if (childNodes.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the node that contains this one.
     */
    @Override
    public TreeNode getParent() {
        return parent;
    }

    /**
     * Sets the parent node of this one.
     */
    @Override
    public void setParent(MutableTreeNode newParent) {
        parent = newParent;
    }

    /**
     * Removes the child node at the given index.
     */
    @Override
    public synchronized void remove(int index) {
        childNodes.remove(index);
    }

    /**
     * Inserts the specified node as a child node at the given index.
     */
    @Override
    public synchronized void insert(MutableTreeNode aNode, int index) {
        // Inserting marks the node loaded, so a later access does not run loadChildren over
        // inserted nodes.
        loaded = true;
        childNodes.add(index, aNode);
    }

    /**
     * No change is made by this method.
     */
    @Override
    public void setUserObject(Object anObject) { }

    /**
     * Removes this node from its parent's child list.
     */
    @Override
    public void removeFromParent() {
        // Goes through the parent's remove(MutableTreeNode). This node's parent field is left
        // unchanged.
        parent.remove(this);
    }

    /**
     * Removes the given node from child node list.
     */
    @Override
    public synchronized void remove(MutableTreeNode aNode) {
        // ArrayList.remove(Object) matches by equals and removes only the first match.
        childNodes.remove(aNode);
    }

    /**
     * Compares this node with another node.
     */
    @Override
    public int compareTo(Object anotherNode) {
        // Orders nodes by display text, ignoring case. The argument must not be null.
        return LocaleComparator.compareIgnoreCase(this.toString(), anotherNode.toString());
    }
}
