/*
 * A modal dialog that lets the user pick a directory from a lazily built tree of drives and
 * network computers. A two-argument or three-argument constructor builds the tree from the
 * session, and the choice of layout depends on the session's PlatformFlag. Each selection change
 * goes through getSelectedPath, which fills the path field and enables Select only for a non-blank
 * path. Typing a computer name adds it as a new top-level node. Select and Cancel set result to 1
 * or 0, then hide and dispose the dialog, and the caller reads result and the selected path once
 * the modal show returns.
 */
package app.operator.dialogs.panels;

import wire.api.NameRecord3;
import ds.operator.DSOperator;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import messaging.api.abstractapi.MessageHandler;
import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.windows.BaseDialog;
import ds.operator.trees.DriveNode;
import ds.operator.trees.NodeRenderer2;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;

public final class SelectDirectoryDialog extends BaseDialog
{
  /**
   * Held around the Select and Cancel handlers, so closing the dialog through either button runs
   * inside one lock/unlock pair.
   */
  OperationLock operationLock = new OperationLock();
  
  // 0 = cancelled, 1 = selected
  public int result = 0;
  
  /**
   * Stays null when the no-argument constructor is used, because that constructor never assigns
   * it.
   */
  private MessageHandler session;
  private GlassPane glassPane = new GlassPane();
  /**
   * Stays 0 unless the three-argument constructor stores a value. In special mode that value is
   * copied into the sortOrder of every node this class creates, typed computers included.
   */
  private long nodeId = 0;
  private JButton goButton;
  JButton selectButton;
  private JButton cancelButton;
  private JLabel pathLabel;
  private JPanel mainPanel;
  private JScrollPane treeScroll;
  private JPanel pathPanel;
  private JTree directoryTree;
  JTextField pathField;

  @Override
  public final String getDefaultTitle()
  {
    return HelpTopics.selectPath;
  }

  /**
   * Lays out the tree but never sets a session, a glass pane or a model, so the tree keeps the
   * sample model that a plain JTree starts with.
   */
  public SelectDirectoryDialog()
  {
    initComponents();

    // tree attributes and properties
    directoryTree.putClientProperty("JTree.lineStyle", "Angled");
    TreeSelectionModel selModel = directoryTree.getSelectionModel();
    selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    directoryTree.setCellRenderer(new NodeRenderer2());
    directoryTree.setShowsRootHandles(true);
    pack();

    selectButton.setEnabled(false);
  }

  public SelectDirectoryDialog(Dialog parent, MessageHandler sess)
  {
    // The true flag makes the dialog modal, which lets the caller's setVisible(true) block until a
    // button or the window close hides it.
    super(parent, true);
    initComponents();

    this.session = sess;
    // specialMode is assigned here, after field initializers have run, so this value is kept.
    if (DSOperator.isSpecialMode(session))
      specialMode = true;

    // tree attributes and properties
    directoryTree.putClientProperty("JTree.lineStyle", "Angled");
    TreeSelectionModel selModel = directoryTree.getSelectionModel();
    selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    directoryTree.setCellRenderer(new NodeRenderer2());
    directoryTree.setShowsRootHandles(true);
    pack();

    selectButton.setEnabled(false);
    // The glass pane must be installed before the tree listeners that receive it are attached.
    setGlassPane(glassPane);
    DSUtils.attachTreeListeners(directoryTree, glassPane);

    // The session must carry an Integer under PlatformFlag, or the cast or the unboxing below
    // throws and construction fails.
    Integer PlatformFlag = (Integer)session.getProperties().get("PlatformFlag");
    boolean networkNT40 = (PlatformFlag.intValue() == 2);

    int[] decodeMask = new int[] { 3, 6, 17, 5, 2, 4 };

    // When the flag equals 2, only the computer node is shown, as the visible root, and the
    // typed-path panel is hidden.
    if (networkNT40)
    {
      pathPanel.setVisible(false);

      NameRecord3 r3 = new NameRecord3();
      r3.label = Messages.getString("common.dssystem.computer");
      r3.weight = 16;

      DriveNode computer = new DriveNode(null, session, "", r3);
      computer.setTypeMask(decodeMask);

      // With no children the constructor returns early, leaving the tree's initial model in place
      // and the dialog showing no drives.
      if (computer.getChildCount() == 0) return;

      directoryTree.setModel(new DefaultTreeModel(computer));
    } 
    else 
    {
      // creating computer items item
      NameRecord3 r3 = new NameRecord3();
      r3.label = Messages.getString("common.dssystem.computer");
      r3.weight = 16;
      // creating microsoft network item
      NameRecord3 r4 = new NameRecord3();
      r4.label = Messages.getString("common.microsoftnetwork");
      r4.weight = 20;
      // creating root node
      NameRecord3 r1 = new NameRecord3();
      // An invisible root with an empty label and weight 0 lets the computer and network nodes
      // appear as two top-level siblings.
      r1.label = "";
      r1.weight = 0;

      DriveNode root = new DriveNode(null, session, "", r1);
      root.setTypeMask(decodeMask);

      DriveNode computer = new DriveNode(root, session, "", r3);
      computer.setTypeMask(decodeMask);

      // The network node's path is two backslashes, the prefix that UNC names start with. It uses
      // its own type mask, not decodeMask.
      DriveNode network = new DriveNode(root, session, "\\\\", r4);
      network.setTypeMask(new int[] { 3, 6, 17, 16, 21 });

      root.insert(computer, 0);
      root.insert(network, 1);

      if (root.getChildCount() == 0)
        return;

      directoryTree.setModel(new DefaultTreeModel(root));
      // The root is hidden, while setShowsRootHandles(true) above keeps expand handles on the two
      // visible top-level nodes.
      directoryTree.setRootVisible(false);
    }
  }

