/*
 * Runs a modal Swing dialog for configuring delta chains: a sortable chain list on the left and,
 * for the selected chain, its sources, assigned customers and directly assigned clients on the
 * right, with a default chain length field at the bottom. Every list is filled by sending a
 * request record through the MessageHandler with sendAndRemove and handing the record's responses
 * to a table model wrapped by a TableSorter, so view rows are always mapped to model rows before a
 * record is read. reloadChains drives the refresh: it reselects a chain and calls initialize,
 * which sets the buttons and then calls reloadDetails, reloadCustomers and reloadClients. The
 * static handlers open child dialogs or send delete and update requests, then reload the affected
 * list, and each request sent here shows the glass pane and hides it again in a finally block.
 */
package ds.operator.dialogs.deltachain;

import wire.api.CustomerRecord;
import wire.api.RouteEntry;
import wire.api.RouteUpdate;
import wire.api.SessionClose;
import wire.api.SessionMessage;
import wire.api.StringRecord;
import wire.api.TagRecord;
import wire.api.TripleLongRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * This class implements the configuration dialog for delta chains.
 */
@SuppressWarnings("serial")
public final class DeltaChainDialog2 extends BaseDialog {

    /**
     * Holds the chain rows as StringRecord values whose counter identifies a chain and whose text
     * names it; chainTable shows chainSorter, so a selected view row goes through
     * chainSorter.toModelIndex before chainModel.getRow.
     */
    DeltaChainConfigTableModel chainModel = new DeltaChainConfigTableModel();
    TableSorter chainSorter = new TableSorter(chainModel);

    /**
     * Source rows are TripleLongRecord values: minValue is used to find a row again after a
     * reload, midValue is matched against the type ids in DeltaChainSourceTable.sourceTypes, and
     * all three values are handed to the edit dialog.
     */
    DeltaChainSourceTable detailModel = new DeltaChainSourceTable();
    TableSorter detailSorter = new TableSorter(detailModel);

    /**
     * Customer rows of the selected chain; access$1000 reads them through getCustomer, not getRow,
     * when it builds the removal request.
     */
    DeltaChainCustomerTableModel customerModel = new DeltaChainCustomerTableModel();
    TableSorter customerSorter = new TableSorter(customerModel);

    /**
     * Client rows of the selected chain as TagRecord values, read back by access$1200 to build the
     * removal request.
     */
    DeltaChainTableModel clientModel = new DeltaChainTableModel();
    TableSorter clientSorter = new TableSorter(clientModel);

    /**
     * Sends every request of the dialog; it is assigned in the constructor after pack and must be
     * set before the constructor's call to reloadChains.
     */
    MessageHandler api;
    private StringRecord currentChain = null;
    /**
     * Counter of the chain to select again once reloadChains has replaced the rows; when no row
     * carries this counter, view row 0 is selected instead.
     */
    private long lastSelectedId = 0;

    /**
     * Default length last reported by the server or applied through access$1400; access$1300
     * compares the spinner with it to decide whether the apply button is enabled. The starting
     * value 9 lies inside the spinner range of 3 to 99 set in the constructor.
     */
    long chainLength = 9;   // current default length

    private JButton closeButton;
    private JButton clientDeleteButton;
    private JButton scheduleDeleteButton;
    private JButton customerDeleteButton;
    private JButton detailDeleteButton;
    private JButton scheduleModifyButton;
    JButton defaultModifyButton;
    private JButton detailModifyButton;
    private JButton clientAssignButton;
    private JButton scheduleNewButton;
    private JButton customerAssignButton;
    private JButton detailNewButton;
    private JButton scheduleRefreshButton;
    private JButton detailRefreshButton;
    private JPanel scheduleSpacer;
    private JPanel customerSpacer;
    private JPanel mainPanel;
    private JPanel detailsPanel;
    private JPanel clientButtonPanel;
    private JPanel clientSpacer;
    private JPanel defaultPanel;
    private JPanel bottomPanel;
    private JPanel schedulePanel;
    private JPanel detailButtonPanel;
    private JPanel detailSpacer;
    private JPanel customerButtonPanel;
    private JSeparator separator;
    private JLabel defaultLabel;
    /**
     * Spinner for the default chain length, bounded to 3 through 99 in the constructor; its model
     * value is a double that access$1300 and access$1400 truncate to long.
     */
    NumberSpinner lengthSlider;
    private JPanel chainListPanel;
    private JPanel customerPanel;
    private JPanel clientPanel;
    private JPanel detailPanel;
    private JScrollPane clientScroll;
    private JScrollPane chainScroll;
    private JScrollPane customerScroll;
    private JScrollPane detailScroll;
    JTable clientTable;
    JTable chainTable;
    JTable customerTable;
    JTable detailTable;

