package ds.operator.views.tree;

import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;
import app.util.locale.LocaleComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;

/**
 * A folder node in the tree.
 */
public final class FolderNode2 extends TreeItem {
    
    /**
     * RootNode sets state 1 on id-labelled entries and 2 on their ancestors; 0 means neither.
     */
    public int     state = 0;
    public boolean folder = false;
    public long    published;
    public String  label;
    public String  name;
    public long    fileType;
    public long    position;
    public long    length;
    public boolean browsable;
    public boolean shared;

    /** Creates a new instance of FolderNode2 */
    public FolderNode2(
        MutableTreeNode parent,
        MessageHandler  item,
        DefaultTreeCellRenderer renderer
    ) {
        super(parent, item, renderer);
    }

    /**
     * @return false because this is always a directory
     */
    @Override
    public final boolean isLeaf() { return false; }

    /**
     * @return the display name
     */
    @Override
    public final String toString() { return label; }

    /** {@inheritDoc} */
    @Override
    public final int indexOfName(String name) {
        if (children.size() == 0) return -1;
        // Only the last child is tested. With useAlternateCollation, the trailing run of children
        // equal to name ignoring case is also tested. Earlier children are never checked.
        for (int i = children.size() - 1; i >= 0; i--) {
            final TreeItem child = (FolderNode2)children.get(i);
            if (((FolderNode2)child).compareTo(name) == 0)
                return i;
            if (!useAlternateCollation || i == 0) break;
            if (LocaleComparator.compareIgnoreCase(child.toString(),
                    name.toString()) != 0)
                break;
        }
        // The caller decodes this as insertion point size, which appends at the end. An empty list
        // returns -1, which decodes to 0.
        return -children.size() - 1;
    }

    /** Sorts the children by label, recursing into loaded subfolders. */
    public final void sortChildren() {
        // This uses the same collation choice as RootNode, comparing labels instead of titles.
        if (!isChildrenLoaded()) return;
        if (children.size() > 1) {
            Collections.sort(children, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        final FolderNode2 ia = (FolderNode2)a;
                        final FolderNode2 ib = (FolderNode2)b;
                        if (useAlternateCollation)
                            return LocaleComparator.compare(ia.label, ib.label);
                        return LocaleComparator.compareIgnoreCase(ia.label, ib.label);
                    }
                });
        }
        final Enumeration e = children();
        while (e.hasMoreElements()) {
            final FolderNode2 n = (FolderNode2)e.nextElement();
            if (n.isChildrenLoaded() && n.getChildCount() > 0)
                n.sortChildren();
        }
    }

}