  /**
   * Builds the same tree as the two-argument constructor, and in special mode also tags the
   * created nodes with nodeId.
   */
  public SelectDirectoryDialog(Dialog parent, MessageHandler sess, long nodeId)
  {
    super(parent, true);

    initComponents();

    this.session = sess;
    if (DSOperator.isSpecialMode(session))
      specialMode = true;

    // tree attributes and properties
    directoryTree.putClientProperty("JTree.lineStyle", "Angled");
    TreeSelectionModel selModel = directoryTree.getSelectionModel();
    selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    directoryTree.setCellRenderer(new NodeRenderer2());
    directoryTree.setShowsRootHandles(true);
    pack();

    selectButton.setEnabled(false);
    setGlassPane(glassPane);
    DSUtils.attachTreeListeners(directoryTree, glassPane);

    this.nodeId = nodeId;

    Integer PlatformFlag = (Integer)session.getProperties().get("PlatformFlag");
    boolean networkNT40 = (PlatformFlag.intValue() == 2);

    int[] decodeMask = new int[] { 3, 6, 17, 5, 2, 4 };

    if (networkNT40)
    {
      pathPanel.setVisible(false);

      NameRecord3 r3 = new NameRecord3();
      r3.label = Messages.getString("common.dssystem.computer");
      r3.weight = 16;

      DriveNode computer = new DriveNode(null, session, "", r3);
      computer.setTypeMask(decodeMask);

      if (specialMode)
        computer.sortOrder = nodeId;

      if (computer.getChildCount() == 0) return;

      directoryTree.setModel(new DefaultTreeModel(computer));
    }
    else
    {
      // creating computer items item
      NameRecord3 r3 = new NameRecord3();
      r3.label = Messages.getString("common.dssystem.computer");
      r3.weight = 16;
      // creating microsoft network item
      NameRecord3 r4 = new NameRecord3();
      r4.label = Messages.getString("common.microsoftnetwork");
      r4.weight = 20;
      // creating root node
      NameRecord3 r1 = new NameRecord3();
      r1.label = "";
      r1.weight = 0;

      DriveNode root = new DriveNode(null, session, "", r1);
      root.setTypeMask(decodeMask);

      if (specialMode)
        root.sortOrder = nodeId;

      DriveNode computer = new DriveNode(root, session, "", r3);
      computer.setTypeMask(decodeMask);

      if (specialMode)
        computer.sortOrder = nodeId;

      DriveNode network = new DriveNode(root, session, "\\\\", r4);
      network.setTypeMask(new int[] { 3, 6, 17, 16, 21 });

      if (specialMode)
        network.sortOrder = nodeId;

      root.insert(computer, 0);
      root.insert(network, 1);

      if (root.getChildCount() == 0)
        return;

      directoryTree.setModel(new DefaultTreeModel(root));
      directoryTree.setRootVisible(false);
    }
  }
  
