/*
 * Shows drill orders in a sortable table and lets the operator filter them by account or client,
 * by an optional from/to date-time range and by whether closed orders are included. Both
 * constructors build the form in initComponents, set up table renderers and sorting, and then load
 * the table at once through searchOrders. searchOrders turns the filter controls into a
 * TimelineEvent query, sends it through the MessageHandler, and replaces the table rows with the
 * responses. The add, edit, recall, refresh, browse and close handlers share one OperationLock, so
 * a second action started while one is running is dropped. After each load, initialize enables the
 * edit and recall buttons from the selected rows.
 */
package operator.dialogs.drill;

import wire.api.AccountRecord7;
import wire.api.AddressRecord;
import wire.api.TimelineEvent;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.TimeField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.tables.DrillTableModel;
import app.operator.tables.UnitCellRenderer;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.pictures.IconCatalog;
import util.DSUtils;
import util.GlassPane;
import util.LockBusyException;
import util.OperationLock;
import app.util.locale.DateFormatConfig;
import cell.util.table.DateCellRenderer;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Dialog listing drill orders, filtered by account or client and date range.
 */
public final class DrillDialog extends BaseDialog
{
    /**
     * Shared by the button and browse handlers; when lock() throws LockBusyException, the handler
     * returns without acting.
     */
    OperationLock operationLock = new OperationLock();
    /**
     * Holds the rows in server order; the table reads them only through sortedOrdersModel, so a
     * view row index must go through toModelRow before getRow is called on this model.
     */
    DrillTableModel ordersModel = new DrillTableModel();
    TableSorter sortedOrdersModel = new TableSorter(ordersModel, true);
    /**
     * Packed size of the dialog, recorded right after the layout is first packed.
     */
    private Dimension initialSize;
    MessageHandler api;
    private DSOperator operator;
    private JButton addButton;
    private JButton editButton;
    private JButton closeButton;
    private JButton recallButton;
    private JButton refreshButton;
    /**
     * Opens the customer or client lookup that fills accountField, which cannot be typed into.
     */
    private IconButton accountBrowseButton;
    private ButtonGroup selectionGroup;
    private JRadioButton customerRadio;
    JRadioButton clientRadio;
    private JCheckBox fromDateCheck;
    private JCheckBox includeClosedCheck;
    private JCheckBox toDateCheck;
    private DatePickerPanel fromDateField;
    private TimeField fromTimeField;
    private JPanel contentPanel;
    private JPanel selectPanel;
    private JPanel spacerPanel;
    private JScrollPane tableScroll;
    private JLabel accountLabel;
    private JPanel buttonPanel;
    private JPanel sidePanel;
    /**
     * Sits in the bottom-right cell of the content pane, under the refresh button.
     */
    private MaxRestoreButton statusPanel;
    JTable ordersTable;
    JTextField accountField;
    private DatePickerPanel toDateField;
    private TimeField toTimeField;

    @Override
    public final String getDefaultTitle()
    {
        // The title key comes from the help topics, so the help and the window name use one value.
        return HelpTopics.drillRequests;
    }

