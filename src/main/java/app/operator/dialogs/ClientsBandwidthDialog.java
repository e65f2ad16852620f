/*
 * Shows a modal list of clients fetched from the server, lets the operator narrow it with a
 * wildcard filter on one of two fields, tick rows, and send one pair of incoming and outgoing
 * speed limits to every ticked row. Each load sends a ProfileRecord request through the
 * MessageHandler and puts the replies into the table model. The Apply handler builds one
 * RangeEntry holding a CounterRecord7 per ticked row and sends it in a single call. Reloading,
 * applying and closing each acquire and release the shared busyIndicator. The api field must be
 * set before the first load, so the constructors that take a handler store it before building the
 * form.
 */
package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.CounterRecord7;
import wire.api.ProfileRecord;
import wire.api.RangeEntry;

import messaging.api.abstractapi.MessageHandler;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import ds.util.table.allsorter.TableSorter;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.StyledTextField;
import app.operator.misc.SpeedLimitPanel;
import app.operator.tables.ClientBandwidthTableModel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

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

/**
 *
 * Opens the throttle client bandwidth function
 *
 *
 */
public final class ClientsBandwidthDialog extends BaseDialog {
    /**
     * Lock taken by applyFilter, the Apply handler and access$400; when acquire throws
     * CancelledException the guarded work is skipped without a message, and release still runs in
     * finally.
     */
    OperationLock busyIndicator = new OperationLock();
    /**
     * Holds the rows currently shown, the unfiltered list of the last load in entries, and the
     * per-row check marks in selected, indexed by model row.
     */
    ClientBandwidthTableModel clientModel = new ClientBandwidthTableModel();
    /**
     * Wraps clientModel and is the model the JTable actually uses, so table row indices are view
     * indices that the sorter maps onto model rows.
     */
    private TableSorter sorter = new TableSorter(clientModel);
    MessageHandler api;
    /**
     * Set to 0 on each close path shown here, both the window close and access$400.
     */
    int result = 0;

    private JButton applyButton;
    private JButton closeButton;
    private IconButton deselectButton;
    private JButton findButton;
    private IconButton invertButton;
    private IconButton selectButton;
    private IconButton selectAllButton;
    private IconButton unselectAllButton;
    /**
     * Supplies the incoming values for Apply: getBandwidth becomes counterThree and getSchedule
     * becomes counterFive.
     */
    SpeedLimitPanel toSystemField;
    /**
     * Supplies the outgoing values for Apply: getBandwidth becomes counterFour and getSchedule
     * becomes counterSix.
     */
    SpeedLimitPanel fromSystemField;
    private JButton browseButton;
    private ButtonGroup selectionGroup;
    private JLabel toSystemLabel;
    private JLabel fromSystemLabel;
    private JPanel mainPanel;
    private JPanel selectButtonsPanel;
    private JPanel throttlePanel;
    private JPanel filterPanel;
    JLabel accountLabel;
    private JRadioButton accountRadio;
    JRadioButton clientRadio;
    private JScrollPane tableScrollPane;
    private MaxRestoreButton statusBar;
    /**
     * Column 0 holds the check mark; access$1000 and access$1100 write Boolean values into it
     * through the sorter.
     */
    JTable clientTable;
    StyledTextField filterField;

    @Override
    public final String getDefaultTitle() {
        // The default title is a help topic constant; initComponents later sets the visible title
        // from the message bundle.
        return HelpTopics.selectDsClientBandwidth;
    }

    /**
     * Builds the form and loads the list without assigning api or wiring the two speed panels,
     * unlike initialize.
     */
    public ClientsBandwidthDialog() {
        initComponents();
        DSUtils.installLocationTracking(this);

        TableColumn fixedColumn;
        // set the width of one column to a fixed value
        fixedColumn = clientTable.getColumnModel().getColumn(0);
        // Equal minimum, maximum and preferred widths keep the check-mark column at exactly 20
        // pixels, so users cannot resize it.
        fixedColumn.setPreferredWidth(20);
        fixedColumn.setMaxWidth(20);
        fixedColumn.setMinWidth(20);

        // The dialog is packed around the scroll pane's preferred 740x210 size. The preferred
        // widths set next add up to 20+100+130+90+200+200 = 740, which matches that width.
        pack();

        // Set column widths
        int[] widths = {20, 100, 130, 90, 200, 200};
        // Assumes the model has at least six columns; getColumn throws
        // ArrayIndexOutOfBoundsException for a missing index.
        for (int i = 0; i < widths.length; i++) {
            TableColumn column = clientTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(widths[i]);
        }

        clientTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Highlights the first row; highlighting is separate from the check marks in column 0.
        clientTable.getSelectionModel().setSelectionInterval(0, 0);
        sorter.setTable(clientTable);

        DSUtils.equalizeButtonWidths(new JButton[] {
            closeButton, findButton, applyButton});
        // Adds a context menu to the table that exports its contents, using bandwidth.txt as the
        // default file name.
        HtmlExportUtils.addContextMenu(this, clientTable, "bandwidth.txt", null);

        // Loads the clients and applies the current, initially empty, filter, so the dialog opens
        // with every client listed.
        applyFilter();
    }

