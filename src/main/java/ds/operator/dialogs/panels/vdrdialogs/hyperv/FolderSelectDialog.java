/*
 * Lets the user pick or create a folder in a tree of HyperVTreeNode entries that belong to one
 * vdrId and serverId. The constructor lays out the tree and four buttons. It then asks the server
 * through api for an item list to find the root label, and finally installs the tree model, a
 * text-field cell editor and that editor's listener. Creating a folder takes two steps that share
 * pendingNode: the new-folder action inserts a placeholder child and starts editing it, and the
 * editor listener either names it and sends a FileRecord or removes it through initialize. Each
 * closing button disposes the dialog and leaves its result in the cursor type, selectedPath and
 * confirmed for the caller to read.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.ItemList;
import wire.api.TokenRecord5;
import wire.api.FileRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopicsExtra;
import ds.pictures.IconCatalog;
import app.ui.mnemonic.MnemonicManager;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ds.util.windows.BaseDialog;
import ds.util.windows.CloseAction;

/**
 * Modal dialog for choosing a folder in a HyperVTreeNode tree. Select stores the node path and
 * cursor type 1; Global gives 1 with confirmed set; Cancel gives 0.
 */
public final class FolderSelectDialog extends BaseDialog implements CloseAction
{

    /**
     * Model over the root node that is built at the end of the constructor; editingStopped and
     * initialize send node-change and removal events through it.
     */
    DefaultTreeModel treeModel;
    /**
     * Set only by the select button; it stays empty when the dialog is closed with Global or
     * Cancel.
     */
    String selectedPath = "";
    MessageHandler api;
    /**
     * Handed to every HyperVTreeNode the dialog creates, and copied into the FileRecord that is
     * sent for a new folder.
     */
    final long vdrId, serverId;
    private boolean readOnly;
    /**
     * Set to true only by the global button; the constructor sets it to false at its end.
     */
    boolean confirmed;
    /**
     * Placeholder child that the new-folder action inserts at index 0 while its name is edited;
     * null when no folder is being created.
     */
    HyperVTreeNode pendingNode;
    private JButton cancelButton;
    JButton newFolderButton, selectButton;
    private JButton globalButton;
    private JPanel buttonPanel, spacerPanel;
    private JScrollPane treeScroll;
    JTree tree;