    /**
     * Creates the dialog without an owner.
     */
    public DrillDialog()
    {
        // Builds every control, so the lines below can size and wire the components.
        initComponents();

        setGlassPane(new GlassPane());
        buttonPanel.setMaximumSize(buttonPanel.getPreferredSize());
        // Packing makes the dialog displayable, so addButton.getGraphics below returns a usable
        // graphics context for measuring text.
        pack();

        // Fix button widths so that they have the same width
        DSUtils.equalizeButtonWidthsWith(new JButton[]
                {
                    closeButton,
                    recallButton,
                    addButton,
                    refreshButton,
                    editButton
                },
                addButton.getFont(),
                ((Graphics2D)addButton.getGraphics()).getFontRenderContext());

        initialSize = getSize();
        // Caps the side column at its packed width so only the table grows when the dialog is
        // enlarged; the height limit is kept as it was.
        sidePanel.setMaximumSize(new Dimension(
                sidePanel.getWidth(), sidePanel.getMaximumSize().height));

        ordersTable.setDefaultRenderer(Long.class,
                new ZeroBlankNumberRenderer());
        ordersTable.setDefaultRenderer(Double.class,
                new UnitCellRenderer(api, 2));
        ordersTable.setDefaultRenderer(Date.class, new DateCellRenderer(
                DateFormatConfig.getDateTimeFormat()));
        ordersTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Fixes the header at 16 pixels high; the width is far larger than any real table.
        ordersTable.getTableHeader().setPreferredSize(
                new Dimension(32000, 16));

        // Sorting is set before the first load so the initial rows already appear ordered by
        // column 0.
        sortedOrdersModel.sortByColumn(0);

        // Loads the table at once, using the default filter: customer mode, no account, no dates.
        searchOrders();

        HtmlExportUtils.addContextMenu(this, ordersTable, "orders.txt", null);

        DSUtils.installLocationTracking(this);

        ordersTable.getSelectionModel().addListSelectionListener(
                new BClosure(this));

        // sort listener
        sortedOrdersModel.addHeaderListener(ordersTable);
    }

    /**
     * DrillDialog
     *
     * @param frame The owner of this dialog (frame)
     * @param modal Unused; the dialog is always modal
     * @param api The message handler used for requests
     */
    public DrillDialog(DSOperator frame, boolean modal, MessageHandler api)
    {
        // The dialog is always created modal, whatever the modal argument says.
        super(frame, true);

        this.operator = frame;
        this.api = api;

        initComponents();

        setGlassPane(new GlassPane());
        buttonPanel.setMaximumSize(buttonPanel.getPreferredSize());
        pack();

        // Fix button widths so that they have the same width
        DSUtils.equalizeButtonWidths(new JButton[]
                {
                    closeButton,
                    recallButton,
                    addButton,
                    refreshButton,
                    editButton
                });

        // Both date checkboxes start unselected, so this disables the four date and time fields
        // until a box is ticked.
        updateDateFieldStates();
        initialSize = getSize();
        sidePanel.setMaximumSize(new Dimension(
                sidePanel.getWidth(), sidePanel.getMaximumSize().height));

        ordersTable.setDefaultRenderer(Long.class,
                new ZeroBlankNumberRenderer());
        ordersTable.setDefaultRenderer(Double.class,
                new UnitCellRenderer(this.api, 2));
        ordersTable.setDefaultRenderer(Date.class, new DateCellRenderer(
                DateFormatConfig.getDateTimeFormat()));
        ordersTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        ordersTable.getTableHeader().setPreferredSize(
                new Dimension(32000, 16));

        sortedOrdersModel.sortByColumn(0);

        searchOrders();

        HtmlExportUtils.addContextMenu(this, ordersTable, "orders.txt", null);

        DSUtils.installLocationTracking(this);

        // Each change of table selection goes through this listener.
        ordersTable.getSelectionModel().addListSelectionListener(
                new BClosure7(this));

        // sort listener
        sortedOrdersModel.addHeaderListener(ordersTable);

        // Sets widths for ten columns, so the table model must expose at least ten columns or
        // getColumn throws.
        ordersTable.getColumnModel().getColumn(0).setPreferredWidth(40);
        ordersTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        ordersTable.getColumnModel().getColumn(2).setPreferredWidth(150);
        ordersTable.getColumnModel().getColumn(3).setPreferredWidth(80);
        ordersTable.getColumnModel().getColumn(4).setPreferredWidth(120);
        ordersTable.getColumnModel().getColumn(5).setPreferredWidth(110);
        ordersTable.getColumnModel().getColumn(6).setPreferredWidth(90);
        ordersTable.getColumnModel().getColumn(7).setPreferredWidth(90);
        ordersTable.getColumnModel().getColumn(8).setPreferredWidth(120);
        ordersTable.getColumnModel().getColumn(9).setPreferredWidth(120);
    }

