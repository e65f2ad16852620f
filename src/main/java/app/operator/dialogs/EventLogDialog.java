/*
 * Implements a modal Swing dialog that queries event log records through a MessageHandler, lists
 * them in a sortable table and shows the description of the selected row. For each search,
 * buildRequest reads the filter widgets into an ApiConnection request. The dialog then asks the
 * server for a count, lets the operator cap or cancel the fetch when the count exceeds 2000, and
 * loads the fetched rows into EventLogTableModel. startSearch, access$400 and access$800 take the
 * shared OperationLock, while the searching flag and the glass-pane overlay keep overlapping
 * searches out. The static access$ methods hold the event handling bodies, each taking the dialog
 * as its first argument.
 */
package app.operator.dialogs;

import wire.api.ApiConnection;
import wire.api.ItemRecord;
import wire.api.OrderRecord;

import messaging.api.abstractapi.MessageHandler;

import forms.beans.DatePickerPanel;
import forms.beans.DateRangePanel;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import forms.beans.TimeField;

import app.operator.tables.EventLogTableModel;
import app.operator.tables.ZeroBlankNumberRenderer;
import app.util.locale.DateFormatConfig;

import ds.util.table.allsorter.TableSorter;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * Displays event log records
 */
public final class EventLogDialog extends BaseDialog {
    // Shared operation lock for all background work
    OperationLock operationLock = new OperationLock();

    /**
     * Holds the fetched rows in model order; search replaces them with setRows, and the selection,
     * double-click, convert and select handlers read them back through rowSorter.
     */
    EventLogTableModel logTableModel = new EventLogTableModel();
    /**
     * Wraps logTableModel and is the table's model, so every view row index must go through
     * getSortedIndex before it is used on logTableModel.
     */
    TableSorter rowSorter = new TableSorter(logTableModel);

    /**
     * Finds a run of one or more groups, each made of slashes or backslashes followed by digits or
     * dots, optionally inside parentheses; group 1 is the run itself. For the text "moved
     * (/1.2\34) ok", group 1 is "/1.2\34".
     */
    Pattern versionPattern = Pattern.compile("\\(?(([/\\\\]+[\\d\\.]+)+)\\)?");
    /**
     * Event ids chosen in the exclude dialog, each a Long; search joins them into
     * request.eventIds, and only access$800 replaces the list, and only when that dialog returns
     * result 1.
     */
    List selectedIds = new ArrayList(0);
    /**
     * Installed as the glass pane in initialize and shown while a search or the exclude step runs;
     * each of those hides it again in a finally block.
     */
    GlassPane waitOverlay = new GlassPane();
    /**
     * Connection used for every query and fetch and passed to the child dialogs; initialize reads
     * its MachineName property, so each constructor assigns it before calling initialize.
     */
    final MessageHandler api;
    /**
     * Fixed per constructor; it selects the client query and fetch codes in search, the topCount
     * encoding in buildRequest and the user name copy in applyFilter.
     */
    final boolean clientMode;
    /**
     * Empty means no source filter; a non-empty value is copied into every request, and the second
     * constructor then disables the count controls.
     */
    private String sourceFilter = "";
    /**
     * Returned by getDefaultTitle; only the client-mode constructor changes it.
     */
    private String helpTopic = HelpTopics.EVENT_LOG;
    /**
     * True from the start of search until its finally block; startSearch and access$800 return
     * early while it is set, and the selection handler then only disables Select.
     */
    boolean searching = false;
    /**
     * Set only by access$600, together with result 1, just before the dialog closes.
     */
    public ItemRecord selectedEvent;
    public String machineName;
    /** 1 after a row was picked with Select (selectedEvent), else 0. */
    private int result = 0;
    public JButton closeButton;
    private JButton convertButton;
    private JButton findButton;
    public JButton selectButton;
    private IconButton excludeButton;
    /**
     * Wraps fromDate with an optional check box; its optional flag and checkBox decide in
     * buildRequest whether a start time is sent at all.
     */
    DateRangePanel fromRange;
    private JCheckBox filterByTimeCheck;
    /**
     * Counterpart of fromRange for toDate; the same optional-and-ticked rule decides whether an
     * end time is sent.
     */
    DateRangePanel toRange;
    private JComboBox categoryCombo;
    private JComboBox idTypeCombo;
    private JComboBox typeCombo;
    private JScrollPane descScroll;
    private JPanel descPanel;
    JTextPane descPane;
    private JScrollPane tableScroll;
    JTable eventTable;
    DatePickerPanel fromDate;
    TimeField fromTime;
    private JLabel eventNoLabel;
    private JLabel userLabel;
    private JLabel categoryLabel;
    private JLabel typeLabel;
    private JPanel buttonPanel;
    private JPanel selectPanel;
    private JLabel idLabel;
    /**
     * Top count for the request, read through its model only while filterByTimeCheck is selected.
     */
    private NumberSpinner countSpinner;
    private MaxRestoreButton maxRestoreButton;
    /**
     * Event number filter; buildRequest parses its trimmed text as decimal or, with a 0x or 0X
     * prefix, as hexadecimal.
     */
    StyledTextField eventNoField;
    private StyledTextField userField;
    DatePickerPanel toDate;
    TimeField toTime;

