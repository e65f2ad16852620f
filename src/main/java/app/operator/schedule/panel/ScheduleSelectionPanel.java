/*
 * Lets the user choose which schedule entries take part and which values each one carries, then
 * sends that choice to the server. Entries come from one server reply held in scheduleList.
 * Choices are LongPair rows in detailList: start is an entry's quantity, and end, when above zero,
 * is a chosen value. The add, delete and edit buttons change only detailList, after which
 * refreshTable rebuilds the table from the two lists, listing each entry that has at least one
 * pair. apply and saveDetails send the pairs back in different modes.
 */
package app.operator.schedule.panel;

import app.operator.schedule.model.CustomerTableModel2;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.CloseHandlers;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.dialog.DefaultPage;
import wire.api.Acknowledge;
import wire.api.Heartbeat;
import wire.api.ItemRecord3;
import wire.api.LongPair;
import wire.api.StatsRecord2;
import wire.api.Unlock;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ScheduleSelectionPanel extends DefaultPage {
	private StatsRecord2 settings;
	/**
	 * Holds each dialog only while its show() call runs, so close() can act on a dialog that is
	 * still open.
	 */
	CloseHandlers dialogTracker = new CloseHandlers();
	CustomerTableModel2 scheduleModel = new CustomerTableModel2();
	/**
	 * The table displays this sorter, so a selected view row must go through toModelRow before
	 * scheduleModel.getRow.
	 */
	TableSorter sortedModel = new TableSorter(scheduleModel);
	MessageHandler apiClient;

	/**
	 * Entries fetched in the two-argument constructor; their price bit 0x1 gates Add candidates
	 * and Edit, and refreshTable sets or clears bit 0x8000.
	 */
	Heartbeat scheduleList = new Heartbeat();
	/**
	 * Working list of LongPair choices: it holds what the server returned, and apply and
	 * saveDetails point requests at this same responses list before sending.
	 */
	Unlock detailList = new Unlock();

	JButton addButton;
	JButton deleteButton;
	JButton editButton;

	private JScrollPane tableScroll;
	private JPanel tablePanel;
	JTable scheduleTable;

	/**
	 * Builds the UI only; apiClient and settings stay unset, so edit, apply and saveDetails depend
	 * on the two-argument constructor having set them.
	 */
	public ScheduleSelectionPanel() {
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		scheduleTable = new JTable();
		addButton = new IconButton();
		deleteButton = new IconButton();
		editButton = new IconButton();
		final ScheduleSelectionPanel panel = this;

		addAncestorListener(new AncestorListener() {
			@Override
			public final void ancestorMoved(AncestorEvent event) {
			}

			@Override
			public final void ancestorAdded(AncestorEvent event) {
				// The three buttons are given a common width each time the panel is added to an
				// ancestor.
				DSUtils.equalizeButtonWidths(new JButton[] { addButton,
						deleteButton, editButton });
			}

			@Override
			public final void ancestorRemoved(AncestorEvent event) {
			}
		});

		setLayout(new GridBagLayout());
		tablePanel.setBorder(BorderFactory.createTitledBorder(Messages
				.getString("schedule.validation.settings"))); //$NON-NLS-1$
		tablePanel.setLayout(new GridBagLayout());
		tableScroll.setMinimumSize(new Dimension(250, 200));
		tableScroll.setPreferredSize(new Dimension(350, 200));
		scheduleTable.setModel(sortedModel);
		scheduleTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scheduleTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableScroll.setViewportView(scheduleTable);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		tablePanel.add(tableScroll, gridBagConstraints);

		addButton.setIcon(IconCatalog.buttonAdd);
		addButton.setText(Messages.getString("button.add.d")); //$NON-NLS-1$
		addButton.setMargin(new Insets(2, 5, 2, 5));
		addButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// collect flagged entries that are not referenced yet
				ArrayList<ItemRecord3> availableEntries = new ArrayList<ItemRecord3>();
				for (int i = 0; i < scheduleList.responses.size(); i++) {
					ItemRecord3 entry = (ItemRecord3) scheduleList.responses.get(i);
					if ((entry.price & 0x1) != 0) {
						boolean found = false;
						for (int j = 0; j < detailList.responses.size(); j++) {
							LongPair erd = (LongPair) detailList.responses.get(j);
							if (erd.start == entry.quantity) {
								found = true;
								break;
							}
						}
						if (!found) {
							availableEntries.add(entry);
						}
					}
				}

				// The panel must sit inside a JDialog, since its window ancestor is cast to one to
				// own the new dialog.
				ClientScheduleDialog addScheduleDialog = new ClientScheduleDialog(
						(JDialog) SwingUtilities
								.getWindowAncestor(ScheduleSelectionPanel.this),
						true, availableEntries);
				dialogTracker.register(addScheduleDialog);
				addScheduleDialog
						.setLocationRelativeTo(ScheduleSelectionPanel.this);
				addScheduleDialog.show();
				dialogTracker.unregister(addScheduleDialog);
				// Each chosen entry gets a new pair with only start set, which is enough for
				// refreshTable to list it; values are attached only through Edit.
				ArrayList<ItemRecord3> selection = new ArrayList<ItemRecord3>();
				if (addScheduleDialog.collectSelection(selection)) {
					for (int i = 0; i < selection.size(); i++) {
						ItemRecord3 entry = selection.get(i);
						LongPair nrd = new LongPair();
						nrd.start = entry.quantity;
						detailList.responses.add(nrd);
					}
					refreshTable();
					setModified(true);
				}
				addScheduleDialog.dispose();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		tablePanel.add(addButton, gridBagConstraints);

		deleteButton.setIcon(IconCatalog.buttonRemove);
		deleteButton.setText(Messages.getString("schedule.details.button.delete")); //$NON-NLS-1$
		deleteButton.setMargin(new Insets(2, 5, 2, 5));
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// All selected view rows are read before anything changes, and the table is
				// rebuilt only after the loop, so the view-to-model mapping stays valid for every
				// row.
				int[] rowSelection = scheduleTable.getSelectedRows();
				if (rowSelection.length > 0) {
					for (int i = 0; i < rowSelection.length; i++) {
						int index1 = rowSelection[i];
						int index2 = sortedModel.toModelRow(index1);
						ItemRecord3 itemRecord = scheduleModel
								.getRow(index2);
						long quantity = itemRecord.quantity;
						for (int j = 0; j < detailList.responses.size(); j++) {
							LongPair erd = (LongPair) detailList.responses.get(j);
							if (erd.start == quantity) {
								// Removal shifts later pairs down one place, so restarting the
								// scan keeps a pair right after a removed one from being skipped;
								// every pair for the entry goes, which drops the entry from the
								// table.
								detailList.responses.remove(j);
								// rescan from the first entry
								j = -1;
							}
						}
					}
					refreshTable();
					setModified(true);
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		tablePanel.add(deleteButton, gridBagConstraints);

		editButton.setIcon(IconCatalog.buttonModify);
		editButton.setText(Messages.getString("button.edit")); //$NON-NLS-1$
		editButton.setMargin(new Insets(2, 5, 2, 5));
		editButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				int row1 = scheduleTable.getSelectedRow();
				if (row1 >= 0) {
					int row2 = sortedModel.toModelRow(row1);
					ItemRecord3 scheduleEntry = scheduleModel
							.getRow(row2);
					long itemId = scheduleEntry.quantity;
					// Only pairs with an end above zero count as chosen values; a bare pair added
					// by Add or by an empty edit contributes none.
					ArrayList<Long> selectedValues = new ArrayList<Long>(0);
					for (int i = 0; i < detailList.responses.size(); i++) {
						LongPair itemDetail = (LongPair) detailList.responses.get(i);
						if (itemDetail.start == itemId) {
							if (itemDetail.end > 0) {
								selectedValues.add(Long.valueOf(itemDetail.end));
							}
						}
					}

					// request the values available for this entry
					Acknowledge request = new Acknowledge();
					// The entry's quantity travels as pingTime, and the reply's responses list is
					// what the set dialog offers. On a reported error or a failed send the handler
					// returns before any dialog opens.
					request.pingTime = itemId;
					try {
						apiClient.sendAndRemove(request, Acknowledge.MODE_PING);
						if (ErrorDialogs.reportError(ScheduleSelectionPanel.this,
								request) == 1)
							return;
					} catch (Exception e) {
						ExceptionHandler.printException(e);
						return;
					}
					// let the user pick the values
					ScheduleSetDialog scheduleSetDialog = new ScheduleSetDialog(
							(JDialog) SwingUtilities
									.getWindowAncestor(ScheduleSelectionPanel.this),
							true, request.responses, selectedValues);
					dialogTracker.register(scheduleSetDialog);
					scheduleSetDialog
							.setLocationRelativeTo(ScheduleSelectionPanel.this);
					scheduleSetDialog.show();
					dialogTracker.unregister(scheduleSetDialog);

					ArrayList<Long> nvl = new ArrayList<Long>(0);
					if (scheduleSetDialog.collectSelection(nvl)) {
						// remove all existing entries for this item
						for (int i = 0; i < detailList.responses.size(); i++) {
							LongPair erd = (LongPair) detailList.responses.get(i);
							if (erd.start == itemId) {
								detailList.responses.remove(i);
								// rescan from the first entry
								i = -1;
							}
						}
						// An empty choice still leaves one pair with only start set, so the entry
						// stays listed with no values. For example, picking 5 and 9 yields pairs
						// (id,5) and (id,9), and picking nothing yields one bare (id) pair.
						if (nvl.size() > 0) {
							for (int i = 0; i < nvl.size(); i++) {
								LongPair nrd = new LongPair();
								nrd.start = itemId;
								nrd.end = nvl.get(i).longValue();
								detailList.responses.add(nrd);
							}
						}
						else {
							LongPair nrd = new LongPair();
							nrd.start = itemId;
							detailList.responses.add(nrd);
						}
						refreshTable();
						setModified(true);
					}
					scheduleSetDialog.dispose();
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		tablePanel.add(editButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		add(tablePanel, gridBagConstraints);

		scheduleTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		scheduleTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		scheduleTable.getColumnModel().getColumn(1).setPreferredWidth(140);
		scheduleTable.getColumnModel().getColumn(2).setPreferredWidth(120);
		scheduleTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		sortedModel.setTable(scheduleTable);

		scheduleTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public final void valueChanged(ListSelectionEvent event) {
						panel.notifyListeners();
					}
				});
	}

	/**
	 * Loads the entries with Heartbeat.MODE_EMPTY, then, only when the record's offset is above
	 * zero, loads the saved pairs for that offset with Unlock.MODE_FOUR. A reported error or a
	 * failure returns early, skipping setModified(false) and notifyListeners, so Edit and Delete
	 * stay disabled as the no-arg constructor left them; a failed pair load also disables Add.
	 */
	public ScheduleSelectionPanel(StatsRecord2 s, MessageHandler api) {
		this();
		this.settings = s;
		this.apiClient = api;
		try {
			apiClient.sendAndRemove(scheduleList, Heartbeat.MODE_EMPTY);
			if (ErrorDialogs.reportError(ScheduleSelectionPanel.this,
					scheduleList) == 1)
				return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (s.offset > 0) {
			try {
				// counter carries the offset for the load; saveDetails sets it again from settings
				// before its own send.
				detailList.counter = s.offset;
				apiClient.sendAndRemove(detailList, Unlock.MODE_FOUR);
				if (ErrorDialogs.reportError(ScheduleSelectionPanel.this,
						detailList) == 1)
					return;
			} catch (Exception e) {
				e.printStackTrace();
				addButton.setEnabled(false);
				return;
			}
			refreshTable();
		}
		setModified(false);
		notifyListeners();
	}
	
	/**
	 * Delete needs any selection, while Edit needs exactly one selected row whose entry has bit
	 * 0x1, so an empty or multi-row selection always disables Edit.
	 */
	final void notifyListeners() {
		final int ix = scheduleTable.getSelectedRowCount();
		deleteButton.setEnabled(ix > 0);
		if (ix == 1) {
			int row1 = scheduleTable.getSelectedRow();
			int row2 = sortedModel.toModelRow(row1);
			ItemRecord3 note = scheduleModel.getRow(row2);
			boolean canEdit = (note.price & 0x1) != 0;
			editButton.setEnabled(canEdit);
		}
		else
			editButton.setEnabled(false);
	}

	/**
	 * Rebuilds the rows from scratch: an entry is listed once if any pair names its quantity. Bit
	 * 0x8000 is set only when the first matching pair has an end above zero, because the scan
	 * stops at that pair.
	 */
	final void refreshTable() {
		ArrayList<ItemRecord3> entries = new ArrayList<ItemRecord3>(0);
		for (int i = 0; i < scheduleList.responses.size(); i++) {
			ItemRecord3 so = (ItemRecord3) scheduleList.responses.get(i);
			// clear flag bit 0x8000 before re-evaluating it
			so.price &= ~(so.price & 0x8000);
			for (int j = 0; j < detailList.responses.size(); j++) {
				LongPair erd = (LongPair) detailList.responses.get(j);
				if (erd.start == so.quantity) {
					if (erd.end > 0)
						so.price |= 0x8000;
					entries.add(so);
					break;
				}
			}
		}
		scheduleModel.setRows(entries);
	}

	@Override
	public final boolean isFinishable() {
		return true;
	}

	@Override
	public final boolean apply() {
		// An unmodified page sends nothing and counts as success.
		if (!isModified())
			return true;
		try {
			// The current responses become the requests sent in MODE_THREE; reportError returning
			// 1 makes apply fail.
			detailList.requests = detailList.responses;
			apiClient.sendAndRemove(detailList, Unlock.MODE_THREE);
			if (ErrorDialogs.reportError(this, detailList) == 1)
				return false;
		} catch (Exception e) {
			ExceptionHandler.printException(e);
			return false;
		}
		return true;
	}

	@Override
	public final boolean keep() {
		return apply();
	}

	/**
	 * Sends the same pair list as apply but in MODE_ONE, under the settings offset, and does so
	 * whether or not the page was modified.
	 */
	public final boolean saveDetails() {
		try {
			detailList.counter = this.settings.offset;
			detailList.requests = detailList.responses;
			apiClient.sendAndRemove(detailList, Unlock.MODE_ONE);
			if (ErrorDialogs.reportError(this, detailList) == 1)
				return false;
		} catch (Exception e) {
			ExceptionHandler.printException(e);
			return false;
		}
		return true;
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("schedule.page.validation.selection.title"); //$NON-NLS-1$
	}

	@Override
	public final String getTitle() {
		return HelpTopics.scheduleValidationSettings;
	}

	@Override
	public final void close() {
		dialogTracker.runAll();
	}
}
