/*
 * Builds a wizard page where the operator picks how often a Hyper-V VDR schedule runs, sets a
 * start time and an optional end time, and chooses which hosts take part and at what rank. On
 * construction, notifyListeners fetches every kind-11 schedule record through the MessageHandler
 * and picks the one whose checksum and sequence match the context keys, or else a built-in
 * default. It loads that record into the radios, the frequency sub-panels, the time fields and the
 * host table. On finish, isFinishable validates the fields, writes the table choices into the
 * context's folder hosts, then sends the schedule, assignment, account and license requests in
 * that order, stopping at the first failure. The editedSchedule record and the HyperVContext are
 * shared by all these steps and changed in place.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.AccountRecord13;
import wire.api.EntryList;
import wire.api.LongPair;
import wire.api.MapTile;
import wire.api.StatsRecord2;
import wire.api.Unlock;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import forms.beans.TimeField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.operator.dialogs.panels.vdrdialogs.ServerFolder;
import ds.operator.dialogs.panels.vdrdialogs.VdrSavedCallback;
import app.operator.schedule.ReportDates;
import app.operator.schedule.panel.DatePanel;
import app.operator.schedule.panel.HourlyPanel;
import app.operator.schedule.panel.MonthlyPanel;
import app.operator.schedule.panel.RepeatIntervalPanel;
import app.operator.schedule.panel.SchedulePanelListener;
import app.operator.schedule.panel.WeeklyBackupPanel;
import app.operator.schedule.panel.WeeklyPanel;
import util.DSUtils;
import ds.util.dialog.DefaultPage;
import ds.util.dialog.WizardDialog;
import ds.util.table.allsorter.TableSorter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document and change events only mark the page modified through setModified(true); the page does
 * no other work on them.
 */
public final class ScheduleOptionsDialog extends DefaultPage implements ChangeListener, DocumentListener
{

    /**
     * Backs the host table with three columns, read by isFinishable: 0 is the host name (String),
     * 1 is the enabled flag (Boolean) and 2 is the rank (Long).
     */
    private OptionTableModel tableModel;
    /**
     * Refitted and packed each time a frequency sub-panel is shown, so the window follows the
     * height of the visible sub-panel.
     */
    WizardDialog dialog;
    private MessageHandler api;
    /**
     * The single schedule record the page edits. flags holds the frequency code (0 none, 1 daily,
     * 2 weekly, 3 monthly, 5 one-time, 6 on-backup), createdAt the start time, updatedAt the end
     * time (epoch 0 means no end), bytesIn the day count, and offset the value later sent with the
     * assignment.
     */
    private StatsRecord2 editedSchedule;
    /**
     * True when notifyListeners found a stored record for this context; saveSchedule then takes
     * the update path instead of the create path.
     */
    private boolean isExisting;
    /**
     * Set by fetchSchedules whenever a fetch throws or returns an error message.
     */
    private boolean loadFailed;
    /**
     * Sorted view placed on the table. isFinishable reads tableModel directly, so it walks the
     * rows in model order rather than display order.
     */
    private TableSorter sortedModel;
    private VdrSavedCallback saveCallback;
    /**
     * Supplies the record keys (length, sizeLimit, offset), the folder list, the delay value and
     * the restore mode. Its folder hosts are modified in place by isFinishable and saveLicenses.
     */
    private HyperVContext context;