    /** Creates new form EventLogDialog */
    public EventLogDialog(Dialog parent, boolean modal, MessageHandler api, boolean clientMode) {
        super(parent, true);
        this.api = api;
        this.clientMode = clientMode;
        // initialize creates every widget, so it must run before the pickers get the lock and
        // before any widget is hidden below.
        initialize();
        DatePickerPanel _dp0 = fromDate;
        OperationLock _lk0 = operationLock;
        DatePickerPanel pkr = _dp0;
        // Both date pickers hold the same OperationLock as the dialog, so the pickers and the
        // searches share one lock.
        pkr.busy = _lk0;
        DatePickerPanel _dp1 = toDate;
        OperationLock _lk1 = operationLock;
        DatePickerPanel pkr1 = _dp1;
        pkr1.busy = _lk1;

        // idLabel and idTypeCombo share grid cell (5,1), so exactly one of them stays visible:
        // client mode hides the label and keeps the id-type choice, and every other constructor
        // hides the combo.
        if(clientMode){
            idLabel.setVisible(false);
            setTitle(Messages.getString("eventlog.title.dsclient"));
            convertButton.setVisible(false);
            helpTopic = HelpTopics.CLIENT_EVENT_LOG;
        }else{
           idTypeCombo.setVisible(false);
        }
    }

    public EventLogDialog(Dialog parent, boolean modal, MessageHandler api, String uid, String sourceFilter) {
        super(parent, true);
        this.api = api;
        this.clientMode = false;
        // sourceFilter must not be null, since compareTo is called on it below.
        this.sourceFilter = sourceFilter;

        initialize();
        idTypeCombo.setVisible(false);
        DatePickerPanel _dp0 = fromDate;
        OperationLock _lk0 = operationLock;
        DatePickerPanel pkr = _dp0;
        pkr.busy = _lk0;
        DatePickerPanel _dp1 = toDate;
        OperationLock _lk1 = operationLock;
        DatePickerPanel pkr1 = _dp1;
        pkr1.busy = _lk1;

        // Source filter automatically disables the time filter
        if(sourceFilter.compareTo("") != 0){
            // With a source filter the time filter box and the count spinner stay disabled;
            // applyFilter also enables the spinner only when the filter is empty.
            filterByTimeCheck.setEnabled(false);
            countSpinner.setEnabled(false);
            idLabel.setEnabled(false);
        }

        setTitle(Messages.getString("eventlog.title.selfhealing") + " - " + uid);
    }

    public EventLogDialog(Frame parent, boolean modal, MessageHandler api) {
        super(parent, true);
        this.api = api;
        this.clientMode = false;
        // Non-client dialog under a Frame: id-type choice hidden, no source filter, and both
        // pickers given the shared lock.
        initialize();
        idTypeCombo.setVisible(false);
        DatePickerPanel _dp0 = fromDate;
        OperationLock _lk0 = operationLock;
        DatePickerPanel pkr = _dp0;
        pkr.busy = _lk0;
        DatePickerPanel _dp1 = toDate;
        OperationLock _lk1 = operationLock;
        DatePickerPanel pkr1 = _dp1;
        pkr1.busy = _lk1;
    }