    /**
     * Creates a new dialog instance, with specified owner (frame reference)
     * @param frame a reference to owning frame
     * @param modal ignored, the dialog is always modal
     */
    public ClientsBandwidthDialog(Frame frame, boolean modal, MessageHandler api) {
        // Passes true to the superclass whatever modal holds, and starts with an empty filter.
        super(frame, true);
        initialize(api, "");
    }

    /**
     * Same as the frame constructor, but the given filter text is in place before the first load,
     * so the list opens already narrowed.
     */
    public ClientsBandwidthDialog(Frame frame, boolean modal, MessageHandler api, String filter) {
        super(frame, true);
        initialize(api, filter);
    }

    /**
     * Creates a new dialog instance, with specified owner (dialog reference)
     * @param dialog a reference to owning dialog
     * @param modal ignored, the dialog is always modal
     */
    public ClientsBandwidthDialog(Dialog dialog, boolean modal, MessageHandler api) {
        super(dialog, true);
        initialize(api, "");
    }

    /**
     * Common initialization with an initial filter
     */
    private void initialize(MessageHandler api, String filter) {
        // Must come before initComponents and applyFilter, because loadClients sends its request
        // through this handler.
        this.api = api;
        initComponents();
        // Set before applyFilter runs, so the first load already uses this filter.
        filterField.setText(filter);
        DSUtils.installLocationTracking(this);

        TableColumn fixedColumn;
        // set the width of one column to a fixed value
        fixedColumn = clientTable.getColumnModel().getColumn(0);
        fixedColumn.setPreferredWidth(20);
        fixedColumn.setMaxWidth(20);
        fixedColumn.setMinWidth(20);

        pack();

        // Set column widths
        int[] widths = {20, 100, 130, 90, 200, 200};
        for (int i = 0; i < widths.length; i++) {
            TableColumn column = clientTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(widths[i]);
        }

        clientTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        clientTable.getSelectionModel().setSelectionInterval(0, 0);
        sorter.setTable(clientTable);

        DSUtils.equalizeButtonWidths(new JButton[] {
            closeButton, findButton, applyButton});
        HtmlExportUtils.addContextMenu(this, clientTable, "bandwidth.txt", null);

        applyFilter();
        // The speed panels get their back-reference and handler only after the first load; nothing
        // in that load uses them.
        toSystemField.parentDialog = this;
        fromSystemField.parentDialog = this;
        toSystemField.api = api;
        fromSystemField.api = api;
    }

    /**
     * Lets a caller preset the dialog. When preset is true, value replaces the filter text and the
     * list is reloaded and filtered. Both speed panels are then filled and every listed row is
     * ticked, so pressing Apply would send the values to all visible rows.
     */
    public final void setThrottle(long limitIn, long schedIn,
                                  long limitOut, long schedOut, boolean preset, String value) {

        // if a filter is applied
        if (preset) {
            filterField.setText(value);
            applyFilter();
        }

        // setValue takes the schedule first and the limit second, so schedIn and limitIn reach the
        // incoming panel in that order.
        toSystemField.setValue(schedIn, limitIn);
        fromSystemField.setValue(schedOut, limitOut);

        clientModel.selectAll();
    }

