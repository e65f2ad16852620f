/*
 * Wizard page that shows the operator tree and turns the selected node into a scan directory path,
 * displayed in a read-only field. Selecting a node calls updatePath, which records the selected
 * ids in the three public fields and builds the path from baseDirectory with buildPath.
 * isFinishable refuses to finish while the path field is empty, which happens with no selection or
 * with a node type that updatePath does not handle.
 */
package app.operator.dialogs.panels;

import ds.operator.DSOperator;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.FileNode;
import ds.operator.trees.ItemNode;
import ds.operator.trees.OperatorTreeCellRenderer;
import ds.operator.trees.OperatorTreeModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultWizardPage;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public final class ScanDirectoryPanel extends DefaultWizardPage {
   private Container parentContainer;
   private OperatorTreeModel treeModel;
   private MessageHandler api;
   private String baseDirectory;
   /**
    * The three ids are public outputs for the caller; -1 means that level is not part of the
    * selection.
    */
   public long selectedId = -1L;
   public long selectedSubId = -1L;
   public long selectedFileId = -1L;
   private JScrollPane scrollPane;
   private JTextField pathField;
   private JLabel label;
   private JTree tree;

   @Override
   public final String getTitle() {
      return HelpTopics.selectScanDirectory;
   }

   public ScanDirectoryPanel() {
      // Leaves treeModel null, so initComponents installs a null model on the tree.
      this.initComponents();
      HtmlExportUtils.applyMnemonics((Component)this);
   }

   public ScanDirectoryPanel(MessageHandler api, Container parentContainer, String rootName, String baseDirectory) {
      this.parentContainer = parentContainer;
      this.api = api;
      this.baseDirectory = baseDirectory;
      // The model is created before initComponents because that method installs it on the tree.
      this.treeModel = new OperatorTreeModel(parentContainer, DSOperator.treeMode);
      this.initComponents();
      this.tree.setCellRenderer(new OperatorTreeCellRenderer());
      // Fills the model under rootName using the same tree mode the model was built with.
      this.treeModel.addItem(this.api, DSOperator.treeMode, rootName);
      // Expanding the hidden root makes its children the visible top rows.
      this.tree.expandPath(new TreePath(this.treeModel.getRoot()));
      this.tree.putClientProperty("JTree.lineStyle", "Angled");
      // Selecting row 0 fires the selection listener, which fills in the path. With no rows no
      // event comes, so updatePath is called directly and leaves the field empty.
      if(this.tree.getRowCount() > 0) {
         this.tree.setSelectionRow(0);
      } else {
         this.updatePath();
      }

   }

   @Override
   public final String getPageDescription() {
      return Messages.getString("SelectScanDirectory.title");
   }

   private void initComponents() {
      this.scrollPane = new JScrollPane();
      this.tree = new JTree();
      this.label = new JLabel();
      this.pathField = new JTextField();
      this.setLayout(new GridBagLayout());
      this.scrollPane.setMinimumSize(new Dimension(22, 200));
      this.scrollPane.setPreferredSize(new Dimension(22, 200));
      this.tree.setModel(this.treeModel);
      // The root is hidden but handles are shown, so top-level children can still be expanded and
      // collapsed.
      this.tree.setRootVisible(false);
      this.tree.setShowsRootHandles(true);
      this.tree.addTreeSelectionListener(new TreeSelectionListener() {
         @Override
         public final void valueChanged(TreeSelectionEvent event) {
            ScanDirectoryPanel.this.updatePath();
         }
      });
      this.scrollPane.setViewportView(this.tree);
      // Layout: the label sits at column 0 and the read-only path field at column 1 of row 0, with
      // the tree spanning both columns in row 1 and taking the spare height.
      GridBagConstraints treeConstraints;
      (treeConstraints = new GridBagConstraints()).gridx = 0;
      treeConstraints.gridy = 1;
      treeConstraints.gridwidth = 2;
      treeConstraints.fill = GridBagConstraints.BOTH;
      treeConstraints.weighty = 1.0D;
      treeConstraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.scrollPane, treeConstraints);
      this.label.setText(Messages.getString("SelectScanDirectory.scan.directory"));
      GridBagConstraints labelConstraints;
      (labelConstraints = new GridBagConstraints()).gridx = 0;
      labelConstraints.gridy = 0;
      labelConstraints.anchor = GridBagConstraints.WEST;
      labelConstraints.insets = new Insets(5, 5, 5, 0);
      this.add(this.label, labelConstraints);
      this.pathField.setEditable(false);
      GridBagConstraints fieldConstraints;
      (fieldConstraints = new GridBagConstraints()).gridx = 1;
      fieldConstraints.gridy = 0;
      fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
      fieldConstraints.weightx = 1.0D;
      fieldConstraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.pathField, fieldConstraints);
   }

   // Directories are grouped in buckets of 16384 ids: base/bucket/id
   public static String buildPath(String base, boolean unix, long id) {
      // Examples: id 5 gives 5 >> 14 = 0, so bucket 1 and base/1/5. With unix false, id 20000
      // gives 1, so bucket 2 and base\2\20000.
      return unix?base + "/" + ((id >> 14) + 1L) + "/" + id:base + "\\" + ((id >> 14) + 1L) + "\\" + id;
   }

   final void updatePath() {
      String path = "";
      // With no selection the field is cleared, but the three ids keep whatever values they last
      // had.
      if(this.tree.getSelectionPath() == null) {
         this.pathField.setText(path);
      } else {
         // PlatformFlag must be present as an Integer, or the cast or the unboxing fails; only the
         // value 2 selects forward slashes.
         Integer platformFlag = (Integer)this.api.getProperties().get("PlatformFlag");
         boolean unix = platformFlag.intValue() == 2;
         String separator = "\\";
         if(unix) {
            separator = "/";
         }

         Object node = this.tree.getSelectionPath().getLastPathComponent();
         // Each branch sets all three ids, so stale values from an earlier selection do not
         // survive. An unrecognised node type leaves path empty and the ids unchanged.
         if(node instanceof ItemNode) {
            path = this.baseDirectory + separator;
            this.selectedFileId = -1L;
            this.selectedSubId = -1L;
            this.selectedId = -1L;
         } else if(node instanceof CustomerNode) {
            this.selectedId = ((CustomerNode)node).id;
            this.selectedFileId = -1L;
            this.selectedSubId = -1L;
            path = buildPath(this.baseDirectory, unix, this.selectedId) + separator;
         } else if(node instanceof ClientNode) {
            ClientNode clientNode = (ClientNode)node;
            this.selectedId = clientNode.parentId;
            this.selectedSubId = clientNode.id;
            this.selectedFileId = -1L;
            // Example with unix, base /data, parentId 5 and id 7: the path is /data/1/5/7/.
            path = buildPath(this.baseDirectory, unix, this.selectedId) + separator + this.selectedSubId + separator;
         } else if(node instanceof FileNode) {
            FileNode fileNode = (FileNode)node;
            // A file node takes both upper ids from its client node, so the path nests the file id
            // under the customer and client directories.
            this.selectedId = fileNode.client.parentId;
            this.selectedSubId = fileNode.client.id;
            this.selectedFileId = fileNode.id;
            path = buildPath(this.baseDirectory, unix, this.selectedId) + separator + this.selectedSubId + separator + this.selectedFileId + separator;
         }

         this.pathField.setText(path);
      }
   }

   @Override
   public final boolean isFinishable() {
      // The field is empty only when nothing is selected or the selected node matched no branch in
      // updatePath, since every handled branch ends with a separator.
      if(this.pathField.getText().length() == 0) {
         ErrorDialogs.showMessage(this.parentContainer, Messages.getString("SelectScanDirectory.select.scan.directory"));
         return false;
      } else {
         return true;
      }
   }
}