    /**
     * Enables the edit and recall buttons according to the selected rows.
     */
    public final void initialize()
    {
        // selectedRows holds view indexes of the sorted table, not model indexes.
        int selectedRows[] = ordersTable.getSelectedRows();
        // Adding needs no selection, so the add button is always enabled.
        addButton.setEnabled(true);
        if (ordersTable.getRowCount() != 0 && selectedRows.length != 0)
        {
            // A single selected row enables both edit and recall, but only when its weight equals
            // 1.
            if (selectedRows.length == 1)
            {
                int row = sortedOrdersModel.toModelRow(selectedRows[0]);
                AccountRecord7 r = ordersModel.getRow(row);
                editButton.setEnabled(r.weight == 1L);
                recallButton.setEnabled(r.weight == 1L);
            }
            else
            {
                // Editing works on one order only, so several selected rows always disable it.
                editButton.setEnabled(false);
                boolean recall = true;
                // Recall is enabled only if every selected row has weight 1; the first row with
                // another weight disables it and stops the scan. Example: weights 1, 1, 3 leave
                // recall disabled.
                for (int i = 0; i < selectedRows.length; i++)
                {
                    int row = sortedOrdersModel.toModelRow(selectedRows[i]);
                    AccountRecord7 r = ordersModel.getRow(row);
                    if (r.weight != 1L)
                    {
                        recall = false;
                        break;
                    }
                }
                recallButton.setEnabled(recall);
            }
        }
        else
        {
            // No rows or no selection disables both buttons.
            editButton.setEnabled(false);
            recallButton.setEnabled(false);
        }
    }

    /**
     * Runs the query for the current filter and reloads the table, keeping the previously selected
     * order selected when it comes back. Checks run in this order: from date, to date, then the
     * range, and any failure leaves the table unchanged.
     */
    public final void searchOrders()
    {
        boolean useFromDate = fromDateCheck.isSelected(),
        useToDate = toDateCheck.isSelected();
        // The account text comes only from the lookup, so an empty string means no lookup has been
        // made since the last reset.
        String account = accountField.getText();

        if (useFromDate && !fromDateField.validateInput(this,
                Messages.getString("common.enter.fromdate")))
        {
            return;
        }
        if (useToDate && !toDateField.validateInput(this,
                Messages.getString("common.enter.todate")))
        {
            return;
        }
        // A range where the from date is later than the to date is rejected and focus moves to the
        // to date field. This check compares only the picker dates; the times are not compared.
        if (useFromDate && useToDate && fromDateField.date.after(
                toDateField.date))
        {
            ErrorDialogs.showMessage(this,
                    Messages.getString(
                    "common.warning.todate.cannot.before.fromdate"));
            toDateField.requestFocus();
            return;
        }

        // The radio choice matters only when an account has been chosen; with an empty field
        // neither filter is set, so orders for all accounts are requested.
        boolean selectByCustomer = customerRadio.isSelected() && account.
                length() > 0,
                selectByClient = clientRadio.isSelected() && account.length() > 0;

        try
        {
            // The glass pane blocks input while the request runs; the finally block hides it
            // again, also after the early returns inside this try.
            getGlassPane().setVisible(true);

            TimelineEvent event = new TimelineEvent();
            // This pass only checks that each enabled time field parses; readDateTime shows the
            // error and returns null, and the search stops before anything is sent.
            if (useFromDate || useToDate)
            {
                Date date;
                if (useFromDate)
                {
                    date = readDateTime(fromDateField, fromTimeField);
                    if (date == null)
                    {
                        return;
                    }
                }
                if (useToDate)
                {
                    date = readDateTime(toDateField, toTimeField);
                    if (date == null)
                    {
                        return;
                    }
                }
            }
            if (selectByCustomer)
            {
                // The same account text goes into title in customer mode and into detail in client
                // mode; at most one of the two is set, because the radios are in one group.
                event.title = account;
            }
            if (selectByClient)
            {
                event.detail = account;
            }
            if (useFromDate)
            {
                // Each bound is set only when its checkbox is ticked; otherwise it stays at
                // whatever a new TimelineEvent holds.
                event.startTime = readDateTime(fromDateField, fromTimeField);
            }
            if (useToDate)
            {
                event.endTime = readDateTime(toDateField, toTimeField);
            }
            // duration is used as a flag word here: it starts at 0 and bit 1 is set when closed
            // orders should be included, so the value is 0 or 1.
            event.duration = 0L;
            if (includeClosedCheck.isSelected())
            {
                event.duration |= 1L;
            }
            // The reply is read from the same event object: reportError checks it for an error and
            // responses carries the rows.
            api.sendAndRemove(event, TimelineEvent.KIND_EVENT_D);
            // A return value of 1 stops the method, so the table keeps its old rows.
            if (ErrorDialogs.reportError(this, event) == 1)
            {
                return;
            }

            // The selected order is remembered by its sequence, not by row index, because the new
            // rows may arrive in another order. With no selection selId is 0 and nothing is
            // restored.
            int selRow = ordersTable.getSelectedRow();
            long selId = selRow >= 0 ?
                    ordersModel.getRow(sortedOrdersModel.
                    toModelRow(selRow)).sequence : 0L;
            ordersModel.setRows(event.responses);
            ordersTable.repaint();
            // The sorter re-sorts after the new rows are set, so view indexes are valid only from
            // here on.
            sortedOrdersModel.refresh();
            if (selId > 0)
            {
                // Scans view rows and maps each to its model row; the first row with the
                // remembered sequence is selected. Example: if sequence 42 now sorts to view row
                // 3, row 3 becomes selected. If it is gone, no row is selected.
                for (int i = 0; i < ordersModel.getRowCount(); i++)
                {
                    if (selId == ordersModel.getRow(
                            sortedOrdersModel.toModelRow(i)).sequence)
                    {
                        ordersTable.getSelectionModel().
                                setSelectionInterval(i, i);
                        break;
                    }
                }
            }
            // Button states are recomputed after the reload and the restored selection.
            initialize();
        }
        catch (Exception e)
        {
            // Errors are only logged here; the table keeps whatever it held before.
            ExceptionHandler.printException(e);
        }
        finally
        {
            getGlassPane().setVisible(false);
        }

    }

