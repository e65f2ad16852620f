package ds.operator.trees;

import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import app.util.locale.LocaleComparator;
import ds.util.tree.ExpansionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This is the base tree item class. It is inherited. It uses a
 * template pattern, loadChildren() and subsequent calls to it are all
 * thread-safe.
 *
 */
public class TreeItem implements Comparable, MutableTreeNode {
    public static boolean useAlternateCollation = false;
    private DSOperator operator = null;
    private MutableTreeNode parentNode;
    protected MessageHandler item;
    public String displayName = "DS Tree Item";
    protected boolean childrenLoaded = false;
    protected List children = new ArrayList();
    public boolean expanded = false;
    public DefaultTreeCellRenderer cellRenderer = null;

    /**
     * @return the MessageHandler that this node uses.
     */
    public final MessageHandler getItem() {
        return item;
    }

    /**
     * Create a new tree item.
     * @param parent Parent node of this node.
     * @param i The MessageHandler to use for this node.
     */
    public TreeItem(MutableTreeNode parent, MessageHandler i) {
        parentNode = parent;
        item = i;
        // Each node gets its own renderer bound to it; resetRenderer rebuilds these for the whole
        // subtree.
        cellRenderer = new NodeRenderer(this);
    }

    public TreeItem(MutableTreeNode parent, MessageHandler i, DefaultTreeCellRenderer cellRenderer) {
        parentNode = parent;
        item = i;
        this.cellRenderer = cellRenderer;
    }

    /**
     * @param parent Parent node of this node.
     * @param displayName The display name of the tree node.
     * @param i The MessageHandler to use for this node.
     */
    private TreeItem(MutableTreeNode parent, String displayName, MessageHandler i) {
        this(parent, i);
        setParent(parent);
        this.displayName = displayName;
    }

    /**
     * @param parent
     * @param displayName
     * @param i
     * @param adminObj DSOperator instance
     */
    public TreeItem(MutableTreeNode parent, String displayName, MessageHandler i, DSOperator adminObj) {
        this(parent, displayName, i);
        setParent(parent);
        operator = adminObj;
    }

    public final DSOperator getOperator() { return operator; }
    public final void setOperator(DSOperator op) { operator = op; }

    /**
     * Sort the child nodes in alphanumeric order.
     * @param node
     */
    public static void sortChildren(MutableTreeNode node) {
        // Suck the children out of the parent and sort them.
        int count = node.getChildCount();
        // Every child must implement Comparable or the cast fails.
        Comparable a[] = new Comparable[count];
        for (int i = 0; i < count; ++i) {
            a[i] = (Comparable) node.getChildAt(i);
        }
        Arrays.sort(a);
        // Remove the old ones.
        while (node.getChildCount() > 0) {
            node.remove(0);
        }
        // Do the inserts in backward order at index 0.
        for (int i = count - 1; i >= 0; --i) {
            node.insert((MutableTreeNode) a[i], 0);
        }
    }

    /**
     * Test to see if the chilren of this node have been loaded.
     * @return boolean indicating that the children have been loaded.
     */
    public final boolean isChildrenLoaded() {
        return childrenLoaded;
    }

    /**
     * Force the loading of the children of this tree item. It is synchronized,
     * and exceptions are reported instead of thrown.
     */
    public final synchronized void loadChildren() {
        // Errors while loading are reported and swallowed, so a failed load leaves whatever
        // children were added so far.
        try {
            doLoadChildren();
        } catch (Exception e) {
            ds.errmsg.ExceptionHandler.printException(e);
        }
    }

    /**
     * Placeholder for derived classes to do any special loading.
     * Use loadChildren(), not this function!
     */
    protected void doLoadChildren() {
    }

    /**
     * @return The String for display.
     */
    public String toString() {
        return displayName;
    }

    /**
     * Simply set the display name of a node. Nothing special.
     * @param name The new display name
     */
    public final void setDisplayName(String name) {
        displayName = name;
    }

