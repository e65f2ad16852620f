/*
 * Builds the Enabled Tools report. run asks the server for client records, may narrow them to one
 * client and sort them, then writes one XML list_item per client. The XML goes to a temp file or
 * to the chosen path, and the Jasper template reads it through getDataPath. For each client,
 * buildToolsList makes two more round trips: a ConnectRequest keyed by the client number that
 * returns a version value, then a TokenRecord request with that value. It turns the returned bit
 * mask into a newline-separated list of tool names.
 */
package ds.operator.reports.reportrunner;

import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.reports.dlg.EnabledToolsReportOptions;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import messaging.api.abstractapi.MessageHandler;
import wire.api.AddressRecord;
import wire.api.ConnectRequest;
import wire.api.ProfileRecord;
import wire.api.SensorRecord;
import wire.api.TitledRecord2;
import wire.api.TokenRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public final class EnabledToolsReportRunner extends ReportThread
{
  /**
   * Options from the report dialog: scope (0 all clients, 1 one account, any other value one
   * client), sort order, selection, company and output path.
   */
  private EnabledToolsReportOptions options;
  /**
   * Absolute path of the XML that run writes. It is null until run reaches file creation, and it
   * is handed to the base class as the data source.
   */
  private String                    outputPath;

  public EnabledToolsReportRunner(DSOperator owner, MessageHandler server, EnabledToolsReportOptions enabledOptions)
  {
    super(owner, server);
    options = enabledOptions;
  }

  /**
   * Returns the client's enabled tools as display text, or the no-tools message when none are
   * listed. Returns null when either server request reported an error, and run then stops writing
   * rows.
   */
  private String buildToolsList(String clientNo) throws ds.api.exception.ApiException, IOException
  {
    String tools;
    ConnectRequest lockReq = new ConnectRequest();
    lockReq.payload = clientNo;
    server.sendAndRemove(lockReq, ConnectRequest.HEADER);
    if (ErrorDialogs.reportError(owner, lockReq) == 1) return null;

    // Stays 0 when the connect request returns no record, so the tools request is then sent with
    // 0.
    long tId = 0;
    if (lockReq.responses.size() > 0)
    {
      TitledRecord2 rec = (TitledRecord2) lockReq.responses.get(0);
      tId = rec.version;
    }
    TokenRecord getReq = new TokenRecord();
    getReq.value = tId;
    server.sendAndRemove(getReq, TokenRecord.THIRD_TYPE);
    if (ErrorDialogs.reportError(owner, getReq) == 1) return null;

    // An empty reply means no tools are enabled.
    if (getReq.responses.isEmpty()) return Messages.getString("report.enbaledtools.notoolsenabled");
    SensorRecord sRec = (SensorRecord) getReq.responses.get(0);
    DSOperator.decodeRecord(sRec);
    long packages = 0;
    // Joins the first four payload bytes little-endian into an unsigned 32-bit mask. Each byte is
    // masked with 0xff so sign extension cannot reach higher bits. Example: bytes 01 00 02 00 give
    // 0x00020001, which sets bits 0 and 17.
    packages = ((long) (sRec.payloadBytes[0] & 0xff) + ((long) (sRec.payloadBytes[1] & 0xff) << 8)) + (((long) (sRec.payloadBytes[2] & 0xff) << 16) + ((long) (sRec.payloadBytes[3] & 0xff) << 24));
    // A mask of exactly 0x80000000 is reset to 0, which ends in the no-tools message.
    if (packages < 0 || packages == 0x80000000L)
    {
      packages = 0; // if negative or sign bit 1
    }
    packages = packages & ~0x10; // bit 4 is not reported
    
    tools = "";
    int toolNumber = 0;
    // Scans the bits from the lowest upward, with toolNumber as the index of the bit now in the
    // low position. The loop stops once no set bits remain, and set bits without a case below add
    // nothing. With 0x00020001, bit 0 has no case and bit 17 adds the vdrlocal line with the
    // voltage value.
    while (packages != 0)
    {
      if ((packages & 1) != 0)
      {
        switch (toolNumber)
        {
        case 17: // vdrlocal
          tools += Messages.getString("configuration.tools.vdrlocal");
          tools += " (" + sRec.voltage + ")";
          tools += "\n";
          break;
        case 18: // vdrremote
          tools += Messages.getString("configuration.tools.vdrremote");
          tools += " (" + sRec.current + ")";
          tools += "\n";
          break;
        case 13: // blm
          tools += Messages.getString("configuration.tools.blm");
          tools += "\n";
          break;
        case 7: // mlr
          tools += Messages.getString("configuration.tools.mlr");
          tools += "\n";
          break;
        case 8: // localstorage
          tools += Messages.getString("configuration.tools.localstorage");
          tools += "\n";
          break;
        case 21: // snapman
          tools += Messages.getString("configuration.tools.snapmanager");
          tools += "\n";
          break;
        case 12: // nocommonfiles
          tools += Messages.getString("configuration.tools.nocommonfiles");
          tools += "\n";
          break;
        case 16: // localonly
          tools += Messages.getString("configuration.tools.localonly");
          // temperature is truncated to an int before it is shown in GB.
          tools += " (" + (((int) sRec.temperature)) + " GB)";
          tools += "\n";
          break;
        case 10: // disc/tape
          tools += Messages.getString("configuration.tools.disctape");
          tools += "\n";
          break;
        case 22: // vmrep
          tools += Messages.getString("configuration.tools.vmrep");
          tools += "\n";
          break;
        case 24: // native vmrep
          tools += Messages.getString("configuration.tools.vmrep_native");
          tools += " (" + ((long) sRec.latitude) + " GB)";
          tools += "\n";
          break;
        case 25: // native vmrep count
          tools += Messages.getString("configuration.tools.vmrep_count");
          tools += " (" + (sRec.counter) + ")";
          tools += "\n";
          break;
        case 26: // cyber_scan
          tools += Messages.getString("configuration.tools.cyber_scan");
          tools += "\n";
          break;
        }
      }
      packages = packages >> 1;
      toolNumber++;
    }

    if (tools.endsWith("\n")) // delete last '\n'
    {
      tools = tools.substring(0, tools.length() - 1);
    }
    // Reached when every set bit lacked a case, so the text would otherwise be blank.
    if (tools.length() == 0)
    {
      tools = Messages.getString("report.enbaledtools.notoolsenabled");
    }
    return tools;
  }

  @Override
  public final void run()
  {
    ProfileRecord request = null;
    try
    {
      // Switches the UI into its busy state. The finally block calls invokeDefault on every exit
      // path, including early returns and exceptions.
      SwingInvoker.invokeAll();

      SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true);
      request = new ProfileRecord();
      request.givenName = "";
      // criteria for Enabled Tools reports

      if (options.getScope() == 1)
      {
        // Only scope 1 narrows the server query, by account number. Scopes 0 and 2 send empty
        // strings, and scope 2 is filtered locally after the reply.
        request.familyName = options.selection.accountNo;
        request.bio = "";
      }
      else
      {
        request.familyName = "";
        request.bio = "";
      }

      // These fixed values, including the epoch date for both date fields, are sent unchanged for
      // every scope.
      request.serial = -1;
      request.anchor = -1;
      request.age = 100;
      request.verified = false;
      Date zeroDate = new Date(0L); // 1970
      request.joinedDate = zeroDate;
      request.seenDate = zeroDate;

      server.sendAndRemove(request, ProfileRecord.FIFTH_TYPE);
      // A return of 1 from reportError means the request failed and the error was already
      // reported, so the run ends without writing a file.
      if (ErrorDialogs.reportError(owner, request) == 1)
      {
        SwingInvoker.invokeDefault();
        return;
      }
      if (request.responses.size() == 0)
      {
        SwingInvoker.invokeDefault();
        // With no client records, the no-data message is posted through TClosure and no file is
        // written.
        SwingInvoker.invokeLater(new TClosure(this));
        return;
      }

      if (options.getScope() == 2) // select client record
      {
        AddressRecord addr = null;
        // Keeps only the first record whose country field (the client number) equals the selected
        // number, ignoring case. If none matches, the list ends up empty and the report has a
        // header but no rows.
        for (int i = 0; i < request.responses.size(); i++) // select valid elements
        {
          AddressRecord ads = (AddressRecord) request.responses.get(i);
          if (ads.country.equalsIgnoreCase(options.selection.clientNo))
          {
            // found client
            addr = ads;
            break;
          }
        }

        request.responses.clear(); // delete all other clients from the list

        if (addr != null)
        {
          request.responses.add(addr);
        }
      }

      // Sorts a copy of the list and refills it in that order. Sort order 2 compares customer
      // names with TClosure2, 1 compares client numbers with TClosure3, and any other value keeps
      // the server order. Arrays.sort on objects is stable, so equal keys stay in server order.
      if (options.getSortOrder() == 2) // sort by customer name
      {
        Object[] list = request.responses.toArray();

        Comparator comp = new TClosure2(this);
        Arrays.sort(list, comp);
        request.responses.clear();
        for (int i = 0; i < list.length; i++)
        {
          request.responses.add(list[i]);
        }
      }
      else if (options.getSortOrder() == 1) // sort by client number
      {
        Object[] list = request.responses.toArray();

        Comparator comp = new TClosure3(this);
        Arrays.sort(list, comp);
        request.responses.clear();
        for (int i = 0; i < list.length; i++)
        {
          request.responses.add(list[i]);
        }
      }

      // An empty or null output path means the report is shown on screen from a temp file deleted
      // when the JVM exits. Otherwise the XML goes to the chosen path and is not displayed.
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

      // Stored before writing so that getDataPath hands the template this file.
      outputPath = file.getAbsolutePath();
      FileOutputStream os = new FileOutputStream(file);

      NumberFormat decFmt = NumberFormats.getNumberFormat();
      decFmt.setMaximumFractionDigits(0);

      DateFormat dateFmt = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);

      // Uses the platform line separator and falls back to CRLF only when the property is absent.
      String CRLF = System.getProperty("line.separator");
      if (CRLF == null)
      {
        CRLF = "\r\n";
      }

      // Encodes UTF-8 to match the XML declaration written first.
      OutputStreamWriter outputStreamWriter = new OutputStreamWriter(os, "UTF-8");
      outputStreamWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      outputStreamWriter.write(CRLF);
      outputStreamWriter.write("<!DOCTYPE EnabledToolsReport>");
      outputStreamWriter.write(CRLF);
      outputStreamWriter.write("<EnabledToolsReport");
      // criteria for enabled tools report

      outputStreamWriter.write(buildCompanyAttributes(options.companySelector.getSelectedId()));

      String title = "";
      // The Selection text follows the scope: 0 gives all clients, 1 the account number, anything
      // else the client number.
      if (options.getScope() == 0)
      {
        title = Messages.getString("report.accclnt.allclients"); // All clients
      }
      else if (options.getScope() == 1)
      {
        title = Messages.getFormatted("report.accclnt.account", options.selection.accountNo);
      }
      else
      {
        title = Messages.getFormatted("report.accclnt.client", options.selection.clientNo);
      }
      outputStreamWriter.write(" Selection=\"" + escapeXml(title) + "\"");

      // OrderBy stays empty for sort orders other than 1 and 2.
      String orderBy = "";
      if (options.getSortOrder() == 2)
      {
        orderBy = Messages.getString("report.ordered.by.customername");
      }
      else if (options.getSortOrder() == 1)
      {
        orderBy = Messages.getString("report.ordered.by.clienno");
      }
      outputStreamWriter.write(" OrderBy=\"" + escapeXml(orderBy) + "\"");
      outputStreamWriter.write(" ReportName=\"" + Messages.getString("report.enabledtools.title") + "\"");
      outputStreamWriter.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\"");
      Date date = new Date();
      StringBuilder sb = new StringBuilder();
      sb.append(Messages.getString("common.report.printingdate")).append("  ").append(dateFmt.format(date));
      title = sb.toString();
      outputStreamWriter.write(" PrintDate=\"" + title + "\"");

      // head1 is a single space. head2 to head4 are the client number, customer name and tools
      // headings, in the same order as the row elements after Index.
      String headerString = " ";
      outputStreamWriter.write(" head1=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("common.clientno");
      outputStreamWriter.write(" head2=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("common.customername");
      outputStreamWriter.write(" head3=\"" + escapeXml(headerString) + "\"");

      headerString = Messages.getString("report.enabledtools.enabled.tools");
      outputStreamWriter.write(" head4=\"" + escapeXml(headerString) + "\"");

      outputStreamWriter.write(">");
      outputStreamWriter.write(CRLF);

      // Writes one list_item per client, with a 1-based Index. Each row runs the two server
      // requests in buildToolsList. A null result means a request error was already reported, and
      // run returns at once.
      for (int i = 0; i < request.responses.size(); i++)
      {
        AddressRecord ads = (AddressRecord) request.responses.get(i);
        SwingInvoker.updateStatus(Messages.getFormatted("report.processing.client", ads.country), true);
        outputStreamWriter.write("<list_item>");

        int line_no = i + 1;
        outputStreamWriter.write("<Index>" + line_no + "</Index>");

        outputStreamWriter.write("<ClientNo>" + escapeXml(ads.country) + "</ClientNo>");
        outputStreamWriter.write("<CustomerName>" + escapeXml(ads.firstName) + "</CustomerName>");
        String tools = buildToolsList(ads.country);
        if (tools == null) return;
        // The tools text keeps its newline separators inside the element.
        outputStreamWriter.write("<Tools>" + escapeXml(tools) + "</Tools>");

        outputStreamWriter.write("</list_item>");
        outputStreamWriter.write(CRLF);
      }

      outputStreamWriter.write("</EnabledToolsReport>");
      outputStreamWriter.write(CRLF);
      // Closing flushes the writer and its stream so the file is complete before it is shown.
      outputStreamWriter.close();
      // free memory
      request.responses.clear();

      if (displayOnScreen)
      {
        // Only the temp-file case is displayed; a report saved to a path is left as written.
        showReport();
      }
      SwingInvoker.invokeDefault();
    }
    catch (Exception ex)
    {
        // Any failure, including IOException and ApiException from buildToolsList, is passed to
        // ExceptionHandler and not rethrown.
        ExceptionHandler.printException(ex);
    }
    finally
    {
      SwingInvoker.invokeDefault();
    }
  }

  @Override
  protected final String getTemplatePath()
  {
    // Classpath location of the compiled Jasper template, paired with the XML from getDataPath.
    return "/ds/operator/reports/template/SysEnabledTools.jasper";
  }

  @Override
  protected final String getDataPath()
  {
    // Null until run has chosen the output file.
    return outputPath;
  }
}
