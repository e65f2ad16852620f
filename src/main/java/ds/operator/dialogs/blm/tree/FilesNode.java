package ds.operator.dialogs.blm.tree;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;

import javax.swing.tree.MutableTreeNode;

/**
 * Dynamic tree node which represents the 'Files' header in Dynamic Selectable Tree
 */

public final class FilesNode extends BaseNode {

  public FilesNode(MutableTreeNode parent, MessageHandler api) {
    super(parent, api);
    // The placeholder is ready at once because it has no children to load.
    ready = true;
  }

  @Override
  public boolean isLeaf() {
    return true;
  }

  @Override
  public String toString() {
    // The label text comes from the message bundle key, not from any path.
    return Messages.getString("blmselectableitemtree.files");
  }
}
