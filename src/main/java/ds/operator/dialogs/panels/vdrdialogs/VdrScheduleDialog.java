/*
 * Builds a wizard page that edits one schedule record and a table of per-host options, then saves
 * both to the server. Construction lays out the controls, fetches the existing schedules and picks
 * the one whose checksum and sequence equal sourceId and targetId, or else a default that starts
 * at 08:00. It then loads that record into the period radio buttons, the time fields and one of
 * six sub-panels. The period buttons switch which sub-panel is visible, and getPanel maps a period
 * flag to the sub-panel that validates and fills the shared schedule record. On finish,
 * isFinishable validates the input, copies table option bits into the host records in items, saves
 * the schedule and its link, sends the host list with the delay value, and reports the licence
 * result from the reply.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import ds.operator.DSOperator;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultPage;
import ds.util.dialog.WizardDialog;
import forms.beans.NumberSpinner;
import forms.beans.TimeField;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import app.operator.schedule.ReportDates;
import app.operator.schedule.panel.DatePanel;
import app.operator.schedule.panel.HourlyPanel;
import app.operator.schedule.panel.MonthlyPanel;
import app.operator.schedule.panel.RepeatIntervalPanel;
import app.operator.schedule.panel.SchedulePanelListener;
import app.operator.schedule.panel.WeeklyBackupPanel;
import app.operator.schedule.panel.WeeklyPanel;
import wire.api.AccountRecord13;
import wire.api.EntryList;
import wire.api.LongPair;
import wire.api.MapTile;
import wire.api.StatsRecord2;
import wire.api.Unlock;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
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
import javax.swing.table.TableColumn;

/**
 * Wizard page that is also its own listener: every document and change event only marks the page
 * modified.
 */
