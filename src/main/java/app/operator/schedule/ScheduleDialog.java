/*
 * A modal Swing dialog that lists the server's schedules in a sortable top table and shows details
 * for the selected schedule in a bottom pane whose view depends on the schedule's kind. initialize
 * fetches every schedule with a MapTile reset request and reloads scheduleModel. The static
 * helpers that take the dialog as their first argument hold the work for adding (a wizard),
 * editing (a tabbed dialog), deleting, refreshing, closing and filling the detail pane. A row from
 * a table view must go through scheduleSorter.modelIndex before scheduleModel.getEntry, because
 * the table shows the sorter, not the model. Each change is followed by initialize, so the table
 * always reflects the server's state.
 */
package app.operator.schedule;

import wire.api.MapTile;
import wire.api.ReportSettingsRequest;
import wire.api.ScheduleItemsRequest;
import wire.api.SpeedControlEntry;
import wire.api.SpeedControlRequest;
import wire.api.StatsRecord2;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.operator.dialogs.panels.vdrdialogs.RemoteVdrPanel;
import app.operator.schedule.model.EmailReportsTableModel;
import app.operator.schedule.model.ReportSettingsTableModel;
import app.operator.schedule.model.ScheduleTableModel;
import app.operator.schedule.model.SpeedControlTableModel;
import app.operator.schedule.panel.DiskReportPanel;
import app.operator.schedule.panel.EmailReportPanel;
import app.operator.schedule.panel.EmptyTrashOptionsPanel;
import app.operator.schedule.panel.OptimizationOptionsPanel;
import app.operator.schedule.panel.ScheduleDetailsPanel;
import app.operator.schedule.panel.ScheduleSelectionPanel;
import app.operator.schedule.panel.ScheduleTypePanel;
import app.operator.schedule.panel.SelfHealingPanel;
import app.operator.schedule.panel.SysAdminPanel;
import app.operator.schedule.panel.ValidationOptionsPanel;
import ds.operator.schedule.renderer.TimeCellRenderer;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.dialog.TabbedDialog;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.SequencePage;
import ds.util.dialog.WizardPages;
import ds.util.dialog.WizardStep;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.AppFrame;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Allows client of the server to view schedules
 * 
 * 
 */
public final class ScheduleDialog extends BaseDialog {

	/**
	 * Views that the bottom scroll pane swaps between. Email reports, disk reports and speed
	 * control rows each have their own table, and the text area serves the kinds that are shown as
	 * plain text.
	 */
	JTable reportTable = new JTable();
	JTable diskReportTable = new JTable();
	JTable speedControlTable = new JTable();
	JTextArea detailsArea = new JTextArea();
	EmailReportsTableModel reportModel = new EmailReportsTableModel();
	ReportSettingsTableModel diskReportModel = new ReportSettingsTableModel();
	SpeedControlTableModel speedControlModel = new SpeedControlTableModel();
	ScheduleTableModel scheduleModel = new ScheduleTableModel();
	/**
	 * Each sorter wraps one model and becomes that table's model in configureTable, so row indexes
	 * taken from a table are view indexes.
	 */
	TableSorter reportSorter = new TableSorter(reportModel);
	TableSorter diskReportSorter = new TableSorter(diskReportModel);
	private TableSorter speedControlSorter = new TableSorter(speedControlModel);
	TableSorter scheduleSorter = new TableSorter(scheduleModel);
	MessageHandler apiClient;
	/**
	 * When set, initialize selects the reloaded schedule equal to this record and then clears it
	 * back to null.
	 */
	StatsRecord2 pendingSelection = null;
	private IconButton addButton;
	private IconButton closeButton;
	IconButton deleteButton;
	IconButton editButton;
	private IconButton refreshButton;
	private JPanel detailPanel;
	private JScrollPane topScrollPane;
	JScrollPane bottomScrollPane;
	private JSplitPane splitPane;
	private MaxRestoreButton colorLegend;
	JTable scheduleTable;

