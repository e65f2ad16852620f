package customreports.jasper;

import ds.brand.BrandIcons;
import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import app.customreports.datamanager.ExportLine;
import app.customreports.datamanager.ExportRequest;
import customreports.filter.SelectTopEventDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.DSUtils;
import ds.util.contributor.DSPdfSaveContributor;
import ds.util.contributor.HtmlSaveContributor;
import ds.util.dialog.SequencePage;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardFinisher;
import ds.util.windows.AppFrame;
import ds.util.windows.CloseHandlers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRDataset;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;
import net.sf.jasperreports.view.save.JRHtmlSaveContributor;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

/**
 * A class that manages the process of creating a report.
 * 
 */
public final class ReportWizardRunner implements WizardFinisher, Runnable {
  /**
   * Creates a new ReportWizardRunner object.
   *
   * @param parent the window this wizard will be tied to
   * @param dataManager the DataManager to use to get the list of reports
   * @param tracker the handler for tracking open dialogs
   */
  public ReportWizardRunner(AppFrame parent, DataManager dataManager,
      CloseHandlers tracker) {
    parentFrame = parent;
    this.dataManager = dataManager;
    dialogTracker = tracker;
  } // constructor

  /**
   * Shows the report wizard.
   */
  @Override
  public final void run() {
    // Show the animation
    try {
      // The glass pane is shown for the whole modal wizard. The finally block hides it even after
      // an error.
      parentFrame.getGlassPane().setVisible(true);

      // Show the dialog
      wizardDialog = new WizardDialog(parentFrame, true);

      // Represents the data gathered by this wizard
      spec = new ReportSpec();

      ReportTemplatePage p1 =
        new ReportTemplatePage(wizardDialog, dataManager, spec);
      ColumnFilterPage p2 = new ColumnFilterPage(wizardDialog, dataManager, spec);
      ColumnSelectPanel p3 = new ColumnSelectPanel(wizardDialog, dataManager, spec);
      ReportSummaryPanel p4 =
        new ReportSummaryPanel(wizardDialog, dataManager, spec);

      // Create a sequence of the pages
      SequencePage pages = new SequencePage(wizardDialog);
      pages.addPage(p1);
      pages.addPage(p2);
      pages.addPage(p3);
      pages.addPage(p4);

      // Launch the dialog
      wizardDialog.setPage(pages);
      wizardDialog.addValidator(this);
      wizardDialog.setLocationRelativeTo(parentFrame);
      wizardDialog.setTitle(Messages.getString("reports.customized.report.wizard"));
      dialogTracker.register(wizardDialog);
      wizardDialog.setVisible(true);
      // setVisible blocks until the modal wizard closes, so the tracker holds the dialog only
      // while it is open.
      dialogTracker.unregister(wizardDialog);
    } // try
    catch (Throwable t) {
      ErrorDialogs.showMessage(parentFrame, t.getLocalizedMessage());
      ExceptionHandler.printException(new Exception(t));

      return;
    } // catch
    finally {
      parentFrame.getGlassPane().setVisible(false);
    } // finally

    // Done
    return;
  } // run()

