/*
 * Builds a schedule page that edits a table of timed speed-control entries and one self-healing
 * checkbox, then writes the result into a StatsRecord2 and to the server through a MessageHandler.
 * The two-argument constructor runs the no-argument one to build and wire every component, then
 * loads state from the record and fetches the entries. While the checkbox is checked, the table
 * and both buttons are disabled. The add and delete buttons change model.rows and model.rowStates
 * in step, and deleted stored rows are parked in model.editedRows. save sends deletes, then new
 * rows, then edited rows, then reloads the table, and stops with false at the first error.
 */
package app.operator.schedule.panel;

import wire.api.ScheduleRequest;
import wire.api.StatsRecord2;
import wire.api.TimedRecord2;

import messaging.api.abstractapi.MessageHandler;

import app.operator.schedule.ReportDates;
import app.operator.schedule.controls.number.NumberCellEditor;
import app.operator.schedule.controls.time.DateCellEditor;
import app.operator.schedule.controls.time.DateCellRenderer;
import app.operator.schedule.model.RowState;
import app.operator.schedule.model.SpeedControlTableModel;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultPage;
import forms.beans.IconButton;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import java.awt.event.MouseAdapter;
import java.awt.event.ActionListener;

/**
 * Schedule page for the self-healing run option and the speed control
 * entries.
 */
public final class SelfHealingPanel extends DefaultPage {

	private JPanel healingPanel;
	private JPanel speedPanel;

	JTable table;
	JButton addButton, deleteButton;
	private ButtonGroup buttonGroup = new ButtonGroup();
	JCheckBox healingCheckBox;

	/**
	 * The model gets this panel at construction, and the listeners and save reach into its rows,
	 * rowStates and editedRows lists directly; rows and rowStates must stay index-aligned, one
	 * state per row.
	 */
	SpeedControlTableModel model = new SpeedControlTableModel(this);

	/**
	 * save and isFinishable overwrite packets, retries and bytesOut in this record; packets is
	 * also read once at construction to set the checkbox.
	 */
	public StatsRecord2 schedule;

	private MessageHandler api;
	private JScrollPane scrollPane;

	/**
	 * this() must run first because every component used below is created there.
	 */
	public SelfHealingPanel(StatsRecord2 schedule, MessageHandler api) {
		this();
		this.api = api;

		this.schedule = schedule;
		table.setEnabled(true);
		addButton.setEnabled(true);
		deleteButton.setEnabled(true);

		// A nonzero packets value means self-healing is on, so the entry controls start disabled,
		// the same as when the user checks the box.
		if (schedule.packets != 0) {
			healingCheckBox.setSelected(true);
			table.setEnabled(false);
			addButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} else {
			table.setEnabled(true);
			addButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}

		// Entries are fetched only for an offset above 0; with 0 or less, no request is sent.
		if (schedule.offset > 0)
			notifyListeners();

		// Cleared last so that the state loaded above does not count as an edit.
		setModified(false);
	}

