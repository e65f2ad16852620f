/*
 * Drives an operator dialog that reads a critical-status monitoring configuration from the server,
 * lets the user edit it on three tabs and writes it back. The constructor builds the layout, then
 * `initialize` loads the status record (threshold, period, enable flag, the list of
 * LongPairRecord2 rows and the current level) and `loadProcesses` loads the list of LongQuadRecord
 * rows. Static handler methods take the dialog as their first argument and edit the two table
 * models in memory, enabling `applyButton` as an unsaved-changes flag. `save` sends the status
 * record and then the removed, modified and new LongQuadRecord rows as separate requests, in that
 * order, and finally reloads. Edits reach the server only through `save`.
 */
package ds.operator.dialogs.setup;

import wire.api.StatusRecord;
import wire.api.EmptyRecord;
import wire.api.ErrorCodeInfo;
import wire.api.LongPairRecord2;
import wire.api.LongQuadRecord;
import forms.beans.NumberSpinner;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpContext;
import ds.help.HelpTopics;
import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.ErrorBrowserDialog;
import app.operator.dialogs.ErrorCodeDialog;
import app.operator.dialogs.StringHolder;
import ds.pictures.IconCatalog;
import ds.util.table.allsorter.TableSorter;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

public final class CriticalStatusDialog extends BaseDialog {
	
	/**
	 * Rows of LongPairRecord2 whose `low` is a code; the whole list is sent as `status.requests`
	 * on each save, so removals here need no separate tracking.
	 */
	ActivityTableModel errorsModel = new ActivityTableModel();
	/**
	 * Sorted view over errorsModel; it is the model of `processTable`, so view rows selected in
	 * that table must be mapped through this sorter.
	 */
	TableSorter errorsSorter = new TableSorter(errorsModel);
	
	/**
	 * Rows of LongQuadRecord whose `first` field carries the server id and an edit state: positive
	 * for a stored row, negative for a stored row edited since the last load, zero for a row not
	 * yet stored.
	 */
	EventLogTableModel processModel = new EventLogTableModel();
	/**
	 * Sorted view over processModel; it is the model of `errorsTable`, so handlers that read the
	 * `errorsTable` selection convert it to a processModel index through this sorter.
	 */
	TableSorter processSorter = new TableSorter(processModel);
	
	/**
	 * Fixed set of Integer codes handed to SelectAdminProcessDialog as the choices it may offer;
	 * filled once in the static block.
	 */
	static final HashSet errorCodes;
	
	/**
	 * Message channel used synchronously: each `sendAndRemove` call fills the response fields of
	 * the record passed in, which the code reads right after.
	 */
	MessageHandler api;
	
	/**
	 * Positive ids of stored processModel rows removed since the last load; `save` sends them as
	 * deletions and `loadProcesses` clears the set.
	 */
	HashSet pendingRemovals = new HashSet();
	
	private javax.swing.JButton addErrorButton;
	private javax.swing.JButton addProcessButton;
	/**
	 * Doubles as the dirty flag: enabled means there are unsaved edits, and `save` returns at once
	 * with success when it is disabled.
	 */
	JButton applyButton;
	private javax.swing.JButton cancelButton;
	JButton modifyErrorButton;
	private javax.swing.JButton okButton;
	JButton removeErrorButton;
	JButton removeProcessButton;
	private javax.swing.JButton resetButton;
	private javax.swing.JButton selectErrorButton;
	private javax.swing.JCheckBox enableCheckBox;
	private javax.swing.JComboBox periodComboBox;
	private javax.swing.JLabel errorsListLabel;
	private javax.swing.JLabel processListLabel;
	private javax.swing.JLabel errorLimitLabel;
	private javax.swing.JLabel periodLabel;
	private javax.swing.JPanel configPanel;
	private javax.swing.JPanel thresholdPanel;
	private javax.swing.JPanel statusPanel;
	private javax.swing.JScrollPane errorsScroll;
	private javax.swing.JScrollPane processScroll;
	JLabel statusLabel;
	private NumberSpinner errorLimitField;
	private javax.swing.JPanel processPanel;
	private javax.swing.JPanel errorsPanel;
	private javax.swing.JTabbedPane tabbedPane;
	JTable processTable;
	JTable errorsTable;

