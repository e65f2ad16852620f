/*
 * Leaf of the select-set tree: a label plus an id, a kind and a count, which SelectSetRenderer
 * uses to choose the icon. Equality uses only the label.
 */
package ds.operator.trees.selectset;

import javax.swing.tree.MutableTreeNode;

import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

public final class ItemNode extends TreeItem {

  private String label;
  public long id;
  long kind;
  long count;

  public ItemNode(MutableTreeNode parent, MessageHandler stream, String s,  long id, long kind, long count) {
    super(parent, stream);
    // The label must be non-null, because equals calls label.equals.
    this.label = s;
    this.id = id;
    this.kind = kind;
    this.count = count;
    childrenLoaded = true;
  }

  @Override
public final String toString() {
    return label;
  }

  @Override
public final boolean equals(Object obj) {
    if (obj instanceof ItemNode) {
      ItemNode e = (ItemNode) obj;
      if (e.label.equals(label)) {
        return true;
      }
    }
    return false;
  }


}