    /**
     * Creates the dialog and loads the list of chains.
     */
    public DeltaChainDialog2(Frame parent, MessageHandler api) {
        // All widgets are created first so the layout code below can place them in any order; the
        // models and sorters already exist as field initializers.
        super(parent, true);

        mainPanel = new JPanel();
        chainListPanel = new JPanel();
        chainScroll = new JScrollPane();
        chainTable = new JTable();

        schedulePanel = new JPanel();
        scheduleNewButton = new IconButton();
        scheduleModifyButton = new IconButton();
        scheduleDeleteButton = new IconButton();
        scheduleRefreshButton = new IconButton();
        scheduleSpacer = new JPanel();

        detailsPanel = new JPanel();
        detailPanel = new JPanel();
        detailScroll = new JScrollPane();
        detailTable = new JTable();

        detailButtonPanel = new JPanel();
        detailNewButton = new IconButton();
        detailModifyButton = new IconButton();
        detailDeleteButton = new IconButton();
        detailRefreshButton = new IconButton();
        detailSpacer = new JPanel();

        customerPanel = new JPanel();
        customerScroll = new JScrollPane();
        customerTable = new JTable();

        customerButtonPanel = new JPanel();
        customerAssignButton = new IconButton();
        customerDeleteButton = new IconButton();
        customerSpacer = new JPanel();

        clientPanel = new JPanel();
        clientScroll = new JScrollPane();
        clientTable = new JTable();

        clientButtonPanel = new JPanel();
        clientAssignButton = new IconButton();
        clientDeleteButton = new IconButton();
        clientSpacer = new JPanel();

        separator = new JSeparator();

        bottomPanel = new JPanel();
        defaultPanel = new JPanel();
        defaultLabel = new JLabel();
        lengthSlider = new NumberSpinner();

        defaultModifyButton = new IconButton();
        closeButton = new IconButton();

        // A fresh constraints object is built before each add, so no setting carries over from one
        // component to the next.
        GridBagConstraints gridBagConstraints;
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("delta.chain.configuration.title"));
        // The window cannot shrink below 900 by 600 pixels, while mainPanel asks for 800 by 600 as
        // its preferred size.
        setMinimumSize(new java.awt.Dimension(900, 600));
        setModal(true);
        setName("DeltaChainConfiguration");
        addWindowListener(new DClosure16(this));

        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setPreferredSize(new java.awt.Dimension(800, 600));
        mainPanel.setLayout(new GridBagLayout());