  /**
   * Maps the single selected node to a path string by its entry weight, and returns null when
   * nothing is selected or the node is not a DriveNode.
   */
  public final String getSelectedPath()
  {
	  String absPath = null;
      Object   selectedItem;
      DriveNode item;

      selectedItem = directoryTree.getLastSelectedPathComponent();
      if (selectedItem == null)
        return null;

      if (selectedItem instanceof DriveNode)
      {
        item = (DriveNode) selectedItem;
        if (item == null) return null;

        switch (item.entry.weight)
        {
          // For these weights the node's own path is returned. A two-character path with a colon
          // second, for example "C:", becomes "C:\" so that it names the drive's root and not its
          // current directory.
          case 0: 
          case 1:
          case 2:
          case 3: 
          case 4: 
          case 5: 
          case 6: 
          case 7: 
          case 17: 
          case 18: 
          case 19: 

            // a bare drive letter such as "C:" gets a trailing backslash
            if ((item.path.length() == 2) && (item.path.indexOf(':') == 1))
              absPath = item.path + "\\";
            else
              absPath = item.path;
            break;

          // Weights 16 and 20 are those given to computer nodes and to the network node here.
          // These weights, and 21, give null, so such nodes can't be chosen and Select stays
          // disabled.
          case 16:
          case 20:
          case 21: 
            break;

          // Any weight not listed returns the node path unchanged, with no drive-letter fix-up.
          default:
            absPath = item.path;
            break;
        }
      }
      return absPath;
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // Builds the widgets and layout. It runs before any constructor touches fields such as
    // directoryTree or selectButton, which would otherwise be null.
    mainPanel = new JPanel();
    treeScroll = new JScrollPane();
    directoryTree = new JTree();
    selectButton = new IconButton();
    cancelButton = new IconButton();
    pathPanel = new JPanel();
    pathLabel = new JLabel();
    pathField = new JTextField();
    goButton = new IconButton();
    getContentPane().setLayout(new java.awt.GridBagLayout());

    setTitle(Messages.getString("dialogs.selectDir.title"));
    setResizable(false);

    // Closing the window by its frame goes to formWindowClosing and not to the Cancel handler.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        formWindowClosing(evt);
      }
    });

    mainPanel.setLayout(new java.awt.GridBagLayout());

    mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    // Equal minimum, maximum and preferred sizes, together with setResizable(false), fix the main
    // panel at 300 by 300.
    mainPanel.setMaximumSize(new java.awt.Dimension(300, 300));
    mainPanel.setMinimumSize(new java.awt.Dimension(300, 300));
    mainPanel.setPreferredSize(new java.awt.Dimension(300, 300));
    directoryTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent ev) {
        directoryTreeTreeSelection(ev);
      }
    });

    treeScroll.setViewportView(directoryTree);

    // The tree sits in row 1 across all three columns and is the only cell that grows in both
    // directions. The path panel takes row 0 and the buttons take row 2.
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
    mainPanel.add(treeScroll, gridBagConstraints1);

    selectButton.setIcon(IconCatalog.buttonOk);
    selectButton.setMnemonic('s');
    selectButton.setText(Messages.getString("button.select"));
    selectButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        selectButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
    // The weight on the Select cell absorbs the spare width, so Select and Cancel sit together at
    // the right edge.
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
    mainPanel.add(selectButton, gridBagConstraints3);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setMnemonic('c');
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 2;
    gridBagConstraints4.gridy = 2;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
    mainPanel.add(cancelButton, gridBagConstraints4);

    pathPanel.setLayout(new java.awt.GridBagLayout());

    pathLabel.setLabelFor(pathField);
    // These texts come straight from the OperatorMsg bundle, while the title and buttons go
    // through Messages.
    pathLabel.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.selectDir.path"));
    pathLabel.setToolTipText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.selectDir.path.hint"));
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints5.insets = new java.awt.Insets(5, 0, 5, 0);
    pathPanel.add(pathLabel, gridBagConstraints5);

    pathField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pathFieldActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
    pathPanel.add(pathField, gridBagConstraints6);

    goButton.setIcon(IconCatalog.buttonFind);
    goButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.selectDir.go"));
    goButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        goButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.insets = new java.awt.Insets(5, 0, 5, 0);
    pathPanel.add(goButton, gridBagConstraints7);

    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.gridwidth = 3;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
    mainPanel.add(pathPanel, gridBagConstraints8);

    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.weighty = 1.0;
    gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(mainPanel, gridBagConstraints9);

  }


  // Adds the typed computer name as a new top-level node of the tree
  final void goToTypedPath()
  {
    String pathNoSlashes;
    DefaultTreeModel model;
    DriveNode root;
    try
    {
      DriveNode node;
      int i, j;
      NameRecord3 entry;
      if (pathField.getText().length()>0)
      {
        for(i=0;i<pathField.getText().length();i++)
          if(pathField.getText().charAt(i)!='\\')
            break;
        // A field that holds only backslashes leaves nothing to add, so the method returns
        // silently.
        if(i==pathField.getText().length())
          return;
        // Only a bare computer name is accepted. A separator found at or after the first
        // non-backslash character shows a message and puts focus back on the field.
        if(pathField.getText().indexOf('/',i)>0||pathField.getText().indexOf('\\',i)>0)
        {
          ErrorDialogs.showMessage(SelectDirectoryDialog.this, Messages.getString("dialogs.selectDir.EnterComputerOnly"));
          pathField.requestFocus();
          return;
        }
        pathNoSlashes=pathField.getText().substring(i);
        root=(DriveNode)directoryTree.getModel().getRoot();
        // Existing top-level children are compared by toString, ignoring case, so typing a name
        // twice adds only one node.
        for(i=0;i<root.getChildCount();i++)
        {
          if(root.getChildAt(i).toString().equalsIgnoreCase(pathNoSlashes))
            return;                  
        }
        entry=new NameRecord3();
        entry.label=pathNoSlashes;
        entry.weight=16;
        // The node path gets the two-backslash prefix, for example "server" becomes "\\server".
        // The node uses a type mask that differs from the network node's mask.
        node=new DriveNode(root,session,"\\\\"+pathNoSlashes,entry);
        node.setTypeMask(new int[] { 3, 6, 17, 7, 16, 21 });
        if(specialMode)
          node.sortOrder=nodeId;
        // Appending at the child count puts the new computer after the existing top-level nodes.
        root.insert(node,root.getChildCount());
        model=(DefaultTreeModel)(directoryTree.getModel());
        // Without this notification the tree view would not show the inserted child.
        model.nodeStructureChanged(root);
      }
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void goButtonActionPerformed(ActionEvent evt)
  {
    goToTypedPath();
  }
  
  private void pathFieldActionPerformed(ActionEvent evt)
  {
    goToTypedPath();
  }
  
  /**
   * Sets result to 0 and hides the dialog without disposing it, unlike the Cancel handler.
   */
  private void formWindowClosing(java.awt.event.WindowEvent evt)
  {
    result=0;
    setVisible(false);
  }
  
  private void directoryTreeTreeSelection(TreeSelectionEvent ev)
  {
    // This runs on every selection change. The field then shows the chosen path, or is emptied
    // when getSelectedPath gives null.
    String pathString=getSelectedPath();
    // A null or whitespace-only path disables Select, so result 1 can only follow a selection that
    // produced a real path.
    if(pathString==null||pathString.trim().length()==0)
      selectButton.setEnabled(false);
    else
      selectButton.setEnabled(true);
    pathField.setText(pathString);
  }
  
  private void cancelButtonActionPerformed(ActionEvent evt)
  {
    try 
    {
      // If lock throws CancelledException, the trace is printed and the dialog stays open. The
      // finally block runs in both cases.
      operationLock.lock();
      
      // result is set before the dialog is hidden, so the caller's blocked modal show returns with
      // the value already in place.
      result = 0;
      setVisible(false);
      dispose();
    } 
    catch (CancelledException e) 
    {
      e.printStackTrace();
    } 
    finally 
    {
      operationLock.unlock();
    }
  }
  
  private void selectButtonActionPerformed(ActionEvent evt)
  {
    try 
    {
      operationLock.lock();

      // After the dialog closes, the caller gets the chosen path from getSelectedPath, since the
      // tree keeps its selection after dispose.
      result = 1;
      setVisible(false);
      dispose();
    } 
    catch (CancelledException e) 
    {
      e.printStackTrace();
    } 
    finally 
    {
      operationLock.unlock();
    }
  }

  /**
   * Declared last, but its initializer still runs before every constructor body, so the
   * constructors can set it to true.
   */
  private boolean specialMode = false;
}
