/*
 * Builds the Failover to Capacity report. run sends one StringPairRecord query, narrowed by the
 * selected account and, for scope 2, by client. It writes each returned AccountRecord11 as an XML
 * list_item into a temp file or the chosen path, which the Jasper template reads through
 * getDataPath. Row fields become display text as they are written: bit 0 of count marks the Low
 * column, size picks an environment name, bits of offset list metrics through appendIfFlagged, and
 * limit is formatted in the report unit.
 */
package ds.operator.reports.reportrunner;

import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.reports.dlg.FailoverReportOptions;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import app.operator.dialogs.panels.UnitsPanel;
import messaging.api.abstractapi.MessageHandler;
import wire.api.AccountRecord11;
import wire.api.StringPairRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

public final class FailoverToCapacityReportRunner extends ReportThread
{
  /**
   * Dialog options: scope, an optional selection, company and output path.
   */
  private final FailoverReportOptions options;
  /**
   * Absolute path of the written XML, null until run creates the file.
   */
  private String                     outputPath;

  public FailoverToCapacityReportRunner(DSOperator window, MessageHandler connection, FailoverReportOptions repOptions)
  {
    super(window, connection);
    options = repOptions;
  }

  /**
   * Returns value when flag is set in flags, with a newline in front unless isFirst; otherwise
   * returns an empty string. The caller passes isFirst as whether the text built so far is empty.
   * So with offset 5 the result is the user name, then a newline and the cpu name.
   */
  private static String appendIfFlagged(long flags, boolean isFirst, long flag, String value)
  {
    if ((flags & flag) != 0L)
    {
      return isFirst ? value : new StringBuilder("\n").append(value).toString();
    }

    return "";
  }

  @Override
  public final void run()
  {
    try
    {
      // Puts the UI into its busy state before the query; the finally block undoes this.
      SwingInvoker.invokeAll();
      SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true);

      StringPairRecord request = new StringPairRecord();
      // With no selection both strings stay at their defaults; with scope 2 (one client) the client number
      // narrows the request further.
      if (options.selection != null)
      {
        request.footerText = options.selection.accountNo;
        request.headerText = options.getScope() == 2 ? options.selection.clientNo : "";
      }
      server.sendAndRemove(request, StringPairRecord.LAYOUT);
      // A return of 1 from reportError means the failure was already reported, so run ends with no
      // file.
      if (ErrorDialogs.reportError(owner, request) == 1)
      {
        SwingInvoker.invokeDefault();
        return;
      }

      // With no rows, the no-data message goes through FClosure and nothing is written.
      if (request.responses.isEmpty())
      {
        SwingInvoker.invokeDefault();
        SwingInvoker.invokeLater(new FClosure(this));
        return;
      }

      // An empty or null output path selects a temp file, removed on JVM exit and shown on screen
      // afterwards.
      boolean displayOnScreen = (options.outputPath == null || options.outputPath.length() == 0);
      File file;
      if (displayOnScreen)
      {
        file = File.createTempFile("jasper", ".xml");
        file.deleteOnExit();
      }
      else
      {
        file = new File(options.outputPath);
      }

      // Saved so that getDataPath returns this file to the template.
      outputPath = file.getAbsolutePath();
      FileOutputStream os = new FileOutputStream(file);

      NumberFormat decFmt = NumberFormats.getNumberFormat();
      decFmt.setMaximumFractionDigits(0);

      DateFormat dateFmt = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);

      // Platform line separator, with CRLF only as the fallback when the property is absent.
      String CRLF = System.getProperty("line.separator");
      if (CRLF == null)
      {
        CRLF = "\r\n";
      }

      // UTF-8 writer matching the declared encoding.
      OutputStreamWriter outputStreamWriter = new OutputStreamWriter(os, "UTF-8");
      outputStreamWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      outputStreamWriter.write(CRLF);
      outputStreamWriter.write("<!DOCTYPE FailoverToCapacityReport>");
      outputStreamWriter.write(CRLF);
      outputStreamWriter.write("<FailoverToCapacityReport");
      // criteria for failover to capacity report

      outputStreamWriter.write(buildCompanyAttributes(options.companySelector.getSelectedId()));

      String title = "";
      // The all-clients text is used for scope 2 without a selection and the all-customers text
      // otherwise.
      if (options.getScope() == 2)
      {
        if (options.selection != null)
          title = Messages.getFormatted("report.accclnt.client", options.selection.clientNo);
        else
          title = Messages.getString("report.accclnt.allclients");
      }
      else
      {
        if (options.selection != null)
          title = Messages.getFormatted("report.accclnt.account", options.selection.accountNo);
        else
          title = Messages.getString("report.accclnt.allcustomers");
      }
      outputStreamWriter.write(" Selection=\"" + escapeXml(title) + "\"");