  /**
   * Does the work to actually create the requested report.
   * 
   * <p>The user has successfully completed all the wizard steps.  This method
   * is called when the user clicks Finish.
   *
   * @return true if the report was shown, false otherwise
   */
  @Override
  public final boolean generateReport() {
    // Show the animation
    try {
      // This glass pane belongs to the wizard dialog, not the parent frame, and it is hidden in
      // the outer finally.
      wizardDialog.getGlassPane().setVisible(true);

      // Get the brand
      String brand = BrandIcons.getBrand(parentFrame);

      // Build an export request
      ExportRequest exportRequest = new ExportRequest();
      exportRequest.viewId = spec.reportId;
      exportRequest.format = "xml";
      exportRequest.filters = spec.fieldNames;
      exportRequest.brand = brand;
      exportRequest.machineName = dataManager.getMachineName();

      // Get quick and dirty descriptions of the available fields
      ArrayList simpleFields = dataManager.listFields(spec.reportId);

      // Build the columnIds list parameter
      ArrayList columnIds = new ArrayList();
      JRDataset dataset = spec.jasperReport.getMainDataset();
      JRField[] fields = dataset.getFields();
      // Check each field in the report
      for (int i = 0; i < fields.length; i++) {
        // Get the ID
        String id = fields[i].getDescription();
        // Keep only the part after the last slash
        if (id.indexOf("/") >= 0) {
          // The description is trimmed in two steps: after the last slash, then after the first at
          // sign. For example, "a/b@c" gives "b@c" and then "c", and "x@y@z" gives "y@z".
          id = id.substring(id.lastIndexOf("/") + 1);
        } // if
        // Keep only the part after the first at sign
        if (id.indexOf("@") >= 0) {
          id = id.substring(id.indexOf("@") + 1);
        } // if

        // See if we can find the ID in the list of available fields
        long colId = -1;
        // Matching is case-insensitive and the first match wins. Unmatched fields are skipped, so
        // columnIds can be shorter than the field list.
        for (int j = 0; j < simpleFields.size(); j++) {
          DatasetRecord f = ((DatasetRecord) simpleFields.get(j));
          if (f.code.equalsIgnoreCase(id)) {
            colId = (f.recordId);
            break;
          } // if
        } // for

        // If we found it, add the ID to the list
        if (colId != -1) {
          columnIds.add(new Long(colId));
        } // if
      } // for

      // Include the columns of the report
      exportRequest.columnIds = columnIds;

      // Copy the sorts
      ArrayList sorts = new ArrayList();
      for (int i = 0; i < spec.filterIds.size(); i++) {
        DatasetRecord s =
            (DatasetRecord) spec.filterIds.get(i);
        sorts.add(new Long(s.recordId));
      } // for
      exportRequest.sortIds = sorts;

      // How many rows will be returned?
      long totRows = 0;
      try {
        // If the count fails, only a stack trace is printed and false keeps the wizard open, with
        // no message to the user.
        totRows = dataManager.countRows(exportRequest);
      } catch (Exception e) {
        ExceptionHandler.printException(e); // Print the stack trace
        return false;
      } // catch

      // If there will be a lot, confirm with the user
      if (totRows > 1000) {
        // Put up the dialog
        SelectTopEventDialog dlg = new SelectTopEventDialog(wizardDialog, true,
            totRows);
        // Only results over 1000 rows prompt the user, and the dialog's limit defaults to 1000.
        dlg.setLocationRelativeTo(wizardDialog);
        // The dialog is registered as a child only while show() blocks, and is removed once it is
        // disposed.
        wizardDialog.addChildDialog(dlg);
        dlg.show();
        wizardDialog.removeChildDialog(dlg);

        // Option 1 sets the limit, option 2 (cancel) aborts with false, and 0 leaves the limit
        // unset so all rows come back.
        switch (dlg.getSelectedOption()) {
          case 1:
            exportRequest.limit = dlg.initialize();
            break;

          case 2:
            return false;

          default:
            // All rows
            break;
        } // switch
      } // if

      // Do the work to actually generate the report
      ArrayList report = null;
      try {
        report = dataManager.listRows(exportRequest);
      } catch (Exception e) {
        ExceptionHandler.printException(e); // Print the stack trace
        return false;
      } // catch
      
      // There must have been some rows
      if (report.size() == 0) {
        // An empty result shows a message and returns false, so no viewer opens.
        ErrorDialogs.showMessage(parentFrame, Messages.getString("common.report.nodata"));
        return false;
      } // if
      
      // Store the rows in a temporary file
      try {
        // The temporary file is removed only when the JVM exits, not after the report is filled.
        File temp = File.createTempFile("jasper", ".xml");
        temp.deleteOnExit();
        FileOutputStream out = new FileOutputStream(temp);
        String endLine = System.getProperty("line.separator");
        if (endLine == null) {
          // CRLF is used if the line.separator property is unset.
          endLine = "\r\n";
        } // if
        OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
        writer.write("<?xml version='1.0' encoding='UTF-8'?>");
        writer.write(endLine);
        // The DOCTYPE names only the root element, with no DTD reference.
        writer.write("<!DOCTYPE " + spec.rootElement + ">");
        writer.write(endLine);
        writer.write("<" + spec.rootElement + ">");
        writer.write(endLine);
        for (int i = 0; i < report.size(); i++) {
          
          ExportLine line = (ExportLine) report.get(i);
          writer.write(line.text);
          // Write a new line
          if (line.endsLine) {
            // Line breaks are written only where an ExportLine marks the end of a line, so one
            // logical line can span several entries.
            writer.write(endLine);
          } // if          
        } // for
        writer.write("</" + spec.rootElement + ">");
        writer.write(endLine);
        writer.close();
        report.clear();
        
        // Show the report
        showReport(new FileInputStream(temp));        
      } // try
      catch (Throwable t) {
        ErrorDialogs.showMessage(parentFrame, t.getLocalizedMessage());
        ExceptionHandler.printException(new Exception(t));
        
        // Try memory
        int lineLen = 1024;
        for (int i = 0; i < report.size(); i++) {
          ExportLine line = (ExportLine) report.get(i);
          lineLen += line.text.length();
        } // for
        StringBuffer reportBuff = new StringBuffer(lineLen + 100);
        reportBuff.append("<?xml version='1.0' encoding='UTF-8'?>");
        reportBuff.append("<!DOCTYPE " + spec.rootElement + ">");
        reportBuff.append("<" + spec.rootElement + ">");
        for (int i = 0; i < report.size(); i++) {
          ExportLine line = (ExportLine) report.get(i);
          reportBuff.append(line.text);
        } // for
        reportBuff.append("</" + spec.rootElement + ">");
        // The bytes are encoded as UTF-8 to match the declared encoding.
        ByteArrayInputStream bytes = new ByteArrayInputStream(reportBuff.toString().getBytes("UTF-8"));
        showReport(bytes);
      } // catch
    } // try
    catch (Throwable t) {
      ErrorDialogs.showMessage(parentFrame, t.getLocalizedMessage());
      ExceptionHandler.printException(new Exception(t));
      return false;
    } // catch
    finally {
      wizardDialog.getGlassPane().setVisible(false);
    } // finally

    // Done
    return true;
  } // generateReport
  
