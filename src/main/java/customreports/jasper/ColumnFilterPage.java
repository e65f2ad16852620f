/*
 * Shows the visible fields of the chosen report in a table and, when a row is selected, puts that
 * field's filter editor below the table. isValidPage reloads the fields from the DataManager for
 * state.reportId, but only when state.file differs from the last loaded file, and it also creates
 * filters for event_time and inv_to_date fields up front. filtersByColumn maps each DatasetRecord
 * to its ReportFilter and is shared by the selection listener, the table model and isFinishable.
 * Editors report edits through stateChanged, which repaints the table.
 */
package customreports.jasper;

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
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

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

/**
 * Report wizard page that lets the user define filters for the columns
 * of the selected data view.
 */
public final class ColumnFilterPage extends DefaultWizardPage implements ChangeListener {
	JDialog dialog;
	/**
	 * Reads file and reportId from it; isFinishable writes fieldNames into it.
	 */
	private ReportSpec state;
	/**
	 * Template file whose fields were last loaded; while null, the next isValidPage always
	 * reloads.
	 */
	private File loadedFile;
	DataManager dataManager;
	
	ReportFilterTableModel columnModel=new ReportFilterTableModel();;
	/**
	 * Raw map of every filter created so far, including filters for fields not shown in the table.
	 */
	HashMap filtersByColumn;
	
