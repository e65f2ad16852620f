/*
 * Builds the client version report: it requests the client list for the chosen scope, fetches each
 * client's reported version details, decides each client's compatibility and platform, and writes
 * it all to an XML data file that the report template reads. run drives the sequence and calls
 * buildClientRow once per listed client. buildClientRow returns the row and also increments the
 * instance counters and sets serverVersion, which run later writes as summary attributes. Every
 * row must be built before the root element is written, because the summary attributes come before
 * the rows in the file. getTemplatePath and getDataPath hand the template location and the written
 * file's absolute path to the superclass.
 */
package ds.operator.reports.reportrunner;

import wire.api.AddressRecord;
import wire.api.EmptyRecord3;
import wire.api.HostRecord;
import wire.api.NameRecord4;
import wire.api.PairPacket;
import wire.api.ProfileRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.operator.reports.dlg.ReportOptions;
import util.DSUtils;
import util.DateValue;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;

@SuppressWarnings("restriction")
public final class ClientVersionReportRunner extends ReportThread
{
  /**
   * Template resource path, fixed for every run and returned as is by getTemplatePath.
   */
  private static final String TEMPLATE_PATH = "/ds/operator/reports/template/SysDSClientVersion.jasper";


  /**
   * Scope, sort order, output path, company and selection chosen for this run; run and its helpers
   * read these options and never change them.
   */
  private ReportOptions reportOptions;
  /**
   * Absolute path of the XML file written by run; stays null until run reaches file creation.
   */
  private String outputPath;

  /**
   * Each row that buildClientRow returns has incremented exactly one of needUpgradeCount,
   * needUpgradeDbCount, compatibleCount and unregisteredCount, so together they add up to the
   * number of rows written. These counters start at zero and are only ever incremented.
   */
  private int needUpgradeCount = 0;
  private int needUpgradeDbCount = 0;  // compatible clients whose database needs an upgrade
  private int compatibleCount = 0;
  private int unregisteredCount = 0;

  /**
   * Platform counters, filled by the OS and client-type stats at the end of buildClientRow. Each
   * family count counts a row at most once, and a row that matches no family is counted nowhere.
   * The finer sub-counts need not add up to their family count.
   */
  private int windowsCount = 0;
  private int linuxCount = 0;
  private int macCount = 0;
  private int androidCount = 0;
  private int iosCount = 0;
  private int consumerCount = 0;
  private int mobileCount = 0;
  private int windowsStandaloneCount = 0;
  private int windowsGridCount = 0;
  private int linuxRedHatCount = 0;
  private int linuxSuseCount = 0;
  private int linuxCentOSCount = 0;
  private int macNotebookCount = 0;
  private int macPpcCount = 0;
  private int macI386Count = 0;

  /**
   * Set by each built row to the version found for the dssys.exe entry, so it holds the last built
   * row's value and stays empty when no row was built.
   */
  private String serverVersion = "";


  /**
   * Keeps the options for run; owner and server go to the superclass and are the fields that run
   * and buildClientRow send requests through.
   */
  public ClientVersionReportRunner(DSOperator owner, MessageHandler server, ReportOptions reportOptions)
  {
    super(owner, server);
    this.reportOptions = reportOptions;
  }


