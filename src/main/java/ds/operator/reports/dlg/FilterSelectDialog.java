/*
 * A modal-style dialog that lets the user pick the tree root, a container node or an item node,
 * and writes the choice back into the MessageRecord it was given. populateTree builds a fresh
 * MachineNode root and selects the child container whose locale matches the record. It then
 * selects a child whose label matches, under whichever node is now selected. OK copies locale and
 * label from the selected node into that shared record before closing, with both blank for the
 * root. Cancel closes without touching it. Toggling the client-only box rebuilds the tree and
 * tries to keep the current selection.
 */
package ds.operator.reports.dlg;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.reports.dlg.blmtree.ContainerNode;
import ds.operator.reports.dlg.blmtree.ItemNode;
import ds.operator.reports.dlg.blmtree.MachineNode;
import ds.operator.reports.dlg.blmtree.TreeCellRenderer;
import ds.operator.trees.TreeItem;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import wire.api.MessageRecord;

/**
 * Dialog that allows selection of a filter container or item in a tree view.
 */
public final class FilterSelectDialog extends BaseDialog
{

  ///////////////////////////////////////////////////////////////////
  // public methods  /////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////
  /**
   * Constructor.
   * @param owner dialog that owns this dialog.
   * @param api API interface.
   * @param selected selected filter.
   */
  public FilterSelectDialog(Dialog owner, MessageHandler api, MessageRecord selected)
  {
    super(owner, true);
    this.api = api;
    // The caller's record is kept by reference. OK changes it in place, and that is how the choice
    // reaches the caller.
    selectedFilter = selected;
    initComponents();
  }

  @Override
  public String getDefaultTitle()
  {
    return HelpTopics.blmSelectFilter;
  }

  ///////////////////////////////////////////////////////////////////
  // package methods  /////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////

  /**
   * Populate tree with filter names.
   * @param selectedFilter previous selection.
   * @param clientOnly only include clients.
   */
  void populateTree(MessageRecord selectedFilter, boolean clientOnly)
  {
    // Each call installs a new model, so earlier expansion and selection are discarded. Row 0 is
    // the root, and it stays selected unless a match below is found.
    MachineNode  root = new MachineNode(null, api, this);
    TreeItem selectedItem = root;  // default to root of tree
    root.grouped = clientOnly;
    DefaultTreeModel treeModel = new DefaultTreeModel(root);
    filterTree.setModel(treeModel);
    filterTree.expandRow(0);
    filterTree.setSelectionRow(0);

    if (!clientOnly) {
      // This block is skipped in client-only mode and when the locale is null or empty, so the
      // root stays the search base for the label step.
      if (selectedFilter.locale != null && selectedFilter.locale.length() > 0) {
        // Select the node with a matching locale
        int sel = root.getChildCount();
        for(int ix=0; ix < sel; ix++) {
          ContainerNode cntNode = (ContainerNode) root.getChildAt(ix);
          if (cntNode.data.locale.equals(selectedFilter.locale)) {
            // With only the root expanded, each container takes one row right below it. Child ix
            // is therefore at row ix+1; for example, the third container (ix 2) is at row 3.
            filterTree.expandRow(ix + 1);
            filterTree.setSelectionRow(ix + 1);
            selectedItem = cntNode;
            break; // from loop
          }
        }
      }
    }

    // If a filter label is also specified select it
    if (selectedFilter.label != null && selectedFilter.label.length() > 0) {
      // Select the node with a matching name
      int sel = selectedItem.getChildCount();
      // Children of selectedItem, which is the matched container or else the root, are cast to
      // ItemNode and compared by label.
      for(int ix=0; ix < sel; ix++) {
        ItemNode itemNode = (ItemNode) selectedItem.getChildAt(ix);
        if (itemNode.data.label.equals(selectedFilter.label)) {
          // The expanded node's children follow its row directly. So with the container at row 3,
          // the second item (ix 1) lands at row 3+1+1 = 5.
          int irow = filterTree.getMaxSelectionRow();
          filterTree.setSelectionRow(irow + ix + 1);
          break; // from loop
        }
      }
    }
  }

  ///////////////////////////////////////////////////////////////////
  // private methods  /////////////////////////////////
  //////////////////////////////////////////////////////////////////

