/*
 * Shows server status in a modal dialog: six tables (network connections, database connections,
 * threads, locks, managers, replication requests) plus speed and buffer fields, all filled from
 * the responses of one ValueRecord request per refresh. Each table displays a TableSorter wrapped
 * around its model, so code maps view rows with toModelIndex before reading records. refresh saves
 * selections, gives every model the same response list and restores the selections; a thread
 * started in show() queues work every 30 seconds while the dialog is visible. The button handlers
 * are static access$ methods that take the dialog and share operationLock, and message and
 * disconnect act on the selected network connection, identified by its record's buildTime.
 */
package app.operator.dialogs;

import app.operator.tables.EntryTableModel;
import app.operator.tables.ItemIdTableModel;
import app.operator.tables.NetworkStatusTableModel;
import app.operator.tables.OrderTableModel;
import app.operator.tables.SystemStatusTableModel;
import app.operator.tables.ThreadTableModel;
import cell.util.table.ZeroBlankNumberRenderer;
import ds.util.table.allsorter.TableSorter;
import ds.operator.DSOperator;
import ds.util.windows.BaseDialog;
import ds.help.HelpTopics;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import util.ComboItem;
import util.DSUtils;
import util.OperationLock;
import util.OperationLockedException;
import wire.api.ClientRecord;
import wire.api.CounterRecord;
import wire.api.DisconnectRecord;
import wire.api.MessageRecord;
import wire.api.RecipientRecord;
import wire.api.TaggedRecord2;
import wire.api.TransferRecord;
import wire.api.ValueRecord;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Runnable is implemented for the timer thread that show() starts; run() is not meant to be called
 * on the Swing thread.
 */
public final class SystemStatusDialog extends BaseDialog implements Runnable
{
  /**
   * Channel for every request in this dialog; only the three-argument constructor assigns it, so
   * it stays null with the no-argument constructor.
   */
  MessageHandler connection;
  /**
   * Each model is paired with a sorter, and the table is given the sorter as its model, so every
   * record lookup goes through toModelIndex first.
   */
  private SystemStatusTableModel databaseTableModel = new SystemStatusTableModel();
  private TableSorter databaseSorter = new TableSorter(databaseTableModel);
  NetworkStatusTableModel networkTableModel = new NetworkStatusTableModel();
  private TableSorter networkSorter = new TableSorter(networkTableModel);

  /**
   * Held while a button action runs.
   */
  OperationLock operationLock = new OperationLock();
  private ThreadTableModel threadTableModel = new ThreadTableModel();
  private TableSorter threadSorter = new TableSorter(threadTableModel);
  private EntryTableModel lockTableModel = new EntryTableModel();
  private TableSorter lockSorter = new TableSorter(lockTableModel);
  private ItemIdTableModel managerTableModel = new ItemIdTableModel();
  private TableSorter managerSorter = new TableSorter(managerTableModel);
  private OrderTableModel replicationTableModel = new OrderTableModel();
  private TableSorter replicationSorter = new TableSorter(replicationTableModel);
  /**
   * Set only by the three-argument constructor; when true, refresh puts the combo's selected value
   * into its request.
   */
  private boolean hasSystemIds;
  /**
   * Stays true until a constructor reaches its last line; access$100 checks it so that selection
   * changes made while the combo is filled don't start a refresh.
   */
  boolean initializing = true;


