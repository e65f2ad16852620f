/*
 * A modal dialog that lets the user pick one item from a three-level tree of containers, sets and
 * items and exposes that pick through public fields. The tree's model is rooted at a RootNode
 * built from the message handler, and the root itself is hidden. A selection listener copies the
 * chosen ItemNode's id and labels, plus those of its SetNode parent and ContainerNode grandparent,
 * into fields, and enables OK only while an item is selected. The Find button opens a client
 * picker and moves the selection to the SetNode that matches the chosen client. Callers read
 * result and the selected* fields after the modal dialog returns.
 */
package ds.operator.dialogs.filter;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import wire.api.AddressRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.ClientSelectDialog;
import ds.operator.trees.selectset.ContainerNode;
import ds.operator.trees.selectset.ItemNode;
import ds.operator.trees.selectset.RootNode;
import ds.operator.trees.selectset.SelectSetRenderer;
import ds.operator.trees.selectset.SetNode;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class SelectSetDialog extends BaseDialog {
	/**
	 * Initial value of result and the value Cancel writes. It is a mutable static, so reassigning
	 * it changes what every later dialog starts with.
	 */
	static int resultOk = 1;
	public static int resultCancel = 0;
	/** The result the OK button leaves. */
	public static final int RESULT_OK = 0;
	private SelectSetRenderer cellRenderer = new SelectSetRenderer();

	MessageHandler api;

	/**
	 * Only the two button handlers write this, so closing through the window frame
	 * (DISPOSE_ON_CLOSE) leaves it at its initial value.
	 */
	public int result = resultOk;
	/**
	 * This field and the selected* strings are written only when an ItemNode is selected, and they
	 * keep their last values if the selection later moves to a non-item node.
	 */
	public long selectedId = 0;
	String selectedParentLabel;
	public String selectedSetCode;
	public String selectedItemCode;
	public String selectedLabel;

	RootNode rootNode;
	DefaultTreeModel treeModel;

	private boolean autoSelect = false;

	private JButton cancelButton;
	private JButton findButton;
	JButton okButton;
	private JScrollPane scrollPane;
	JTree tree;

	/**
	 * initialize() must run first because it creates the tree that the model is then attached to.
	 * Single selection keeps the selected* fields tied to one node.
	 */
	public SelectSetDialog(Dialog parent, MessageHandler api) {
		super(parent, true);
		this.api = api;
		this.autoSelect = false;
		this.initialize();
		DSUtils.installLocationTracking(this);

		rootNode = new RootNode(null, this.api);
		treeModel = new DefaultTreeModel(rootNode);
		tree.setModel(treeModel);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);

	}

	/**
	 * Performs the same setup as the two-argument constructor.
	 */
	public SelectSetDialog(Dialog parent, MessageHandler api, boolean autoSelect) {
		super(parent, true);
		this.api = api;
		this.autoSelect = true;
		this.initialize();
		DSUtils.installLocationTracking(this);

		rootNode = new RootNode(null, this.api);
		treeModel = new DefaultTreeModel(rootNode);
		tree.setModel(treeModel);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);

	}

	@Override
	public final String getDefaultTitle() {
		return HelpTopics.selectBackupSet;
	}

	/**
	 * Builds the scroll pane and tree in row 0, spanning three columns, with Find, OK and Cancel
	 * in columns 0, 1 and 2 of row 1. The scroll pane alone takes extra space.
	 */
	private void initialize() {
		this.scrollPane = new JScrollPane();
		this.tree = new JTree();
		this.okButton = new IconButton();
		this.cancelButton = new IconButton();
		this.findButton = new IconButton();

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(Messages.getString("selectset.title"));
		this.getContentPane().setLayout(new java.awt.GridBagLayout());

		this.scrollPane.setMinimumSize(new java.awt.Dimension(500, 450));
		this.scrollPane.setPreferredSize(new java.awt.Dimension(500, 450));
		this.scrollPane.setRequestFocusEnabled(false);

		tree.setCellRenderer(cellRenderer);
		tree.setRootVisible(false);

		// OK is enabled only for an ItemNode. A null selection, such as after clearing, or any
		// container or set node disables it again.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public final void valueChanged(TreeSelectionEvent treeselectionevent) {
				SelectSetDialog dialog = SelectSetDialog.this;
				Object obj;
				if((obj = dialog.tree.getLastSelectedPathComponent()) == null ) {
					dialog.okButton.setEnabled(false);
					return;
				}
				if( !( obj instanceof ItemNode )) {
					dialog.okButton.setEnabled(false);
					return;
				}
				ItemNode itemnode = (ItemNode)obj;
				dialog.selectedId = itemnode.id;
				// Relies on the fixed depth Container > Set > Item. For an item under a set named
				// "S" in a container whose path is "P", selectedSetCode becomes "P" and
				// selectedItemCode becomes "S". Any other parent types would throw
				// ClassCastException here.
				dialog.selectedParentLabel = ((ContainerNode)itemnode.getParent().getParent()).toString();
				dialog.selectedSetCode = ((ContainerNode)itemnode.getParent().getParent()).path;
				dialog.selectedItemCode = ((SetNode)itemnode.getParent()).name;
				dialog.selectedLabel = itemnode.toString();
				dialog.okButton.setEnabled(true);
			}
		});

		this.scrollPane.setViewportView(tree);
		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
		this.getContentPane().add(scrollPane, gridBagConstraints);

		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		okButton.setEnabled(false);
		okButton.addActionListener(
			new java.awt.event.ActionListener() {
				public final void actionPerformed(java.awt.event.ActionEvent actionevent) {
					SelectSetDialog dialog = SelectSetDialog.this;
					// Stores 0, the same value as RESULT_OK, then hides and disposes the window so
					// the caller's modal wait returns.
					dialog.result = 0;
					dialog.setVisible(false);
					dialog.dispose();
					return;
				}
			});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
		this.getContentPane().add(okButton, gridBagConstraints);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(
			new java.awt.event.ActionListener() {
				public final void actionPerformed(java.awt.event.ActionEvent actionevent) {
					SelectSetDialog dialog = SelectSetDialog.this;
					// Stores the value resultOk currently holds, which starts at 1.
					dialog.result = resultOk;
					dialog.setVisible(false);
					dialog.dispose();
					return;
				}
			});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
		this.getContentPane().add(cancelButton, gridBagConstraints);

		this.findButton.setIcon(IconCatalog.buttonFind);
		ResourceBundle resourcebundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
		findButton.setText(resourcebundle.getString("menu.dsclient.find"));
		findButton.addActionListener(
			new java.awt.event.ActionListener() {
				public final void actionPerformed(java.awt.event.ActionEvent actionevent) {
					SelectSetDialog dialog = SelectSetDialog.this;
					// The picker is modal, so show() below blocks. It is registered with
					// closeHandlers only while it is open.
					ClientSelectDialog clientselectdialog = new ClientSelectDialog(dialog, true, dialog.api, false);
					clientselectdialog.setTitle(Messages.getString("selectclient.title.find"));
					clientselectdialog.setLocationRelativeTo(dialog);
					dialog.closeHandlers.register(clientselectdialog);
					clientselectdialog.show();
					dialog.closeHandlers.unregister(clientselectdialog);
					// A zero result means the picker produced no selection, and the tree is left
					// untouched.
					if(clientselectdialog.result != 0) {
						AddressRecord addressrecord = clientselectdialog.getSelection();
						RootNode rootnode = dialog.rootNode;
						long l2 = addressrecord.registeredAt;
						String s = addressrecord.country;
						SetNode setnode = null;
						// find the first set with the selected client's name below the matching container
						search:
						for(Enumeration enumeration = rootnode.children(); enumeration.hasMoreElements(); ) {
							// Only the first container whose id equals the client's registeredAt
							// is searched in practice. The casts assume the root holds only
							// ContainerNodes and each container holds only SetNodes.
							ContainerNode containernode = (ContainerNode)enumeration.nextElement();
							if(containernode.id != l2)
								continue;
							for(Enumeration enumeration1 = containernode.children(); enumeration1.hasMoreElements(); ) {
								SetNode setnode1 = (SetNode)enumeration1.nextElement();
								if(setnode1.name.equals(s)) {
									setnode = setnode1;
									break search;
								}
							}
						}

						// When nothing matches, the current selection and scroll position stay as
						// they were.
						if(setnode != null) {
							TreePath treepath = new TreePath(dialog.treeModel.getPathToRoot(setnode));
							// The target is a SetNode, so the selection listener disables OK. The
							// user still has to pick an item below the set.
							dialog.tree.setSelectionPath(treepath);
							dialog.tree.scrollPathToVisible(treepath);
						}
					}
				}
			});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
		this.getContentPane().add(findButton, gridBagConstraints);
		// Sizes the window from the 500x450 preferred size of the scroll pane plus the button row.
		this.pack();
	}
}