public final class VdrScheduleDialog extends DefaultPage implements
		ChangeListener, DocumentListener {

	/**
	 * Backs the option table; notifyListeners wraps it in sorter, while isFinishable reads rows
	 * straight from this model by model index.
	 */
	private OptionTableModel tableModel;

	final WizardDialog dialog;

	/**
	 * Source of items (its rows list); nothing else is read from it here.
	 */
	private final VdrLocationPanel config;

	/**
	 * Supplies the initial delay value (revision) and the incremental restore button state that
	 * isFinishable turns into bit 4 of each host's loginCount.
	 */
	private final VcenterRestorePanel context;

	/**
	 * Every server exchange on this page goes through sendAndRemove on this handler.
	 */
	final MessageHandler api;

	/**
	 * vdrId, sourceId and targetId are all sent in the EntryList; sourceId and targetId also pick
	 * the existing schedule (checksum and sequence) and form the LongPair of the schedule link.
	 */
	private final long vdrId;
	private final long sourceId;
	private final long targetId;

	/**
	 * List of ServerFolder entries; refreshTable reads it, and isFinishable writes loginCount,
	 * balance and some text fields of each host in place.
	 */
	private List items = null;

	/**
	 * Shared record that notifyListeners loads into the controls and that validateInput and the
	 * sub-panels write back before saving.
	 */
	private StatsRecord2 schedule = null;

	/**
	 * True when a schedule matching sourceId and targetId was found; saveEntry then updates
	 * instead of adding.
	 */
	private boolean editing = false;

	/**
	 * Set true by fetchSchedules on any failure. The constructor clears it before the fetch in
	 * notifyListeners, so a failed fetch during construction is still visible to the caller
	 * afterwards.
	 */
	public boolean loadFailed = false;

	private TableSorter sorter = null;

	/**
	 * Assigned by the public constructor only after the private one returns, so it is still null
	 * during all setup; isFinishable calls it only on success.
	 */
	private ScheduleCallback callback;

	/**
	 * Keeps the six period radio buttons mutually exclusive.
	 */
	private ButtonGroup periodGroup = new ButtonGroup();

	// Schedule components

	JCheckBox endCheck;

	/**
	 * Always selected and disabled (see initComponents), so a start time is always in force.
	 */
	private JCheckBox startCheck;

	/**
	 * These end-related labels are enabled and disabled together with endCheck.
	 */
	JLabel afterLabel, daysLabel, endAtLabel;

	private JLabel startAtLabel, delayLabel;

	/**
	 * Only one of these is visible at a time through the show*Panel methods; getPanel casts them
	 * to SchedulePanelListener.
	 */
	JPanel dailyPanel, monthlyPanel, nonePanel, onBackupPanel, oneTimePanel,
			weeklyPanel;

	private JPanel optionsPanel, schedulePanel, endPanel,
			scheduleDetailsPanel, periodPanel;

	private JRadioButton dailyButton, monthlyButton, noneButton,
			onBackupButton, weeklyButton, oneTimeButton;

	JTable table;

	/**
	 * Day count for the end time, stored as schedule.bytesIn; limited to 99 with two integer
	 * digits.
	 */
	NumberSpinner countField;

	/**
	 * Starts at context.revision; its value is sent as EntryList.mark.
	 */
	private NumberSpinner delayField;

	TimeField endTimeField;

	private TimeField startTimeField;

	private JScrollPane tableScroll;

	/**
	 * All setup runs here; the order is required because initComponents creates every control that
	 * notifyListeners then fills.
	 */
	private VdrScheduleDialog(WizardDialog dialog, VcenterRestorePanel context,
			VdrLocationPanel config, MessageHandler api, long vdrId,
			long sourceId, long targetId) {
		this.dialog = dialog;
		this.config = config;
		this.context = context;
		this.api = api;
		this.vdrId = vdrId;
		this.sourceId = sourceId;
		this.targetId = targetId;
		// Must exist before initComponents, which sets it as the table model.
		tableModel = new OptionTableModel(this);
		editing = false;
		items = config.rows;
		loadFailed = false;
		// initComponents has to run first; notifyListeners dereferences the buttons, fields and
		// table it creates.
		initComponents();
		notifyListeners();
	}

	/**
	 * Only public way to build the page; it adds the callback after the full setup.
	 */
	public VdrScheduleDialog(WizardDialog dialog, VcenterRestorePanel context,
			VdrLocationPanel config, MessageHandler api, long vdrId,
			long sourceId, long targetId, ScheduleCallback callback) {
		this(dialog, context, config, api, vdrId, sourceId, targetId);
		this.callback = callback;
	}

	/**
	 * Loads the page state: installs the sorter, finds or builds the schedule, selects its period,
	 * shows its values and sets up the table columns.
	 */
	private void notifyListeners() {
		setModified(false);
		// Weekly is only a starting selection; the flags switch below replaces it for every flag
		// it lists.
		weeklyButton.setSelected(true);
		showWeeklyPanel();
		// The sorter replaces tableModel as the table's model, so the table shows sorted rows
		// while tableModel keeps model order.
		sorter = new TableSorter(tableModel);
		sorter.attachTo(table);
		table.setModel(sorter);
		// Create default schedule
		StatsRecord2 defaultSchedule = new StatsRecord2();
		defaultSchedule.kind = 11;
		defaultSchedule.flags = 6;
		defaultSchedule.count = 1;
		defaultSchedule.total = 62;
		defaultSchedule.bytesIn = 0;
		defaultSchedule.bytesOut = 0;
		defaultSchedule.packets = 0;
		defaultSchedule.errors = 0;
		defaultSchedule.retries = 1;
		// Start time is today at 08:00:00.000 in the default time zone.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(GregorianCalendar.HOUR_OF_DAY, 8);
		calendar.set(GregorianCalendar.MINUTE, 0);
		calendar.set(GregorianCalendar.SECOND, 0);
		calendar.set(GregorianCalendar.MILLISECOND, 0);
		defaultSchedule.createdAt = calendar.getTime();
		defaultSchedule.updatedAt = new Date(0);
		StatsRecord2 theSchedule = defaultSchedule;
		editing = false;
		// On failure fetchSchedules returns an empty list, so the default schedule is used and
		// editing stays false.
		List resultSchedules = fetchSchedules();

		// The first record whose checksum equals sourceId and sequence equals targetId is edited;
		// later matches are ignored.
		for (int i = 0; i < resultSchedules.size(); i++) {
			StatsRecord2 d = (StatsRecord2) resultSchedules.get(i);
			if (d.checksum == sourceId && d.sequence == targetId) {
				editing = true;
				theSchedule = d;
				break;
			}
		}
		schedule = theSchedule;
		// Flags 0 and 6 both show no sub-panel; a flag not listed keeps the weekly selection made
		// above.
		switch (schedule.flags) {
		case 0:
			noneButton.setSelected(true);
			showNonePanel();
			break;
		case 5:
			oneTimeButton.setSelected(true);
			showOneTimePanel();
			break;
		case 1:
			dailyButton.setSelected(true);
			showDailyPanel();
			break;
		case 2:
			weeklyButton.setSelected(true);
			showWeeklyPanel();
			break;
		case 3:
			monthlyButton.setSelected(true);
			showMonthlyPanel();
			break;
		case 6:
			onBackupButton.setSelected(true);
			showNonePanel();
			break;
		}
		// The sub-panel for the flag copies its part of the record into its own controls; for flag
		// 6 that is onBackupPanel even though it stays hidden.
		SchedulePanelListener panel = getPanel(schedule.flags);
		panel.onSelect(schedule);
		// Only the time of day of createdAt is shown, since seconds are hidden on this field.
		startTimeField.setTime(schedule.createdAt);
		// Kinds 6 and 9 hide all end controls; the listed kinds show them, and any other kind
		// leaves their visibility unchanged.
		switch (schedule.kind) {
		case 6:
		case 9:
			endCheck.setVisible(false);
			endTimeField.setVisible(false);
			afterLabel.setVisible(false);
			countField.setVisible(false);
			daysLabel.setVisible(false);
			endAtLabel.setVisible(false);
			break;
		case 1:
		case 2:
		case 3:
		case 7:
		case 8:
		case 10:
		case 11:
			endCheck.setVisible(true);
			endTimeField.setVisible(true);
			afterLabel.setVisible(true);
			countField.setVisible(true);
			daysLabel.setVisible(true);
			endAtLabel.setVisible(true);
			// An updatedAt at epoch 0 means "no end", the same value validateInput writes when
			// endCheck is cleared.
			if (schedule.updatedAt.equals(new Date(0))) {
				endCheck.setSelected(false);
				endTimeField.setEnabled(false);
				afterLabel.setEnabled(false);
				countField.setEnabled(false);
				daysLabel.setEnabled(false);
				endAtLabel.setEnabled(false);
			} else {
				endCheck.setSelected(true);
				endTimeField.setEnabled(true);
				endTimeField.setTime(schedule.updatedAt);
				afterLabel.setEnabled(true);
				countField.setEnabled(true);
				// bytesIn holds the day count; for example 2 puts the text "2" into countField.
				countField.setText(schedule.bytesIn + "");
				daysLabel.setEnabled(true);
				endAtLabel.setEnabled(true);
			}
			break;
		}
		// The show*Panel calls above each set modified to true; clearing it here makes the page
		// open unmodified.
		this.setModified(false);
		table.getTableHeader().setReorderingAllowed(false);
		// Auto resize is off (see initComponents), so these preferred widths are the real column
		// widths.
		for (int i = 0; i < 4; i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(
					OptionTableModel.columnWidths[i]);
		}
		// Columns 1 and 2 hold Boolean values edited as check boxes and column 0 is text; column 3
		// is set up in refreshTable.
		TableColumn column2 = table.getColumnModel().getColumn(2);
		column2.setCellEditor(new CheckBoxCellEditor(this));
		column2.setCellRenderer(new CheckBoxCellRenderer(this));
		TableColumn column1 = table.getColumnModel().getColumn(1);
		column1.setCellEditor(new CheckBoxCellEditor(this));
		column1.setCellRenderer(new CheckBoxCellRenderer(this));
		TableColumn column0 = table.getColumnModel().getColumn(0);
		column0.setCellRenderer(new TextCellRenderer(this, ""));
		refreshTable();
		// delayField is filled last, after the table and schedule controls.
		delayField.setValue(context.revision);
	}

	/**
	 * Rebuilds the table rows from items and gives column 3 a choice list sized to the number of
	 * rows.
	 */
	private void refreshTable() {
		List rows = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			ServerFolder folder = (ServerFolder) items.get(i);
			long flags = folder.host.loginCount;
			// Only hosts with bit 1 of loginCount become rows; the row holds the host record
			// itself, not the folder.
			if ((flags & 1L) != 0) {
				rows.add(folder.host);
			}
		}
		// Choices are "1" to n for n rows; for example 3 rows give {"1", "2", "3"}, which
		// isFinishable later parses into balance.
		String data[] = new String[rows.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = String.valueOf(i + 1);
		}
		TableColumn column = table.getColumnModel().getColumn(3);
		column.setCellEditor(new ComboCellEditor(data));
		column.setCellRenderer(new ComboCellRenderer(data));
		tableModel.setRows(rows);
	}

	/**
	 * Validate input for all the fields updates the fields if the input is
	 * valid
	 * 
	 * @return true if input is valid otherwise false
	 */
	private boolean validateInput() {
		// With None selected only the flags are set; times, count and the sub-panel checks are
		// skipped.
		if (noneButton.isSelected()) {
			schedule.flags = 0;
			return true;
		}
		// One calendar is reused for the start and end times so both are built on the same base
		// date.
		GregorianCalendar timeFormat = new GregorianCalendar();
		try {
			// Any exception, including unparsable text, shows the range message and puts focus
			// back on the start field.
			GregorianCalendar temp = DSUtils.parseShortTime(startTimeField.textField
					.getText());
			// The date comes from ReportDates.baseDate and only hour and minute come from the
			// text; for example "8:30" gives baseDate at 08:30.
			timeFormat.setTime(ReportDates.baseDate);
			timeFormat.set(GregorianCalendar.HOUR_OF_DAY, temp
					.get(GregorianCalendar.HOUR_OF_DAY));
			timeFormat.set(GregorianCalendar.MINUTE, temp
					.get(GregorianCalendar.MINUTE));
			schedule.createdAt = timeFormat.getTime();
		} catch (Exception ex) {
			ErrorDialogs.showMessage(this, Messages
					.getString("DSUtils.shorttime.must.be.in.range")); //$NON-NLS-1$
			startTimeField.requestFocus();
			return false;
		}

		// Without an end, updatedAt and bytesIn are reset to the no-end values below.
		if (endCheck.isSelected()) {
			try {
				GregorianCalendar temp = DSUtils.parseShortTime(endTimeField.textField
						.getText());
				timeFormat.setTime(ReportDates.baseDate);
				timeFormat.set(GregorianCalendar.HOUR_OF_DAY, temp
						.get(GregorianCalendar.HOUR_OF_DAY));
				timeFormat.set(GregorianCalendar.MINUTE, temp
						.get(GregorianCalendar.MINUTE));
				schedule.updatedAt = timeFormat.getTime();
			} catch (Exception ex) {
				ErrorDialogs.showMessage(this, Messages
						.getString("DSUtils.shorttime.must.be.in.range")); //$NON-NLS-1$
				endTimeField.requestFocus();
				return false;
			}

			// The range in the message comes from the field's own minimum and maximum, so the
			// maximum shown is 99 from initComponents.
			if (!countField.isValueValid()) {
				ErrorDialogs.showMessage(this,
						Messages.getFormatted("Please_enter_interger_range",
								String.valueOf((int) countField.getMinimum()),
								String.valueOf((int) countField.getMaximum())));
				countField.requestFocus();
				return false;
			}

			// The day count is taken from the field's numeric value and truncated to int.
			schedule.bytesIn = (int) countField.valueField.numericValue();

			// The end-before-start check applies only with a count of 0; for example start 08:00
			// and end 07:00 fail with count 0 but pass with count 1.
			if (schedule.bytesIn == 0) {
				if (schedule.updatedAt.before(schedule.createdAt)) {
					ErrorDialogs.showMessage(this, Messages
							.getString("schedule.details.endTimeBeforeStartTime"));
					endTimeField.requestFocus();
					return false;

				}
			}

		} else {
			// Epoch 0 and count 0 are the no-end values that notifyListeners tests for.
			schedule.updatedAt = new Date(0);
			schedule.bytesIn = 0;
		}

		// Each button uses the same flag as in getPanel; canSelect returning false fails
		// validation without a message from this method. Fields written above stay in schedule
		// even when a later step fails.
		if (oneTimeButton.isSelected()) {
			if (!getPanel(5).canSelect(schedule)) {
				return false;
			}
		} else if (dailyButton.isSelected()) {
			if (!getPanel(1).canSelect(schedule)) {
				return false;
			}
		} else if (weeklyButton.isSelected()) {
			if (!getPanel(2).canSelect(schedule)) {
				return false;
			}
		} else if (monthlyButton.isSelected()) {
			if (!getPanel(3).canSelect(schedule)) {
				return false;
			}
		} else if (onBackupButton.isSelected()) {
			if (!getPanel(6).canSelect(schedule)) {
				return false;
			}
		} else {
			if (!getPanel(4).canSelect(schedule)) {
				return false;
			}
		}

		return true;

	}

	/**
	 * Maps a period flag to its sub-panel: 0 none, 1 daily, 2 weekly, 3 monthly, 5 one time, 6 on
	 * backup; any other flag gives null.
	 */
	private SchedulePanelListener getPanel(int flag) {
		SchedulePanelListener panel = null;
		switch (flag) {
		case 1:
			panel = (SchedulePanelListener) dailyPanel;
			break;
		case 2:
			panel = (SchedulePanelListener) weeklyPanel;
			break;
		case 3:
			panel = (SchedulePanelListener) monthlyPanel;
			break;
		case 5:
			panel = (SchedulePanelListener) oneTimePanel;
			break;
		case 6:
			panel = (SchedulePanelListener) onBackupPanel;
			break;
		case 0:
			panel = (SchedulePanelListener) nonePanel;
			break;
		}
		return panel;
	}

	/**
	 * Persists the schedule and its link; returns false on any exception or server message, and
	 * the alert is shown by this method or by saveSchedule.
	 */
	private boolean saveEntry() {
		if (editing) {
			// Update the link and the existing schedule
			if (!saveSchedule(true)) {
				return false;
			}
			MapTile request = new MapTile();
			request.requests.add(schedule);
			try {
				// An exception here returns false with no message shown.
				api.sendAndRemove(request, MapTile.MODE_STREAM);
			} catch (Exception e) {
				return false;
			}
			if (ErrorDialogs.hasMessage(request)) {
				ErrorDialogs.alertMessage(this, request);
				return false;
			}
		} else {
			// Add the schedule with the next free offset, then its link
			List resultSchedules = fetchSchedules();
			// Next free offset is the largest stored offset plus one; for example offsets 3, 7 and
			// 5 give 8, and an empty or failed fetch gives 1.
			long count = 0;
			for (int i = 0; i < resultSchedules.size(); i++) {
				// This local variable shadows the schedule field only inside the loop; the
				// assignment below writes to the field.
				StatsRecord2 schedule = (StatsRecord2) resultSchedules.get(i);
				if (schedule.offset > count) {
					count = schedule.offset;
				}
			}
			count++;
			schedule.offset = count;
			MapTile request = new MapTile();
			request.requests.add(schedule);
			try {
				// The new schedule must be accepted before its link is made, because the link
				// carries schedule.offset.
				api.sendAndRemove(request, MapTile.MODE_NONE);
			} catch (Exception e) {
				return false;
			}
			if (ErrorDialogs.hasMessage(request)) {
				ErrorDialogs.alertMessage(this, request);
				return false;
			}
			if (!saveSchedule(false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends one link from schedule.offset to the pair (sourceId, targetId); update chooses
	 * MODE_THREE, otherwise MODE_ONE.
	 */
	private boolean saveSchedule(boolean update) {
		try {
			Unlock request = new Unlock();
			LongPair pair = new LongPair();
			request.counter = schedule.offset;
			pair.start = sourceId;
			pair.end = targetId;
			request.requests.add(pair);
			if (update) {
				api.sendAndRemove(request, Unlock.MODE_THREE);
			} else {
				api.sendAndRemove(request, Unlock.MODE_ONE);
			}
			if (ErrorDialogs.hasMessage(request)) {
				ErrorDialogs.alertMessage(this, request);
				return false;
			}
		} catch (Exception ex) {
			// Exceptions are printed, not shown to the user, and the save counts as failed.
			ExceptionHandler.printException(ex);
			return false;
		}
		return true;
	}

	/**
	 * A server message or an exception marks loadFailed and gives an empty list.
	 */
	private List fetchSchedules() {
		// Asks for the stored schedules in MODE_RESET; callers cast each returned entry to
		// StatsRecord2.
		MapTile tile = new MapTile();
		tile.flags = 11;
		try {
			api.sendAndRemove(tile, MapTile.MODE_RESET);
			if (ErrorDialogs.hasMessage(tile)) {
				ErrorDialogs.alertMessage(this, tile);
				loadFailed = true;
				return new ArrayList();
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
			loadFailed = true;
			return new ArrayList();
		}
		// On success the response list of the request is returned as is.
		return tile.responses;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Every control is created before any layout step, because the layout code below refers to
		// many of them.
		schedulePanel = new JPanel();
		periodPanel = new JPanel();
		noneButton = new JRadioButton();
		dailyButton = new JRadioButton();
		onBackupButton = new JRadioButton();
		weeklyButton = new JRadioButton();
		monthlyButton = new JRadioButton();
		oneTimeButton = new JRadioButton();
		scheduleDetailsPanel = new JPanel();
		startAtLabel = new JLabel();
		daysLabel = new JLabel();
		countField = new NumberSpinner();
		afterLabel = new JLabel();
		endTimeField = new TimeField();
		startCheck = new JCheckBox();
		startTimeField = new TimeField();
		endCheck = new JCheckBox();
		endPanel = new JPanel();
		endAtLabel = new JLabel();
		// The sub-panel classes differ from the field names: nonePanel is an HourlyPanel,
		// dailyPanel a RepeatIntervalPanel, weeklyPanel a WeeklyBackupPanel and onBackupPanel a
		// WeeklyPanel; each gets this page.
		nonePanel = new HourlyPanel(this);
		oneTimePanel = new DatePanel(this);
		dailyPanel = new RepeatIntervalPanel(this);
		weeklyPanel = new WeeklyBackupPanel(this);
		monthlyPanel = new MonthlyPanel(this);
		onBackupPanel = new WeeklyPanel(this);
		optionsPanel = new JPanel();
		tableScroll = new JScrollPane();
		table = new JTable();
		delayLabel = new JLabel();
		delayField = new NumberSpinner();

		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints1;

		// Some texts come from this bundle and others from Messages; the keys differ per label.
		ResourceBundle bundle = ResourceBundle.getBundle(
				"ds/errmsg/OperatorMsg");

		schedulePanel.setBorder(BorderFactory.createTitledBorder(bundle
				.getString("dialog.rvdrconfig.option.panel.schedule.title")));
		schedulePanel.setLayout(new GridBagLayout());

		periodPanel.setBorder(new javax.swing.border.TitledBorder(""));
		periodPanel.setLayout(new GridBagLayout());

		// The buttons are created in one order but placed by gridx: none 0, one time 1, daily 2,
		// weekly 3, monthly 4, on backup 5.
		periodGroup.add(noneButton);
		noneButton.setText(bundle.getString("schedule.details.none"));
		noneButton.addActionListener(new AClosure(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 5);

		periodPanel.add(noneButton, gridBagConstraints1);

		periodGroup.add(dailyButton);
		dailyButton.setText(bundle.getString("schedule.details.daily"));
		dailyButton.addActionListener(new AClosure2(this));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 5);

		periodPanel.add(dailyButton, gridBagConstraints1);

		periodGroup.add(onBackupButton);
		onBackupButton.setText(bundle
				.getString("schedule.details.onBackup"));
		onBackupButton.addActionListener(new AClosure3(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 5;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Only this last button has weightx, so it takes the spare width of the row.
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 5);

		periodPanel.add(onBackupButton, gridBagConstraints1);

		periodGroup.add(weeklyButton);
		weeklyButton.setText(bundle
				.getString("schedule.details.weekly"));
		weeklyButton.addActionListener(new AClosure4(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 5);

		periodPanel.add(weeklyButton, gridBagConstraints1);

		periodGroup.add(monthlyButton);
		monthlyButton.setText(bundle
				.getString("schedule.details.monthly"));
		monthlyButton.addActionListener(new AClosure5(this));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 5);

		periodPanel.add(monthlyButton, gridBagConstraints1);

		periodGroup.add(oneTimeButton);
		oneTimeButton.setText(bundle
				.getString("schedule.details.onetime"));
		oneTimeButton.addActionListener(new AClosure6(this));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 5);

		periodPanel.add(oneTimeButton, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(periodPanel, gridBagConstraints1);

		// Row 0 holds startCheck, startAtLabel, startTimeField and endPanel; row 1 holds endCheck,
		// endAtLabel, endTimeField, afterLabel, countField and daysLabel.
		scheduleDetailsPanel.setBorder(new javax.swing.border.TitledBorder(""));
		scheduleDetailsPanel.setLayout(new java.awt.GridBagLayout());

		startAtLabel.setText(Messages.getString("schedule.details.startAt"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(5, 8, 5, 5);

		scheduleDetailsPanel.add(startAtLabel, gridBagConstraints1);

		daysLabel
				.setText(Messages.getString("schedule.details.daysFromStartDay")); //$NON-NLS-1$
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 5;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		scheduleDetailsPanel.add(daysLabel, gridBagConstraints1);

		// Only the maximum is set here; the minimum reported in validateInput's message is the
		// field's own default.
		countField.setMaximum(99.0);
		countField.setPreferredSize(new java.awt.Dimension(60, 27));
		countField.setIntegerDigits(2);
		countField.addActionListener(new AClosure7(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 5);

		scheduleDetailsPanel.add(countField, gridBagConstraints1);

		afterLabel.setText(Messages.getString("schedule.details.after")); //$NON-NLS-1$
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		scheduleDetailsPanel.add(afterLabel, gridBagConstraints1);

		endTimeField.setSecondsShown(false);
		// Display default only; notifyListeners replaces it when the loaded schedule has an end.
		endTimeField.setTimeText("18:00"); //$NON-NLS-1$
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 5);

		scheduleDetailsPanel.add(endTimeField, gridBagConstraints1);

		startCheck.setSelected(true);
		startCheck.setEnabled(false);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 0);

		scheduleDetailsPanel.add(startCheck, gridBagConstraints1);

		startTimeField.setSecondsShown(false);
		// Replaced by notifyListeners, which always sets the start time from the schedule.
		startTimeField.setTimeText("8:00"); //$NON-NLS-1$
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 5);

		scheduleDetailsPanel.add(startTimeField, gridBagConstraints1);

		endCheck.addActionListener(new AClosure8(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 0);

		scheduleDetailsPanel.add(endCheck, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;

		// No children are added to endPanel here; it only fills columns 3 to 5 of row 0.
		scheduleDetailsPanel.add(endPanel, gridBagConstraints1);

		endAtLabel.setText(bundle
				.getString("schedule.details.endAt"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(5, 8, 5, 5);

		scheduleDetailsPanel.add(endAtLabel, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(scheduleDetailsPanel, gridBagConstraints1);

		// All six sub-panels share gridx 0, gridy 1, so they overlap in one cell and only the
		// visible one takes space.
		nonePanel.setBorder(new javax.swing.border.TitledBorder(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(nonePanel, gridBagConstraints1);

		oneTimePanel.setBorder(new javax.swing.border.TitledBorder(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(oneTimePanel, gridBagConstraints1);

		dailyPanel.setBorder(new javax.swing.border.TitledBorder(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(dailyPanel, gridBagConstraints1);

		weeklyPanel.setBorder(new javax.swing.border.TitledBorder(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(weeklyPanel, gridBagConstraints1);

		monthlyPanel.setBorder(new javax.swing.border.TitledBorder(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(monthlyPanel, gridBagConstraints1);

		onBackupPanel.setBorder(new javax.swing.border.TitledBorder(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		schedulePanel.add(onBackupPanel, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);

		// The schedule area sits in row 0 and the options area in row 1 of the page.
		add(schedulePanel, gridBagConstraints1);

		optionsPanel.setBorder(BorderFactory.createTitledBorder(bundle
				.getString("dialog.rvdrconfig.option.panel.options.title")));
		optionsPanel.setLayout(new GridBagLayout());

		tableScroll.setMinimumSize(new java.awt.Dimension(24, 150));
		tableScroll.setPreferredSize(new java.awt.Dimension(450, 150));
		// Temporary model; notifyListeners replaces it with the sorter.
		table.setModel(tableModel);
		// With auto resize off, the widths set in notifyListeners hold and the scroll pane scrolls
		// sideways.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(27);
		tableScroll.setViewportView(table);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);

		optionsPanel.add(tableScroll, gridBagConstraints1);

		delayLabel
				.setText(bundle.getString("dialog.rvdrconfig.option.delay"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(8, 5, 8, 30);

		optionsPanel.add(delayLabel, gridBagConstraints1);

		delayField.setMinimumSize(new java.awt.Dimension(100, 25));
		// Six integer digits allow delays up to 999999.
		delayField.setIntegerDigits(6);
		delayField.addActionListener(new AClosure9(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(5, 10, 5, 10);

		optionsPanel.add(delayField, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);

		add(optionsPanel, gridBagConstraints1);

	}

	private void delayFieldActionPerformed(java.awt.event.ActionEvent evt) {
		setModified(true);
	}

	/**
	 * When enabled, the end-related controls follow endCheck; when disabled, all of them turn off
	 * whatever endCheck's state.
	 */
	void setControlsEnabled(boolean enabled) {
		startAtLabel.setEnabled(enabled);
		startTimeField.setEnabled(enabled);
		endCheck.setEnabled(enabled);
		if (enabled) {
			afterLabel.setEnabled(endCheck.isSelected());
			daysLabel.setEnabled(endCheck.isSelected());
			endAtLabel.setEnabled(endCheck.isSelected());
			endTimeField.setEnabled(endCheck.isSelected());
			countField.setEnabled(endCheck.isSelected());
		} else {
			afterLabel.setEnabled(enabled);
			daysLabel.setEnabled(enabled);
			endAtLabel.setEnabled(enabled);
			endTimeField.setEnabled(enabled);
			countField.setEnabled(enabled);
		}
	}

	/**
	 * Each show*Panel method hides the other sub-panels, sets the controls, marks the page
	 * modified and refits the dialog to its new content.
	 */
	void showOneTimePanel() {
		nonePanel.setVisible(false);
		oneTimePanel.setVisible(true);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onBackupPanel.setVisible(false);
		setControlsEnabled(true);
		setModified(true);
		dialog.fitSize(false);
		dialog.pack();
	}

	void showDailyPanel() {
		nonePanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(true);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onBackupPanel.setVisible(false);
		setControlsEnabled(true);
		setModified(true);
		dialog.fitSize(false);
		dialog.pack();
	}

	void showWeeklyPanel() {
		nonePanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(true);
		monthlyPanel.setVisible(false);
		onBackupPanel.setVisible(false);
		setControlsEnabled(true);
		setModified(true);
		dialog.fitSize(false);
		dialog.pack();
	}

	void showMonthlyPanel() {
		nonePanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(true);
		onBackupPanel.setVisible(false);
		setControlsEnabled(true);
		setModified(true);
		dialog.fitSize(false);
		dialog.pack();
	}

	/**
	 * Hides every sub-panel, nonePanel included, and disables the start and end controls; both the
	 * None and On backup buttons use it.
	 */
	void showNonePanel() {
		nonePanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onBackupPanel.setVisible(false);
		setControlsEnabled(false);
		setModified(true);
		dialog.fitSize(false);
		dialog.pack();
	}

	@Override
	public final String getTitle() {
		// The help topic is used as the window title.
		return HelpTopics.vdrOptionsConfiguration;
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("vdr.configure.options");
	}

	/**
	 * Any text edit in a field this page listens to marks the page modified.
	 */
	@Override
	public final void changedUpdate(DocumentEvent event) {
		setModified(true);
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		setModified(true);
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		setModified(true);
	}

	/**
	 * Validates, saves the schedule, updates and sends the host list, then reports the licence
	 * result; false keeps the user on the page.
	 */
	@Override
	public final boolean isFinishable() {
		// With no rows the user is asked to confirm; an answer of 1 stops here, any other answer
		// goes on.
		boolean empty = tableModel.rows.size() == 0;
		if (empty) {
			if (ErrorDialogs
					.confirm(
							this,
							Messages
									.getString("vdr.configure.independent.restore.nothing.warning")) == 1) {
				return false;
			}
		}
		// validateInput also writes the entered values into schedule, even when it returns false.
		if (!validateInput()) {
			return false;
		}
		// Columns are read from tableModel in model order: 0 host name, 1 force flag, 2 backup
		// flag, 3 the chosen number as text.
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			String name = (String) tableModel.getValueAt(i, 0);
			boolean force = ((Boolean) tableModel.getValueAt(i, 1))
					.booleanValue();
			boolean backup = ((Boolean) tableModel.getValueAt(i, 2))
					.booleanValue();
			String grid = (String) tableModel.getValueAt(i, 3);
			// A row is matched to the first host with exactly the same name; rows with no match
			// change nothing.
			for (int j = 0; j < items.size(); j++) {
				ServerFolder folder = (ServerFolder) items.get(j);
				if (name.compareTo(folder.host.name) != 0) {
					continue;
				}
				// Each matched row resets loginCount to 1, keeping only the 0x10000 bit, before the
				// option bits are OR-ed back in, so any other bits the host carried are dropped
				// here. For example, a host with backup and force set ends with 1 | 2 | 0x20 =
				// 0x23.
				folder.host.loginCount = 1L | (folder.host.loginCount & 0x10000L);
				if (backup) {
					// The chosen text from column 3 becomes the balance; for example "2" gives
					// balance 2, and without backup the balance is 0.
					folder.host.balance = Long.parseLong(grid);
					folder.host.loginCount = folder.host.loginCount
							| 2L;
				} else {
					folder.host.balance = 0;
				}
				// The incremental choice is read from the other panel and applied to every matched
				// host alike.
				if (context.incrementalRestoreButton.isSelected()) {
					folder.host.loginCount = folder.host.loginCount
							| 4L;
				}
				if (force) {
					folder.host.loginCount = folder.host.loginCount
							| 0x20L;
				}
				break;
			}
		}
		// The schedule is saved before the host list is sent; if it fails, the loginCount and
		// balance changes above stay in items but are not sent.
		if (!saveEntry()) {
			return false;
		}
		// Identifies the target with vdrId, sourceId and targetId, and carries the delay in mark.
		EntryList request = new EntryList();
		request.offset = vdrId;
		request.length = sourceId;
		request.sizeLimit = targetId;
		request.limit = 0;
		request.mark = (long) delayField.valueField.numericValue();
		for (int i = 0; i < items.size(); i++) {
			ServerFolder folder = (ServerFolder) items.get(i);
			long flags = folder.host.loginCount;
			// Hosts with bit 0x10000 set or with lastLogin 0 are left out of the request.
			boolean imported = (flags & 0x10000L) != 0;
			boolean exported = folder.host.lastLogin == 0;
			if (!imported && !exported) {
				// "<Global>" in email, city or nickname is replaced by an empty string in place,
				// so the records in items change too.
				if (folder.host.email.equals("<Global>")) {
					folder.host.email = "";
				}
				if (folder.host.city.equals("<Global>")) {
					folder.host.city = "";
				}
				request.requests.add(folder.host);
				// Each host is followed by its first usage records from folder.items, so the
				// request holds a host, then its records, then the next host.
				for (int j = 0; j < folder.host.usage; j++) {
					AccountRecord13 record = (AccountRecord13) folder.items
							.get(j);
					if ((record.nickname != null)
							&& record.nickname.equals("<Global>")) {
						record.nickname = "";
					}
					request.requests.add(record);
				}
			}
		}
		// An exception from the send makes the page fail.
		try {
			api.sendAndRemove(request, EntryList.DESCRIPTOR);
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
			return false;
		}
		if (ErrorDialogs.hasMessage(request)) {
			ErrorDialogs.alertMessage(this, request);
			return false;
		}
		// A non-zero flags value shows the server's description text with message type 0.
		if (request.flags != 0) {
			ErrorDialogs.showMessage(this, request.description, 0);
		}
		// enabled shows the taken message with version and priority; otherwise priority 0 picks
		// the "none" refusal and any other priority the "some" refusal.
		if (request.enabled) {
			ErrorDialogs.showMessage(this, Messages.getFormatted(
					"vdr.configure.license.taken", String
							.valueOf(request.version), String
							.valueOf(request.priority)), 1);
		} else if (request.priority == 0) {
			ErrorDialogs.showMessage(this,
					Messages.getString("vdr.configure.license.refused.none"));
		} else {
			ErrorDialogs.showMessage(this, Messages.getFormatted(
					"vdr.configure.license.refused.some", String
							.valueOf(request.priority)));
		}
		// The callback and the operator refresh run only after every step above has succeeded.
		if (callback != null) {
			callback.onScheduleSaved(vdrId, sourceId, targetId);
		}
		DSOperator.instance.refresh(api);
		return true;
	}

	/**
	 * confirm and keep both run the whole of isFinishable, so each call can send requests to the
	 * server again.
	 */
	@Override
	public final boolean confirm() {
		return isFinishable();
	}

	@Override
	public final boolean isResizable() {
		return true;
	}

	@Override
	public final boolean keep() {
		return isFinishable();
	}

	@Override
	public final boolean isValidPage() {
		// Rebuilds the table from items each time the page is checked; the page always counts as
		// valid.
		refreshTable();
		return true;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		setModified(true);
	}

	private void noneButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showNonePanel();
	}

	/**
	 * On backup shows the same empty state as None; its flag is set by the on-backup sub-panel in
	 * validateInput.
	 */
	private void onBackupButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showNonePanel();
	}

	private void oneTimeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showOneTimePanel();
	}

	private void monthlyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showMonthlyPanel();
	}

	private void dailyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showDailyPanel();
	}

	private void weeklyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showWeeklyPanel();
	}

	private void countFieldActionPerformed(java.awt.event.ActionEvent evt) {
		setModified(true);
	}

	/**
	 * Enables the same end controls that setControlsEnabled ties to endCheck.
	 */
	private void endCheckActionPerformed(java.awt.event.ActionEvent evt) {
		boolean enabled = endCheck.isSelected();
		afterLabel.setEnabled(enabled);
		endAtLabel.setEnabled(enabled);
		endTimeField.setEnabled(enabled);
		countField.setEnabled(enabled);
		daysLabel.setEnabled(enabled);
		setModified(true);
	}

	// Entry points for the listener classes AClosure to AClosure9

	static void access$000(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.noneButtonActionPerformed(event);
	}

	static void access$100(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.dailyButtonActionPerformed(event);
	}

	static void access$200(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.onBackupButtonActionPerformed(event);
	}

	static void access$300(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.weeklyButtonActionPerformed(event);
	}

	static void access$400(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.monthlyButtonActionPerformed(event);
	}

	static void access$500(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.oneTimeButtonActionPerformed(event);
	}

	static void access$600(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.countFieldActionPerformed(event);
	}

	static void access$700(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.endCheckActionPerformed(event);
	}

	static void access$800(VdrScheduleDialog dialog, ActionEvent event) {
		dialog.delayFieldActionPerformed(event);
	}

}
