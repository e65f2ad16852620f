/*
 * Shows a two-tab dialog for finding and editing storage quotas: the first tab lists customer
 * quotas and the second lists client quotas. Each tab's JTable displays its model through a
 * TableSorter. Find sends a CustomerQuotaMessage or ConfigMessage through the MessageHandler in
 * api, sorts the replies and loads them as rows. Edit opens a child quota dialog on the model's
 * selected items and, if that dialog saved, re-queries each record with one message per record to
 * refresh the shown fields. The select buttons write Boolean values into column 0, and the
 * constructors must build the components before the column-sizing helpers run.
 */
package app.operator.dialogs;

import wire.api.AccountRecord9;
import wire.api.AddressRecord;
import wire.api.ConfigMessage;
import wire.api.CustomerQuotaMessage;
import wire.api.ProfileRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpContext;
import ds.help.HelpTopics;
import app.operator.tables.ClientQuotaTableModel;
import app.operator.tables.StorageSize;
import app.operator.tables.StorageQuotaTableModel;
import ds.operator.trees.CustomerNode;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;

/**
 * Holds one model and sorter pair per tab; each static handler below receives the dialog as a
 * parameter and works only through its fields.
 */
public final class StorageQuotaDialog extends BaseDialog {

    /**
     * Holds the customer tab's rows; access$300 reads its selected items as ProfileRecord2
     * records.
     */
    ClientQuotaTableModel customerModel = new ClientQuotaTableModel();
    /**
     * Holds the client tab's rows; editSelectedClients reads its selected items as AccountRecord9
     * records.
     */
    StorageQuotaTableModel clientModel = new StorageQuotaTableModel();
    /**
     * initComponents makes each table display its sorter rather than its model, so every
     * setValueAt call from the select handlers goes through the sorter.
     */
    private TableSorter customerSorter = new TableSorter(customerModel);
    private TableSorter clientSorter = new TableSorter(clientModel);
    /**
     * Set only by the four-argument constructor; every search and edit handler sends through it,
     * so it must be assigned before any of them runs.
     */
    MessageHandler api;
    private JButton clientDeselectButton;
    /**
     * Both Edit buttons are handed to their table models as actionButton; the dialog itself only
     * disables them, at setup and after each search.
     */
    JButton clientEditButton;
    private JButton clientFindButton;
    private JButton clientSelectButton;
    private JButton clientSelectAllButton;
    private JButton clientUnselectAllButton;
    private JButton customerDeselectButton;
    JButton customerEditButton;
    private JButton customerFindButton;
    private JButton customerSelectButton;
    private JButton customerSelectAllButton;
    private JButton customerUnselectAllButton;
    private ButtonGroup buttonGroup;
    /**
     * Makes clientNoRadio and accountNoRadio mutually exclusive; accountNoRadio starts selected.
     */
    private ButtonGroup clientModeGroup;
    private JButton closeButton;
    private IconButton clientBrowseButton;
    private IconButton customerBrowseButton;
    private JPanel customerPanel;
    private JPanel customerSearchPanel;
    private JPanel clientSearchPanel;
    private JPanel clientPanel;
    private JPanel clientInputPanel;
    private JScrollPane customerScrollPane;
    private JScrollPane clientScrollPane;
    /**
     * Its text switches between the account-number and client-number prompts when the client radio
     * buttons change.
     */
    JLabel clientCriteriaLabel;
    private JLabel customerAccountLabel;
    /**
     * Selects which ConfigMessage field the client search fills and which selection dialog the
     * client browse button opens.
     */
    JRadioButton accountNoRadio;
    JRadioButton clientNoRadio;
    private MaxRestoreButton helpButton;
    private JTabbedPane tabbedPane;
    JTable clientTable;
    JTable customerTable;
    /**
     * Holds the client search text; it is trimmed before being sent and cleared whenever the
     * search mode changes.
     */
    JTextField clientInput;
    JTextField customerInput;

    /**
     * Returns the help topic for the current tab. The customer tab is added first, so index 0
     * gives the customer-quota topic and any other index gives the client-quota topic.
     */
    @Override
	public final String getDefaultTitle(){
        if (this.tabbedPane.getSelectedIndex() == 0){
            return HelpTopics.storageQuotasCustomerQuotaTab;
        }
        return HelpTopics.storageQuotasDsClientQuotaTab;
    }