    /**
     * Joins the date from the picker with the time typed in the time field and returns the
     * combined instant, or null after showing an error message and focusing the time field when
     * the time cannot be parsed.
     */
    private Date readDateTime(DatePickerPanel datePanel, TimeField timePanel)
    {
        GregorianCalendar datetime = new GregorianCalendar();
        // Starts from the picker's full date; hours, minutes and seconds are replaced below, but
        // the milliseconds of the picker value are kept.
        datetime.setTime(datePanel.date);
        try
        {
            GregorianCalendar time =
                    DSUtils.parseTime(timePanel.textField.getText());
            datetime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            datetime.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            datetime.set(Calendar.SECOND, time.get(Calendar.SECOND));
            // Moves the result forward by the parsed calendar's day of year minus one. A parse on
            // day 1 adds nothing; a parse that lands on day 2 moves the result one day later.
            datetime.add(Calendar.DAY_OF_YEAR,
                    time.get(Calendar.DAY_OF_YEAR) - 1);
        }
        catch (Exception e)
        {
            ErrorDialogs.showMessage(this, e.getMessage());
            timePanel.requestFocus();
            return null;
        }
        return datetime.getTime();
    }

    /**
     * Each date and time pair is enabled exactly when its checkbox is ticked; called at start-up
     * and whenever either box changes.
     */
    final void updateDateFieldStates()
    {
        fromDateField.setEnabled(fromDateCheck.isSelected());
        fromTimeField.setEnabled(fromDateCheck.isSelected());
        toDateField.setEnabled(toDateCheck.isSelected());
        toTimeField.setEnabled(toDateCheck.isSelected());
    }

