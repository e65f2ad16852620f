/*
 * Swing dialog that lists bandwidth schedules fetched through the MessageHandler, shows the
 * weekday entries of the selected schedule, and lets the user create, edit, delete and finally
 * pick a schedule. initialize loads the list with a LongPacket request and selects the first row.
 * onScheduleChanged then copies that row's id and name into selectedScheduleId and
 * selectedScheduleName, and loadDetails fetches the schedule's entries into both detailModel and
 * hourModel. Each entry is a LongPairRecord: startOffset counts minutes from the start of the week
 * and endOffset holds the limit, so day 2 at 09:30 is 2*1440+570 = 3450. setPanelState switches
 * between browsing (1), adding (2) and editing (3), and the static handlers change detailModel
 * locally until access$400 or access$600 sends it in a StringLongPacket. Handlers that switch
 * mode, delete or close first acquire busyLock and return quietly on CancelledException.
 */
package app.operator.misc;

import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.StyledTextField;
import messaging.api.abstractapi.MessageHandler;
import wire.api.LongPacket;
import wire.api.LongPairRecord;
import wire.api.NamedLongRecord;
import wire.api.StringLongPacket;
import util.CancelledException;
import util.ComboItem;
import util.OperationLock;
import ds.util.windows.BaseDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import app.operator.tables.BandwidthCalendarTableModel;
import app.operator.tables.BandwidthScheduleTableModel;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

/**
 * Allows selection and editing of bandwidth schedules.
 */
public final class BandwidthScheduleDialog2 extends BaseDialog 
{
	/** True while the schedule list is being reloaded */
	private boolean loadingSchedules = false;
	/**
	 * Becomes true only in access$1400, just before the dialog is disposed; access$1500 closes
	 * without touching it, so code reading it after the dialog returns can tell the two exits
	 * apart.
	 */
	boolean saved = false;
	
    /**
     * Backing model for scheduleView; its rows are the NamedLongRecord items returned by the
     * server, and the indexes scheduleView reports refer to positions in it.
     */
    ServerListModel scheduleList = new ServerListModel();
    /**
     * Holds the editable detail entries shown in detailTable; access$400 and access$600 send its
     * getEntries() to the server, so local edits exist only here until one of them succeeds.
     */
    BandwidthScheduleTableModel detailModel = new BandwidthScheduleTableModel();
    /**
     * Receives the same responses as detailModel on each load and backs hourTable; its interval
     * comes from intervalCombo through access$800.
     */
    BandwidthCalendarTableModel hourModel = new BandwidthCalendarTableModel();
    /**
     * Guards the mode-changing, delete and closing handlers; acquire throws CancelledException
     * when the action may not proceed, and each of those handlers releases it in a finally block.
     */
    OperationLock busyLock = new OperationLock();
	/**
	 * Id of the schedule on display; 0 means none, which loadDetails treats as an empty schedule
	 * and which access$400 sends as the id when saving a new schedule.
	 */
	long selectedScheduleId = 0;
    /**
     * Name sent with a save; set from the list row by onScheduleChanged and from the name field by
     * validateSchedule.
     */
    String selectedScheduleName = "";
    /**
     * List row selected before entering mode 2 or 3, used by access$500 to restore the selection
     * and by access$600 to reselect after a reload; stays -1 until one of those modes is entered.
     */
    int previousIndex = -1;

	/**
	 * Channel for every server request here: a packet is filled in, passed to sendAndRemove with
	 * an entry constant, and then read back for its results.
	 */
	MessageHandler api;

    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton newButton;
    private JButton selectButton;
    private JButton cancelAddButton;
    private JButton cancelUpdateButton;
    private JButton addScheduleButton;
    private JButton updateScheduleButton;
    private JButton deleteDetailButton;
    private JButton editDetailButton;
    private JButton selectGroupButton;
    private JButton newDetailButton;
    /**
     * Its items are ComboItem values holding interval lengths in minutes, read back by access$800.
     */
    JComboBox intervalCombo;
    private JLabel intervalLabel;
    private JPanel leftPanel;
    private JPanel intervalPanel;
    private JPanel detailButtonPanel;
    private JPanel rightPanel;
    private JPanel bottomPanel;
    private JPanel leftFiller;
    private JPanel firstSpacer;
    private JPanel secondSpacer;
    private JPanel thirdSpacer;
    private JPanel scheduleButtonPanel;
    private JPanel detailPanel;
    private JScrollPane scheduleScroll;
    private JScrollPane detailScroll;
    private JScrollPane hourScroll;
    private JSplitPane splitPane;
    private JTable hourTable;
    private JLabel scheduleNameLabel;
    JList scheduleView;
    private MaxRestoreButton selectionBar;
    JTable detailTable;
    StyledTextField scheduleNameField;

