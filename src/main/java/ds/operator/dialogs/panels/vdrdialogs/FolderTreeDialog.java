/*
 * Shows a modal folder tree built from a nested NodeInfo list and returns the user's choice
 * through its fields. Select turns the selected node's path, minus the root, into a
 * slash-separated string in selectedPath; Cancel leaves that string empty; the optional global
 * button sets globalSelected instead. New Folder inserts a placeholder child under the selection
 * and starts an in-place edit. When that edit stops, the named folder is sent as a SessionRecord2
 * request through the message handler and is kept only if the reply carries no error message and a
 * sequence of 0. initialize runs again after each selection, focus or edit change to decide
 * whether New Folder is enabled.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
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

import wire.api.SessionRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopicsExtra;
import ds.pictures.IconCatalog;
import app.ui.mnemonic.MnemonicManager;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseAction;

public final class FolderTreeDialog extends BaseDialog implements CloseAction
{ 
    /**
     * Package-private because FolderNode.removeChild removes nodes through it; it stays null until
     * the constructor has built every node.
     */
    DefaultTreeModel treeModel;
    /**
     * Empty until Select runs; "/" means the root itself was selected.
     */
    String selectedPath;
    
    private FolderNode rootNode;
    MessageHandler api;
    /**
     * Copied into the new-folder request, with ownerId as startTime and parentId as endTime.
     */
    final long ownerId;
    final long parentId;
    /**
     * The placeholder node while a new-folder edit is open, and null otherwise.
     */
    FolderNode editingNode;
    private boolean hideGlobal;
    /**
     * Set only by the global button; the constructor resets it to false.
     */
    protected boolean globalSelected;

    private JButton cancelButton;
    JButton newFolderButton;
    private JButton globalButton;
    JButton selectButton;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JScrollPane scrollPane;
    JTree tree;

    public FolderTreeDialog(Dialog dialog, MessageHandler api, String rootName, List children, long ownerId, long parentId, boolean hideGlobal)
    {
        super(dialog, true);
        selectedPath = "";
        this.api = api;
        this.ownerId = ownerId;
        this.parentId = parentId;
        this.hideGlobal = hideGlobal;

        final FolderTreeDialog self = this;
        buttonPanel = new JPanel();
        scrollPane = new JScrollPane();
        tree = new JTree();
        spacerPanel = new JPanel();
        selectButton = new IconButton();
        cancelButton = new IconButton();
        newFolderButton = new IconButton();
        globalButton = new IconButton();
        getContentPane().setLayout(new GridBagLayout());
        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setLayout(new GridBagLayout());
        scrollPane.setPreferredSize(new Dimension(400, 270));
        tree.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public final void valueChanged(TreeSelectionEvent treeselectionevent)
            {
                FolderNode folderNode = (FolderNode)self.tree.getLastSelectedPathComponent();
                // Select is offered only for a selected node that reports itself expanded.
                boolean canEnable = folderNode != null && folderNode.isExpanded();
                self.selectButton.setEnabled(canEnable);
                // The selection also decides whether New Folder can be enabled.
                initialize();
            }

        }
);
        tree.addFocusListener(new FocusAdapter() {

            @Override
            public final void focusGained(FocusEvent focusevent)
            {
                // A click or the end of an edit changes the selection before the focus arrives.
                initialize();
            }

        }
);
        scrollPane.setViewportView(tree);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridwidth = 5;
        // A fill of 1 is GridBagConstraints.BOTH, so the tree grows with the dialog.
        gridbagconstraints.fill = 1;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.weighty = 1.0;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(scrollPane, gridbagconstraints);
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        // The spacer sits between the global button and Cancel and takes all extra width, which
        // keeps New Folder and global on the left and Cancel and Select on the right.
        gridbagconstraints1.gridx = 2;
        gridbagconstraints1.gridy = 1;
        gridbagconstraints1.weightx = 1.0;
        buttonPanel.add(spacerPanel, gridbagconstraints1);
        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setMnemonic('s');
        selectButton.setText(Messages.getString("button.select"));
        selectButton.setEnabled(false);
        selectButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionevent)
            {
                // Build a slash-separated path without the root node
                self.selectedPath = "";
                // If a name is still being edited, stopping the edit runs the editor's stop
                // handler first, so the new folder is finished before the path is read.
                self.tree.stopEditing();
                Object path[] = self.tree.getSelectionPath().getPath();
                if(path.length > 1)
                {
                    // For a path of root, a, b, the loop appends "a/" and the next line appends
                    // "b", which gives "a/b". The root at index 0 is skipped.
                    for(int i = 1; i < path.length - 1; i++)
                        self.selectedPath = self.selectedPath + path[i].toString() + '/';

                    self.selectedPath = self.selectedPath + path[path.length - 1].toString();
                } else
                if(path.length == 1)
                    self.selectedPath = "/";
                self.setCursorType(1);
                self.setVisible(false);
                self.dispose();
            }

        }
);
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 4;
        gridbagconstraints2.gridy = 1;
        gridbagconstraints2.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(selectButton, gridbagconstraints2);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setMnemonic('c');
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionevent)
            {
                self.setCursorType(0);
                self.setVisible(false);
                self.dispose();
            }

        }
);
        GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
        gridbagconstraints3.gridx = 3;
        gridbagconstraints3.gridy = 1;
        gridbagconstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridbagconstraints3);
        newFolderButton.setIcon(IconCatalog.buttonAdd);
        newFolderButton.setText(Messages.getString("dialog.vdrconfig.folder.newfolder"));
        newFolderButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionevent)
            {
                // Insert a placeholder node under the selection and start editing its name
                self.newFolderButton.setEnabled(false);
                // The parent's path is captured before the insert so it can be expanded
                // afterwards.
                TreePath treepath = self.tree.getSelectionPath();
                FolderNode folderNode = (FolderNode)self.tree.getLastSelectedPathComponent();
                // The children are loaded before the placeholder goes in at index 0, which is the
                // index that every later removeChild call relies on.
                if(!folderNode.isLoaded())
                    folderNode.loadChildren();
                String s = MnemonicManager.stripMarkers(Messages.getString("dialog.vdrconfig.folder.newfolder"));
                // The placeholder is the node that initialize and the editor listeners compare
                // against and remove when an edit is dropped.
                self.editingNode = new FolderNode(self, folderNode, s, api);
                folderNode.insert(self.editingNode, 0);
                // The node was inserted directly rather than through the tree model, so the tree
                // is refreshed by hand.
                self.tree.updateUI();
                self.tree.expandPath(treepath);
                // With the parent expanded, its first child sits on the next row. A parent on row
                // 3 puts the placeholder on row 4.
                self.tree.setSelectionRow(self.tree.getSelectionRows()[0] + 1);
                // The tree is editable only for this edit; both editor callbacks switch editing
                // off again.
                self.tree.setEditable(true);
                self.tree.startEditingAtPath(self.tree.getSelectionPath());
            }

        }
);
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.gridy = 1;
        gridbagconstraints4.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(newFolderButton, gridbagconstraints4);
        globalButton.setIcon(IconCatalog.buttonSystem);
        globalButton.setText(Messages.getString("dialog.vdrconfig.folder.global"));
        globalButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionevent)
            {
                self.setCursorType(1);
                // Closes like Select but reports the choice through globalSelected, leaving
                // selectedPath empty.
                self.globalSelected = true;
                self.setVisible(false);
                self.dispose();
            }

        }
);
        GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
        gridbagconstraints5.gridx = 1;
        gridbagconstraints5.gridy = 1;
        buttonPanel.add(globalButton, gridbagconstraints5);
        GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
        gridbagconstraints6.fill = 1;
        gridbagconstraints6.weightx = 1.0;
        gridbagconstraints6.weighty = 1.0;
        gridbagconstraints6.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridbagconstraints6);
        pack();

        // The root has no parent node, and its children are added before the model is created.
        rootNode = new FolderNode(this, null, rootName, api);
        addChildren(rootNode, children);

        // FolderNode.removeChild works only after this point, because it goes through treeModel.
        treeModel = new DefaultTreeModel(rootNode);

        tree.setCellRenderer(new TreeNodeRenderer());
        tree.setModel(treeModel);
        tree.putClientProperty("JTree.lineStyle", "Angled");
        // Mode 1 is TreeSelectionModel.SINGLE_TREE_SELECTION, so the selection path and the last
        // selected component refer to the one selected node.
        tree.getSelectionModel().setSelectionMode(1);

        DSUtils.attachTreeListeners(tree, getGlassPane());

        // A plain text field edits node names; the listener added below decides what happens to
        // the finished name.
        tree.setCellEditor(new DefaultCellEditor(new JTextField()));
        // No node is selected yet, so New Folder starts out disabled.
        initialize();
        tree.getCellEditor().addCellEditorListener(new CellEditorListener() {

            @Override
            public final void editingCanceled(ChangeEvent changeevent)
            {
                // A cancelled new-folder edit drops the placeholder at index 0. Once an edit has
                // finished, editingNode is null, so a later cancel removes no real folder.
                if(editingNode != null)
                    ((FolderNode)editingNode.getParent()).removeChild(0);
                editingNode = null;
                // Editing is switched off again so that only New Folder can open the editor.
                tree.setEditable(false);
                initialize();
            }

            @Override
            public final void editingStopped(ChangeEvent changeevent)
            {
                // An empty name discards the placeholder node, otherwise the folder is created
                if(tree.getCellEditor().getCellEditorValue().toString().length() == 0)
                    ((FolderNode)editingNode.getParent()).removeChild(0);
                else
                    try
                    {
                        // The glass pane stays visible while the request is sent, and the finally
                        // block hides it again.
                        getGlassPane().setVisible(true);
                        TreeCellEditor treecelleditor = tree.getCellEditor();
                        String s = treecelleditor.getCellEditorValue().toString();
                        TreePath treepath = tree.getSelectionPath();
                        Object path[] = treepath.getPath();
                        // The node receives the typed name before the path string is built from
                        // the nodes on the selected path, which end with this node.
                        editingNode.setLabel(s);
                        StringBuilder stringbuilder = new StringBuilder();
                        // A backslash follows every node, including the root and the new folder.
                        // Root R, folder a and new folder b give "R\a\b\".
                        for(int j = 0; j < path.length; j++)
                        {
                            stringbuilder.append(path[j]);
                            stringbuilder.append('\\');
                        }

                        editingNode.fullPath = stringbuilder.toString();
                        SessionRecord2 folder = new SessionRecord2();
                        folder.startTime = ownerId;
                        folder.endTime = parentId;
                        folder.title = editingNode.fullPath;
                        // The reply is read back from this same object: either an error message or
                        // a non-zero sequence drops the placeholder.
                        api.sendAndRemove(folder, SessionRecord2.KIND_A);
                        // If the request came back with an error message, the placeholder is
                        // dropped and the cleanup below still runs.
                        if(ErrorDialogs.hasMessage(folder))
                            ((FolderNode)editingNode.getParent()).removeChild(0);
                        else if(folder.sequence != 0L)
                            ((FolderNode)editingNode.getParent()).removeChild(0);
                        else
                            tree.getModel().valueForPathChanged(treepath, s);
                    }
                    catch(Exception e)
                    {
                        // The exception is printed, and the placeholder is removed, as it is when
                        // a request is refused.
                        ExceptionHandler.printException(e);
                        ((FolderNode)editingNode.getParent()).removeChild(0);
                    } finally {
                    // Runs on every path, so the glass pane is always
                    // hidden again.
                    getGlassPane().setVisible(false);
                }
                tree.stopEditing();
                tree.setEditable(false);
                // Clearing editingNode lets initialize treat the new node like any other folder.
                editingNode = null;
                initialize();
            }

        }
);

        // The title is formatted with the root node's name.
        setTitle(Messages.getFormatted("dialog.rvdrconfig.location.folder.title", rootName));
        // The global button is hidden when the caller passes hideGlobal.
        globalButton.setVisible(!hideGlobal);
        // Reset so that a caller reading it after Select or Cancel sees false.
        globalSelected = false;
    }

    @Override
    public final String getDefaultTitle()
    {
        // Returns the same help topic constant as DatastoreDialog.
        return HelpTopicsExtra.selectVmDirectory;
    }

    final void initialize()
    {
        FolderNode folderNode = (FolderNode)tree.getLastSelectedPathComponent();
        // New Folder needs a selected, expanded node that is not the placeholder currently being
        // named.
        boolean canEnable = folderNode != null && !folderNode.equals(editingNode) && folderNode.isExpanded();
        // Requires focus too; the focus listener checks again once the tree has it.
        newFolderButton.setEnabled(canEnable && tree.hasFocus());
    }

    /**
     * Builds the subtree depth first. Each NodeInfo becomes a node at its own index under the
     * given parent, so the tree keeps the list's order, and a non-empty children list is added
     * beneath that node by recursion. An empty list adds nothing.
     */
    private void addChildren(FolderNode rootNode, List children)
    {
        for(int i = 0; i < children.size(); i++)
        {
            NodeInfo nodeInfo = (NodeInfo)children.get(i);
            FolderNode folderNode = new FolderNode(this, rootNode, nodeInfo.name, api);
            rootNode.insert(folderNode, i);
            if(!nodeInfo.children.isEmpty())
                addChildren(folderNode, nodeInfo.children);
        }

    }

}