        // Panel titles, the default-length label and the spinner tooltip come from this bundle,
        // while button texts and the window title come from Messages; a key missing from the
        // bundle makes ResourceBundle.getString throw MissingResourceException.
        ResourceBundle labels = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        chainListPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("delta.chain.config.panel.title")));
        chainListPanel.setMinimumSize(new java.awt.Dimension(140, 199));
        chainListPanel.setPreferredSize(new java.awt.Dimension(220, 200));
        chainListPanel.setLayout(new GridBagLayout());

        chainScroll.setPreferredSize(new java.awt.Dimension(140, 200));

        // The table shows the sorter rather than chainModel, so every row index read from
        // chainTable is a view index.
        chainTable.setModel(chainSorter);
        // With auto-resize off, the preferred column widths set after pack are kept and wide
        // content scrolls sideways.
        chainTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        chainTable.setEditingColumn(0);
        chainTable.setRowHeight(22);
        chainScroll.setViewportView(chainTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        chainListPanel.add(chainScroll, gridBagConstraints);

        // The schedule buttons form one column to the right of the chain table; the source,
        // customer and client panels repeat the same table-plus-button-column pattern.
        schedulePanel.setLayout(new GridBagLayout());

        scheduleNewButton.setIcon(IconCatalog.buttonAdd);
        scheduleNewButton.setText(Messages.getString("button.schedule.new"));
        scheduleNewButton.addActionListener(new DClosure17(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        schedulePanel.add(scheduleNewButton, gridBagConstraints);

        scheduleModifyButton.setIcon(IconCatalog.buttonModify);
        scheduleModifyButton.setText(Messages.getString("buton.schedule.modify"));
        scheduleModifyButton.addActionListener(new DClosure18(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        schedulePanel.add(scheduleModifyButton, gridBagConstraints);

        scheduleDeleteButton.setIcon(IconCatalog.buttonRemove);
        scheduleDeleteButton.setText(Messages.getString("button.schedule.delete"));
        scheduleDeleteButton.addActionListener(new DClosure19(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        schedulePanel.add(scheduleDeleteButton, gridBagConstraints);

        scheduleRefreshButton.setIcon(IconCatalog.buttonRefresh);
        scheduleRefreshButton.setText(Messages.getString("button.schedule.refresh"));
        scheduleRefreshButton.addActionListener(new DClosure20(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        schedulePanel.add(scheduleRefreshButton, gridBagConstraints);

        // The empty spacer in the last row carries the only weight in this panel, so it takes the
        // spare height and the NORTH-anchored buttons stay together at the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        schedulePanel.add(scheduleSpacer, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        // VERTICAL fill with no weight keeps the button column at its preferred width while the
        // weighted scroll pane beside it takes the extra width.
        chainListPanel.add(schedulePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // mainPanel has the chain list in column 0 and detailsPanel in column 1, both weighted
        // 1.0, so extra width is shared between them.
        mainPanel.add(chainListPanel, gridBagConstraints);

        // detailsPanel stacks the source, customer and client panels in grid rows 0, 1 and 2, each
        // weighted 1.0, so they share extra height equally.
        detailsPanel.setPreferredSize(new java.awt.Dimension(520, 600));
        detailsPanel.setLayout(new GridBagLayout());

        detailPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("delta.chain.detail.panel.title")));
        detailPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        detailPanel.setLayout(new GridBagLayout());

        detailScroll.setPreferredSize(new java.awt.Dimension(300, 200));

        detailTable.setModel(detailSorter);
        detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        detailTable.setEditingColumn(0);
        detailTable.setRowHeight(22);
        detailScroll.setViewportView(detailTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        detailPanel.add(detailScroll, gridBagConstraints);

        detailButtonPanel.setLayout(new GridBagLayout());

        detailNewButton.setIcon(IconCatalog.buttonAdd);
        detailNewButton.setText(Messages.getString("button.detail.new"));
        detailNewButton.addActionListener(new DClosure2(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(detailNewButton, gridBagConstraints);

        detailModifyButton.setIcon(IconCatalog.buttonModify);
        detailModifyButton.setText(Messages.getString("buton.detail.modify"));
        detailModifyButton.addActionListener(new DClosure3(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(detailModifyButton, gridBagConstraints);

        detailDeleteButton.setIcon(IconCatalog.buttonRemove);
        detailDeleteButton.setText(Messages.getString("button.detail.delete"));
        detailDeleteButton.addActionListener(new DClosure4(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(detailDeleteButton, gridBagConstraints);

        detailRefreshButton.setIcon(IconCatalog.buttonRefresh);
        detailRefreshButton.setText(Messages.getString("button.detail.refresh"));
        detailRefreshButton.addActionListener(new DClosure5(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(detailRefreshButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        detailButtonPanel.add(detailSpacer, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        detailPanel.add(detailButtonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        detailsPanel.add(detailPanel, gridBagConstraints);

        // reloadCustomers casts this border back to TitledBorder to put the chain name in the
        // title, so it has to stay a titled border.
        customerPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("delta.chain.customer.panel.title")));
        customerPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        customerPanel.setLayout(new GridBagLayout());

        customerScroll.setPreferredSize(new java.awt.Dimension(216, 200));

        customerTable.setModel(customerSorter);
        customerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        customerTable.setEditingColumn(0);
        customerTable.setRowHeight(22);
        customerScroll.setViewportView(customerTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        customerPanel.add(customerScroll, gridBagConstraints);

        customerButtonPanel.setLayout(new GridBagLayout());

        customerAssignButton.setIcon(IconCatalog.buttonAdd);
        customerAssignButton.setText(Messages.getString("delta.chain.button.customer.assign"));
        customerAssignButton.addActionListener(new DClosure6(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        customerButtonPanel.add(customerAssignButton, gridBagConstraints);

        customerDeleteButton.setIcon(IconCatalog.buttonRemove);
        customerDeleteButton.setText(Messages.getString("delta.chain.button.customer.delete"));
        customerDeleteButton.addActionListener(new DClosure7(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        customerButtonPanel.add(customerDeleteButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        customerButtonPanel.add(customerSpacer, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        customerPanel.add(customerButtonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        detailsPanel.add(customerPanel, gridBagConstraints);

        // Like the customer panel, this border is cast to TitledBorder in reloadClients to show
        // the chain name.
        clientPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("delta.chain.client.panel.title")));
        clientPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        clientPanel.setLayout(new GridBagLayout());

        clientScroll.setPreferredSize(new java.awt.Dimension(216, 200));

        clientTable.setModel(clientSorter);
        clientTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        clientTable.setEditingColumn(0);
        clientTable.setRowHeight(22);
        clientScroll.setViewportView(clientTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        clientPanel.add(clientScroll, gridBagConstraints);

        clientButtonPanel.setLayout(new GridBagLayout());

        clientAssignButton.setIcon(IconCatalog.buttonAdd);
        clientAssignButton.setText(Messages.getString("delta.chain.button.client.assign"));
        clientAssignButton.addActionListener(new DClosure8(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        clientButtonPanel.add(clientAssignButton, gridBagConstraints);

        clientDeleteButton.setIcon(IconCatalog.buttonRemove);
        clientDeleteButton.setText(Messages.getString("delta.chain.button.client.delete"));
        clientDeleteButton.addActionListener(new DClosure9(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        clientButtonPanel.add(clientDeleteButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        clientButtonPanel.add(clientSpacer, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        clientPanel.add(clientButtonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        detailsPanel.add(clientPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(detailsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints);

        // Row 1 of the content pane holds the separator between the main area and the bottom bar
        // in row 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(separator, gridBagConstraints);

        bottomPanel.setLayout(new GridBagLayout());

        defaultPanel.setBorder(BorderFactory.createEtchedBorder());
        defaultPanel.setLayout(new GridBagLayout());

        defaultLabel.setText(labels.getString("delta.chain.default.label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        defaultPanel.add(defaultLabel, gridBagConstraints);

        lengthSlider.setToolTipText(labels.getString("delta.chain.length.slider.tooltips"));
        lengthSlider.setColumns(2);
        // The length may range from 3 to 99, and two text columns fit every value in that range;
        // access$1400 passes the spinner to DSUtils.validateRangeFields before anything is sent.
        lengthSlider.setMaximum(99.0);
        lengthSlider.setMinimum(3.0);
        lengthSlider.setPreferredSize(new java.awt.Dimension(70, 28));
        lengthSlider.addActionListener(new DClosure10(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        defaultPanel.add(lengthSlider, gridBagConstraints);

        defaultModifyButton.setIcon(IconCatalog.buttonApply);
        defaultModifyButton.setText(Messages.getString("delta.chain.button.default.modify"));
        defaultModifyButton.addActionListener(new DClosure11(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        defaultPanel.add(defaultModifyButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        bottomPanel.add(defaultPanel, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new DClosure13(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        bottomPanel.add(closeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(bottomPanel, gridBagConstraints);

        // pack sizes the window before any table has data or column widths, and later changes in
        // the tables do not resize it again.
        pack();

        // api is assigned here, before reloadChains below uses it; the spinner starts at the
        // built-in default and reloadChains may replace it with the server's value.
        this.api = api;
        lengthSlider.setValue(chainLength);
        // The apply button is disabled explicitly after the value is set, so it starts off no
        // matter what setting the value triggered.
        defaultModifyButton.setEnabled(false);

        // Each table gets a context menu from HtmlExportUtils under its own name and title.
        HtmlExportUtils.addContextMenu(this, chainTable, "DeltaChainConfiguration", Messages.getString("delta.chain.configuration.title"), "");

        // Column widths are set only after attachTo; the models must offer at least as many
        // columns as are addressed here, one for chains, three for sources and clients, two for
        // customers, or getColumn fails.
        chainSorter.attachTo(chainTable);
        chainTable.getColumnModel().getColumn(0).setPreferredWidth(140);
        // Single selection keeps exactly one chain whose data the right-hand panels show;
        // reloadChains and the handlers rely on getSelectedRow naming that chain.
        chainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        chainTable.getSelectionModel().addListSelectionListener(new DClosure(this));
        // The schedule buttons get one common width, and the second call gives all other buttons
        // of the dialog a common width as well.
        DSUtils.equalizeButtonWidths(new JButton[]{scheduleNewButton, scheduleModifyButton, scheduleDeleteButton, scheduleRefreshButton});

        HtmlExportUtils.addContextMenu(this, detailTable, "DeltaChainDetail", Messages.getString("delta.chain.detail.panel.title"), "");

        detailSorter.attachTo(detailTable);
        detailTable.getColumnModel().getColumn(0).setPreferredWidth(20);
        detailTable.getColumnModel().getColumn(1).setPreferredWidth(260);
        detailTable.getColumnModel().getColumn(2).setPreferredWidth(140);
        detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        detailTable.getSelectionModel().addListSelectionListener(new DClosure12(this));
        DSUtils.equalizeButtonWidths(new JButton[]{detailNewButton, detailModifyButton, detailDeleteButton, detailRefreshButton, customerAssignButton, customerDeleteButton, clientAssignButton, clientDeleteButton, defaultModifyButton, closeButton
        });

        HtmlExportUtils.addContextMenu(this, customerTable, "DeltaChainCustomer", Messages.getString("libraries.customer.title"), "");

        customerSorter.attachTo(customerTable);
        customerTable.getColumnModel().getColumn(0).setPreferredWidth(280);
        customerTable.getColumnModel().getColumn(1).setPreferredWidth(140);
        // Multiple selection lets one removal request carry several customers, since access$1000
        // loops over getSelectedRows.
        customerTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        customerTable.getSelectionModel().addListSelectionListener(new DClosure14(this));

        HtmlExportUtils.addContextMenu(this, clientTable, "DeltaChainClient", Messages.getString("common.dsclient"), "");

        clientSorter.attachTo(clientTable);
        clientTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        clientTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        clientTable.getColumnModel().getColumn(2).setPreferredWidth(120);
        // The client table allows several selected rows for the same reason, as access$1200
        // collects all of them into one request.
        clientTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        clientTable.getSelectionModel().addListSelectionListener(new DClosure15(this));

        // The first load runs inside the constructor, so the server is queried before the caller
        // shows the dialog; it ends in initialize, which fills the other three tables.
        reloadChains();

    }

    /**
     * Enables the chain actions for the current selection and reloads the
     * details, customers and clients of the selected chain.
     */
    public final void initialize() {
        // Without a selected chain, modify and delete on chains, source refresh and both assign
        // buttons are disabled; detailNewButton is set in reloadDetails, and the lower delete
        // buttons by the update methods.
        boolean enabled = chainTable.getSelectedRow() >= 0;

        scheduleModifyButton.setEnabled(enabled);
        scheduleDeleteButton.setEnabled(enabled);

        detailRefreshButton.setEnabled(enabled);

        customerAssignButton.setEnabled(enabled);
        clientAssignButton.setEnabled(enabled);

        // Each of the three reloads reads the chain selection itself, so they run only after the
        // selection is settled; each empties its table when no chain is selected.
        reloadDetails();
        reloadCustomers();
        reloadClients();
    }

    /**
     * This method is used when the selection in the source list changes.
     */
    public final void updateDetailActions() {
        // Modify and delete act on one source row and need a selection; the New button is decided
        // in reloadDetails instead.
        boolean valid = detailTable.getSelectedRow() >= 0;

        detailModifyButton.setEnabled(valid);
        detailDeleteButton.setEnabled(valid);
    }

    /**
     * When the customer list changes, the delete button must be updated.
     */
    public final void updateCustomerActions() {
        // The selected row count is used because the customer table allows several rows; no
        // selected row disables removal.
        boolean valid = customerTable.getSelectedRowCount() > 0;
        customerDeleteButton.setEnabled(valid);
    }

    /**
     * When the client list changes, the delete button must be updated.
     */
    public final void updateClientActions() {
        // Same rule as for customers: removal needs at least one selected client row.
        boolean valid = clientTable.getSelectedRowCount() > 0;
        clientDeleteButton.setEnabled(valid);
    }

    /**
     * This method refreshes the list of scheduled chains. It invokes
     * the <code>initialize()</code> method to reconfigure the dialog.
     */
    final void reloadChains() {
        try {
            // The counter of the selected chain is saved first so the same chain can be found
            // again by counter once the new rows are in place.
            int n = chainTable.getSelectedRow();
            if (n >= 0) {
                n = chainSorter.toModelIndex(n);
                lastSelectedId = (chainModel.getRow(n)).counter;
            }
            // The glass pane stays visible while the request runs and is hidden in the finally
            // block, also when the request throws.
            getGlassPane().setVisible(true);
            // An empty RouteEntry sent with KIND_ROUTE_E comes back with the chain rows in
            // responses; the code below treats its routeId as the server's default length.
            RouteEntry recs = new RouteEntry();
            api.sendAndRemove(recs, RouteEntry.KIND_ROUTE_E);
            // The result of reportError is not checked here, so the rows are replaced with
            // whatever responses holds.
            ErrorDialogs.reportError(this, recs);

            // A positive value that differs from chainLength replaces the default and resets the
            // spinner; e.g. routeId 12 with chainLength 9 sets both to 12 and disables apply,
            // while routeId 0 leaves 9 untouched.
            if ((recs.routeId > 0) && (recs.routeId != chainLength)) {
                chainLength = recs.routeId;
                lengthSlider.setValue(chainLength);
                defaultModifyButton.setEnabled(false);
            }

            // Only a list that was non-empty before and now has more rows enters this branch, so
            // the first load and deletions keep the saved counter. Example: old counters 3 and 5,
            // new counters 3, 5 and 8: id starts at 5, 8 exceeds it, and lastSelectedId becomes 8.
            if ((chainModel.getRowCount() > 0)
                    && (chainModel.getRowCount() < recs.responses.size())) {
                // The list has grown, so select the chain with the highest ID.
                long id = 0;
                for (int i = 0; i < chainModel.getRowCount(); i++) {
                    if (id < chainModel.getRow(i).counter) {
                        id = chainModel.getRow(i).counter;
                    }
                }
                // lastSelectedId changes only when a response counter exceeds the old maximum; if
                // the list grew without such a counter, the saved selection is kept.
                StringRecord rec;
                for (int i = 0; i < recs.responses.size(); i++) {
                    rec = (StringRecord) recs.responses.get(i);
                    if (id < rec.counter) {
                        id = rec.counter;
                        lastSelectedId = id;
                    }
                }
            }
            chainModel.setRows(recs.responses);
            if (chainModel.getRowCount() > 0) {
                // k starts at view row 0, so when the saved counter no longer exists, e.g. after
                // its chain was deleted, the first row in sorted order is selected. The search
                // runs over model indices and converts the hit with toViewIndex because the sorter
                // may reorder rows.
                int k = 0;
                for (int i = 0; i < chainModel.getRowCount(); i++) {
                    if (chainModel.getRow(i).counter == lastSelectedId) {
                        k = chainSorter.toViewIndex(i);
                        break;
                    }
                }
                // Adding to the selection can fire a selection event to the listener registered on
                // chainTable in the constructor.
                chainTable.addRowSelectionInterval(k, k);
            }
        } catch (Exception x) {
            // Failures are only logged through ExceptionHandler; the method still goes on to
            // initialize.
            ExceptionHandler.printException(x);
        } finally {
            getGlassPane().setVisible(false);
        }
        // initialize runs outside the try, after the glass pane is hidden, so buttons and
        // dependent tables are refreshed even when the chain request failed.
        initialize();
    }

    /**
     * This method refreshes the list of sources for the current chain.
     * It also calls <code>updateDetailActions()</code> to configure
     * the dialog.
     */
    final void reloadDetails() {
        try {
            // lastId 0 stands for no earlier selection; otherwise the minValue of the selected
            // source is kept to select that row again after the reload.
            long lastId = 0;
            int n = detailTable.getSelectedRow();
            if (n >= 0) {
                n = detailSorter.toModelIndex(n);
                lastId = (detailModel.getRow(n)).minValue;
            }

            getGlassPane().setVisible(true);
            n = chainTable.getSelectedRow();
            if (n >= 0) {
                n = chainSorter.toModelIndex(n);
                // The revision field carries the chain counter; the responses become the source
                // rows of that chain.
                RouteUpdate dets = new RouteUpdate();
                dets.revision = (chainModel.getRow(n)).counter;
                api.sendAndRemove(dets, RouteUpdate.KIND_ROUTE_D);
                ErrorDialogs.reportError(this, dets);
                detailModel.setRows(dets.responses);

                // Check for "Add" button being needed.
                boolean found = false;
                // New is enabled as soon as one entry of sourceTypes has no row whose midValue
                // equals its typeId; e.g. with type ids 1, 2 and 3 and rows for 1 and 3, type 2 is
                // missing and New is enabled, while rows for all three disable it.
                for (int i = 0; i < DeltaChainSourceTable.sourceTypes.length; i++) {
                    boolean exists = false;
                    // The inner loop does not stop at the first match; the result is the same,
                    // later rows are only compared as well.
                    for (int j = 0; j < detailModel.getRowCount(); j++) {
                        if (detailModel.getRow(j).midValue == DeltaChainSourceTable.sourceTypes[i].typeId) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        found = true;
                        break;
                    }
                }
                detailNewButton.setEnabled(found);
            } else {
                // Without a selected chain the source table is emptied and no source can be added.
                detailModel.setRows(new ArrayList(0));
                detailNewButton.setEnabled(false);
            }
            if (detailModel.getRowCount() > 0) {
                // Rows are matched by minValue with view row 0 as fallback, so after switching to
                // another chain the first row is selected unless that chain has a row with the
                // same minValue.
                int k = 0;
                for (int i = 0; i < detailModel.getRowCount(); i++) {
                    if (detailModel.getRow(i).minValue == lastId) {
                        k = detailSorter.toViewIndex(i);
                        break;
                    }
                }
                detailTable.addRowSelectionInterval(k, k);
            }
        } catch (Exception x) {
            ExceptionHandler.printException(x);
        } finally {
            getGlassPane().setVisible(false);
        }
        // Runs after the try so modify and delete follow the final selection even when loading
        // failed.
        updateDetailActions();
    }

    /**
     * This method refreshes the list of customers linked to the currently
     * selected chain. It also calls <code>updateCustomerActions()</code>
     * to configure the dialog.
     */
    final void reloadCustomers() {
        try {
            getGlassPane().setVisible(true);
            int n = chainTable.getSelectedRow();
            if (n >= 0) {
                n = chainSorter.toModelIndex(n);
                // The panel title is rebuilt with the chain's text through Messages.getFormatted,
                // using the same key that the bundle supplied for the starting title.
                TitledBorder border = (TitledBorder) customerPanel.getBorder();
                border.setTitle(Messages.getFormatted("delta.chain.customer.panel.title", chainModel.getRow(n).text));

                // sessionId carries the chain counter and the request goes out as KIND_REPLY; its
                // responses become the customer rows, while access$1000 sends KIND_REQUEST with
                // sessionId 0 to remove customers.
                SessionMessage custs = new SessionMessage();
                custs.sessionId = (chainModel.getRow(n)).counter;
                api.sendAndRemove(custs, SessionMessage.KIND_REPLY);
                ErrorDialogs.reportError(this, custs);
                customerModel.setRows(custs.responses);
            } else {
                // Without a selected chain the customer table is emptied, which leaves the delete
                // button disabled after updateCustomerActions.
                customerModel.setRows(new ArrayList(0));
            }
        } catch (Exception x) {
            ExceptionHandler.printException(x);
        } finally {
            getGlassPane().setVisible(false);
        }
        // Runs after the finally block, so the delete button matches the new rows even when the
        // request failed.
        updateCustomerActions();
    }

    /**
     * This method refreshes the list of DSClients linked directly to
     * the currently selected chain.
     * It also calls <code>updateClientActions()</code> to configure
     * the dialog.
     */
    final void reloadClients() {
        try {
            getGlassPane().setVisible(true);
            int n = chainTable.getSelectedRow();
            if (n >= 0) {
                n = chainSorter.toModelIndex(n);
                // The client panel title gets the chain name in the same way as the customer
                // panel.
                TitledBorder border = (TitledBorder) clientPanel.getBorder();
                border.setTitle(Messages.getFormatted("delta.chain.client.panel.title", chainModel.getRow(n).text));

                // Same pattern as reloadCustomers with SessionClose: the chain counter goes in
                // sessionId, KIND_REPLY is used, and the responses become the client rows.
                SessionClose clients = new SessionClose();
                clients.sessionId = (chainModel.getRow(n)).counter;
                api.sendAndRemove(clients, SessionClose.KIND_REPLY);
                ErrorDialogs.reportError(this, clients);
                clientModel.setRows(clients.responses);
            } else {
                // Without a selected chain the client table is emptied and client removal is
                // disabled by updateClientActions.
                clientModel.setRows(new ArrayList(0));
            }
        } catch (Exception x) {
            ExceptionHandler.printException(x);
        } finally {
            getGlassPane().setVisible(false);
        }
        updateClientActions();
    }

    @Override
    public final String getDefaultTitle() {
        // The help topic constant is returned here; the visible window title comes from Messages
        // in the constructor.
        return HelpTopics.deltaChainConfiguration;
    }

    // Closes the dialog when the window is closed.
    static void access$000(DeltaChainDialog2 dialog, WindowEvent event) {
        // Because setModal(true) makes this dialog modal, hiding it lets the opener's show call
        // return, and dispose releases the window's resources.
        dialog.setVisible(false);
        dialog.dispose();
    }

    // Opens the editor for a new chain.
    static void access$100(DeltaChainDialog2 dialog, ActionEvent event) {
        // A null record opens the chain editor in new-chain mode, whereas access$200 passes the
        // selected record.
        DeltaChainConfigDialog d = new DeltaChainConfigDialog(dialog, dialog.api, null);
        d.setLocationRelativeTo(dialog);
        // addCloseHandler before show and removeCloseHandler after bracket the time the child
        // dialog is open; reloadChains then selects the chain with the highest counter if the list
        // grew.
        dialog.addCloseHandler(d);
        d.show();
        dialog.removeCloseHandler(d);
        dialog.reloadChains();
    }

    // Opens the editor for the selected chain.
    static void access$200(DeltaChainDialog2 dialog, ActionEvent event) {
        // Nothing happens without a selection; the view row is mapped to the model before the
        // record is read.
        int row = dialog.chainTable.getSelectedRow();
        if (row >= 0) {
            row = dialog.chainSorter.toModelIndex(row);
            StringRecord rec = dialog.chainModel.getRow(row);
            DeltaChainConfigDialog d = new DeltaChainConfigDialog(dialog, dialog.api, rec);
            d.setLocationRelativeTo(dialog);
            dialog.addCloseHandler(d);
            d.show();
            dialog.removeCloseHandler(d);
            // Reloading keeps the edited chain selected because its counter was saved by
            // reloadChains before the rows are replaced.
            dialog.reloadChains();
        }
    }

    // Deletes the selected chain after confirmation.
    static void access$300(DeltaChainDialog2 dialog, ActionEvent event) {
        try {
            int n = dialog.chainTable.getSelectedRow();
            // Each early return below still passes through the finally block, which hides the
            // glass pane.
            if (n < 0) {
                return;
            }

            n = dialog.chainSorter.toModelIndex(n);
            StringRecord rec = dialog.chainModel.getRow(n);
            if (rec == null) {
                return;
            }
            // Only a result of 0 from confirm lets the deletion go ahead; the question names the
            // chain by its text.
            if (ErrorDialogs.confirm(dialog, Messages.getFormatted("delta.chain.config.delete.question", rec.text)) != 0) {
                return;
            }

            dialog.getGlassPane().setVisible(true);
            RouteEntry recs = new RouteEntry();
            // The chain record itself is the request payload, sent on a RouteEntry with
            // KIND_ROUTE_B.
            recs.requests.add(rec);
            dialog.api.sendAndRemove(recs, RouteEntry.KIND_ROUTE_B);
            // When an error is reported, the list is not reloaded and the deleted chain stays
            // visible until the next refresh.
            if (ErrorDialogs.reportError(dialog, recs) != 0) {
                return;
            }
            // The saved counter no longer matches any row after the deletion and the list has
            // shrunk, so reloadChains falls back to the first view row.
            dialog.reloadChains();
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
    }

    /**
     * Refresh reruns reloadChains, which keeps the selected chain by counter and refreshes the
     * three dependent tables through initialize.
     */
    static void access$400(DeltaChainDialog2 dialog, ActionEvent event) {
        dialog.reloadChains();
    }

    // Opens the dialog to add a source type that the chain does not have yet.
    static void access$500(DeltaChainDialog2 dialog, ActionEvent event) {
        // The add dialog needs a selected chain; its counter tells the dialog which chain receives
        // the new source.
        int n = dialog.chainTable.getSelectedRow();
        if (n >= 0) {
            n = dialog.chainSorter.toModelIndex(n);
            StringRecord rec = dialog.chainModel.getRow(n);
            if (rec != null) {
                DeltaChainDetailAddDialog ad = new DeltaChainDetailAddDialog(dialog, dialog.api, rec.counter);

                // The type combo receives only source types that have no row yet, by the same
                // midValue against typeId test used in reloadDetails, so a type already present is
                // not offered again.
                for (int i = 0; i < DeltaChainSourceTable.sourceTypes.length; i++) {
                    boolean found = false;
                    for (int j = 0; j < dialog.detailModel.getRowCount(); j++) {
                        if (dialog.detailModel.getRow(j).midValue == DeltaChainSourceTable.sourceTypes[i].typeId) {
                            found = true;
                        }
                    }
                    if (!found) {
                        // Each combo item pairs the type's name with its typeId.
                        ComboItem item = new ComboItem(DeltaChainSourceTable.sourceTypes[i].name, DeltaChainSourceTable.sourceTypes[i].typeId);
                        ad.backupTypeCombo.addItem(item);
                    }
                }

                ad.setLocationRelativeTo(dialog);
                dialog.addCloseHandler(ad);
                ad.show();
                dialog.removeCloseHandler(ad);
                // reloadDetails re-evaluates the New button, which turns off once every type has a
                // row.
                dialog.reloadDetails();
            }
        }
    }

    // Opens the editor for the selected source.
    static void access$600(DeltaChainDialog2 dialog, ActionEvent event) {
        // Nothing happens without a selected source; the view row is mapped to the model row
        // first.
        int row = dialog.detailTable.getSelectedRow();
        if (row >= 0) {
            row = dialog.detailSorter.toModelIndex(row);
            TripleLongRecord rec = dialog.detailModel.getRow(row);
            // minValue, midValue and maxValue are passed on unchanged, together with the type name
            // looked up from midValue.
            DeltaChainDetailEditDialog d = new DeltaChainDetailEditDialog(dialog, dialog.api, rec.minValue, rec.midValue, rec.maxValue, DeltaChainSourceTable.getTypeName(rec.midValue));
            d.setLocationRelativeTo(dialog);
            dialog.addCloseHandler(d);
            d.show();
            dialog.removeCloseHandler(d);
            // The source list is reloaded after the editor returns, and the edited row is selected
            // again by its minValue.
            dialog.reloadDetails();
        }
    }

    // Deletes the selected source after confirmation.
    static void access$700(DeltaChainDialog2 dialog, ActionEvent event) {
        try {
            int n = dialog.detailTable.getSelectedRow();
            // Each early return below still reaches the finally block that hides the glass pane.
            if (n < 0) {
                return;
            }

            n = dialog.detailSorter.toModelIndex(n);
            TripleLongRecord rec = dialog.detailModel.getRow(n);
            if (rec == null) {
                return;
            }
            // Only a result of 0 from confirm lets the removal go ahead.
            if (ErrorDialogs.confirm(dialog, Messages.getString("delta.chain.detail.delete.question")) != 0) {
                return;
            }

            dialog.getGlassPane().setVisible(true);
            RouteUpdate recs = new RouteUpdate();
            // The source record is the request payload, sent on a RouteUpdate with KIND_ROUTE_B; a
            // reported error stops before the reload.
            recs.requests.add(rec);
            dialog.api.sendAndRemove(recs, RouteUpdate.KIND_ROUTE_B);
            if (ErrorDialogs.reportError(dialog, recs) != 0) {
                return;
            }
            // The removed row is gone, so reloadDetails selects view row 0, and New can be enabled
            // again now that its type has no row.
            dialog.reloadDetails();
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
    }

    static void access$800(DeltaChainDialog2 dialog, ActionEvent event) {
        // Refreshes only the sources of the selected chain; customers and clients are left as they
        // are.
        dialog.reloadDetails();
    }

    // Opens the dialog to assign customers to the selected chain.
    static void access$900(DeltaChainDialog2 dialog, ActionEvent event) {
        // Assignment needs a selected chain; its counter and text go to the customer dialog.
        int n = dialog.chainTable.getSelectedRow();
        if (n >= 0) {
            n = dialog.chainSorter.toModelIndex(n);
            StringRecord rec = dialog.chainModel.getRow(n);
            DeltaChainCustomerDialog dd = new DeltaChainCustomerDialog(dialog, dialog.api, rec.counter, rec.text);
            dd.setLocationRelativeTo(dialog);
            dialog.addCloseHandler(dd);
            dd.show();
            dialog.removeCloseHandler(dd);
            // Only the customer table is reloaded once the assignment dialog returns.
            dialog.reloadCustomers();
        }
    }

    // Removes the selected customers from the chain after confirmation.
    static void access$1000(DeltaChainDialog2 dialog, ActionEvent event) {
        // Confirmation is asked before the selection is read; the delete button is disabled by
        // updateCustomerActions whenever no row is selected.
        if (ErrorDialogs.confirm(dialog, Messages.getString("delta.chain.customer.delete.question")) != 0) {
            return;
        }

        try {
            dialog.getGlassPane().setVisible(true);
            SessionMessage chains = new SessionMessage();
            // sessionId stays 0 and the selected customers travel in requests; each view row is
            // mapped to a model row first, e.g. selected view rows 0 and 2 in a sorted table may
            // map to model rows 4 and 1, and those two customers are sent.
            chains.sessionId = 0;

            int[] rows = dialog.customerTable.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                int n = rows[i];
                n = dialog.customerSorter.toModelIndex(n);
                CustomerRecord rec = dialog.customerModel.getCustomer(n);
                chains.requests.add(rec);
            }
            // The request is sent only when at least one customer was collected.
            if (chains.requests.size() > 0) {
                dialog.api.sendAndRemove(chains, SessionMessage.KIND_REQUEST);
                ErrorDialogs.reportError(dialog, chains);
            }
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
        // The customer table is reloaded outside the try, so it is refreshed after success, error
        // and exception alike.
        dialog.reloadCustomers();
    }

    // Opens the dialog to assign clients to the selected chain.
    static void access$1100(DeltaChainDialog2 dialog, ActionEvent event) {
        // Client assignment needs a selected chain; its counter and text are handed to
        // DeltaChainDialog, a different class from this one.
        int n = dialog.chainTable.getSelectedRow();
        if (n >= 0) {
            n = dialog.chainSorter.toModelIndex(n);
            StringRecord rec = dialog.chainModel.getRow(n);
            DeltaChainDialog d = new DeltaChainDialog(dialog, dialog.api, rec.counter, rec.text);
            d.setLocationRelativeTo(dialog);
            dialog.addCloseHandler(d);
            d.show();
            dialog.removeCloseHandler(d);
            // Only the client table is reloaded once the assignment dialog returns.
            dialog.reloadClients();
        }
    }

    // Removes the selected clients from the chain after confirmation.
    static void access$1200(DeltaChainDialog2 dialog, ActionEvent event) {
        // As with customers, confirmation is asked before the selection is read.
        if (ErrorDialogs.confirm(dialog, Messages.getString("delta.chain.client.delete.question")) != 0) {
            return;
        }

        try {
            dialog.getGlassPane().setVisible(true);
            SessionClose chains = new SessionClose();
            // Mirrors access$1000 with SessionClose and TagRecord rows: sessionId stays 0, the
            // selected clients go into requests after mapping each view row to a model row.
            chains.sessionId = 0;

            int[] rows = dialog.clientTable.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                int n = rows[i];
                n = dialog.clientSorter.toModelIndex(n);
                TagRecord rec = dialog.clientModel.getRow(n);
                chains.requests.add(rec);
            }
            // The request is sent only when at least one client was collected.
            if (chains.requests.size() > 0) {
                dialog.api.sendAndRemove(chains, SessionClose.KIND_REQUEST);
                ErrorDialogs.reportError(dialog, chains);
            }
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
        // The client table is reloaded outside the try, whatever the outcome of the request.
        dialog.reloadClients();
    }

    // Enables the apply button only when the length differs from the current default.
    static void access$1300(DeltaChainDialog2 dialog, ActionEvent event) {
        // The spinner value is truncated toward zero by longValue; e.g. 12.0 against chainLength 9
        // enables apply, and going back to 9.0 disables it, so returning to the current default
        // leaves nothing to apply.
        dialog.defaultModifyButton.setEnabled((new Double(dialog.lengthSlider.model.getValue())).longValue() != dialog.chainLength);
    }

    // Stores the new default chain length.
    static void access$1400(DeltaChainDialog2 dialog, ActionEvent event) {
        // When DSUtils.validateRangeFields rejects the spinner input, the method stops here
        // without contacting the server.
        if (!DSUtils.validateRangeFields(dialog.lengthSlider)) {
            return;
        }

        try {
            dialog.getGlassPane().setVisible(true);
            // The new length travels in hopCount with KIND_ROUTE_D, while reloadChains reads the
            // current default from routeId.
            RouteEntry flags = new RouteEntry();
            flags.hopCount = (new Double(dialog.lengthSlider.model.getValue())).longValue();
            dialog.api.sendAndRemove(flags, RouteEntry.KIND_ROUTE_D);
            // Only a result of 0 from reportError stores the new default and disables apply; after
            // an error the button stays enabled so the value can be sent again.
            if (ErrorDialogs.reportError(dialog, flags) == 0) {
                dialog.chainLength = flags.hopCount;
                dialog.defaultModifyButton.setEnabled(false);
            }
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
    }

    static void access$1500(DeltaChainDialog2 dialog, ActionEvent event) {
        // The close button hides and disposes the dialog in the same way as access$000, ending the
        // opener's modal show call.
        dialog.setVisible(false);
        dialog.dispose();
    }

}