      outputStreamWriter.write(" ReportName=\"" + Messages.getString("report.failovertocapacity.reportname") + "\"");
      outputStreamWriter.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\"");
      Date date = new Date();
      StringBuilder sb = new StringBuilder();
      sb.append(Messages.getString("common.report.printingdate")).append("  ").append(dateFmt.format(date));
      title = sb.toString();
      outputStreamWriter.write(" PrintDate=\"" + title + "\"");

      // There is no head1 here. head2 to head9 label the row elements in the order they are
      // written, from CustomerName to OnlineCapacity.
      String headerString = Messages.getString("common.customername");
      outputStreamWriter.write(" head2=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("common.clientno");
      outputStreamWriter.write(" head3=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("report.failovertocapacity.header.low");
      outputStreamWriter.write(" head4=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("report.failovertocapacity.header.version");
      outputStreamWriter.write(" head5=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("report.failovertocapacity.header.backupset");
      outputStreamWriter.write(" head6=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("report.failovertocapacity.header.environment");
      outputStreamWriter.write(" head7=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("report.failovertocapacity.header.metric");
      outputStreamWriter.write(" head8=\"" + escapeXml(headerString) + "\"");

      // The current report unit name from UnitsPanel is appended in parentheses.
      headerString = Messages.getString("report.failovertocapacity.header.online") + " (" + UnitsPanel.reportUnitName() + ")";
      outputStreamWriter.write(" head9=\"" + escapeXml(headerString) + "\"");

      outputStreamWriter.write(">");
      outputStreamWriter.write(CRLF);
      for (int i = 0; i < request.responses.size(); i++)
      {
        AccountRecord11 row = (AccountRecord11) request.responses.get(i);
        // Bit 0 of count puts an x in the Low column. When the bit is clear the element is written
        // empty, so every row has the same elements.
        if ((row.count & 1) != 0)
        {
          outputStreamWriter.write("<list_item>");
          outputStreamWriter.write("<CustomerName>" + escapeXml(row.name) + "</CustomerName>");
          outputStreamWriter.write("<ClientNo>" + escapeXml(row.description) + "</ClientNo>");
          outputStreamWriter.write("<Low>x</Low>");
        }
        else
        {
          outputStreamWriter.write("<list_item>");
          outputStreamWriter.write("<CustomerName>" + escapeXml(row.name) + "</CustomerName>");
          outputStreamWriter.write("<ClientNo>" + escapeXml(row.description) + "</ClientNo>");
          outputStreamWriter.write("<Low></Low>");
        }
        outputStreamWriter.write("<Version>" + escapeXml(row.author) + "</Version>");
        outputStreamWriter.write("<BackupSet>" + escapeXml(row.location) + "</BackupSet>");
        String envTypeString = "";
        // size codes 1 to 7 map to environment names; any other code leaves Environment empty.
        switch ((int) row.size)
        {
        case 1:
          envTypeString = Messages.getString("report.failovertocapacity.environment.pv");
          break;
        case 2:
          envTypeString = Messages.getString("report.failovertocapacity.environment.physical");
          break;
        case 3:
          envTypeString = Messages.getString("report.failovertocapacity.environment.virtual");
          break;
        case 4:
          envTypeString = Messages.getString("report.failovertocapacity.environment.cloud");
          break;
        case 5:
          envTypeString = Messages.getString("report.failovertocapacity.environment.m365");
          break;
        case 6:
          envTypeString = Messages.getString("report.failovertocapacity.environment.salesforce");
          break;
        case 7:
          envTypeString = Messages.getString("report.failovertocapacity.environment.gsuite");
          break;
        default:
        }
        outputStreamWriter.write("<Environment>" + escapeXml(envTypeString) + "</Environment>");

        // Bits 1, 2, 4, 8 and 16 of offset are checked in that order. Any other bit is ignored,
        // and with none of them set the element is empty.
        String metricString = "";
        // one line per metric flag that is set
        metricString += appendIfFlagged(row.offset, metricString.isEmpty(), 1L,
            Messages.getString("report.failovertocapacity.metric.user"));
        metricString += appendIfFlagged(row.offset, metricString.isEmpty(), 2L,
            Messages.getString("report.failovertocapacity.metric.machine"));
        metricString += appendIfFlagged(row.offset, metricString.isEmpty(), 4L,
            Messages.getString("report.failovertocapacity.metric.cpu"));
        metricString += appendIfFlagged(row.offset, metricString.isEmpty(), 8L,
            Messages.getString("report.failovertocapacity.metric.host"));
        metricString += appendIfFlagged(row.offset, metricString.isEmpty(), 16L,
            Messages.getString("report.failovertocapacity.metric.native"));

        outputStreamWriter.write("<Metric>" + escapeXml(metricString) + "</Metric>");

        // limit is converted to display text by UnitsPanel, then escaped.
        outputStreamWriter.write("<OnlineCapacity>" + escapeXml(UnitsPanel.formatReportSize(row.limit)) + "</OnlineCapacity>");

        outputStreamWriter.write("</list_item>");
        outputStreamWriter.write(CRLF);
      }
      outputStreamWriter.write("</FailoverToCapacityReport>");
      outputStreamWriter.write(CRLF);
      // Closing flushes everything to the file before it is displayed.
      outputStreamWriter.close();
      // Only the temp-file case is displayed.
      if (displayOnScreen)
      {
        showReport();
      }
      SwingInvoker.invokeDefault();
    }
    catch (Exception ex)
    {
      // Failures are passed to ExceptionHandler, not rethrown.
      ExceptionHandler.printException(ex);
    }
    finally
    {
      // Restores the idle UI state on every exit path, including early returns and exceptions.
      SwingInvoker.invokeDefault();
    }
  }

  @Override
  protected final String getTemplatePath()
  {
    // Classpath location of the compiled Jasper template used with the XML from getDataPath.
    return "/ds/operator/reports/template/SysFailoverToCapacityReport.jasper";
  }

  @Override
  protected final String getDataPath()
  {
    // Null until run picks the output file.
    return outputPath;
  }
}
