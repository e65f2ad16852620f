/*
 * Modal Swing dialog that loads a list of TextRecord2 rows through a PairListMessage, filters them
 * by count and by a wildcard pattern, and lets the user set or clear the dir value of the selected
 * rows. Each constructor builds the components, sizes the columns, attaches the sorter and then
 * calls refresh, which runs initialize while holding the shared OperationLock. The JTable shows
 * the TableSorter wrapped around ClientHotfixDirTableModel, so selected view rows are mapped back
 * to model rows before they are edited. Edits are written into the model rows locally and sent as
 * PairListMessage requests under UPDATE_FIELD.
 */
package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.PairListMessage;
import wire.api.TextRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.tables.ClientHotfixDirTableModel;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public final class HotfixDirDialog
  extends BaseDialog
{
  /**
   * Serializes refresh, apply, reset and the close button: each acquires it first and releases it
   * in a finally block, and a CancelledException from acquire skips that operation's work.
   */
  OperationLock lock = new OperationLock();
  /**
   * Receives the whole server list in entries and the filtered rows through setRows; the JTable
   * reaches it only through the sorter.
   */
  ClientHotfixDirTableModel tableModel = new ClientHotfixDirTableModel();
  /**
   * Installed as the JTable's model, so table row indexes are view indexes and must pass through
   * getModelRow before tableModel.getRow.
   */
  TableSorter sorter = new TableSorter(tableModel);
  /**
   * Carries both the load message and the update messages; only the constructors that take a
   * MessageHandler set it.
   */
  MessageHandler api;
  /**
   * Set to 0 on both close paths and not read anywhere in this class.
   */
  int result = 0;
  @Override public final String getDefaultTitle() { return HelpTopics.hotfixDirectorySettings; }

  /**
   * Builds the dialog with no MessageHandler, so api stays null, then does the same setup as
   * initWithFilterAndType with the default account radio and an empty filter.
   */
  public HotfixDirDialog() { initComponents();
    DSUtils.initWindow(this);
    TableColumn column = table.getColumnModel().getColumn(0);
    pack();
    // Preferred widths for view columns 0 to 3, 540 pixels in total against the 560-pixel
    // preferred scroll pane; the loop needs at least four columns or getColumn throws.
    int widths[] = {100, 140, 100, 200};
    for(int i = 0;i < 4;i++)
    {
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(widths[i]);
    }
    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().setSelectionInterval(0, 0);
    sorter.setTable(table);
    DSUtils.equalizeButtonWidths(new JButton[]{closeButton, selectAllButton, unselectAllButton, resetButton});
    DSUtils.equalizeButtonWidths(new JButton[]{findButton, applyButton});
    // refresh comes last so the first load reads the finished radio and filter state.
    HtmlExportUtils.addContextMenu(this, table, "hotfixdir.txt", null); refresh(); }

  /**
   * Every public constructor passes true to super, so the dialog is modal whatever the modal
   * argument holds; setModal(true) in initComponents repeats this.
   */
  public HotfixDirDialog(Frame frame, boolean modal, MessageHandler api) { super(frame, true);
    initWithFilter(api, "");
  }
  
  public HotfixDirDialog(Frame frame, boolean modal, MessageHandler api, String account) { super(frame, true);
    initWithFilter(api, account);
  }
  
  public HotfixDirDialog(Frame frame, boolean modal, MessageHandler api, String account, String client) { super(frame, true);
    initWithFilterAndType(api, account, client);
  }

  /**
   * Same as initWithFilterAndType with an empty client, which picks account filtering.
   */
  private void initWithFilter(MessageHandler api, String account)
  {
    initWithFilterAndType(api, account, "");
  }

  private void initWithFilterAndType(MessageHandler api, String account, String client)
  {
    // api must be set before refresh at the end, because initialize sends its load message through
    // it.
    this.api = api;
    initComponents();
    // initComponents has already selected accountRadio; a non-empty client overrides that, so
    // ("7", "") shows 7 under the account radio while ("", "42") shows 42 under the client radio.
    // initialize matches the text against both code and reference either way; the radio only
    // decides which lookup dialog access$600 opens.
    if(client.isEmpty())
    {
      accountRadio.setSelected(true);
      filterField.setText(account);
    } else {
      clientRadio.setSelected(true);
      filterField.setText(client);
    }
    DSUtils.initWindow(this);
    TableColumn column = table.getColumnModel().getColumn(0);
    pack();
    int widths[] = {100, 140, 100, 200};
    for(int i = 0;i < 4;i++)
    {
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(widths[i]);
    }
    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().setSelectionInterval(0, 0);
    sorter.setTable(table);
    DSUtils.equalizeButtonWidths(new JButton[]{closeButton, selectAllButton, unselectAllButton, resetButton});
    DSUtils.equalizeButtonWidths(new JButton[]{findButton, applyButton});
    HtmlExportUtils.addContextMenu(this, table, "hotfixdir.txt", null); refresh(); }

  /**
   * Reloads the full list and rebuilds the visible rows; refresh calls it under the lock, while
   * access$100 to access$300 call it directly. Any exception is printed and setRows is skipped, so
   * the table keeps its earlier rows.
   */
  final void initialize() { try {
      PairListMessage message = new PairListMessage();
      api.sendAndRemove(message, PairListMessage.PAYLOAD_FIELD);
      ErrorDialogs.reportError(this, message);
      // entries keeps the unfiltered server list, and the filtered copy below goes to setRows.
      tableModel.entries = message.responses;
      ArrayList rawData = tableModel.entries;
      ArrayList filtered = new ArrayList();
      for(TextRecord2 entry : (ArrayList<TextRecord2>)rawData) {
        // With showClientsRadio selected, rows with count 0 are dropped; with showCustomersRadio
        // selected, rows with any other count are dropped; showAllRadio keeps both. For rows with
        // counts 0 and 3, the first keeps only the 3 row and the second only the 0 row.
        if(entry.count == 0L && showClientsRadio.isSelected() || entry.count != 0L && showCustomersRadio.isSelected()) continue;
        boolean passesFilter = true;
        // A blank or whitespace-only filter keeps every row; otherwise a row passes when its code
        // or its reference (the client number) matches the trimmed wildcard pattern.
        if(filterField.getText().trim().length() > 0) {
          passesFilter = DSUtils.matchesWildcard(entry.code, filterField.getText().trim(), false) || DSUtils.matchesWildcard(entry.reference, filterField.getText().trim(), false);
        }
        if(passesFilter) {
          filtered.add(entry);
        }
      }
      // Replaces the displayed rows; an empty list leaves the table empty.
      tableModel.setRows(filtered);
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    } }

  /**
   * Creates and lays out every component; the component fields are null until this runs, so both
   * setup paths call it before touching them.
   */
  private void initComponents() { GridBagConstraints gridBagConstraints;
    typeGroup = new ButtonGroup();
    showGroup = new ButtonGroup();
    mainPanel = new JPanel();
    tablePanel = new JPanel();
    scrollPane = new JScrollPane();
    table = new JTable();
    showPanel = new JPanel();
    showCustomersRadio = new JRadioButton();
    showClientsRadio = new JRadioButton();
    showAllRadio = new JRadioButton();
    hotfixPanel = new JPanel();
    dirLabel = new JLabel();
    dirField = new StyledTextField();
    applyButton = new IconButton();
    browseDirButton = new IconButton();
    filterPanel = new JPanel();
    filterField = new StyledTextField();
    filterLabel = new JLabel();
    browseFilterButton = new IconButton();
    findButton = new IconButton();
    typePanel = new JPanel();
    clientRadio = new JRadioButton();
    accountRadio = new JRadioButton();
    maxRestoreButton = new MaxRestoreButton();
    buttonPanel = new JPanel();
    selectAllButton = new IconButton();
    unselectAllButton = new IconButton();
    resetButton = new IconButton();
    closePanel = new JPanel();
    closeButton = new IconButton();
    setTitle(Messages.getString("clientshotfixdir.title"));
    setModal(true);
    // The window's close button goes through CloseListener to access$000, which does not take the
    // lock.
    addWindowListener(new CloseListener(this));
    getContentPane().setLayout(new GridBagLayout());
    mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    mainPanel.setLayout(new GridBagLayout());
    tablePanel.setLayout(new GridBagLayout());
    scrollPane.setMinimumSize(new Dimension(440, 210));
    scrollPane.setPreferredSize(new Dimension(560, 210));
    table.setModel(sorter);
    // Mode 0 is AUTO_RESIZE_OFF, so the preferred widths set after pack stay fixed and the scroll
    // pane scrolls sideways instead of squeezing the columns.
    table.setAutoResizeMode(0);
    // 2 is MULTIPLE_INTERVAL_SELECTION, the same mode the setup sets again on the selection model.
    table.setSelectionMode(2);
    scrollPane.setViewportView(table);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 3;
    // Throughout, fill 1 is BOTH and fill 2 is HORIZONTAL; here the scroll pane takes all spare
    // width and height of tablePanel.
    gridBagConstraints.fill = 1;
    gridBagConstraints.ipadx = 3;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    tablePanel.add(scrollPane, gridBagConstraints);
    showPanel.setLayout(new GridBagLayout());
    showGroup.add(showCustomersRadio);
    // The show radios, the filter border and the filter label take their text from this bundle,
    // and the other texts come from Messages.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    showCustomersRadio.setText(bundle.getString("clientshotfixdir.showcustomers"));
    showCustomersRadio.addActionListener(new AiClosure7(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    showPanel.add(showCustomersRadio, gridBagConstraints);
    showGroup.add(showClientsRadio);
    showClientsRadio.setText(bundle.getString("clientshotfixdir.showclients"));
    showClientsRadio.addActionListener(new AiClosure8(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    showPanel.add(showClientsRadio, gridBagConstraints);
    showGroup.add(showAllRadio);
    // Show all is the default, so the first load keeps rows of every count.
    showAllRadio.setSelected(true);
    showAllRadio.setText(bundle.getString("clientshotfixdir.showall"));
    showAllRadio.addActionListener(new AiClosure9(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 35);
    showPanel.add(showAllRadio, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = 1;
    tablePanel.add(showPanel, gridBagConstraints);
    // mainPanel grid: tablePanel at column 0 row 1, filterPanel at row 2 and hotfixPanel at rows 4
    // and 5; column 3 holds buttonPanel at row 1, closePanel from row 2 and maxRestoreButton at
    // row 5.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = 1;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    mainPanel.add(tablePanel, gridBagConstraints);
    hotfixPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("clientshotfixdir.hotfixdir")));
    hotfixPanel.setLayout(new GridBagLayout());
    dirLabel.setLabelFor(dirField);
    dirLabel.setText(Messages.getString("clientshotfixdir.dir"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(3, 10, 3, 10);
    hotfixPanel.add(dirLabel, gridBagConstraints);
    dirField.setMaximumSize(new Dimension(100, 20));
    dirField.setMinimumSize(new Dimension(100, 20));
    dirField.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    // Horizontal fill with weightx 1 lets the directory field take the free width of its row
    // beyond its 100-pixel preferred size.
    gridBagConstraints.fill = 2;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    hotfixPanel.add(dirField, gridBagConstraints);
    applyButton.setIcon(IconCatalog.buttonApply);
    applyButton.setText(Messages.getString("button.apply"));
    applyButton.addActionListener(new AiClosure10(this));
    gridBagConstraints = new GridBagConstraints();
    // Apply sits in column 3, right of the browse button in column 2, although it is added first.
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    hotfixPanel.add(applyButton, gridBagConstraints);
    browseDirButton.setText("...");
    browseDirButton.setMinimumSize(new Dimension(30, 20));
    browseDirButton.setPreferredSize(new Dimension(30, 20));
    browseDirButton.addActionListener(new AiClosure11(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    hotfixPanel.add(browseDirButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = 1;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    mainPanel.add(hotfixPanel, gridBagConstraints);
    filterPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("clientshotfixdir.selectfilter")));
    filterPanel.setLayout(new GridBagLayout());
    filterField.setMaximumSize(new Dimension(100, 20));
    filterField.setMinimumSize(new Dimension(100, 20));
    filterField.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = 2;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    filterPanel.add(filterField, gridBagConstraints);
    // The label starts with the account text, the same choice as the default accountRadio
    // selection; access$800 and access$900 swap it.
    filterLabel.setText(bundle.getString("clientshotfixdir.accountno.t"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(3, 10, 10, 10);
    filterPanel.add(filterLabel, gridBagConstraints);
    browseFilterButton.setText("...");
    browseFilterButton.setMinimumSize(new Dimension(30, 20));
    browseFilterButton.setPreferredSize(new Dimension(30, 20));
    browseFilterButton.addActionListener(new AiClosure12(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 0, 5, 5);
    filterPanel.add(browseFilterButton, gridBagConstraints);
    findButton.setIcon(IconCatalog.buttonFind);
    findButton.setText(Messages.getString("button.find"));
    findButton.setMargin(new Insets(2, 2, 2, 2));
    findButton.setMaximumSize(new Dimension(69, 23));
    findButton.setPreferredSize(new Dimension(69, 23));
    findButton.addActionListener(new AiClosure13(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    filterPanel.add(findButton, gridBagConstraints);
    typePanel.setLayout(new GridBagLayout());
    typeGroup.add(clientRadio);
    clientRadio.setText(Messages.getString("clientsbandwidth.clientno"));
    clientRadio.addActionListener(new AiClosure14(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0D;
    typePanel.add(clientRadio, gridBagConstraints);
    typeGroup.add(accountRadio);
    // Default filter type; initWithFilterAndType may switch to clientRadio after initComponents
    // returns.
    accountRadio.setSelected(true);
    accountRadio.setText(Messages.getString("clientsbandwidth.accountno"));
    accountRadio.addActionListener(new AiClosure2(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(0, 20, 0, 0);
    typePanel.add(accountRadio, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    filterPanel.add(typePanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = 1;
    gridBagConstraints.weightx = 1.0D;
    mainPanel.add(filterPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
    mainPanel.add(maxRestoreButton, gridBagConstraints);
    buttonPanel.setLayout(new GridBagLayout());
    selectAllButton.setIcon(IconCatalog.buttonSelectAll);
    selectAllButton.setText(Messages.getString("button.selectall.e"));
    selectAllButton.addActionListener(new AiClosure3(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(30, 5, 5, 5);
    buttonPanel.add(selectAllButton, gridBagConstraints);
    unselectAllButton.setIcon(IconCatalog.buttonUnselectAll);
    unselectAllButton.setText(Messages.getString("button.unselectall"));
    unselectAllButton.addActionListener(new AiClosure4(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(unselectAllButton, gridBagConstraints);
    resetButton.setIcon(IconCatalog.buttonSelectAll);
    resetButton.setText(Messages.getString("clientshotfixdir.reset.button"));
    resetButton.addActionListener(new AiClosure5(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(resetButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = 1;
    mainPanel.add(buttonPanel, gridBagConstraints);
    closePanel.setLayout(new GridBagLayout());
    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.setMargin(new Insets(2, 2, 2, 2));
    closeButton.addActionListener(new AiClosure6(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    closePanel.add(closeButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridheight = 4;
    gridBagConstraints.fill = 1;
    mainPanel.add(closePanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = 1;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    getContentPane().add(mainPanel, gridBagConstraints);
  }
  
  private JButton applyButton;
  private JButton closeButton;
  private JButton findButton;
  private IconButton resetButton;
  private IconButton selectAllButton;
  private IconButton unselectAllButton;
  private JButton browseDirButton;
  private JButton browseFilterButton;
  private ButtonGroup typeGroup;
  private ButtonGroup showGroup;
  private JLabel dirLabel;
  private JPanel mainPanel;
  private JPanel tablePanel;
  private JPanel filterPanel;
  private JPanel buttonPanel;
  private JPanel hotfixPanel;
  private JPanel closePanel;
  private JPanel showPanel;
  private JPanel typePanel;
  JLabel filterLabel;
  private JRadioButton accountRadio;
  JRadioButton clientRadio;
  private JRadioButton showAllRadio;
  private JRadioButton showClientsRadio;
  private JRadioButton showCustomersRadio;
  private JScrollPane scrollPane;
  private MaxRestoreButton maxRestoreButton;
  JTable table;
  StyledTextField filterField;
  StyledTextField dirField;
  
  /**
   * Runs initialize while holding lock; a CancelledException from acquire means nothing is loaded,
   * and release in finally runs on both paths. initialize catches its own exceptions, so no others
   * reach this method.
   */
  final void refresh() {
    try {
      lock.acquire();
      initialize();
      return; } catch (CancelledException e) { return; }
    finally {
      lock.release();
    }
  }

  /**
   * Closes for the window's close button: result 0, hide, then dispose. Unlike access$1300 it does
   * not wait on the lock.
   */
  static void access$000(HotfixDirDialog dialog, WindowEvent event) {
    dialog.result = 0;
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * access$100 to access$300 call initialize directly without the lock, reloading from the server
   * and reapplying the current show and filter choices.
   */
  static void access$100(HotfixDirDialog dialog, ActionEvent event) {
    dialog.initialize();
  }

  static void access$200(HotfixDirDialog dialog, ActionEvent event) {
    dialog.initialize();
  }

  static void access$300(HotfixDirDialog dialog, ActionEvent event) {
    dialog.initialize();
  }

  // Stores the entered directory for all selected rows
  static void access$400(HotfixDirDialog dialog, ActionEvent event) {
    try {
      // The lock is held from before the empty check until after the send.
      dialog.lock.acquire();
      // An empty field only shows a message; the return still passes through finally, so the lock
      // is released and the glass pane was never shown. Whitespace-only text is not empty here and
      // is sent as it is.
      if(dialog.dirField.getText().isEmpty()) {
        ErrorDialogs.showMessage(dialog, Messages.getString("clientshotfixdir.emptydirectory.message"));
        return;
      }
      // Shown before the request is built and hidden at the end, after finally.
      dialog.getGlassPane().setVisible(true);
      PairListMessage message = new PairListMessage();
      // With nothing selected the loop adds no requests, and the empty request list is still sent.
      int[] selectedRows = dialog.table.getSelectedRows();
      for(int i = 0;i < selectedRows.length;i++) {
        // Selected indexes belong to the sorted view; getModelRow converts them, so view row 0
        // under a descending sort may be model row 5.
        TextRecord2 entry = dialog.tableModel.getRow(dialog.sorter.getModelRow(selectedRows[i]));
        TextRecord2 update = new TextRecord2();
        update.id = entry.id;
        // Each update record gets only id, count and the new dir from its row.
        update.count = entry.count;
        update.dir = dialog.dirField.getText();
        // The model row takes the new dir before the send, so after fireTableDataChanged the table
        // shows it whether or not the server accepted it.
        entry.dir = update.dir;
        message.requests.add(update);
      }
      try {
        // Send failures are printed and not rethrown, so the lock release and the refresh below
        // still happen.
        dialog.api.sendAndRemove(message, PairListMessage.UPDATE_FIELD);
        ErrorDialogs.reportError(dialog, message);
      } catch (Exception e) {
        ExceptionHandler.printException(e);
      }
    } catch (CancelledException e) {
    } finally {
      dialog.lock.release();
    }
    // Runs after finally, also when acquire was cancelled, so every path without the early return
    // ends with the glass pane hidden.
    dialog.tableModel.fireTableDataChanged();
    dialog.getGlassPane().setVisible(false);
  }

  /**
   * Opens the directory picker modally; show returns when it closes, between registerChildDialog
   * and unregisterChildDialog. Only a non-zero result makes the code read the selected list value,
   * and only a non-empty value replaces dirField.
   */
  static void access$500(HotfixDirDialog dialog, ActionEvent event) {
    DirectorySelectDialog selectDialog = new DirectorySelectDialog(dialog, true, dialog.api);
    dialog.registerChildDialog(selectDialog);
    selectDialog.setLocation(DSUtils.getCenteredLocation(dialog, selectDialog));
    selectDialog.show();
    dialog.unregisterChildDialog(selectDialog);
    if(selectDialog.result != 0) {
      String dir = selectDialog.result == 0 ? null : (String)selectDialog.list.getSelectedValue();
      if(!dir.isEmpty()) {
        dialog.dirField.setText(dir);
      }
    }
  }

  // Lets the user pick a client or an account, depending on the filter type
  static void access$600(HotfixDirDialog dialog, ActionEvent event) {
    AbstractSelectionDialog lookupDialog;
    if(dialog.clientRadio.isSelected()) {
      lookupDialog = new ClientSelectDialog(dialog, true, dialog.api);
    } else {
      lookupDialog = new SelectionDialog(dialog, true, dialog.api);
    }
    dialog.registerChildDialog(lookupDialog);
    lookupDialog.setLocation(DSUtils.getCenteredLocation(dialog, lookupDialog));
    lookupDialog.show();
    dialog.unregisterChildDialog(lookupDialog);
    // A mode of 0 leaves the filter untouched; any other mode clears it first, so a null selection
    // ends with an empty filter.
    if(lookupDialog.getMode() != 0) {
      AddressRecord client = lookupDialog.getSelection();
      dialog.filterField.setText("");
      if(client == null || lookupDialog.getMode() == 0) {
        return;
      }
      // The client radio copies the record's country field into the filter, and the account radio
      // copies its lastName field.
      if(dialog.clientRadio.isSelected()) {
        dialog.filterField.setText(client.country);
        return;
      }
      dialog.filterField.setText(client.lastName);
    }
  }

  /**
   * Reaches initialize through refresh, so unlike access$100 to access$300 it goes through the
   * lock.
   */
  static void access$700(HotfixDirDialog dialog, ActionEvent event) {
    dialog.refresh();
  }

  /**
   * Switches the label to the client-number text, calls applyMnemonic on the relabelled label and
   * clears the filter, so no account value stays under the client label.
   */
  static void access$800(HotfixDirDialog dialog, ActionEvent event) {
    dialog.filterLabel.setText(Messages.getString("clientsbandwidth.clientno.t"));
    HtmlExportUtils.applyMnemonic(dialog.filterLabel);
    dialog.filterField.setText("");
  }

  /**
   * Mirror of access$800 for the account-number text.
   */
  static void access$900(HotfixDirDialog dialog, ActionEvent event) {
    dialog.filterLabel.setText(Messages.getString("clientsbandwidth.accountno.t"));
    HtmlExportUtils.applyMnemonic(dialog.filterLabel);
    dialog.filterField.setText("");
  }

  /**
   * Apply and Reset act only on the rows selected in the view afterwards.
   */
  static void access$1000(HotfixDirDialog dialog, ActionEvent event) {
    dialog.table.selectAll();
  }

  static void access$1100(HotfixDirDialog dialog, ActionEvent event) {
    dialog.table.clearSelection();
  }

  // Clears the directory of all selected rows
  static void access$1200(HotfixDirDialog dialog, ActionEvent event) {
    // Same flow as access$400 but with no empty-field check: each selected row is sent with dir ""
    // and is cleared in the model before the send.
    try {
      dialog.lock.acquire();
      dialog.getGlassPane().setVisible(true);
      PairListMessage message = new PairListMessage();
      int[] selectedRows = dialog.table.getSelectedRows();
      for(int i = 0;i < selectedRows.length;i++) {
        TextRecord2 entry = dialog.tableModel.getRow(dialog.sorter.getModelRow(selectedRows[i]));
        TextRecord2 update = new TextRecord2();
        update.id = entry.id;
        update.count = entry.count;
        update.dir = "";
        entry.dir = update.dir;
        message.requests.add(update);
      }
      try {
        dialog.api.sendAndRemove(message, PairListMessage.UPDATE_FIELD);
        ErrorDialogs.reportError(dialog, message);
      } catch (Exception e) {
        ExceptionHandler.printException(e);
      }
    } catch (CancelledException e) {
    } finally {
      dialog.lock.release();
    }
    dialog.tableModel.fireTableDataChanged();
    dialog.getGlassPane().setVisible(false);
  }

  /**
   * Close button: unlike access$000 it acquires the lock first, so it does not close until acquire
   * returns; if acquire is cancelled the dialog stays open.
   */
  static void access$1300(HotfixDirDialog dialog, ActionEvent event) {
    try {
      dialog.lock.acquire();
      dialog.result = 0;
      dialog.setVisible(false);
      dialog.dispose();
    } catch (CancelledException e) {
      return;
    } finally {
      dialog.lock.release();
    }
  }
}
