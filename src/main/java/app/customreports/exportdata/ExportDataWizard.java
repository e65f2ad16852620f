/*
 * Runs the custom data export wizard in a dialog and, when it is validated, writes the chosen rows
 * to a CSV or XML file. run builds six pages that all share one ExportSettings object, registers
 * this object as the dialog's validator, and shows the dialog. validate can save the selection,
 * then asks for a file, resolves column codes to ids through the DataManager, counts and fetches
 * rows, and writes them. validate returns false on cancel, on any fetch or write error and when no
 * rows come back; otherwise it returns true.
 */
package app.customreports.exportdata;

import ds.brand.BrandIcons;
import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import app.customreports.datamanager.ExportLine;
import app.customreports.datamanager.ExportRequest;
import customreports.filter.SelectTopEventDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.util.dialog.SequencePage;
import ds.util.dialog.Validator;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardStep;
import ds.util.windows.AppFrame;
import ds.util.windows.CloseHandlers;
import util.ExtensionFileFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class ExportDataWizard implements Validator, Runnable {
   private AppFrame owner;
   private DataManager dataManager;
   private CloseHandlers windowTracker;
   private WizardDialog dialog;
   private ExportSettings state;

   public ExportDataWizard(AppFrame owner, DataManager dataManager, CloseHandlers windowTracker) {
      this.owner = owner;
      this.dataManager = dataManager;
      this.windowTracker = windowTracker;
   }

   /**
    * The glass pane is shown before the dialog is built and cleared in finally, so an exception
    * while building the pages still hides it. The window tracker registration brackets the call
    * that shows the dialog.
    */
   @Override
   public void run() {
      try {
         this.owner.getGlassPane().setVisible(true);
         this.dialog = new WizardDialog(this.owner, true);
         // A fresh ExportSettings is created for each run; every page and validate read and write
         // this same object.
         this.state = new ExportSettings();
         DataSelectPanel selectDataPanel = new DataSelectPanel(this.dialog, this.dataManager, this.state);
         SelectColumnsPanel selectColumnsPanel = new SelectColumnsPanel(this.dialog, this.dataManager, this.state);
         ColumnOrderPanel columnOrderPanel = new ColumnOrderPanel(this.dialog, this.dataManager, this.state);
         ColumnFilterPanel columnFilterPanel = new ColumnFilterPanel(this.dialog, this.dataManager, this.state);
         DatasetNamePanel datasetNamePanel = new DatasetNamePanel(this.dialog, this.dataManager, this.state);
         CustomizedDataSummaryPanel summaryPagePanel = new CustomizedDataSummaryPanel(this.dialog, this.dataManager, this.state);
         SequencePage sequencePage = new SequencePage(this.dialog);
         sequencePage.addPage(selectDataPanel);
         sequencePage.addPage(selectColumnsPanel);
         sequencePage.addPage(columnOrderPanel);
         sequencePage.addPage(columnFilterPanel);
         sequencePage.addPage(datasetNamePanel);
         sequencePage.addPage(summaryPagePanel);
         this.dialog.setPage((WizardStep)sequencePage);
         this.dialog.addValidator(this);
         this.dialog.setLocationRelativeTo(this.owner);
         this.dialog.setTitle(Messages.getString("reports.customized.data.wizard"));
         this.windowTracker.register(this.dialog);
         this.dialog.setVisible(true);
         this.windowTracker.unregister(this.dialog);
      } finally {
         this.owner.getGlassPane().setVisible(false);
      }
   }

   /**
    * Maps column codes to field ids by fetching the dataset's field list once and matching each
    * code case-insensitively against DatasetRecord.code. Null or empty input, or a failed fetch,
    * gives null. A code with no match leaves 0 in its slot: codes {"A","x"} against a single field
    * A with id 4 give {4, 0}. If two fields share a code, the first one in the list wins.
    */
   private long[] resolveColumnIds(long datasetId, String[] columns) {
      if (columns != null && columns.length != 0) {
         ArrayList displayFields;
         try {
            displayFields = this.dataManager.listFields(datasetId);
         } catch (Exception ex) {
            ExceptionHandler.printException(ex);
            return null;
         }

         long[] finalFields = new long[columns.length];

         for (int i = 0; i < columns.length; i++) {
            for (int j = 0; j < displayFields.size(); j++) {
               DatasetRecord dsRec = (DatasetRecord)displayFields.get(j);
               if (dsRec.code.equalsIgnoreCase(columns[i])) {
                  finalFields[i] = dsRec.recordId;
                  break;
               }
            }
         }

         return finalFields;
      } else {
         return null;
      }
   }

   @Override
   public boolean validate() {
      // Saving happens before the export branch, so the settings are stored even when the export
      // is later cancelled or fails.
      if (this.state.saveSettings) {
         ExportDataset.upsertDataset(this.state.selection);
      }

      // When no file export is requested, the method falls through to return true.
      if (this.state.exportToFile) {
         JFileChooser fc = new JFileChooser();
         fc.setDialogTitle(Messages.getString("reports.customized.data.select.file"));
         fc.addChoosableFileFilter(new ExtensionFileFilter(Messages.getString("reports.customized.data.csv.file"), "csv"));
         fc.addChoosableFileFilter(new ExtensionFileFilter(Messages.getString("reports.customized.data.xml.file"), "xml"));
         // JFileChooser returns 0 only when the user approves; a cancel or an error ends
         // validation with false.
         if (fc.showSaveDialog(this.owner) != 0) {
            return false;
         }

         File exportFile = fc.getSelectedFile();
         // Without a known extension, take it from the selected filter
         if (!exportFile.getAbsolutePath().endsWith(".xml") && !exportFile.getAbsolutePath().endsWith(".csv")) {
            FileFilter fileFilter = fc.getFileFilter();
            // A name ending in neither .xml nor .csv gets .csv only when the chosen filter is the
            // CSV one; any other filter, including accept-all, gives .xml. Example: "report" with
            // the CSV filter becomes report.csv.
            if (fileFilter instanceof ExtensionFileFilter
               && fileFilter.getDescription().compareTo(Messages.getString("reports.customized.data.csv.file")) == 0) {
               exportFile = new File(exportFile.getAbsolutePath() + ".csv");
            } else {
               exportFile = new File(exportFile.getAbsolutePath() + ".xml");
            }
         }

         if (exportFile.exists()) {
            // confirm returning 0 counts as yes; any other answer returns false without writing.
            boolean overwrite = 0
               == ErrorDialogs.confirm(
                  this.owner, Messages.getFormatted("common.overwrite.file", exportFile.getAbsolutePath())
               );
            if (!overwrite) {
               return false;
            }
         }

         ExportRequest request = new ExportRequest();
         request.viewId = this.state.selection.viewId;
         request.filters = this.state.filters;
         request.brand = BrandIcons.getBrand(this.owner);
         request.machineName = this.dataManager.getMachineName();
         // The format follows the final name case-insensitively. So "report.CSV", left untouched
         // above because that extension check is case-sensitive, still exports as csv.
         String fileName = exportFile.getName();
         if (fileName.toLowerCase().endsWith(".csv")) {
            request.format = "csv";
         } else {
            request.format = "xml";
         }

         // Display columns become a list of Long ids, in the same order as the saved codes.
         long[] columnIds = this.resolveColumnIds(request.viewId, this.state.selection.displayColumns);
         ArrayList selectColumnIdsList = new ArrayList();

         for (int i = 0; i < columnIds.length; i++) {
            selectColumnIdsList.add(new Long(columnIds[i]));
         }

         request.columnIds = selectColumnIdsList;
         // Order-by columns are optional, so a null result here yields an empty sort list.
         columnIds = this.resolveColumnIds(request.viewId, this.state.selection.orderByColumns);
         ArrayList orderColumnIdsList = new ArrayList();
         if (columnIds != null) {
            for (int i = 0; i < columnIds.length; i++) {
               orderColumnIdsList.add(new Long(columnIds[i]));
            }
         }

         request.sortIds = orderColumnIdsList;
         long rowCount = 0L;

         try {
            rowCount = this.dataManager.countRows(request);
         } catch (Exception ex) {
            ExceptionHandler.printException(ex);
            return false;
         }

         // Above 1000 rows the user is asked before fetching. Option 1 sets request.limit from the
         // dialog, option 2 returns false, and any other option leaves the limit untouched. The
         // dialog is added as a close handler only while it is showing.
         if (rowCount > 1000L) {
            SelectTopEventDialog topEventDialog = new SelectTopEventDialog(this.dialog, true, rowCount);
            topEventDialog.setLocationRelativeTo(this.dialog);
            this.dialog.addCloseHandler(topEventDialog);
            topEventDialog.show();
            this.dialog.removeCloseHandler(topEventDialog);
            switch (topEventDialog.getSelectedOption()) {
               case 1:
                  request.limit = topEventDialog.initialize();
                  break;
               case 2:
                  return false;
            }
         }

         ArrayList rows;
         try {
            rows = this.dataManager.listRows(request);
         } catch (Exception ex) {
            ExceptionHandler.printException(ex);
            return false;
         }

         // An empty result shows the no-data message and returns false before the output file is
         // opened, so no file is created.
         if (rows.size() == 0) {
            ErrorDialogs.showMessage(this.owner, Messages.getString("common.report.nodata"));
            return false;
         } else {
            OutputStreamWriter out = null;
            FileOutputStream stream = null;

            try {
               stream = new FileOutputStream(exportFile);
               // The CRLF fallback applies only when the line.separator property is missing.
               String lineSep = System.getProperty("line.separator");
               if (lineSep == null) {
                  lineSep = "\r\n";
               }

               if (fileName.toLowerCase().endsWith(".csv")) {
                  // CSV is written as UTF-16LE, with the character 65279 written ahead of the
                  // first row.
                  out = new OutputStreamWriter(stream, "UTF-16LE");
                  out.write(65279);

                  for (int i = 0; i < rows.size(); i++) {
                     ExportLine ln = (ExportLine)rows.get(i);
                     out.write(ln.text);
                     if (ln.endsLine) {
                        out.write(lineSep);
                     }
                  }
               } else {
                  // XML wraps the rows in a declaration, a DOCTYPE and a root element, all named
                  // after state.view.name. Row text is written exactly as received.
                  out = new OutputStreamWriter(stream, "UTF-8");
                  out.write("<?xml version='1.0' encoding='UTF-8'?>");
                  out.write(lineSep);
                  out.write("<!DOCTYPE " + this.state.view.name + ">");
                  out.write(lineSep);
                  out.write("<" + this.state.view.name + ">");
                  out.write(lineSep);

                  for (int i = 0; i < rows.size(); i++) {
                     ExportLine ln = (ExportLine)rows.get(i);
                     out.write(ln.text);
                     if (ln.endsLine) {
                        out.write(lineSep);
                     }
                  }

                  out.write("</" + this.state.view.name + ">");
                  out.write(lineSep);
               }

               // Closing the OutputStreamWriter flushes it and also closes the FileOutputStream
               // beneath it.
               out.close();
            } catch (Exception ex) {
               ErrorDialogs.showMessage(this.owner, ex.getMessage());
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (IOException ignored) {
                  }
               }

               if (out != null) {
                  try {
                     out.close();
                  } catch (IOException ignored) {
                  }
               }

               return false;
            }
         }
      }

      return true;
   }
}