	/**
	 * Builds and wires all components but sets neither schedule nor api; the add button and
	 * notifyListeners read them, so they depend on the other constructor having set them.
	 */
	public SelfHealingPanel() {
		addAncestorListener(new AncestorListener()
		{

			public final void ancestorMoved(AncestorEvent ancestorevent) {
			}

			// Button widths are evened out each time the panel gets an ancestor, not once at
			// construction.
			public final void ancestorAdded(AncestorEvent ancestorevent) {
				DSUtils.equalizeButtonWidths(new JButton[] {
						addButton, deleteButton
				});
			}

			public final void ancestorRemoved(AncestorEvent ancestorevent) {
			}

		});
		setLayout(new GridBagLayout());

		speedPanel = new JPanel();
		scrollPane = new JScrollPane();
		table = new JTable();
		addButton = new IconButton();
		deleteButton = new IconButton();
		healingPanel = new JPanel();
		healingCheckBox = new JCheckBox();

		speedPanel.setBorder(BorderFactory.createTitledBorder(Messages
				.getString("schedule.details.speedControl")));
		speedPanel.setLayout(new GridBagLayout());

		scrollPane.setPreferredSize(new Dimension(250, 100));
		table.setModel(model);
		table.addMouseListener(new MouseAdapter()
		{

			// While a cell is being edited, a press on the table selects the editing cell again
			// and gives focus back to its editor, so the selection stays on the cell being edited.
			public final void mousePressed(MouseEvent mouseevent) {
				if (table.isEditing()) {
					table.changeSelection(table.getEditingRow(), table
							.getEditingColumn(), false, false);
					table.getEditorComponent().requestFocus();
				}
			}

		});
		scrollPane.setViewportView(table);
		// The scroll pane sits in column 0 and spans rows 1 and 2, so the add and delete buttons
		// at column 1, rows 1 and 2, line up beside it; weights of 1 give it all spare space.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 2;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(3, 3, 3, 3);
		speedPanel.add(scrollPane, c);

		addButton.setIcon(ds.pictures.IconCatalog.buttonAdd);
		addButton.setText(Messages.getString("button.add.d"));
		addButton.setMargin(new Insets(2, 5, 2, 5));
		addButton.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent actionevent) {
				// A new entry gets kind 1, the schedule's offset as size, level 100 and both dates
				// at ReportDates.baseDate. Each date is its own Date object set from baseDate's
				// time, so edits never touch baseDate.
				TimedRecord2 timedrecord = new TimedRecord2();
				timedrecord.kind = 1;
				timedrecord.size = schedule.offset;
				timedrecord.createdAt = new Date(0);
				timedrecord.updatedAt = new Date(0);
				timedrecord.createdAt.setTime(ReportDates.baseDate.getTime());
				timedrecord.updatedAt.setTime(ReportDates.baseDate.getTime());
				timedrecord.level = 100;
				// a new entry starts where the last one ends
				int rowCount = model.rows.size();
				// When rows exist, both dates become copies of the last row's updatedAt. For
				// example, if the last entry ends at 10:00, the new one runs from 10:00 to 10:00.
				if (rowCount > 0) {
					timedrecord.createdAt = new Date(((TimedRecord2) model.rows
							.get(rowCount - 1)).updatedAt.getTime());
					timedrecord.updatedAt = new Date(timedrecord.createdAt.getTime());
				}
				model.rows.add(timedrecord);
				// State 1 marks the row as new and unsaved; delete relies on it to drop the row
				// without a server delete. It is appended at the same index as the row.
				model.rowStates.add(new RowState(1));
				// rowCount was read before the add, so it is the new row's index.
				model.fireTableRowsInserted(rowCount, rowCount);
				setModified(true);
			}

		});
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.insets = new Insets(3, 3, 3, 3);
		speedPanel.add(addButton, c);

		deleteButton.setIcon(ds.pictures.IconCatalog.buttonRemove);
		deleteButton.setText(Messages.getString("schedule.details.button.delete"));
		deleteButton.setMargin(new Insets(2, 5, 2, 5));
		deleteButton.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent actionevent) {
				// With no selected row, nothing happens. An active edit on the selected row is
				// stopped first, so its editor is not left working on a row that is about to be
				// removed.
				int i = table.getSelectedRow();
				if (i >= 0) {
					if (table.isEditing()
							&& i == table.getEditingRow())
						table.getCellEditor().stopCellEditing();
					if (i <= model.getRowCount() && i >= 0) {
						// new rows are just dropped, stored ones are kept for deletion
						if (((RowState) model.rowStates.get(i)).state == 1)
							model.rows.remove(i);
						else
							model.editedRows.add(model.rows.remove(i));
						// The state is removed at the same index as the row to keep the two lists
						// aligned, and only then is the table told. Stored rows moved to
						// editedRows are what save sends as DELETE.
						model.rowStates.remove(i);
						model.fireTableRowsDeleted(i, i);
					}
					setModified(true);
				}
			}

		});
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 2;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(3, 3, 3, 3);
		speedPanel.add(deleteButton, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		c.insets = new Insets(5, 5, 5, 5);
		add(speedPanel, c);

		healingPanel.setBorder(BorderFactory.createTitledBorder(Messages
				.getString("schedule.details.healingRunOpts")));
		healingPanel.setMinimumSize(new Dimension(100, 80));
		healingPanel.setPreferredSize(new Dimension(329, 40));
		healingPanel.setLayout(new GridBagLayout());
		healingCheckBox.setText(Messages
				.getString("schedule.details.healingRunOptsDescription"));
		healingCheckBox.addActionListener(new ActionListener()
		{

			// The page is marked modified before the controls are toggled. Checking the box only
			// disables the entry controls; the rows stay in the model and are still saved.
			public final void actionPerformed(ActionEvent actionevent) {
				setModified(true);
				if (healingCheckBox.isSelected()) {
					table.setEnabled(false);
					addButton.setEnabled(false);
					deleteButton.setEnabled(false);
				} else {
					table.setEnabled(true);
					addButton.setEnabled(true);
					deleteButton.setEnabled(true);
				}
			}

		});
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.1D;
		healingPanel.add(healingCheckBox, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 0.1D;
		c.insets = new Insets(0, 5, 5, 5);
		add(healingPanel, c);

		// Column 2 edits a number limited to 0 through 100; columns 0 and 1 use the date renderer
		// and editor.
		NumberCellEditor numbercelleditor = new NumberCellEditor();
		numbercelleditor.numberField.setMinimum(0.0D);
		numbercelleditor.numberField.setMaximum(100D);
		// Single selection matches delete, which removes only getSelectedRow.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(0).setCellRenderer(new DateCellRenderer());
		table.getColumnModel().getColumn(0).setCellEditor(new DateCellEditor());
		table.getColumnModel().getColumn(1).setCellRenderer(new DateCellRenderer());
		table.getColumnModel().getColumn(1).setCellEditor(new DateCellEditor());
		table.getColumnModel().getColumn(2).setCellEditor(numbercelleditor);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{

			public final void valueChanged(ListSelectionEvent listselectionevent) {
				int i = table.getSelectedRow();
				// Delete is enabled only while some row is selected.
				deleteButton.setEnabled(i >= 0);
			}

		});
		table.setRowHeight(20);
	}

	/**
	 * Sends a FETCH request in mode 1 for schedule.offset and replaces the model's rows with the
	 * responses. If reportError returns 1, the table is left as it was. Exceptions are only
	 * printed, so callers get no sign of failure.
	 */
	private void notifyListeners() {
		ScheduleRequest scheduleRequest = new ScheduleRequest();
		scheduleRequest.mode = 1;
		scheduleRequest.scheduleId = schedule.offset;
		try {
			api.sendAndRemove(scheduleRequest,
					ScheduleRequest.FETCH);
			if (ErrorDialogs.reportError(this,
					scheduleRequest) == 1)
				return;
			model.setRows(scheduleRequest.responses);
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}

	@Override
	public final boolean save() {
		// An open cell edit is committed first and counted as a change, so a value still in the
		// editor gets saved.
		if (table.isEditing()) {
			int i = table.getEditingRow();
			int j = table.getEditingColumn();
			if (i >= 0 && j >= 0) {
				TableCellEditor cellEditor = table.getCellEditor(i, j);
				cellEditor.stopCellEditing();
				setModified(true);
			}
		}
		// With nothing modified, no request is sent and the schedule record is not touched.
		if (!isModified())
			return true;
		// Self-healing on gives packets 1 and retries 0; off gives packets 0 and retries 1;
		// bytesOut is zeroed in both cases.
		schedule.bytesOut = 0;
		schedule.packets = 0;
		if (healingCheckBox.isSelected()) {
			schedule.retries = 0;
			schedule.packets = 1L;
		} else {
			schedule.retries = 1L;
		}
		ScheduleRequest saveRequest = new ScheduleRequest();
		ScheduleRequest updateRequest = new ScheduleRequest();
		ScheduleRequest deleteRequest = new ScheduleRequest();

		{
			// Delete gets the stored rows removed earlier, save gets the model's marked rows, and
			// update gets every row whose state is 2.
			deleteRequest.requests.addAll(model.editedRows);
			saveRequest.requests.addAll(model.getMarkedRows());

			List modifiedRows = new ArrayList();
			for (int i = 0; i < model.rowStates.size(); i++) {
				if (((RowState) model.rowStates.get(i)).state == 2)
					modifiedRows.add(model.rows.get(i));
			}
			updateRequest.requests.addAll(modifiedRows);
		}

		// The order is delete, save, update, then reload. An exception, or reportError returning
		// 1, returns false at once and skips the later steps; the page stays modified.
		try {
			if (deleteRequest.requests.size() > 0) {
				api.sendAndRemove(deleteRequest,
						ScheduleRequest.DELETE);
				if (ErrorDialogs.reportError(this,
						deleteRequest) == 1)
					return false;
			}
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
			return false;
		}

		try {
			if (saveRequest.requests.size() > 0) {
				api.sendAndRemove(saveRequest,
						ScheduleRequest.SAVE);
				if (ErrorDialogs.reportError(this,
						saveRequest) == 1)
					return false;
			}
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
			return false;
		}
		try {
			if (updateRequest.requests.size() > 0) {
				api.sendAndRemove(updateRequest,
						ScheduleRequest.UPDATE);
				if (ErrorDialogs.reportError(this,
						updateRequest) == 1)
					return false;
			}
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
			return false;
		}
		try {
			// The table is reloaded from the server after all three sends.
			notifyListeners();
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
			return false;
		}

		setModified(false);
		return true;
	}

	/**
	 * Saves updates.
	 */
	@Override
	public final boolean keep() {
		return save();
	}

	@Override
	public final boolean isFinishable() {
		// Writes the same schedule fields as save but sends nothing and always accepts the page.
		schedule.bytesOut = 0;
		schedule.packets = 0;
		if (healingCheckBox.isSelected()) {
			schedule.retries = 0;
			schedule.packets = 1L;
		} else {
			schedule.retries = 1L;
		}
		return true;
	}

	@Override
	public final String getTitle() {
		return HelpTopics.scheduleSpeedControl;
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("schedule.page.selfhealing.title");
	}

	/**
	 * Sends only the marked rows as one SAVE request. An empty list returns true without a
	 * request, and a failure returns false.
	 */
	public final boolean submitEntries() {
		ScheduleRequest scheduleRequest = new ScheduleRequest();
		scheduleRequest.requests.addAll(model.getMarkedRows());
		try {
			if (scheduleRequest.requests.size() <= 0)
				return true;
			for (int i = 0; i < scheduleRequest.requests.size(); i++) {
				TimedRecord2 timedrecord = (TimedRecord2) scheduleRequest.requests
						.get(i);
				// Each row's size is set again to the current offset, so rows added while offset
				// had another value carry the current one.
				timedrecord.size = schedule.offset;
			}

			api.sendAndRemove(scheduleRequest,
					ScheduleRequest.SAVE);
			if (ErrorDialogs.reportError(this,
					scheduleRequest) == 1)
				return false;
			return true;
		} catch (Exception exception1) {
			ExceptionHandler.printException(exception1);
		}
		return false;
	}
}
