/*
 * Builds a VDR usage report on a worker thread. It sends a BlobRecord carrying the sort order
 * picked in the dialog, then reads the reply rows from its responses list and sums four counters
 * across them. It writes header attributes and one list_item per row to a UTF-8 XML file. The
 * file's absolute path is kept in a field so the inherited getDataPath can supply it, alongside
 * the template from getTemplatePath. When the dialog names no output path, the XML goes to a
 * temporary file and showReport is called; otherwise the file is only saved.
 */
package ds.operator.reports.reportrunner;

import wire.api.BlobRecord;
import wire.api.DatedLabelRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.operator.reports.dlg.VdrUsageDialog;
import util.ComboItem;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;

public final class VdrUsageReportRunner extends ReportThread {

  private VdrUsageDialog dialog;
  /**
   * Absolute path of the XML written by run. It is null until run reaches the file step, and
   * getDataPath returns it unchanged.
   */
  private String m_sDatPath;


  /**
   * The dialog is read later, when run executes: its order combo, company selector and output path
   * all feed the request and the XML.
   */
  public VdrUsageReportRunner(DSOperator op, MessageHandler server, VdrUsageDialog dlg) {
    super(op, server);
    dialog = dlg;
  }


  @Override
  public final void run() {
    BlobRecord brec;
    try {
    	SwingInvoker.invokeAll();
      SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true );

      brec = new BlobRecord();
      // With no order item selected the request carries 0, which also picks the client-number
      // order text below. The ComboItem value is cast to int.
      brec.identifier = dialog.orderCombo.getSelectedItem() != null ? (int) ((ComboItem) (dialog.orderCombo.getSelectedItem())).value : 0;
      // The loop and XML writing that follow read the rows from brec.responses, so this exchange
      // must complete before them.
      server.sendAndRemove(brec, BlobRecord.LAYOUT);

      // 1 means the user cancelled after an error report
      if (ErrorDialogs.reportError(owner, brec) == 1) {
        SwingInvoker.invokeDefault();
        return;
      }
      // An empty reply writes no file. The UI is reset, and the no-data message is queued on the
      // Swing event thread through invokeLater.
      if (brec.responses.isEmpty()) {
        SwingInvoker.invokeDefault();

         SwingInvoker.invokeLater(new Runnable () {
     	      public void run() {
     	        String sWarn = Messages.getString("common.report.nodata");
     	        ErrorDialogs.showMessage(owner, sWarn);
     	      }
     	    });

        return;
      }
      Iterator it;
      DatedLabelRecord dr;

      it = brec.responses.iterator();
      // Each sum uses the same field mapping as the per-row elements: amount is local quota, tagA
      // local used, tagB remote quota and tagC remote used. For example, rows with amount 500 and
      // 300 give a TotalVDRLocalQuota of 800.
      long lngTotalQuota = 0;
      long lngTotalUsed = 0;
      long lngTotalRemoteQuota = 0;
      long lngTotalRemoteUsed = 0;

      while (it.hasNext()) {
        dr = (DatedLabelRecord) it.next();     	  
        lngTotalQuota += dr.amount;
        lngTotalUsed += dr.tagA;
        lngTotalRemoteQuota += dr.tagB;
        lngTotalRemoteUsed += dr.tagC;
      }

      String sOrderText = "";
      // Only codes 0, 1 and 15 to 19 have an order text. Any other identifier leaves OrderBy as an
      // empty attribute.
      switch (Long.valueOf(brec.identifier).intValue()) {
	     case 0:
	       sOrderText = Messages.getString("report.ordered.by.clienno"); break;
	     case 1:
	       sOrderText = Messages.getString("report.ordered.by.customername"); break;
	     case 15:
	  	   sOrderText = Messages.getString("VDRReport.ordered.by.local.quota"); break;
	     case 16:
	       sOrderText = Messages.getString("VDRReport.ordered.by.local.used"); break;
	     case 17:
	       sOrderText = Messages.getString("VDRReport.ordered.by.remote.quota"); break;
	     case 18:
	       sOrderText = Messages.getString("VDRReport.ordered.by.remote.used"); break;
	     case 19:
	  	   sOrderText = Messages.getString("VDRReport.ordered.by.local.update"); break;
	     default: break;
      }

      // A null or empty output path selects a temporary file.
      boolean bTempFile = ((dialog.outputPath == null) || (dialog.outputPath.length() == 0));

      File reportFile;

      if (bTempFile) {
        // The temporary file is removed when the JVM exits, so the data path stays usable only
        // while this process runs.
        reportFile = File.createTempFile("jasper", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
        reportFile.deleteOnExit();
      }
      else reportFile = new File(dialog.outputPath);
      // Stored before any writing so that getDataPath points at this run's file.
      m_sDatPath = reportFile.getAbsolutePath();

      FileOutputStream outFile = new FileOutputStream(reportFile);
      NumberFormat nFormatter = NumberFormats.getNumberFormat();
      DateFormat dFormatter = DateFormatConfig.getDateFormat();
      DateFormat dtFormatter = DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.SHORT);

      String sNewLine = System.getProperty("line.separator");//$NON-NLS-1$
      // Falls back to CRLF when the system property is absent.
      if (sNewLine == null) sNewLine = "\r\n"; //$NON-NLS-1$

      // The writer encodes UTF-8 to match the encoding declared in the XML header written next.
      OutputStreamWriter outWriter = new OutputStreamWriter(outFile, "UTF-8"); //$NON-NLS-1$

      //writing xml header
      outWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
      outWriter.write(sNewLine);
      outWriter.write("<!DOCTYPE VDRUsage>"); //$NON-NLS-1$
      outWriter.write(sNewLine);
      outWriter.write("<VDRUsage"); //$NON-NLS-1$
      outWriter.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));
      outWriter.write(" OrderBy=\"" + sOrderText + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      outWriter.write(" ReportName=\"" + Messages.getString("VDRReport.title") + "\""); //$NON-NLS-1$ //$NON-NLS-2$
      outWriter.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\""); //$NON-NLS-1$//$NON-NLS-2$
      Date dDate = new Date();
      outWriter.write(" PrintDate=\"" + Messages.getString("common.report.printingdate") + "  " + dFormatter.format(dDate) + "\"");

      // Zero fraction digits make the totals print as whole numbers. The same setting is applied
      // again before each row.
      nFormatter.setMaximumFractionDigits(0);
      nFormatter.setMinimumFractionDigits(0);
      outWriter.write(" TotalVDRLocalQuota=\"" + escapeXml((nFormatter.format(lngTotalQuota) )) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
      outWriter.write(" TotalVDRLocalUsed=\"" + escapeXml ((nFormatter.format(lngTotalUsed) )) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
      outWriter.write(" TotalVDRRemoteQuota=\"" + escapeXml ((nFormatter.format(lngTotalRemoteQuota) )) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
      outWriter.write(" TotalVDRRemoteUsed=\"" + escapeXml ((nFormatter.format(lngTotalRemoteUsed) )) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

      // head1 is a blank header, standing above the Index column.
      outWriter.write(" head1=\"" + escapeXml (" ") + "\""); //$NON-NLS-1$
      String label = Messages.getString("common.clientno");
      outWriter.write(" head2=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      label = Messages.getString("common.customername");
      outWriter.write(" head3=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      String label1 = Messages.getString("VDRReport.local.update1");
      String label2 = Messages.getString("VDRReport.local.update2");
      // The &#10; entity puts a line break inside the attribute, so this header prints as two
      // lines.
      outWriter.write(" head4=\"" + escapeXml (label1) + "&#10;" + escapeXml (label2) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      label = Messages.getString("VDRReport.local.quota");
      outWriter.write(" head5=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      label = Messages.getString("VDRReport.local.used");
      outWriter.write(" head6=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      label = Messages.getString("VDRReport.remote.quota");
      outWriter.write(" head7=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$
      label = Messages.getString("VDRReport.remote.used");
      outWriter.write(" head8=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$

      label = Messages.getString("report.storageusage.grandtotal");
      outWriter.write(" GrandTotalText=\"" + escapeXml (label) + "\"");  //$NON-NLS-1$//$NON-NLS-2$

      outWriter.write(">"); //$NON-NLS-1$
      outWriter.write(sNewLine);

      // Index is 1-based, so the first row written gets Index 1 and the tenth gets 10.
      for (int i = 0; i < brec.responses.size(); i++) {
        dr = (DatedLabelRecord) brec.responses.get(i);

        //writing list
        outWriter.write("<list_item>"); //$NON-NLS-1$
        outWriter.write("<Index>" + (i+1) + "</Index>");  //$NON-NLS-1$//$NON-NLS-2$
        outWriter.write("<ClientNo>" + escapeXml (dr.label) + "</ClientNo>");  //$NON-NLS-1$//$NON-NLS-2$
        outWriter.write("<CustomerName>" + escapeXml (dr.note) + "</CustomerName>");  //$NON-NLS-1$//$NON-NLS-2$
        // A date at or before epoch time 0 is treated as absent and written as a single space,
        // leaving the cell blank.
        if (dr.date.getTime() > 0) outWriter.write("<ValidationDate>" + dtFormatter.format(dr.date) + "</ValidationDate>");  //$NON-NLS-1$//$NON-NLS-2$
        else outWriter.write("<ValidationDate>" + " " + "</ValidationDate>");  //$NON-NLS-1$//$NON-NLS-2$
        nFormatter.setMaximumFractionDigits(0);
        nFormatter.setMinimumFractionDigits(0);
        outWriter.write("<VDRLocalQuota>" + escapeXml ((nFormatter.format(dr.amount) )) + "</VDRLocalQuota>");  //$NON-NLS-1$//$NON-NLS-2$
        outWriter.write("<VDRLocalUsed>" + escapeXml ((nFormatter.format(dr.tagA) ) )+ "</VDRLocalUsed>");  //$NON-NLS-1$//$NON-NLS-2$
        outWriter.write("<VDRRemoteQuota>" + escapeXml ((nFormatter.format(dr.tagB) )) + "</VDRRemoteQuota>");  //$NON-NLS-1$//$NON-NLS-2$
        outWriter.write("<VDRRemoteUsed>" + escapeXml (nFormatter.format(dr.tagC) ) + "</VDRRemoteUsed>");  //$NON-NLS-1$//$NON-NLS-2$

        outWriter.write("</list_item>"); //$NON-NLS-1$
        outWriter.write(sNewLine);
      }

      //ending xml
      outWriter.write("</VDRUsage>"); //$NON-NLS-1$
      outWriter.write(sNewLine);

      // Closing flushes the UTF-8 writer and closes the file stream, so the XML is complete before
      // showReport reads it.
      outWriter.close();
      // The reply rows are dropped once they are written, since the XML file now holds everything
      // the report needs.
      brec.responses.clear();
      boolean newTempFile = bTempFile;
      // Only a temporary-file report is shown here. With a named output path the XML is simply
      // left at that location.
      if (newTempFile) showReport();
      SwingInvoker.invokeDefault();
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }
    finally {
      SwingInvoker.invokeDefault();
    }
  }

  /**
   * Classpath location of the compiled Jasper template that lays out the VDRUsage XML written by
   * run.
   */
  @Override
  protected final String getTemplatePath() {
    return "/ds/operator/reports/template/SysVDRUsage.jasper"; //$NON-NLS-1$
  }

  @Override
  protected final String getDataPath() {
    // Returns null if run has not yet reached the file step.
    return m_sDatPath;
  }
}