  /**
   * Builds the dialog without a connection and without the system-id lookup or the Long renderer
   * on the locks table; the table setup is otherwise the same as the three-argument constructor.
   */
  public SystemStatusDialog()
  {
    initComponents();

    // pack() sizes the window from the preferred sizes set in initComponents, before any table has
    // data.
    pack();

    DSUtils.equalizeButtonWidths(new JButton[] {
        closeButton, disconnectButton, messageButton, refreshButton});

    // Runs before initialize: refresh restores the network selection from saved ids, and none
    // exist yet, so no row is selected and initialize disables both network buttons.
    refresh();

    exportTables();

    // The listener is added before SINGLE_SELECTION is set below; after that, at most one network
    // row is selected, so message and disconnect each target one connection.
    networkTable.getSelectionModel().addListSelectionListener(new APClosure3(this));

    initialize();

    networkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Widths go to columns 0 to n-1 in order; an array longer than the table's column count makes
    // getColumn throw. Auto-resize is off, so these widths hold and the table scrolls sideways.
    int[] widths = new int[] { 40, 100, 100, 100, 150, 500 };
    for (int i = 0; i < widths.length; i++) {
      networkTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    // Fixes the header height at 16 pixels; the width is large enough not to clip any column set.
    networkTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    networkTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 100, 150, 100, 2000 };
    for (int i = 0; i < widths.length; i++) {
      databaseTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    databaseTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    databaseTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 100, 600 };
    for (int i = 0; i < widths.length; i++) {
      threadsTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    threadsTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    threadsTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 80, 100, 80, 80, 80, 260 };
    for (int i = 0; i < widths.length; i++) {
      locksTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    locksTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    locksTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 100, 2000 };
    for (int i = 0; i < widths.length; i++) {
      managersTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    managersTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    managersTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 80, 80, 80, 80, 80, 260 };
    for (int i = 0; i < widths.length; i++) {
      replicationTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    replicationTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    replicationTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    DSUtils.installLocationTracking(this);
    networkSorter.setTable(networkTable);
    lockSorter.setTable(locksTable);
    databaseSorter.setTable(databaseTable);
    threadSorter.setTable(threadsTable);
    managerSorter.setTable(managersTable);
    replicationSorter.setTable(replicationTable);

    // The replication tab is removed when there is no connection or its Replication property is 0;
    // the null test comes first so isReplicationEnabled never gets null.
    if (connection == null || !isReplicationEnabled(connection)) {
      tabbedPane.remove(replicationScrollPane);
    }

    initializing = false;
  }

  /**
   * Stores the connection, fills the system-id combo when the server supports ids, then refreshes
   * and sets up the tables; the order matters because refresh reads the combo and initialize reads
   * the selection that refresh restores.
   */
  public SystemStatusDialog(Dialog frame, boolean modal, MessageHandler connection)
  {
    super(frame, true);

    // Assigned before refresh below, which sends on it.
    this.connection = connection;

    initComponents();

    pack();

    DSUtils.equalizeButtonWidths(new JButton[] {
        closeButton, disconnectButton, messageButton, refreshButton});

    DSOperator operator = DSOperator.instance;
    // Decides whether the system-id row is shown and whether refresh adds the selected id to its
    // request.
    hasSystemIds = DSOperator.supportsSystemIds(connection);
    if (!hasSystemIds) {
      systemIdPanel.setVisible(false);
    }
    else {
      try {
        // A CounterRecord is sent, and its responses are read as TransferRecord entries; any
        // exception goes to the catch, which only prints it and leaves the combo empty.
        CounterRecord record = new CounterRecord();
        this.connection.sendAndRemove(record, CounterRecord.SECOND_TYPE);
        ErrorDialogs.reportError(this, record);
        // Items are added in the order sortList produces with APClosure4.
        DSUtils.sortList(record.responses, new APClosure4(this));

        if (record.responses.size() > 0) {
          for (int i = 0; i < record.responses.size(); i++) {
            TransferRecord loader = (TransferRecord) record.responses.get(i);
            // Only routes of type 3 and 4 are offered; type 4 is preselected.
            if (loader.transferId > 0L && (loader.routeCode == 4 || loader.routeCode == 3)) {
              // Label example: transferId 12 with sourceAccount "main" gives "12 (main)"; the
              // item's value is the id that refresh later sends.
              ComboItem item = new ComboItem(loader.transferId + " (" + loader.sourceAccount + ")", loader.transferId);
              systemIdCombo.addItem(item);

              // The combo's default model selects the first item added; each route-4 item then
              // takes over, so the last route-4 entry wins, e.g. codes 3, 4, 4 select the third,
              // and codes 3, 3 keep the first.
              if (loader.routeCode == 4)
                systemIdCombo.setSelectedItem(item);
            }
          }
        }
      }
      catch (Exception x) {
        // The dialog still opens; with an empty combo, refresh gets a null item and its request
        // fails into refresh's own catch.
        ExceptionHandler.printException(x);
      }
    }

    refresh();

    exportTables();

    networkTable.getSelectionModel().addListSelectionListener(new APClosure5(this));

    initialize();

    networkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    int[] widths = new int[] { 40, 100, 100, 100, 150, 500 };
    for (int i = 0; i < widths.length; i++) {
      networkTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    networkTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    networkTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 100, 150, 100, 2000 };
    for (int i = 0; i < widths.length; i++) {
      databaseTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    databaseTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    databaseTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 100, 600 };
    for (int i = 0; i < widths.length; i++) {
      threadsTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    threadsTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    threadsTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 80, 100, 80, 80, 80, 260 };
    for (int i = 0; i < widths.length; i++) {
      locksTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    locksTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    locksTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));
    // Only this constructor installs ZeroBlankNumberRenderer for Long cells in the locks table.
    locksTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());