    /**
     * Builds the same layout as the four-argument constructor but has no parent, leaves api null
     * and pre-fills nothing.
     */
    public StorageQuotaDialog() {
        initComponents();
        this.initialize();
        this.initClientTable();
        // Only the Edit, Find, Select All and Unselect All buttons of each tab share a width; the
        // Select and Deselect buttons keep their own sizes.
        DSUtils.equalizeButtonWidths(new JButton[]{this.customerEditButton, this.customerFindButton, this.customerSelectAllButton, this.customerUnselectAllButton});
        DSUtils.equalizeButtonWidths(new JButton[]{this.clientEditButton, this.clientFindButton, this.clientSelectAllButton, this.clientUnselectAllButton});

		// Seven entries, one per table column, handed to the export context menu; the same array
		// is used for both tables.
		int [] columnWidths = new int[] { 2, 2, 2, 4, 2, 4, 4 };
		HtmlExportUtils.addContextMenu(this, this.clientTable, "ClientQuota.txt", columnWidths);
		HtmlExportUtils.addContextMenu(this, this.customerTable, "CustomerQuota.txt", columnWidths);

		// Each table gets its own renderer instance for StorageSize cells.
		this.customerTable.setDefaultRenderer(StorageSize.class, new AJClosure(this));

		this.clientTable.setDefaultRenderer(StorageSize.class, new AJClosure12(this));

        // Add the listener to track the dialog location
        DSUtils.installLocationTracking( this);
    }

    /**
     * The customerNode argument is optional. When it is given, its accountId pre-fills both search
     * fields, but no search runs here, so both tables start empty until Find is pressed.
     */
    public StorageQuotaDialog(java.awt.Frame parent, boolean modal, MessageHandler api, CustomerNode customerNode) {
        super(parent, true);
        this.initComponents();
        // Assigned before the tables are set up so that any handler triggered later can send
        // through it.
        this.api = api;
        // With a null node both inputs stay empty.
        if (customerNode != null) {
            this.customerInput.setText(customerNode.accountId);
            this.clientInput.setText(customerNode.accountId);
        }
        // Must come after initComponents. setModel there creates the table columns, and without
        // those columns getColumn(0) in initialize would throw.
        this.initialize();
        this.initClientTable();
        // Only these four buttons per tab are given equal widths.
        DSUtils.equalizeButtonWidths(new JButton[]{this.customerEditButton, this.customerFindButton, this.customerSelectAllButton, this.customerUnselectAllButton});
        DSUtils.equalizeButtonWidths(new JButton[]{this.clientEditButton, this.clientFindButton, this.clientSelectAllButton, this.clientUnselectAllButton});

		int [] columnWidths = new int[] { 2, 2, 2, 4, 2, 4, 4 };
		HtmlExportUtils.addContextMenu(this, this.clientTable, "ClientQuota.txt", columnWidths);
		HtmlExportUtils.addContextMenu(this, this.customerTable, "CustomerQuota.txt", columnWidths);

		this.customerTable.setDefaultRenderer(StorageSize.class, new AJClosure20(this));

		this.clientTable.setDefaultRenderer(StorageSize.class, new AJClosure21(this));

        // Add the listener to track the dialog location
        DSUtils.installLocationTracking( this);
    }