  /**
   * Runs the whole report on this thread: fetch the client list, narrow it for scope 2, fetch the
   * version list once, build and sort the rows, then write the XML and, for a temporary file, show
   * it. The run ends early when a request returns 1 or when no client remains. Exceptions are
   * printed, and the finally block calls SwingInvoker.invokeDefault on every exit, in addition to
   * the explicit calls.
   */
  @Override
  public final void run()
  {
    try
    {
      int loadResult;

      SwingInvoker.invokeAll();

      //show up generating report dialog...
      SwingInvoker.updateStatus(
         Messages.getString( "report.prompt.processing.report" ), true);

      // givenName and bio are always empty, and familyName carries the account number only for
      // scope 1. Scopes 0 and 2 therefore send the same request, and scope 2 narrows the result
      // locally below.
      ProfileRecord profile = new ProfileRecord();
      profile.givenName = "";

      if (reportOptions.getScope() == 1)
      {
        profile.familyName = reportOptions.selection.accountNo;
        profile.bio = "";
      }
      else
      {
        profile.familyName = "";
        profile.bio = "";
      }

      // Fixed values for the remaining request fields; joinedDate and seenDate share one Date
      // instance set to the epoch.
      profile.serial = -1L;
      profile.anchor = -1L;
      profile.age = 100;
      profile.verified = false;
      profile.joinedDate = profile.seenDate = new Date(0L);

      // Retrieve client info
      server.sendAndRemove(profile, ProfileRecord.FIFTH_TYPE);
      // If ErrorDialogs.reportError returns 1, the run ends before anything else is requested; any
      // other value continues with profile.responses as the client list.
      loadResult = ErrorDialogs.reportError( owner, profile );

      if (loadResult == 1)
      {
        SwingInvoker.invokeDefault();
        return;
      }

      // Scope 2 keeps at most one entry: the first whose country equals the selected client
      // number, ignoring case, so a selection "ab12" matches "AB12". With no match the list ends
      // up empty and takes the empty-list exit below.
      if ( reportOptions.getScope() == 2 )
      {
        // keep only the selected client
        AddressRecord selectedClient = null;

        for (int i = 0; i < profile.responses.size(); i++)
        {
          AddressRecord ar = (AddressRecord) profile.responses.get(i);
          // ar.country - contains client number, ar.firstName - contains customer name
          if (ar.country.equalsIgnoreCase(reportOptions.selection.clientNo))
          {
            selectedClient = ar;
            break;
          }
        }

        // The list is cleared and refilled in place, so later code reads profile.responses
        // whatever the scope was.
        profile.responses.clear();
        if (selectedClient != null)
          profile.responses.add(selectedClient);
      }

      // With no clients left, no version list is requested and no file is created; posting an
      // EClosure through invokeLater is the only extra step on this path.
      if (profile.responses.size() == 0)
      {
        SwingInvoker.invokeDefault();
        SwingInvoker.invokeLater(new EClosure(this));
        return;
      }

      // The version list is fetched once and shared by every buildClientRow call, which searches
      // it for the dssys.exe entry and for the minimum entry of each client's executable.
      EmptyRecord3 clientsList = new EmptyRecord3();

      server.sendAndRemove(clientsList, EmptyRecord3.DESCRIPTOR);

      // Same rule as for the client list: a result of 1 stops the run before any row is built, so
      // no counter changes.
      loadResult = ErrorDialogs.reportError( owner, clientsList );

      if (loadResult == 1)
      {
        SwingInvoker.invokeDefault();
        return;
      }

      // init per-client rows
      ClientVersionRow[] clients = new ClientVersionRow[profile.responses.size()];

      // buildClientRow returns null when loading that client's info fails. Such clients are left
      // out, so the sort and the row loop only see built rows.
      int builtCount = 0;
      for (int i = 0; i < clients.length; i++)
      {
        AddressRecord ar = (AddressRecord)profile.responses.get( i );

        SwingInvoker.updateStatus(
          Messages.getFormatted("report.processing.client", ar.country), true);

        ClientVersionRow builtRow = buildClientRow(ar, clientsList);
        if (builtRow != null)
          clients[builtCount++] = builtRow;
      }
      // Trims the array to the rows actually built. For example, 5 listed clients with 1 failed
      // load leave 4 rows, and that length is what TotalClients shows.
      clients = Arrays.copyOf(clients, builtCount);

      // The sort order picks a comparator here and the OrderBy label below: 2, 1 and 3 pair with
      // the customer name, client number and client type label keys. Any other value keeps the
      // list order and writes an empty OrderBy.
      if (reportOptions.getSortOrder() == 2)
        Arrays.sort(clients, new EClosure2(this) );

      else if ( reportOptions.getSortOrder() == 1)
        Arrays.sort(clients, new EClosure3(this) );

      else if ( reportOptions.getSortOrder() == 3)
        Arrays.sort(clients, new EClosure4(this) );

      // Create temp file if no output was selected

      boolean genTempFile = reportOptions.outputPath == null || reportOptions.outputPath.length() == 0;
      File file;

      // An empty or missing output path writes to a temporary file that is removed when the JVM
      // exits, and only this case calls showReport at the end. When a path is given, the file is
      // only written.
      if ( genTempFile )
      {
        file = File.createTempFile("jasper", ".xml");
        file.deleteOnExit();
      } else
        file = new File(reportOptions.outputPath);

      // Recorded before writing begins, so getDataPath returns this path even if a later write
      // fails.
      outputPath = file.getAbsolutePath();

      FileOutputStream fos = new FileOutputStream( file );

      // Integer format used for every count attribute; zero fraction digits keeps the output whole
      // whatever the locale format would allow.
      NumberFormat numberFormat = NumberFormats.integerFormat();
      numberFormat.setMaximumFractionDigits(0);

      DateFormat df = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);

      // Falls back to CR LF when the line.separator property is absent.
      String lineSeparator = System.getProperty("line.separator");
      if (lineSeparator == null)
        lineSeparator = "\r\n";

      // UTF-8 is used here to match the encoding named in the declaration written next.
      OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      writer.write(lineSeparator);
      writer.write("<!DOCTYPE DSClientVersionReport>");
      writer.write(lineSeparator);
      // The root start tag stays open through every summary attribute and is closed only by the
      // ">" written after the last one.
      writer.write("<DSClientVersionReport");

      // The company attributes go straight after the element name and start with their own
      // leading space.
      writer.write(buildCompanyAttributes(reportOptions.companySelector.getSelectedId()));

      String select;

      // Scopes 0 and 1 have their own selection labels; every other value, including 2, uses the
      // client label with the selected client number.
      if ( reportOptions.getScope() == 0 )
        select = Messages.getString("report.accclnt.allclients");

      else if ( reportOptions.getScope() == 1 )
        select = Messages.getFormatted("report.accclnt.account",reportOptions.selection.accountNo);

      else
        select = Messages.getFormatted( "report.accclnt.client",reportOptions.selection.clientNo);

      writer.write(" Selection=\"" + escapeXml(select) + "\"");
      String orderBy = "";

      if ( reportOptions.getSortOrder() == 2 )
        orderBy = Messages.getString("report.ordered.by.customername");

      else if ( reportOptions.getSortOrder() == 1 )
        orderBy = Messages.getString("report.ordered.by.clienno");

      else if ( reportOptions.getSortOrder() == 3 )
        orderBy = Messages.getString("report.ordered.by.clienttype");

      writer.write(" OrderBy=\"" + escapeXml( orderBy ) + "\"");
      writer.write(" ReportName=\"" + Messages.getString("report.clientversion.client.version.report") + "\"");
      writer.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\"");