    /**
     * Called when the radio choice changes: an account number from one lookup does not fit the
     * other filter, so the field is cleared and the label names the current mode.
     */
    final void resetAccountFilter()
    {
        accountLabel.setText(customerRadio.isSelected() ?
                Messages.getString("activitylog.accountno") :
                Messages.getString("activitylog.clientno"));
        accountField.setText("");
        // The mnemonic is applied after the text changes, because it is taken from the new label
        // text.
        HtmlExportUtils.applyMnemonic(accountLabel);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        contentPanel = new JPanel();
        selectionGroup = new ButtonGroup();
        sidePanel = new JPanel();
        buttonPanel = new JPanel();
        closeButton = new IconButton();
        addButton = new IconButton();
        editButton = new IconButton();
        recallButton = new IconButton();
        spacerPanel = new JPanel();
        tableScroll = new JScrollPane();
        ordersTable = new JTable();
        selectPanel = new JPanel();
        customerRadio = new JRadioButton();
        clientRadio = new JRadioButton();
        accountLabel = new JLabel();
        accountField = new JTextField();
        accountBrowseButton = new IconButton();
        fromDateCheck = new JCheckBox();
        fromDateField = new DatePickerPanel();
        fromTimeField = new TimeField();
        toTimeField = new TimeField();
        toDateField = new DatePickerPanel();
        toDateCheck = new JCheckBox();
        includeClosedCheck = new JCheckBox();
        refreshButton = new IconButton();
        // The content pane is a grid: table at (0,0), side buttons at (1,0), filter panel at (0,1)
        // spanning two rows, refresh at (1,1) and the status panel at (1,2).
        statusPanel = new MaxRestoreButton();

        setTitle(Messages.getString("drill.title"));
        setModal(true);
        // Closing the window through the title bar goes to formWindowClosing, which does not take
        // the operation lock.
        addWindowListener(new BClosure8(this));

        getContentPane().setLayout(new GridBagLayout());

        sidePanel.setLayout(new GridBagLayout());

        buttonPanel.setLayout(new GridBagLayout());

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("cdorders.close"));
        closeButton.setMargin(new Insets(2, 6, 2, 6));
        closeButton.addActionListener(new BClosure9(this));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // In the button column add, edit and recall use rows 1 to 3 and close uses row 5; rows 0
        // and 4 are left empty.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(closeButton, gridBagConstraints);