    /**
    *  Initialize the customer table.
    */
    private void initialize() {
        // Column 0 is pinned at 20 px because its minimum and maximum are equal; the other columns
        // only get preferred widths. The seven widths add up to 560 px (20+135+90+75+95+75+70),
        // which fits the 585 px scroll pane.
        int [] columnWidths = new int[] { 20, 135, 90, 75, 95, 75, 70 };
        this.customerTable.getColumnModel().getColumn(0).setMaxWidth(columnWidths[0]);
        this.customerTable.getColumnModel().getColumn(0).setMinWidth(columnWidths[0]);
        // Assumes the model has exactly seven columns. With fewer, getColumn throws; with more,
        // the extra columns keep their default widths.
        for (int i=0; i < 7; i++) {
            this.customerTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        // Starts disabled; the model receives the button as actionButton at the end of this
        // method.
        this.customerEditButton.setEnabled(false);
        this.customerSorter.attachTo(this.customerTable);
        // Multiple-interval selection lets the Select and Deselect handlers act on several
        // separate highlighted ranges through isRowSelected.
        this.customerTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.customerModel.actionButton = this.customerEditButton;
    }

    /**
    *  Initialize the client table.
    */
    private void initClientTable() {
        // Uses the same widths and rules as the customer table: column 0 is fixed at 20 px, and
        // exactly seven columns are expected.
        int [] columnWidths = new int[] { 20, 135, 90, 75, 95, 75, 70 };
        this.clientTable.getColumnModel().getColumn(0).setMaxWidth(columnWidths[0]);
        this.clientTable.getColumnModel().getColumn(0).setMinWidth(columnWidths[0]);
        for (int i=0; i < 7; i++) {
            this.clientTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        this.clientEditButton.setEnabled(false);
        // The model receives the Edit button here, after the button has been disabled.
        this.clientModel.actionButton = this.clientEditButton;
        this.clientSorter.attachTo(this.clientTable);
        this.clientTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
    *  Called when the user wishes to edit the client storage settings.
    */
    final void editSelectedClients() {
        AccountRecord9 [] accounts = this.clientModel.getSelectedItems();
        if (accounts == null) return;
        EditClientQuotaDialog dialog = new EditClientQuotaDialog(this, true, this.api, accounts);
        // With one account the title is formatted with its accountName; with two or more a fixed
        // "selected" title is used.
        if (accounts.length == 1) {
            dialog.setTitle(ds.errmsg.Messages.getFormatted("editclientquota.title.one", accounts[0].accountName));
        }
        else {
            dialog.setTitle(ds.errmsg.Messages.getString("editclientquota.title.selected"));
        }
        dialog.setLocationRelativeTo(this);
        // The close handler is registered only while the child dialog is shown and is removed as
        // soon as show returns.
        this.addCloseHandler(dialog);
        dialog.show();
        this.removeCloseHandler(dialog);
        // Reading saved right after show depends on show blocking until the edit dialog is closed.
        if (dialog.saved) {
            // A single ConfigMessage is reused for every account. Only sequence changes per
            // account, and responses is cleared each time so that a reply for one account is never
            // read for the next.
            ConfigMessage msg = new ConfigMessage();
            msg.enabled = true;
            for (int i=0; i < accounts.length; i++) {
                msg.sequence = accounts[i].accountId;
                msg.responses.clear();
                try {
                    // A failed send is printed and the loop goes on; with no responses that
                    // account keeps its old values. For example, with three accounts where the
                    // second send fails, only the first and third get a new lastSeen.
                    this.api.sendAndRemove(msg, ConfigMessage.TYPE_BINARY);
                }
                catch (Exception e) {
                    ds.errmsg.ExceptionHandler.printException(e);
                }
                if (msg.responses.size() > 0) {
                    AccountRecord9 account = (AccountRecord9) msg.responses.get(0);
                    // Only lastSeen is copied from the first reply into the row object the table
                    // already holds.
                    accounts[i].lastSeen = account.lastSeen;
                }
            }
            // One table refresh after all accounts have been re-queried, rather than one per
            // account.
            this.clientModel.fireTableDataChanged();
        }
    }

    /**
    *  Creates the dialogs content.
    */
    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.clientModeGroup = new ButtonGroup();
        this.tabbedPane = new JTabbedPane();
        this.customerPanel = new JPanel();
        this.customerScrollPane = new JScrollPane();
        this.customerTable = new JTable();
        this.customerSearchPanel = new JPanel();
        this.customerBrowseButton = new IconButton();
        this.customerAccountLabel = new JLabel();
        this.customerInput = new JTextField();
        this.customerEditButton = new IconButton();
        this.customerFindButton = new IconButton();
        this.customerSelectAllButton = new IconButton();
        this.customerUnselectAllButton = new IconButton();
        this.customerDeselectButton = new IconButton();
        this.customerSelectButton = new IconButton();
        this.clientPanel = new JPanel();
        this.clientScrollPane = new JScrollPane();
        this.clientTable = new JTable();
        this.clientSearchPanel = new JPanel();
        this.clientNoRadio = new JRadioButton();
        this.accountNoRadio = new JRadioButton();
        this.clientInputPanel = new JPanel();
        this.clientCriteriaLabel = new JLabel();
        this.clientInput = new JTextField();
        this.clientBrowseButton = new IconButton();
        this.clientFindButton = new IconButton();
        this.clientEditButton = new IconButton();
        this.clientSelectAllButton = new IconButton();
        this.clientUnselectAllButton = new IconButton();
        this.clientSelectButton = new IconButton();
        this.clientDeselectButton = new IconButton();
        this.closeButton = new IconButton();
        this.helpButton = new MaxRestoreButton();

        this.setTitle(ds.errmsg.Messages.getString("storagequota.title"));
        this.addWindowListener(new AJClosure24(this));

        // The content pane puts the tabs in row 0 and the help and close buttons in row 1.
        this.getContentPane().setLayout(new GridBagLayout());

        this.tabbedPane.addChangeListener(new AJClosure25(this));

        this.customerPanel.setLayout(new GridBagLayout());

        // Minimum and preferred size are both 585 by 250, so pack sizes the tab around this area
        // whatever the rows contain.
        this.customerScrollPane.setMinimumSize(new Dimension(585, 250));
        this.customerScrollPane.setPreferredSize(new Dimension(585, 250));
        // setModel builds the columns from the sorter, and initialize later sizes those columns.
        this.customerTable.setModel(this.customerSorter);
        // With auto-resize off, the column widths set in initialize are kept, and the scroll pane
        // scrolls horizontally if the columns grow wider than the view.
        this.customerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.customerScrollPane.setViewportView(this.customerTable);

        // No gridx or gridy is set, so the table is placed first, at column 0 row 0, and spans
        // rows 0 to 5. The buttons sit in column 1 in rows 0 to 4, and row 6 holds the search
        // panel and Find.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridheight = 6;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        this.customerPanel.add(this.customerScrollPane, gridBagConstraints1);

        this.customerSearchPanel.setBorder(BorderFactory.createTitledBorder(ds.errmsg.Messages.getString("select.by")));
        this.customerSearchPanel.setLayout(new GridBagLayout());

        this.customerBrowseButton.setText("...");
        this.customerBrowseButton.setTextVisible(false);
        this.customerBrowseButton.setMinimumSize(new Dimension(30, 21));
        this.customerBrowseButton.setPreferredSize(new Dimension(30, 21));
        this.customerBrowseButton.addActionListener(new AJClosure26(this));

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
        this.customerSearchPanel.add(this.customerBrowseButton, gridBagConstraints3);

        // Links the label to the input so that activating the label's mnemonic moves focus to the
        // field.
        this.customerAccountLabel.setLabelFor(this.customerInput);
        this.customerAccountLabel.setText(ds.errmsg.Messages.getString("storagequota.accountno.n"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 4, 0, 4);
        this.customerSearchPanel.add(this.customerAccountLabel, gridBagConstraints4);

        this.customerInput.setMinimumSize(new Dimension(190, 21));
        this.customerInput.setPreferredSize(new Dimension(190, 21));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
        this.customerSearchPanel.add(this.customerInput, gridBagConstraints5);

        // Puts the search panel in row 6, below the six rows the table spans.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 6;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        this.customerPanel.add(this.customerSearchPanel, gridBagConstraints6);

        this.customerEditButton.setIcon(ds.pictures.IconCatalog.buttonModify);
        this.customerEditButton.setText(ds.errmsg.Messages.getString("button.edit"));
        this.customerEditButton.setMargin(new Insets(2, 5, 2, 5));
        this.customerEditButton.addActionListener(new AJClosure2(this));

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(10, 5, 5, 5);
        this.customerPanel.add(this.customerEditButton, gridBagConstraints9);

        this.customerFindButton.setIcon(ds.pictures.IconCatalog.buttonFind);
        this.customerFindButton.setText(ds.errmsg.Messages.getString("button.find"));
        this.customerFindButton.setMargin(new Insets(2, 5, 2, 5));
        this.customerFindButton.addActionListener(new AJClosure3(this));

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 6;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.NORTH;
        gridBagConstraints11.insets = new Insets(15, 5, 5, 5);
        // Find shares row 6 with the search panel, anchored to the top of that row.
        this.customerPanel.add(this.customerFindButton, gridBagConstraints11);

        this.customerSelectAllButton.setIcon(ds.pictures.IconCatalog.buttonSelectAll);
        this.customerSelectAllButton.setText(ds.errmsg.Messages.getString("button.selectall"));
        this.customerSelectAllButton.setMargin(new Insets(2, 5, 2, 5));
        this.customerSelectAllButton.addActionListener(new AJClosure4(this));

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        this.customerPanel.add(this.customerSelectAllButton, gridBagConstraints13);

        this.customerUnselectAllButton.setIcon(ds.pictures.IconCatalog.buttonUnselectAll);
        this.customerUnselectAllButton.setText(ds.errmsg.Messages.getString("button.unselectall"));
        this.customerUnselectAllButton.setMargin(new Insets(2, 5, 2, 5));
        this.customerUnselectAllButton.addActionListener(new AJClosure5(this));

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        this.customerPanel.add(this.customerUnselectAllButton, gridBagConstraints14);

        this.customerDeselectButton.setIcon(ds.pictures.IconCatalog.buttonModify);
        this.customerDeselectButton.setText(ds.errmsg.Messages.getString("button.deselect"));
        this.customerDeselectButton.setMargin(new Insets(2, 5, 2, 5));
        this.customerDeselectButton.addActionListener(new AJClosure6(this));

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.insets = new Insets(10, 5, 5, 5);
        this.customerPanel.add(this.customerDeselectButton, gridBagConstraints22);

        this.customerSelectButton.setIcon(ds.pictures.IconCatalog.buttonModify);
        this.customerSelectButton.setText(ds.errmsg.Messages.getString("button.select"));
        this.customerSelectButton.setMargin(new Insets(2, 5, 2, 5));
        this.customerSelectButton.addActionListener(new AJClosure7(this));

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.insets = new Insets(10, 5, 5, 5);
        // Column 1 from top to bottom: Select (row 0), Deselect (1), Edit (2), Select All (3),
        // Unselect All (4).
        this.customerPanel.add(this.customerSelectButton, gridBagConstraints23);

        // Added first, so this is tab index 0, the case getDefaultTitle checks.
        this.tabbedPane.addTab(ds.errmsg.Messages.getString("storagequota.customer.title"), this.customerPanel);

        this.clientPanel.setLayout(new GridBagLayout());

        this.clientScrollPane.setMinimumSize(new Dimension(585, 250));
        this.clientScrollPane.setPreferredSize(new Dimension(585, 250));
        this.clientTable.setModel(this.clientSorter);
        this.clientTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Only the client table has a mouse listener, so double-click editing works on the client
        // tab alone.
        this.clientTable.addMouseListener(new AJClosure8(this));

        this.clientScrollPane.setViewportView(this.clientTable);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridheight = 6;
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientScrollPane, gridBagConstraints20);

        this.clientSearchPanel.setBorder(BorderFactory.createTitledBorder(ds.errmsg.Messages.getFormatted("select.by", new Object [] { new String("0"), Long.valueOf(0L) } )));
        this.clientSearchPanel.setLayout(new GridBagLayout());

        // Both radio buttons go into clientModeGroup, so selecting one clears the other.
        this.clientModeGroup.add(this.clientNoRadio);
        this.clientNoRadio.setText(ds.errmsg.Messages.getString("storagequota.clientno"));
        this.clientNoRadio.addActionListener(new AJClosure9(this));

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new Insets(0, 0, 0, 30);
        this.clientSearchPanel.add(this.clientNoRadio, gridBagConstraints16);

        this.clientModeGroup.add(this.accountNoRadio);
        // Account-number mode is the default. This matches the initial label text and makes the
        // client search fill realm until the user switches modes.
        this.accountNoRadio.setSelected(true);
        this.accountNoRadio.setText(ds.errmsg.Messages.getString("storagequota.accountno"));
        this.accountNoRadio.addActionListener(new AJClosure10(this));

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(0, 10, 0, 0);
        this.clientSearchPanel.add(this.accountNoRadio, gridBagConstraints17);

        this.clientInputPanel.setLayout(new GridBagLayout());

        // After the label text changes, the mode handlers call applyMnemonic again.
        this.clientCriteriaLabel.setDisplayedMnemonic('n');
        this.clientCriteriaLabel.setLabelFor(this.clientInput);
        this.clientCriteriaLabel.setText(ds.errmsg.Messages.getString("storagequota.accountno.n"));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        this.clientInputPanel.add(this.clientCriteriaLabel, gridBagConstraints18);

        this.clientInput.setMinimumSize(new Dimension(115, 21));
        this.clientInput.setPreferredSize(new Dimension(115, 21));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new Insets(0, 5, 0, 0);
        this.clientInputPanel.add(this.clientInput, gridBagConstraints19);

        this.clientBrowseButton.setText("...");
        this.clientBrowseButton.setTextVisible(false);
        this.clientBrowseButton.setMinimumSize(new Dimension(30, 21));
        this.clientBrowseButton.setPreferredSize(new Dimension(30, 21));
        this.clientBrowseButton.addActionListener(new AJClosure11(this));

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 2;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.insets = new Insets(2, 2, 2, 2);
        this.clientInputPanel.add(this.clientBrowseButton, gridBagConstraints21);

        // The input row goes in row 1 and spans both radio columns beneath the radio buttons.
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.gridwidth = 2;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new Insets(0, 10, 0, 10);
        this.clientSearchPanel.add(this.clientInputPanel, gridBagConstraints15);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 6;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientSearchPanel, gridBagConstraints8);

        this.clientFindButton.setIcon(ds.pictures.IconCatalog.buttonFind);
        this.clientFindButton.setText(ds.errmsg.Messages.getString("button.find"));
        this.clientFindButton.setMargin(new Insets(2, 5, 2, 5));
        this.clientFindButton.addActionListener(new AJClosure13(this));

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 6;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = GridBagConstraints.NORTH;
        gridBagConstraints31.insets = new Insets(15, 5, 5, 5);
        this.clientPanel.add(this.clientFindButton, gridBagConstraints31);

        this.clientEditButton.setIcon(ds.pictures.IconCatalog.buttonModify);
        this.clientEditButton.setText(ds.errmsg.Messages.getString("button.edit"));
        this.clientEditButton.setMargin(new Insets(2, 5, 2, 5));
        this.clientEditButton.addActionListener(new AJClosure14(this));

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 1;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.insets = new Insets(10, 5, 5, 5);
        this.clientPanel.add(this.clientEditButton, gridBagConstraints24);

        this.clientSelectAllButton.setIcon(ds.pictures.IconCatalog.buttonSelectAll);
        this.clientSelectAllButton.setText(ds.errmsg.Messages.getString("button.selectall"));
        this.clientSelectAllButton.setMargin(new Insets(2, 5, 2, 5));
        this.clientSelectAllButton.addActionListener(new AJClosure15(this));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientSelectAllButton, gridBagConstraints2);

        this.clientUnselectAllButton.setIcon(ds.pictures.IconCatalog.buttonUnselectAll);
        this.clientUnselectAllButton.setText(ds.errmsg.Messages.getString("button.unselectall"));
        this.clientUnselectAllButton.setMargin(new Insets(2, 5, 2, 5));
        this.clientUnselectAllButton.addActionListener(new AJClosure16(this));

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 4;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientUnselectAllButton, gridBagConstraints25);