	/**
	 * Creates new form ColumnFilterPage
	 */
	public ColumnFilterPage(JDialog dialog, DataManager dataManager, ReportSpec state) {
		super();
		initComponents();
		this.dialog=dialog;
		this.dataManager=dataManager;
		this.state=state;
		loadedFile=null;
		this.filtersByColumn=new HashMap();
		// Assumes the table model has at least two columns: 150 pixels preferred for the first,
		// 220 for the second.
		columnTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		columnTable.getColumnModel().getColumn(1).setPreferredWidth(220);
		// Single selection, so only one filter editor is shown at a time.
		columnTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		columnTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(ListSelectionEvent e) {
				ColumnFilterPage page=ColumnFilterPage.this;
				int row=page.columnTable.getSelectedRow();
				// A negative row means the selection was cleared, so the editor area is emptied.
				if (row<0) {
					page.filterPanel.removeAll();
					return;
				}				
				// The glass pane covers the dialog while a filter is looked up or created; the
				// finally block hides it again, even after an early return or an exception.
				page.dialog.getGlassPane().setVisible(true);
				try {
					DatasetRecord r=page.columnModel.getReport(row);
					// An existing editor is reused so values already entered survive switching
					// rows; a new one is created only when none is stored.
					ReportFilter editor=(ReportFilter) page.filtersByColumn.get(r);
					if (editor==null) {
						editor=page.dataManager.createFilter(r);
					}
					// createFilter may return null for a field; then the area is emptied and
					// nothing is stored.
					if (editor==null) {
						page.filterPanel.removeAll();
						page.filterPanel.repaint();
						return;
					}
					// The filter is stored in both the map and the table model so the table can
					// show it; registering the page as listener makes every edit repaint the
					// table.
					page.filtersByColumn.put(r, editor);
					page.columnModel.putFilter(r, editor);
					editor.setChangeListener(page);
					page.filterPanel.removeAll();
					JPanel editorPanel=editor.getPanel();
					page.filterPanel.add(editorPanel);
					// validate is needed after swapping the child so the new editor gets laid out.
					page.filterPanel.validate();
					page.filterPanel.repaint();
				} catch(Exception e1) {
					ExceptionHandler.printException(e1);
				} finally {
					page.dialog.getGlassPane().setVisible(false);
				}
			}
		});
	}

	/**
	 * Tells whether the page is valid.
	 */
	@Override
	public final boolean isValidPage() {
		
		// Skip reloading when the template file has not changed
		if(loadedFile!=null && loadedFile.getAbsolutePath().equals(this.state.file.getAbsolutePath())) {
			return true;
		}
		
		boolean toReturn=true;
		// Clearing here drops every filter the user set up whenever the template file changes.
		this.filtersByColumn.clear();
		ArrayList<DatasetRecord> list;
		try {
			list=this.dataManager.listFields(state.reportId);
		} catch(Exception e) {
			ExceptionHandler.printException(e);
			// loadedFile stays unchanged, so the next call tries the load again.
			return false;
		}
		ArrayList<DatasetRecord> visibleFields=new ArrayList<>();
		for(int i=0; i<list.size(); i++) {
			DatasetRecord report=list.get(i);
			// Only fields with a positive sortOrder become table rows.
			if(report.sortOrder>0) {
				visibleFields.add(report);
			}
			// event_time and inv_to_date, matched case-insensitively, get a filter even when
			// hidden, so isFinishable passes them on without the user opening them.
			if(report.code.equalsIgnoreCase("event_time") || 
				report.code.equalsIgnoreCase("inv_to_date")) {
				try {
					ReportFilter filter=this.dataManager.createFilter(report);
					this.filtersByColumn.put(report, filter);
				} catch(Exception e) {
					ExceptionHandler.printException(e);
				}
			}
		}
		// Rows are set first, then every prefilled filter is pushed into the model so those rows
		// show their filter.
		columnModel.setReports(visibleFields);
		Set keys=this.filtersByColumn.keySet();
		Iterator it=keys.iterator();
		while(it.hasNext()) {
			DatasetRecord report=(DatasetRecord) it.next();
			columnModel.putFilter(report, (ReportFilter) this.filtersByColumn.get(report));
		}
		columnModel.fireTableDataChanged();
		columnTable.repaint();
		// Remembering the file lets the user return to this page with the same template and keep
		// the filters.
		loadedFile=this.state.file;
		return toReturn;
	}

	/**
	 * @return page description
	 */
	@Override
	public final String getDescription() {
		return Messages.getString("reports.customized.data.filter.desc");
	}

	@Override
	public final boolean isFinishable() {
		// Replaces fieldNames with every filter in the map, including ones created just by
		// selecting a row; the page always reports itself finishable.
		state.fieldNames.clear();
		state.fieldNames.addAll(filtersByColumn.values());
		return true;
	}
	
	/**
	 * @return page title
	 */
	@Override
	public final String getTitle() {
		return "Customized_Report_Select_Filter";
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		columnTable.repaint();
	}
	
	// Declare and instantiate UI elements.
	private JLabel columnsLabel=new JLabel();
	private JScrollPane tableScroll=new JScrollPane();
	JPanel filterPanel;
	JTable columnTable;
	
    /**
	 * Initializes the page components.
	 */
    private void initComponents() {
		columnTable=new JTable();
		filterPanel=new JPanel();
		
        setLayout(new GridBagLayout());

		// Columns label
		columnsLabel.setLabelFor(columnTable);
		columnsLabel.setText(Messages.getString("reports.customized.data.filter.columns")); // NOI18N
		GridBagConstraints gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=0;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(columnsLabel, gridBagConstraints);

		// Column table
		tableScroll.setPreferredSize(new Dimension(100, 150));
        // columnModel is already built by its field initializer when the constructor calls
        // initComponents.
        columnTable.setModel(columnModel);
		tableScroll.setViewportView(columnTable);
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=1;
		gridBagConstraints.fill=GridBagConstraints.BOTH;
		// The table row takes all extra height, while the filter area keeps a fixed 120-pixel
		// height.
		gridBagConstraints.weighty=1;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
        add(tableScroll, gridBagConstraints);

		// Filter editor area
		filterPanel.setLayout(new GridLayout(1, 0));
		filterPanel.setMinimumSize(new Dimension(300, 120));
		filterPanel.setPreferredSize(new Dimension(300, 120));
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=2;
		gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx=1;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
        add(filterPanel, gridBagConstraints);
     }
}
