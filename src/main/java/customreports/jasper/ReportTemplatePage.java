/*
 * Lets the user pick a compiled JasperReports template from a "report" folder and derives the data
 * view from the template's query text. The constructor fills the view combo from
 * DataManager.listDatasets, puts a placeholder at index 0 of the template combo followed by one
 * item per loadable .jasper file, then calls onTemplateChanged to set the starting state.
 * onTemplateChanged loads the selected template, shows its path and query, selects the first view
 * whose text appears between slashes in the query, and enables the wizard buttons only when such a
 * view is found. isFinishable loads the template again and writes file, jasperReport, reportId and
 * rootElement into the ReportSpec.
 */
package customreports.jasper;

import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.FieldInfo;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.ComboItem;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRQuery;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Report wizard page for selecting a report template. All compiled templates
 * from the application's report folder are listed; the data view is chosen
 * from the template's query.
 */
public final class ReportTemplatePage extends DefaultWizardPage {
	private WizardDialog pageHost;
	private ReportSpec state;
	private DataManager dataManager;
	
	/**	
	 * Creates new form ReportTemplatePage
	 */
	public ReportTemplatePage(WizardDialog pageHost, DataManager dataManager, ReportSpec state) {
		super();
		initComponents();
		this.pageHost=pageHost;
		this.state=state;
		this.dataManager=dataManager;
		// The placeholder has id 0 and no data; onTemplateChanged and isFinishable treat index 0
		// as "no template".
		ComboItem item=new ComboItem(Messages.getString("reports.customized.report.please.select"), 0); // NOI18N
		templateCombo.addItem(item);
		// pageHost must already be set because onTemplateChanged calls updateButtons, and views
		// must be loaded before templates are matched against them.
		loadDataViews();
		scanReportFolder();
		onTemplateChanged();
	}
	
	/**
	 * Checks each class path entry in order for a "report" folder in the entry's parent directory,
	 * e.g. /opt/app/lib/app.jar gives /opt/app/lib/report, and stops at the first one that exists.
	 * Otherwise it falls back to user.dir plus "report"; if that is missing too, only the
	 * placeholder stays in the combo.
	 */
	private void scanReportFolder() {
		String classPath=System.getProperty("java.class.path");
		// The class path is split with the platform's path separator.
		String parts[]=classPath.split(File.pathSeparator);
		String reportDir=null;
		File folder=null;
		for(int i=0; i<parts.length; i++) {
			File file=new File(parts[i]);
			reportDir=file.getParent()+File.separator+"report";
			folder=new File(reportDir);
			boolean b=folder.isDirectory();
			if(b) {break;}
		}
		if(folder==null || !folder.isDirectory()) {
			String currentDir=System.getProperty("user.dir");
			reportDir=currentDir+File.separator+"report";
			folder=new File(reportDir);
			boolean b=folder.isDirectory();
			if(!b) {return;}
		}
		// Every ".jasper" file is loaded once to read its report name, which becomes the combo
		// text; the File is kept in item.data.
		File[] list=folder.listFiles();
		// Each file is deserialized to read its report name for the combo text; a file that fails
		// to load is printed and skipped, so one bad template does not stop the rest. The suffix
		// check ignores case, so "Sales.JASPER" is also listed.
		for(int i=0; i<list.length; i++) {
			String name=list[i].getName();
			String lcaseName=name.toLowerCase();
			if(!lcaseName.endsWith(".jasper")) {continue;}
			File templateFile=new File(reportDir+"/"+name);
			try {
				JasperReport jrp=(JasperReport) JRLoader.loadObject(templateFile);
				String title=jrp.getName();
				// Every template item has id 0; the File in data is what identifies it.
				ComboItem item=new ComboItem(title, 0);
				item.data=templateFile;
				templateCombo.addItem(item);
			} catch(Exception ex) {
				ExceptionHandler.printException(ex);
			}
		}
	}
	
	/**
	 * Each dataset becomes an item with its name as text and datasetId as id. If listing fails,
	 * the combo stays empty, so no template can match a view and the buttons stay disabled.
	 */
	private void loadDataViews() {
		try {
			ArrayList<FieldInfo> dataSets=dataManager.listDatasets();
			for(int i=0; i<dataSets.size(); i++) {
				FieldInfo dataSet=(FieldInfo) dataSets.get(i);
				ComboItem item=new ComboItem(dataSet.name, dataSet.datasetId);
				item.data=dataSet;
				viewCombo.addItem(item);
			}
		} catch(Exception e) {
			ExceptionHandler.printException(e);
		}
	}
	