	public ScheduleDialog(AppFrame parent, boolean userAuth,
			MessageHandler apiClient) {
		super(parent, true);

		addButton = new IconButton();
		editButton = new IconButton();
		deleteButton = new IconButton();
		refreshButton = new IconButton();
		closeButton = new IconButton();
		colorLegend = new MaxRestoreButton();
		detailPanel = new JPanel();
		splitPane = new JSplitPane();
		topScrollPane = new JScrollPane();
		scheduleTable = new JTable();
		bottomScrollPane = new JScrollPane();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("schedules.dlg.title"));
		getContentPane().setLayout(new GridBagLayout());

		addButton.setIcon(IconCatalog.buttonAdd);
		addButton.setText(Messages.getString("button.add"));
		addButton.setMargin(new Insets(2, 6, 2, 6));
		// Row 1 holds, from left to right, the legend in column 0, the stretching detail panel in
		// column 1 and the five buttons in columns 2 to 6.
		addButton.addActionListener(new EClosure6(this));

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(5, 0, 5, 5);
			getContentPane().add(addButton, gridBagConstraints);
		}

		editButton.setIcon(IconCatalog.buttonModify);
		editButton.setText(Messages.getString("button.edit"));
		editButton.setMargin(new Insets(2, 6, 2, 6));
		editButton.addActionListener(new EClosure7(this));

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(5, 0, 5, 0);
			getContentPane().add(editButton, gridBagConstraints);
		}

		deleteButton.setIcon(IconCatalog.buttonRemove);
		deleteButton.setText(Messages.getString("button.delete"));
		deleteButton.setMargin(new Insets(2, 6, 2, 6));
		deleteButton.addActionListener(new EClosure8(this));

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(deleteButton, gridBagConstraints);
		}

		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(Messages.getString("button.refresh"));
		refreshButton.setMargin(new Insets(2, 6, 2, 6));
		refreshButton.addActionListener(new EClosure9(this));

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 5;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(5, 0, 5, 0);
			getContentPane().add(refreshButton, gridBagConstraints);
		}

		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.setMargin(new Insets(2, 6, 2, 6));
		closeButton.addActionListener(new EClosure10(this));

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 6;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(closeButton, gridBagConstraints);
		}

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(colorLegend, gridBagConstraints);
		}

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1;
			// weightx 1 on this otherwise empty panel takes up all spare width, which pushes the
			// buttons to the right edge.
			getContentPane().add(detailPanel, gridBagConstraints);
		}

		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setResizeWeight(0.5D);
		splitPane.setMaximumSize(new Dimension(32767, 32767));
		splitPane.setOneTouchExpandable(true);
		splitPane.setPreferredSize(new Dimension(700, 350));

		topScrollPane.setPreferredSize(new Dimension(700, 200));

		// This direct binding lasts only until configureTable swaps in scheduleSorter further
		// down, and the column widths are applied there.
		scheduleTable.setModel(scheduleModel);
		scheduleTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scheduleTable.addMouseListener(new EClosure2(this));

		topScrollPane.setViewportView(scheduleTable);

		splitPane.setTopComponent(topScrollPane);

		bottomScrollPane.setPreferredSize(new Dimension(700, 150));

		splitPane.setBottomComponent(bottomScrollPane);

		bottomScrollPane.getAccessibleContext().setAccessibleParent(splitPane);

		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// REMAINDER lets the split pane span every column of row 0 above the button row, and
			// the weights give it all the extra space when the dialog grows.
			gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 1;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(splitPane, gridBagConstraints);
		}

		// Packing before the widths are equalized gives each button its preferred size first.
		pack();

		scheduleTable.setRowHeight(20);

		DSUtils.equalizeButtonWidths(new JButton[] { addButton, editButton,
				deleteButton, refreshButton, closeButton });

		// Edit and delete start disabled because no row is selected yet.
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		this.apiClient = apiClient;
		// The client has to be stored before initialize, which sends its request through it. The
		// loaded rows are already in scheduleModel when the sorter is attached below.
		initialize();

		// Seven widths for the schedule columns. Column 2 is listed in nohide, so configureTable
		// collapses it to zero width even though it has a width of 0 here as well.
		int colWidth[] = { 20, 130, 0, 90, 130, 130, 400 };
		int nohide[] = { 2 };
		configureTable(scheduleTable, scheduleSorter, colWidth, nohide);

		String title = Messages.getString("schedules.dlg.title");
		// The machine name from the client properties, wrapped in parentheses, becomes the
		// subtitle for every table export set up below.
		String host = "(" + (String) apiClient.getProperties().get("MachineName") + ")";

		HtmlExportUtils.addContextMenu(this, scheduleTable, "schedules.txt", title, host);

		// The email report and disk report tables share the same four widths and hide their column
		// 0.
		colWidth = new int[] { 30, 180, 180, 290 };
		nohide = new int[] { 0 };
		configureTable(reportTable, reportSorter, colWidth, nohide);
		title = Messages.getString("schedules.dlg.details.report.title");

		HtmlExportUtils.addContextMenu(this, reportTable, "reportSettings.txt", title, host);

		colWidth = new int[] { 30, 180, 180, 290 };
		nohide = new int[] { 0 };
		configureTable(diskReportTable, diskReportSorter, colWidth, nohide);
		title = Messages.getString("schedules.dlg.details.report.title");

		HtmlExportUtils.addContextMenu(this, diskReportTable, "DiskReport.txt", title, host);

		colWidth = new int[] { 120, 120, 120 };
		nohide = new int[] {};
		configureTable(speedControlTable, speedControlSorter, colWidth, nohide);

		// The first two speed control columns hold times and use the time renderer.
		speedControlTable.getColumnModel().getColumn(0).setCellRenderer(new TimeCellRenderer());
		speedControlTable.getColumnModel().getColumn(1).setCellRenderer(new TimeCellRenderer());

		title = Messages.getString("schedules.dlg.details.autonomic.title");
		HtmlExportUtils.addContextMenu(this, speedControlTable, "speedControls.txt", title, host);

		// The listener is added only after all tables are configured. Selecting row 0 afterwards
		// puts the first schedule into the selection, and the listener is already there to see it.
		scheduleTable.getSelectionModel().addListSelectionListener(new EClosure(this));

		DSUtils.installLocationTracking(this);
		scheduleTable.getSelectionModel().setSelectionInterval(0, 0);
	}

	/**
	 * Binds the table to its sorter, sets the widths and single selection, then hides the nohide
	 * columns. colWidth must not be longer than the column count, because getColumn throws for an
	 * index past the end. Out-of-range nohide entries are skipped. For example, nohide {2} on a
	 * 7-column table zeroes column 2, and nohide {9} is ignored.
	 */
	private static void configureTable(JTable table, TableSorter sorter, int colWidth[], int nohide[]) {
		table.setModel(sorter);

		for (int column = 0; column < colWidth.length; column++) {
			table.getColumnModel().getColumn(column).setPreferredWidth(colWidth[column]);
			table.getColumnModel().getColumn(column).setWidth(colWidth[column]);
		}

		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter.attachTo(table);

		for (int i = 0; i < nohide.length; i++) {
			if (nohide[i] < 0 || nohide[i] >= table.getColumnModel().getColumnCount())
				continue;

			TableColumn column = table.getColumnModel().getColumn(nohide[i]);
			// Setting the maximum, minimum, preferred and current widths all to 0 keeps the column
			// closed, so the user cannot drag it open.
			column.setMaxWidth(0);
			column.setMinWidth(0);
			column.setPreferredWidth(0);
			column.setWidth(0);
		}
	}

	/**
	 * Reloads all schedules from the server, sorted with the EClosure3 comparator, into
	 * scheduleModel. Any exception is printed and not rethrown, so a failed refresh leaves the
	 * dialog open with its previous rows.
	 */
	final void initialize() {
		try {
			MapTile req = new MapTile();
			apiClient.sendAndRemove(req, MapTile.MODE_RESET);
			ErrorDialogs.reportError(this, req);
			DSUtils.sortList(req.responses, new EClosure3(this));
			scheduleModel.loadSchedules(req.responses);

			// The scan runs from the last response down to index 0, and a match selects that index
			// in the table.
			int sel = req.responses.size() - 1;

			if (pendingSelection != null) {
				for (; sel >= 0; sel--) {
					StatsRecord2 si = (StatsRecord2) req.responses.get(sel);

					if (si.equals(pendingSelection)) {
						scheduleTable.changeSelection(sel, 0, false, false);
						pendingSelection = null;
					}
				}
			}
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
	}

	/**
	 * Returns true only when the operator has permission 9 and no existing schedule has kind 1
	 * together with flags 4. For example, rows of kind 2 and of kind 1 with flags 2 give true, and
	 * adding a row of kind 1 with flags 4 makes it false. The wizard hands this result to its type
	 * panel.
	 */
	final boolean canAddSchedule() {
		if (DSOperator.hasPermission(9)) {
			// There can be only one Self Healing Schedule.
			for (int i = 0; i < scheduleModel.getRowCount(); i++) {
				StatsRecord2 si = scheduleModel.getEntry(i);

				if (si.kind == 1
						&& si.flags == 4) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Opens a modal tabbed editor for the selected schedule. Every kind gets the details page.
	 * Some kinds add their own pages, and the title reads as the edit title, then the type name,
	 * then the schedule id in parentheses.
	 */
	final void editSelectedSchedule() {
		int sel = scheduleTable.getSelectedRow();
		// Converts the view row to a model row. When nothing is selected the result is negative
		// and the method returns.
		sel = scheduleSorter.modelIndex(sel);

		if (sel < 0) {
			return;
		}

		StatsRecord2 si = scheduleModel.getEntry(sel);

		TabbedDialog tabbedDialog = new TabbedDialog(this, true);
		tabbedDialog.addPage(Messages.getString("schedule.editpage.scheduletime.title"), new ScheduleDetailsPanel(si));

		if (si.kind == 2) {
			tabbedDialog.addPage(Messages.getString("schedule.editpage.sysadmin.title"), new SysAdminPanel(si));
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.sysAdmin") + " (" + si.offset + ")");
		} else if (si.kind == 1) {
			tabbedDialog.addPage(Messages.getString("schedule.editpage.selfhealing.title"), new SelfHealingPanel(si,
					apiClient));
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.selfHealing") + " (" + si.offset + ")");
		} else if (si.kind == 6) {
			tabbedDialog.addPage(Messages.getString("schedule.editpage.report.title"), new EmailReportPanel(si,
					apiClient));
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.reports") + " (" + si.offset + ")");
		} else if (si.kind == 9) {
			tabbedDialog.addPage(Messages.getString("schedule.editpage.report.title"), new DiskReportPanel(si,
					apiClient));
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.diskreports") + " (" + si.offset + ")");
		} else if (si.kind == 7) {
			tabbedDialog.addPage(Messages.getString("schedule.editpage.validation.option.title"),
					new ValidationOptionsPanel(si));
			tabbedDialog.addPage(Messages.getString("schedule.editpage.validation.selection.title"),
					new ScheduleSelectionPanel(si, apiClient));
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.validation") + " (" + si.offset + ")");
		} else if (si.kind == 3) {
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.cleanlibs") + " (" + si.offset + ")");
		} else if (si.kind == 8) {
			tabbedDialog.addPage(Messages.getString("schedule.editpage.emptytrash.option.title"),
					new EmptyTrashOptionsPanel(si, apiClient));
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.emptytrash") + " (" + si.offset + ")");
		} else if (si.kind == 10) {
			TabbedDialog dialog = tabbedDialog;
			dialog.addPage(Messages.getString("systemadminoptions.options"), new OptimizationOptionsPanel(si));
			dialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.optimization") + " (" + si.offset + ")");
		} else if (si.kind == 11) {
			tabbedDialog.setTitle(Messages.getString("schedule.editschedule.title") + " -- "
					+ Messages.getString("schedule.type.remotevdr") + " (" + si.offset + ")");
		}

		tabbedDialog.setLocationRelativeTo(this);
		// The listener gets the edited record and the dialog. While show blocks, the dialog is
		// held in closeHandlers, and it is removed once the editor closes.
		tabbedDialog.addActionListener(new EClosure5(this, si, tabbedDialog));
		closeHandlers.add(tabbedDialog);
		tabbedDialog.show();
		closeHandlers.remove(tabbedDialog);
		// Reloads after every edit, whether it was saved or cancelled, so the table shows the
		// server's current data.
		initialize();
	}

	@Override
	public final String getDefaultTitle() {
		return HelpTopics.schedulesScreen;
	}

	/**
	 * Fills the bottom pane for the schedule at model row row. A negative row, or a schedule whose
	 * offset (its id) is not positive, clears the pane. Kinds 6 and 9 load report settings, kind 1
	 * loads speed control rows, and kinds 2, 3, 7, 8 and 10 build text. Any other kind with a
	 * positive offset leaves the pane unchanged. A server error code of 1, or an exception,
	 * returns early and keeps the previous view.
	 */
	static void access$400(ScheduleDialog dialog, int row) {
		if (row >= 0) {
			StatsRecord2 si = dialog.scheduleModel.getEntry(row);

			if (si.offset > 0L) {
				if (si.kind == 6) {
					ReportSettingsRequest req = new ReportSettingsRequest();
					req.scheduleId = si.offset;
					req.kind = si.kind;
					try {
						dialog.apiClient.sendAndRemove(req, ReportSettingsRequest.MODE_QUERY);
						if (ErrorDialogs.reportError(dialog, req) == 1) {
							return;
						}
						dialog.reportModel.loadReports(req.responses, dialog.apiClient);
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					// The report rows are sorted by column 1 before they are shown.
					dialog.reportSorter.sortByColumn(1, true);
					dialog.bottomScrollPane.setViewportView(dialog.reportTable);
					return;
				}

				if (si.kind == 9) {
					ReportSettingsRequest req = new ReportSettingsRequest();
					req.scheduleId = si.offset;
					req.kind = si.kind;
					try {
						dialog.apiClient.sendAndRemove(req, ReportSettingsRequest.MODE_QUERY);
						if (ErrorDialogs.reportError(dialog, req) == 1) {
							return;
						}
						dialog.diskReportModel.loadReports(req.responses, dialog.apiClient);
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					dialog.diskReportSorter.sortByColumn(1, true);
					dialog.bottomScrollPane.setViewportView(dialog.diskReportTable);
					return;
				}

				if (si.kind == 1) {
					SpeedControlRequest req = new SpeedControlRequest();
					req.kind = si.kind;
					req.scheduleId = si.offset;
					try {
						dialog.apiClient.sendAndRemove(req, SpeedControlRequest.MODE_QUERY);
						if (ErrorDialogs.reportError(dialog, req) == 1) {
							return;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					// Speed control rows go straight into the model without a sort call.
					dialog.speedControlModel.setRows(req.responses);
					dialog.bottomScrollPane.setViewportView(dialog.speedControlTable);
					return;
				}

				if (si.kind == 2) {
					// Example: with bytesOut 0x41, bit 0x40 is set and the mode is 1, which gives
					// the full text. With 0x80, the regular scan shows as disabled and the full
					// scan as enabled. A mode other than 0 or 1 while 0x40 is set adds nothing
					// after the label.
					long options = si.bytesOut;
					String text = "Perform Regular Scan to Update Statistical Info: ";
					// bit 0x40 enables the regular scan, the low four bits select its mode
					if ((options & 0x40L) != 0L) {
						int mode = (int) (options & 0xfL);
						if (mode == 0) {
							text = text + Messages.getString("systemadminoptions.forceadmin.regular");
						} else if (mode == 1) {
							text = text + Messages.getString("systemadminoptions.forceadmin.full");
						}
					} else {
						text = text + Messages.getString("schedule.details.sysadmin.disable");
					}
					text = text + "\n\n";
					text = text + "Perform Full Scan to Update Stored Size Invoice Info: ";
					// bit 0x80 enables the full scan
					if ((options & 0x80L) != 0L) {
						text = text + Messages.getString("schedule.editpage.sysadmin.enable");
					} else {
						text = text + Messages.getString("schedule.editpage.sysadmin.disable");
					}
					dialog.detailsArea.setText(text);
					dialog.bottomScrollPane.setViewportView(dialog.detailsArea);
					return;
				}

				if (si.kind == 7) {
					String text = Messages.getString("schedule.validation.option.generation.desc");
					// Bit 0x1 of errors selects all generations, and a clear bit selects the
					// latest generation.
					if ((si.errors & 1L) != 0L) {
						text = text + Messages.getString("blmwiz.allgen");
					} else {
						text = text + Messages.getString("blmwiz.latestgen");
					}
					text = text + "\n\n";
					text = text + Messages.getString("schedule.validation.option.process.desc");
					// bytesOut and packets are added as raw numbers after their labels, and the
					// same holds for the empty-trash and optimization kinds below.
					text = text + si.bytesOut;
					text = text + "\n\n";
					text = text + Messages.getString("schedule.validation.option.thread.desc");
					text = text + si.packets;
					dialog.detailsArea.setText(text);
					dialog.bottomScrollPane.setViewportView(dialog.detailsArea);
					return;
				}

				if (si.kind == 3) {
					dialog.detailsArea.setText("");
					dialog.bottomScrollPane.setViewportView(dialog.detailsArea);
					return;
				}

				if (si.kind == 8) {
					String text = Messages.getString("schedule.emptytrash.option.days.desc");
					// For this kind the errors field is shown as the day count.
					text = text + si.errors;
					text = text + "\n\n";
					text = text + Messages.getString("schedule.emptytrash.option.process.desc");
					text = text + si.bytesOut;
					text = text + "\n\n";
					text = text + Messages.getString("schedule.emptytrash.option.thread.desc");
					text = text + si.packets;
					dialog.detailsArea.setText(text);
					dialog.bottomScrollPane.setViewportView(dialog.detailsArea);
					return;
				}

				if (si.kind == 10) {
					String text = Messages.getString("schedule.optimization.selection.desc");
					// packets picks the directory mode here. Any value other than the two
					// named modes is shown as the all-set option.
					if (si.packets == OptimizationOptionsPanel.optionModifiedDir) {
						text = text + Messages.getString("schedule.optimization.option.modified.dir");
					} else if (si.packets == OptimizationOptionsPanel.optionAllDir) {
						text = text + Messages.getString("schedule.optimization.option.alldir");
					} else {
						text = text + Messages.getString("schedule.optimization.option.allset");
					}
					text = text + "\n\n";
					text = text + Messages.getString("schedule.optimization.process.desc");
					text = text + si.bytesOut;
					dialog.detailsArea.setText(text);
					dialog.bottomScrollPane.setViewportView(dialog.detailsArea);
					return;
				}
			} else {
				dialog.bottomScrollPane.setViewportView(null);
			}
			return;
		}

		dialog.bottomScrollPane.setViewportView(null);
	}

	/**
	 * Fetches every schedule, then resends all schedules except the one whose offset equals
	 * scheduleId. First it sends a speed control update for each of them with action 1, then one
	 * batch request. Example: ids 5, 7 and 9 with scheduleId 7 give entries for 5 and 9. If the
	 * given id was the only schedule, nothing is sent. The batch is skipped if the speed control
	 * update reports an error. API and I/O failures reach the caller.
	 */
	static void access$500(ScheduleDialog dialog, long scheduleId) throws ApiException, IOException {
		MapTile req = new MapTile();
		req.flags = 1;
		req.sequence = 0L;
		dialog.apiClient.sendAndRemove(req, MapTile.MODE_RESET);

		if (ErrorDialogs.reportError(dialog, req) == 0) {
			// resubmit every schedule except the one with the given id
			SpeedControlRequest speedReq = new SpeedControlRequest();
			for (int i = 0; i < req.responses.size(); i++) {
				StatsRecord2 si = (StatsRecord2) req.responses.get(i);

				if (si.offset == scheduleId) {
					// Stepping i back after the removal keeps the next response from being
					// skipped.
					req.responses.remove(i);
					i--;
				} else {
					SpeedControlEntry entry = new SpeedControlEntry();
					entry.scheduleId = si.offset;
					entry.action = 1;
					speedReq.requests.add(entry);
					req.requests.add(si);
				}
			}

			if (speedReq.requests.size() > 0) {
				dialog.apiClient.sendAndRemove(speedReq, SpeedControlRequest.MODE_UPDATE);
				if (ErrorDialogs.reportError(dialog, speedReq) == 0) {
					dialog.apiClient.sendAndRemove(req, MapTile.MODE_BATCH);
					ErrorDialogs.reportError(dialog, req);
				}
			}
		}
	}

	/**
	 * Builds and runs the new-schedule wizard. Its defaults are kind 1 and flags 2, with count
	 * and retries set to 1 and all options 0.
	 */
	static void access$800(ScheduleDialog dialog, ActionEvent e) {
		WizardDialog wizard = new WizardDialog(dialog, true);

		StatsRecord2 si = new StatsRecord2();
		si.kind = 1;
		si.flags = 2;
		si.count = 1;
		si.total = 62L;
		si.bytesIn = 0L;
		si.bytesOut = 0L;
		si.packets = 0L;
		si.errors = 0L;
		si.retries = 1L;

		// new schedules start at 08:00
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(GregorianCalendar.HOUR_OF_DAY, 8);
		calendar.set(GregorianCalendar.MINUTE, 0);
		calendar.set(GregorianCalendar.SECOND, 0);
		calendar.set(GregorianCalendar.MILLISECOND, 0);
		si.createdAt = calendar.getTime();
		si.updatedAt = new Date(0L);

		// The type panel gets the canAddSchedule result.
		ScheduleTypePanel typePanel = new ScheduleTypePanel(si, dialog.canAddSchedule());
		ScheduleDetailsPanel detailsPanel = new ScheduleDetailsPanel(si);
		WizardPages pages = new WizardPages();

		SequencePage selfHealingStep = new SequencePage(wizard);
		selfHealingStep.addPanel(detailsPanel);
		SelfHealingPanel selfHealingPanel = new SelfHealingPanel(si, dialog.apiClient);
		selfHealingStep.addPanel(selfHealingPanel);

		SequencePage sysAdminStep = new SequencePage(wizard);
		sysAdminStep.addPanel(detailsPanel);
		sysAdminStep.addPanel(new SysAdminPanel(si));

		SequencePage validationStep = new SequencePage(wizard);
		validationStep.addPanel(detailsPanel);
		validationStep.addPanel(new ValidationOptionsPanel(si));
		ScheduleSelectionPanel selectionPanel = new ScheduleSelectionPanel(si, dialog.apiClient);
		validationStep.addPanel(selectionPanel);

		SequencePage reportStep = new SequencePage(wizard);
		reportStep.addPanel(detailsPanel);
		EmailReportPanel reportPanel = new EmailReportPanel(si, dialog.apiClient);
		reportStep.addPanel(reportPanel);

		SequencePage diskReportStep = new SequencePage(wizard);
		diskReportStep.addPanel(detailsPanel);
		DiskReportPanel diskReportPanel = new DiskReportPanel(si, dialog.apiClient);
		diskReportStep.addPanel(diskReportPanel);

		SequencePage cleanLibsStep = new SequencePage(wizard);
		cleanLibsStep.addPanel(detailsPanel);

		SequencePage emptyTrashStep = new SequencePage(wizard);
		emptyTrashStep.addPanel(detailsPanel);
		emptyTrashStep.addPanel(new EmptyTrashOptionsPanel(si, dialog.apiClient));

		SequencePage optimizationStep = new SequencePage(wizard);
		optimizationStep.addPanel(detailsPanel);
		optimizationStep.addPanel(new OptimizationOptionsPanel(si));

		SequencePage remoteVdrStep = new SequencePage(wizard);
		// The remote panel's own buttons and header are hidden, so the wizard's navigation drives
		// this step. Here the remote panel comes before the shared details panel.
		RemoteVdrPanel remoteVdrPanel = new RemoteVdrPanel(wizard, (AppFrame) dialog.getOwner(), dialog.apiClient);
		remoteVdrPanel.buttonPanel.setVisible(false);
		remoteVdrPanel.headerPanel.setVisible(false);
		remoteVdrStep.addPanel(remoteVdrPanel);
		remoteVdrStep.addPanel(detailsPanel);

		// Step indexes 0 to 8 are the positions the type panel selects from. The order must stay
		// in line with that panel's choices.
		pages.setStep(0, selfHealingStep);
		pages.setStep(1, sysAdminStep);
		pages.setStep(2, reportStep);
		pages.setStep(3, diskReportStep);
		pages.setStep(4, validationStep);
		pages.setStep(5, cleanLibsStep);
		pages.setStep(6, emptyTrashStep);
		pages.setStep(7, optimizationStep);
		pages.setStep(8, remoteVdrStep);
		pages.selector = typePanel;

		wizard.setPages(pages);
		wizard.setLocationRelativeTo(dialog);
		wizard.setTitle(Messages.getString("schedule.wizard.new.schedule.title"));
		// The finish listener gets the record and the panels whose data it has to send.
		wizard.addActionListener(new EClosure4(dialog, si, wizard, selfHealingPanel, reportPanel, diskReportPanel,
				selectionPanel));
		// The wizard is registered as a child only while its modal show blocks.
		dialog.registerChild(wizard);
		wizard.show();
		dialog.unregisterChild(wizard);
	}

	static void access$900(ScheduleDialog dialog, ActionEvent e) {
		dialog.editSelectedSchedule();
	}

	/**
	 * Deletes the selected schedule after the user confirms (a result of 0). Kind-specific cleanup
	 * runs first: kind 1 sends a speed control entry with action 1, kinds 7 and 11 send a schedule
	 * items update, and kinds 6 and 9 resend their queried report settings as an update. A cleanup
	 * error stops the delete before the schedule batch is sent. Other kinds go straight to the
	 * batch. On success the table is reloaded.
	 */
	static void access$1000(ScheduleDialog dialog, ActionEvent e) {
		int sel = dialog.scheduleSorter.modelIndex(dialog.scheduleTable.getSelectedRow());

		if (sel != -1) {
			StatsRecord2 si = dialog.scheduleModel.getEntry(sel);

			if (ErrorDialogs.showConfirm(dialog, Messages.getString("schedule.details.DeleteConfirm")) == 0) {
				MapTile req = new MapTile();
				req.requests.add(si);

				try {
					if (si.kind == 1) {
						SpeedControlRequest speedReq = new SpeedControlRequest();
						SpeedControlEntry entry = new SpeedControlEntry();
						entry.scheduleId = si.offset;
						entry.action = 1;
						speedReq.requests.add(entry);
						dialog.apiClient.sendAndRemove(speedReq, SpeedControlRequest.MODE_UPDATE);
						if (ErrorDialogs.reportError(dialog, speedReq) != 0) {
							return;
						}
					} else if (si.kind != 6 && si.kind != 9) {
						if (si.kind == 7 || si.kind == 11) {
							ScheduleItemsRequest itemsReq = new ScheduleItemsRequest();
							itemsReq.scheduleId = si.offset;
							dialog.apiClient.sendAndRemove(itemsReq, ScheduleItemsRequest.MODE_UPDATE);
							if (ErrorDialogs.reportError(dialog, itemsReq) != 0) {
								return;
							}
						}
					} else {
						ReportSettingsRequest reportReq = new ReportSettingsRequest();
						reportReq.scheduleId = si.offset;
						reportReq.kind = si.kind;
						dialog.apiClient.sendAndRemove(reportReq, ReportSettingsRequest.MODE_QUERY);
						ErrorDialogs.reportError(dialog, reportReq);
						// The rows just queried become the request list for the update on the next
						// line.
						reportReq.requests.addAll(reportReq.responses);
						dialog.apiClient.sendAndRemove(reportReq, ReportSettingsRequest.MODE_UPDATE);
						if (ErrorDialogs.reportError(dialog, reportReq) != 0) {
							return;
						}
					}

					dialog.apiClient.sendAndRemove(req, MapTile.MODE_BATCH);
					if (ErrorDialogs.reportError(dialog, req) != 0) {
						return;
					}
					dialog.initialize();
				} catch (Exception ex) {
					ExceptionHandler.printException(ex);
				}
			}
		}
	}

	/**
	 * Refresh reloads the table from the server.
	 */
	static void access$1100(ScheduleDialog dialog, ActionEvent e) {
		dialog.initialize();
	}

	/**
	 * Hides the dialog and then disposes it, releasing its window resources.
	 */
	static void access$1200(ScheduleDialog dialog, ActionEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Only a double click opens the editor. A single click has no effect here.
	 */
	static void access$1300(ScheduleDialog dialog, MouseEvent e) {
		if (e.getClickCount() == 2) {
			dialog.editSelectedSchedule();
		}
	}
}