      Date printDate = new Date();
      // Two spaces separate the printing-date label from today's date in the locale's medium date
      // format.
      writer.write(" PrintDate=\"" + Messages.getString("common.report.printingdate") + "  " + df.format( printDate ) + "\"");

      // write header values

      writer.write(" head1=\"" + escapeXml(" ") + "\"");
      String head = Messages.getString("common.clientno");
      writer.write(" head2=\"" + escapeXml(head) + "\"");
      head = Messages.getString("common.customername");
      writer.write(" head3=\"" + escapeXml(head) + "\"");
      head = Messages.getString("report.clientversion.clienttype");
      writer.write(" head4=\"" + escapeXml(head) + "\"");
      head = Messages.getString("report.clientversion.version");
      writer.write(" head5=\"" + escapeXml(head) + "\"");
      head = Messages.getString("report.clientversion.dbversion");
      writer.write(" head6=\"" + escapeXml(head) + "\"");
      head = Messages.getString("report.clientversion.compatible");
      writer.write(" head7=\"" + escapeXml(head) + "\"");
      head = Messages.getString("report.clientversion.os");
      writer.write(" head8=\"" + escapeXml(head) + "\"");
      head = Messages.getString("report.clientversion.info.received.at");
      writer.write(" head9=\"" + escapeXml(head) + "\"");

      // write header values -- end
      // summary info values -- begin

      // # of total clients
      head = Messages.getString("report.clientversion.totalclient");
      writer.write(" LabelTotalClients=\"" + escapeXml(head) + "\"");

      // Counts built rows, not listed clients, so a client skipped after a failed info load is
      // left out of this total.
      writer.write(" TotalClients=\"" + escapeXml(numberFormat.format(clients.length)) + "\"");

      // # of registered clients
      head = Messages.getString("report.clientversion.info.available");
      writer.write(" LabelRegistered=\"" + escapeXml(head) + "\"");

      // Every built row that is not unregistered: with 10 rows and 2 unregistered, this writes 8.
      writer.write(" RegisteredClients=\"" + escapeXml(numberFormat.format(needUpgradeCount + needUpgradeDbCount + compatibleCount)) + "\"");

      // # of unregistered clients
      head = Messages.getString("report.clientversion.info.notavailable");
      writer.write(" LabelUnregistered=\"" + escapeXml(head) + "\"");

      writer.write(" UnregisteredClients=\"" + escapeXml(numberFormat.format(unregisteredCount)) + "\"");