  /**
   * Fills the report and shows it in a viewer.
   * 
   * @param contents the XML data of the report
   */
  private void showReport(InputStream contents) throws JRException {
    // Create a datasource from the IO
    JRXmlDataSource ds = new JRXmlDataSource(contents,
        spec.jasperReport.getQuery().getText());

    // Fill the report
    final JasperPrint print = JasperFillManager.fillReport(spec.jasperReport, null, ds);

    // Let Swing take care of things
    SwingUtilities.invokeLater(
      new Runnable() {
        /**
         * Shows the filled report in a viewer.
         */
        @Override
        public final void run() {
          // Must make sure the busy cursor is displayed
          try {
            // The report is filled on the caller's thread, and only the viewer is built on the
            // Swing event thread. The busy pane covers viewer construction.
            parentFrame.getGlassPane().setVisible(true);

            // false keeps the application running when the viewer window is closed.
            JasperViewer viewer = new JasperViewer(print, false);

            JRViewer viewComp =
              (JRViewer) DSUtils.findDescendant(viewer,
                  JRViewer.class);
            // If no JRViewer is found, the default save contributors stay in place.
            if (viewComp != null) {
              JRSaveContributor[] items = viewComp.getSaveContributors();
              // Substitute our own save contributors for PDF and HTML
              for (int i = 0; i < items.length; i++) {
                // If it's PDF
                if (items[i] instanceof JRPdfSaveContributor) {
                  JRPdfSaveContributor pdf = (JRPdfSaveContributor) items[i];
                  // Replacement happens in place, so button order and the other formats stay
                  // unchanged.
                  items[i] = new DSPdfSaveContributor(pdf, "common.overwrite.file");
                } // if
                // If it's HTML
                else if (items[i] instanceof JRHtmlSaveContributor) {
                  JRHtmlSaveContributor html = (JRHtmlSaveContributor) items[i];
                  items[i] = new HtmlSaveContributor(html, "common.overwrite.file");
                } // else if
              } // for

              // Change the buttons
              viewComp.setSaveContributors(items);
            } // if

            // Display the viewer
            viewer.setVisible(true);
            viewer.requestFocus();
          } // try
          catch (Throwable t) {
            ErrorDialogs.showMessage(parentFrame, t.getLocalizedMessage());
            ExceptionHandler.printException(new Exception(t));
            return;
          } // catch
          finally {
            parentFrame.getGlassPane().setVisible(false);
          } // finally
        } // run()
      } // Runnable
    );
  } // showReport()

  /** the WizardDialog this wizard uses */
  private WizardDialog wizardDialog;

  /** the DataManager to use to get the list of reports */
  private DataManager dataManager;

  /** the specification of the report the user is creating */
  private ReportSpec spec;

  /** the handler for tracking open dialogs */
  private CloseHandlers dialogTracker;

  /** the parent frame of the wizard */
  AppFrame parentFrame;
} // class ReportWizardRunner