    /**
     * Return the index of the given node.
     * @param node The node to find
     * @return the index of the node (-1) if not found
     */
    public int getIndex(TreeNode node) {
        for (int i = 0; i < children.size(); ++i) {
            if (children.get(i) == node) {
                return i;
            }
        }
        return -1;
    }

    /**
     * All nodes are allowed to have children
     */
    public boolean getAllowsChildren() {
        return true;
    }

    public TreeNode getChildAt(int index) {
        // Children load lazily on the first access through any of these accessors.
        if (!childrenLoaded) {
            loadChildren();
        }
        if (index < children.size()) {
            return (TreeNode) children.get(index);
        }
        return null;
    }

    public int getChildCount() {
        if (!childrenLoaded) {
            loadChildren();
        }
        return children.size();
    }

    public Enumeration children() {
        if (!childrenLoaded) {
            loadChildren();
        }
        return new ChildEnumeration(this, children);
    }

    /**
     * Return the list of the items in this level
     * @return the List of tree items
     */
    public final List getChildList() {
        if (!childrenLoaded) {
            loadChildren();
        }
        return children;
    }

    public boolean isLeaf() {
        // An unloaded node is never reported as a leaf, so the tree shows an expand handle until
        // it loads.
        if (!childrenLoaded) return false;
        return (children.size() == 0) ? true : false;
    }

    public TreeNode getParent() {
        return parentNode;
    }


// --- MutableTreeNode ---

    public void setParent(MutableTreeNode p) {
        parentNode = p;
    }

    public synchronized void remove(int indx) {
        children.remove(indx);
    }

    public synchronized void insert(MutableTreeNode n, int indx) {
        // Any insert marks the children as loaded, so doLoadChildren implementations that insert
        // need no separate flag, and an early insert stops a later lazy load.
        childrenLoaded = true;
        children.add(indx, n);
    }

    public void setUserObject(Object o) {
    }

    public void removeFromParent() {
        parentNode.remove(this);
    }

    /**
     * @param node the node to remove.
     */
    public synchronized void remove(MutableTreeNode node) {
        children.remove(node);
    }


//  --- Comparable ---

    public int compareTo(Object o) {
        // The alternate collation is case-sensitive; the default ignores case.
        return
            useAlternateCollation ?
                LocaleComparator.compare(toString(), o.toString()) :
                LocaleComparator.compareIgnoreCase(toString(), o.toString());
    }

    /**
     * Clear this node and reload its children, then restore its expansion state.
     * @param tree the tree component
     */
    public final synchronized void refreshNode(JTree tree) {
        // A node never loaded has nothing to refresh and will load on demand.
        if (!childrenLoaded) {
            return;
        }

        final DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
        TreePath path = new TreePath(treeModel.getPathToRoot(this));
        // Expansion state is captured before the children are replaced so it can be restored
        // afterwards.
        final ExpansionState expansionState = ExpansionState.capture(tree, path);
        if (expansionState.hasSelectedNode()) {
            tree.setSelectionPath(path);
        }

        children = new ArrayList();
        if (childrenLoaded) {
            childrenLoaded = false;
            doLoadChildren();
        }
        treeModel.nodeChanged(this);
        // The structure change is sent even when the reload inserted nothing, so the tree drops the
        // old child rows; an empty reload leaves childrenLoaded false so the next access loads again.
        treeModel.nodeStructureChanged(this);

        ExpansionState.restore(tree, path, expansionState, true);
    }
    
    public final void resetRenderer() {
        cellRenderer = new NodeRenderer(this);
        for (int i = 0; i < children.size(); i++) {
            if(children.get(i) instanceof TreeItem){
                ((TreeItem)children.get(i)).resetRenderer();
            }
        }
    }

    /**
     * The base class never finds a name.
     */
    public int indexOfName(String name) {
        return -1;
    }

}