        this.clientSelectButton.setIcon(ds.pictures.IconCatalog.buttonSelectAll);
        this.clientSelectButton.setText(ds.errmsg.Messages.getString("button.select"));
        this.clientSelectButton.setMargin(new Insets(2, 5, 2, 5));
        this.clientSelectButton.addActionListener(new AJClosure17(this));

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientSelectButton, gridBagConstraints7);

        this.clientDeselectButton.setIcon(ds.pictures.IconCatalog.buttonSelectAll);
        this.clientDeselectButton.setText(ds.errmsg.Messages.getString("button.deselect"));
        this.clientDeselectButton.setMargin(new Insets(2, 5, 2, 5));
        this.clientDeselectButton.addActionListener(new AJClosure18(this));

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        this.clientPanel.add(this.clientDeselectButton, gridBagConstraints10);

        // Added second, so this is tab index 1.
        this.tabbedPane.addTab(ds.errmsg.Messages.getString("storagequota.client.title"), this.clientPanel);

        // The tabs span three columns in row 0. Row 1 holds help at column 0 (bottom left) and
        // close at column 2 (right); column 1 of that row stays empty.
        GridBagConstraints gridBagConstraints1a = new GridBagConstraints();
        gridBagConstraints1a.gridx = 0;
        gridBagConstraints1a.gridy = 0;
        gridBagConstraints1a.gridwidth = 3;
        gridBagConstraints1a.fill = GridBagConstraints.BOTH;
        gridBagConstraints1a.weightx = 1.0;
        gridBagConstraints1a.weighty = 1.0;
        gridBagConstraints1a.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(this.tabbedPane, gridBagConstraints1a);

        this.closeButton.setIcon(ds.pictures.IconCatalog.buttonCancelAlt);
        this.closeButton.setText(ds.errmsg.Messages.getString("button.close"));
        this.closeButton.addActionListener(new AJClosure19(this));

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 20);
        this.getContentPane().add(this.closeButton, gridBagConstraints12);

        GridBagConstraints gridBagConstraints31a = new GridBagConstraints();
        gridBagConstraints31a.gridx = 0;
        gridBagConstraints31a.gridy = 1;
        gridBagConstraints31a.anchor = GridBagConstraints.SOUTHWEST;
        this.getContentPane().add(this.helpButton, gridBagConstraints31a);

        // Sizes the dialog from preferred sizes. Column widths set later in initialize do not
        // change it, because the scroll panes have fixed sizes.
        this.pack();
    }

    /**
    *  Window closing: hide and release the dialog.
    */
    static void access$000(StorageQuotaDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
    *  Tab change: update the context help for the selected tab.
    */
    static void access$100(StorageQuotaDialog dialog, ChangeEvent event) {
        HelpContext.update(dialog);
    }

    /**
    *  Lets the user pick the customer account to search for.
    */
    static void access$200(StorageQuotaDialog dialog, ActionEvent event) {
        // The centered location is computed before show, from the sizes of both dialogs.
        AbstractSelectionDialog selectionDialog = new SelectionDialog(dialog, true, dialog.api);
        dialog.addCloseHandler(selectionDialog);
        selectionDialog.setLocation(DSUtils.getCenteredLocation(dialog, selectionDialog));
        selectionDialog.show();
        dialog.removeCloseHandler(selectionDialog);
        if (selectionDialog.getMode() != 0) {
            AddressRecord selection = selectionDialog.getSelection();
            dialog.customerInput.setText("");
            if (selection == null || selectionDialog.getMode() == 0) {
                return;
            }
            dialog.customerInput.setText(selection.lastName);
        }
    }

    /**
    *  Edits the quota of the selected customers.
    */
    static void access$300(StorageQuotaDialog dialog, ActionEvent event) {
        // Mirrors editSelectedClients for customers. A null selection opens nothing; a single
        // record uses its title in the dialog caption, and two or more use the fixed "selected"
        // caption.
        ProfileRecord2 [] records = dialog.customerModel.getSelectedItems();
        if (records != null) {
            EditCustomerQuotaDialog editDialog = new EditCustomerQuotaDialog(dialog, true, dialog.api, records);
            if (records.length == 1) {
                editDialog.setTitle(ds.errmsg.Messages.getFormatted("editcustomerquota.title.one", records[0].title));
            }
            else {
                editDialog.setTitle(ds.errmsg.Messages.getString("editcustomerquota.title.selected"));
            }
            editDialog.setLocationRelativeTo(dialog);
            dialog.addCloseHandler(editDialog);
            // The saved check below depends on show blocking until the edit dialog closes.
            editDialog.show();
            dialog.removeCloseHandler(editDialog);
            if (editDialog.saved) {
                // Reload the quota of each edited customer
                CustomerQuotaMessage msg = new CustomerQuotaMessage();
                msg.enabled = true;
                for (int i=0; i < records.length; i++) {
                    // Each record is looked up by its id. Clearing responses first keeps a
                    // previous record's reply from being read, and a failed send leaves that
                    // record's quotaBytes unchanged.
                    msg.sequence = records[i].id;
                    msg.responses.clear();
                    try {
                        dialog.api.sendAndRemove(msg, CustomerQuotaMessage.TYPE_BINARY);
                    }
                    catch (Exception e) {
                        ds.errmsg.ExceptionHandler.printException(e);
                    }
                    if (msg.responses.size() > 0) {
                        // Only quotaBytes is copied from the first reply into the existing row
                        // object.
                        records[i].quotaBytes = ((ProfileRecord2) msg.responses.get(0)).quotaBytes;
                    }
                }
                // One table refresh after the loop covers every edited record.
                dialog.customerModel.fireTableDataChanged();
            }
        }
    }

    /**
    *  Searches the customer quotas for the entered account number.
    */
    static void access$400(StorageQuotaDialog dialog, ActionEvent event) {
        // Searches by the trimmed customer input, so leading and trailing spaces never reach the
        // request.
        try {
            CustomerQuotaMessage msg = new CustomerQuotaMessage();
            msg.accountNo = dialog.customerInput.getText().trim();
            msg.enabled = true;
            dialog.api.sendAndRemove(msg, CustomerQuotaMessage.TYPE_SEARCH);
            // Any error the reply carries is shown to the user. The rows below are loaded whatever
            // reportError returns.
            ds.errmsg.ErrorDialogs.reportError(dialog, msg);
            // The replies are sorted before they become rows, so the initial row order comes from
            // this comparator.
            DSUtils.sort(msg.responses, new AJClosure22(dialog));
            dialog.customerModel.setRows(msg.responses);
            // The Edit button starts disabled for each new result set.
            dialog.customerEditButton.setEnabled(false);
        }
        catch (Exception e) {
            ds.errmsg.ExceptionHandler.printException(e);
        }
    }

    /**
     * Writes TRUE into column 0 of every row the table currently shows, then refreshes once after
     * the loop.
     */
    static void access$500(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.TRUE;
        for (int i=0; i < dialog.customerTable.getRowCount(); i++) {
            dialog.customerTable.setValueAt(value, i, 0);
        }
        dialog.customerModel.fireTableDataChanged();
    }

    /**
     * Writes FALSE into column 0 of every row the table currently shows.
     */
    static void access$600(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.FALSE;
        for (int i=0; i < dialog.customerTable.getRowCount(); i++) {
            dialog.customerTable.setValueAt(value, i, 0);
        }
        dialog.customerModel.fireTableDataChanged();
    }

    /**
     * Clears column 0 only for highlighted rows. For example, with rows 1 and 3 highlighted out of
     * five, only those two become FALSE and the others keep their values.
     */
    static void access$700(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.FALSE;
        for (int i=0; i < dialog.customerTable.getRowCount(); i++) {
            if (dialog.customerTable.isRowSelected(i)) {
                dialog.customerTable.setValueAt(value, i, 0);
            }
        }
        dialog.customerModel.fireTableDataChanged();
    }

    /**
     * Sets column 0 to TRUE only for rows that are highlighted in the table; all other rows keep
     * their values.
     */
    static void access$800(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.TRUE;
        for (int i=0; i < dialog.customerTable.getRowCount(); i++) {
            if (dialog.customerTable.isRowSelected(i)) {
                dialog.customerTable.setValueAt(value, i, 0);
            }
        }
        dialog.customerModel.fireTableDataChanged();
    }

    /**
    *  Double click with the left mouse button edits the selected clients.
    */
    static void access$900(StorageQuotaDialog dialog, MouseEvent event) {
        if (event.getClickCount() == 2 && (event.getModifiers() & 0x10) != 0) {
            dialog.editSelectedClients();
        }
    }

    /**
     * Switches the prompt to client number and reapplies the mnemonic for the new text. The input
     * is cleared so that an account number typed earlier is not sent as a client number.
     */
    static void access$1000(StorageQuotaDialog dialog, ActionEvent event) {
        dialog.clientCriteriaLabel.setText(ds.errmsg.Messages.getString("storagequota.clientno.n"));
        HtmlExportUtils.applyMnemonic(dialog.clientCriteriaLabel);
        dialog.clientInput.setText("");
    }

    /**
     * Switches the prompt back to account number, reapplies the mnemonic and clears the input for
     * the same reason.
     */
    static void access$1100(StorageQuotaDialog dialog, ActionEvent event) {
        dialog.clientCriteriaLabel.setText(ds.errmsg.Messages.getString("storagequota.accountno.n"));
        HtmlExportUtils.applyMnemonic(dialog.clientCriteriaLabel);
        dialog.clientInput.setText("");
    }

    /**
    *  Lets the user pick the client or account to search for, depending on the search mode.
    */
    static void access$1200(StorageQuotaDialog dialog, ActionEvent event) {
        AbstractSelectionDialog selectionDialog;
        if (dialog.clientNoRadio.isSelected()) {
            selectionDialog = new ClientSelectDialog(dialog, true, dialog.api);
        }
        else {
            selectionDialog = new SelectionDialog(dialog, true, dialog.api);
        }
        dialog.addCloseHandler(selectionDialog);
        selectionDialog.setLocation(DSUtils.getCenteredLocation(dialog, selectionDialog));
        selectionDialog.show();
        dialog.removeCloseHandler(selectionDialog);
        // When getMode returns 0 the input is kept. Otherwise it is cleared, and a null selection
        // leaves it empty.
        if (selectionDialog.getMode() != 0) {
            AddressRecord selection = selectionDialog.getSelection();
            dialog.clientInput.setText("");
            if (selection == null || selectionDialog.getMode() == 0) {
                return;
            }
            if (dialog.clientNoRadio.isSelected()) {
                // In client-number mode the selection's country field fills the input; in account
                // mode its lastName does.
                dialog.clientInput.setText(selection.country);
                return;
            }
            dialog.clientInput.setText(selection.lastName);
        }
    }

    /**
    *  Searches the client quotas by account or client number.
    */
    static void access$1300(StorageQuotaDialog dialog, ActionEvent event) {
        try {
            ConfigMessage msg = new ConfigMessage();
            if (dialog.accountNoRadio.isSelected()) {
                msg.realm = dialog.clientInput.getText().trim();
            }
            else {
                msg.serverName = dialog.clientInput.getText().trim();
            }
            msg.enabled = true;
            dialog.api.sendAndRemove(msg, ConfigMessage.TYPE_SECURE);
            // Rows are replaced only when reportError returns 0; on any other value the previous
            // rows stay.
            if (0 == ds.errmsg.ErrorDialogs.reportError(dialog, msg)) {
                DSUtils.sort(msg.responses, new AJClosure23(dialog));
                // Unlike the customer model, the client model also receives the dialog and api
                // along with the rows.
                dialog.clientModel.setRows(dialog, msg.responses, dialog.api);
            }
            // Runs whether or not rows were replaced, so Edit is disabled after every search that
            // does not throw.
            dialog.clientEditButton.setEnabled(false);
        }
        catch (Exception e) {
            ds.errmsg.ExceptionHandler.printException(e);
        }
    }

    /**
     * Same path as a double-click on the client table.
     */
    static void access$1400(StorageQuotaDialog dialog, ActionEvent event) {
        dialog.editSelectedClients();
    }

    /**
     * Writes TRUE into column 0 of every visible client row, then refreshes once.
     */
    static void access$1500(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.TRUE;
        for (int i=0; i < dialog.clientTable.getRowCount(); i++) {
            dialog.clientTable.setValueAt(value, i, 0);
        }
        dialog.clientModel.fireTableDataChanged();
    }

    /**
     * Writes FALSE into column 0 of every visible client row.
     */
    static void access$1600(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.FALSE;
        for (int i=0; i < dialog.clientTable.getRowCount(); i++) {
            dialog.clientTable.setValueAt(value, i, 0);
        }
        dialog.clientModel.fireTableDataChanged();
    }

    /**
     * Sets column 0 to TRUE only for highlighted client rows.
     */
    static void access$1700(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.TRUE;
        for (int i=0; i < dialog.clientTable.getRowCount(); i++) {
            if (dialog.clientTable.isRowSelected(i)) {
                dialog.clientTable.setValueAt(value, i, 0);
            }
        }
        dialog.clientModel.fireTableDataChanged();
    }

    /**
     * Sets column 0 to FALSE only for highlighted client rows.
     */
    static void access$1800(StorageQuotaDialog dialog, ActionEvent event) {
        Boolean value = Boolean.FALSE;
        for (int i=0; i < dialog.clientTable.getRowCount(); i++) {
            if (dialog.clientTable.isRowSelected(i)) {
                dialog.clientTable.setValueAt(value, i, 0);
            }
        }
        dialog.clientModel.fireTableDataChanged();
    }

    /**
     * Close button: hides and then disposes, the same as the window-closing handler; the event is
     * not read.
     */
    static void access$1900(StorageQuotaDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

}