    /**
     * Builds the whole dialog, including one blocking server round trip for the root label, so api
     * must be ready to use when the dialog is constructed.
     */
    public FolderSelectDialog(JDialog owner, MessageHandler api, long vdrId, long serverId, boolean readOnly)
    {
        super(owner, true);

        FolderSelectDialog self = this;

        this.api = api;
        this.vdrId = vdrId;
        this.serverId = serverId;
        this.readOnly = readOnly;

        this.buttonPanel = new JPanel();
        this.treeScroll = new JScrollPane();
        this.tree = new JTree();
        this.spacerPanel = new JPanel();
        this.selectButton = new IconButton();
        this.cancelButton = new IconButton();
        this.newFolderButton = new IconButton();
        this.globalButton = new IconButton();

        self.getContentPane().setLayout(new GridBagLayout());

        self.buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        self.buttonPanel.setLayout(new GridBagLayout());

        self.treeScroll.setPreferredSize(new Dimension(400, 270));

        // Select is enabled only when a node is selected and that node's level is not 1; the
        // new-folder button follows the same rule through updateNewFolderState.
        self.tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            @Override
            public final void valueChanged(TreeSelectionEvent e)
            {
                boolean enable = false;
                HyperVTreeNode n = (HyperVTreeNode) self.tree.getLastSelectedPathComponent();

                if (n != null)
                {
                    enable = n.level != 1;
                }

                self.selectButton.setEnabled(enable);
                self.updateNewFolderState();
            }
        });

        self.treeScroll.setViewportView(self.tree);
        // The tree spans all five grid columns of row 0 and takes all extra space when the dialog
        // is resized.
        GridBagConstraints conTree = new GridBagConstraints();
        conTree.gridx = 0;
        conTree.gridy = 0;
        conTree.gridwidth = 5;
        conTree.fill = GridBagConstraints.BOTH;
        conTree.weightx = 1.0;
        conTree.weighty = 1.0;
        conTree.insets = new java.awt.Insets(5, 5, 5, 5);
        self.buttonPanel.add(this.treeScroll, conTree);

        // The spacer in column 2 of row 1 absorbs spare width, so new-folder and global stay on
        // the left and cancel and select on the right.
        GridBagConstraints conSpacer = new GridBagConstraints();
        conSpacer.gridx = 2;
        conSpacer.gridy = 1;
        conSpacer.weightx = 1.0;
        self.buttonPanel.add(this.spacerPanel, conSpacer);

        self.selectButton.setIcon(IconCatalog.buttonOk);
        self.selectButton.setMnemonic('s');
        self.selectButton.setText(Messages.getString("button.select"));
        self.selectButton.setEnabled(false);

        self.selectButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                // If no node is selected, the returned path stays empty.
                self.selectedPath = "";
                HyperVTreeNode n = (HyperVTreeNode) self.tree.getLastSelectedPathComponent();

                if (n != null)
                {
                    self.selectedPath = n.getPath();
                }

                self.setCursorType(1);
                self.setVisible(false);
                self.dispose();
            }
        });

        GridBagConstraints conSelect = new GridBagConstraints();
        conSelect.gridx = 4;
        conSelect.gridy = 1;
        conSelect.insets = new Insets(5, 5, 5, 5);
        self.buttonPanel.add(this.selectButton, conSelect);

        self.cancelButton.setIcon(IconCatalog.buttonCancel);
        self.cancelButton.setMnemonic('c');
        self.cancelButton.setText(Messages.getString("button.cancel"));

        // Cancel sets cursor type 0 and leaves selectedPath and confirmed untouched.
        self.cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                self.setCursorType(0);
                self.setVisible(false);
                self.dispose();
            }
        });

        GridBagConstraints conCancel = new GridBagConstraints();
        conCancel.gridx = 3;
        conCancel.gridy = 1;
        conCancel.insets = new Insets(5, 5, 5, 5);
        self.buttonPanel.add(this.cancelButton, conCancel);

        self.newFolderButton.setIcon(IconCatalog.iconFoldersPlus);
        self.newFolderButton.setText(Messages.getString("dialog.vdrconfig.folder.newfolder"));

        self.newFolderButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                // Disabled at the start of the action; updateNewFolderState sets it again on each
                // selection change and after editing ends.
                self.newFolderButton.setEnabled(false);
                TreePath path = self.tree.getSelectionPath();
                HyperVTreeNode n = (HyperVTreeNode) self.tree.getLastSelectedPathComponent();

                // Children are loaded before the insert, so the placeholder joins the already
                // populated child list at index 0.
                if (!n.isChildrenLoaded())
                {
                    n.loadChildren();
                }

                // The placeholder starts with the localized new-folder label, with mnemonic
                // markers stripped, as its name.
                String text = MnemonicManager.stripMarkers(Messages.getString("dialog.vdrconfig.folder.newfolder"));
                // Created with the selected node as parent and 3L as its final argument, whereas
                // the root is created with 1L.
                self.pendingNode = new HyperVTreeNode(n, self.api, self, self.vdrId, self.serverId, text, 3L);
                // initialize depends on this index, because it removes child 0 of the
                // placeholder's parent.
                n.insert(self.pendingNode, 0);

                // updateUI redraws the tree after the direct insert, and expanding the parent path
                // makes the placeholder visible.
                self.tree.updateUI();
                self.tree.expandPath(path);

                // With single selection, rows[0] is the parent's row, and the placeholder as its
                // first child sits one row lower: for a parent on row 2, row 3 is selected and
                // edited.
                int[] rows = self.tree.getSelectionRows();
                int row = rows[0];

                self.tree.setSelectionRow(row + 1);
                // The tree is editable only while the placeholder is being named; both
                // editor-listener paths switch editing off again.
                self.tree.setEditable(true);

                self.tree.startEditingAtPath(self.tree.getSelectionPath());
            }
        });

        GridBagConstraints conNew = new GridBagConstraints();
        conNew.gridx = 0;
        conNew.gridy = 1;
        conNew.insets = new Insets(5, 5, 5, 5);
        self.buttonPanel.add(this.newFolderButton, conNew);

        self.globalButton.setIcon(IconCatalog.iconAdmin);
        self.globalButton.setText(Messages.getString("dialog.vdrconfig.folder.global"));
        // Global closes with cursor type 1 like Select, but it sets confirmed and does not read
        // the tree selection.
        self.globalButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                self.setCursorType(1);
                self.confirmed = true;
                self.setVisible(false);
                self.dispose();
            }
        });

        GridBagConstraints conGlobal = new GridBagConstraints();
        conGlobal.gridx = 1;
        conGlobal.gridy = 1;
        self.buttonPanel.add(this.globalButton, conGlobal);

        GridBagConstraints conPanel = new GridBagConstraints();
        conPanel.fill = GridBagConstraints.BOTH;
        conPanel.weightx = 1.0;
        conPanel.weighty = 1.0;
        conPanel.insets = new Insets(5, 5, 5, 5);

        self.getContentPane().add(self.buttonPanel, conPanel);

        this.pack();

        // Stays empty if the lookup reports an error, throws, or finds no item that matches
        // serverId.
        String rootText = "";

        try
        {
            ItemList items = new ItemList();
            // Server round trip that fills items with the reply, including any error message.
            api.sendAndRemove(items, ItemList.DESCRIPTOR_D);

            // On an error reply the constructor ends here, after setting the global button's
            // visibility and disabling new-folder, so the tree model, renderer, selection mode and
            // cell editor below are not installed.
            if (ErrorDialogs.hasMessage(items))
            {
                ErrorDialogs.alertMessage(this, items);
                this.globalButton.setVisible(!readOnly);
                this.newFolderButton.setEnabled(false);
                return;
            }

            // The first item whose expiresAt equals serverId supplies the root label from its key:
            // for serverId 7, an item with expiresAt 7 and key "Host" gives the label "Host".
            for (int i = 0; i < items.responses.size(); i++)
            {
                TokenRecord5 t = items.getItem(i);

                if (t.expiresAt == serverId)
                {
                    rootText = t.key;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // The failure is only logged; construction continues with the empty root label.
            ExceptionHandler.printException(e);
        }

        // Root node with no parent and 1L as its final argument, labelled with the text found
        // above.
        HyperVTreeNode root = new HyperVTreeNode(null, api, this, vdrId, serverId, rootText, 1L);
        treeModel = new DefaultTreeModel(root);
        self.tree.setCellRenderer(new HyperVCellRenderer());
        self.tree.setModel(treeModel);
        self.tree.putClientProperty("JTree.lineStyle", "Angled");

        // Single selection keeps getSelectionRows to one entry, which the new-folder action reads
        // as rows[0].
        self.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        DSUtils.attachTreeListeners(self.tree, this.getGlassPane());

        // Same instance as self; used as the owner of the error alert in editingStopped.
        final FolderSelectDialog selfDialog = FolderSelectDialog.this;

        // Text editor for typing the new folder's name; the tree opens it only while
        // setEditable(true) is in effect.
        self.tree.setCellEditor(new DefaultCellEditor(new JTextField()));
        // Sets the new-folder button from the initial selection; with nothing selected it stays
        // disabled.
        self.updateNewFolderState();

        self.tree.getCellEditor().addCellEditorListener(new CellEditorListener()
        {
            // Cancelling the edit removes the placeholder and restores the new-folder button
            // state.
            @Override
            public final void editingCanceled(ChangeEvent arg0)
            {
                self.initialize();
                self.tree.setEditable(false);
                self.updateNewFolderState();
            }

            @Override
            public final void editingStopped(ChangeEvent arg0)
            {
                self.tree.setEditable(false);

                // An empty name discards the placeholder; any other name is shown in the tree and
                // sent to the server as a FileRecord.
                if (self.tree.getCellEditor().getCellEditorValue().toString().length() != 0)
                {
                    TreeCellEditor c = self.tree.getCellEditor();
                    Object o = c.getCellEditorValue();
                    String s = o.toString();

                    // The node is renamed and the model notified before the server call, so a
                    // failed call has to remove the node again through initialize.
                    self.pendingNode.displayName = s;
                    self.treeModel.nodeChanged(self.pendingNode);

                    try
                    {
                        // The request carries serverId in modified, vdrId in created and the new
                        // node's full path in owner.
                        FileRecord r = new FileRecord();
                        r.modified = self.serverId;
                        r.created = self.vdrId;
                        r.owner = self.pendingNode.getPath();

                        self.api.sendAndRemove(r, FileRecord.DESCRIPTOR);

                        // An error reply shows an alert and removes the placeholder; the return
                        // skips the pendingNode reset below, which initialize has already done.
                        if (ErrorDialogs.hasMessage(r))
                        {
                            ErrorDialogs.alertMessage(selfDialog, r);
                            self.initialize();
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception is logged and the placeholder removed, and then the lines
                        // below run as they do after success.
                        ExceptionHandler.printException(e);
                        self.initialize();
                    }
                }
                else
                {
                    self.initialize();
                }

                // Clearing the reference keeps a created folder in the tree, because initialize
                // removes only a pending node.
                self.pendingNode = null;
                self.updateNewFolderState();
            }
        });

        // The global button is hidden in read-only mode.
        this.globalButton.setVisible(!readOnly);
        this.confirmed = false;
    }

    @Override
    public final String getDefaultTitle()
    {
        return HelpTopicsExtra.selectVmDirectory;
    }

    /**
     * Applies the same rule as the select button: enabled only when a node is selected and its
     * level is not 1.
     */
    final void updateNewFolderState()
    {
        boolean enable = false;
        HyperVTreeNode n = (HyperVTreeNode) this.tree.getLastSelectedPathComponent();

        if (n != null)
        {
            enable = n.level != 1;
        }

        this.newFolderButton.setEnabled(enable);
    }

    /**
     * Removes the placeholder, if there is one, from its parent and reports the removal at index
     * 0; when pendingNode is null it does nothing, so a second call has no effect.
     */
    public final void initialize()
    {
        if (this.pendingNode != null)
        {
            HyperVTreeNode n = (HyperVTreeNode) this.pendingNode.getParent();
            // Index 0 is where the new-folder action put the placeholder; if another child were
            // inserted at index 0 in between, that child would be removed instead.
            n.remove(0);
            this.treeModel.nodesWereRemoved(n, new int[]{0}, new Object[]{this.pendingNode});
            this.pendingNode = null;
        }
    }
}