  private void initComponents()
  {
    treeScroll     = new JScrollPane();
    filterTree   = new JTree();
    okButton       = new IconButton();
    cancelButton   = new IconButton();
    clientOnlyCheckBox = new JCheckBox();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("dialog.selectfilter.title"));

    getContentPane().setLayout(new GridBagLayout());

    treeScroll.setPreferredSize(new Dimension(350, 350));
    filterTree.setShowsRootHandles(true);
    // OK is enabled only for the three node types its handler knows. Anything else, including no
    // selection (null), disables it.
    filterTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
        public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
          Object item = filterTree.getLastSelectedPathComponent();
          if (item instanceof MachineNode) {
            // Root selected
            okButton.setEnabled(true);
          }
          else if (item instanceof ContainerNode) {
            okButton.setEnabled(true);
          }
          else if (item instanceof ItemNode) {
            okButton.setEnabled(true);
          }
          else
            okButton.setEnabled(false);
        }
    });
    treeScroll.setViewportView(filterTree);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(treeScroll, gridBagConstraints);

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setMnemonic('O');
    okButton.setText(Messages.getString("button.ok"));
    // Starts disabled. The initial populateTree selects row 0, which fires the selection listener
    // and enables the button for the root.
    okButton.setEnabled(false);
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {

        Object item = filterTree.getLastSelectedPathComponent();
        if (item instanceof MachineNode) {
          // A root choice is stored as empty locale and label.
          selectedFilter.locale = "";
          selectedFilter.label = "";
        }
        else if (item instanceof ContainerNode) {
          ContainerNode machNode = (ContainerNode) item;
          // A container choice keeps only its locale and clears any label.
          selectedFilter.locale = machNode.data.locale;
          selectedFilter.label = "";
        }
        else if (item instanceof ItemNode) {
          ItemNode itemNode = (ItemNode) item;
          selectedFilter.locale = itemNode.data.locale;
          selectedFilter.label = itemNode.data.label;
        }
        else
          return; // no change

        setCursorType(1);
        setVisible(false);
        dispose();
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(okButton, gridBagConstraints);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setMnemonic('C');
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel leaves selectedFilter exactly as it was passed in.
        setCursorType(java.awt.Cursor.DEFAULT_CURSOR);
        setVisible(false);
        dispose();
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(cancelButton, gridBagConstraints);

    clientOnlyCheckBox.setText(Messages.getString("selectfilter.tree.client.only"));
    clientOnlyCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {

        // Determine selected node
        MessageRecord selectedRec = null;
        // The selected node's own record is reused so populateTree can find the same locale and
        // label again. For the root or no selection, a new MessageRecord is passed instead.
        Object item = filterTree.getLastSelectedPathComponent();
        if (item instanceof ContainerNode) {
          ContainerNode domainNode = (ContainerNode) item;
          selectedRec = domainNode.data;
        }
        else if (item instanceof ItemNode) {
          ItemNode itemNode = (ItemNode) item;
          selectedRec = itemNode.data;
        }
        else
          selectedRec = new MessageRecord();

        // In client-only mode populateTree skips the locale step, so only a label match among the
        // root's children is tried.
        populateTree(selectedRec, clientOnlyCheckBox.isSelected());
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
    getContentPane().add(clientOnlyCheckBox, gridBagConstraints);

    pack();
    DSUtils.equalizeButtonWidths(new javax.swing.AbstractButton[] {okButton, cancelButton});

    // The renderer and single-selection mode are set before the first populateTree. This way the
    // initial tree already uses them, and getLastSelectedPathComponent in the handlers refers to
    // the one selected node.
    filterTree.setCellRenderer(treeRenderer);
    filterTree.putClientProperty("JTree.lineStyle", "Angled");
    filterTree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    // The first fill uses the caller's record in normal mode, which matches the unchecked
    // client-only box.
    populateTree(selectedFilter, false);
  }

  ////////////////////////////////
  /// Private data members       //
  ////////////////////////////////
  javax.swing.JTree filterTree;
  javax.swing.JButton okButton;
  private javax.swing.JButton cancelButton;
  javax.swing.JCheckBox clientOnlyCheckBox;
  private javax.swing.JScrollPane treeScroll;
  private TreeCellRenderer treeRenderer = new TreeCellRenderer();

  private MessageHandler api;
  /**
   * Shared with the caller. OK writes the chosen locale and label here.
   */
  MessageRecord selectedFilter;
}
