package ds.operator.dialogs.blm.tree;

import wire.api.SessionRecord9;
import wire.api.TreeRequest;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.views.tree.LoadQueue;
import ds.operator.views.tree.LoadableNode;
import ds.operator.views.tree.TreeCallback;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Root of the selectable BLM tree: the backup set given by its path; the top-level folders are
 * loaded through the load queue.
 */
public final class RootNode extends BaseNode implements LoadableNode {
  private String label;
  private String path;
  private TreeCallback callback;

  public RootNode(MutableTreeNode parent, MessageHandler handler, String label, String path, TreeCallback tc) {
    super(parent, handler);
    this.label = label;
    this.path = path;
    this.callback = tc;
  }

  @Override
  public boolean isLeaf() {
    return false;
  }

  @Override
  public String toString() {
    return label;
  }

  @Override
  public TreeCallback getCallback() {
    return callback;
  }

  @Override
  public MessageHandler getItem() {
    return handler;
  }

  // the top level of the set has no folder path yet
  @Override
  public TreeRequest createRequest() {
    TreeRequest tr = new TreeRequest();

    tr.path = path;
    tr.fullPath = "";

    return tr;
  }

  // the top-level folders start their paths from the set
  @Override
  public void addItem(SessionRecord9 item) {
    FolderNode node = new FolderNode(this, handler, item.version, item.serial, item.mode, item.label, callback);

    node.path = path;
    node.fullPath = item.label;
    node.fileSize = item.width;
    node.info = item;

    children.add(node);
  }

  @Override
  public void sortChildren() { }

  // queues the top level for loading
  @Override
  public void load() {
    this.ready = true;
    LoadQueue.getInstance().process(this, true);
  }

  /**
   * Adds the package entries of every selected folder and file of the tree.
   */
  public void collectSelections(PackageSpec pm) {
    for (int i = 0; i < getChildCount(); i++) {
      TreeNode child = getChildAt(i);

      if (child instanceof FolderNode) {
        ((FolderNode) child).collectSelections(pm);
      }
    }
  }
}
