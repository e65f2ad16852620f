/*
 * Builds a modal Swing dialog for editing lock schedules, the day blocks (details) of each
 * schedule, the per-activity priorities of each block, and the clients assigned to each schedule.
 * All data is loaded and changed through MessageHandler.sendAndRemove requests. The four tables
 * cascade: reloadSchedules ends in initialize, which reloads details and clients; reloadDetails
 * ends in updateDetailState, which reloads priorities; each chain finishes by enabling buttons
 * from the current selections. Every table shows a TableSorter over its model, so each selected
 * row index is mapped with toModelIndex before the model is read. With a dialog owner it returns
 * the chosen schedule in selectedSchedule; with a frame owner it offers client assignment and a
 * reset to defaults.
 */
package ds.operator.dialogs.lockschedule;

import wire.api.NamedRecord;
import wire.api.CounterRecord2;
import wire.api.TimestampRecord;
import wire.api.NullRecordC;
import wire.api.TripleRecord;
import wire.api.QuadRecord;
import wire.api.PairRecord3;
import wire.api.LabelRecord6;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import cell.util.table.ColoredCellRenderer;
import ds.util.table.allsorter.TableSorter;
import util.DSUtils;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Dialog shown to the user to create and manage lock scheduling functionality
 */
public final class LockScheduleDialog extends BaseDialog {

	// currently available schedules
	LockScheduleTableModel scheduleModel = new LockScheduleTableModel();
	/**
	 * The table is given this sorter rather than the model, so a row index taken from
	 * scheduleTable is a view index and must pass through toModelIndex before
	 * scheduleModel.getRow; sorting by a column would otherwise read the wrong schedule.
	 */
	TableSorter scheduleSorter = new TableSorter(scheduleModel);
	
	// currently available schedule details (blocks in a day)
	LockScheduleDetailTableModel detailModel = new LockScheduleDetailTableModel();
	/**
	 * Detail rows are QuadRecord entries whose first field is the detail id; that id is sent to
	 * fetch priorities and is compared to re-select a detail after reloads.
	 */
	TableSorter detailSorter = new TableSorter(detailModel);
	
	// currently defined priorities for a selected schedule detail
	ActivityTableModel priorityModel = new ActivityTableModel();
	/**
	 * Rows are PairRecord3 values: low holds the activity type id matched against
	 * ActivityTableModel.activityTypes, and high holds the value set for that activity.
	 */
	TableSorter prioritySorter = new TableSorter(priorityModel);
	
	// currently assigned clients for a selected schedule (group)
	LockPriorityTableModel clientModel = new LockPriorityTableModel();
	/**
	 * Rows are TripleRecord values whose stamp field holds the schedule reference; both
	 * unassigning and the reset write 0 there to move a client back to the default schedule.
	 */
	TableSorter clientSorter = new TableSorter(clientModel);
	
	// messaging API
	MessageHandler api;

	// return value of the dialog after closing
	LabelRecord6 selectedSchedule = null;
	
	/**
	 * Code of the schedule to re-select after each reload. The dialog-owner constructor seeds it,
	 * and reloadSchedules refreshes it from the current selection or from a newly added row.
	 */
	private long selectedScheduleId = 0;
	/**
	 * Same role for the detail table. The value is kept across schedule changes, so when the id is
	 * not among the new schedule's details, reloadDetails falls back to the first row.
	 */
	private long selectedDetailId = 0;

	/** Creates new form LockScheduleDialog */
	public LockScheduleDialog() {
		// Only builds the components: api stays null and configureTables is not run, so no tables
		// are wired and no data is loaded.
		initComponents();
	}

	/**
	 * Creates new form LockScheduleDialog
	 * @param parent parent dialog
	 * @param api message handler instance 
	 * @param scheduleId schedule to select upon opening the dialog
	 */
	public LockScheduleDialog(Dialog parent, MessageHandler api, long scheduleId) {
		super(parent, true);
		initComponents();
		this.api = api;
		this.selectedSchedule = null;
		// Must be set before configureTables, whose final reloadSchedules uses it to pick the row
		// to select on opening; if no row has this code, the first view row is selected.
		this.selectedScheduleId = scheduleId;
		// api is assigned above because configureTables ends in reloadSchedules, which sends its
		// first request through it.
		configureTables();
		// show the select button, hide the assignment and reset-to-defaults panels
		this.selectButton.setVisible(true);
		this.clientButtonPanel.setVisible(false);
		this.resetPanel.setVisible(false);
	}
	
	/**
	 * Creates new form LockScheduleDialog
	 * @param parent parent frame
	 * @param api message handler instance 
	 */
	public LockScheduleDialog(Frame parent, MessageHandler api) {
		super(parent, true);
		initComponents();
		this.api = api;
		this.selectedSchedule = null;
		// selectedScheduleId keeps its initial 0 here, so the first load selects the row whose
		// code is 0 if there is one, otherwise the first view row.
		configureTables();
		// hide the select button
		this.selectButton.setVisible(false);
		this.clientButtonPanel.setVisible(true);
		this.resetPanel.setVisible(true);
	}

	//
	// Init
	//

	private void configureTables() {
		// schedule table
		HtmlExportUtils.addContextMenu(this, scheduleTable, "LockSchedule", Messages.getString("lock.schedule.panel.title"), "");
		// Each table is wired in turn: sorter, column widths, selection mode, a selection listener
		// built with this dialog, then equal button widths. The method ends in reloadSchedules, so
		// api must already be assigned when it runs.
		scheduleSorter.attachTo(scheduleTable);
		TableColumn column = scheduleTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(100);
		// Single selection keeps getSelectedRow pointing at the one schedule that drives the
		// details, clients and button states.
		scheduleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scheduleTable.getSelectionModel().addListSelectionListener(new IClosure(this));
		DSUtils.equalizeButtonWidths(new JButton[] { newScheduleButton, modifyScheduleButton, deleteScheduleButton, refreshScheduleButton });
		// schedule details table
		HtmlExportUtils.addContextMenu(this, detailTable, "ScheduleDetail", Messages.getString("lock.detail.panel.title"), "");
		detailSorter.attachTo(detailTable);
		column = detailTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(174);
		column = detailTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(60);
		column = detailTable.getColumnModel().getColumn(2);
		column.setPreferredWidth(60);
		detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		detailTable.getSelectionModel().addListSelectionListener(new IClosure12(this));
		DSUtils.equalizeButtonWidths(new JButton[] { newDetailButton, modifyDetailButton, deleteDetailButton, refreshDetailButton });
		// per-detail priority table
		HtmlExportUtils.addContextMenu(this, priorityTable, "LockPriority", Messages.getString("lock.priority.panel.title"), "");
		prioritySorter.attachTo(priorityTable);
		// JTable picks default renderers by column class, so only columns whose model reports
		// ColoredCellRenderer.class as their class use this renderer.
		priorityTable.setDefaultRenderer(ColoredCellRenderer.class, new ColoredCellRenderer());
		column = priorityTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(30);
		column = priorityTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(120);
		column = priorityTable.getColumnModel().getColumn(2);
		column.setPreferredWidth(60);
		priorityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		priorityTable.getSelectionModel().addListSelectionListener(new IClosure16(this));
		DSUtils.equalizeButtonWidths(new JButton[] { newPriorityButton, deletePriorityButton, refreshPriorityButton });
		// per-schedule assignments (client table)
		HtmlExportUtils.addContextMenu(this, clientTable, "LockClient", Messages.getString("common.dsclient"), "");
		clientSorter.attachTo(clientTable);
		column = clientTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(320);
		column = clientTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(150);
		column = clientTable.getColumnModel().getColumn(2);
		column.setPreferredWidth(190);
		// Multiple selection is what lets unassignButtonActionPerformed collect several clients
		// through getSelectedRows in one request.
		clientTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		clientTable.getSelectionModel().addListSelectionListener(new IClosure17(this));
		DSUtils.equalizeButtonWidths(new JButton[] { assignButton, unassignButton });
		// dialog buttons
		DSUtils.equalizeButtonWidths(new JButton[] { selectButton, closeButton });
		// load schedules
		reloadSchedules();
	}

