/*
 * Folder tree node that sorts and searches its children but never fetches them. doLoadChildren
 * only sets the loaded flag, so the children come from other code. Child lookup and sorting cast
 * every child to FolderNode2.
 */
package ds.operator.views.tree;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;

import app.util.locale.LocaleComparator;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

public final class FolderNode extends TreeItem
{
  public String title;
  public long iconType;
  public int state = 0;
  public boolean flagged;
  public boolean loaded;
  public long sortKey;
  public long count;
  public long sequence;

  public FolderNode(MutableTreeNode parent, MessageHandler api, DefaultTreeCellRenderer cellRenderer)
  {
    super(parent, api, cellRenderer);
  }

  @Override
  public final boolean isLeaf() {
    // Always non-leaf, so the tree shows an expand handle even when there are no children.
    return false;
  }

  @Override
  public final String toString() {
    return this.title;
  }

  @Override
  public final void doLoadChildren()
  {
    if (this.childrenLoaded) return;

    this.childrenLoaded = true;
  }

  @Override
  public final int indexOfName(String name) {
    if (this.children.size() == 0) { return -1;
    }
    // Only the last child is compared. A miss gives -(size)-1, e.g. -4 for three children.
    FolderNode2 last = (FolderNode2)this.children.get(this.children.size() - 1);
    if (last.compareTo(name) == 0) return this.children.size() - 1;
    return -this.children.size() - 1;
  }

  public final void sortChildren()
  {
    // There is nothing to sort until the children are marked loaded.
    if (!isChildrenLoaded()) return;

    if (this.children.size() > 1) {
      // Sorts by displayName, case-insensitive and locale-aware.
      Collections.sort(this.children, new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
          FolderNode2 folder1 = (FolderNode2)o1;
          FolderNode2 folder2 = (FolderNode2)o2;
          return LocaleComparator.compareIgnoreCase(folder1.displayName, folder2.displayName);
        }
      });
    }
    // Recurses only into children that are loaded and have children of their own.
    for (Enumeration e = children(); e.hasMoreElements(); ) {
      FolderNode2 child;
      if (((child = (FolderNode2)e.nextElement()).isChildrenLoaded()) && (child.getChildCount() > 0))
        child.sortChildren();
    }
  }
}