      // # of compatible clients
      head = Messages.getFormatted("report.clientversion.compatible.with.system",serverVersion);
      // serverVersion inside this label is the last built row's dssys.exe version, or empty if no
      // row was built.
      writer.write(" LabelCompatible=\"" + escapeXml(head) + "\"");

      writer.write(" CompatibleClients=\"" + escapeXml(numberFormat.format(compatibleCount)) + "\"");

      // # of incompatible clients
      head = Messages.getString("report.clientversion.needupgrade");
      writer.write(" LabelNeedUpgrade=\"" + escapeXml(head) + "\"");

      writer.write(" NeedUpgradeClients=\"" + escapeXml(numberFormat.format(needUpgradeCount)) + "\"");

      // # of clients whose database needs an upgrade
      head = Messages.getString("report.clientversion.db.needupgrade");
      writer.write(" LabelNeedUpgradeDB=\"" + escapeXml(head) + "\"");

      writer.write(" NeedUpgradeDBClients=\"" + escapeXml(numberFormat.format(needUpgradeDbCount)) + "\"");

      // info regarding OS
      head = Messages.getString("report.clientversion.running.on.windows");
      // Each family total is written right after its label; the finer sub-counts come later, under
      // the section labels.
      writer.write(" LabelRunOnWindows=\"" + escapeXml(head) + "\"");

      writer.write(" WindowsClients=\"" + escapeXml(numberFormat.format(windowsCount)) + "\"");

      head = Messages.getString("report.clientversion.running.on.linux");
      writer.write(" LabelRunOnLinux=\"" + escapeXml(head) + "\"");

      writer.write(" LinuxClients=\"" + escapeXml(numberFormat.format(linuxCount)) + "\"");

      head = Messages.getString("report.clientversion.running.on.macintosh");
      writer.write(" LabelRunOnMac=\"" + escapeXml(head) + "\"");

      writer.write(" MacClients=\"" + escapeXml(numberFormat.format(macCount)) + "\"");

      // counts for android client
      head = Messages.getString("report.clientversion.running.on.android");
      writer.write(" LabelRunOnAndroid=\"" + escapeXml(head) + "\"");

      writer.write(" AndroidClients=\"" + escapeXml(numberFormat.format(androidCount)) + "\"");

      // counts for iOS client
      head = Messages.getString("report.clientversion.running.on.ios");
      writer.write(" LabelRunOniOS=\"" + escapeXml(head) + "\"");

      writer.write(" iOSClients=\"" + escapeXml(numberFormat.format(iosCount)) + "\"");

      head = Messages.getString("report.clientversion.stat.summary");
      writer.write(" LabelStatSummary=\"" + escapeXml(head) + "\"");

      head = Messages.getString("report.clientversion.version.compatibility");
      writer.write(" LabelVersionCompatibility=\"" + escapeXml(head) + "\"");

      head = Messages.getString("report.clientversion.operating.systems");
      writer.write(" LabelOperatingSystems=\"" + escapeXml(head) + "\"");

      head = Messages.getString("report.clientversion.windows.clients");
      writer.write(" LabelWindowsClient=\"" + escapeXml(head) + "\"");

      head = Messages.getString("report.clientversion.mobile.clients");
      writer.write(" LabelMobileClient=\"" + escapeXml(head) + "\"");

      // Mobile and consumer rows are also included in WindowsClients, because their type codes are
      // in the Windows list of the OS stats.
      writer.write(" MobileClients=\"" + escapeXml(numberFormat.format(mobileCount)) + "\"");

      head = Messages.getString("report.clientversion.consumer.clients");
      writer.write(" LabelConsumerClient=\"" + escapeXml(head) + "\"");

      writer.write(" ConsumerClients=\"" + escapeXml(numberFormat.format(consumerCount)) + "\"");

      head = Messages.getString("report.clientversion.windows.standalone.clients");
      writer.write(" LabelStandaloneClient=\"" + escapeXml(head) + "\"");

      // Standalone and grid split only the win, winh and wino codes in both widths plus Full, so
      // mobile and consumer rows fall in neither.
      writer.write(" WindowsStandaloneClients=\"" + escapeXml(numberFormat.format(windowsStandaloneCount)) + "\"");

      head = Messages.getString("report.clientversion.windows.grid.clients");
      writer.write(" LabelGridClient=\"" + escapeXml(head) + "\"");

      writer.write(" WindowsGridClients=\"" + escapeXml(numberFormat.format(windowsGridCount)) + "\"");