    /**
     * Stores the collaborators, builds and lays out every component, and then loads data through
     * notifyListeners. The dialog must already exist, because loading calls show*Panel, which
     * refits the dialog.
     */
    public ScheduleOptionsDialog(WizardDialog dialog, MessageHandler api, HyperVContext context, VdrSavedCallback saveCallback)
    {
        this.dialog = dialog;
        this.api = api;
        this.context = context;
        this.tableModel = new OptionTableModel();
        isExisting = false;
        this.saveCallback = saveCallback;
        this.loadFailed = false;

        setLayout(new GridBagLayout());

        // All components are created before any layout or listener code, because the later steps
        // and notifyListeners refer to them.
        frequencyGroup = new ButtonGroup();
        schedulePanel = new JPanel();
        frequencyPanel = new JPanel();
        noneRadio = new JRadioButton();
        dailyRadio = new JRadioButton();
        onBackupRadio = new JRadioButton();
        weeklyRadio = new JRadioButton();
        monthlyRadio = new JRadioButton();
        onetimeRadio = new JRadioButton();
        detailsPanel = new JPanel();
        startAtLabel = new JLabel();
        daysFromStartLabel = new JLabel();
        afterCountField = new NumberSpinner();
        afterLabel = new JLabel();
        endTimeField = new TimeField();
        startAtBox = new JCheckBox();
        startTimeField = new TimeField();
        endAtBox = new JCheckBox();
        padPanel = new JPanel();
        endAtLabel = new JLabel();
        // Sub-panel types: none uses HourlyPanel, one-time DatePanel, daily RepeatIntervalPanel,
        // weekly WeeklyBackupPanel, monthly MonthlyPanel, and on-backup WeeklyPanel. getPanel
        // casts each one to SchedulePanelListener, so each must implement it.
        nonePanel = new HourlyPanel(this);
        onetimePanel = new DatePanel(this);
        dailyPanel = new RepeatIntervalPanel(this);
        weeklyPanel = new WeeklyBackupPanel(this);
        monthlyPanel = new MonthlyPanel(this);
        onBackupPanel = new WeeklyPanel(this);
        optionsPanel = new JPanel();
        tableScroll = new JScrollPane();
        schedulesTable = new JTable();
        delayLabel = new JLabel();
        delayField = new NumberSpinner();


        // Some labels come from this OperatorMsg bundle and the others from Messages.
        final ResourceBundle res = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        schedulePanel.setBorder(BorderFactory.createTitledBorder(res.getString("dialog.rvdrconfig.option.panel.schedule.title")));

        schedulePanel.setLayout(new GridBagLayout());

        frequencyPanel.setBorder(BorderFactory.createTitledBorder("")); // NOI18N

        frequencyPanel.setLayout(new GridBagLayout());

        frequencyGroup.add(noneRadio);
        noneRadio.setText(res.getString("schedule.details.none"));
        noneRadio.addActionListener(new FClosure(this));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        frequencyPanel.add(noneRadio, gridBagConstraints);

        frequencyGroup.add(dailyRadio);
        dailyRadio.setText(res.getString("schedule.details.daily"));
        dailyRadio.addActionListener(new FClosure2(this));

        gridBagConstraints = new GridBagConstraints();
        // The radios are added out of order but placed by gridx: none 0, one-time 1, daily 2,
        // weekly 3, monthly 4, on-backup 5. Only on-backup has weightx, so it takes the spare
        // width at the right.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        frequencyPanel.add(dailyRadio, gridBagConstraints);

        frequencyGroup.add(onBackupRadio);
        onBackupRadio.setText(res.getString("schedule.details.onBackup"));
        onBackupRadio.addActionListener(new FClosure3(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        frequencyPanel.add(onBackupRadio, gridBagConstraints);

        frequencyGroup.add(weeklyRadio);
        weeklyRadio.setText(res.getString("schedule.details.weekly"));
        weeklyRadio.addActionListener(new FClosure4(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        frequencyPanel.add(weeklyRadio, gridBagConstraints);

        frequencyGroup.add(monthlyRadio);
        monthlyRadio.setText(res.getString("schedule.details.monthly"));
        monthlyRadio.addActionListener(new FClosure5(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        frequencyPanel.add(monthlyRadio, gridBagConstraints);

        frequencyGroup.add(onetimeRadio);
        onetimeRadio.setText(res.getString("schedule.details.onetime"));
        onetimeRadio.addActionListener(new FClosure6(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        frequencyPanel.add(onetimeRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(frequencyPanel, gridBagConstraints);

        detailsPanel.setBorder(BorderFactory.createTitledBorder(""));

        detailsPanel.setLayout(new GridBagLayout());

        startAtLabel.setText(Messages.getString("schedule.details.startAt"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 8, 5, 5);
        detailsPanel.add(startAtLabel, gridBagConstraints);

        daysFromStartLabel.setText(Messages.getString("schedule.details.daysFromStartDay"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        detailsPanel.add(daysFromStartLabel, gridBagConstraints);

        // Limits the day count to two digits with a maximum of 99. applyFields copies the value
        // into editedSchedule.bytesIn and reports the spinner's range when the value is invalid.
        afterCountField.setMaximum(99.0);
        afterCountField.setPreferredSize(new Dimension(60, 20));
        afterCountField.setIntegerDigits(2);
        afterCountField.addActionListener(new FClosure7(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        detailsPanel.add(afterCountField, gridBagConstraints);

        afterLabel.setText(Messages.getString("schedule.details.after"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        detailsPanel.add(afterLabel, gridBagConstraints);

        // The 18:00 and 8:00 texts stay only until notifyListeners loads a record. The start time
        // is always overwritten, while the end time is set only when the record has an end.
        endTimeField.setEditing(false);
        endTimeField.setText("18:00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        detailsPanel.add(endTimeField, gridBagConstraints);

        // The start box is fixed as checked and disabled, so a start time always applies.
        // setDetailsEnabled never touches this box.
        startAtBox.setSelected(true);
        startAtBox.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        detailsPanel.add(startAtBox, gridBagConstraints);

        startTimeField.setEditing(false);
        startTimeField.setText("8:00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        detailsPanel.add(startTimeField, gridBagConstraints);

        endAtBox.addActionListener(new FClosure8(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        detailsPanel.add(endAtBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        detailsPanel.add(padPanel, gridBagConstraints);

        endAtLabel.setText(res.getString("schedule.details.endAt"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 8, 5, 5);
        detailsPanel.add(endAtLabel, gridBagConstraints);

        // The details panel uses gridy 8. Every frequency sub-panel shares cell (0,1) above it,
        // and only one of them is visible at a time, through the show*Panel methods.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(detailsPanel, gridBagConstraints);

        nonePanel.setBorder(BorderFactory.createTitledBorder(""));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(nonePanel, gridBagConstraints);

        onetimePanel.setBorder(BorderFactory.createTitledBorder(""));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(onetimePanel, gridBagConstraints);

        dailyPanel.setBorder(BorderFactory.createTitledBorder(""));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(dailyPanel, gridBagConstraints);

        weeklyPanel.setBorder(BorderFactory.createTitledBorder(""));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(weeklyPanel, gridBagConstraints);

        monthlyPanel.setBorder(BorderFactory.createTitledBorder(""));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(monthlyPanel, gridBagConstraints);

        onBackupPanel.setBorder(BorderFactory.createTitledBorder(""));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(onBackupPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(schedulePanel, gridBagConstraints);

        optionsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("dialog.rvdrconfig.option.panel.options.title")));

        optionsPanel.setLayout(new GridBagLayout());

        tableScroll.setMinimumSize(new Dimension(24, 150));
        tableScroll.setPreferredSize(new Dimension(450, 150));

        // The raw model is set first; notifyListeners replaces it with a TableSorter wrapper.
        schedulesTable.setModel(tableModel);
        schedulesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        schedulesTable.setRowHeight(27);
        tableScroll.setViewportView(schedulesTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(tableScroll, gridBagConstraints);

        delayLabel.setText(res.getString("dialog.rvdrconfig.option.delay"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 5, 8, 30);
        optionsPanel.add(delayLabel, gridBagConstraints);

        // The delay accepts up to six integer digits. Its value starts from context.position and
        // is sent as request.mark in saveLicenses.
        delayField.setMinimumSize(new Dimension(100, 25));
        delayField.setIntegerDigits(6);
        delayField.addActionListener(new FClosure9(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        optionsPanel.add(delayField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(optionsPanel, gridBagConstraints);

        // Runs last because loading needs every component and the table column model to exist.
        notifyListeners();
    }

    /**
     * Loads the page state. It wraps the table in a sorter, finds the stored schedule for this
     * context or builds a default, selects the matching radio and sub-panel, fills the time
     * fields, sets the column widths and host rows, and clears the modified flag.
     */
    private void notifyListeners()
    {
        setModified(false);
        // Weekly is the starting choice. The switch below replaces it when the record's flags
        // match another case.
        weeklyRadio.setSelected(true);
        showWeeklyPanel();

        sortedModel = new TableSorter(tableModel);
        sortedModel.attachTo(schedulesTable);
        schedulesTable.setModel(sortedModel);
        int i;

        // A stored record belongs to this page when its checksum equals context.length and its
        // sequence equals context.sizeLimit. saveAssignments sends the same pair.
        long hostId = context.length;
        long objectId = context.sizeLimit;

        // Default used when no record matches. flags 6 selects the on-backup radio, kind 11 makes
        // the end controls visible, and updatedAt at epoch 0 leaves "end at" unchecked.
        StatsRecord2 fallbackRecord = new StatsRecord2();
        fallbackRecord.kind = 11;
        fallbackRecord.flags = 6;
        fallbackRecord.count = 1;
        fallbackRecord.total = 31 + 29 + 2;
        fallbackRecord.bytesIn = 0;
        fallbackRecord.bytesOut = 0;
        fallbackRecord.packets = 0;
        fallbackRecord.errors = 0;
        fallbackRecord.retries = 1;

        // The default start is today at 08:00:00.000 in the local time zone.
        GregorianCalendar fallbackTime = new GregorianCalendar();
        fallbackTime.set(Calendar.HOUR_OF_DAY, 8);
        fallbackTime.set(Calendar.MINUTE, 0);
        fallbackTime.set(Calendar.SECOND, 0);
        fallbackTime.set(Calendar.MILLISECOND, 0);
        fallbackRecord.createdAt = fallbackTime.getTime();
        fallbackRecord.updatedAt = new Date(0L);

        isExisting = false;
        // An empty list, including the one returned after a failed fetch, means no match: the
        // default is used and isExisting stays false, so saving creates a new record.
        List schedules = fetchSchedules();
        StatsRecord2 record = fallbackRecord;
        // The first matching record wins; any later record with the same keys is ignored.
        for (i = 0; i < schedules.size(); i++)
        {
            StatsRecord2 scheduleRecord = (StatsRecord2) schedules.get(i);
            if (scheduleRecord.checksum == hostId && scheduleRecord.sequence == objectId)
            {
                record = scheduleRecord;
                isExisting = true;
                break;
            }
        }

        editedSchedule = record;
        // Codes 0 and 6 both call showNonePanel, which hides every sub-panel and disables the time
        // details. Code 6 differs only in the radio it selects.
        switch (editedSchedule.flags)
        {
            case 0:
                noneRadio.setSelected(true);
                showNonePanel();
                break;
            case 1:
                dailyRadio.setSelected(true);
                showDailyPanel();
                break;
            case 2:
                weeklyRadio.setSelected(true);
                showWeeklyPanel();
                break;
            case 3:
                monthlyRadio.setSelected(true);
                showMonthlyPanel();
                break;
            case 5:
                onetimeRadio.setSelected(true);
                showOnetimePanel();
                break;
            case 6:
                onBackupRadio.setSelected(true);
                showNonePanel();
                break;
        }

        // Each sub-panel fills its own fields from the record through onSelect. The panel comes
        // from the same flags value that chose the radio.
        SchedulePanelListener panel = getPanel(editedSchedule.flags);
        panel.onSelect(editedSchedule);
        startTimeField.setTime(editedSchedule.createdAt);

        // The kind decides whether the end controls are visible. Kinds 6 and 9 hide them, and
        // kinds not listed leave their visibility as constructed.
        switch (editedSchedule.kind)
        {
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 10:
            case 11:
                endAtBox.setVisible(true);
                endTimeField.setVisible(true);
                afterLabel.setVisible(true);
                afterCountField.setVisible(true);
                daysFromStartLabel.setVisible(true);
                endAtLabel.setVisible(true);
                // Epoch 0 marks "no end"; applyFields writes the same value back when the box is
                // unchecked.
                if (editedSchedule.updatedAt.equals(new Date(0L)))
                {
                    endAtBox.setSelected(false);
                    endTimeField.setEnabled(false);
                    afterLabel.setEnabled(false);
                    afterCountField.setEnabled(false);
                    daysFromStartLabel.setEnabled(false);
                    endAtLabel.setEnabled(false);
                }
                else
                {
                    endAtBox.setSelected(true);
                    endTimeField.setEnabled(true);
                    endTimeField.setTime(editedSchedule.updatedAt);
                    afterLabel.setEnabled(true);
                    afterCountField.setEnabled(true);
                    // bytesIn is shown as the number of days after the start day at which the end
                    // time applies.
                    afterCountField.setText(editedSchedule.bytesIn + "");
                    daysFromStartLabel.setEnabled(true);
                    endAtLabel.setEnabled(true);
                }
                break;
            case 6:
            case 9:
                endAtBox.setVisible(false);
                endTimeField.setVisible(false);
                afterLabel.setVisible(false);
                afterCountField.setVisible(false);
                daysFromStartLabel.setVisible(false);
                endAtLabel.setVisible(false);
                break;
        }
        // Cleared again because each show*Panel call above sets the modified flag while loading.
        setModified(false);

        schedulesTable.getTableHeader().setReorderingAllowed(false);
        // Only the first three columns get preferred widths, taken from
        // OptionTableModel.columnWidths.
        for (i = 0; i < 3; i++)
        {
            schedulesTable.getColumnModel().getColumn(i).setPreferredWidth(OptionTableModel.columnWidths[i]);
        }

        refreshRunList();
        delayField.setValue(context.position);
        // This standard JTable client property stops cell editing when the table loses focus, so a
        // value typed into a cell reaches the model before the wizard reads it.
        schedulesTable.putClientProperty("terminateEditOnFocusLost", true);
    }

    /**
     * Rebuilds the host rows from the context. Only hosts with bit 1 of loginCount set are listed,
     * and the rank column offers the choices "1" to "n" for n listed hosts. For example, three
     * such hosts give "1", "2" and "3".
     */
    private void refreshRunList()
    {
        List serversCopy = new ArrayList<>();
        int i;
        for (i = 0; i < context.folders.size(); i++)
        {
            ServerFolder f = (ServerFolder) context.folders.get(i);
            // isFinishable always sets this bit on every host whose row matched, so those hosts
            // stay listed the next time this runs.
            if ((f.host.loginCount & 1L) != 0L)
            {
                serversCopy.add(f.host);
            }
        }

        List servers = serversCopy;
        String[] servernumbers = new String[serversCopy.size()];
        for (i = 0; i < servers.size(); i++)
        {
            servernumbers[i] = (i + 1) + "";
        }
        // A new editor is installed on each rebuild, so the rank choices follow the current host
        // count.
        schedulesTable.getColumnModel().getColumn(2).setCellEditor(new ComboBoxCellEditor(servernumbers));
        tableModel.setRows(servers);
    }

    /**
     * Copies the time fields into editedSchedule and asks the selected sub-panel to accept it. On
     * bad input it shows a message, focuses the field and returns false, possibly after some
     * fields are already written. When "none" is selected, it only sets flags to 0 and leaves the
     * times unchanged.
     */
    private boolean applyFields()
    {
        if (noneRadio.isSelected())
        {
            editedSchedule.flags = 0;
            return true;
        }
        // Only the hour and minute come from the field; the rest comes from ReportDates.baseDate.
        // For example, "8:30" gives baseDate at 08:30 with baseDate's own seconds.
        GregorianCalendar date = new GregorianCalendar();
        try
        {
            GregorianCalendar time = DSUtils.parseShortTime(startTimeField.textField.getText());
            date.setTime(ReportDates.baseDate);
            date.set(GregorianCalendar.HOUR_OF_DAY, time.get(GregorianCalendar.HOUR_OF_DAY));
            date.set(GregorianCalendar.MINUTE, time.get(GregorianCalendar.MINUTE));
            editedSchedule.createdAt = date.getTime();
        }
        catch (Exception e)
        {
            ErrorDialogs.showMessage(this, Messages.getString("DSUtils.shorttime.must.be.in.range"));
            startTimeField.requestFocus();
            return false;
        }
        // The end time is built on the same base date as the start time, so before() compares the
        // two as times of day.
        if (endAtBox.isSelected())
        {
            try
            {
                GregorianCalendar time = DSUtils.parseShortTime(endTimeField.textField.getText());
                date.setTime(ReportDates.baseDate);
                date.set(GregorianCalendar.HOUR_OF_DAY, time.get(GregorianCalendar.HOUR_OF_DAY));
                date.set(GregorianCalendar.MINUTE, time.get(GregorianCalendar.MINUTE));
                editedSchedule.updatedAt = date.getTime();
            }
            catch (Exception e)
            {
                ErrorDialogs.showMessage(this, Messages.getString("DSUtils.shorttime.must.be.in.range"));
                endTimeField.requestFocus();
                return false;
            }
            if (!afterCountField.isValueValid())
            {
                ErrorDialogs.showMessage(this,
                        Messages.getFormatted("Please_enter_interger_range", String.valueOf((int)  afterCountField.getMinimum()), String.valueOf((int)  afterCountField.getMaximum())));
                afterCountField.requestFocus();
                return false;
            }
            // The spinner value is unboxed as an int to give the day count.
            editedSchedule.bytesIn =(int)  afterCountField.valueModel.getValue();
            // The end may precede the start only on a later day. Start 08:00, end 07:00 with 0
            // days is rejected; with 1 day it is accepted.
            if (editedSchedule.bytesIn == 0 && editedSchedule.updatedAt.before(editedSchedule.createdAt))
            {
                ErrorDialogs.showMessage(this, Messages.getString("schedule.details.endTimeBeforeStartTime"));
                endTimeField.requestFocus();
                return false;
            }
        }
        else
        {
            // An unchecked end box stores epoch 0 and 0 days, which notifyListeners reads back as
            // "no end".
            editedSchedule.updatedAt = new Date(0L);
            editedSchedule.bytesIn = 0;
        }

        // The sub-panel for the selected radio validates its own fields and applies them to the
        // record through canSelect. A false result stops the finish without any further message
        // from this method.
        if (onetimeRadio.isSelected())
        {
            if (!getPanel(5).canSelect(editedSchedule))
            {
                return false;
            }
        }
        else if (dailyRadio.isSelected())
        {
            if (!getPanel(1).canSelect(editedSchedule))
            {
                return false;
            }
        }
        else if (weeklyRadio.isSelected())
        {
            if (!getPanel(2).canSelect(editedSchedule))
            {
                return false;
            }
        }
        else if (monthlyRadio.isSelected())
        {
            if (!getPanel(3).canSelect(editedSchedule))
            {
                return false;
            }
        }
        else if (onBackupRadio.isSelected())
        {
            if (!getPanel(6).canSelect(editedSchedule))
            {
                return false;
            }
        }
        else
        {
            if (!getPanel(4).canSelect(editedSchedule))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps a frequency code to its sub-panel. Code 4 and any code not listed return null.
     */
    private SchedulePanelListener getPanel(int scheduleType)
    {
        switch (scheduleType)
        {
            case 0:
                return ((SchedulePanelListener) nonePanel);
            case 1:
                return ((SchedulePanelListener) dailyPanel);
            case 2:
                return ((SchedulePanelListener) weeklyPanel);
            case 3:
                return ((SchedulePanelListener) monthlyPanel);
            case 5:
                return ((SchedulePanelListener) onetimePanel);
            case 6:
                return ((SchedulePanelListener) onBackupPanel);
        }
        return null;
    }

    /**
     * Saves editedSchedule. An existing record sends its assignment first and then updates the
     * record in stream mode. A new record gets an offset one above the highest stored offset, is
     * sent in MODE_NONE, and then has its assignment sent with that offset. Returns false on the
     * first failure.
     */
    private boolean saveSchedule()
    {
        if (isExisting)
        {
            if (!saveAssignments(true))
            {
                return false;
            }
            MapTile mapTile = new MapTile();
            mapTile.requests.add(editedSchedule);
            try
            {
                api.sendAndRemove(mapTile, MapTile.MODE_STREAM);
            }
            catch (Exception e)
            {
                return false;
            }
            if (ErrorDialogs.hasMessage(mapTile))
            {
                ErrorDialogs.alertMessage(this, mapTile);
                return false;
            }
        }
        else
        {
            // Schedules are fetched again so that the next offset reflects the server's current
            // records. For example, stored offsets 3 and 7 give 8; an empty or failed fetch gives
            // 1.
            List schedules = fetchSchedules();
            long index = 0L;
            for (int k = 0; k < schedules.size(); k++)
            {
                StatsRecord2 scheduleRecord = (StatsRecord2) schedules.get(k);
                if (scheduleRecord.offset > index)
                {
                    index = scheduleRecord.offset;
                }
            }
            editedSchedule.offset = (index + 1);

            MapTile mapTile = new MapTile();
            mapTile.requests.add(editedSchedule);
            try
            {
                api.sendAndRemove(mapTile, MapTile.MODE_NONE);
            }
            catch (Exception e)
            {
                return false;
            }
            if (ErrorDialogs.hasMessage(mapTile))
            {
                ErrorDialogs.alertMessage(this, mapTile);
                return false;
            }
            if (!saveAssignments(false))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one Unlock request that links the schedule's offset to the context's (length,
     * sizeLimit) pair, the same pair used to match records on load. The parameter shadows the
     * field and picks MODE_THREE for an existing schedule or MODE_ONE for a new one.
     */
    private boolean saveAssignments(boolean isExisting)
    {
        try
        {
            Unlock unlock = new Unlock();
            LongPair longpair = new LongPair();
            unlock.counter = editedSchedule.offset;
            longpair.start = context.length;
            longpair.end = context.sizeLimit;
            unlock.requests.add(longpair);
            if (isExisting)
            {
                api.sendAndRemove(unlock, Unlock.MODE_THREE);
            }
            else
            {
                api.sendAndRemove(unlock, Unlock.MODE_ONE);
            }
            if (ErrorDialogs.hasMessage(unlock))
            {
                ErrorDialogs.alertMessage(this, unlock);
                return false;
            }
        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
            return false;
        }
        return true;
    }

    /**
     * Asks for all records of kind 11. A thrown exception or an error message carried on the
     * request counts as an error. On error, loadFailed is set and an empty list is
     * returned.
     */
    private List fetchSchedules()
    {
        // A request with flags 11 asks for the kind-11 records. Callers cast each response to
        // StatsRecord2.
        MapTile mapTile = new MapTile();
        mapTile.flags = 11;
        try
        {
            api.sendAndRemove(mapTile, MapTile.MODE_RESET);
        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
            loadFailed = true;
            return new ArrayList<>();
        }
        if (ErrorDialogs.hasMessage(mapTile))
        {
            ErrorDialogs.alertMessage(this, mapTile);
            loadFailed = true;
            return new ArrayList<>();
        }
        return mapTile.responses;
    }

    /**
     * Typing in any field this page listens to marks it modified; the event is not inspected.
     */
    @Override
    public final void changedUpdate(final DocumentEvent e)
    {
        setModified(true);
    }

    @Override
    public final void insertUpdate(final DocumentEvent e)
    {
        setModified(true);
    }

    @Override
    public final void removeUpdate(final DocumentEvent e)
    {
        setModified(true);
    }

    /**
     * Returns a help topic key, not display text; getPageTitle supplies the visible title.
     */
    @Override
    public final String getTitle()
    {
        return HelpTopics.vdrOptionsConfiguration;
    }

    @Override
    public final String getPageTitle()
    {
        return Messages.getString("vdr.configure.options");
    }

    /**
     * Sends the account settings for this VDR entry. Email, nickname and phone are always sent
     * empty. A thrown exception or an error message on the request makes the result false.
     */
    private boolean saveSettings()
    {
        EntryList entryList = new EntryList();
        entryList.offset = context.offset;
        entryList.length = context.length;
        entryList.sizeLimit = context.sizeLimit;

        AccountRecord13 accountRecord = new AccountRecord13();
        accountRecord.email = "";
        accountRecord.city = context.globalFolder;
        accountRecord.nickname = "";
        accountRecord.accountId = context.hostId;
        // accountId and createdTime get the same context values that saveLicenses writes onto each
        // folder host.
        accountRecord.createdTime = context.selectedDatastoreId;
        accountRecord.phone = "";
        entryList.requests.add(accountRecord);
        try
        {
            api.sendAndRemove(entryList, EntryList.DESCRIPTOR_C);
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
            return false;
        }
        if (ErrorDialogs.hasMessage(entryList))
        {
            ErrorDialogs.alertMessage(this, entryList);
            return false;
        }
        return true;
    }

    /**
     * Sends every folder's host together with the delay value. The reply fields then decide which
     * license message is shown. The method returns true once the send succeeds and no error
     * message is attached, whatever license outcome is reported.
     */
    private boolean saveLicenses()
    {
        EntryList request = new EntryList();
        request.offset = context.offset;
        request.length = context.length;
        request.sizeLimit = context.sizeLimit;
        request.limit = 0L;
        // The delay spinner value is unboxed as a Long.
        request.mark = (long) delayField.valueModel.getValue();
        for (int i = 0; i < context.folders.size(); i++)
        {
            ServerFolder serverFolder = (ServerFolder) context.folders.get(i);
            // A "<Global>" city is replaced by an empty string on the context's own host object.
            // The change stays after this send.
            if (serverFolder.host.city.equals("<Global>"))
            {
                serverFolder.host.city = "";
            }
            serverFolder.host.accountId = context.hostId;
            serverFolder.host.createdTime = context.selectedDatastoreId;
            request.requests.add(serverFolder.host);
        }

        try
        {
            api.sendAndRemove(request, EntryList.DESCRIPTOR);
        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
            return false;
        }
        if (ErrorDialogs.hasMessage(request))
        {
            ErrorDialogs.alertMessage(this, request);
            return false;
        }
        // A non-zero flags value shows the reply's description first. The license message that
        // follows is chosen from enabled and priority: enabled shows the taken message with
        // version and priority, priority 0 shows the "none" refusal, and any other priority shows
        // the "some" refusal with that number.
        if (request.flags != 0L)
        {
            ErrorDialogs.showMessage(this, request.description, 0);
        }
        if (request.enabled == true)
        {
            ErrorDialogs.showMessage(this, Messages.getFormatted("vdr.configure.license.taken", request.version + "", request.priority + ""), 1);
        }
        else if (request.priority == 0L)
        {
            ErrorDialogs.showMessage(this, Messages.getString("vdr.configure.license.refused.none"));
        }
        else
        {
            ErrorDialogs.showMessage(this, Messages.getFormatted("vdr.configure.license.refused.some", request.priority + ""));
        }
        return true;
    }

    /**
     * Runs the whole finish sequence: an empty-table warning, field validation, copying table
     * choices into the hosts, then the schedule, settings and license sends, the callback and a
     * refresh. Returns false at the first step that fails, and earlier sends are not undone.
     */
    @Override
    public final boolean isFinishable()
    {
        if (tableModel.rows.size() == 0)
        {
            // With no host rows, the operator is asked to confirm. A result of 1 stops the finish
            // before anything is validated or sent.
            int choice = ErrorDialogs.confirm(this, Messages.getString("vdr.configure.independent.restore.nothing.warning"));
            if (choice == 1)
            {
                return false;
            }
        }
        if (!applyFields())
        {
            return false;
        }
        int i;
        // Matches each row to a folder host by exact name; a row with no matching host is skipped.
        // loginCount is reset to 1, then gets bit 2 when the row is enabled and bit 4 when the
        // restore is not full. For example, enabled, rank 2 and partial restore give loginCount 7
        // and balance 2; disabled with full restore gives 1 and balance 0.
        for (i = 0; i < tableModel.getRowCount(); i++)
        {
            String name = (String) tableModel.getValueAt(i, 0);
            boolean enabled = ((Boolean) tableModel.getValueAt(i, 1)).booleanValue();
            Long rank = (Long) tableModel.getValueAt(i, 2);
            int j = 0;
            while (j < context.folders.size())
            {
                ServerFolder serverFolder = (ServerFolder) context.folders.get(j);
                if (name.compareTo(serverFolder.host.name) == 0)
                {
                    serverFolder.host.loginCount = 1L;
                    if (enabled == true)
                    {
                        serverFolder.host.balance = (rank);
                        serverFolder.host.loginCount |= 2L;
                    }
                    else
                    {
                        serverFolder.host.balance = 0L;
                    }
                    if (context.fullRestore == false)
                    {
                        serverFolder.host.loginCount |= 4L;
                    }
                    break;
                }
                j++;
            }
        }

        // The hosts must already carry their new flags here, because saveLicenses sends those host
        // objects.
        if (!saveSchedule())
        {
            return false;
        }

        if (!saveSettings())
        {
            return false;
        }

        if (!saveLicenses())
        {
            return false;
        }

        // The callback runs only after all three sends succeed and receives the three context
        // keys.
        if (saveCallback != null)
        {
            saveCallback.apply(context.offset, context.length, context.sizeLimit);
        }

        DSOperator.instance.refresh(api);

        return true;
    }

    /**
     * Confirming runs the full finish sequence, sending every request again on each call.
     */
    @Override
    public final boolean confirm()
    {
        return isFinishable();
    }

    @Override
    public final boolean isResizable()
    {
        return true;
    }

    /**
     * Keeping the page also runs the full finish sequence.
     */
    @Override
    public final boolean keep()
    {
        return isFinishable();
    }

    /**
     * Rebuilds the host rows from the context on every check and always reports the page as valid.
     */
    @Override
    public final boolean isValidPage()
    {
        refreshRunList();
        return true;
    }

    @Override
    public final void stateChanged(final ChangeEvent e)
    {
        setModified(true);
    }

    /**
     * Enabling turns on the start controls and makes the end controls follow the "end at" box;
     * disabling turns everything off. The fixed start box is not touched.
     */
    final void setDetailsEnabled(boolean doEnable)
    {
        startAtLabel.setEnabled(doEnable);
        startTimeField.setEnabled(doEnable);
        endAtBox.setEnabled(doEnable);
        if (doEnable == true)
        {
            afterLabel.setEnabled(endAtBox.isSelected());
            daysFromStartLabel.setEnabled(endAtBox.isSelected());
            endAtLabel.setEnabled(endAtBox.isSelected());
            endTimeField.setEnabled(endAtBox.isSelected());
            afterCountField.setEnabled(endAtBox.isSelected());
        }
        else
        {
            afterLabel.setEnabled(doEnable);
            daysFromStartLabel.setEnabled(doEnable);
            endAtLabel.setEnabled(doEnable);
            endTimeField.setEnabled(doEnable);
            afterCountField.setEnabled(doEnable);
        }
    }

    /**
     * Each show method makes exactly one frequency sub-panel visible, enables the details, marks
     * the page modified, and refits and packs the dialog so its size follows the visible panel.
     */
    final void showOnetimePanel()
    {
        nonePanel.setVisible(false);
        onetimePanel.setVisible(true);
        dailyPanel.setVisible(false);
        weeklyPanel.setVisible(false);
        monthlyPanel.setVisible(false);
        onBackupPanel.setVisible(false);

        setDetailsEnabled(true);
        setModified(true);
        this.dialog.fitSize(false);
        dialog.pack();
    }

    final void showDailyPanel()
    {
        nonePanel.setVisible(false);
        onetimePanel.setVisible(false);
        dailyPanel.setVisible(true);
        weeklyPanel.setVisible(false);
        monthlyPanel.setVisible(false);
        onBackupPanel.setVisible(false);

        setDetailsEnabled(true);
        setModified(true);
        this.dialog.fitSize(false);
        dialog.pack();
    }

    final void showWeeklyPanel()
    {
        nonePanel.setVisible(false);
        onetimePanel.setVisible(false);
        dailyPanel.setVisible(false);
        weeklyPanel.setVisible(true);
        monthlyPanel.setVisible(false);
        onBackupPanel.setVisible(false);

        setDetailsEnabled(true);
        setModified(true);
        this.dialog.fitSize(false);
        dialog.pack();
    }

    final void showMonthlyPanel()
    {
        nonePanel.setVisible(false);
        onetimePanel.setVisible(false);
        dailyPanel.setVisible(false);
        weeklyPanel.setVisible(false);
        monthlyPanel.setVisible(true);
        onBackupPanel.setVisible(false);

        setDetailsEnabled(true);
        setModified(true);
        this.dialog.fitSize(false);
        dialog.pack();
    }

    /**
     * Hides every sub-panel, including nonePanel, and disables the time details. notifyListeners
     * uses it for both "none" and "on backup".
     */
    final void showNonePanel()
    {
        nonePanel.setVisible(false);
        onetimePanel.setVisible(false);
        dailyPanel.setVisible(false);
        weeklyPanel.setVisible(false);
        monthlyPanel.setVisible(false);
        onBackupPanel.setVisible(false);

        setDetailsEnabled(false);
        setModified(true);
        this.dialog.fitSize(false);
        dialog.pack();
    }

    /**
     * Has the same effects as showNonePanel, written out inline; the event is ignored.
     */
    static void access$000(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.nonePanel.setVisible(false);
        page.onetimePanel.setVisible(false);
        page.dailyPanel.setVisible(false);
        page.weeklyPanel.setVisible(false);
        page.monthlyPanel.setVisible(false);
        page.onBackupPanel.setVisible(false);

        page.setDetailsEnabled(false);
        page.setModified(true);
        page.dialog.fitSize(false);
        page.dialog.pack();
    }

    /**
     * These helpers forward to the matching show method and ignore the event. access$200 leads to
     * showNonePanel.
     */
    static void access$100(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.showDailyPanel();
    }

    static void access$200(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.showNonePanel();
    }

    static void access$300(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.showWeeklyPanel();
    }

    static void access$400(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.showMonthlyPanel();
    }

    static void access$500(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.showOnetimePanel();
    }

    /**
     * Marks the page modified; the event is ignored.
     */
    static void access$600(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.setModified(true);
    }

    /**
     * Makes the end controls follow the "end at" box, matching what setDetailsEnabled(true) does
     * for them, and marks the page modified.
     */
    static void access$700(ScheduleOptionsDialog page, ActionEvent event)
    {
        boolean changeState = page.endAtBox.isSelected();
        page.endTimeField.setEnabled(changeState);
        page.afterLabel.setEnabled(changeState);
        page.daysFromStartLabel.setEnabled(changeState);
        page.endAtLabel.setEnabled(changeState);
        page.afterCountField.setEnabled(changeState);
        page.setModified(true);
    }

    /**
     * Marks the page modified; the event is ignored.
     */
    static void access$800(ScheduleOptionsDialog page, ActionEvent event)
    {
        page.setModified(true);
    }

    private javax.swing.JLabel startAtLabel;
    /**
     * The sub-panel fields are declared as JPanel; getPanel casts them to SchedulePanelListener
     * when the record is loaded or validated.
     */
    javax.swing.JPanel dailyPanel;
    private javax.swing.JCheckBox startAtBox;
    private javax.swing.JPanel padPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JRadioButton monthlyRadio;
    private javax.swing.JRadioButton onetimeRadio;
    private javax.swing.JTable schedulesTable;
    javax.swing.JPanel onetimePanel;
    private javax.swing.JPanel detailsPanel;
    javax.swing.JLabel afterLabel;
    javax.swing.JLabel daysFromStartLabel;
    private javax.swing.ButtonGroup frequencyGroup;
    javax.swing.JPanel onBackupPanel;
    javax.swing.JLabel endAtLabel;
    private javax.swing.JRadioButton onBackupRadio;
    private javax.swing.JPanel schedulePanel;
    private javax.swing.JPanel frequencyPanel;
    private NumberSpinner delayField;
    private javax.swing.JRadioButton dailyRadio;
    javax.swing.JPanel nonePanel;
    javax.swing.JPanel monthlyPanel;
    private javax.swing.JRadioButton noneRadio;
    private javax.swing.JPanel optionsPanel;
    /**
     * When unchecked, applyFields ignores the end time and the day count and stores "no end".
     */
    javax.swing.JCheckBox endAtBox;
    private javax.swing.JRadioButton weeklyRadio;
    javax.swing.JPanel weeklyPanel;
    private javax.swing.JLabel delayLabel;

    /**
     * Its value becomes editedSchedule.bytesIn when the end box is checked, and is ignored
     * otherwise.
     */
    NumberSpinner afterCountField;
    TimeField endTimeField;
    private TimeField startTimeField;

}