    /** Creates the bandwidth schedule selection dialog */
    public BandwidthScheduleDialog2(Dialog parent, boolean modal, MessageHandler locapi)
    {
        super(parent, true);

        api = locapi;
        
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        scheduleScroll = new JScrollPane();
        scheduleView = new JList();
        newButton = new IconButton();
        deleteButton = new IconButton();
        editButton = new IconButton();
        rightPanel = new JPanel();
        scheduleNameLabel = new JLabel();
        scheduleButtonPanel = new JPanel();
        addScheduleButton = new IconButton();
        cancelAddButton = new IconButton();
        updateScheduleButton = new IconButton();
        cancelUpdateButton = new IconButton();
        detailPanel = new JPanel();
        intervalPanel = new JPanel();
        hourScroll = new JScrollPane();
        hourTable = new JTable();
        intervalLabel = new JLabel();
        intervalCombo = new JComboBox();
        detailButtonPanel = new JPanel();
        newDetailButton = new IconButton();
        editDetailButton = new IconButton();
        deleteDetailButton = new IconButton();
        selectGroupButton = new IconButton();
        detailScroll = new JScrollPane();
        detailTable = new JTable();
        scheduleNameField = new StyledTextField();
        bottomPanel = new JPanel();
        leftFiller = new JPanel();
        selectButton = new IconButton();
        firstSpacer = new JPanel();
        cancelButton = new IconButton();
        secondSpacer = new JPanel();
        selectionBar = new MaxRestoreButton();
        thirdSpacer = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		ResourceBundle resource = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");

        setTitle(resource.getString("misc.selectbandwidthschedule.title"));
        getContentPane().setLayout(new GridBagLayout());

        // The left side starts 300 pixels wide; with resize weight 0.33 it takes a third of any
        // extra width when the dialog grows, for example 90 of 270 extra pixels.
        splitPane.setDividerLocation(300);
        splitPane.setResizeWeight(0.33);
        leftPanel.setMinimumSize(new java.awt.Dimension(285, 64));
        leftPanel.setPreferredSize(new java.awt.Dimension(285, 169));
        leftPanel.setLayout(new GridBagLayout());

        // Single selection means getSelectedIndex always names the one row onScheduleChanged
        // should load.
        scheduleView.setModel(scheduleList);
        scheduleView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A fixed preferred size of 100 on the scroll pane keeps it from growing as items are
        // added.
        scheduleView.setMaximumSize(new java.awt.Dimension(2000000000, 2000000000));
        scheduleView.setMinimumSize(new java.awt.Dimension(1, 1));
        scheduleScroll.setPreferredSize(new java.awt.Dimension(100, 100));
        // Selections made in code by initialize and the handlers fire list selection events just
        // as clicks do, which is why initialize raises loadingSchedules before it touches the
        // selection.
        scheduleView.addListSelectionListener(new KClosure(this));
        scheduleScroll.setViewportView(scheduleView);

        // The list spans the three button columns beneath it and takes all spare space in the left
        // panel.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        leftPanel.add(scheduleScroll, gridBagConstraints1);

        newButton.setIcon(IconCatalog.buttonAdd);
        newButton.setText(Messages.getString("button.new"));
        newButton.setMaximumSize(new java.awt.Dimension(63, 27));
        newButton.setMinimumSize(new java.awt.Dimension(63, 27));
        newButton.setPreferredSize(new java.awt.Dimension(63, 27));
        newButton.addActionListener(new KClosure9(this));
        // The buttons sit in row 1 as new (column 0), edit (column 1) and delete (column 2), even
        // though they are added in a different order.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(8, 3, 4, 3);
        leftPanel.add(newButton, gridBagConstraints2);

        deleteButton.setIcon(IconCatalog.buttonRemove);
        deleteButton.setText(Messages.getString("button.delete"));
        deleteButton.setMargin(new Insets(0, 1, 0, 1));
        deleteButton.setMaximumSize(new java.awt.Dimension(73, 27));
        deleteButton.setMinimumSize(new java.awt.Dimension(73, 27));
        deleteButton.setPreferredSize(new java.awt.Dimension(73, 27));
        deleteButton.addActionListener(new KClosure10(this));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(8, 3, 4, 3);
        leftPanel.add(deleteButton, gridBagConstraints3);

        editButton.setIcon(IconCatalog.buttonModify);
        editButton.setText(Messages.getString("button.edit"));
        editButton.setMargin(new Insets(0, 1, 0, 1));
        editButton.setMaximumSize(new java.awt.Dimension(75, 27));
        editButton.setMinimumSize(new java.awt.Dimension(75, 27));
        editButton.setPreferredSize(new java.awt.Dimension(75, 27));
        editButton.addActionListener(new KClosure11(this));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(8, 3, 4, 3);
        leftPanel.add(editButton, gridBagConstraints4);

        splitPane.setLeftComponent(leftPanel);

        rightPanel.setLayout(new GridBagLayout());

        scheduleNameLabel.setLabelFor(scheduleNameField);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        rightPanel.add(scheduleNameLabel, gridBagConstraints7);

        // All four schedule buttons share one panel; setPanelState shows the add/cancel pair in
        // mode 2 and the update/cancel pair in mode 3, and hides the whole panel in mode 1.
        addScheduleButton.setIcon(IconCatalog.buttonAdd);
        addScheduleButton.setText(resource.getString("misc.selectbandwidthschedule.AddSchedule"));
        addScheduleButton.setMargin(new Insets(0, 1, 0, 1));
        addScheduleButton.setMaximumSize(new java.awt.Dimension(175, 27));
        addScheduleButton.setMinimumSize(new java.awt.Dimension(175, 27));
        addScheduleButton.setPreferredSize(new java.awt.Dimension(175, 27));
        addScheduleButton.addActionListener(new KClosure12(this));
        scheduleButtonPanel.add(addScheduleButton);
        
        cancelAddButton.setIcon(IconCatalog.buttonCancel);
        cancelAddButton.setText(resource.getString("button.cancel"));
        cancelAddButton.setMargin(new Insets(0, 1, 0, 1));
        cancelAddButton.setMaximumSize(new java.awt.Dimension(175, 27));
        cancelAddButton.setMinimumSize(new java.awt.Dimension(175, 27));
        cancelAddButton.setPreferredSize(new java.awt.Dimension(175, 27));
        cancelAddButton.addActionListener(new KClosure13(this));
        scheduleButtonPanel.add(cancelAddButton);
        
        updateScheduleButton.setIcon(IconCatalog.buttonModify);
        updateScheduleButton.setText(resource.getString("misc.selectbandwidthschedule.UpdateSchedule"));
        updateScheduleButton.setMargin(new Insets(0, 1, 0, 1));
        updateScheduleButton.setMaximumSize(new java.awt.Dimension(175, 27));
        updateScheduleButton.setMinimumSize(new java.awt.Dimension(175, 27));
        updateScheduleButton.setPreferredSize(new java.awt.Dimension(175, 27));
        updateScheduleButton.addActionListener(new KClosure14(this));
        scheduleButtonPanel.add(updateScheduleButton);
        
        cancelUpdateButton.setIcon(IconCatalog.buttonCancel);
        cancelUpdateButton.setText(resource.getString("button.cancel"));
        cancelUpdateButton.setMargin(new Insets(0, 1, 0, 1));
        cancelUpdateButton.setMaximumSize(new java.awt.Dimension(175, 27));
        cancelUpdateButton.setMinimumSize(new java.awt.Dimension(175, 27));
        cancelUpdateButton.setPreferredSize(new java.awt.Dimension(175, 27));
        cancelUpdateButton.addActionListener(new KClosure15(this));
        scheduleButtonPanel.add(cancelUpdateButton);
        
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        rightPanel.add(scheduleButtonPanel, gridBagConstraints6);

        // The interval calendar and the detail table with its buttons are added with default
        // relative columns, so they sit side by side inside this bordered panel.
        detailPanel.setBorder(BorderFactory.createTitledBorder(resource.getString("misc.selectbandwidthschedule.scheduleDetails")));
        detailPanel.setMinimumSize(new java.awt.Dimension(535, 181));
        detailPanel.setLayout(new GridBagLayout());

        intervalPanel.setLayout(new GridBagLayout());

        hourScroll.setPreferredSize(new java.awt.Dimension(250, 404));
        hourTable.setModel(hourModel);
        hourTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Cell selection lets single hour cells be highlighted, and with reordering off the
        // columns keep the order the calendar model gives them.
        hourTable.setCellSelectionEnabled(true);
        hourTable.getTableHeader().setReorderingAllowed(false);
        hourScroll.setViewportView(hourTable);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.gridheight = 2;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        intervalPanel.add(hourScroll, gridBagConstraints18);

        intervalLabel.setLabelFor(intervalCombo);
        intervalLabel.setText(Messages.getString("misc.selectbandwidthschedule.DisplayInterval"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.insets = new Insets(3, 10, 0, 0);
        intervalPanel.add(intervalLabel, gridBagConstraints17);

        intervalCombo.setMaximumSize(new java.awt.Dimension(32767, 20));
        intervalCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        intervalCombo.setPreferredSize(new java.awt.Dimension(130, 20));
        intervalCombo.addItemListener(new KClosure16(this));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new Insets(3, 6, 0, 0);
        intervalPanel.add(intervalCombo, gridBagConstraints19);

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.weighty = 1.0;
        detailPanel.add(intervalPanel, gridBagConstraints22);

        detailButtonPanel.setLayout(new GridBagLayout());

        newDetailButton.setIcon(IconCatalog.buttonAdd);
        newDetailButton.setText(resource.getString("misc.selectbandwidthschedule.NewDetail"));
        newDetailButton.setHorizontalAlignment(SwingConstants.LEFT);
        newDetailButton.setMargin(new Insets(0, 10, 0, 0));
        newDetailButton.setMaximumSize(new java.awt.Dimension(170, 27));
        newDetailButton.setMinimumSize(new java.awt.Dimension(170, 27));
        newDetailButton.setPreferredSize(new java.awt.Dimension(170, 27));
        newDetailButton.addActionListener(new KClosure2(this));
        // Detail buttons stack in column 2, rows 0 to 3, beside the detail table that spans
        // columns 0 and 1 across the same four rows; the group button gets a 23-pixel top inset.
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints23.insets = new Insets(3, 3, 3, 3);
        detailButtonPanel.add(newDetailButton, gridBagConstraints23);

        editDetailButton.setIcon(IconCatalog.buttonModify);
        editDetailButton.setText(resource.getString("misc.selectbandwidthschedule.EditDetail"));
        editDetailButton.setHorizontalAlignment(SwingConstants.LEFT);
        editDetailButton.setMargin(new Insets(0, 10, 0, 0));
        editDetailButton.setMaximumSize(new java.awt.Dimension(170, 27));
        editDetailButton.setMinimumSize(new java.awt.Dimension(170, 27));
        editDetailButton.setPreferredSize(new java.awt.Dimension(170, 27));
        editDetailButton.addActionListener(new KClosure3(this));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
        detailButtonPanel.add(editDetailButton, gridBagConstraints11);

        deleteDetailButton.setIcon(IconCatalog.buttonRemove);
        deleteDetailButton.setText(resource.getString("misc.selectbandwidthschedule.DeleteDetail"));
        deleteDetailButton.setHorizontalAlignment(SwingConstants.LEFT);
        deleteDetailButton.setMargin(new Insets(0, 10, 0, 0));
        deleteDetailButton.setMaximumSize(new java.awt.Dimension(170, 27));
        deleteDetailButton.setMinimumSize(new java.awt.Dimension(170, 27));
        deleteDetailButton.setPreferredSize(new java.awt.Dimension(170, 27));
        deleteDetailButton.addActionListener(new KClosure4(this));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 2;
        gridBagConstraints26.gridy = 2;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints26.insets = new Insets(3, 3, 3, 3);
        detailButtonPanel.add(deleteDetailButton, gridBagConstraints26);

        selectGroupButton.setIcon(IconCatalog.buttonSelectAll);
        selectGroupButton.setText(resource.getString("misc.selectbandwidthschedule.SelectGroupDetail"));
        selectGroupButton.setHorizontalAlignment(SwingConstants.LEFT);
        selectGroupButton.setMargin(new Insets(0, 10, 0, 0));
        selectGroupButton.setMaximumSize(new java.awt.Dimension(170, 27));
        selectGroupButton.setMinimumSize(new java.awt.Dimension(170, 27));
        selectGroupButton.setPreferredSize(new java.awt.Dimension(170, 27));
        selectGroupButton.addActionListener(new KClosure5(this));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 2;
        gridBagConstraints27.gridy = 3;
        gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints27.insets = new Insets(23, 3, 3, 3);
        detailButtonPanel.add(selectGroupButton, gridBagConstraints27);

        detailScroll.setPreferredSize(new java.awt.Dimension(250, 404));
        detailTable.setModel(detailModel);
        // Only a mouse listener is attached to the detail table here; keyboard changes to its
        // selection do not pass through it.
        detailTable.addMouseListener(new KClosure6(this));
        detailScroll.setViewportView(detailTable);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.gridheight = 4;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.NORTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
        detailButtonPanel.add(detailScroll, gridBagConstraints5);
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.fill = GridBagConstraints.BOTH;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        detailPanel.add(detailButtonPanel, gridBagConstraints21);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        rightPanel.add(detailPanel, gridBagConstraints20);

        // Read-only until setPanelState enters mode 2 or 3.
        scheduleNameField.setEditable(false);
        scheduleNameField.setMaxLength(50);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.weightx = 1.0;
        rightPanel.add(scheduleNameField, gridBagConstraints16);

        splitPane.setRightComponent(rightPanel);
        GridBagConstraints gridBagConstraints2000 = new GridBagConstraints();
        gridBagConstraints2000.fill = GridBagConstraints.BOTH;
        gridBagConstraints2000.weightx = 1.0;
        gridBagConstraints2000.weighty = 1.0;
        getContentPane().add(splitPane, gridBagConstraints2000);

        bottomPanel.setMaximumSize(new java.awt.Dimension(32767, 37));
        bottomPanel.setMinimumSize(new java.awt.Dimension(320, 37));
        bottomPanel.setPreferredSize(new java.awt.Dimension(320, 37));
        bottomPanel.setLayout(new GridBagLayout());

        // The weighted filler in column 1 takes all spare width, pushing select and cancel to the
        // right while selectionBar stays in column 0; 5-pixel spacers separate the buttons.
        GridBagConstraints gridBagConstraints1001 = new GridBagConstraints();
        gridBagConstraints1001.gridx = 1;
        gridBagConstraints1001.gridy = 0;
        gridBagConstraints1001.weightx = 1.0;
        bottomPanel.add(leftFiller, gridBagConstraints1001);

        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setText(Messages.getString("button.select"));
        selectButton.setMaximumSize(new java.awt.Dimension(130, 27));
        selectButton.setMinimumSize(new java.awt.Dimension(130, 27));
        selectButton.setPreferredSize(new java.awt.Dimension(130, 27));
        selectButton.addActionListener(new KClosure7(this));
        GridBagConstraints gridBagConstraints1008 = new GridBagConstraints();
        gridBagConstraints1008.gridx = 4;
        gridBagConstraints1008.gridy = 0;
        bottomPanel.add(selectButton, gridBagConstraints1008);

        firstSpacer.setMaximumSize(new java.awt.Dimension(5, 32767));
        firstSpacer.setMinimumSize(new java.awt.Dimension(5, 10));
        firstSpacer.setPreferredSize(new java.awt.Dimension(5, 10));
        GridBagConstraints gridBagConstraints1009 = new GridBagConstraints();
        gridBagConstraints1009.gridx = 3;
        gridBagConstraints1009.gridy = 0;
        bottomPanel.add(firstSpacer, gridBagConstraints1009);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.setMaximumSize(new java.awt.Dimension(130, 27));
        cancelButton.setMinimumSize(new java.awt.Dimension(130, 27));
        cancelButton.setPreferredSize(new java.awt.Dimension(130, 27));
        cancelButton.addActionListener(new KClosure8(this));
        GridBagConstraints gridBagConstraints1010 = new GridBagConstraints();
        gridBagConstraints1010.gridx = 6;
        gridBagConstraints1010.gridy = 0;
        bottomPanel.add(cancelButton, gridBagConstraints1010);

        secondSpacer.setMaximumSize(new java.awt.Dimension(5, 32767));
        secondSpacer.setMinimumSize(new java.awt.Dimension(5, 10));
        secondSpacer.setPreferredSize(new java.awt.Dimension(5, 10));
        GridBagConstraints gridBagConstraints1011 = new GridBagConstraints();
        gridBagConstraints1011.gridx = 5;
        gridBagConstraints1011.gridy = 0;
        bottomPanel.add(secondSpacer, gridBagConstraints1011);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        bottomPanel.add(selectionBar, gridBagConstraints10);

        thirdSpacer.setMaximumSize(new java.awt.Dimension(5, 32767));
        thirdSpacer.setMinimumSize(new java.awt.Dimension(5, 10));
        thirdSpacer.setPreferredSize(new java.awt.Dimension(5, 10));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 7;
        gridBagConstraints15.gridy = 0;
        bottomPanel.add(thirdSpacer, gridBagConstraints15);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(2, 5, 5, 5);
        getContentPane().add(bottomPanel, gridBagConstraints14);

        // Sizing happens before setLocationRelativeTo, which needs the final size to center the
        // dialog over its parent.
        pack();
        
        // Initialize the panel
        initialize();

        // Center the dialog on the parent window
        setLocationRelativeTo(parent);

        // Adding the first item to an empty combo box also selects it, so the one-hour entry is
        // selected from the start; each ComboItem carries its interval length in minutes.
        intervalCombo.addItem(new ComboItem(Messages.getString("misc.selectbandwidthschedule.OneHour"), 60L));
        intervalCombo.addItem(new ComboItem(Messages.getString("misc.selectbandwidthschedule.Minutes", "30"), 30L));
        intervalCombo.addItem(new ComboItem(Messages.getString("misc.selectbandwidthschedule.Minutes", "15"), 15L));
        intervalCombo.addItem(new ComboItem(Messages.getString("misc.selectbandwidthschedule.Minutes", "5"), 5L));
        
        // Default to the selected schedule
        onScheduleChanged();               	

        // Default to the detail display
        loadDetails();
        // Must come after the load, because mode 1 enables edit and delete only when scheduleList
        // holds at least one schedule.
        setPanelState(1);
    }

    @Override
    public final String getDefaultTitle()
    {
        // The value comes from HelpTopics, not from the resource bundle the constructor uses for
        // setTitle.
        return HelpTopics.selectBandwidthSchedule;
    }

    /** @param state 1 = default, 2 = new schedule, 3 = edit schedule */
    private void setPanelState(int state)
    {
        // Mode 1 browses with the calendar visible and the detail edit buttons hidden; modes 2 and
        // 3 lock the list and the select and cancel buttons, make the name editable and show the
        // detail buttons, differing only in which schedule button pair is shown. Any other value
        // leaves every control as it is.
        switch (state)
        {
            case 1:
                selectButton.setEnabled(true);
                cancelButton.setEnabled(true);
                newButton.setEnabled(true);
                scheduleView.setEnabled(true);
                scheduleNameField.setEditable(false);
                scheduleNameLabel.setText(Messages.getString("misc.selectbandwidthschedule.bandwidthschedule.nomnemonic"));
                // An index of -1 removes the underlined mnemonic that modes 2 and 3 apply to the
                // same label.
                scheduleNameLabel.setDisplayedMnemonicIndex(-1);
                addScheduleButton.setVisible(false);
                cancelAddButton.setVisible(false);
                updateScheduleButton.setVisible(false);
                cancelUpdateButton.setVisible(false);
                newDetailButton.setVisible(false);
                editDetailButton.setVisible(false);
                deleteDetailButton.setVisible(false);
                selectGroupButton.setVisible(false);
                // With an empty list, for example after a failed load, edit and delete stay
                // disabled.
                if (scheduleList.getSize() > 0)
                {
                    editButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                }
                else
                {
                    editButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                }
                intervalPanel.setVisible(true);
                scheduleButtonPanel.setVisible(false);
                break;

            case 2:
                selectButton.setEnabled(false);
                cancelButton.setEnabled(false);
                scheduleButtonPanel.setVisible(true);
                newButton.setEnabled(false);
                newButton.requestFocusInWindow();
                editButton.setEnabled(false);
                deleteButton.setEnabled(false);
                scheduleView.setEnabled(false);
                scheduleNameField.setEditable(true);
                scheduleNameLabel.setText(Messages.getString("misc.selectbandwidthschedule.bandwidthschedule"));
                HtmlExportUtils.applyMnemonic(scheduleNameLabel);
                addScheduleButton.setVisible(true);
                cancelAddButton.setVisible(true);
                updateScheduleButton.setVisible(false);
                cancelUpdateButton.setVisible(false);
                newDetailButton.setVisible(true);
                editDetailButton.setVisible(true);
                deleteDetailButton.setVisible(true);
                selectGroupButton.setVisible(true);
                intervalPanel.setVisible(false);
                break;

            case 3:
                selectButton.setEnabled(false);
                cancelButton.setEnabled(false);
                scheduleButtonPanel.setVisible(true);
                newButton.setEnabled(false);
                editButton.setEnabled(false);
                editButton.requestFocusInWindow();
                deleteButton.setEnabled(false);
                scheduleView.setEnabled(false);
                scheduleNameField.setEditable(true);
                scheduleNameLabel.setText(Messages.getString("misc.selectbandwidthschedule.bandwidthschedule"));
                HtmlExportUtils.applyMnemonic(scheduleNameLabel);
                addScheduleButton.setVisible(false);
                cancelAddButton.setVisible(false);
                updateScheduleButton.setVisible(true);
                cancelUpdateButton.setVisible(true);
                newDetailButton.setVisible(true);
                editDetailButton.setVisible(true);
                deleteDetailButton.setVisible(true);
                selectGroupButton.setVisible(true);
                // Only mode 3 forces the right panel visible; modes 1 and 2 leave its visibility
                // as it was.
                rightPanel.setVisible(true);
                intervalPanel.setVisible(false);
                break;
        }
    }

    /**
     * Reloads the schedule list from the server and leaves the first row selected.
     * loadingSchedules stays raised while the list is cleared and the first row is selected, so
     * the selection events those steps fire load no details midway. onScheduleChanged then runs
     * once at the end, even when the request threw, and sets selectedScheduleId and the detail
     * views from whatever is selected.
     */
    final void initialize()
    {
        // Clear UI first
        loadingSchedules = true;
        selectedScheduleId = 0;
        scheduleList.clear();
        scheduleView.removeAll();
        scheduleView.clearSelection();

        // Load the schedules from the server
        LongPacket info = new LongPacket();
        info.timestamp = 0;
        try
        {
            api.sendAndRemove(info, LongPacket.ENTRY_1);
            // reportError sees the reply before the responses are read, but its result is not
            // checked, so whatever responses came back are still added.
            ErrorDialogs.reportError(this, info);
            
            // Each response is cast to NamedLongRecord; any other type raises a ClassCastException
            // that the catch below logs, leaving the list filled only up to that point.
            for (int i = 0; i < info.responses.size(); i++)
            {
                scheduleList.addItem((NamedLongRecord)info.responses.get(i));
            }
            
            // Default to selecting the first one in the list
            if (scheduleList.getSize() > 0)
            {
                // onScheduleChanged does nothing while loadingSchedules is true, so a selection
                // event fired here loads no details; the single call at the end does.
                scheduleView.setSelectedIndex(0);
            }
        }
        catch (Exception exc)
        {
        	// Failures are only logged; the dialog stays open with whatever was loaded.
        	ExceptionHandler.printException(exc);
        }
        
        // Re-enable selection handling
        loadingSchedules = false;
        onScheduleChanged();
    }

    /**
     * Fills both detail views from the server for selectedScheduleId, or empties them and the name
     * field when the id is 0 or less. Both models are handed the same responses list.
     */
    private void loadDetails()
    {
        if (selectedScheduleId > 0)
        {
            StringLongPacket info = new StringLongPacket();
            // The schedule id travels in the request's sequence field.
            info.sequence = selectedScheduleId;
            try
            {
                api.sendAndRemove(info, StringLongPacket.ENTRY_1);
                ErrorDialogs.reportError(BandwidthScheduleDialog2.this, info);
                detailModel.setEntries(info.responses);
                hourModel.setEntries(info.responses);
            }
            catch (Exception exc)
            {
            	// On failure both models keep the entries of the previously loaded schedule.
            	ExceptionHandler.printException(exc);
            }
        }
        else
        {
            detailModel.setEntries(new ArrayList());
            hourModel.setEntries(new ArrayList());
            scheduleNameField.setText("");
        }
    }

    /**
     * Copies the list selection into selectedScheduleId, selectedScheduleName and the name field,
     * then reloads the details. With no selection the id drops to 0, so loadDetails clears the
     * views and the name field; the name field is set here only when a row is selected.
     */
    final void onScheduleChanged()
    {
        // Ignore selection changes while the list is being re-populated
        if (!loadingSchedules)
        {
            int selectedIndex = scheduleView.getSelectedIndex();
            if (selectedIndex >= 0)
            {
                NamedLongRecord schedule = scheduleList.getItem(selectedIndex);
                selectedScheduleId = schedule.recordNumber;
                selectedScheduleName = schedule.name;
                scheduleNameField.setText(selectedScheduleName);
            }
            else
            {
                selectedScheduleId = 0;
                selectedScheduleName = "";
            }
            
            // Reload the details of the selected schedule
            loadDetails();
        }
    }

    /**
     * Checks that the name is not blank after trimming and that at least one detail entry exists,
     * showing a message and returning false at the first failure. On success it stores the
     * untrimmed field text as selectedScheduleName, which the save handlers send, so "  Night "
     * passes and is sent with its spaces.
     */
    final boolean validateSchedule()
    {
        if (scheduleNameField.getText().trim().length() == 0)
        {
            ErrorDialogs.showMessage(BandwidthScheduleDialog2.this, Messages.getString("misc.selectbandwidthschedule.EnterSchedName"));
            return false;
        }
        else if (detailModel.getRowCount() <= 0)
        {
            ErrorDialogs.showMessage(BandwidthScheduleDialog2.this, Messages.getString("misc.selectbandwidthschedule.EnterDetails"));
            return false;
        }
        else
        {
        	selectedScheduleName = scheduleNameField.getText();
            return true;
        }
    }

	/**
	 * Replaces the table selection with every row whose limit equals bandwidth and whose start
	 * falls at the same minute of the day on any weekday. Both sides are reduced modulo 1440, so
	 * minutes 570 matches startOffsets 570, 2010 and 3450, which are 09:30 on days 0, 1 and 2. Row
	 * indices go to detailModel.getEntry unchanged, so table rows and model rows must line up.
	 */
	final void selectMatchingRows(long bandwidth, long minutes)
    {
        detailTable.clearSelection();
        for (int i = 0; i < detailTable.getRowCount(); ++i)
        {
            LongPairRecord entry = detailModel.getEntry(i);
            if (entry.endOffset == bandwidth && entry.startOffset % 1440L == minutes % 1440L)
            {
                detailTable.addRowSelectionInterval(i, i);
            }
        }
    }
    
    /**
     * Shows a message when no detail row is selected; otherwise it only changes the selection
     * through selectMatchingRows and opens no editor.
     */
    final void editSelectedDetail()
    {
        int[] selectedRows = detailTable.getSelectedRows();
        if (selectedRows.length == 0)
        {
            ErrorDialogs.showMessage(BandwidthScheduleDialog2.this, Messages.getString("misc.selectbandwidthschedule.edit.emptyselection"));
        }
        else
        {
        	// Select every detail record sharing the time of day and limit of the first selected one
            LongPairRecord entry = detailModel.getEntry(selectedRows[0]);
            // Passing the whole startOffset works because selectMatchingRows reduces it modulo
            // 1440 itself.
            selectMatchingRows(entry.endOffset, entry.startOffset);
        }
    }
    
    /**
     * Enables the group, edit and delete detail buttons together when at least one row is
     * selected; the new-detail button is never touched here. It reads the current selection, so it
     * has to be called again after every change to it.
     */
    final void updateDetailButtons()
    {
        int[] selectedRows = detailTable.getSelectedRows();
        selectGroupButton.setEnabled(selectedRows.length > 0);
        editDetailButton.setEnabled(selectedRows.length > 0);
        deleteDetailButton.setEnabled(selectedRows.length > 0);
    }

    /**
     * Forwards a schedule list selection event to onScheduleChanged; the event object itself is
     * not used.
     */
    static void access$000(BandwidthScheduleDialog2 dialog, ListSelectionEvent e)
    {
        dialog.onScheduleChanged();
    }

    /**
     * Enters mode 2 with an empty, unsaved schedule. The current row is kept in previousIndex for
     * access$500, the list selection is cleared, and the id drops to 0 so that a later save sends
     * it as a new schedule. Only detailModel is emptied; hourModel keeps the old entries, but its
     * panel is hidden in mode 2.
     */
    static void access$100(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        try
        {
            dialog.busyLock.acquire();
            dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            dialog.previousIndex = dialog.scheduleView.getSelectedIndex();
            dialog.scheduleView.setSelectedIndex(-1);
            dialog.selectedScheduleId = 0;
            dialog.selectedScheduleName = "";
            dialog.scheduleNameField.setText("");
            dialog.detailModel.setEntries(new ArrayList());
            dialog.setPanelState(2);
            dialog.updateDetailButtons();
        }
        catch (CancelledException exc)
        { 
        	// No action allowed at this time 
        	return; 
        }
        finally
        {
        	// Runs on every exit, including after a CancelledException, so the wait cursor is
        	// always reset.
        	dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	dialog.busyLock.release();
        }
    }

    /**
     * Deletes the selected schedule when confirm returns 0. The request carries the id in its
     * timestamp field and uses ENTRY_0, not the ENTRY_1 of the list request. Only when reportError
     * returns 0 is the list reloaded, which selects its first row, and the dialog put back in mode
     * 1; otherwise the list is left as it was.
     */
    static void access$200(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        try
        {
        	dialog.busyLock.acquire();
            // With no schedule selected (id 0) nothing happens, and the confirm dialog is not even
            // shown because && stops at the first test.
            if (dialog.selectedScheduleId > 0
            && ErrorDialogs.confirm(dialog, Messages.getString("ConfirmDeleteBandwidthSchedule")) == 0)
            {
                dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                // delete the selected schedule
                LongPacket info = new LongPacket();
                info.timestamp = dialog.selectedScheduleId;
                try
            	{
                    dialog.api.sendAndRemove(info, LongPacket.ENTRY_0);
                    if (ErrorDialogs.reportError(dialog, info) == 0)
                    {
                    	// update the schedule list
                    	dialog.initialize();
                        dialog.setPanelState(1);
                    }
            	}
                catch (Exception exc)
                {
                	ExceptionHandler.printException(exc);
                }
            }
        }
        catch (CancelledException exc)
        { 
        	// No action allowed at this time 
            return; 
        }
    	finally
    	{
    		dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	dialog.busyLock.release();
    	}
    }

    /**
     * Enters mode 3 for the selected schedule without reloading anything, because detailModel
     * already holds its entries from the last load. previousIndex records the row so access$600
     * can reselect it after saving. With no schedule selected the call only flashes the wait
     * cursor.
     */
    static void access$300(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        try
        {
        	dialog.busyLock.acquire();
        	dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            if (dialog.selectedScheduleId > 0)
            {
                dialog.previousIndex = dialog.scheduleView.getSelectedIndex();
                dialog.setPanelState(3);
                dialog.updateDetailButtons();
            }
        }
        catch (CancelledException exc)
        { 
        	// No action allowed at this time 
        	return;
        }
    	finally
    	{
    		dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	dialog.busyLock.release();
    	}
    }

    /**
     * Saves the schedule built in mode 2 and returns to mode 1. The request carries the id (0 for
     * a new schedule), the validated name and detailModel's entries; a reportError result of 1
     * returns at once and leaves mode 2 and the local entries in place. After the list reloads,
     * info.offset from the reply is taken as the saved schedule's id, and its row is looked up and
     * selected.
     */
    static void access$400(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        if (dialog.validateSchedule())
        {
            StringLongPacket info = new StringLongPacket();
            info.sequence = dialog.selectedScheduleId;
            info.label = dialog.selectedScheduleName;
            info.entries = dialog.detailModel.getEntries();
            try
            {
                dialog.api.sendAndRemove(info, StringLongPacket.ENTRY_0);
                if (ErrorDialogs.reportError(dialog, info) == 1)
                {
                    return;
                }
                
                // Initialize the list of schedules
                dialog.initialize();
                
                // Select the newly added schedule
                dialog.selectedScheduleId = info.offset;
                dialog.scheduleView.setSelectedIndex(dialog.scheduleList.indexOfId(dialog.selectedScheduleId));
                dialog.setPanelState(1);
            }
            catch (Exception exc)
            {
            	ExceptionHandler.printException(exc);
            }
        }
    }

    /**
     * Leaves mode 2 without sending anything. The row saved in previousIndex is reselected when
     * there was one, and onScheduleChanged is called directly so the id, the name field and both
     * models are refilled from the server, dropping the unsaved entries. With no earlier selection
     * the id stays 0 and the views stay empty.
     */
    static void access$500(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        dialog.setPanelState(1);
        if (dialog.previousIndex >= 0)
        {
            dialog.scheduleView.setSelectedIndex(dialog.previousIndex);
        }
        dialog.onScheduleChanged();
    }

    /**
     * Sends the same save request as access$400 but with the existing schedule's id in sequence.
     * After initialize reloads the list, the row is reselected by its old position previousIndex
     * rather than by id, so the same schedule comes back only when the list order has not changed.
     */
    static void access$600(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        if (dialog.validateSchedule())
        {
            StringLongPacket info = new StringLongPacket();
            info.sequence = dialog.selectedScheduleId;
            info.label = dialog.selectedScheduleName;
            info.entries = dialog.detailModel.getEntries();
            try
            {
                dialog.api.sendAndRemove(info, StringLongPacket.ENTRY_0);
                if (ErrorDialogs.reportError(dialog, info) == 1)
                {
                    return;
                }
                
                // Initialize the list of schedules                       	
                dialog.initialize();
                dialog.scheduleView.setSelectedIndex(dialog.previousIndex);
                dialog.setPanelState( 1 );
            }
            catch (Exception exc)
            {
            	ExceptionHandler.printException(exc);
            }
        }
    }

    /**
     * Drops unsaved edits: mode 3 never changed the list selection, so onScheduleChanged reloads
     * detailModel, hourModel and the name field from the server for that same schedule.
     */
    static void access$700(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        dialog.setPanelState(1);
        dialog.onScheduleChanged();
    }

    /**
     * Passes the chosen interval to hourModel. The cast requires every combo item to be a
     * ComboItem, as the constructor adds them, and the long value is narrowed to int (60, 30, 15
     * or 5 here).
     */
    static void access$800(BandwidthScheduleDialog2 dialog, ItemEvent event)
    {
        try
        {
            // Interval length in minutes
            long interval = ((ComboItem) dialog.intervalCombo.getSelectedItem()).intValue;
            dialog.hourModel.setIntervalMinutes((int) interval);
        }
        catch (Exception exc)
        {
        	ExceptionHandler.printException(exc);
        }
    }

    /**
     * Opens the detail dialog and, once setVisible returns with confirmed set, adds one
     * LongPairRecord per set bit of the weekday mask, bit 1 for day 0 through bit 64 for day 6.
     * For example mask 5 (days 0 and 2), start 570 and limit 512 give startOffsets 570 and 3450,
     * both with endOffset 512.
     */
    static void access$900(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        BandwidthScheduleDialog startDlg = new BandwidthScheduleDialog(dialog, true);
        startDlg.setVisible(true);
        if (startDlg.confirmed)
        {
            ArrayList<LongPairRecord> entries = new ArrayList<LongPairRecord>();
            long weekmask = startDlg.getWeekdayMask();
            long minuteOfDay = startDlg.getStartMinutes();
            long bandwidth = startDlg.getBandwidthLimit();
            
            // One entry per selected weekday, offset in minutes from the start of the week
            for (int i = 1, mask = 1; i <= 7; ++i, mask <<= 1)
            {
                if ((weekmask & mask) > 0)
                {
                    LongPairRecord entry = new LongPairRecord();
                    // The day part is int arithmetic of at most 6 * 1440 = 8640, then added to the
                    // long minute of the day.
                    entry.startOffset = (i - 1) * 24 * 60 + minuteOfDay;
                    entry.endOffset = bandwidth;
                    entries.add(entry);
                }
            }
            
            // The new records go to detailModel through mergeEntries; the selection that follows
            // covers them and any other rows at the same time of day and limit.
            dialog.detailModel.mergeEntries(entries);
            dialog.selectMatchingRows(bandwidth, minuteOfDay);
            dialog.updateDetailButtons();
        }
    }

    /**
     * Edits a group of detail rows that share one time of day and one limit. Every selected row is
     * checked against the first, and any difference in minute of day or limit shows a message and
     * stops before a dialog opens. The rows' weekdays are folded into a bitmask that prefills the
     * dialog: rows at 570 and 3450 give days 0 and 2, mask 1 | 4 = 5, so the Sunday and Tuesday
     * boxes are ticked and the time is 9:30.
     */
    static void access$1000(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        int[] selectedRows = dialog.detailTable.getSelectedRows();
        if (selectedRows.length == 0)
        {
            ErrorDialogs.showMessage(dialog, Messages.getString("misc.selectbandwidthschedule.edit.emptyselection"));
        }
        else
        {
            int mask = 0;
            int weekday;
            int minuteOfDay = 0;
            long bandwidth = 0;
            ArrayList<LongPairRecord> entries = new ArrayList<LongPairRecord>();
            for (int i = 0; i < selectedRows.length; ++i)
            {
                LongPairRecord entry = dialog.detailModel.getEntry(selectedRows[i]);
                if (i == 0)
                {
                    // The first selected row sets the reference values the others must match;
                    // startOffset 3450 gives 3450 % 1440 = 570.
                    minuteOfDay = (int)(entry.startOffset % 1440L);
                    bandwidth = entry.endOffset;
                }
                else if (minuteOfDay != (int)(entry.startOffset % 1440L))
                {
                    ErrorDialogs.showMessage(dialog, Messages.getString("misc.selectbandwidthschedule.edit.difftime"));
                    return;
                }
                else if (bandwidth != entry.endOffset)
                {
                    ErrorDialogs.showMessage(dialog, Messages.getString("misc.selectbandwidthschedule.edit.difflimit"));
                    return;
                }
                
                // For offsets inside one week this is the day index 0 to 6, and the bit it sets
                // lines up with the box checks below, bit 1 for Sunday through bit 64 for
                // Saturday.
                weekday = (int)(entry.startOffset / 1440L);
                mask |= (1 << weekday);
                entries.add(entry);
            }
            
            BandwidthScheduleDialog startDlg = new BandwidthScheduleDialog(dialog, true);
            startDlg.setTitle(Messages.getString("misc.newbandwidthscheduledetail.titleedit"));
            startDlg.sundayBox.setSelected((mask & 1) > 0);
            startDlg.mondayBox.setSelected((mask & 2) > 0);
            startDlg.tuesdayBox.setSelected((mask & 4) > 0);
            startDlg.wednesdayBox.setSelected((mask & 8) > 0);
            startDlg.thursdayBox.setSelected((mask & 16) > 0);
            startDlg.fridayBox.setSelected((mask & 32) > 0);
            startDlg.saturdayBox.setSelected((mask & 64) > 0);
            GregorianCalendar calendar = new GregorianCalendar();
            // minuteOfDay is split into hours and minutes, 570 giving 9:30; year, month and day
            // are the same fixed values on every call.
            calendar.set(2000, Calendar.FEBRUARY, 1, minuteOfDay / 60, minuteOfDay % 60, 0);
            Date date = calendar.getTime();
            startDlg.timeField.setTime(date);
            // A limit of 0 selects the first limit option and leaves bandwidthField untouched; any
            // other limit selects the second option and fills the field with it.
            if (bandwidth == 0)
            {
                startDlg.limitCombo.setSelectedIndex(0);
            }
            else
            {
                startDlg.limitCombo.setSelectedIndex(1);
                startDlg.bandwidthField.setValue(bandwidth);
            }
            startDlg.setVisible(true);
            if (startDlg.confirmed)
            {
                // The old rows are removed only after confirmation, so cancelling leaves the table
                // unchanged; the replacement rows are then built exactly as for a new detail, so
                // the days, the time and the limit may all change.
                dialog.detailModel.removeEntries(entries);
                entries = new ArrayList();
                long weekmask = startDlg.getWeekdayMask();
                long startMinutes = startDlg.getStartMinutes();
                bandwidth = startDlg.getBandwidthLimit();
                for (int i = 1, test = 1; i <= 7; ++i, test <<= 1)
                {
                    if ((weekmask & test) > 0)
                    {
                        LongPairRecord entry = new LongPairRecord();
                        entry.startOffset = (i - 1) * 24 * 60 + startMinutes;
                        entry.endOffset = bandwidth;
                        entries.add(entry);
                    }
                }
                
                // If getWeekdayMask returns 0 no records are built, and the edit only removes the
                // old rows.
                dialog.detailModel.mergeEntries(entries);
                dialog.selectMatchingRows(bandwidth, startMinutes);
                
                dialog.updateDetailButtons();
            }
        }
    }

    /**
     * Removes the selected detail rows from detailModel only; nothing reaches the server until the
     * schedule is saved. Every record is read by row index before removeEntries runs, so removal
     * cannot shift rows still to be read. With nothing selected an empty list is passed.
     */
    static void access$1100(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
        int[] selectedRows = dialog.detailTable.getSelectedRows();
        ArrayList<LongPairRecord> entries = new ArrayList<LongPairRecord>();
        for (int i = 0; i < selectedRows.length; ++i)
        {
            entries.add(dialog.detailModel.getEntry(selectedRows[i]));
        }
        
        dialog.detailModel.removeEntries(entries);
        dialog.updateDetailButtons();
    }

    /**
     * Delegates to editSelectedDetail, so this action selects the matching group and opens no
     * dialog.
     */
    static void access$1200(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
    	dialog.editSelectedDetail();
    }

    /**
     * A double click groups the selection as editSelectedDetail does; every click, single or
     * double, then refreshes the detail button states from the resulting selection.
     */
    static void access$1300(BandwidthScheduleDialog2 dialog, MouseEvent e)
    {
        if (e.getClickCount() == 2)
        {
        	dialog.editSelectedDetail();
        }

        dialog.updateDetailButtons();
    }

    /**
     * Sets saved before hiding and disposing, so it is already true when a modal setVisible call
     * in the caller returns.
     */
    static void access$1400(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
    	try
    	{
    		dialog.busyLock.acquire();
            dialog.saved = true;
            dialog.setVisible(false);
            dialog.dispose();
    	}
    	catch (CancelledException exc)
    	{ 
    		// No action allowed at this time 
    		return; 
    	}
    	finally
    	{
    		dialog.busyLock.release();
    	}
    }

    /**
     * Closes the dialog the same way as access$1400 but leaves saved false.
     */
    static void access$1500(BandwidthScheduleDialog2 dialog, ActionEvent evt)
    {
    	try
    	{
    		dialog.busyLock.acquire();
            dialog.setVisible(false);
            dialog.dispose();
    	}
    	catch (CancelledException exc)
    	{ 
    		// No action allowed at this time 
    		return; 
    	}
    	finally
    	{
    		dialog.busyLock.release();
    	}
    }
}
