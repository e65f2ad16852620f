package ds.operator.dialogs.blm.panels;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.dialogs.blm.tree.FileNode;
import ds.operator.dialogs.blm.tree.FilesNode;
import ds.operator.dialogs.blm.tree.FolderNode;
import ds.operator.dialogs.blm.tree.RootNode;
import ds.operator.dialogs.blm.tree.SelectableTreeModel;
import ds.operator.dialogs.blm.tree.TreeNodeRenderer;
import ds.operator.views.tree.TreeCallback;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * First page of the BLM archive wizard: the folders and files of the backup set, each of which
 * can be ticked for archiving. Leaving the page puts the ticked items into the package spec.
 */
@SuppressWarnings("serial")
public final class BlmSettingsPanel extends DefaultWizardPage implements TreeCallback {
  PackageSpec spec;
  WizardDialog dialog;
  MessageHandler api;
  JTree tree;
  SelectableTreeModel treeModel;

  public BlmSettingsPanel(PackageSpec spec, WizardDialog dialog, MessageHandler api, String filePath,
                          long clientNo, long clientId, long archiveId) {
    this.spec = spec;
    this.dialog = dialog;
    this.api = api;
    spec.name = filePath;

    tree = new JTree();
    // The set is addressed by its client and archive ids; the tree shows its file path.
    treeModel = new SelectableTreeModel(tree, api, filePath, clientNo + "\\" + clientId + "\\" + archiveId, this);
    tree.setModel(treeModel);
    tree.setCellRenderer(new TreeNodeRenderer(tree));
    tree.setShowsRootHandles(true);
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      @Override
      public void treeWillExpand(TreeExpansionEvent e) {
        Object node = e.getPath().getLastPathComponent();
        // Folders load their sub-folders through the queue when first opened.
        if (node instanceof FolderNode && !((FolderNode) node).isReady()) {
          ((FolderNode) node).load();
        }
      }

      @Override
      public void treeWillCollapse(TreeExpansionEvent e) { }
    });
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null) {
          toggle(path.getLastPathComponent());
        }
      }
    });

    setLayout(new GridBagLayout());
    JScrollPane scroll = new JScrollPane(tree);
    scroll.setPreferredSize(new Dimension(450, 300));
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    add(scroll, constraints);

    treeModel.getRootNode().load();
  }

  /**
   * A click on the "Files" entry loads the folder's files; a click on a folder or file toggles
   * its selection.
   */
  final void toggle(Object node) {
    if (node instanceof FilesNode) {
      TreeNode parent = ((FilesNode) node).getParent();
      if (parent instanceof FolderNode) {
        ((FolderNode) parent).loadChildren(treeModel);
      }
    } else if (node instanceof FolderNode) {
      if (((FolderNode) node).selectable) {
        ((FolderNode) node).toggleSelection(treeModel);
      }
    } else if (node instanceof FileNode) {
      if (((FileNode) node).selectable) {
        ((FileNode) node).toggle(treeModel);
      }
    }
  }

  @Override
  public void reportProgress(int code, long done, long total) { }

  @Override
  public void addChild(final MutableTreeNode node) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        treeModel.nodeStructureChanged(node);
      }
    });
  }

  @Override
  public String getTitle() {
    return Messages.getString("blmarchivewiz.title");
  }

  @Override
  public boolean isResizable() {
    return true;
  }

  /**
   * The page is left only with at least one ticked item.
   */
  @Override
  public boolean isFinishable() {
    spec.entries.clear();
    RootNode root = treeModel.getRootNode();
    root.collectSelections(spec);
    if (spec.entries.isEmpty()) {
      ErrorDialogs.showMessage(this, Messages.getString("blmarchivewiz.nothing.selected"));
      return false;
    }
    return true;
  }
}