	/**
	 * Builds every component, wires listeners, fills the period choices and then loads both lists
	 * from the server. The `api` field must be set before `initialize` and `loadProcesses` run,
	 * since both send requests through it.
	 */
	public CriticalStatusDialog(Frame frame, boolean modal, MessageHandler api) {
		super(frame, true);
		
		// Component initialization
		tabbedPane = new javax.swing.JTabbedPane();
		configPanel = new javax.swing.JPanel();
		statusPanel = new javax.swing.JPanel();
		statusLabel = new javax.swing.JLabel();
		resetButton = new IconButton();
		thresholdPanel = new javax.swing.JPanel();
		errorLimitLabel = new javax.swing.JLabel();
		errorLimitField = new NumberSpinner();
		periodLabel = new javax.swing.JLabel();
		periodComboBox = new javax.swing.JComboBox();
		enableCheckBox = new javax.swing.JCheckBox();
		errorsPanel = new javax.swing.JPanel();
		errorsListLabel = new javax.swing.JLabel();
		errorsScroll = new javax.swing.JScrollPane();
		errorsTable = new javax.swing.JTable();
		addErrorButton = new IconButton();
		selectErrorButton = new IconButton();
		modifyErrorButton = new IconButton();
		removeErrorButton = new IconButton();
		processPanel = new javax.swing.JPanel();
		processListLabel = new javax.swing.JLabel();
		processScroll = new javax.swing.JScrollPane();
		processTable = new javax.swing.JTable();
		addProcessButton = new IconButton();
		removeProcessButton = new IconButton();
		okButton = new IconButton();
		cancelButton = new IconButton();
		applyButton = new IconButton();

		ComboItem item;
		GridBagConstraints constraints;

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("critical.status.dialog.title"));
		getContentPane().setLayout(new java.awt.GridBagLayout());

		tabbedPane.addChangeListener(new CClosure10(this));
		configPanel.setLayout(new java.awt.GridBagLayout());

		statusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("critical.status.configuration.current.status")));
		statusPanel.setLayout(new java.awt.GridBagLayout());
		statusLabel.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/sem_red.gif"))); // NOI18N
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.LINE_START;
		constraints.weightx = 1;
		constraints.insets = new java.awt.Insets(10, 10, 10, 10);
		statusPanel.add(statusLabel, constraints);

		resetButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/icon_equal.png"))); // NOI18N
		resetButton.setText(Messages.getString("button.reset"));
		resetButton.addActionListener(new CClosure11(this));
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		statusPanel.add(resetButton, constraints);
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		configPanel.add(statusPanel, constraints);

		thresholdPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		thresholdPanel.setLayout(new java.awt.GridBagLayout());
		
		errorLimitLabel.setLabelFor(errorLimitField);
		errorLimitLabel.setText(Messages.getString("critical.status.configuration.error.limit"));
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(10, 5, 5, 5);
		thresholdPanel.add(errorLimitLabel, constraints);
		
		// The threshold accepts 10 to 9999999; `DSUtils.validateRangeFields` in `save` relies on
		// these bounds to reject out-of-range input.
		errorLimitField.setMaximum(9999999.0); 
		errorLimitField.setMinimum(10.0); 
		errorLimitField.addActionListener(new CClosure12(this));
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.insets = new java.awt.Insets(10, 5, 5, 5);
		thresholdPanel.add(errorLimitField, constraints);
		
		periodLabel.setLabelFor(periodComboBox);
		periodLabel.setText(Messages.getString("critical.status.configuration.time.period"));
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		thresholdPanel.add(periodLabel, constraints);
		
		periodComboBox.addActionListener(new CClosure13(this));
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		thresholdPanel.add(periodComboBox, constraints);
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.anchor = java.awt.GridBagConstraints.NORTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		configPanel.add(thresholdPanel, constraints);
		
		enableCheckBox.setText(Messages.getString("critical.status.configuration.enable"));
		enableCheckBox.addActionListener(new CClosure14(this));
		constraints = new java.awt.GridBagConstraints();
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		configPanel.add(enableCheckBox, constraints);

		tabbedPane.addTab(Messages.getString("critical.status.configuration.title"), configPanel);

		errorsPanel.setLayout(new java.awt.GridBagLayout());

		errorsListLabel.setText(Messages.getString("critical.status.monitored.errors.list"));
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.LINE_START;
		constraints.insets = new java.awt.Insets(5, 5, 0, 5);
		errorsPanel.add(errorsListLabel, constraints);

		errorsScroll.setPreferredSize(new java.awt.Dimension(400, 250));

		// The table on the monitored-errors tab shows processModel rows, so the add, modify and
		// remove handlers that read its selection work on processModel.
		errorsTable.setModel(processSorter);
		errorsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		errorsScroll.setViewportView(errorsTable);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridheight = 6;
		constraints.fill = java.awt.GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		errorsPanel.add(errorsScroll, constraints);

		addErrorButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_add.png"))); // NOI18N
		addErrorButton.setText(Messages.getString("button.add"));
		addErrorButton.addActionListener(new CClosure15(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		errorsPanel.add(addErrorButton, constraints);

		selectErrorButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_add.png"))); // NOI18N
		selectErrorButton.setText(Messages.getString("button.select"));
		selectErrorButton.addActionListener(new CClosure16(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		errorsPanel.add(selectErrorButton, constraints);
	
		modifyErrorButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_modify.png"))); // NOI18N
		modifyErrorButton.setText(Messages.getString("button.modify"));
		modifyErrorButton.addActionListener(new CClosure2(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		errorsPanel.add(modifyErrorButton, constraints);
	
		removeErrorButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_remove.png"))); // NOI18N
		removeErrorButton.setText(Messages.getString("button.remove"));
		removeErrorButton.addActionListener(new CClosure3(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		errorsPanel.add(removeErrorButton, constraints);

		tabbedPane.addTab(Messages.getString("critical.status.monitored.errors.title"), errorsPanel);

		processPanel.setLayout(new java.awt.GridBagLayout());
	
		processListLabel.setText(Messages.getString("critical.status.admin.process.list"));
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(5, 5, 0, 5);
		processPanel.add(processListLabel, constraints);

		processScroll.setPreferredSize(new java.awt.Dimension(400, 250));
	
		// The table on the admin-process tab shows errorsModel rows through errorsSorter.
		processTable.setModel(errorsSorter);
		processTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		processScroll.setViewportView(processTable);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridheight = 5;
		constraints.fill = java.awt.GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		processPanel.add(processScroll, constraints);
	
		addProcessButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_add.png"))); // NOI18N
		addProcessButton.setText(Messages.getString("button.add"));
		addProcessButton.addActionListener(new CClosure4(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		processPanel.add(addProcessButton, constraints);
	
		removeProcessButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_remove.png"))); // NOI18N
		removeProcessButton.setText(Messages.getString("button.remove"));
		removeProcessButton.addActionListener(new CClosure5(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		processPanel.add(removeProcessButton, constraints);
	
		tabbedPane.addTab(Messages.getString("critical.status.admin.process.title"), processPanel);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridwidth = 4;
		constraints.fill = java.awt.GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new java.awt.Insets(10, 10, 5, 10);
		getContentPane().add(tabbedPane, constraints);

		okButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_ok.png"))); // NOI18N
		okButton.setText(Messages.getString("button.ok"));
		okButton.addActionListener(new CClosure6(this));
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.anchor = java.awt.GridBagConstraints.LINE_END;
		constraints.weightx = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(okButton, constraints);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_cancel.png"))); // NOI18N
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new CClosure7(this));
		
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(cancelButton, constraints);

		applyButton.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/button_apply.png"))); // NOI18N
		applyButton.setText(Messages.getString("button.apply"));
		applyButton.addActionListener(new CClosure8(this));
	
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(applyButton, constraints);

		// This first pack lays out the tables so their column models exist before the widths below
		// are set.
		pack();

		this.api = api;

		errorsTable.setRowHeight(25);
		// These four indexes assume processModel exposes at least four columns; a narrower model
		// would make `getColumn` throw here.
		errorsTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		errorsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		errorsTable.getColumnModel().getColumn(2).setPreferredWidth(100);
		errorsTable.getColumnModel().getColumn(3).setPreferredWidth(180);
		errorsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Attaching the sorter to the table lets header clicks change the sort column that later
		// handlers read back with `getSortColumn`.
		processSorter.attach(errorsTable);
		errorsTable.getSelectionModel().addListSelectionListener(new CClosure(this));

		processTable.setRowHeight(25);
		// Three columns are sized here, so errorsModel must expose at least three.
		processTable.getColumnModel().getColumn(0).setPreferredWidth(40);
		processTable.getColumnModel().getColumn(1).setPreferredWidth(40);
		processTable.getColumnModel().getColumn(2).setPreferredWidth(280);
		processTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		errorsSorter.attach(processTable);
		processTable.getSelectionModel().addListSelectionListener(new CClosure9(this));

		// Each item's value is the period in seconds, from 10 up to 3600; `initialize` selects the
		// item whose value equals the server's `span`, and `save` sends the selected value.
		item = new ComboItem(Messages.getFormatted("period.in.seconds", "10"), 10L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.seconds", "20"), 20L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.seconds", "30"), 30L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getString("period.in.one.minute"), 60L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "2"), 120L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "3"), 180L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "4"), 240L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "5"), 300L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "10"), 600L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "15"), 900L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "20"), 1200L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "30"), 1800L);
		periodComboBox.addItem(item);

		item = new ComboItem(Messages.getFormatted("period.in.minutes", "60"), 3600L);
		periodComboBox.addItem(item);

		// `initialize` runs first, and its call to `updateEnabledState` enables `applyButton`
		// unconditionally.
		initialize();
		loadProcesses();

		// These resets must follow the loads: they undo the apply flag set during `initialize`, so
		// the dialog opens with nothing to save, and they disable row actions because no row is
		// selected yet.
		removeErrorButton.setEnabled(false);
		removeProcessButton.setEnabled(false);
		modifyErrorButton.setEnabled(false);
		applyButton.setEnabled(false);

		javax.swing.JButton[] buttons = { resetButton, addErrorButton, selectErrorButton, removeErrorButton, modifyErrorButton, addProcessButton,
			removeProcessButton };
		// The side buttons are given one common width; the final pack then resizes the dialog
		// around them.
		DSUtils.equalizeButtonWidths(buttons);

		pack();
	}

	static {
		// Holds boxed Integer values from autoboxing, so lookups with `contains` must also use
		// Integer.
		errorCodes = new HashSet();

		errorCodes.add(108);
		errorCodes.add(130);
		errorCodes.add(147);
		errorCodes.add(148);
		errorCodes.add(149);
		errorCodes.add(162);
		errorCodes.add(150);
		errorCodes.add(154);
		errorCodes.add(144);
		errorCodes.add(153);
	}

	/**
	 * Requests the current status and copies it into the widgets; if the reply carries an error
	 * message it is shown and no field is changed.
	 */
	private void initialize() {
		try {
			StatusRecord status = new StatusRecord();
			api.sendAndRemove(status, StatusRecord.FIRST_TYPE);
			if (ErrorDialogs.hasMessage(status)) {
				ErrorDialogs.alertMessage(this, status);
			} else {
				for (int i = 0; i < status.responses.size(); i++) {
					LongPairRecord2 entry = (LongPairRecord2) status.responses.get(i);

					// the code map is keyed by the code less 100
					Integer code = new Integer((int)entry.low - 100);
					// For example, a row whose `low` is 130 is looked up under key 30; if no
					// holder exists for a key, `holder.value` throws, the catch below prints it
					// and the remaining rows, threshold, period and status are not loaded.
					StringHolder holder = (StringHolder)ErrorCodeDialog.errorCodes.get(code);

					errorsModel.addRow(entry, holder.value);
				}

				// Sorting before display gives a stable initial order; later handlers re-sort on
				// whatever column is active.
				errorsSorter.sortByColumn(2);

				errorLimitField.setValue(status.moment);

				// If no item matches `span`, the selection stays on the first item added, the
				// 10-second choice, because an empty combo model selects its first added item.
				for (int i = 0; i < periodComboBox.getItemCount(); i++) {
					ComboItem itemAt = (ComboItem) periodComboBox.getItemAt(i);

					if (itemAt.value == status.span) {
						periodComboBox.setSelectedIndex(i);
						break;
					}
				}

				// Level 0 means normal and gets the green icon with the look-and-feel font; any
				// other value shows the red icon and bold red critical text.
				if (status.level == 0) {
					statusLabel.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/sem_green.gif")));
					statusLabel.setText(Messages.getString("critical.status.status.normal"));
					statusLabel.setForeground(UIManager.getDefaults().getColor("Label.foreground"));
					statusLabel.setFont(UIManager.getDefaults().getFont("Label.font"));
				} else {
					statusLabel.setIcon(new ImageIcon(getClass().getResource("/ds/pictures/sem_red.gif")));
					statusLabel.setText(Messages.getString("critical.status.status.critical"));
					statusLabel.setForeground(Color.red);

					Font font = statusLabel.getFont();
					Font boldFont = font.deriveFont(Font.BOLD);
					statusLabel.setFont(boldFont);
				}

				// Setting the checkbox programmatically fires no action event, so the enabled
				// state is refreshed explicitly here.
				enableCheckBox.setSelected(status.active);
				updateEnabledState();
			}
		} catch (Exception ex) {
			// Failures are only printed; the dialog stays open with whatever was filled before the
			// exception.
			ExceptionHandler.printException(ex);
		}
	}

	/**
	 * Reloads the monitored-event rows from the server, replacing every local row, so edit marks
	 * (negative ids) and new rows (zero ids) are dropped in favour of server state.
	 */
	private void loadProcesses() {
		try {
			EmptyRecord empty = new EmptyRecord();
			api.sendAndRemove(empty, EmptyRecord.THIRD_TYPE);
			if (ErrorDialogs.hasMessage(empty)) {
				ErrorDialogs.alertMessage(this, empty);
			} else {
				processModel.setRows(empty.responses);
				processSorter.sortByColumn(3);

				// Pending removals refer to rows that the reload has just replaced, so they are
				// discarded with them.
				pendingRemovals.clear();
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
	}

	/**
	 * Writes every change and returns true on success, false on any validation, server or
	 * exception failure; on false the dialog keeps the unsaved state so the user can retry.
	 */
	final boolean save() {
		if (!applyButton.isEnabled()) {
			return true;
		} else {
			// The glass pane blocks input while the blocking requests run; the finally block hides
			// it on every exit path, including the early returns.
			getGlassPane().setVisible(true);

			try {
				// Range validation runs before anything is sent, so an out-of-range threshold
				// aborts with nothing written.
				if (!DSUtils.validateRangeFields(this)) {
					return false;
				} else {
					StatusRecord status = new StatusRecord();
					// The status request carries the full admin-process list, replacing what the
					// server holds rather than sending a difference.
					for (int i = 0; i < errorsModel.getRowCount(); i++)
						status.requests.add(errorsModel.getItem(i));

					status.flagged = enableCheckBox.isSelected();
					status.baseValue = (int) errorLimitField.textField.getValue();

					ComboItem periodItem;
					if ((periodItem = (ComboItem) periodComboBox.getSelectedItem()) == null) {
						return false;
					} else {
						status.extraValue = periodItem.value;
						// Once this send succeeds, later failures in the row requests leave the
						// status part already written, and the next save resends it.
						api.sendAndRemove(status, StatusRecord.NONE_TYPE);
						if (ErrorDialogs.hasMessage(status)) {
							ErrorDialogs.alertMessage(this, status);
							return false;
						} else {
							EmptyRecord empty = new EmptyRecord();
							// Each removal is sent as a LongQuadRecord carrying only the id in
							// `first`; `pendingRemovals` is cleared only after this request
							// succeeds, so failed deletions are retried on the next save.
							for (Iterator iterator = pendingRemovals.iterator(); iterator.hasNext();) {
								LongQuadRecord entry = new LongQuadRecord();
								entry.first = ((Integer)iterator.next()).intValue();
								empty.requests.add(entry);
							}

							if (empty.requests.size() > 0) {
								api.sendAndRemove(empty, EmptyRecord.FIRST_TYPE);
								if (ErrorDialogs.hasMessage(empty)) {
									ErrorDialogs.alertMessage(this, empty);
									return false;
								}
							}

							pendingRemovals.clear();
							empty.requests.clear();

							// negative ids mark modified entries
							ArrayList modified = new ArrayList();
							// Example: rows with ids 5, -7 and 0 send only the second, flipped to
							// 7 before the request so the server receives the real id; 5 is
							// unchanged and 0 is handled as new below.
							for (int i = 0; i < processModel.getRowCount(); i++) {
								LongQuadRecord entry = processModel.getRow(i);
								if (entry.first < 0) {
									empty.requests.add(entry);
									modified.add(entry);
									entry.first = -entry.first;
								}
							}

							if (empty.requests.size() > 0) {
								api.sendAndRemove(empty, EmptyRecord.SECOND_TYPE);
								if (ErrorDialogs.hasMessage(empty)) {
									// keep the entries marked as modified for the next Apply
									for (int i = 0; i < modified.size(); i++) {
										LongQuadRecord entry = (LongQuadRecord) modified.get(i);
										entry.first = -entry.first;
									}
									ErrorDialogs.alertMessage(this, empty);
									return false;
								}
							}

							// entries without an id are new
							empty.requests.clear();
							// A new row keeps id 0 until the reload below gives it the id assigned
							// by the server.
							for (int i = 0; i < processModel.getRowCount(); i++) {
								LongQuadRecord entry = processModel.getRow(i);
								if (entry.first == 0)
									empty.requests.add(entry);
							}

							if (empty.requests.size() > 0) {
								api.sendAndRemove(empty, EmptyRecord.NONE_TYPE);
								if (ErrorDialogs.hasMessage(empty)) {
									ErrorDialogs.alertMessage(this, empty);
									return false;
								}
							}

							// Reloading replaces all rows with server copies, so new rows gain ids
							// and modified rows lose their negative marks.
							loadProcesses();
							applyButton.setEnabled(false);

							return true;
						}
					}
				}
			} catch (Exception ex) {
				// Any exception counts as failure and keeps the dialog open.
				ExceptionHandler.printException(ex);
				return false;
			} finally {
				getGlassPane().setVisible(false);
			}
		}
	}

	@Override
	public final String getDefaultTitle() {
		int si = tabbedPane.getSelectedIndex();

		if (si == 1) {
			return HelpTopics.criticalErrorMonitorErrors;
		} else if (si == 2) {
			return HelpTopics.criticalErrorMonitorProcesses;
		} else {
			return HelpTopics.criticalErrorMonitorConfiguration;
		}
	}

	/**
	 * Greys out or enables the editing widgets from the enable checkbox; OK and Cancel are never
	 * touched.
	 */
	final void updateEnabledState() {
		boolean enabled = enableCheckBox.isSelected();

		resetButton.setEnabled(enabled);
		statusLabel.setEnabled(enabled);
		errorLimitLabel.setEnabled(enabled);
		DSUtils.setTitleActive(statusPanel, enabled);
		errorLimitField.setEnabled(enabled);
		periodLabel.setEnabled(enabled);
		periodComboBox.setEnabled(enabled);

		errorsListLabel.setEnabled(enabled);
		addErrorButton.setEnabled(enabled);
		selectErrorButton.setEnabled(enabled);
		errorsTable.setEnabled(enabled);

		if (!enabled) {
			modifyErrorButton.setEnabled(enabled);
			removeErrorButton.setEnabled(enabled);
		} else {
			// When enabled, row actions follow the selection, since modify and remove need a
			// selected row.
			int si = errorsTable.getSelectedRow();
			removeErrorButton.setEnabled(si >= 0);
			modifyErrorButton.setEnabled(si >= 0);
		}

		processListLabel.setEnabled(enabled);
		addProcessButton.setEnabled(enabled);

		processTable.setEnabled(enabled);
		if (!enabled)
			removeProcessButton.setEnabled(enabled);
		else {
			int si = processTable.getSelectedRow();
			removeProcessButton.setEnabled(si >= 0);
		}

		// Toggling monitoring is itself a change to save, so the apply flag is set every time,
		// including the call from `initialize`.
		applyButton.setEnabled(true);
	}

	/**
	 * Refreshes help context after a tab change so `getDefaultTitle` is asked again for the new
	 * tab.
	 */
	static void access$500(CriticalStatusDialog dialog, ChangeEvent event) {
		HelpContext.update(dialog);
	}

	/**
	 * Sends the reset request and redraws the status indicator from the returned `level`, the same
	 * way `initialize` does; if an error message comes back it is shown and the indicator is still
	 * redrawn from `level`.
	 */
	static void access$600(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.getGlassPane().setVisible(true);
		try {
			StatusRecord status = new StatusRecord();
			dialog.api.sendAndRemove(status, StatusRecord.SECOND_TYPE);
			if (ErrorDialogs.hasMessage(status)) {
				ErrorDialogs.alertMessage(dialog, status);
			}
			if (status.level == 0) {
				dialog.statusLabel.setIcon(new ImageIcon(dialog.getClass().getResource("/ds/pictures/sem_green.gif")));
				dialog.statusLabel.setText(Messages.getString("critical.status.status.normal"));
				dialog.statusLabel.setForeground(UIManager.getDefaults().getColor("Label.foreground"));
				dialog.statusLabel.setFont(UIManager.getDefaults().getFont("Label.font"));
			} else {
				dialog.statusLabel.setIcon(new ImageIcon(dialog.getClass().getResource("/ds/pictures/sem_red.gif")));
				dialog.statusLabel.setText(Messages.getString("critical.status.status.critical"));
				dialog.statusLabel.setForeground(Color.red);

				Font font = dialog.statusLabel.getFont();
				Font boldFont = font.deriveFont(Font.BOLD);
				dialog.statusLabel.setFont(boldFont);
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		} finally {
			dialog.getGlassPane().setVisible(false);
		}
	}

	/**
	 * Marks the configuration as changed so OK and Apply will send it.
	 */
	static void access$700(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.applyButton.setEnabled(true);
	}

	static void access$800(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.applyButton.setEnabled(true);
	}

	/**
	 * Reapplies the enable rules after the checkbox changes.
	 */
	static void access$900(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.updateEnabledState();
	}

	/**
	 * Adds a monitored event entered in SelectMonitoredEventsDialog; the new row keeps id 0, so
	 * `save` sends it as an addition.
	 */
	static void access$1000(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.getGlassPane().setVisible(true);
		SelectMonitoredEventsDialog editor = new SelectMonitoredEventsDialog(dialog, true);
		editor.setLocationRelativeTo(dialog);
		dialog.registerChild(editor);
		editor.setVisible(true);
		dialog.unregisterChild(editor);
		// A cursor type of 1 is the only result that adds a row; any other result leaves the model
		// untouched.
		if (editor.getCursorType() == 1) {
			LongQuadRecord entry = new LongQuadRecord();
			editor.fillEventFilter(entry);
			// Duplicates are refused with an error message and nothing is added.
			if (dialog.processModel.isUnique(entry)) {
				dialog.processModel.addRow(entry);
				// Re-sorting only when a sort column is set keeps the visible order consistent
				// with the current sort.
				if (dialog.processSorter.getSortColumn() >= 0) {
					dialog.processSorter.sort(dialog.processSorter.getSortColumn(), dialog.processSorter.ascending, true);
				}
				// The new row is found by identity and converted to a view index, so the selection
				// lands on it wherever the sort placed it.
				for (int i = 0; i < dialog.processModel.getRowCount(); i++) {
					if (dialog.processModel.getRow(i) == entry) {
						int viewRow = dialog.processSorter.viewIndex(i);
						dialog.errorsTable.changeSelection(viewRow, 0, false, false);
						break;
					}
				}
				dialog.applyButton.setEnabled(true);
			} else {
				ErrorDialogs.showError(dialog, Messages.getString("critical.status.duplicated.error"));
			}
		}
		dialog.getGlassPane().setVisible(false);
	}

	/**
	 * Adds a monitored event chosen from the error browser; the browser's OK button starts
	 * disabled and Close acts as Cancel.
	 */
	static void access$1100(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.getGlassPane().setVisible(true);
		ErrorBrowserDialog browser = new ErrorBrowserDialog(dialog, true, dialog.api, false);
		browser.okButton.setVisible(true);
		browser.okButton.setEnabled(false);
		browser.closeButton.setText(Messages.getString("button.cancel"));
		browser.pack();
		browser.setLocationRelativeTo(dialog);
		dialog.registerChild(browser);
		browser.show();
		dialog.unregisterChild(browser);
		if (browser.getResult() == 1) {
			ErrorCodeInfo info;
			if ((info = browser.selectedError) != null) {
				// Browser fields are copied into the row (kind to `fourth`, text to `label`, code
				// to `second`, level to `third`); `first` stays 0, marking it as new.
				LongQuadRecord entry = new LongQuadRecord();
				entry.fourth = info.kind;
				entry.label = info.text;
				entry.second = info.code;
				entry.third = info.level;
				if (dialog.processModel.isUnique(entry)) {
					dialog.processModel.addRow(entry);
					if (dialog.processSorter.getSortColumn() >= 0) {
						dialog.processSorter.sort(dialog.processSorter.getSortColumn(), dialog.processSorter.ascending, true);
					}
					for (int i = 0; i < dialog.processModel.getRowCount(); i++) {
						if (dialog.processModel.getRow(i) == entry) {
							int viewRow = dialog.processSorter.viewIndex(i);
							dialog.errorsTable.changeSelection(viewRow, 0, false, false);
							break;
						}
					}
					dialog.applyButton.setEnabled(true);
				} else {
					ErrorDialogs.showError(dialog, Messages.getString("critical.status.duplicated.error"));
				}
			}
		}
		dialog.getGlassPane().setVisible(false);
	}

	/**
	 * Edits the selected monitored event in place; without a selection it does nothing.
	 */
	static void access$1200(CriticalStatusDialog dialog, ActionEvent event) {
		int selectedRow;
		if ((selectedRow = dialog.errorsTable.getSelectedRow()) >= 0) {
			dialog.getGlassPane().setVisible(true);
			int modelRow = dialog.processSorter.modelIndex(selectedRow);
			LongQuadRecord entry = dialog.processModel.getRow(modelRow);
			SelectMonitoredEventsDialog editor = new SelectMonitoredEventsDialog(dialog, true);
			long code = entry.second;
			String codeText;
			// codes above 28 bits are shown in hex
			if ((code & ~0xfffffffL) != 0L) {
				// Example: code 268435456 (0x10000000) has a bit above the low 28 and is shown as
				// "0x10000000", while 5000 is shown as "5000"; the cast keeps only the low 32
				// bits.
				codeText = new StringBuilder("0x").append(Integer.toHexString((int) code).toUpperCase()).toString();
			} else {
				codeText = String.valueOf(code);
			}
			editor.eventNoField.setText(codeText);
			// If no combo item matches the stored value, the combo keeps its own default
			// selection.
			for (int i = 0; i < editor.categoryCombo.getItemCount(); i++) {
				ComboItem itemAt = (ComboItem) editor.categoryCombo.getItemAt(i);
				if (itemAt.value == entry.fourth) {
					editor.categoryCombo.setSelectedIndex(i);
					break;
				}
			}
			for (int i = 0; i < editor.typeCombo.getItemCount(); i++) {
				ComboItem itemAt = (ComboItem) editor.typeCombo.getItemAt(i);
				if (itemAt.value == entry.third) {
					editor.typeCombo.setSelectedIndex(i);
					break;
				}
			}
			editor.descriptionArea.setText(entry.label);
			// The event number and category are locked, so only the type and description can
			// change here.
			editor.eventNoField.setEnabled(false);
			editor.categoryCombo.setEnabled(false);
			editor.addButton.setText(Messages.getString("button.modify"));
			editor.addButton.setIcon(IconCatalog.buttonModify);
			editor.pack();
			editor.setLocationRelativeTo(dialog);
			dialog.registerChild(editor);
			editor.setVisible(true);
			dialog.unregisterChild(editor);
			if (editor.getCursorType() == 1) {
				// The editor writes into the same object held by processModel, so the table is
				// told that its data changed instead of replacing the row.
				editor.fillEventFilter(entry);
				dialog.processModel.fireTableDataChanged();
				if (dialog.processSorter.getSortColumn() >= 0) {
					dialog.processSorter.sort(dialog.processSorter.getSortColumn(), dialog.processSorter.ascending, true);
				}
				for (int i = 0; i < dialog.processModel.getRowCount(); i++) {
					if (dialog.processModel.getRow(i) == entry) {
						int viewRow = dialog.processSorter.viewIndex(i);
						dialog.errorsTable.changeSelection(viewRow, 0, false, false);
						break;
					}
				}
				// mark a stored entry as modified
				if (entry.first > 0L) {
					entry.first = -entry.first;
				}
				dialog.applyButton.setEnabled(true);
			}
			dialog.getGlassPane().setVisible(false);
		}
	}

	/**
	 * Drops the selected monitored event; stored rows are queued for deletion on save, while new
	 * rows just disappear.
	 */
	static void access$1300(CriticalStatusDialog dialog, ActionEvent event) {
		int selectedRow;
		if ((selectedRow = dialog.errorsTable.getSelectedRow()) >= 0) {
			int modelRow = dialog.processSorter.modelIndex(selectedRow);
			LongQuadRecord entry = dialog.processModel.getRow(modelRow);
			dialog.processModel.removeRow(modelRow);
			if (dialog.processSorter.getSortColumn() >= 0) {
				dialog.processSorter.sort(dialog.processSorter.getSortColumn(), dialog.processSorter.ascending, true);
			}
			if (entry.first != 0L) {
				// `Math.abs` recovers the real id from a modified row, so for example -12 queues
				// 12.
				dialog.pendingRemovals.add((int) Math.abs(entry.first));
			}
			dialog.applyButton.setEnabled(true);
		}
	}

	/**
	 * Adds an admin process chosen in SelectAdminProcessDialog, which is given the allowed codes
	 * and the codes already listed.
	 */
	static void access$1400(CriticalStatusDialog dialog, ActionEvent event) {
		HashSet usedCodes = new HashSet();
		int rowCount = dialog.errorsModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			LongPairRecord2 entry;
			if ((entry = dialog.errorsModel.getItem(i)) != null) {
				// Collects the codes of current rows so the chooser can leave them out.
				usedCodes.add((int) entry.low);
			}
		}
		SelectAdminProcessDialog chooser = new SelectAdminProcessDialog(dialog, true, errorCodes, usedCodes);
		chooser.setLocationRelativeTo(dialog);
		dialog.registerChild(chooser);
		chooser.show();
		dialog.unregisterChild(chooser);
		if (chooser.getCursorType() == 1) {
			ComboItem selected;
			if ((selected = chooser.selectedProcess) != null) {
				LongPairRecord2 entry = new LongPairRecord2();
				entry.low = selected.value;
				// New rows are created with `high` set to 1.
				entry.high = 1L;
				dialog.errorsModel.addRow(entry, selected.toString());
				if (dialog.errorsSorter.getSortColumn() >= 0) {
					dialog.errorsSorter.sort(dialog.errorsSorter.getSortColumn(), dialog.errorsSorter.ascending, true);
				}
				for (int i = 0; i < dialog.errorsModel.getRowCount(); i++) {
					// The new row is located by code rather than identity, which picks the first
					// row carrying that code.
					if (dialog.errorsModel.getItem(i).low == entry.low) {
						int viewRow = dialog.errorsSorter.viewIndex(i);
						dialog.processTable.changeSelection(viewRow, 0, false, false);
						break;
					}
				}
				dialog.applyButton.setEnabled(true);
			}
		}
	}

	/**
	 * Removes the selected admin process; no deletion is queued because `save` sends the whole
	 * remaining list.
	 */
	static void access$1500(CriticalStatusDialog dialog, ActionEvent event) {
		int selectedRow;
		if ((selectedRow = dialog.processTable.getSelectedRow()) >= 0) {
			int modelRow = dialog.errorsSorter.modelIndex(selectedRow);
			dialog.errorsModel.removeRow(modelRow);
			if (dialog.errorsSorter.getSortColumn() >= 0) {
				dialog.errorsSorter.sort(dialog.errorsSorter.getSortColumn(), dialog.errorsSorter.ascending, true);
			}
			dialog.applyButton.setEnabled(true);
		}
	}

	/**
	 * OK closes the dialog only when `save` succeeds; on failure it stays open with the edits
	 * intact.
	 */
	static void access$1600(CriticalStatusDialog dialog, ActionEvent event) {
		if (dialog.save()) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}

	/**
	 * Cancel closes without sending anything, discarding all unsaved edits.
	 */
	static void access$1700(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Apply saves and keeps the dialog open; on success `save` disables this button again.
	 */
	static void access$1800(CriticalStatusDialog dialog, ActionEvent event) {
		dialog.save();
	}

}
