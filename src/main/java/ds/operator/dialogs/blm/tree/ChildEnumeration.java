package ds.operator.dialogs.blm.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Provides a list enumerator for this lazy directory tree.
 */
public final class ChildEnumeration implements Enumeration {
    private Object[] items;
    private int index;
    private LazyTreeNode owner;

    /**
     * Creates a new child enumeration object.
     */
    public ChildEnumeration(LazyTreeNode aNode, ArrayList anArrayList) {
        owner = aNode;
        index = 0;
        // Takes a snapshot, so inserts or removals on the node during enumeration do not affect
        // it.
        items = ((ArrayList) anArrayList.clone()).toArray();
    }

    /**
     * Returns true if there are more items.
     */
    @Override
    public final boolean hasMoreElements() {
        if (index < items.length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the next item in the list.
     */
    @Override
    public final Object nextElement() {
        if (!hasMoreElements()) {
            // Asking past the end throws, as the Enumeration contract requires.
            throw new NoSuchElementException();
        } else {
            return items[index++];
        }
    }
}