    widths = new int[] { 100, 2000 };
    for (int i = 0; i < widths.length; i++) {
      managersTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    managersTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    managersTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    widths = new int[] { 80, 80, 80, 80, 80, 260 };
    for (int i = 0; i < widths.length; i++) {
      replicationTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
    replicationTable.getTableHeader().setMaximumSize(new Dimension(32000, 16));
    replicationTable.getTableHeader().setPreferredSize(new Dimension(32000, 16));

    DSUtils.installLocationTracking(this);
    networkSorter.setTable(networkTable);
    lockSorter.setTable(locksTable);
    databaseSorter.setTable(databaseTable);
    threadSorter.setTable(threadsTable);
    managerSorter.setTable(managersTable);
    replicationSorter.setTable(replicationTable);

    // isReplicationEnabled unboxes the connection's Replication property, so that property must
    // hold an Integer here.
    if (!isReplicationEnabled(this.connection)) {
      tabbedPane.remove(replicationScrollPane);
    }

    initializing = false;
  }

  /**
   * Starts the thread that periodically refreshes the tables.
   */
  @Override
  public final void show()
  {
    // The thread is started before super.show() because the dialog is modal and show() blocks
    // until it closes; run() therefore first waits for the window to become visible.
    Thread t = new Thread(this);
    t.start();

    super.show();
  }

  /**
   * Waits up to 100 × 500 ms = 50 seconds for the dialog to appear, then queues APClosure through
   * DSUtils.runLater every 30 seconds while it stays visible. If it never appears in that time,
   * the while loop is skipped and the thread ends.
   */
  @Override
  public final void run()
  {
    // Wait for a while to make sure that the form has truly been shown.
    for (int i = 0; !isVisible() && i < 100; i++) {
      // Interrupts are ignored; the loop only checks visibility again.
      try { Thread.sleep(500); }
      catch (Exception x) {
      }
    }

    // isVisible is tested before each 30-second sleep, so one more APClosure may be queued after
    // the dialog hides; the thread ends at the next check.
    while (isVisible()) {
      try { Thread.sleep(30000); }
      catch (Exception x) {
      }
      // The work is queued through DSUtils.runLater, not done on this background thread.
      DSUtils.runLater(new APClosure(this));
    }
  }

  /**
   * Reads the connection's Replication property as an Integer; any nonzero value means enabled,
   * e.g. 1 or -1 gives true and 0 gives false.
   */
  private static boolean isReplicationEnabled(MessageHandler connection)
  {
    if (((Integer) connection.getProperties().get("Replication")).intValue() != 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Creates every widget and places four rows in the content pane's GridBagLayout: system id
   * (gridy 0), tabbed tables (1), speed and buffer fields (2), refresh and close buttons (3). Each
   * table gets its sorter as its model, with auto-resize off.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    java.awt.GridBagConstraints gridBagConstraints;

    systemIdPanel = new JPanel();
    systemIdLabel = new JLabel();
    systemIdCombo = new JComboBox();
    tabPanel = new JPanel();
    tabbedPane = new JTabbedPane();
    networkPanel = new JPanel();
    networkScrollPane = new JScrollPane();
    networkTable = new JTable();
    buttonPanel = new JPanel();
    messageButton = new IconButton();
    disconnectButton = new IconButton();
    databaseScrollPane = new JScrollPane();
    databaseTable = new JTable();
    threadsScrollPane = new JScrollPane();
    threadsTable = new JTable();
    locksScrollPane = new JScrollPane();
    locksTable = new JTable();
    managersScrollPane = new JScrollPane();
    managersTable = new JTable();
    replicationScrollPane = new JScrollPane();
    replicationTable = new JTable();
    speedPanel = new JPanel();
    inSpeedLabel = new JLabel();
    inSpeedField = new JTextField();
    outSpeedLabel = new JLabel();
    outSpeedField = new JTextField();
    cachedBuffersLabel = new JLabel();
    cachedBuffersField = new JTextField();
    bottomPanel = new JPanel();
    refreshButton = new IconButton();
    closeButton = new IconButton();

    getContentPane().setLayout(new GridBagLayout());

    setTitle(Messages.getString("systemstatus.title"));
    // The dialog is modal whichever constructor runs, which is why show() must start the timer
    // thread before calling super.show().
    setModal(true);
    addWindowListener(new APClosure6(this));

    systemIdPanel.setLayout(new GridBagLayout());

    systemIdLabel.setText(Messages.getString("systemstatus.systemid"));
    systemIdLabel.setLabelFor(systemIdCombo);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
    systemIdPanel.add(systemIdLabel, gridBagConstraints);

    systemIdCombo.setMinimumSize(new Dimension(160, 20));
    systemIdCombo.setPreferredSize(new Dimension(160, 20));
    // The listener is attached here, but the combo is only filled later in the constructor, while
    // initializing is still true.
    systemIdCombo.addActionListener(new APClosure7(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
    systemIdPanel.add(systemIdCombo, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(systemIdPanel, gridBagConstraints);

    tabPanel.setLayout(new GridBagLayout());

    tabPanel.setBorder(BorderFactory.createTitledBorder(""));
    tabbedPane.setMinimumSize(new Dimension(700, 280));
    tabbedPane.setName("");
    tabbedPane.setPreferredSize(new Dimension(700, 280));
    networkPanel.setLayout(new GridBagLayout());

    networkPanel.setMaximumSize(new Dimension(140, 37));
    networkPanel.setMinimumSize(new Dimension(575, 275));
    networkPanel.setPreferredSize(new Dimension(575, 275));
    networkScrollPane.setMaximumSize(new Dimension(65536, 65536));
    networkScrollPane.setMinimumSize(new Dimension(550, 200));
    networkScrollPane.setName("");
    networkScrollPane.setPreferredSize(new Dimension(550, 200));
    // The table shows the sorter, not networkTableModel; view rows must pass through
    // networkSorter.toModelIndex.
    networkTable.setModel(networkSorter);
    networkTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    networkScrollPane.setViewportView(networkTable);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    networkPanel.add(networkScrollPane, gridBagConstraints);

    buttonPanel.setLayout(new GridBagLayout());

    buttonPanel.setMaximumSize(new Dimension(140, 37));
    messageButton.setIcon(IconCatalog.buttonSendMsg);
    messageButton.setText(Messages.getString("systemstatus.message"));
    messageButton.setToolTipText("Send a Message");
    messageButton.addActionListener(new APClosure8(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(messageButton, gridBagConstraints);

    disconnectButton.setIcon(IconCatalog.buttonDisconnect);
    disconnectButton.setText(Messages.getString("systemstatus.disconnect"));
    disconnectButton.addActionListener(new APClosure9(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(disconnectButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    networkPanel.add(buttonPanel, gridBagConstraints);

    // The network tab holds the table and the message and disconnect buttons; the other tabs hold
    // only a scroll pane. Titles come from the ds/errmsg/OperatorMsg bundle, except Managers and
    // Replication Requests, which are literals.
    tabbedPane.addTab(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("systemstatus.networkconnections"), networkPanel);

    databaseScrollPane.setMinimumSize(new Dimension(240, 100));
    databaseScrollPane.setPreferredSize(new Dimension(240, 100));
    databaseTable.setModel(databaseSorter);
    databaseTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    databaseScrollPane.setViewportView(databaseTable);

    tabbedPane.addTab(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("systemstatus.databaseconnections"), databaseScrollPane);

    threadsScrollPane.setMaximumSize(new Dimension(480, 150));
    threadsScrollPane.setMinimumSize(new Dimension(480, 150));
    threadsScrollPane.setPreferredSize(new Dimension(480, 150));
    threadsTable.setModel(threadSorter);
    threadsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    threadsScrollPane.setViewportView(threadsTable);

    tabbedPane.addTab(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("systemstatus.threads"), threadsScrollPane);

    locksScrollPane.setMaximumSize(new Dimension(480, 150));
    locksScrollPane.setMinimumSize(new Dimension(480, 150));
    locksScrollPane.setPreferredSize(new Dimension(480, 150));
    locksTable.setModel(lockSorter);
    locksTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    locksScrollPane.setViewportView(locksTable);

    tabbedPane.addTab(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("systemstatus.locks"), locksScrollPane);

    managersScrollPane.setMaximumSize(new Dimension(480, 150));
    managersScrollPane.setMinimumSize(new Dimension(480, 150));
    managersScrollPane.setPreferredSize(new Dimension(480, 150));
    managersTable.setModel(managerSorter);
    managersTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    managersScrollPane.setViewportView(managersTable);

    tabbedPane.addTab("Managers", managersScrollPane);

    replicationScrollPane.setMaximumSize(new Dimension(480, 150));
    replicationScrollPane.setMinimumSize(new Dimension(480, 150));
    replicationScrollPane.setPreferredSize(new Dimension(480, 150));
    replicationTable.setModel(replicationSorter);
    replicationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    replicationScrollPane.setViewportView(replicationTable);

    // Added last; the constructors remove this scroll pane again when replication is off.
    tabbedPane.addTab("Replication Requests", replicationScrollPane);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    tabPanel.add(tabbedPane, gridBagConstraints);

    tabbedPane.getAccessibleContext().setAccessibleName("");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
    getContentPane().add(tabPanel, gridBagConstraints);

    speedPanel.setLayout(new GridBagLayout());

    speedPanel.setMaximumSize(new Dimension(140, 37));
    inSpeedLabel.setText(Messages.getString("systemstatus.inspeed"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    speedPanel.add(inSpeedLabel, gridBagConstraints);

    inSpeedField.setEditable(false);
    inSpeedField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Shows "0" until a refresh finds a response record with major 3.
    inSpeedField.setText("0");
    inSpeedField.setMinimumSize(new Dimension(90, 20));
    inSpeedField.setPreferredSize(new Dimension(90, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    speedPanel.add(inSpeedField, gridBagConstraints);

    outSpeedLabel.setText(Messages.getString("systemstatus.outspeed"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    speedPanel.add(outSpeedLabel, gridBagConstraints);

    outSpeedField.setEditable(false);
    outSpeedField.setHorizontalAlignment(SwingConstants.TRAILING);
    outSpeedField.setText("0");
    outSpeedField.setMinimumSize(new Dimension(90, 20));
    outSpeedField.setPreferredSize(new Dimension(90, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    speedPanel.add(outSpeedField, gridBagConstraints);

    cachedBuffersLabel.setText(Messages.getString("systemstatus.cachedbuffers"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    speedPanel.add(cachedBuffersLabel, gridBagConstraints);

    cachedBuffersField.setEditable(false);
    cachedBuffersField.setHorizontalAlignment(SwingConstants.TRAILING);
    cachedBuffersField.setText("0");
    cachedBuffersField.setMinimumSize(new Dimension(90, 20));
    cachedBuffersField.setPreferredSize(new Dimension(90, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    speedPanel.add(cachedBuffersField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(speedPanel, gridBagConstraints);

    bottomPanel.setMaximumSize(new Dimension(140, 37));
    refreshButton.setIcon(IconCatalog.buttonRefresh);
    refreshButton.setText(Messages.getString("button.refresh"));
    refreshButton.addActionListener(new APClosure10(this));

    // bottomPanel keeps JPanel's default FlowLayout, so refresh and close sit side by side.
    bottomPanel.add(refreshButton);
    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new APClosure2(this));

    bottomPanel.add(closeButton);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(bottomPanel, gridBagConstraints);

  }//GEN-END:initComponents

  /**
   * Window-event handler: hides, then disposes, without taking operationLock, unlike the Close
   * button in access$500.
   */
  static void access$000(SystemStatusDialog dialog, WindowEvent evt)
  {
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * Combo action handler: refreshes only after construction, when initializing is false, and does
   * not take operationLock.
   */
  static void access$100(SystemStatusDialog dialog, ActionEvent evt)
  {
    if (!dialog.initializing) {
      dialog.refresh();
    }
  }

  /**
   * Message action: opens SendMessageDialog modally; if its result is 1, sends a MessageRecord
   * with the entered text and one RecipientRecord for each selected network row, using that row's
   * buildTime as the connection id. Any other result sends nothing.
   */
  static void access$200(SystemStatusDialog dialog, ActionEvent evt)
  {
    try {
      dialog.operationLock.lock();
      SendMessageDialog messageDialog = new SendMessageDialog(dialog, true);
      // The close handler is registered around show(). Because the child dialog is modal, show()
      // returns only after it closes.
      dialog.addCloseHandler(messageDialog);
      // The close handler is added above, before show(), so it is already registered while the
      // child dialog is open.
      messageDialog.setLocation(DSUtils.getCenteredLocation(dialog, messageDialog));
      messageDialog.show();
      dialog.removeCloseHandler(messageDialog);
      if (messageDialog.result == 1) {
        MessageRecord record = new MessageRecord();
        record.text = messageDialog.message;
        int[] selectedRows = dialog.networkTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
          RecipientRecord recipient = new RecipientRecord();
          // The view row is mapped to a model row before getRecord; using the view index directly
          // would pick a different record once the table is sorted.
          recipient.connectionId = dialog.networkTableModel.getRecord(dialog.networkSorter.toModelIndex(selectedRows[i])).buildTime;
          record.requests.add(recipient);
        }
        try {
          // Failures are only printed; the dialog stays open and the lock is released in finally.
          dialog.connection.sendAndRemove(record, MessageRecord.SEND);
          ErrorDialogs.reportError(dialog, record);
        }
        catch (Exception x) {
          ExceptionHandler.printException(x);
        }
      }
    }
    catch (OperationLockedException x) {
      // Another action holds the lock, so this click is dropped.
      return;
    }
    finally {
      dialog.operationLock.unlock();
    }
  }

  /**
   * Disconnect action: only when the question returns option 0 does it send one DisconnectRecord,
   * with a ClientRecord for each selected network row carrying the same buildTime connection id
   * that messages use. Any other answer sends nothing.
   */
  static void access$300(SystemStatusDialog dialog, ActionEvent evt)
  {
    try {
      dialog.operationLock.lock();
      if (ErrorDialogs.showQuestion(dialog, Messages.getString("systemstatus.disconnect.user.question")) == 0) {
        DisconnectRecord record = new DisconnectRecord();
        int[] selectedRows = dialog.networkTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
          ClientRecord client = new ClientRecord();
          client.connectionId = dialog.networkTableModel.getRecord(dialog.networkSorter.toModelIndex(selectedRows[i])).buildTime;
          record.requests.add(client);
        }
        try {
          dialog.connection.sendAndRemove(record, DisconnectRecord.DISCONNECT);
          ErrorDialogs.reportError(dialog, record);
        }
        catch (Exception x) {
          ExceptionHandler.printException(x);
        }
      }
    }
    catch (OperationLockedException x) {
      return;
    }
    finally {
      dialog.operationLock.unlock();
    }
  }

  /**
   * Refresh button: runs the same refresh under operationLock so it can't overlap another button
   * action; refresh is also synchronized against other callers.
   */
  static void access$400(SystemStatusDialog dialog, ActionEvent evt)
  {
    try {
      dialog.operationLock.lock();
      dialog.refresh();
    }
    catch (OperationLockedException x) {
      return;
    }
    finally {
      dialog.operationLock.unlock();
    }
  }

  /**
   * Close button: hides and disposes under operationLock, so a click is ignored while another
   * button action is running.
   */
  static void access$500(SystemStatusDialog dialog, ActionEvent evt)
  {
    try {
      dialog.operationLock.lock();
      dialog.setVisible(false);
      dialog.dispose();
    }
    catch (OperationLockedException x) {
      return;
    }
    finally {
      dialog.operationLock.unlock();
    }
  }

  @Override
  public final String getDefaultTitle()
  {
    return HelpTopics.systemStatus;
  }

  /**
   * Enables message and disconnect only when a network row is selected and its record's major is
   * 50. With no selection, or any other major (for example 3), both are disabled.
   */
  public final void initialize()
  {
    int row = networkTable.getSelectedRow();
    if (row < 0) {
      disconnectButton.setEnabled(false);
      messageButton.setEnabled(false);
    }
    else {
      // Convert to a model index before reading the record; the selection is in view order.
      row = networkSorter.toModelIndex(row);
      TaggedRecord2 system = networkTableModel.getRecord(row);
      // Only connections of type 50 can be messaged or disconnected.
      switch (system.major) {
        case 50 : {
          disconnectButton.setEnabled(true);
          messageButton.setEnabled(true);
          break;
        }
        default : {
          disconnectButton.setEnabled(false);
          messageButton.setEnabled(false);
        }
      }
    }
  }

  /**
   * Adds a context menu to each table through HtmlExportUtils. tables and names are parallel
   * arrays, so index i pairs, for example, threadsTable with threads.txt; both must keep the same
   * length and order.
   */
  private void exportTables()
  {
    JTable[] tables = {databaseTable, networkTable, threadsTable, locksTable, managersTable, replicationTable};
    String[] names = {"database.txt", "network.txt",
                      "threads.txt", "locks.txt", "managers.txt", "replicationrequest.txt"};
    for (int i = 0; i < tables.length; i++) {
      HtmlExportUtils.addContextMenu(this, tables[i], names[i], null);
    }
  }

  /**
   * Sends one ValueRecord, carrying the selected system id when ids are supported, and gives its
   * responses to all six models. It then restores selections and updates the speed fields.
   * synchronized stops the timer path and the button calls from running refresh at the same time;
   * a failure before the setRows calls leaves the tables as they were.
   */
  public synchronized final void refresh()
  {
    ValueRecord request = new ValueRecord();

    try {
      if (hasSystemIds) {
        // With an empty combo the cast yields null, item.value throws, and the catch below prints
        // it, so nothing is sent.
        ComboItem item = (ComboItem) systemIdCombo.getSelectedItem();
        request.value = item.value;
      }

      connection.sendAndRemove(request, ValueRecord.DESCRIPTOR);
      ErrorDialogs.reportError(this, request);

      // Selections are saved as view row indices before setRows replaces the data. After a reload,
      // the same index can point to a different record, so the network table keeps connection ids.
      int[] databaseRows = databaseTable.getSelectedRows();
      long[] networkIds = selectedNetworkIds();
      int[] threadRows = threadsTable.getSelectedRows();
      int[] lockRows = locksTable.getSelectedRows();
      int[] managerRows = managersTable.getSelectedRows();
      int[] replicationRows = replicationTable.getSelectedRows();

      // All six models get the same response list; the lock model takes it through setItems
      // instead of setRows.
      databaseTableModel.setRows(request.responses);
      networkTableModel.setRows(request.responses);
      threadTableModel.setRows(request.responses);
      lockTableModel.setItems(request.responses);
      managerTableModel.setRows(request.responses);
      replicationTableModel.setRows(request.responses);

      // restoreSelection reselects only the saved view indices that still exist after the reload.
      restoreSelection(databaseTable, databaseRows);
      restoreNetworkSelection(networkIds);
      restoreSelection(threadsTable, threadRows);
      restoreSelection(locksTable, lockRows);
      restoreSelection(managersTable, managerRows);
      restoreSelection(replicationTable, replicationRows);

      // The record of type 3 carries the speed and buffer figures.
      for (TaggedRecord2 system : (ArrayList<TaggedRecord2>) request.responses) {
        // If several records have major 3, the last one wins; if none does, the fields keep their
        // earlier text. Example: buildTime 120, minor 5 and patch 7 show 120 buffers, in speed 5
        // and out speed 7.
        if (system.major == 3) {
          cachedBuffersField.setText("" + system.buildTime);
          inSpeedField.setText("" + system.minor);
          outSpeedField.setText("" + system.patch);
        }
      }
    }
    catch (Exception x) {
      ExceptionHandler.printException(x);
    }
  }

  /**
   * Returns the buildTime of each selected network row, read through the sorter so that it matches
   * the displayed record; the result is empty when nothing is selected.
   */
  private long[] selectedNetworkIds()
  {
    int[] rows = networkTable.getSelectedRows();
    long[] ids = new long[rows.length];
    for (int i = 0; i < rows.length; i++) {
      ids[i] = networkTableModel.getRecord(networkSorter.toModelIndex(rows[i])).buildTime;
    }
    return ids;
  }

  /**
   * In the reloaded data, reselects every view row whose buildTime is among the saved ids; ids
   * that no longer appear are dropped. Each row is checked against each id, e.g. saved {7} with
   * view rows holding 5, 7, 9 selects view row 1.
   */
  private void restoreNetworkSelection(long[] ids)
  {
    // Cleared first, because the old selection indices may now point at different connections.
    networkTable.getSelectionModel().clearSelection();
    for (int row = 0; row < networkTable.getRowCount(); row++) {
      long id = networkTableModel.getRecord(networkSorter.toModelIndex(row)).buildTime;
      for (int i = 0; i < ids.length; i++) {
        if (ids[i] == id) {
          networkTable.getSelectionModel().addSelectionInterval(row, row);
        }
      }
    }
  }

  /**
   * Reselects the saved view indices that are below the new row count and skips the rest. Example:
   * saved {2, 5} with 4 rows now selects only row 2, and an empty array leaves nothing selected.
   */
  private static void restoreSelection(JTable table, int[] rows)
  {
    table.getSelectionModel().clearSelection();
    for (int i = 0; i < rows.length; i++) {
      if (rows[i] < table.getRowCount()) {
        table.getSelectionModel().addSelectionInterval(rows[i], rows[i]);
      }
    }
  }


  private JLabel cachedBuffersLabel;
  private JScrollPane networkScrollPane;
  private JScrollPane locksScrollPane;
  private JButton disconnectButton;
  private JPanel bottomPanel;
  private JButton closeButton;
  private JComboBox systemIdCombo;
  private JPanel speedPanel;
  private JTextField outSpeedField;
  private JTable threadsTable;
  private JScrollPane threadsScrollPane;
  private JPanel systemIdPanel;
  private JButton messageButton;
  private JScrollPane replicationScrollPane;
  JTable networkTable;
  private JPanel networkPanel;
  private JLabel systemIdLabel;
  private JTextField cachedBuffersField;
  private JScrollPane managersScrollPane;
  private JButton refreshButton;
  private JTable locksTable;
  private JTable replicationTable;
  private JScrollPane databaseScrollPane;
  private JLabel outSpeedLabel;
  private JPanel buttonPanel;
  private JTable managersTable;
  private JTextField inSpeedField;
  private JLabel inSpeedLabel;
  private JPanel tabPanel;
  private JTabbedPane tabbedPane;
  private JTable databaseTable;
}