	final void onTemplateChanged() {
		// Index 0 is the placeholder and -1 means nothing is selected; both clear the fields,
		// re-enable the view combo and disable the buttons.
		if(templateCombo.getSelectedIndex()<=0) {
			filenameField.setText("");
			queryField.setText("");
			filenameField.setToolTipText(null);
			viewCombo.setSelectedIndex(-1);
			viewCombo.setEnabled(true);
			pageHost.updateButtons(false);
			return;
		}
		ComboItem item=(ComboItem) templateCombo.getSelectedItem();
		File templateFile=(File) item.data;
		filenameField.setText(templateFile.getAbsolutePath());
		filenameField.setToolTipText(templateFile.getAbsolutePath());
		// The view is derived from the template, so the user cannot pick it while a template is
		// selected.
		viewCombo.setEnabled(false);
		JasperReport jreport=null;
		try {
			jreport=(JasperReport) JRLoader.loadObject(templateFile);
		} catch(JRException e) {
			// On a load failure the method returns before updateButtons, so the buttons keep their
			// earlier state.
			ErrorDialogs.showMessage(this, e.getMessage());
			return;
		}
		JRQuery query=jreport.getQuery();
		// getQuery can return null for a template without a query; an empty query is used then.
		String queryStr=query==null ? "" : query.getText();
		queryField.setText(queryStr);
		// Query and view text are both lowercased, so matching ignores case: a view shown as
		// "Sales" matches a query containing "/SALES/". The first matching view in combo order
		// wins.
		String queryUpr=queryStr.toLowerCase();
		boolean viewFound=false;
		for(int i=0; i<viewCombo.getItemCount(); i++) {
			item=(ComboItem) viewCombo.getItemAt(i);
			if(queryUpr.indexOf("/"+item.toString().toLowerCase()+"/")>=0) {
				viewFound=true;
				viewCombo.setSelectedIndex(i);
				break;
			}
		}
		if(!viewFound) {
			// Without a match the view selection is cleared, a message is shown and the buttons
			// are disabled below.
			viewCombo.setSelectedItem(null);
			ErrorDialogs.showMessage(this, Messages.getString("reports.customized.report.noview"));
		}
		pageHost.updateButtons(viewFound);
	}

	/**
	 * @return page description
	 */
	@Override
	public final String getDescription() {
		return Messages.getString("reports.customized.report.template.desc");
	}

	@Override
	public final boolean isFinishable() {
		ComboItem item;
		//Builds the Jasper file object
		int index=templateCombo.getSelectedIndex();
		if(index<=0) {return false;}
		int indexView=viewCombo.getSelectedIndex();
		if(indexView<0) {return false;}
		item=(ComboItem) templateCombo.getSelectedItem();
		state.file=(File) item.data;
		try {
			// The template is loaded again instead of reused from onTemplateChanged, so a file
			// removed or broken since it was selected fails here and disables the buttons.
			state.jasperReport=(JasperReport) JRLoader.loadObject(state.file);
		} catch(Exception e) {
			ExceptionHandler.printException(e);
			pageHost.updateButtons(false);
			return false;
		}
		item=(ComboItem) viewCombo.getSelectedItem();
		// The view's id becomes reportId, which ColumnFilterPage uses to list fields; rootElement
		// takes the view's combo text.
		state.reportId=item.id;
		state.rootElement=item.toString();
		return true;
	}
	
	/**
	 * @return page title
	 */
	@Override
	public final String getTitle() {
		return "Customized_Report_Select_Template";
	}

	/**
	 * Static entry point that runs the full onTemplateChanged reload for the given page; the event
	 * is not used.
	 */
	static void access$000(ReportTemplatePage page, ActionEvent event) {
		page.onTemplateChanged();
	}
	
	// Declare and instantiate UI elements.
	private JLabel templateLabel=new JLabel();
	private JComboBox templateCombo=new JComboBox();
	private JLabel viewLabel=new JLabel();
	private JComboBox viewCombo=new JComboBox();
	private JLabel filenameLabel=new JLabel();
	private JTextField filenameField=new JTextField();
	private JPanel spacerPanel=new JPanel();
	private JLabel queryLabel=new JLabel();
	private JTextField queryField=new JTextField();
	
    /**
	 * Initializes the page components.
	 */
    private void initComponents() {
		
        // Rows are added out of order; on screen, row 0 is the template, 1 the filename, 2 the
        // query, 3 the view and 4 the spacer.
        setLayout(new GridBagLayout());

		// Template Name label
		templateLabel.setLabelFor(templateCombo);
		templateLabel.setText(Messages.getString("reports.customized.report.template.name")); // NOI18N
		GridBagConstraints gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=0;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(templateLabel, gridBagConstraints);

		// Template combobox
		templateCombo.addActionListener(new DClosure(this));
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=1;
		gridBagConstraints.gridy=0;
		gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx=1;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(templateCombo, gridBagConstraints);

		// Data views label
		viewLabel.setLabelFor(viewCombo);
		viewLabel.setText(Messages.getString("reports.customized.data.view")); // NOI18N
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=3;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(viewLabel, gridBagConstraints);

		// Data view combobox
		viewCombo.setEnabled(false);
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=1;
		gridBagConstraints.gridy=3;
		gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx=1;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(viewCombo, gridBagConstraints);

		// Template Filename label
		filenameLabel.setLabelFor(filenameField);
		filenameLabel.setText(Messages.getString("reports.customized.report.template.filename")); // NOI18N
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=1;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(filenameLabel, gridBagConstraints);

		// Template filename field
		filenameField.setEditable(false);
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=1;
		gridBagConstraints.gridy=1;
		gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(filenameField, gridBagConstraints);

		// Spacer panel
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=4;
		gridBagConstraints.gridwidth=2;
		gridBagConstraints.fill=GridBagConstraints.BOTH;
		gridBagConstraints.weightx=1;
		gridBagConstraints.weighty=1;
		add(spacerPanel, gridBagConstraints);

		// Query string label
		queryLabel.setLabelFor(queryField);
		queryLabel.setText(Messages.getString("reports.customized.report.querystring")); // NOI18N
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=2;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(queryLabel, gridBagConstraints);

		// Query string field
		queryField.setEditable(false);
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx=1;
		gridBagConstraints.gridy=2;
		gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets=new Insets(5, 5, 5, 5);
		add(queryField, gridBagConstraints);
     }
}