    @Override
    public final String getDefaultTitle() {
        return helpTopic;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initialize() {
        GridBagConstraints gridBagConstraints;

        // The overlay becomes the glass pane and starts hidden; startSearch and access$800 show it
        // while they work.
        setGlassPane(waitOverlay);
        waitOverlay.setVisible(false);

        tableScroll = new JScrollPane();
        eventTable = new JTable();
        descPanel = new JPanel();
        descScroll = new JScrollPane();
        descPane = new JTextPane();
        buttonPanel = new JPanel();
        findButton = new IconButton();
        closeButton = new IconButton();
        convertButton = new IconButton();
        maxRestoreButton = new MaxRestoreButton();
        selectButton = new IconButton();
        selectPanel = new JPanel();
        idLabel = new JLabel();
        userLabel = new JLabel();
        categoryLabel = new JLabel();
        typeLabel = new JLabel();
        typeCombo = new JComboBox();
        userField = new StyledTextField();
        categoryCombo = new JComboBox();
        countSpinner = new NumberSpinner();
        fromDate = new DatePickerPanel();
        fromTime = new TimeField();
        toDate = new DatePickerPanel();
        toTime = new TimeField();
        filterByTimeCheck = new JCheckBox();
        idTypeCombo = new JComboBox();
        eventNoLabel = new JLabel();
        eventNoField = new StyledTextField();
        excludeButton = new IconButton();
        fromRange = new DateRangePanel();
        toRange = new DateRangePanel();

        // Default title; the client-mode and source-filter constructors replace it after
        // initialize returns.
        setTitle(Messages.getString("eventlog.title"));
        setModal(true);
        addWindowListener(new GClosure4(this));

        getContentPane().setLayout(new GridBagLayout());

        eventTable.setBackground(new java.awt.Color(254, 255, 255));
        // The table shows rowSorter, not logTableModel directly, which is why every handler
        // translates row indices with getSortedIndex.
        eventTable.setModel(rowSorter);
        // Automatic resizing is off so the column widths set at the end of this method hold; wider
        // content scrolls sideways.
        eventTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        eventTable.addMouseListener(new GClosure5(this));

        tableScroll.setViewportView(eventTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Only the table scroll pane has weights, so it alone takes extra space when the dialog
        // grows.
        getContentPane().add(tableScroll, gridBagConstraints);

        descPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("common.description")));
        descPanel.setLayout(new BoxLayout(descPanel, BoxLayout.LINE_AXIS));

        descPane.setBackground(new java.awt.Color(204, 204, 204));
        descPane.setEditable(false);
        descPane.setMargin(new java.awt.Insets(0, 3, 0, 3));
        descScroll.setViewportView(descPane);

        descPanel.add(descScroll);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(descPanel, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        findButton.setIcon(IconCatalog.buttonFind);
        findButton.setText(Messages.getString("button.find"));
        findButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        findButton.addActionListener(new GClosure6(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
        buttonPanel.add(findButton, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        closeButton.addActionListener(new GClosure7(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
        buttonPanel.add(closeButton, gridBagConstraints);

        convertButton.setIcon(IconCatalog.buttonConvert);
        convertButton.setText(Messages.getString("eventlog.convert"));
        convertButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        convertButton.addActionListener(new GClosure8(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
        buttonPanel.add(convertButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // The max/restore button sits in column 0 with weightx 1, which pushes find (2), convert
        // (3), select (4) and close (5) to the right edge.
        buttonPanel.add(maxRestoreButton, gridBagConstraints);

        selectButton.setIcon(IconCatalog.buttonSelectAll);
        selectButton.setText(Messages.getString("button.select"));
        selectButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        selectButton.addActionListener(new GClosure9(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
        buttonPanel.add(selectButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(buttonPanel, gridBagConstraints);

        selectPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("select.by")));
        selectPanel.setLayout(new GridBagLayout());

        idLabel.setDisplayedMnemonic('i');
        idLabel.setText(Messages.getString("eventlog.id"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 1);
        // This cell, column 5 of row 1 spanning two columns, is also used by idTypeCombo further
        // down.
        selectPanel.add(idLabel, gridBagConstraints);

        userLabel.setLabelFor(userField);
        userLabel.setText(Messages.getString("eventlog.user"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        selectPanel.add(userLabel, gridBagConstraints);

        categoryLabel.setLabelFor(categoryCombo);
        categoryLabel.setText(Messages.getString("eventlog.category"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        selectPanel.add(categoryLabel, gridBagConstraints);

        typeLabel.setLabelFor(typeCombo);
        typeLabel.setText(Messages.getString("eventlog.type"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        selectPanel.add(typeLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        selectPanel.add(typeCombo, gridBagConstraints);

        // The user filter accepts at most 20 characters; its text goes unchanged into
        // request.userName.
        userField.setMaxLength(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        selectPanel.add(userField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        selectPanel.add(categoryCombo, gridBagConstraints);

        countSpinner.setColumns(10);
        // Disabled until the time filter box is selected; updateEnabledState switches it with that
        // box.
        countSpinner.setEnabled(false);
        countSpinner.setIntegerDigits(10);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        selectPanel.add(countSpinner, gridBagConstraints);

        DatePickerPanel _dp0 = fromDate;
        EventLogDialog _ctx = this;
        DatePickerPanel pkr = _dp0;
        // Each picker gets this dialog as owner before it is added to the panel.
        pkr.owner = _ctx;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        selectPanel.add(fromDate, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        selectPanel.add(fromTime, gridBagConstraints);

        DatePickerPanel _dp1 = toDate;
        EventLogDialog _ctx1 = this;
        DatePickerPanel pkr1 = _dp1;
        pkr1.owner = _ctx1;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        selectPanel.add(toDate, gridBagConstraints);

        // This time is replaced near the end of initialize by the 23:59:59 value.
        toTime.setTime(new Date(104399000));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        selectPanel.add(toTime, gridBagConstraints);

        filterByTimeCheck.setHorizontalAlignment(SwingConstants.RIGHT);
        filterByTimeCheck.addActionListener(new GClosure10(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        selectPanel.add(filterByTimeCheck, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        selectPanel.add(idTypeCombo, gridBagConstraints);

        eventNoLabel.setDisplayedMnemonic('e');
        eventNoLabel.setLabelFor(eventNoField);
        eventNoLabel.setText(Messages.getString("eventlog.eventno"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        selectPanel.add(eventNoLabel, gridBagConstraints);

        eventNoField.setColumns(8);
        eventNoField.setHorizontalAlignment(JTextField.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        selectPanel.add(eventNoField, gridBagConstraints);

        excludeButton.setIcon(IconCatalog.iconStop);
        excludeButton.setText(Messages.getString("eventlog.exclude"));
        excludeButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        excludeButton.addActionListener(new GClosure11(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        selectPanel.add(excludeButton, gridBagConstraints);

        // Starts disabled; updateEnabledState enables both range panels only while the time filter
        // box is selected.
        fromRange.setRangeEnabled(false);
        fromRange.setPicker(fromDate);
        ResourceBundle resource = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        fromRange.setLabel(resource.getString("eventlog.from"));
        fromRange.addActionListener(new GClosure2(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        selectPanel.add(fromRange, gridBagConstraints);

        toRange.setRangeEnabled(false);
        toRange.setPicker(toDate);
        toRange.setLabel(resource.getString("eventlog.to"));
        toRange.addActionListener(new GClosure3(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        selectPanel.add(toRange, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(selectPanel, gridBagConstraints);

        // Select stays hidden unless code with access to the public field shows it; access$000
        // only enables or disables it.
        selectButton.setVisible(false);
        Calendar calendar = Calendar.getInstance();
        // These give the default range of 00:00:00 to 23:59:59 in the time fields; month 1 is
        // February because Calendar months start at 0.
        calendar.set(2001, 1, 1, 0, 0, 0);
        fromTime.setTime(calendar.getTime());
        calendar.set(2001, 1, 1, 23, 59, 59);
        toTime.setTime(calendar.getTime());
        // Made visible here; each constructor then hides either this label or idTypeCombo, which
        // shares its cell.
        idLabel.setVisible(true);

        linkPicker(fromDate);
        linkPicker(toDate);

        // The All entry carries 0xFFFF, which buildRequest narrows to category 65535; the other
        // entries are listed in display order, not in order of their codes.
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("common.all"), (long)0xFFFF, (byte) 0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.application"), 1L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.database"), 4L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.exception"), 5L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.io"), 6L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.message"), 3L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.ora"), 11L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.rman"), 12L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.security"), 8L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.socket"), 2L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.system"), 7L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.unknown"), 0L, (byte)0));
        categoryCombo.addItem(new ChoiceItem(this, Messages.getString("eventlog.category.xmlparsing"), 14L, (byte)0));
        // Type entries work like the categories: All carries 0xFFFF, and each item's value becomes
        // request.eventType.
        typeCombo.addItem(new ChoiceItem(this, Messages.getString("common.all"), (long)0xFFFF, (byte)0));
        typeCombo.addItem(new ChoiceItem(this, Messages.getString("common.information"), 0L, (byte)0));
        typeCombo.addItem(new ChoiceItem(this, Messages.getString("common.warning"), 1L, (byte)0));
        typeCombo.addItem(new ChoiceItem(this, Messages.getString("common.error"), 2L, (byte)0));

        // Column 0 has both minimum and maximum 16, so it stays fixed at 16 pixels; the other
        // columns can range from 16 to 3000.
        int[] minColumnWidths = new int[] { 16, 16, 16, 16, 16, 16, 16, 16 };
        int[] maxColumnWidths = new int[] { 16, 3000, 3000, 3000, 3000, 3000, 3000, 3000 };
        // Default preferred widths, kept for any column whose measurement returns 0 or when
        // measuring fails.
        int[] columnWidths = new int[] { 16, 160, 130, 100, 100, 80, 110, 400 };

        try{
            // The default String renderer is measured as a JLabel; if it is not one, the
            // ClassCastException lands in the catch below and the default widths remain.
            JLabel lbl = (JLabel) eventTable.getDefaultRenderer(String.class);

            if(lbl != null){
                DateFormat fmt = DateFormatConfig.getDateTimeFormat(DateFormat.SHORT, DateFormat.MEDIUM);
                Calendar test = Calendar.getInstance();
                // A sample of 30 December 2000 22:59:59 (month 11 is December) in the short date
                // and medium time format sets column 1 to its width plus 15 pixels.
                test.set(2000, 11, 30, 22, 59, 59);
                lbl.setText(fmt.format(test.getTime()));
                int diff = lbl.getPreferredSize().width;

                if(diff != 0){
                    columnWidths[1] = diff + 15;
                }

                // Columns 2 to 6 are sized from fixed sample strings plus 5 pixels each; column 7
                // keeps its default of 400.
                lbl.setText("AAAAAAAAAAAAAAAA");
                diff = lbl.getPreferredSize().width;

                if(diff != 0){
                    columnWidths[2] = diff + 5;
                }

                lbl.setText("Application");
                diff = lbl.getPreferredSize().width;

                if(diff != 0){
                    columnWidths[3] = diff + 5;
                }

                lbl.setText("0X23456789");
                diff = lbl.getPreferredSize().width;

                if(diff != 0){
                    columnWidths[4] = diff + 5;
                }

                lbl.setText("999,999,999");
                diff = lbl.getPreferredSize().width;

                if(diff != 0){
                    columnWidths[5] = diff + 5;
                }

                lbl.setText("255.255.255.255");
                diff = lbl.getPreferredSize().width;

                if(diff != 0){
                    columnWidths[6] = diff + 5;
                }

                HtmlExportUtils.fitColumnWidths(eventTable, columnWidths);
            }
        }catch(Exception e){
            // Measuring is optional; the default widths stay in use
        }

        // The model must have at least 8 columns, or getColumn throws here, outside the try.
        for(int i=0; i<8; i++){
            TableColumn column = eventTable.getColumnModel().getColumn(i);
            column.setMaxWidth(maxColumnWidths[i]);
            column.setMinWidth(minColumnWidths[i]);
            column.setPreferredWidth(columnWidths[i]);
        }

        // Single selection keeps the lead index used by access$000 and the getSelectedRow used by
        // the other handlers on the same row.
        eventTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        eventTable.setDefaultRenderer(Number.class, new ZeroBlankNumberRenderer());

        ListSelectionModel rowSelectionModel = eventTable.getSelectionModel();

        // Show the description of the selected row
        rowSelectionModel.addListSelectionListener(new GClosure(this));

        rowSorter.install(eventTable);
        String fname = Messages.getString("eventlog.title");
        // If the MachineName property is absent, the caption becomes "(null)" through string
        // concatenation; a non-String value throws ClassCastException.
        String opt = "(" + (String)api.getProperties().get("MachineName") + ")";
        HtmlExportUtils.addContextMenu(this, eventTable, "events.txt", fname, opt);

        // Index 0 is the entry that makes buildRequest encode topCount in client mode.
        idTypeCombo.addItem(Messages.getString("eventlog.sysid"));
        idTypeCombo.addItem(Messages.getString("eventlog.clnid"));
        idTypeCombo.setSelectedIndex(0);
        Dimension pref = tableScroll.getPreferredSize();
        // Fixed preferred heights of 250 for the table and 100 for the description are set before
        // pack, and the packed size then becomes the minimum size.
        pref.height = 250;
        tableScroll.setPreferredSize(pref);
        pref = descPanel.getPreferredSize();
        pref.height = 100;
        descPanel.setPreferredSize(pref);
        pack();
        setMinimumSize(getPreferredSize());
        DSUtils.equalizeButtonWidths(new JButton[] { closeButton, findButton, convertButton });
    }
    // </editor-fold>

    final void setResult(int result){
        this.result = result;
    }

    public final int getResult(){
        return result;
    }

    /**
     * Presets the time filter from an order and runs a search at once; order and its deliveryDate
     * must not be null.
     */
    public final void applyFilter(OrderRecord order){
        fromDate.setDate(order.shipDate);
        fromTime.setTime(order.shipDate);
        Date endDate = order.deliveryDate;

        // A deliveryDate of time 0 is replaced by the current day at 23:59:59; milliseconds keep
        // the current value from getInstance.
        if(endDate.getTime() == 0){
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            endDate = calendar.getTime();
        }

        toDate.setDate(endDate);
        toTime.setTime(endDate);
        filterByTimeCheck.setSelected(true);
        // Both range boxes are ticked, so buildRequest sends both ends even when the ranges are
        // optional.
        fromRange.checkBox.setSelected(true);
        toRange.checkBox.setSelected(true);

        if(sourceFilter.compareToIgnoreCase("") == 0){
            countSpinner.setEnabled(true);
        }

        // The order's grandTotal becomes the count that buildRequest sends as topCount.
        countSpinner.setValue(order.grandTotal);

        if(clientMode){
            userField.setText(order.customerName);
        }

        // Brings the spinner, ranges, dates and times in line with the boxes ticked above, then
        // searches with the new filter.
        updateEnabledState();
        startSearch();
    }

    /**
     * Combines the picker's date with the time typed in fromTime. Hour, minute and second come
     * from DSUtils.parseTime, and the parsed day of year moves the result forward by that day
     * minus 1; a parsed day of 1 adds nothing. Parse errors reach the caller, and buildRequest
     * shows them and focuses the time field.
     */
    private Date computeFromDate(){
        String timeStr = null;
        Calendar calendar = Calendar.getInstance();
        DatePickerPanel tmpPkr = fromDate;
        calendar.setTime(tmpPkr.date);
        TimeField tmpTime = fromTime;
        timeStr = tmpTime.textField.getText();
        Calendar timeCal = DSUtils.parseTime(timeStr);
        int hr = timeCal.get(Calendar.HOUR_OF_DAY);
        int min = timeCal.get(Calendar.MINUTE);
        int sec = timeCal.get(Calendar.SECOND);
        int day = timeCal.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.HOUR_OF_DAY, hr);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.add(Calendar.DAY_OF_YEAR, day-1);
        return calendar.getTime();
    }

    /**
     * Builds the end of the range from toDate and toTime in the same way; buildRequest rejects a
     * result earlier than the start.
     */
    private Date computeToDate(){
        String timeStr = null;
        Calendar calendar = Calendar.getInstance();
        DatePickerPanel tmpPkr = toDate;
        calendar.setTime(tmpPkr.date);
        TimeField tmpTime = toTime;
        timeStr = tmpTime.textField.getText();
        Calendar timeCal = DSUtils.parseTime(timeStr);
        int hr = timeCal.get(Calendar.HOUR_OF_DAY);
        int min = timeCal.get(Calendar.MINUTE);
        int sec = timeCal.get(Calendar.SECOND);
        int day = timeCal.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.HOUR_OF_DAY, hr);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.add(Calendar.DAY_OF_YEAR, day-1);
        return calendar.getTime();
    }

    /**
     * Runs on the calling thread under the lock taken by startSearch. It sends two requests on one
     * ApiConnection: a query that fills eventCount, then, unless the operator cancels, a fetch
     * whose responses become the table rows. Any exception is printed, and the finally block
     * clears searching and hides the overlay.
     */
    private void search(){
        ApiConnection request;

        try{
            searching = true;
            request = buildRequest();

            // buildRequest has already shown its message when it returns null.
            if(request == null){
                return;
            }

            // Pass the event ids chosen in the exclude dialog
            request.eventIds = "";

            // Ids are joined with commas; for example, 5, 7 and 9 give "5,7,9". The loop stops
            // after the first append that takes the text past 3500 characters, so the list can end
            // slightly above that length and later ids are left out.
            for(int i=0; i<selectedIds.size(); i++){
                // Delimiter ?
                if(i > 0){
                    request.eventIds += ",";
                }

                long teid = ((Long)selectedIds.get(i)).intValue();

                request.eventIds += Integer.toString((int)teid);

                // Limit the length of the id list
                if(request.eventIds.length() > 3500){
                    break;
                }
            }

            // Fetch the event count first.
            if(clientMode){
                api.sendAndRemove(request, ApiConnection.QUERY_EVENTS_CLIENT);
            }else{
                api.sendAndRemove(request, ApiConnection.QUERY_EVENTS);
            }

            // Server messages are shown, but they do not stop the search.
            if(ErrorDialogs.hasMessage(request)){
                ErrorDialogs.alertMessage(this, request);
            }

            boolean fetch = true;

            // Operator must decide to fetch a certain number of rows.
            if(request.eventCount > 2000){
                // Above 2000 matches, TopEventDialog decides: mode 1 limits the fetch to
                // getTopCount rows, mode 2 skips the fetch and keeps the old rows, and any other
                // mode fetches everything.
                TopEventDialog dlg = new TopEventDialog(this, true, request.eventCount);
                Point location = DSUtils.centeredOffset(this, dlg);
                dlg.setLocation(location);

                // The child is registered only for the duration of its modal show call.
                registerChild(dlg);
                dlg.show();
                unregisterChild(dlg);

                switch(dlg.getSelectedMode()){
                case 1:
                    request.rowLimit = dlg.getTopCount();
                    break;
                case 2:
                    fetch = false;
                    break;
                default:
                    break;
                }
            }

            if(fetch){
                if(clientMode){
                    api.sendAndRemove(request, ApiConnection.FETCH_EVENTS_CLIENT);
                }else{
                    api.sendAndRemove(request, ApiConnection.FETCH_EVENTS);
                }

                if(ErrorDialogs.hasMessage(request)){
                    ErrorDialogs.alertMessage(this, request);
                }

                // Widen the time range to cover the returned events
                boolean timeSync = filterByTimeCheck.isSelected();

                // Applies only with the time filter on and at least one row. The last response is
                // taken as the oldest and can move the start back, and the first as the newest and
                // can move the end forward; for example, a start of 10:00 with a last row at 09:30
                // becomes 09:30. Errors here are ignored, so the rows still load.
                if(timeSync && request.responses != null && request.responses.size() > 0){
                    try{
                        ItemRecord er = (ItemRecord) request.responses.get(request.responses.size()-1);
                        Date df = computeFromDate();

                        if(er.modified.before(df)){
                            fromDate.setDate(er.modified);
                            fromTime.setTime(er.modified);
                        }

                        er = (ItemRecord) request.responses.get(0);
                        Date dt = computeToDate();

                        if(er.modified.after(dt)){
                            toDate.setDate(er.modified);
                            toTime.setTime(er.modified);
                        }
                    }catch(Exception e){
                    }
                }

                // Show the fetched events
                logTableModel.setRows(request.responses);
            }
        }catch(Exception e){
            ExceptionHandler.printException(e);
        }finally{
            searching = false;
            waitOverlay.setVisible(false);
        }
    }

    /**
     * Reads every filter widget into a new ApiConnection, or returns null after telling the
     * operator what is wrong; search and access$800 both use it. Checks run in order (picker
     * input, date order, DSUtils.validateRangeFields, time parsing, then time order), so the first
     * failure decides the message.
     */
    final ApiConnection buildRequest(){
        try{
            // An end is used unless its range is optional and unticked: a range that is not
            // optional is used, an optional and ticked range is used, and an optional and unticked
            // range leaves that time null.
            boolean fenb = fromRange.optional && fromRange.checkBox.isSelected() == false;
            fenb = !fenb;
            boolean tenb = toRange.optional && toRange.checkBox.isSelected() == false;
            tenb = !tenb;

            if(fenb && fromDate.validateInput(this, Messages.getString("common.enter.fromdate")) == false){
                return null;
            }

            if(tenb && toDate.validateInput(this, Messages.getString("common.enter.todate")) == false){
                return null;
            }

            DatePickerPanel tmpFrom = fromDate;
            DatePickerPanel tmpTo = toDate;

            if(fenb && tenb){
                // Compares only the picker dates; the time of day is checked after parsing below.
                if(tmpFrom.date.after(tmpTo.date)){
                    ErrorDialogs.showMessage(this, Messages.getString("common.warning.todate.cannot.before.fromdate"));
                    return null;
                }
            }

            if(DSUtils.validateRangeFields(this) == false){
                return null;
            }

            // The description is cleared only once the checks above have passed.
            descPane.setText("");
            ApiConnection request = new ApiConnection();

            if(fenb){
                try{
                    request.fromTime = computeFromDate();
                }catch(Exception e){
                    ErrorDialogs.showMessage(this, e.getMessage());
                    fromTime.requestFocus();
                    return null;
                }
            }

            if(tenb){
                try{
                    request.toTime = computeToDate();
                }catch(Exception e){
                    ErrorDialogs.showMessage(this, e.getMessage());
                    toTime.requestFocus();
                    return null;
                }

                // fromTime is null when the start is unused, so the order check runs only when
                // both ends are sent.
                if (request.fromTime != null){
                    if(request.fromTime.after(request.toTime)){
                        ErrorDialogs.showMessage(this, Messages.getString("common.warning.totime.cannot.before.fromtime"));
                        toTime.requestFocus();
                        return null;
                    }
                }
            }

            ChoiceItem choiceItem = (ChoiceItem) categoryCombo.getItemAt(categoryCombo.getSelectedIndex());
            // The item's long value is narrowed to int; for example, the All entry's 0xFFFF
            // becomes 65535.
            request.category = (int) choiceItem.value;

            choiceItem = (ChoiceItem) typeCombo.getItemAt(typeCombo.getSelectedIndex());
            request.eventType = (int) choiceItem.value;

            request.userName = userField.getText();

            // With the time filter off, topCount is -1.
            if(filterByTimeCheck.isSelected()){
                request.topCount = (long) countSpinner.model.getNumber();
            }else{
                request.topCount = -1;
            }

            request.eventNo = 0;

            // An event number of 0 means no number filter. Text is parsed as decimal or, after
            // stripping a leading 0x or 0X, as hexadecimal: "0x1F" gives 31 and "42" gives 42.
            // Unparsable text such as "12a" is printed and leaves eventNo at 0, and the search
            // still goes on.
            try{
                // Filter by event number ?
                if(eventNoField.getText().trim().length() > 0){
                    String estr = eventNoField.getText().trim();
                    int base = 10;

                    if(estr.indexOf("0x") == 0 || estr.indexOf("0X") == 0){
                        estr = estr.substring(2);
                        base = 16;
                    }

                    request.eventNo = Long.parseLong(estr, base);
                }
            }catch(Exception e){
                ExceptionHandler.printException(e);
            }

            // Encode the selected id type into the count in client mode
            if(clientMode && filterByTimeCheck.isSelected() && idTypeCombo.getSelectedIndex() == 0){
                // The count is stored as -count-2; for example, 100 becomes -102 and 0 becomes -2,
                // so encoded values stay below the -1 used when the time filter is off.
                request.topCount = -request.topCount - 2;
            }

            // A non-empty source filter is copied into the request; an empty one leaves the field
            // as constructed.
            if(sourceFilter.compareToIgnoreCase("") != 0){
                request.sourceFilter = sourceFilter;
            }

            return request;
        }catch(Exception e){
            ExceptionHandler.printException(e);
        }

        return null;
    }

    /**
     * Entry point for searches: it returns at once while searching is set, and otherwise shows the
     * overlay, takes the shared lock and runs search. A CancelledException from acquire skips the
     * search silently, and release and hiding the overlay run in finally either way.
     */
    final void startSearch(){
        if(searching){
            return;
        }

        waitOverlay.setVisible(true);

        try{
            operationLock.acquire();
            search();
        }catch(CancelledException e){
        }finally{
            operationLock.release();
            waitOverlay.setVisible(false);
        }
    }

    /**
     * Each date and time field is enabled when its range box is ticked or its range is not
     * optional, the same rule buildRequest uses to decide whether an end is sent.
     */
    final void updateEnabledState(){
        boolean tin = filterByTimeCheck.isSelected();

        // Enable or disable count spinner
        countSpinner.setEnabled(tin);

        fromRange.setRangeEnabled(tin);
        toRange.setRangeEnabled(tin);
        fromDate.setEnabled(fromRange.checkBox.isSelected() || fromRange.optional == false);
        fromTime.setEnabled(fromRange.checkBox.isSelected() || fromRange.optional == false);
        toDate.setEnabled(toRange.checkBox.isSelected() || toRange.optional == false);
        toTime.setEnabled(toRange.checkBox.isSelected() || toRange.optional == false);
    }

    /**
     * Selection handler: it shows the description of the lead row, mapped through rowSorter to its
     * model row, and enables Select only when such a row exists. No selection clears the text, and
     * a lead index past the row count keeps the old text but disables Select. While searching it
     * only disables Select.
     */
    static void access$000(EventLogDialog dialog){
        if(dialog.searching){
            dialog.selectButton.setEnabled(false);
            return;
        }

        int leadIndex = dialog.eventTable.getSelectionModel().getLeadSelectionIndex();
        boolean hasRow = false;

        if(leadIndex < 0){
            dialog.descPane.setText("");
        }else if(leadIndex < dialog.logTableModel.getRowCount()){
            dialog.descPane.setText(dialog.logTableModel.getRow(dialog.rowSorter.getSortedIndex(leadIndex)).owner);
            dialog.descPane.repaint();
            hasRow = true;
        }

        dialog.selectButton.setEnabled(hasRow);
    }

    /**
     * Hides and disposes without taking the operation lock, unlike access$400.
     */
    static void access$100(EventLogDialog dialog, WindowEvent evt){
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Column 4 is checked as a view column, and the value comes from model column 4 of the sorted
     * row. Its text goes into eventNoField, where buildRequest reads it as hexadecimal if it
     * starts with 0x or 0X.
     */
    static void access$200(EventLogDialog dialog, MouseEvent evt){
        // Double click on the event number column copies it into the filter
        if(evt.getClickCount() == 2 && dialog.eventTable.getSelectedRow() >= 0 && dialog.eventTable.getSelectedColumn() == 4){
            dialog.eventNoField.setText(dialog.logTableModel.getValueAt(dialog.rowSorter.getSortedIndex(dialog.eventTable.getSelectedRow()), 4).toString());
        }
    }

    static void access$300(EventLogDialog dialog, ActionEvent evt){
        // startSearch itself guards against a running search and takes the lock.
        dialog.startSearch();
    }

    /**
     * Closes only after acquiring the shared lock; if acquire throws CancelledException, the
     * dialog stays open.
     */
    static void access$400(EventLogDialog dialog, ActionEvent evt){
        try{
            dialog.operationLock.acquire();
            dialog.setVisible(false);
            dialog.dispose();
        }catch(CancelledException e){
        }finally{
            dialog.operationLock.release();
        }
    }

    /**
     * Opens the storage path converter. With a row selected, it takes group 1 of versionPattern's
     * first match in that row's description, puts it in physicalPathField and calls the child's
     * initialize. Without a selection or a match, the dialog opens unfilled.
     */
    static void access$500(EventLogDialog dialog, ActionEvent evt){
        StoragePathConverterDialog dlg = new StoragePathConverterDialog(dialog, true, dialog.api);

        if(dialog.eventTable.getSelectedRow() >= 0){
            int selectedRow = dialog.eventTable.getSelectedRow();
            int row = dialog.rowSorter.getSortedIndex(selectedRow);
            String description = dialog.logTableModel.getRow(row).owner;
            Matcher matcher = dialog.versionPattern.matcher(description);

            if(matcher.find()){
                String value = matcher.group(1);
                dlg.physicalPathField.setText(value);
                dlg.initialize();
            }
        }

        dlg.setLocationRelativeTo(dialog);
        dialog.registerChild(dlg);
        dlg.show();
        dialog.unregisterChild(dlg);
    }

    /**
     * Does nothing without a selected row; otherwise it stores the model row in selectedEvent,
     * sets result 1 and closes, so getResult tells callers a row was picked.
     */
    static void access$600(EventLogDialog dialog, ActionEvent evt){
        int selectedRow = dialog.eventTable.getSelectedRow();

        if(selectedRow >= 0){
            int row = dialog.rowSorter.getSortedIndex(selectedRow);
            dialog.selectedEvent = dialog.logTableModel.getRow(row);
            dialog.setResult(1);
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    static void access$700(EventLogDialog dialog, ActionEvent evt){
        // Re-applies the enabled-state rules for the spinner, ranges, dates and times.
        dialog.updateEnabledState();
    }

    /**
     * Opens the exclude dialog with the current filter and id list, using the same pattern as
     * startSearch: it is skipped while searching, the overlay is shown, and the lock is held for
     * the child dialog's lifetime. A null request skips the dialog, and selectedIds changes only
     * on result 1, taking effect at the next search.
     */
    static void access$800(EventLogDialog dialog, ActionEvent evt){
        if(!dialog.searching){
            dialog.waitOverlay.setVisible(true);

            try{
                dialog.operationLock.acquire();
                ApiConnection request = dialog.buildRequest();

                if(request != null){
                    EventIgnoreDialog dlg = new EventIgnoreDialog(dialog, true, dialog.selectedIds, dialog.api, request, dialog.clientMode);
                    dlg.setLocation(DSUtils.centeredOffset(dialog, dlg));
                    dialog.registerChild(dlg);
                    dlg.show();
                    dialog.unregisterChild(dlg);

                    if(dlg.result == 1){
                        dialog.selectedIds = dlg.getNumbers();
                    }
                }
            }catch(CancelledException e){
            }finally{
                dialog.operationLock.release();
                dialog.waitOverlay.setVisible(false);
            }
        }
    }

    static void access$900(EventLogDialog dialog, ActionEvent evt){
        // Applies the from-range rule: the date and time fields are enabled when the box is ticked
        // or the range is not optional.
        dialog.fromDate.setEnabled(dialog.fromRange.checkBox.isSelected() || dialog.fromRange.optional == false);
        dialog.fromTime.setEnabled(dialog.fromRange.checkBox.isSelected() || dialog.fromRange.optional == false);
    }

    static void access$1000(EventLogDialog dialog, ActionEvent evt){
        // Applies the same rule to the end of the range.
        dialog.toDate.setEnabled(dialog.toRange.checkBox.isSelected() || dialog.toRange.optional == false);
        dialog.toTime.setEnabled(dialog.toRange.checkBox.isSelected() || dialog.toRange.optional == false);
    }
}