      // The Linux and Mac section labels have no count attribute of their own; their totals are
      // the LinuxClients and MacClients values written earlier.
      head = Messages.getString("report.clientversion.linux.clients");
      writer.write(" LabelLinuxClient=\"" + escapeXml(head) + "\"");

      head = Messages.getString("report.clientversion.redhat.clients");
      writer.write(" LabelLinuxRedHatClients=\"" + escapeXml(head) + "\"");

      writer.write(" LinuxRedHatClients=\"" + escapeXml(numberFormat.format(linuxRedHatCount)) + "\"");

      head = Messages.getString("report.clientversion.centos.clients");
      writer.write(" LabelLinuxCentOSClients=\"" + escapeXml(head) + "\"");

      writer.write(" LinuxCentOSClients=\"" + escapeXml(numberFormat.format(linuxCentOSCount)) + "\"");

      head = Messages.getString("report.clientversion.suse.clients");
      writer.write(" LabelLinuxSUSEClients=\"" + escapeXml(head) + "\"");

      writer.write(" LinuxSUSEClients=\"" + escapeXml(numberFormat.format(linuxSuseCount)) + "\"");

      head = Messages.getString("report.clientversion.macintosh.clients");
      writer.write(" LabelMacClient=\"" + escapeXml(head) + "\"");

      head = Messages.getString("report.clientversion.notebook.clients");
      writer.write(" LabelMacNotebookClients=\"" + escapeXml(head) + "\"");

      writer.write(" MacNotebookClients=\"" + escapeXml(numberFormat.format(macNotebookCount)) + "\"");

      head = Messages.getString("report.clientversion.regualr.clients");
      // Both regular labels reuse one message and differ only by the suffix added after escaping,
      // " (i386):" here and " (ppc):" for the next one.
      writer.write(" LabelMacRegularI386Clients=\"" + escapeXml(head) + " (i386):\"");

      writer.write(" MacRegularI386Clients=\"" + escapeXml(numberFormat.format(macI386Count)) + "\"");

      head = Messages.getString("report.clientversion.regualr.clients");
      writer.write(" LabelMacRegularPPCClients=\"" + escapeXml(head) + " (ppc):\"");

      writer.write(" MacRegularPPCClients=\"" + escapeXml(numberFormat.format(macPpcCount)) + "\"");

      // Closes the root start tag; the data rows follow as child elements.
      writer.write(">");
      writer.write(lineSeparator);

      // write data

      for ( int x = 0; x < clients.length; x++ )
      {
        int row = x;
        ClientVersionRow clientVersionRow = clients[ row ];

        // The empty type is replaced in the stored row itself, after sorting, so any comparator
        // still saw the empty string.
        if (clientVersionRow.clientType.length() == 0)
          clientVersionRow.clientType = Messages.getString("common.notapplicable");

        writer.write("<list_item>");
        // Index counts from 1 and follows the sorted order.
        writer.write("<Index>" + (x + 1) + "</Index>");
        writer.write("<ClientNo>" + escapeXml(clientVersionRow.clientNo) + "</ClientNo>");
        writer.write("<CustomerName>" + escapeXml(clientVersionRow.customerName) + "</CustomerName>");
        writer.write("<DSClientType>" + escapeXml(clientVersionRow.clientType) + "</DSClientType>");
        writer.write("<Version>" + escapeXml(clientVersionRow.version) + "</Version>");
        writer.write("<DBVersion>" + escapeXml(clientVersionRow.dbVersion) + "</DBVersion>");
        // Compatible always holds the yes, no or not-applicable message that buildClientRow set.
        writer.write("<Compatible>" + clientVersionRow.compatible + "</Compatible>");
        writer.write("<OS>" + escapeXml(clientVersionRow.os) + "</OS>");
        writer.write("<ReceivedAt>" + escapeXml(clientVersionRow.receivedAt) + "</ReceivedAt>");

        writer.write("</list_item>");
        writer.write(lineSeparator);
      }

      writer.write("</DSClientVersionReport>");
      writer.write(lineSeparator);

      // Closing flushes the encoder to the file before showReport can read it.
      writer.close();

      if (genTempFile)
        showReport();

