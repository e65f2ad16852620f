package ds.operator.dialogs.blm.tree;

import messaging.api.abstractapi.MessageHandler;
import ds.operator.views.tree.TreeCallback;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public final class SelectableTreeModel extends DefaultTreeModel {
  // The tree that this model represents
  private JTree tree;

  // Root node of this tree
  private RootNode root;

  // The message handler
  private MessageHandler context;

  public SelectableTreeModel(JTree tree, MessageHandler context, String pathType, String path, TreeCallback tc) {
    // The root is created before any field is set, so the RootNode constructor cannot use this
    // model's fields.
    super(new RootNode(null, context, pathType, path, tc));
    this.tree = tree;
    this.context = context;
    // Keeps a typed reference to the root for getRootNode.
    this.root = (RootNode) getRoot();
  }

  public RootNode getRootNode() {
    return root;
  }
}
