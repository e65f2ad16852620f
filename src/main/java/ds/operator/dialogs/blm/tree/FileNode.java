/*
 * Leaf node of the selectable tree holding one file's name and id with a two-value selection
 * state. toggle flips that state, has a FolderNode parent recompute its own and its ancestors'
 * aggregate states through updateParents, then reports the change to the model so the row is
 * redrawn.
 */
package ds.operator.dialogs.blm.tree;

import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

public final class FileNode extends BaseNode {

  String name;
  long id;
  /**
   * Files only ever hold 1 or 2; the partial value 3 exists only on folders.
   */
  int state;              // 1 = selected, 2 = not selected
  public boolean selectable = true; // can this selection be toggled

  public FileNode(MutableTreeNode parent, MessageHandler handler, String name, long id, boolean selectFlag) {
    super(parent, handler);

    this.name = name;
    this.id = id;

    if (selectFlag) {
      state = 1;
    } else {
      state = 2;
    }

    // A file has no children to fetch, so it counts as ready as soon as it is built.
    this.ready = true;
  }

  @Override
  public boolean isLeaf() {
    return true;
  }

  @Override
  public String toString() {
    return name;
  }

  public boolean isSelected() {
    return state == 1 ? true : false;
  }

  public void setSelected(boolean flag) {
    if (flag) {
      state = 1;
    } else {
      state = 2;
    }
  }

  public void toggle(SelectableTreeModel stm) {
    if (state == 2) {           // if not selected, then select
      setSelected(true);
    } else {                    // otherwise, unselect
      setSelected(false);
    }

    // Only folder parents keep an aggregate state that depends on this file, so any other parent
    // is left alone.
    if (this.getParent() instanceof FolderNode) {
      FolderNode parent = (FolderNode) this.getParent();
      parent.updateParents(stm);
    }

    stm.nodeChanged(this);
  }
}