      SwingInvoker.invokeDefault();
    }

    catch (Exception e)
    {
      // Any failure from a request, the file or the writer is printed here, and the run ends
      // without showing a report.
      ExceptionHandler.printException( e );
    }
    finally
    {
      // Runs on every exit, including the early returns that already called it and the exception
      // path.
      SwingInvoker.invokeDefault();
    }
  }


  /**
   * Build information for a specific client to be eventually added into Jasper data source
   * @param ar Client address record
   * @param clientsList Version list retrieved from the system
   * @return Client row
   * @throws ApiException
   * @throws IOException
   */
  private ClientVersionRow buildClientRow(AddressRecord ar, EmptyRecord3 clientsList) throws ApiException, IOException
  {
    // retrieve client info
    PairPacket clientInfo = new PairPacket();
    // The client number from the address record is the only field set on the info request.
    clientInfo.second = ar.country;

    server.sendAndRemove(clientInfo, PairPacket.DESCRIPTOR);

    // A result of 1 returns null before any counter or serverVersion changes, and run drops the
    // null.
    int loadClientInfoResult = ErrorDialogs.reportError(owner, clientInfo);

    if (loadClientInfoResult == 1)
    {
      return null;
    }

    // This local hides the field of the same name and holds the server version the client reported
    // with code 8. The field is set from the system list at the end.
    String serverVersion = "";
    // The version defaults to the not-applicable message. A client that never reports one and then
    // fails the compatibility check counts as unregistered.
    String clientVersion = Messages.getString("common.notapplicable");
    String clientDbVersion = "";
    String os = "";
    String clientExe = "dsclient.exe";
    String clientType = "";
    DateValue receivedAtTime = null;
    int gridCount = 0;
    for (int i = 0; i < clientInfo.responses.size(); i++)
    {
      HostRecord hr = (HostRecord)clientInfo.responses.get(i);

      // Each entry's retries value picks the field its host text fills; codes not listed are
      // ignored, and a repeated code keeps the later entry's value.
      switch ((int) hr.retries)
      {
        case 4: clientVersion = hr.host; break;
        case 5: clientDbVersion = hr.host; break;
        case 6: clientType = hr.host; break;
        // unparsable grid count keeps the previous value
        case 12: try { gridCount = Integer.parseInt(hr.host); } catch (Exception e) {} break;
        case 8: serverVersion = hr.host; break;
        case 9: {
          // The full OS text is kept here and only cut at its parenthesis after the compatibility
          // check. Either upper-cased marker switches the executable name used for the
          // minimum-version lookup.
          os = hr.host;

          if (os.toUpperCase().contains("LINUX") || os.toUpperCase().contains("DARWIN")  )
            clientExe = "unixdsclient";

          break;
        }
        // received at
        case 10:
        {
          // Received-at arrives in whole seconds: "90" becomes a DateValue of 90000 ms. Text that
          // does not parse sets null, and empty text leaves it null; both are shown later as a
          // single space.
          if (hr.host.length() > 0)
          {
            try
            {
              long seconds = Long.parseLong(hr.host);
              receivedAtTime = new DateValue(seconds * 1000L);
            }
            catch (Exception e)
            {
              receivedAtTime = null;
            }
          }
          break;
        }
        case 11:
        {
          // Code 11 switches the executable name only on the exact upper-case values; no code ever
          // switches it back, so entry order does not matter.
          if (hr.host.equals("LINUX") || hr.host.equals("MAC"))
            clientExe = "unixdsclient";

          break;
        }
      }
    }
    // Both lookups default to the failed-to-retrieve message, and the version comparisons receive
    // that message when the system list has no matching entry.
    String serverClientVersion = Messages.getString("common.failed.to.retrieve");
    String compatibleClientVersion = serverClientVersion;

    NameRecord4 record;
    for (int i = 0; i < clientsList.responses.size(); i++)
    {
      record = (NameRecord4)clientsList.responses.get(i);

      // Entry names are trimmed and compared ignoring case, and a later match overrides an earlier
      // one. The minimum entry is looked up under "Min. " plus clientExe, for example "Min.
      // unixdsclient".
      if (record.firstName.trim().equalsIgnoreCase("dssys.exe"))
        serverClientVersion = record.lastName;

      if (record.firstName.trim().equalsIgnoreCase("Min. " + clientExe))
          compatibleClientVersion = record.lastName;
    }


    ClientVersionRow clientVersionRow = new ClientVersionRow();
    clientVersionRow.clientNo = ar.country;
    clientVersionRow.customerName = ar.firstName;

    // Turns the type code into display text, with tests in order. An unknown code is shown as is,
    // and the generic DS-Client code is refined by the OS text. A grid label adds the count only
    // when it is above 1, so win64 with count 3 gives the 64-bit grid label ending in "(3)".
    String dsClientType = clientType;

    String clientTypeDetails;
    if (clientType == null || dsClientType.equals(""))
    {
      clientTypeDetails = "";
    }
    else if (dsClientType.equals("win64") || dsClientType.equals("winh64") || dsClientType.equals("wino64"))
    {
      if (gridCount > 1)
        clientTypeDetails = "Windows Grid DS-Client 64-bit (" + gridCount + ")";
      else
        clientTypeDetails = "Windows DS-Client 64-bit";
    }
    else if (dsClientType.equals("win") || dsClientType.equals("winh") || dsClientType.equals("wino"))
    {
      if (gridCount > 1)
        clientTypeDetails = "Windows Grid DS-Client 32-bit (" + gridCount + ")";
      else
        clientTypeDetails = "Windows DS-Client 32-bit";
    }
    else if (dsClientType.equals("winl64"))
    {
      clientTypeDetails = "DS-Mobile Client 64-bit";
    }
    else if (dsClientType.equals("winl"))
    {
      clientTypeDetails = "DS-Mobile Client 32-bit";
    }
    else if (dsClientType.equals("winc64"))
    {
      clientTypeDetails = "DS-Consumer Client 64-bit";
    }
    else if (dsClientType.equals("winc"))
    {
      clientTypeDetails = "DS-Consumer Client 32-bit";
    }
    else if (dsClientType.equals("Full"))
    {
      clientTypeDetails = "Windows DS-Client";
    }
    else if ( dsClientType.equals("mac_i386") )
    {
      clientTypeDetails = "Mac Intel DS-Client";
    }
    else if ( dsClientType.equals("mac_nb_i386") )
    {
      clientTypeDetails = "Mac Intel DS-Notebook";
    }
    else if ( dsClientType.equals("mac_ppc") )
    {
      clientTypeDetails = "Mac PPC DS-Client";
    }
    else if ( dsClientType.equals("lin64") )
    {
      clientTypeDetails = "Linux DS-Client 64-bit";
    }
    else if ( dsClientType.equals("lin") )
    {
      clientTypeDetails = "Linux DS-Client 32-bit";
    }
    else if (dsClientType.equals("DS-Client"))
    {
      // This test uses the full OS text, parenthesised part included, because the cut happens
      // further down.
      if (os.toUpperCase().indexOf("LINUX") >= 0)
        clientTypeDetails = "Linux DS-Client";
      else if (os.toUpperCase().indexOf("DARWIN") >= 0)
        clientTypeDetails = "Mac DS-Client";
      else
        clientTypeDetails = dsClientType;
    }
    else if (dsClientType.equals("tablet"))
    {
      clientTypeDetails =  "DS-Tablet Client (Android)";
    }
    else if (dsClientType.equals("iphone"))
    {
      clientTypeDetails =  "DS-SmartPhone Client (iOS)";
    }
    else
      clientTypeDetails = dsClientType;

    clientVersionRow.clientType = clientTypeDetails;
    clientVersionRow.version = clientVersion;
    clientVersionRow.dbVersion = clientDbVersion;

    // A client is compatible only when both comparisons return at least 0: the system's dssys.exe
    // version against the server version the client reported, and the client version against the
    // minimum for its executable. A passing client whose DB version has "(" after the first
    // character needs a DB upgrade, as in "5.1 (x)", where the bracket is at index 4.
    if (DSUtils.compareVersions(serverClientVersion.trim(), serverVersion) >= 0 &&
        DSUtils.compareVersions(clientVersion.trim(), compatibleClientVersion) >= 0 )
    {
      if (clientVersionRow.dbVersion.indexOf("(") > 0)
      {
        clientVersionRow.compatible =  Messages.getString("common.no");
        needUpgradeDbCount += 1;
      }
      else
      {
        clientVersionRow.compatible =  Messages.getString("common.yes");
        compatibleCount += 1;
      }
    }

    else
    {
      // A failing client is unregistered only while its version still equals the not-applicable
      // message; any other version that fails counts as needing an upgrade.
      boolean unregisteredClient = false;

      if (clientVersion.equals(Messages.getString("common.notapplicable")))
        unregisteredClient = true;


      if (unregisteredClient)
      {
        clientVersionRow.compatible =  Messages.getString("common.notapplicable");
        unregisteredCount+=1;
      }
      else
      {
        clientVersionRow.compatible =  Messages.getString("common.no");
        needUpgradeCount += 1;
      }
    }

    // cut off the part of the os string starting at the first parenthesis
    int braceIndex = os.indexOf("(");

    // For "abc 1.2 (x)" the index is 8, and the row shows "abc 1.2 " with its trailing space; the
    // OS stats below search this shortened text.
    if (braceIndex >= 0)
      os = os.substring(0, braceIndex);

    // An empty OS is written to the row as a single space, while the local os stays empty for the
    // stats.
    if (os.length() == 0)
      clientVersionRow.os = " ";
    else
      clientVersionRow.os = os;

    if (receivedAtTime != null)
    {
      // Uses the locale date-time format, unlike the print date, which uses the medium date format
      // only.
      clientVersionRow.receivedAt = DateFormatConfig.getDateTimeFormat().format(receivedAtTime);
    }
    else
      clientVersionRow.receivedAt = " ";

    // update os stats
    if (clientType.equals("winl") || clientType.equals("winl64") || clientType.equals("winc") || clientType.equals("winc64") || clientType.equals("winh")
       || clientType.equals("winh64") || clientType.equals("wino") || clientType.equals("wino64") || clientType.equals("win")
       || clientType.equals("win64") || clientType.equals("Full") )
    {
      // Type codes decide the family first, and all eleven Windows codes land here. Only a row
      // with none of the listed codes falls through to the three OS text tests, which run in
      // order.
      windowsCount += 1;
    }
    else if (clientType.equals("mac_i386") )
    {
      macCount += 1;
      macI386Count+=1;
    }

    else if (clientType.equals("mac_ppc") )
    {
      macCount += 1;
      macPpcCount+=1;
    }
    else if (clientType.equals("mac_nb_i386") )
    {
      macCount += 1;
      macNotebookCount+=1;
    }
    else if (clientType.equals("lin") || clientType.equals("lin64") )
    {
      // Both width codes count toward linuxCount. The distribution sub-count goes to the first of
      // the three names found in the shortened OS text, and none may match.
      linuxCount+=1;
      if (os.indexOf("Red Hat") >= 0)
        linuxRedHatCount+=1;
      else if (os.indexOf("CentOS") >= 0)
        linuxCentOSCount+=1;
      else if (os.indexOf("SUSE") >= 0)
        linuxSuseCount+=1;
    }
    else if (clientType.equals("tablet") )
    {
      androidCount+=1;
    }
    else if (clientType.equals("iphone") )
    {
      iosCount+=1;
    }
    else if (os.indexOf("Darwin") >= 0 || os.indexOf("DARWIN") >= 0 )
    {
      // This fallback counts toward macCount with no sub-count, since the OS text gives no
      // architecture.
      macCount+=1;
    }
    else if (os.indexOf("Linux") >= 0 || os.indexOf("LINUX") >= 0 )
    {
      linuxCount+=1;
      if (os.indexOf("Red Hat") >= 0)
        linuxRedHatCount+=1;
      else if (os.indexOf("CentOS") >= 0)
        linuxCentOSCount+=1;
      else if (os.indexOf("SUSE") >= 0)
        linuxSuseCount+=1;
    }
    else if (os.indexOf("Windows") >= 0)
    {
      windowsCount+=1;
    }

    // update client types stats
    if (clientType.equals("winl") || clientType.equals("winl64") )
    {
      // These stats are independent of the OS stats above. A win-family row with a grid count of 2
      // or more is a grid client; otherwise it is standalone, which includes a count that was
      // missing or unparsable and stayed 0.
      mobileCount+=1;
    }
    else if (clientType.equals("winc") || clientType.equals("winc64") )
    {
      consumerCount+=1;
    }
    else if (clientType.equals("win") || clientType.equals("win64") || clientType.equals("winh") || clientType.equals("winh64") || clientType.equals("wino")
        || clientType.equals("wino64") || clientType.equals("Full") )
    {
      if (gridCount > 1)
        windowsGridCount+=1;
      else
        windowsStandaloneCount+=1;
    }

    // Only rows that get this far reach this assignment, so a client skipped earlier never changes
    // the field.
    this.serverVersion = serverClientVersion;
    return clientVersionRow;
  }


  @Override
  protected final String getTemplatePath()
  {
    return TEMPLATE_PATH;
  }


  @Override
  protected final String getDataPath()
  {
    // Null until run has created the output file, then the absolute path of the temporary or
    // chosen file.
    return this.outputPath;
  }
}
