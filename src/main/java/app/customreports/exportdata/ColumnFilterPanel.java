/*
 * A wizard page of the data export that lists the fields of the view chosen in state.selection and
 * lets the user attach a filter to each one. isValidPage loads the fields through the DataManager
 * and rebuilds the table only when the view or dataset id has changed. The table's selection
 * listener then creates or reuses a ReportFilter for the chosen field and shows its panel below
 * the table. The filters map is the store both paths fill: it is mirrored into the table model and
 * copied into state.filters by isFinishable. Each filter reports edits through stateChanged, which
 * repaints the table.
 */
package app.customreports.exportdata;

import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.customreports.model.ReportFilterTableModel;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.util.dialog.DefaultWizardPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ColumnFilterPanel extends DefaultWizardPage implements
		ChangeListener {
	private JLabel columnsLabel = new JLabel();

	private JScrollPane columnsScroll = new JScrollPane();

	/**
	 * Holds the listed field records and the filter shown for each one; its first two columns are
	 * sized in the constructor.
	 */
	ReportFilterTableModel columnModel = new ReportFilterTableModel();

	/**
	 * Filters keyed by DatasetRecord, so a field's filter is built once and its edits survive
	 * moving between rows; emptied whenever isValidPage reloads the field list.
	 */
	HashMap filters = new HashMap();

	JPanel filterPanel = new JPanel();

	DataManager dataManager;

	private ExportSettings state;

	/**
	 * View id and dataset id of the last successful load, compared in isValidPage to skip a
	 * reload.
	 */
	private long lastViewKey;

	private long lastVersion;

	JTable columnTable = new JTable();

	JDialog dialog;

	public ColumnFilterPanel(JDialog dialog, DataManager dataManager,
			ExportSettings state) {

		this.setLayout(new GridBagLayout());

		columnsLabel.setLabelFor(columnTable);
		columnsLabel.setText(Messages.getString("reports.customized.data.filter.columns")); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.add(columnsLabel, gridBagConstraints);

		columnsScroll.setPreferredSize(new Dimension(100, 150));
		columnTable.setModel(columnModel);
		columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		columnsScroll.setViewportView(columnTable);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		this.add(columnsScroll, gridBagConstraints1);

		filterPanel.setLayout(new GridLayout(1, 0));
		filterPanel.setMinimumSize(new Dimension(300, 100));
		filterPanel.setPreferredSize(new Dimension(300, 100));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		this.add(filterPanel, gridBagConstraints2);

		this.dialog = dialog;

		this.dataManager = dataManager;

		this.state = state;

		// Widths are set after setModel because JTable only creates its columns once the model is
		// attached; getColumn(1) needs a model with at least two columns.
		columnTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		columnTable.getColumnModel().getColumn(1).setPreferredWidth(220);

		columnTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		columnTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent arg0) {

						// Under single selection, -1 means the selection was cleared, for example
						// by fireTableDataChanged, and there is nothing to show.
						int rowIx = columnTable.getSelectedRow();

						if (rowIx < 0)
							return;

						// The glass pane blocks input while the filter is built; the finally block
						// hides it on every path, including the early return and an exception.
						dialog.getGlassPane().setVisible(true);
						try {

							final DatasetRecord iRcd = columnModel
									.getReport(rowIx);

							ReportFilter filter;

							// A cached filter is reused, so the DataManager is asked only for a
							// field that has none yet.
							if ((filter = (ReportFilter) filters.get(iRcd)) == null)
								filter = dataManager.createFilter(iRcd);

							// A field without a filter only empties the filter area.
							if (filter == null) {

								filterPanel.removeAll();
								filterPanel.repaint();

								return;
							}

							// Caching and registering this page as listener make later edits to
							// the filter repaint the table.
							filters.put(iRcd, filter);
							columnModel.putFilter(iRcd, filter);
							filter.setChangeListener(ColumnFilterPanel.this);

							// The area shows one filter at a time, so the previous panel is
							// removed before the new one is added.
							filterPanel.removeAll();

							JPanel filterPnl = filter.getPanel();

							filterPanel.add(filterPnl);
							filterPanel.doLayout();
							filterPanel.validate();
							filterPanel.repaint();

						} catch (Exception e) {
							ExceptionHandler.printException(e);
						} finally {
							dialog.getGlassPane().setVisible(false);
						}
					}
				});

	}

	/**
	 * The field list is reloaded only when the view or dataset id differs from the last load. This
	 * keeps filters the user built while moving back and forth in the wizard. On a load error the
	 * table is emptied, the page is not valid and the recorded ids are cleared, so the next check
	 * loads again, also for the view loaded before.
	 */
	@Override
	public boolean isValidPage() {

		// Example: the last load used viewId 7 and id 3; if both still hold, the page is valid
		// with no reload and the user's filters stay.
		if (lastViewKey == state.selection.viewId
				&& lastVersion == state.selection.id) {
			return true;
		}

		// Cleared before loading so filters of another view cannot remain, even when the load
		// below fails.
		filters.clear();

		ArrayList views;
		try {
			views = dataManager.listFields(state.selection.viewId);
		} catch (Exception exception) {

			ExceptionHandler.printException(exception);

			// On failure the table is emptied and lastViewKey is set to Long.MIN_VALUE, so the
			// next call does not match and loads again.
			columnModel.setReports(new ArrayList());
			columnModel.fireTableDataChanged();
			lastViewKey = Long.MIN_VALUE;

			return false;
		}

		ArrayList rows = new ArrayList();

		for (int i = 0, n = views.size(); i < n; i++) {

			DatasetRecord rcd = (DatasetRecord) views.get(i);

			// Only fields with a positive sortOrder become rows; a field with sortOrder 0 is not
			// listed.
			if (rcd.sortOrder > 0) {
				rows.add(rcd);
			}

			// Fields coded event_time or inv_to_date, in any letter case, get a filter up front,
			// even if they are not listed, so they reach state.filters without the user choosing
			// them; a failing createFilter is only logged.
			if (rcd.code.equalsIgnoreCase("event_time") //$NON-NLS-1$
					|| rcd.code.equalsIgnoreCase("inv_to_date")) { //$NON-NLS-1$

				try {
					filters.put(rcd, dataManager.createFilter(rcd));
				} catch (Exception exception) {
					ExceptionHandler.printException(exception);
				}

			}
		}

		columnModel.setReports(rows);

		// The prefilled filters are pushed into the model so the table shows them from the start.
		Iterator iter = filters.keySet().iterator();
		while (iter.hasNext()) {
			DatasetRecord key = (DatasetRecord) iter.next();
			columnModel.putFilter(key, (ReportFilter) filters.get(key));
		}
		columnModel.fireTableDataChanged();

		columnTable.repaint();

		// The ids are recorded only after a successful load.
		lastViewKey = state.selection.viewId;
		lastVersion = state.selection.id;

		return true;
	}

	@Override
	public boolean isFinishable() {

		// Every filter in the map is handed on, including ones the user never changed; the page is
		// always finishable.
		ArrayList filterList = new ArrayList();

		filterList.addAll(filters.values());

		state.filters = filterList;

		return true;
	}

	@Override
	public String getDescription() {
		return Messages.getString("reports.customized.data.filter.desc"); //$NON-NLS-1$
	}

	@Override
	public String getTitle() {
		return "Customized_Data_Select_Filter"; //$NON-NLS-1$
	}

	/**
	 * Called by each filter this page registered, so the table reflects the filter's new state.
	 */
	@Override
	public void stateChanged(ChangeEvent event) {

		columnTable.repaint();

	}

}