	//
	// Interface
	//

	public final void initialize() {
		// Runs after every schedule reload. Modify is enabled only for a schedule with a positive
		// code, so the code 0 row cannot be edited from here; the method then cascades into
		// reloadDetails and reloadClients for the new selection.
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			index = scheduleSorter.toModelIndex(index);
			modifyScheduleButton.setEnabled(scheduleModel.getRow(index).code > 0);
		} else {
			modifyScheduleButton.setEnabled(false);
		}
		// index has become a model index by now, but it is still non-negative exactly when a row
		// is selected, so the test still reflects the selection.
		selectButton.setEnabled(index >= 0);
		// Both reloads read the schedule selection restored by reloadSchedules, so they must run
		// after it; reloadClients last also makes updateClientState see the fresh client count.
		reloadDetails();
		reloadClients();
	}

	public final void updateDetailState() {
		// Two selections control the detail buttons: adding or refreshing needs a schedule, while
		// modifying or deleting needs a detail row. The trailing reloadPriorities loads the
		// selected detail's priorities and ends in updatePriorityState.
		int index = scheduleTable.getSelectedRow();
		newDetailButton.setEnabled(index >= 0);
		refreshDetailButton.setEnabled(index >= 0);
		index = detailTable.getSelectedRow();
		modifyDetailButton.setEnabled(index >= 0);
		deleteDetailButton.setEnabled(index >= 0);
		reloadPriorities();
	}

	public final void updatePriorityState() {
		// the "new" button is disabled if all priorities are defined
		newPriorityButton.setEnabled(ActivityTableModel.activityTypes.length != priorityModel.getRowCount());
		// Refresh needs a detail selection; modify and delete need a priority row.
		int index = detailTable.getSelectedRow();
		refreshPriorityButton.setEnabled(index >= 0);
		index = priorityTable.getSelectedRow();
		deletePriorityButton.setEnabled(index >= 0);
		modifyPriorityButton.setEnabled(index >= 0);
	}
	
	public final void updateClientState() {
		// Reads clientModel, so the result only matches the current schedule after reloadClients
		// has loaded its clients; for this reason reloadClients calls it last.
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			index = scheduleSorter.toModelIndex(index);
			// do not allow deleting the "root" schedule
			deleteScheduleButton.setEnabled(scheduleModel.getRow(index).code > 0 && clientModel.getRowCount() == 0);
			// do not allow unassigning clients from the "root" schedule
			unassignButton.setEnabled(scheduleModel.getRow(index).code > 0 && clientTable.getSelectedRowCount() > 0);
		} else {
			deleteScheduleButton.setEnabled(false);
			unassignButton.setEnabled(false);
		}
		// Assigning is allowed for any selected schedule, including code 0.
		assignButton.setEnabled(index >= 0);
	}

	//
	// Data access
	//

	final void reloadSchedules() {
		// The selected code is captured before the request because the rows are replaced below,
		// after which the old row index no longer refers to the same schedule.
		try {
			//
			// Remember selected ID
			//
			int selectedIndex = scheduleTable.getSelectedRow();
			if (selectedIndex >= 0) {
				selectedIndex = scheduleSorter.toModelIndex(selectedIndex);
				selectedScheduleId = scheduleModel.getRow(selectedIndex).code;
			}
			// set waiting state
			this.getGlassPane().setVisible(true);
			// NullRecordC with KIND_D fetches every schedule; the LabelRecord6 results are read
			// from scheduleRequest.responses once sendAndRemove returns.
			NullRecordC scheduleRequest = new NullRecordC();
			api.sendAndRemove(scheduleRequest, NullRecordC.KIND_D);
			// The return value is ignored: an error is shown, but the code goes on with whatever
			// responses are present.
			ErrorDialogs.reportError(this, scheduleRequest);
			//
			// After an entry was added - select the new one
			//
			if (scheduleModel.getRowCount() > 0 && scheduleModel.getRowCount() < scheduleRequest.responses.size()) {
				long highestId = 0;
				for (int i = 0; i < scheduleModel.getRowCount(); i++) {
					if (highestId < scheduleModel.getRow(i).code) {
						highestId = scheduleModel.getRow(i).code;
					}
				}
				for (int i = 0; i < scheduleRequest.responses.size(); i++) {
					LabelRecord6 record = (LabelRecord6) scheduleRequest.responses.get(i);
					if (highestId < record.code) {
						// remember this for refresh
						highestId = record.code;
						selectedScheduleId = highestId;
					}
				}
			}
			// Rows are replaced only after the new-row scan, which needs the old rows for
			// comparison.
			scheduleModel.setRows(scheduleRequest.responses);
			//
			// Re-Select previous schedule
			//
			if (scheduleModel.getRowCount() > 0) {
				selectedIndex = 0;
				for (int i = 0; i < scheduleModel.getRowCount(); i++) {
					if (scheduleModel.getRow(i).code == selectedScheduleId) {
						selectedIndex = scheduleSorter.toViewIndex(i);
						break;
					}
				}
				// In single-selection mode, adding an interval replaces the selection, so exactly
				// this row ends up selected.
				scheduleTable.addRowSelectionInterval(selectedIndex, selectedIndex);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
		// Placed outside the try so buttons and dependent tables refresh even when loading threw.
		initialize();
	}

	final void reloadDetails() {
		try {
			// Remember selected ID
			int selectedIndex = detailTable.getSelectedRow();
			if (selectedIndex >= 0) {
				selectedIndex = detailSorter.toModelIndex(selectedIndex);
				// The detail id, not the row index, is kept so the same detail can be found again
				// after rows are replaced or re-sorted.
				selectedDetailId = detailModel.getEntryAt(selectedIndex).first;
			}
			// set waiting state
			this.getGlassPane().setVisible(true);
			// Details belong to the selected schedule; its code is sent in the count field of the
			// request.
			selectedIndex = scheduleTable.getSelectedRow();
			if (selectedIndex >= 0) {
				selectedIndex = scheduleSorter.toModelIndex(selectedIndex);
				// update the panel title
				TitledBorder border = (TitledBorder) detailPanel.getBorder();
				border.setTitle(Messages.getFormatted("lock.detail.panel.title", scheduleModel.getRow(selectedIndex).label));
				// send request
				CounterRecord2 detailRequest = new CounterRecord2();
				detailRequest.count = scheduleModel.getRow(selectedIndex).code;
				api.sendAndRemove(detailRequest, CounterRecord2.KIND_D);
				ErrorDialogs.reportError(this, detailRequest);
				//
				// After an entry was added - select the new one
				//
				if (detailModel.getRowCount() > 0 && detailModel.getRowCount() < detailRequest.responses.size()) {
					long highestId = 0;
					for (int i = 0; i < detailModel.getRowCount(); i++) {
						if (highestId < detailModel.getEntryAt(i).first) {
							highestId = detailModel.getEntryAt(i).first;
						}
					}
					for (int i = 0; i < detailRequest.responses.size(); i++) {
						QuadRecord r = (QuadRecord) detailRequest.responses.get(i);
						if (highestId < r.first) {
							// remember this for refresh
							highestId = r.first;
							selectedDetailId = highestId;
						}
					}
				}
				detailModel.setEntries(detailRequest.responses);
			} else {
				// With no schedule selected, the detail table is emptied; the later
				// updateDetailState then loads an empty priority list as well.
				detailModel.setEntries(new ArrayList<QuadRecord>(0));
			}
			//
			// Re-Select previous detail
			//
			if (detailModel.getRowCount() > 0) {
				// Falls back to view row 0 when the remembered detail id is not among the fetched
				// entries.
				selectedIndex = 0;
				for (int i = 0; i < detailModel.getRowCount(); i++) {
					if (detailModel.getEntryAt(i).first == selectedDetailId) {
						selectedIndex = detailSorter.toViewIndex(i);
						break;
					}
				}
				detailTable.addRowSelectionInterval(selectedIndex, selectedIndex);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
		// Outside the try so detail buttons and the priority table follow the new detail selection
		// even after a failure.
		updateDetailState();
	}

	
	final void reloadClients() {
		try {
			// Unlike the other reloads, this one remembers and restores no client selection.
			this.getGlassPane().setVisible(true);
			int selectedIndex = scheduleTable.getSelectedRow();
			if (selectedIndex >= 0) {
				selectedIndex = scheduleSorter.toModelIndex(selectedIndex);
				// update the panel title
				TitledBorder border = (TitledBorder) clientPanel.getBorder();
				border.setTitle(Messages.getFormatted("lock.schedule.client.panel.title", scheduleModel.getRow(selectedIndex).label));
				// send request
				NamedRecord clientRequest = new NamedRecord();
				// NamedRecord carries the schedule filter in createdAt and uses KIND_B as its
				// fetch, while for the other record types in this dialog KIND_B deletes; the reset
				// routine passes -1 here to get all clients.
				clientRequest.createdAt = scheduleModel.getRow(selectedIndex).code;
				api.sendAndRemove(clientRequest, NamedRecord.KIND_B);
				ErrorDialogs.reportError(this, clientRequest);
				clientModel.setRows(clientRequest.responses);
			} else {
				clientModel.setRows(new ArrayList<TripleRecord>(0));
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state 
			this.getGlassPane().setVisible(false);
		}
		// Outside the try so the delete and unassign buttons always reflect the list just loaded.
		updateClientState();
	}
	
	final void reloadPriorities() {
		try {
			// Remember selected ID
			long selectedId = 0;
			int selectedIndex = priorityTable.getSelectedRow();
			if (selectedIndex >= 0) {
				selectedIndex = prioritySorter.toModelIndex(selectedIndex);
				selectedId = priorityModel.getRow(selectedIndex).low;
			}
			// set waiting state
			this.getGlassPane().setVisible(true);
			// Refresh priority list
			selectedIndex = detailTable.getSelectedRow();
			if (selectedIndex >= 0) {
				selectedIndex = detailSorter.toModelIndex(selectedIndex);
				TimestampRecord priorityRequest = new TimestampRecord();
				// The selected detail's id is sent in the timestamp field; TimestampRecord with
				// KIND_D returns that detail's PairRecord3 priorities.
				priorityRequest.timestamp = detailModel.getEntryAt(selectedIndex).first;
				api.sendAndRemove(priorityRequest, TimestampRecord.KIND_D);
				ErrorDialogs.reportError(this, priorityRequest);
				priorityModel.setRows(priorityRequest.responses);
			} else {
				priorityModel.setRows(new ArrayList<PairRecord3>(0));
			}
			//
			// Re-Select previous priority
			//
			if (priorityModel.getRowCount() > 0) {
				selectedIndex = 0;
				for (int i = 0; i < priorityModel.getRowCount(); i++) {
					if (priorityModel.getRow(i).low == selectedId) {
						selectedIndex = prioritySorter.toViewIndex(i);
						break;
					}
				}
				priorityTable.addRowSelectionInterval(selectedIndex, selectedIndex);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
		// Outside the try so the priority buttons match the rows just loaded.
		updatePriorityState();
	}

	/**
	 * Supplies a help topic constant to BaseDialog; the visible window title is set separately by
	 * setTitle in initComponents.
	 */
	@Override
	public final String getDefaultTitle() {
		return HelpTopics.lockPrioritySchedule;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {
        // Schedules go on the left; details and priorities sit side by side on the right above the
        // client list; a warning label, separator and the Select and Close buttons run along the
        // bottom. Only layout and listeners are set here, and data arrives later through
        // configureTables.
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        schedulePanel = new javax.swing.JPanel();
        scheduleScroll = new javax.swing.JScrollPane();
        scheduleTable = new javax.swing.JTable();
        scheduleButtonPanel = new javax.swing.JPanel();
        newScheduleButton = new IconButton();
        modifyScheduleButton = new IconButton();
        deleteScheduleButton = new IconButton();
        refreshScheduleButton = new IconButton();
        scheduleSpacer = new javax.swing.JPanel();
        resetPanel = new javax.swing.JPanel();
        resetDefaultButton = new IconButton();
        listsPanel = new javax.swing.JPanel();
        detailPanel = new javax.swing.JPanel();
        detailScroll = new javax.swing.JScrollPane();
        detailTable = new javax.swing.JTable();
        detailButtonPanel = new javax.swing.JPanel();
        newDetailButton = new IconButton();
        modifyDetailButton = new IconButton();
        deleteDetailButton = new IconButton();
        refreshDetailButton = new IconButton();
        detailSpacer = new javax.swing.JPanel();
        priorityPanel = new javax.swing.JPanel();
        priorityScroll = new javax.swing.JScrollPane();
        priorityTable = new javax.swing.JTable();
        priorityButtonPanel = new javax.swing.JPanel();
        newPriorityButton = new IconButton();
        modifyPriorityButton = new IconButton();
        deletePriorityButton = new IconButton();
        refreshPriorityButton = new IconButton();
        prioritySpacer = new javax.swing.JPanel();
        clientPanel = new javax.swing.JPanel();
        clientScroll = new javax.swing.JScrollPane();
        clientTable = new javax.swing.JTable();
        clientButtonPanel = new javax.swing.JPanel();
        assignButton = new IconButton();
        unassignButton = new IconButton();
        assignSpacer = new javax.swing.JPanel();
        warningPanel = new javax.swing.JPanel();
        warningLabel = new javax.swing.JLabel();
        separator = new javax.swing.JSeparator();
        dialogButtonPanel = new javax.swing.JPanel();
        selectButton = new IconButton();
        closeButton = new IconButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("lock.schedule.title"));
        // The user cannot shrink the dialog below 800 by 600; pack at the end sizes it from the
        // preferred sizes.
        setMinimumSize(new java.awt.Dimension(800, 600));
        // Modal, as also requested by the constructors' super(parent, true), so showing the dialog
        // blocks the caller until it is hidden; the caller can then read selectedSchedule.
        setModal(true);
        setName("LockSchedule"); // NOI18N
        addWindowListener(new IClosure18(this));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        mainPanel.setLayout(new java.awt.GridBagLayout());

        // Panel border titles come from this bundle; reloadDetails and reloadClients later
        // overwrite two of them with formatted text that includes the schedule label.
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("ds/errmsg/OperatorMsg"); // NOI18N
        schedulePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("lock.schedule.panel.title"))); // NOI18N
        schedulePanel.setLayout(new java.awt.GridBagLayout());

        scheduleScroll.setPreferredSize(new java.awt.Dimension(106, 200));

        scheduleTable.setModel(scheduleSorter);
        // AUTO_RESIZE_OFF keeps the preferred widths set in configureTables; the scroll pane
        // scrolls horizontally instead of squeezing columns.
        scheduleTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        scheduleTable.setEditingColumn(0);
        scheduleTable.setRowHeight(22);
        scheduleScroll.setViewportView(scheduleTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        schedulePanel.add(scheduleScroll, gridBagConstraints);

        scheduleButtonPanel.setLayout(new java.awt.GridBagLayout());

        newScheduleButton.setIcon(IconCatalog.buttonAdd);
        newScheduleButton.setText(Messages.getString("button.schedule.new"));
        newScheduleButton.addActionListener(new IClosure19(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        scheduleButtonPanel.add(newScheduleButton, gridBagConstraints);

        modifyScheduleButton.setIcon(IconCatalog.buttonModify);
        modifyScheduleButton.setText(Messages.getString("buton.schedule.modify"));
        modifyScheduleButton.addActionListener(new IClosure20(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        scheduleButtonPanel.add(modifyScheduleButton, gridBagConstraints);

        deleteScheduleButton.setIcon(IconCatalog.buttonRemove);
        deleteScheduleButton.setText(Messages.getString("button.schedule.delete"));
        deleteScheduleButton.addActionListener(new IClosure21(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        scheduleButtonPanel.add(deleteScheduleButton, gridBagConstraints);

        refreshScheduleButton.setIcon(IconCatalog.buttonRefresh);
        refreshScheduleButton.setText(Messages.getString("button.schedule.refresh"));
        refreshScheduleButton.addActionListener(new IClosure22(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        scheduleButtonPanel.add(refreshScheduleButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        scheduleButtonPanel.add(scheduleSpacer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        schedulePanel.add(scheduleButtonPanel, gridBagConstraints);

        resetPanel.setLayout(new java.awt.GridBagLayout());

        resetDefaultButton.setIcon(IconCatalog.buttonRemove);
        resetDefaultButton.setText(Messages.getString("button.schedule.reset.default"));
        resetDefaultButton.addActionListener(new IClosure2(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
        resetPanel.add(resetDefaultButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        // resetPanel spans both columns under the schedule list; only the frame-owner constructor
        // leaves it visible.
        schedulePanel.add(resetPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(schedulePanel, gridBagConstraints);

        listsPanel.setLayout(new java.awt.GridBagLayout());

        detailPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("lock.detail.panel.title"))); // NOI18N
        detailPanel.setLayout(new java.awt.GridBagLayout());

        detailScroll.setPreferredSize(new java.awt.Dimension(300, 200));

        detailTable.setModel(detailSorter);
        detailTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        detailTable.setEditingColumn(0);
        detailTable.setRowHeight(22);
        detailScroll.setViewportView(detailTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        detailPanel.add(detailScroll, gridBagConstraints);

        detailButtonPanel.setLayout(new java.awt.GridBagLayout());

        newDetailButton.setIcon(IconCatalog.buttonAdd);
        newDetailButton.setText(Messages.getString("button.detail.new"));
        newDetailButton.addActionListener(new IClosure3(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(newDetailButton, gridBagConstraints);

        modifyDetailButton.setIcon(IconCatalog.buttonModify);
        modifyDetailButton.setText(Messages.getString("buton.detail.modify"));
        modifyDetailButton.addActionListener(new IClosure4(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(modifyDetailButton, gridBagConstraints);

        deleteDetailButton.setIcon(IconCatalog.buttonRemove);
        deleteDetailButton.setText(Messages.getString("button.detail.delete"));
        deleteDetailButton.addActionListener(new IClosure5(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(deleteDetailButton, gridBagConstraints);

        refreshDetailButton.setIcon(IconCatalog.buttonRefresh);
        refreshDetailButton.setText(Messages.getString("button.detail.refresh"));
        refreshDetailButton.addActionListener(new IClosure6(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        detailButtonPanel.add(refreshDetailButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        detailButtonPanel.add(detailSpacer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        detailPanel.add(detailButtonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        listsPanel.add(detailPanel, gridBagConstraints);

        priorityPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("lock.priority.panel.title"))); // NOI18N
        priorityPanel.setLayout(new java.awt.GridBagLayout());

        priorityScroll.setPreferredSize(new java.awt.Dimension(231, 200));

        priorityTable.setModel(prioritySorter);
        priorityTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        priorityTable.setEditingColumn(0);
        priorityTable.setRowHeight(22);
        priorityScroll.setViewportView(priorityTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        priorityPanel.add(priorityScroll, gridBagConstraints);

        priorityButtonPanel.setLayout(new java.awt.GridBagLayout());

        newPriorityButton.setIcon(IconCatalog.buttonAdd);
        newPriorityButton.setText(Messages.getString("button.priority.new"));
        newPriorityButton.addActionListener(new IClosure7(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        priorityButtonPanel.add(newPriorityButton, gridBagConstraints);

        modifyPriorityButton.setIcon(IconCatalog.buttonModify);
        modifyPriorityButton.setText(Messages.getString("buton.priority.modify"));
        modifyPriorityButton.addActionListener(new IClosure8(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        priorityButtonPanel.add(modifyPriorityButton, gridBagConstraints);

        deletePriorityButton.setIcon(IconCatalog.buttonRemove);
        deletePriorityButton.setText(Messages.getString("button.priority.delete"));
        deletePriorityButton.addActionListener(new IClosure9(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        priorityButtonPanel.add(deletePriorityButton, gridBagConstraints);

        refreshPriorityButton.setIcon(IconCatalog.buttonRefresh);
        refreshPriorityButton.setText(Messages.getString("button.priority.refresh"));
        refreshPriorityButton.addActionListener(new IClosure10(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        priorityButtonPanel.add(refreshPriorityButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        priorityButtonPanel.add(prioritySpacer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        priorityPanel.add(priorityButtonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        listsPanel.add(priorityPanel, gridBagConstraints);

        clientPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("lock.schedule.client.panel.title"))); // NOI18N
        clientPanel.setLayout(new java.awt.GridBagLayout());

        clientScroll.setPreferredSize(new java.awt.Dimension(216, 200));

        clientTable.setModel(clientSorter);
        clientTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        clientTable.setEditingColumn(0);
        clientTable.setRowHeight(22);
        clientScroll.setViewportView(clientTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        clientPanel.add(clientScroll, gridBagConstraints);

        clientButtonPanel.setLayout(new java.awt.GridBagLayout());

        assignButton.setIcon(IconCatalog.buttonAdd);
        assignButton.setText(Messages.getString("button.client.lock.assign"));
        assignButton.addActionListener(new IClosure11(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
        clientButtonPanel.add(assignButton, gridBagConstraints);

        unassignButton.setIcon(IconCatalog.buttonRemove);
        unassignButton.setText(Messages.getString("button.client.lock.unassign"));
        unassignButton.addActionListener(new IClosure13(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
        clientButtonPanel.add(unassignButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        clientButtonPanel.add(assignSpacer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        clientPanel.add(clientButtonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        // The client panel spans both columns of listsPanel, under the detail and priority panels.
        listsPanel.add(clientPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(listsPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints);

        warningPanel.setLayout(new java.awt.GridBagLayout());

        warningLabel.setForeground(java.awt.Color.blue);
        warningLabel.setText(bundle1.getString("lock.schedule.label.warning")); // NOI18N
        warningPanel.add(warningLabel, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(warningPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(separator, gridBagConstraints);

        dialogButtonPanel.setLayout(new java.awt.GridBagLayout());

        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setText(Messages.getString("button.select"));
        selectButton.addActionListener(new IClosure14(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        dialogButtonPanel.add(selectButton, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancel);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new IClosure15(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Close takes the spare width and sits at the right, while Select stays at the left; only
        // the dialog-owner constructor makes Select visible.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        dialogButtonPanel.add(closeButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(dialogButtonPanel, gridBagConstraints);

        pack();
    }

	private void modifyPriorityButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Needs both a detail and a priority selection. The edit dialog gets the detail id, the
		// activity id from low, the current value from high, and the activity name looked up from
		// that id.
		int index = detailTable.getSelectedRow();
		if (index >= 0) {
			index = detailSorter.toModelIndex(index);
			// get the associated priority record
			int index2 = priorityTable.getSelectedRow();
			if (index2 >= 0) {
				index2 = prioritySorter.toModelIndex(index2);
				PairRecord3 priorityRec = priorityModel.getRow(index2);
				String oldName = ActivityTableModel.getActivityName(priorityRec.low);
				EditLockPriorityDialog dialog = new EditLockPriorityDialog(this, api, detailModel.getEntryAt(index).first, priorityRec.low, priorityRec.high, oldName);
				dialog.setLocationRelativeTo(this);
				// The child dialog is registered with closeHandlers only for the span of show and
				// is unregistered as soon as show returns.
				closeHandlers.register(dialog);
				dialog.show();
				closeHandlers.unregister(dialog);
				// Reloads once show returns so an edited value appears, whether or not anything
				// changed.
				reloadPriorities();
			}
		}
	}

	private void deletePriorityButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			int index = detailTable.getSelectedRow();
			if (index < 0) {
				return;
			}
			index = detailSorter.toModelIndex(index);
			// The detail id is read first because index is reused below for the priority row.
			long triId = detailModel.getEntryAt(index).first;
			// get the associated priority record
			index = priorityTable.getSelectedRow();
			if (index < 0) {
				return;
			}
			index = prioritySorter.toModelIndex(index);
			PairRecord3 priorityRec = priorityModel.getRow(index);
			if (priorityRec == null) {
				return;
			}
			// confirm returns 0 for the affirmative answer; any other value cancels the deletion.
			if (ErrorDialogs.confirm(this, Messages.getString("lock.priority.delete.question")) != 0) {
				return;
			}
			// show waiting state
			this.getGlassPane().setVisible(true);
			// send a request
			TimestampRecord priorityRequest = new TimestampRecord();
			priorityRequest.timestamp = triId;
			// The whole PairRecord3 goes into requests, with the detail id in timestamp;
			// TimestampRecord with KIND_B removes it.
			priorityRequest.requests.add(priorityRec);
			api.sendAndRemove(priorityRequest, TimestampRecord.KIND_B);
			// On a reported error the list is not reloaded; the finally block still clears the
			// glass pane.
			if (ErrorDialogs.reportError(this, priorityRequest) != 0) {
				return;
			}
			reloadPriorities();
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
	}

	private void refreshPriorityButtonActionPerformed(java.awt.event.ActionEvent evt) {
		reloadPriorities();
	}

	private void newPriorityButtonActionPerformed(java.awt.event.ActionEvent evt) {
		int index = detailTable.getSelectedRow();
		if (index >= 0) {
			index = detailSorter.toModelIndex(index);
			// The dialog is created first, and its type combo is filled afterwards but before
			// show.
			LockPriorityDialog dialog = new LockPriorityDialog(this, api, detailModel.getEntryAt(index).first);
			// filter to contain only those activities not having a priority
			// yet (cannot be added twice)
			for (int i = 0; i < ActivityTableModel.activityTypes.length; i++) {
				boolean exists = false;
				for (int j = 0; j < priorityModel.getRowCount(); j++) {
					if (ActivityTableModel.activityTypes[i].id == priorityModel.getRow(j).low) {
						exists = true;
						break;
					}
				}
				// add missing activity
				if (!exists) {
					ComboItem newItem = new ComboItem(ActivityTableModel.activityTypes[i].name, ActivityTableModel.activityTypes[i].id);
					dialog.typeCombo.addItem(newItem);
				}
			}
			dialog.setLocationRelativeTo(this);
			closeHandlers.register(dialog);
			dialog.show();
			closeHandlers.unregister(dialog);
			// Reloads once show returns so an added priority appears and the new-button state is
			// recomputed.
			reloadPriorities();
		}
	}

	private void refreshDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
		reloadDetails();
	}

	private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			int index = detailTable.getSelectedRow();
			if (index < 0) {
				return;
			}
			index = detailSorter.toModelIndex(index);
			// The detail id must be read from the model row, not the view row, because the table
			// may be sorted.
			QuadRecord detailRec = detailModel.getEntryAt(index);
			if (detailRec == null) {
				return;
			}
			// Only a 0 answer from confirm goes on to the delete request.
			if (ErrorDialogs.confirm(this, Messages.getString("lock.detail.delete.question")) != 0) {
				return;
			}
			// show waiting state
			this.getGlassPane().setVisible(true);
			// send a request
			CounterRecord2 detailRequest = new CounterRecord2();
			// The fetched QuadRecord itself is sent in requests; CounterRecord2 with KIND_B
			// deletes it, the same kind the reset routine uses to remove details.
			detailRequest.requests.add(detailRec);
			api.sendAndRemove(detailRequest, CounterRecord2.KIND_B);
			if (ErrorDialogs.reportError(this, detailRequest) != 0) {
				return;
			}
			// Reloads only on success; the remembered detail id no longer matches, so the first
			// remaining detail is selected.
			reloadDetails();
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
	}

	private void modifyDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Editing needs both the schedule code and the existing QuadRecord, while
		// newDetailButtonActionPerformed passes only the schedule code.
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			index = scheduleSorter.toModelIndex(index);
			// get the associated schedule record
			long schId = scheduleModel.getRow(index).code;
			// get the associated details record
			index = detailTable.getSelectedRow();
			if (index >= 0) {
				index = detailSorter.toModelIndex(index);
				LockDetailDialog dialog = new LockDetailDialog(this, api, schId, detailModel.getEntryAt(index));
				dialog.setLocationRelativeTo(this);
				closeHandlers.register(dialog);
				dialog.show();
				closeHandlers.unregister(dialog);
				// reloadDetails keeps the edited detail selected because it records the selected
				// id before fetching.
				reloadDetails();
			}
		}
	}

	private void newDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			index = scheduleSorter.toModelIndex(index);
			// Only the schedule code is passed, so the new detail is tied to the selected
			// schedule.
			LockDetailDialog dialog = new LockDetailDialog(this, api, scheduleModel.getRow(index).code);
			dialog.setLocationRelativeTo(this);
			closeHandlers.register(dialog);
			dialog.show();
			closeHandlers.unregister(dialog);
			// After the reload, a reply longer than the old table with a higher id selects the
			// added detail.
			reloadDetails();
		}
	}

	private void refreshScheduleButtonActionPerformed(java.awt.event.ActionEvent evt) {
		reloadSchedules();
	}

	private void unassignButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Confirmation is asked before the selection is read; the button is only enabled with a
		// selection on a schedule whose code is above 0.
		if (ErrorDialogs.confirm(this, Messages.getString("lock.client.delete.question")) != 0) {
			return;
		}
		try {
			// show waiting state
			this.getGlassPane().setVisible(true);
			// send a request
			NamedRecord clientAssignRequest = new NamedRecord();
			int[] indices = clientTable.getSelectedRows();
			for (int i = 0; i < indices.length; i++) {
				// get the associated client record
				int index = indices[i];
				index = clientSorter.toModelIndex(index);
				// A fresh TripleRecord copies only third from the row and sets stamp to 0, the
				// default schedule reference, so unassigning moves a client back to schedule 0
				// rather than deleting it; NamedRecord with KIND_A stores the change.
				TripleRecord clientRec = new TripleRecord();
				clientRec.third = clientModel.getRow(index).third;
				clientRec.stamp = 0;
				clientAssignRequest.requests.add(clientRec);
			}
			// With no rows selected, no request is sent.
			if (clientAssignRequest.requests.size() > 0) {
				api.sendAndRemove(clientAssignRequest, NamedRecord.KIND_A);
				ErrorDialogs.reportError(this, clientAssignRequest);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
		// Runs outside the try, so the client list is refreshed after success, error or exception
		// alike.
		reloadClients();
	}

	private void assignButtonActionPerformed(java.awt.event.ActionEvent evt) {
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			index = scheduleSorter.toModelIndex(index);
			// get the associated schedule record
			LabelRecord6 scheduleRec = scheduleModel.getRow(index);
			// start assigning a client to this schedule
			LockClientDialog dialog = new LockClientDialog(this, api, scheduleRec.code, scheduleRec.label);
			dialog.setLocationRelativeTo(this);
			closeHandlers.register(dialog);
			dialog.show();
			closeHandlers.unregister(dialog);
			// update client state
			reloadClients();
		}
	}

	private void resetDefaultButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Restores one default schedule in five request phases, each ending early on a reported
		// error: delete the details of schedule 0, insert two default details, give each its
		// priorities, move all clients to schedule 0, and delete every other schedule. An early
		// return still clears the glass pane in finally but skips reloadSchedules.
		if (ErrorDialogs.confirm(this, Messages.getString("lock.schedule.reset.question")) == 0) {
			try {
				// show waiting state
				this.getGlassPane().setVisible(true);
				//
				// Deletes all details from the table:
				// 		Load ALL existing records
				// 		Add each loaded record to the "request" list
				// 		Send to removal
				//
				CounterRecord2 detailRequest = new CounterRecord2();
				// count 0 selects the schedule whose code is 0, the one kept at the end;
				// reloadDetails passes a schedule code in this same field.
				detailRequest.count = 0;
				api.sendAndRemove(detailRequest, CounterRecord2.KIND_D);
				if (ErrorDialogs.reportError(this, detailRequest) != 0) {
					return;
				}
				// The fetched QuadRecords are copied into requests so the same request object can
				// be sent again as a delete with KIND_B.
				for (int i = 0; i < detailRequest.responses.size(); i++) {
					detailRequest.requests.add(detailRequest.responses.get(i));
				}
				api.sendAndRemove(detailRequest, CounterRecord2.KIND_B);
				if (ErrorDialogs.reportError(this, detailRequest) != 0) {
					return;
				}
				//
				// Create the default minute ranges:
				//
				//		0 - 1439 on all weekdays
				//		480 - 1080 on mon - fri
				//
				detailRequest.requests.clear();
				// Both lists are emptied so the insert sends only the two new records, without the
				// ones just deleted.
				detailRequest.responses.clear();
				// first shift
				QuadRecord detailRec = new QuadRecord();
				detailRec.third = 0;
				detailRec.fourth = 23 * 60 + 59;
				detailRec.second = 127; // all weekdays
				detailRequest.requests.add(detailRec);
				// second shift
				detailRec = new QuadRecord();
				detailRec.third = 8 * 60;
				detailRec.fourth = 18 * 60;
				detailRec.second = 31; // mon - fri
				detailRequest.requests.add(detailRec);
				// reflect in database
				api.sendAndRemove(detailRequest, CounterRecord2.KIND_A);
				if (ErrorDialogs.reportError(this, detailRequest) != 0) {
					return;
				}
				// The details are fetched again because first was never set on the inserted
				// records; the fetched ones carry the id that priorities are keyed by.
				api.sendAndRemove(detailRequest, CounterRecord2.KIND_D);
				if (ErrorDialogs.reportError(this, detailRequest) != 0) {
					return;
				}
				for (int i = 0; i < detailRequest.responses.size(); i++) {
					// get the currently imported item
					detailRec = (QuadRecord) detailRequest.responses.get(i);
					// prepare a request record
					TimestampRecord priorityRequest = new TimestampRecord();
					priorityRequest.timestamp = detailRec.first;
					// third holds the start minute, so the block starting at minute 0 gets every
					// activity type with its default, and the block starting at 480 gets a single
					// entry.
					if (detailRec.third == 0) {
						// add all activity types with their default values
						for (int j = 0; j < ActivityTableModel.activityTypes.length; j++) {
							PairRecord3 priorityRec = new PairRecord3();
							priorityRec.low = ActivityTableModel.activityTypes[j].id;
							// Each type's default value is read from its low field.
							priorityRec.high = ActivityTableModel.activityTypes[j].low;
							priorityRequest.requests.add(priorityRec);
						}
					} else {
						// add a single entry 2:2
						PairRecord3 priorityRec = new PairRecord3();
						priorityRec.low = 2;
						priorityRec.high = 2;
						priorityRequest.requests.add(priorityRec);
					}
					// insert the priorities
					api.sendAndRemove(priorityRequest, TimestampRecord.KIND_A);
					if (ErrorDialogs.reportError(this, priorityRequest) != 0) {
						return;
					}
				}
				//
				// Unassign all clients:
				//
				// Fetch all with -1 (all), then loop through all received
				// records, set the schedule reference to 0 and save the
				// changed records.
				//
				NamedRecord clientRequest = new NamedRecord();
				clientRequest.createdAt = -1;
				api.sendAndRemove(clientRequest, NamedRecord.KIND_B);
				if (ErrorDialogs.reportError(this, clientRequest) != 0) {
					return;
				}
				for (int i = 0; i < clientRequest.responses.size(); i++) {
					// get the currently imported item
					TripleRecord currentRec = (TripleRecord) clientRequest.responses.get(i);
					// Only clients not already on schedule 0 are collected; if every client is
					// already there, requests stays empty and no update is sent.
					if (currentRec.stamp != 0) {
						// reset the schedule to "default"
						currentRec.stamp = 0;
						// add to the update list
						clientRequest.requests.add(currentRec);
					}
				}
				if (clientRequest.requests.size() > 0) {
					api.sendAndRemove(clientRequest, NamedRecord.KIND_A);
					if (ErrorDialogs.reportError(this, clientRequest) != 0) {
						return;
					}
				}
				//
				// At last delete all extra schedules (keep 0 - "default")
				//
				NullRecordC scheduleRequest = new NullRecordC();
				api.sendAndRemove(scheduleRequest, NullRecordC.KIND_D);
				if (ErrorDialogs.reportError(this, scheduleRequest) != 0) {
					return;
				}
				for (int i = 0; i < scheduleRequest.responses.size(); i++) {
					// get the currently imported item
					LabelRecord6 currentRec = (LabelRecord6) scheduleRequest.responses.get(i);
					// Code 0 is kept and every other schedule is queued for deletion. Clients were
					// moved to 0 in the step before, the same condition updateClientState requires
					// for a manual delete.
					if (currentRec.code != 0) {
						// add to the deletion list
						scheduleRequest.requests.add(currentRec);
					}
				}
				if (scheduleRequest.requests.size() > 0) {
					api.sendAndRemove(scheduleRequest, NullRecordC.KIND_B);
					if (ErrorDialogs.reportError(this, scheduleRequest) != 0) {
						return;
					}
				}
			} catch (Exception e) {
				ExceptionHandler.printException(e);
			} finally {
				// unset waiting state
				this.getGlassPane().setVisible(false);
			}
			// Reloads the whole cascade once the reset has finished or thrown.
			reloadSchedules();
		}
	}

	private void modifyScheduleButtonActionPerformed(java.awt.event.ActionEvent evt) {
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			index = scheduleSorter.toModelIndex(index);
			LabelRecord6 scheduleRec = scheduleModel.getRow(index);
			// The selected record is handed over for editing, while
			// newScheduleButtonActionPerformed passes null instead.
			EditLockScheduleDialog dialog = new EditLockScheduleDialog(this, api, scheduleRec);
			dialog.setLocationRelativeTo(this);
			closeHandlers.register(dialog);
			dialog.show();
			closeHandlers.unregister(dialog);
			// reloadSchedules keeps the edited schedule selected because it records the selected
			// code before fetching.
			reloadSchedules();
		}
	}

	private void deleteScheduleButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			int index = scheduleTable.getSelectedRow();
			if (index < 0) {
				return;
			}
			index = scheduleSorter.toModelIndex(index);
			LabelRecord6 scheduleRec = scheduleModel.getRow(index);
			if (scheduleRec == null) {
				return;
			}
			// The confirmation text is formatted with the schedule label, and only a 0 answer
			// proceeds.
			if (ErrorDialogs.confirm(this, Messages.getFormatted("lock.schedule.delete.question", scheduleRec.label)) != 0) {
				return;
			}
			// show waiting state
			this.getGlassPane().setVisible(true);
			// send a request
			NullRecordC scheduleRequest = new NullRecordC();
			scheduleRequest.requests.add(scheduleRec);
			// NullRecordC with KIND_B deletes the schedules in requests, as the reset routine also
			// does.
			api.sendAndRemove(scheduleRequest, NullRecordC.KIND_B);
			if (ErrorDialogs.reportError(this, scheduleRequest) != 0) {
				return;
			}
			// The deleted code is still recorded from the selection, but it is no longer in the
			// reply, so reloadSchedules falls back to the first view row.
			reloadSchedules();
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// unset waiting state
			this.getGlassPane().setVisible(false);
		}
	}

	private void newScheduleButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// run the edit dialog
		EditLockScheduleDialog dialog = new EditLockScheduleDialog(this, api, null);
		dialog.setLocationRelativeTo(this);
		closeHandlers.register(dialog);
		dialog.show();
		closeHandlers.unregister(dialog);
		reloadSchedules();
	}

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// selectedSchedule stays null as set by the constructor, so a caller sees that no schedule
		// was chosen.
		setVisible(false);
		dispose();
	}

	private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// get the selected table row
		int index = scheduleTable.getSelectedRow();
		if (index >= 0) {
			// save the result
			index = scheduleSorter.toModelIndex(index);
			this.selectedSchedule = this.scheduleModel.getRow(index);
			setVisible(false);
			dispose();
		}
	}

	private void onCancel(java.awt.event.WindowEvent evt) {
		// Same effect as Close: the dialog is hidden and disposed without setting
		// selectedSchedule.
		setVisible(false);
		dispose();
	}

    private javax.swing.JButton assignButton;
    private javax.swing.JPanel assignSpacer;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel clientButtonPanel;
    private javax.swing.JPanel clientPanel;
    private javax.swing.JScrollPane clientScroll;
    /**
     * The four tables are package-private rather than private, so other classes in this package
     * can reach them.
     */
    javax.swing.JTable clientTable;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton deletePriorityButton;
    private javax.swing.JButton deleteScheduleButton;
    private javax.swing.JPanel detailButtonPanel;
    private javax.swing.JPanel detailPanel;
    private javax.swing.JScrollPane detailScroll;
    private javax.swing.JPanel detailSpacer;
    javax.swing.JTable detailTable;
    private javax.swing.JPanel dialogButtonPanel;
    private javax.swing.JPanel listsPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton modifyDetailButton;
    private javax.swing.JButton modifyPriorityButton;
    private javax.swing.JButton modifyScheduleButton;
    private javax.swing.JButton newDetailButton;
    private javax.swing.JButton newPriorityButton;
    private javax.swing.JButton newScheduleButton;
    private javax.swing.JPanel priorityButtonPanel;
    private javax.swing.JPanel priorityPanel;
    private javax.swing.JScrollPane priorityScroll;
    private javax.swing.JPanel prioritySpacer;
    javax.swing.JTable priorityTable;
    private javax.swing.JButton refreshDetailButton;
    private javax.swing.JButton refreshPriorityButton;
    private javax.swing.JButton refreshScheduleButton;
    private javax.swing.JButton resetDefaultButton;
    private javax.swing.JPanel resetPanel;
    private javax.swing.JPanel schedulePanel;
    private javax.swing.JPanel scheduleButtonPanel;
    private javax.swing.JScrollPane scheduleScroll;
    private javax.swing.JPanel scheduleSpacer;
    javax.swing.JTable scheduleTable;
    private javax.swing.JButton selectButton;
    private javax.swing.JSeparator separator;
    private javax.swing.JButton unassignButton;
    private javax.swing.JLabel warningLabel;
    private javax.swing.JPanel warningPanel;

	//
	// Accessors used by the listener classes
	//

	static void access$000(LockScheduleDialog dialog, WindowEvent event) {
		dialog.onCancel(event);
	}

	static void access$100(LockScheduleDialog dialog, ActionEvent event) {
		dialog.newScheduleButtonActionPerformed(event);
	}

	static void access$200(LockScheduleDialog dialog, ActionEvent event) {
		dialog.modifyScheduleButtonActionPerformed(event);
	}

	static void access$300(LockScheduleDialog dialog, ActionEvent event) {
		dialog.deleteScheduleButtonActionPerformed(event);
	}

	static void access$400(LockScheduleDialog dialog, ActionEvent event) {
		dialog.refreshScheduleButtonActionPerformed(event);
	}

	/**
	 * Routes to the reset routine, whose button is visible only when the dialog has a frame owner.
	 */
	static void access$500(LockScheduleDialog dialog, ActionEvent event) {
		dialog.resetDefaultButtonActionPerformed(event);
	}

	static void access$600(LockScheduleDialog dialog, ActionEvent event) {
		dialog.newDetailButtonActionPerformed(event);
	}

	static void access$700(LockScheduleDialog dialog, ActionEvent event) {
		dialog.modifyDetailButtonActionPerformed(event);
	}

	static void access$800(LockScheduleDialog dialog, ActionEvent event) {
		dialog.deleteDetailButtonActionPerformed(event);
	}

	static void access$900(LockScheduleDialog dialog, ActionEvent event) {
		dialog.refreshDetailButtonActionPerformed(event);
	}

	static void access$1000(LockScheduleDialog dialog, ActionEvent event) {
		dialog.newPriorityButtonActionPerformed(event);
	}

	static void access$1100(LockScheduleDialog dialog, ActionEvent event) {
		dialog.modifyPriorityButtonActionPerformed(event);
	}

	static void access$1200(LockScheduleDialog dialog, ActionEvent event) {
		dialog.deletePriorityButtonActionPerformed(event);
	}

	static void access$1300(LockScheduleDialog dialog, ActionEvent event) {
		dialog.refreshPriorityButtonActionPerformed(event);
	}

	static void access$1400(LockScheduleDialog dialog, ActionEvent event) {
		dialog.assignButtonActionPerformed(event);
	}

	static void access$1500(LockScheduleDialog dialog, ActionEvent event) {
		// Routes to the unassign handler, which sends the selected clients back to schedule 0.
		dialog.unassignButtonActionPerformed(event);
	}

	static void access$1600(LockScheduleDialog dialog, ActionEvent event) {
		// Routes to the select handler, the only path that fills selectedSchedule with a record.
		dialog.selectButtonActionPerformed(event);
	}

	static void access$1700(LockScheduleDialog dialog, ActionEvent event) {
		// Routes to the close handler, which disposes the dialog without choosing a schedule.
		dialog.closeButtonActionPerformed(event);
	}

}