        addButton.setIcon(IconCatalog.buttonDetail);
        addButton.setText(Messages.getString("button.add"));
        addButton.setMargin(new Insets(2, 6, 2, 6));
        addButton.addActionListener(new BClosure10(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(addButton, gridBagConstraints);

        editButton.setIcon(IconCatalog.buttonWriteToBuffer);
        editButton.setText(Messages.getString("button.edit"));
        editButton.setMargin(new Insets(2, 6, 2, 6));
        editButton.addActionListener(new BClosure11(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(editButton, gridBagConstraints);

        recallButton.setIcon(IconCatalog.buttonMarkMailed);
        recallButton.setText(Messages.getString("button.drill.recall"));
        recallButton.setMargin(new Insets(2, 6, 2, 6));
        recallButton.addActionListener(new BClosure12(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(recallButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        sidePanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        // The spacer takes all spare height, which keeps the button panel at the top of the side
        // column.
        sidePanel.add(spacerPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(sidePanel, gridBagConstraints);

        tableScroll.setPreferredSize(new Dimension(780, 360));
        ordersTable.setModel(sortedOrdersModel);

        // Columns keep their set widths and the scroll pane scrolls sideways instead of squeezing
        // them.
        ordersTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScroll.setViewportView(ordersTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(tableScroll, gridBagConstraints);

        selectPanel.setBorder(BorderFactory.createTitledBorder(Messages.
                getString("select.by")));
        selectPanel.setLayout(new GridBagLayout());

        selectionGroup.add(customerRadio);
        // Customer mode is the default, matching the account number label set below.
        customerRadio.setSelected(true);
        customerRadio.setText(Messages.getString("cdorders.customer"));
        customerRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        customerRadio.addActionListener(new BClosure13(this));

        gridBagConstraints = new GridBagConstraints();
        // Filter panel layout: the checkbox, date and time for "from" in row 0 and "to" in row 1
        // fill columns 1 to 3; the radios, label, account field and browse button use columns 4 to
        // 6; the include-closed box spans row 2.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        selectPanel.add(customerRadio, gridBagConstraints);

        selectionGroup.add(clientRadio);
        clientRadio.setText(Messages.getString("cdorders.dsclient"));
        clientRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        clientRadio.addActionListener(new BClosure14(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        selectPanel.add(clientRadio, gridBagConstraints);

        // The label points at the browse button rather than the text field, so its mnemonic moves
        // focus to the control that can change the account.
        accountLabel.setLabelFor(accountBrowseButton);
        accountLabel.setText(Messages.getString("activitylog.accountno"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        selectPanel.add(accountLabel, gridBagConstraints);

        accountLabel.getAccessibleContext().setAccessibleName("Acc^ount #:");

        // Only the lookup writes to this field, so its text is always a value from a chosen record
        // or empty.
        accountField.setEditable(false);
        accountField.setMinimumSize(new Dimension(140, 20));
        accountField.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        selectPanel.add(accountField, gridBagConstraints);

        accountBrowseButton.setText("...");
        accountBrowseButton.setFlat(false);
        accountBrowseButton.setMargin(new Insets(2, 6, 2, 6));
        accountBrowseButton.setMinimumSize(new Dimension(30, 20));
        accountBrowseButton.setPreferredSize(new Dimension(30, 20));
        accountBrowseButton.addActionListener(new BClosure2(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        selectPanel.add(accountBrowseButton, gridBagConstraints);

        // The checkbox texts come from a second bundle loaded by name, not from Messages.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "ds/errmsg/OperatorMsg");
        fromDateCheck.setText(bundle.getString("eventlog.from"));
        fromDateCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fromDateCheck.addActionListener(new BClosure3(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 3);
        selectPanel.add(fromDateCheck, gridBagConstraints);

        fromDateField.owner = this;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        selectPanel.add(fromDateField, gridBagConstraints);

        // Both time fields are set to HOUR_OF_DAY; the from time keeps the field's own default.
        fromTimeField.setField(Calendar.HOUR_OF_DAY);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 3, 5, 10);
        selectPanel.add(fromTimeField, gridBagConstraints);

        toTimeField.setField(Calendar.HOUR_OF_DAY);
        // The default "to" time is the end of the day in the default time zone.
        GregorianCalendar endOfDay = new GregorianCalendar();
        // The "to" time defaults to 23:59:59 today, so a range ending on a date includes that
        // whole day unless the time is changed.
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);
        endOfDay.set(Calendar.MILLISECOND, 0);
        toTimeField.setTime(endOfDay.getTime());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 3, 5, 10);
        selectPanel.add(toTimeField, gridBagConstraints);

        toDateField.owner = this;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        selectPanel.add(toDateField, gridBagConstraints);

        toDateCheck.setText(bundle.getString("eventlog.to"));
        toDateCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        toDateCheck.addActionListener(new BClosure4(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 3);
        selectPanel.add(toDateCheck, gridBagConstraints);

        includeClosedCheck.setText(bundle.getString(
                "drill.option.includeclosed"));
        includeClosedCheck.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
                1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        selectPanel.add(includeClosedCheck, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(selectPanel, gridBagConstraints);

        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh"));
        refreshButton.setMargin(new Insets(2, 6, 2, 6));
        refreshButton.addActionListener(new BClosure5(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The larger top inset sets the refresh button apart from the side button column, though
        // it shares the equal width set in the constructors.
        gridBagConstraints.insets = new Insets(20, 3, 3, 3);
        getContentPane().add(refreshButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        getContentPane().add(statusPanel, gridBagConstraints);

    }

    /**
     * closeButton1ActionPerformed
     *
     * @param e The EventObject
     */
    private void closeButton1ActionPerformed(ActionEvent e)
    {
        try
        {
            // Close is blocked while another action holds the lock; the window title bar close
            // does not check it.
            operationLock.lock();
            setVisible(false);
            dispose();
        }
        catch (LockBusyException ex)
        {
            return;
        }
        finally
        {
            operationLock.unlock();
        }
    }

    /**
     * editButtonActionPerformed
     *
     * @param e The EventObject
     */
    private void editButtonActionPerformed(ActionEvent e)
    {
        try
        {
            operationLock.lock();
            getGlassPane().setVisible(true);
            int[] selectedRows = ordersTable.getSelectedRows();
            // Only the first selected row is used; initialize enables edit for exactly one
            // selected row with weight 1.
            int row = sortedOrdersModel.toModelRow(selectedRows[0]);
            AccountRecord7 order = ordersModel.getRow(row);
            // Mode 2 opens the dialog for editing an existing order; the add handler passes 1.
            OrderEditDialog dialog =
                    new OrderEditDialog(this, true, api, 2, order);
            dialog.setLocation(DSUtils.getCenteredLocation(this, dialog));
            registerChild(dialog);
            // show() blocks because the child dialog is modal, so confirmed is read only after the
            // user closes it.
            dialog.show();
            unregisterChild(dialog);
            if (dialog.confirmed)
            {
                TimelineEvent request = new TimelineEvent();
                // The same order object that was handed to the dialog is sent, so the request
                // carries whatever the dialog left in it.
                request.requests.add(order);
                api.sendAndRemove(request, TimelineEvent.KIND_EDIT);
                // When reportError returns 1 the table is not reloaded; the glass pane is hidden
                // first because this path skips the line at the end of the try.
                if (ErrorDialogs.reportError(this, request) == 1)
                {
                    getGlassPane().setVisible(false);
                    return;
                }
                // A successful edit reloads the table, which also keeps the edited order selected
                // through its sequence.
                searchOrders();
            }
            getGlassPane().setVisible(false);
        }
        catch (LockBusyException ex)
        {
            return;
        }
        catch (Exception ex)
        {
            // Any other failure hides the glass pane, logs the error and shows its text to the
            // user.
            getGlassPane().setVisible(false);
            ExceptionHandler.printException(ex);
            ErrorDialogs.showMessage(this, ex.toString());
            return;
        }
        finally
        {
            operationLock.unlock();
        }
    }

    /**
     * recallButtonActionPerformed
     *
     * @param e The EventObject
     */
    private void recallButtonActionPerformed(ActionEvent e)
    {
        try
        {
            operationLock.lock();
            // The recall runs only when the confirm dialog returns 0.
            if (ErrorDialogs.showConfirm(this,
                    Messages.getString("drill.confirm.recall")) == 0)
            {
                getGlassPane().setVisible(true);
                // Shows the glass pane and hands the recall to a task run through DSUtils.runTask;
                // this handler then returns and releases the lock.
                DSUtils.runTask(new BClosure6(this));
            }
        }
        catch (LockBusyException ex)
        {
            return;
        }
        finally
        {
            operationLock.unlock();
        }
    }

    /**
     * addButtonActionPerformed
     *
     * @param e The EventObject
     */
    private void addButtonActionPerformed(ActionEvent e)
    {
        try
        {
            operationLock.lock();
            getGlassPane().setVisible(true);
            // A new empty order is filled in by the edit dialog in mode 1 and then sent as an add
            // request.
            AccountRecord7 order = new AccountRecord7();
            OrderEditDialog dialog =
                    new OrderEditDialog(this, true, api, 1, order);
            dialog.setLocation(DSUtils.getCenteredLocation(this, dialog));
            registerChild(dialog);
            dialog.show();
            unregisterChild(dialog);
            if (dialog.confirmed)
            {
                TimelineEvent request = new TimelineEvent();
                request.requests.add(order);
                api.sendAndRemove(request, TimelineEvent.KIND_ADD);
                if (ErrorDialogs.reportError(this, request) == 1)
                {
                    getGlassPane().setVisible(false);
                    return;
                }
                // After a successful add the table reloads so the new order appears.
                searchOrders();
            }
            getGlassPane().setVisible(false);
        }
        catch (LockBusyException ex)
        {
            return;
        }
        catch (Exception ex)
        {
            getGlassPane().setVisible(false);
            ExceptionHandler.printException(ex);
            ErrorDialogs.showMessage(this, ex.toString());
            return;
        }
        finally
        {
            operationLock.unlock();
        }
    }

    /**
     * refreshButtonActionPerformed
     *
     * @param e The EventObject
     */
    private void refreshButtonActionPerformed(ActionEvent e)
    {
        try
        {
            operationLock.lock();
            // Refresh reruns the search with the current filter, under the lock so it cannot
            // overlap another action.
            searchOrders();
        }
        catch (LockBusyException ex)
        {
            return;
        }
        finally
        {
            operationLock.unlock();
        }
    }

    private void formWindowClosing(WindowEvent e)
    {
        // Hides and disposes the dialog on a window close, the same steps as the close button but
        // without the lock.
        setVisible(false);
        dispose();
    }

    private void customerRadioActionPerformed(ActionEvent e)
    {
        resetAccountFilter();
    }

    private void clientRadioActionPerformed(ActionEvent e)
    {
        resetAccountFilter();
    }

    private void fromDateCheckActionPerformed(ActionEvent e)
    {
        updateDateFieldStates();
    }

    private void toDateCheckActionPerformed(ActionEvent e)
    {
        updateDateFieldStates();
    }

    /**
     * Opens the client lookup in client mode and the account lookup otherwise, then copies one
     * field of the chosen record into accountField.
     */
    private void accountBrowseButtonActionPerformed(ActionEvent e)
    {
        try
        {
            operationLock.lock();
            AbstractSelectionDialog lookup;
            if (clientRadio.isSelected())
            {
                lookup = new ClientSelectDialog(this, true, api);
            }
            else
            {
                lookup = new SelectionDialog(this, true, api);
            }
            registerChild(lookup);
            lookup.setLocation(DSUtils.getCenteredLocation(this, lookup));
            lookup.show();
            unregisterChild(lookup);
            // Mode 0 returns before the field is cleared, so cancelling the lookup keeps the
            // previous account.
            if (lookup.getMode() == 0)
            {
                return;
            }
            AddressRecord selection = lookup.getSelection();
            // The field is cleared before the selection is checked, so a lookup that closes with
            // no selection leaves the account filter empty.
            accountField.setText("");
            if (selection == null || lookup.getMode() == 0)
            {
                return;
            }
            if (clientRadio.isSelected())
            {
                // Client mode takes the record's country field and customer mode its lastName
                // field; searchOrders sends that text as detail or title.
                accountField.setText(selection.country);
            }
            else
            {
                accountField.setText(selection.lastName);
            }
        }
        catch (LockBusyException ex)
        {
            return;
        }
        finally
        {
            operationLock.unlock();
        }
    }

    // Accessors used by the separate listener classes

    static void access$000(DrillDialog dialog, WindowEvent event)
    {
        // Each static method forwards one event to the matching private handler on the given
        // dialog.
        dialog.formWindowClosing(event);
    }

    static void access$100(DrillDialog dialog, ActionEvent event)
    {
        dialog.closeButton1ActionPerformed(event);
    }

    static void access$200(DrillDialog dialog, ActionEvent event)
    {
        dialog.addButtonActionPerformed(event);
    }

    static void access$300(DrillDialog dialog, ActionEvent event)
    {
        dialog.editButtonActionPerformed(event);
    }

    static void access$400(DrillDialog dialog, ActionEvent event)
    {
        dialog.recallButtonActionPerformed(event);
    }

    static void access$500(DrillDialog dialog, ActionEvent event)
    {
        dialog.customerRadioActionPerformed(event);
    }

    static void access$600(DrillDialog dialog, ActionEvent event)
    {
        dialog.clientRadioActionPerformed(event);
    }

    static void access$700(DrillDialog dialog, ActionEvent event)
    {
        dialog.accountBrowseButtonActionPerformed(event);
    }

    static void access$800(DrillDialog dialog, ActionEvent event)
    {
        dialog.fromDateCheckActionPerformed(event);
    }

    static void access$900(DrillDialog dialog, ActionEvent event)
    {
        dialog.toDateCheckActionPerformed(event);
    }

    static void access$1000(DrillDialog dialog, ActionEvent event)
    {
        dialog.refreshButtonActionPerformed(event);
    }

    static DrillDialog access$1500(DrillDialog dialog)
    {
        // Returns the dialog passed in, unchanged.
        return dialog;
    }

}
