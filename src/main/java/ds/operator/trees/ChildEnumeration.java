package ds.operator.trees;

import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Enumerates a snapshot of a tree item's children, so inserts or removals on the item during the
 * enumeration do not affect it.
 */
final class ChildEnumeration implements Enumeration {
    private Object[] items;
    private int index;
    private TreeItem owner;

    ChildEnumeration(TreeItem node, List list) {
        owner = node;
        index = 0;
        items = list.toArray();
    }

    public final boolean hasMoreElements() {
        return index < items.length;
    }

    public final Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        return items[index++];
    }
}