    /**
     * Load the client list
     */
    private void loadClients() {
        // Any exception, including one from a null api, is printed here and the model keeps its
        // previous rows.
        try {
            // The request is built with serial and anchor set to -1, verified set to false and
            // both dates at Date(0). It is sent as FIFTH_TYPE, and the replies arrive in its
            // responses list.
            ProfileRecord profile = new ProfileRecord();

            profile.serial = -1;
            profile.anchor = -1;
            profile.verified = false;
            profile.joinedDate = new Date( 0);
            profile.seenDate = new Date( 0);

            api.sendAndRemove( profile, ProfileRecord.FIFTH_TYPE);
            // Shows any error carried by the returned record before its responses are used.
            ErrorDialogs.reportError(this, profile);
            // The same list becomes both the displayed rows and entries; applyFilter later
            // replaces only the displayed rows, so entries keeps the full result.
            clientModel.setRows(profile.responses);
            clientModel.entries = profile.responses;
        } catch (Exception ex ) {
            ExceptionHandler.printException(ex);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every component first, so the listeners and layout steps below can refer to any
        // field.
        selectionGroup = new ButtonGroup();
        mainPanel = new JPanel();
        filterPanel = new JPanel();
        accountRadio = new JRadioButton();
        clientRadio = new JRadioButton();
        accountLabel = new JLabel();
        filterField = new StyledTextField();
        browseButton = new IconButton();
        tableScrollPane = new JScrollPane();
        clientTable = new JTable();
        throttlePanel = new JPanel();
        toSystemLabel = new JLabel();
        toSystemField = new SpeedLimitPanel();
        fromSystemLabel = new JLabel();
        fromSystemField = new SpeedLimitPanel();
        closeButton = new IconButton();
        findButton = new IconButton();
        applyButton = new IconButton();
        statusBar = new MaxRestoreButton();
        selectButtonsPanel = new JPanel();
        selectAllButton = new IconButton();
        unselectAllButton = new IconButton();
        invertButton = new IconButton();
        deselectButton = new IconButton();
        selectButton = new IconButton();

        setTitle(Messages.getString("clientsbandwidth.title")); //NOI18N
        setModal(true);
        // Closing the window clears result, hides and disposes the dialog without taking
        // busyIndicator, unlike the Close button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                result = 0;
                setVisible(false);
                dispose();
            }
        });

        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        mainPanel.setLayout(new GridBagLayout());

        filterPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("select.by")));
        filterPanel.setLayout(new GridBagLayout());

        selectionGroup.add(accountRadio);
        // Account mode is the default, so the filter matches lastName until the client radio is
        // chosen.
        accountRadio.setSelected(true);
        accountRadio.setText(Messages.getString("clientsbandwidth.accountno")); //NOI18N
        accountRadio.addActionListener(new DialogActionRelay5(this));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        filterPanel.add(accountRadio, gridBagConstraints1);

        selectionGroup.add(clientRadio);
        clientRadio.setText(Messages.getString("clientsbandwidth.clientno")); //NOI18N
        clientRadio.addActionListener(new DialogActionRelay6(this));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        filterPanel.add(clientRadio, gridBagConstraints2);

        // Alt+T moves focus to the filter field, because the label is linked to it by setLabelFor.
        accountLabel.setDisplayedMnemonic('t');
        accountLabel.setLabelFor(filterField);
        accountLabel.setText(Messages.getString("clientsbandwidth.accountno.t")); //NOI18N
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 10, 5, 10);
        filterPanel.add(accountLabel, gridBagConstraints3);

        // Minimum, maximum and preferred size all match, so the field stays 100 by 20 pixels.
        filterField.setMaximumSize(new Dimension(100, 20));
        filterField.setMinimumSize(new Dimension(100, 20));
        filterField.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 2, 5, 0);
        filterPanel.add(filterField, gridBagConstraints4);

        browseButton.setText("..."); //NOI18N
        browseButton.setMinimumSize(new Dimension(30, 20));
        browseButton.setPreferredSize(new Dimension(30, 20));
        browseButton.addActionListener(new DialogActionRelay7(this));

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 3;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 10);
        filterPanel.add(browseButton, gridBagConstraints5);

        // Layout of mainPanel: the table is in row 0, the selection buttons in row 1, the filter
        // panel in rows 2-3 and the throttle panel in rows 4-5, with Close, Find, Apply and the
        // status bar stacked in column 3.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.gridwidth = 3;
        gridBagConstraints6.gridheight = 2;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(filterPanel, gridBagConstraints6);

        tableScrollPane.setMinimumSize(new Dimension(740, 210));
        tableScrollPane.setPreferredSize(new Dimension(740, 210));
        // The table is bound to the sorter, not to clientModel directly, so sorting reorders the
        // view without changing model rows.
        clientTable.setModel(sorter);
        // With auto-resize off, the columns keep their set widths and the scroll pane scrolls
        // sideways when they exceed the viewport.
        clientTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScrollPane.setViewportView(clientTable);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(tableScrollPane, gridBagConstraints7);

        throttlePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("clientsbandwidth.bandwidththrottle")));
        throttlePanel.setLayout(new GridBagLayout());

        toSystemLabel.setLabelFor(toSystemField);
        toSystemLabel.setText(Messages.getString("clientsbandwidth.tosystem")); //NOI18N
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(3, 10, 3, 10);
        throttlePanel.add(toSystemLabel, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(3, 0, 3, 3);
        throttlePanel.add(toSystemField, gridBagConstraints9);

        fromSystemLabel.setLabelFor(fromSystemField);
        fromSystemLabel.setText(Messages.getString("clientsbandwitdth.fromsystem")); //NOI18N
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(3, 10, 3, 10);
        throttlePanel.add(fromSystemLabel, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(3, 0, 3, 3);
        throttlePanel.add(fromSystemField, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 4;
        gridBagConstraints12.gridwidth = 3;
        gridBagConstraints12.gridheight = 2;
        gridBagConstraints12.fill = GridBagConstraints.BOTH;
        gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(throttlePanel, gridBagConstraints12);

        closeButton.setIcon(IconCatalog.CLOSE);
        closeButton.setText(Messages.getString("button.close")); //NOI18N
        closeButton.setMargin(new Insets(2, 2, 2, 2));
        closeButton.addActionListener(new DialogActionRelay8(this));

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.NORTH;
        gridBagConstraints13.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(closeButton, gridBagConstraints13);

        findButton.setIcon(IconCatalog.FIND);
        findButton.setText(Messages.getString("button.find")); //NOI18N
        findButton.setMargin(new Insets(2, 2, 2, 2));
        findButton.addActionListener(new DialogActionRelay9(this));

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.NORTH;
        gridBagConstraints14.insets = new Insets(11, 3, 3, 3);
        mainPanel.add(findButton, gridBagConstraints14);

        applyButton.setIcon(IconCatalog.APPLY);
        applyButton.setText(Messages.getString("button.apply")); //NOI18N
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // A CancelledException from acquire skips validation and sending; only the
                    // finally release and the two lines after the try run.
                    busyIndicator.acquire();

                    // validate speed1 setting and get the result, if any
                    boolean result = toSystemField.validateInput();
                    // yield focus to the offending control
                    if (!result) {
                        toSystemField.requestFocus();
                        return;
                    }

                    // validate speed2 setting and get the result, if any
                    // yield focus to the offending control
                    result = fromSystemField.validateInput();
                    if (!result) {
                        fromSystemField.requestFocus();
                        return;
                    }

                    // The glass pane covers the dialog while rows are collected and the request is
                    // sent; it is hidden again after the try block.
                    getGlassPane().setVisible(true);
                    // A single RangeEntry collects one counter record per ticked row, so the whole
                    // update goes to the server in one call.
                    RangeEntry updateParameters = new RangeEntry();
                    // go through the list and apply these settings
                    for (int row = 0; row < clientModel.getRowCount(); row++) {

                        // ignore unselected rows
                        if (!clientModel.selected[row]) continue;

                        // get the row, prepare an counter
                        AddressRecord selection = clientModel.getRow(row);
                        CounterRecord7 bandwidth = new CounterRecord7();

                        // The row's registeredAt and lastLogin are copied into the first two
                        // counters, next to the four speed values.
                        bandwidth.counterOne = selection.registeredAt;
                        bandwidth.counterTwo = selection.lastLogin;

                        // simple values
                        bandwidth.counterThree = toSystemField.getBandwidth();
                        bandwidth.counterFive  = toSystemField.getSchedule();

                        bandwidth.counterFour  = fromSystemField.getBandwidth();
                        bandwidth.counterSix   = fromSystemField.getSchedule();

                        // The row in the model is updated before sending, so the table shows the
                        // new values even when the send then fails with a printed exception.
                        selection.rating = bandwidth.counterThree;
                        selection.bonus  = bandwidth.counterFour;
                        selection.hits   = bandwidth.counterFive;
                        selection.visits = bandwidth.counterSix;

                        // Each panel's summary text is stored on the row, zipCode for incoming and
                        // nickname for outgoing, so the table can show the settings as text.
                        selection.zipCode = toSystemField.summaryField.getText();
                        selection.nickname  = fromSystemField.summaryField.getText();

                        updateParameters.requests.add( bandwidth);
                    }

                    try {
                        // Sent even when no row is ticked, in which case requests is empty. Errors
                        // from the reply are shown by reportError, and exceptions are only
                        // printed.
                        api.sendAndRemove( updateParameters, RangeEntry.lowKind);
                        ErrorDialogs.reportError(ClientsBandwidthDialog.this, updateParameters);
                    } catch (Exception ex) {
                        ExceptionHandler.printException(ex);
                    }
                } catch (CancelledException ex) {
                } finally {
                    busyIndicator.release();
                }
                // only reached after the update was sent or the operation was cancelled
                clientModel.fireTableDataChanged();
                // Reached only after a send attempt or a cancelled acquire, never after a
                // validation failure, because those return from inside the try.
                getGlassPane().setVisible(false);
            }
        });

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 3;
        gridBagConstraints15.gridy = 4;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTH;
        gridBagConstraints15.insets = new Insets(11, 3, 3, 3);
        mainPanel.add(applyButton, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 3;
        gridBagConstraints16.gridy = 5;
        gridBagConstraints16.anchor = GridBagConstraints.SOUTHEAST;
        mainPanel.add(statusBar, gridBagConstraints16);

        selectButtonsPanel.setLayout(new GridBagLayout());

        selectAllButton.setIcon(IconCatalog.SELECT);
        selectAllButton.setText(Messages.getString("button.selectall.e")); //NOI18N
        selectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Ticks every row in the model, including rows the current sort has moved.
                clientModel.selectAll();
            }
        });

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 2;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.weightx = 1.0;
        selectButtonsPanel.add(selectAllButton, gridBagConstraints17);

        unselectAllButton.setIcon(IconCatalog.UNSELECT_ALL);
        unselectAllButton.setText(Messages.getString("button.unselectall"));
        unselectAllButton.addActionListener(new DialogActionRelay12(this));

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 3;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.weightx = 1.0;
        selectButtonsPanel.add(unselectAllButton, gridBagConstraints18);

        invertButton.setIcon(IconCatalog.INVERT);
        invertButton.setText(Messages.getString("button.invertselection"));
        invertButton.addActionListener(new DialogActionRelay2(this));

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 4;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.weightx = 1.0;
        selectButtonsPanel.add(invertButton, gridBagConstraints19);

        // Sits in column 1 of the button row, between Select in column 0 and Select All in column
        // 2.
        deselectButton.setIcon(IconCatalog.SELECT);
        deselectButton.setText(Messages.getString(
                "button.deselect")); //NOI18N
        deselectButton.addActionListener(new DialogActionRelay3(this));

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.weightx = 1.0;
        selectButtonsPanel.add(deselectButton, gridBagConstraints20);

        selectButton.setIcon(IconCatalog.SELECT);
        selectButton.setText(Messages.getString(
                "button.select"));
        selectButton.addActionListener(new DialogActionRelay4(this));

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.weightx = 1.0;
        selectButtonsPanel.add(selectButton, gridBagConstraints21);

        // The selection buttons share row 1 of mainPanel, directly below the table.
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.gridwidth = 3;
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        mainPanel.add(selectButtonsPanel, gridBagConstraints22);

        // mainPanel fills the whole content pane and takes all spare space when the dialog is
        // resized.
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.fill = GridBagConstraints.BOTH;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints23);

    }//GEN-END:initComponents

    /*
     * Apply the filter expression
     */
    final void applyFilter() {

        // Every call reloads from the server before filtering, so changing the filter text never
        // works on a stale list.
        try {
            busyIndicator.acquire();

            loadClients();

            // filter out rows that do not match the filter expression
            ArrayList source = clientModel.entries;
            ArrayList destination = new ArrayList();

            for (Iterator iter = source.iterator(); iter.hasNext(); ) {
                AddressRecord row = (AddressRecord)iter.next();

                boolean pattern = true;
                // A blank or whitespace-only filter trims to length 0, leaves pattern true and
                // keeps every row.
                if (filterField.getText().trim().length() > 0) {
                    // The radio decides the field: account mode matches the filter against
                    // lastName, client mode against country, and the match is made with false as
                    // the third argument.
                    if (accountRadio.isSelected()) {
                        pattern = DSUtils.matchesWildcard(row.lastName, filterField.getText().trim(), false);
                    } else {
                        pattern = DSUtils.matchesWildcard(row.country, filterField.getText().trim(), false);
                    }
                }

                // if row matches the pattern for the selected column
                if (pattern) {
                    destination.add(row);
                }
            }

            // Only the displayed rows change; entries keeps the full list for the next pass.
            clientModel.setRows(destination);

        } catch (CancelledException ex) {
        } finally {
            // Released even when cancelled, so a later Find, Apply or Close can acquire the lock
            // again.
            busyIndicator.release();
        }
    }

    // Handlers invoked from the dialog's separate listener classes

    static void access$100(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // Switches the label to account mode, re-applies its mnemonic and clears the filter text;
        // the list is not reloaded until Find is pressed.
        dialog.accountLabel.setText(Messages.getString("clientsbandwidth.accountno.t")); //NOI18N
        HtmlExportUtils.applyMnemonic(dialog.accountLabel);
        dialog.filterField.setText("");
    }

    static void access$200(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // Switches the label to client mode, re-applies its mnemonic and clears the filter text,
        // so a value typed for the other field does not carry over.
        dialog.accountLabel.setText(Messages.getString("clientsbandwidth.clientno.t")); //NOI18N
        HtmlExportUtils.applyMnemonic(dialog.accountLabel);
        dialog.filterField.setText("");
    }

    /**
     * Opens a picker that matches the current mode: ClientSelectDialog in client mode,
     * SelectionDialog otherwise. show blocks because the picker is modal, and the close handler is
     * registered only while it is open.
     */
    static void access$300(ClientsBandwidthDialog dialog, ActionEvent evt) {
        AbstractSelectionDialog selectionDialog;
        if (dialog.clientRadio.isSelected()) {
            selectionDialog = new ClientSelectDialog(dialog, true, dialog.api);
        } else {
            selectionDialog = new SelectionDialog(dialog, true, dialog.api);
        }
        dialog.addCloseHandler(selectionDialog);
        Point location = DSUtils.centeredOffset(dialog, selectionDialog);
        selectionDialog.setLocation(location);
        selectionDialog.show();
        dialog.removeCloseHandler(selectionDialog);
        // When the picker reports mode 0 the method returns before the filter field is touched, so
        // the old filter text stays.
        if (selectionDialog.getMode() == 0) {
            return;
        }

        AddressRecord selected = selectionDialog.getSelection();
        // Cleared before the null check, so a picker that returns no selection leaves the filter
        // empty.
        dialog.filterField.setText("");

        if (selected == null || selectionDialog.getMode() == 0) {
            return;
        }
        // Fills the filter with the same field applyFilter matches in this mode, country for
        // client and lastName for account. The list is not reloaded here.
        if (dialog.clientRadio.isSelected()) {
            dialog.filterField.setText(selected.country);
        } else {
            dialog.filterField.setText(selected.lastName);
        }
    }

    static void access$400(ClientsBandwidthDialog dialog, ActionEvent evt) {
        try {
            // Closing goes through busyIndicator like Find and Apply; if acquire throws
            // CancelledException, the dialog stays open.
            dialog.busyIndicator.acquire();
            dialog.result = 0;
            dialog.setVisible(false);
            dialog.dispose();
        } catch (CancelledException ex) {
        } finally {
            dialog.busyIndicator.release();
        }
    }

    static void access$500(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // Reloads from the server and re-filters with the current text and radio choice.
        dialog.applyFilter();
    }

    static void access$800(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // Clears the check mark on every row in the model, whatever is highlighted.
        dialog.clientModel.deselectAll();
    }

    static void access$900(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // Flips each row's check mark in the model.
        dialog.clientModel.invertSelection();
    }

    /**
     * Clears the check mark only on highlighted rows. isRowSelected uses view indices, and
     * sorter.setValueAt takes the same view index with column 0, so the sorter maps the change to
     * the right model row.
     */
    static void access$1000(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // clear the check mark of all highlighted rows
        Boolean value = Boolean.FALSE;
        for (int row = 0; row < dialog.clientModel.getRowCount(); row++) {
            boolean hilight = dialog.clientTable.isRowSelected( row);
            if (hilight)
                dialog.sorter.setValueAt(value, row,0);
        }
        // Tells listeners that all data changed, so the table repaints the new check marks.
        dialog.clientModel.fireTableDataChanged();
    }

    /**
     * Ticks only the highlighted rows. For example, with view rows 1 and 3 highlighted, only those
     * two get TRUE in column 0 and every other mark stays as it was.
     */
    static void access$1100(ClientsBandwidthDialog dialog, ActionEvent evt) {
        // set the check mark of all highlighted rows
        Boolean value = Boolean.TRUE;
        for (int row = 0; row < dialog.clientModel.getRowCount(); row++) {
            boolean hilight = dialog.clientTable.isRowSelected( row);
            if (hilight)
                dialog.sorter.setValueAt(value, row,0);
        }
        // Tells listeners that all data changed, so every affected check box is redrawn.
        dialog.clientModel.fireTableDataChanged();
    }
}
