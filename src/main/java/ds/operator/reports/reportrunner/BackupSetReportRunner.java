/*
 * Builds the backup set report on a worker thread. run asks the server for the profile records
 * matching the dialog's customer or client choice, then asks for backup set statistics for each
 * returned address, summing three sizes into a grand total. The rows and totals are written as a
 * UTF-8 XML file that the Jasper template at getTemplatePath reads through getDataPath.
 * prepareReport reads the showNativeSize flag set during run and, when it is false, collapses the
 * native size columns and widens the protected and stored ones.
 */
package ds.operator.reports.reportrunner;

import wire.api.AddressRecord;
import wire.api.LinkRecord;
import wire.api.NamedLongPacket;
import wire.api.ProfileRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.reports.dlg.BackupSetDialog;
import ds.operator.util.TimestampedRecord;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRGroup;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperReport;

public final class BackupSetReportRunner extends ReportThread {

  /**
   * Dialog choices (scope, customer selection, company, output path) read throughout run.
   */
  private BackupSetDialog dialogParams;

  /**
   * Absolute path of the XML data file; null until run reaches the file step, and returned by
   * getDataPath.
   */
  private String outputPath;
  
  /**
   * Set in run from the server state; prepareReport reads it to decide whether to collapse the
   * native size columns.
   */
  private boolean showNativeSize;

  public BackupSetReportRunner(DSOperator applicationOwner,
      MessageHandler connection, BackupSetDialog parameters) {
    super(applicationOwner, connection);

    dialogParams = parameters;
  }

  @Override
  public final void run() {
    try {
      
      SwingInvoker.invokeAll();

      SwingInvoker.updateStatus(
          Messages.getString("report.prompt.processing.report"), true);

      // Query record for the profile lookup. The customer fields are set only when a customer is
      // selected. With one client chosen (scope 2), the client number is sent as well.
      ProfileRecord record = new ProfileRecord();
      record.givenName = "";
      BackupSetDialog dialogInfo = dialogParams;

      if (dialogInfo.selection != null) {
        record.familyName = dialogInfo.selection.accountNo;
        if (dialogInfo.getScope() == 2) {
          record.bio = dialogInfo.selection.clientNo;
        } else
          record.bio = "";
      }
      record.serial = -1;
      record.anchor = -1;
      record.age = 100;
      record.verified = false;
      record.joinedDate = record.seenDate = new Date(0L);
      // The server's answers come back in record.responses, which the loop below reads as
      // AddressRecord entries.
      server.sendAndRemove(record, ProfileRecord.FIFTH_TYPE);
      int error;
      // A result of 1 ends the run before any file is created, after restoring the default UI
      // state.
      if ((error = ErrorDialogs.reportError(owner, record)) == 1) {
        SwingInvoker.invokeDefault();
        return;
      }
      
      // Running grand total: startIndex, endIndex and stepCount hold the protected, stored and
      // native sizes, matching how each row is written below.
      LinkRecord total = new LinkRecord();
      
      List reportData = new ArrayList();

      // One packet is reused for every address; its responses are cleared after each address so
      // sets from one address are not counted again for the next.
      NamedLongPacket clientInfo = new NamedLongPacket();

      for (int addressIndex = 0; addressIndex < record.responses.size(); addressIndex++) {
        AddressRecord address;
        // Null entries in the response list are skipped and produce no progress message.
        if ((address = (AddressRecord) record.responses.get(addressIndex)) != null) {

          // The index shown is zero-based, so with three addresses the first message reads 0 of 3.
          SwingInvoker.updateStatus(
              Messages.getFormatted("report.prompt.gathering.statistics",
                  String.valueOf(addressIndex),
                  String.valueOf(record.responses.size())), true);

          clientInfo.title = address.country;

          server.sendAndRemove(clientInfo, NamedLongPacket.ENTRY_0);

          // The return value is not checked here, so whatever responses arrived are still summed
          // and listed.
          ErrorDialogs.reportError(owner, clientInfo);
          
          // Example: two sets with protected sizes 10 and 5 leave total.startIndex at 15; stored
          // and native sizes add up the same way.
          for (int backupSetIndex = 0; backupSetIndex <clientInfo.responses.size(); backupSetIndex++) {
            LinkRecord entry = (LinkRecord) clientInfo.responses.get(backupSetIndex);
            total.startIndex += entry.startIndex;
            total.endIndex += entry.endIndex;
            total.stepCount += entry.stepCount;
          }

          // The report list keeps the same LinkRecord objects; clearing the packet's list
          // afterwards leaves them in reportData.
          reportData.addAll(clientInfo.responses);
          clientInfo.responses.clear();
        }
      }
      // With no backup sets, the default UI state is restored and a no-data message is shown on
      // the Swing event thread, and no file is written.
      if (reportData.size() == 0) {
        SwingInvoker.invokeDefault();

        SwingInvoker.invokeLater(new Runnable() {
          @Override
          public final void run() {
            String msg = Messages.getString("common.report.nodata");
                        
			ErrorDialogs.showMessage(owner, msg);
          }
        });
        return;
      }

      int createWrapper;

      // Without a chosen output file the data goes to a temporary file and the report is shown
      File tempFile;
      // createWrapper is 1 when the path is null or empty, else 0; it later decides whether the
      // report is shown.
      if ((createWrapper = ((dialogInfo = dialogParams).outputPath == null || dialogInfo.outputPath
          .length() == 0 ? 1 : 0)) != 0) {
        tempFile = File.createTempFile("jasper", ".xml");
        // The temporary file is removed when the JVM exits, so it only lasts for this session's
        // viewing.
        tempFile.deleteOnExit();
      } else
        tempFile = new File(dialogInfo.outputPath);
      outputPath = tempFile.getAbsolutePath();

      FileOutputStream fos = new FileOutputStream(tempFile);

      NumberFormat numberFormat = NumberFormats.getNumberFormat();
      numberFormat.setMaximumFractionDigits(0);

      DateFormat dateFormat = DateFormatConfig.getDateFormat(2);

      String newLine;
      // Falls back to CRLF if the system property is missing.
      if ((newLine = System.getProperty("line.separator")) == null) {
        newLine = "\r\n";
      }

      // The writer's UTF-8 encoding matches the XML declaration written next.
      OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");

      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      writer.write(newLine);
      writer.write("<!DOCTYPE BackupSetReport>");
      writer.write(newLine);
      writer.write("<BackupSetReport");
      writer.write(buildCompanyAttributes(dialogParams.companySelector.getSelectedId()));

      String selection;
      
      // The Selection attribute names the chosen client or account, or all clients or customers
      // when nothing is selected, depending on the scope.
      if (dialogParams.getScope() == 2) {
        if ((dialogInfo = dialogParams).selection != null) {
          selection = Messages.getFormatted("report.accclnt.client", dialogInfo.selection.clientNo);
        } else
          selection = Messages.getString("report.accclnt.allclients");
      }
      else {
        if ((dialogInfo = dialogParams).selection != null) {
          selection = Messages.getFormatted("report.accclnt.account", dialogInfo.selection.accountNo);
        } else {
          selection = Messages.getString("report.accclnt.allcustomers");
        }
      }
      
      // Attribute values built from messages and data pass through escapeXml so quotes or
      // ampersands cannot break the XML.
      writer.write(" Selection=\"" + escapeXml(selection) + "\"");

      writer.write(" ReportName=\""
          + Messages.getString("report.backupset.backup.sets.report") + "\"");

      writer.write(" ReportType=\""
          + Messages.getString("common.report.dssystem.report") + "\"");

      Date currentDate = new Date();

      writer.write(" PrintDate=\""
          + Messages.getString("common.report.printingdate") + "  "
          + dateFormat.format(currentDate) + "\"");

      // Totals go through the same formatReportSize call as the rows, so totals and rows use one
      // unit.
      writer.write(" TotalProtectedSize=\""
          + escapeXml(UnitsPanel.formatReportSize(total.startIndex)) + "\"");
      writer.write(" TotalStoredSize=\""
          + escapeXml(UnitsPanel.formatReportSize(total.endIndex)) + "\"");      
      writer.write(" TotalNativeSize=\""
              + escapeXml(UnitsPanel.formatReportSize(total.stepCount)) + "\"");
          
      // Read here so prepareReport, run later for this report, sees the current server state.
      showNativeSize = TimestampedRecord.isEnabledAndValid(server);
      
      writer.write(" ShowNativeSize=\"" + showNativeSize + "\"");

      String headerText;
      // head1 is a single space, leaving the first column header blank.
      writer.write(" head1=\"" + escapeXml(" ") + "\"");

      headerText = Messages.getString("common.clientno");
      writer.write(" head2=\"" + escapeXml(headerText) + "\"");

      headerText = Messages.getString("BackupStatusReport.backupset");
      writer.write(" head3=\"" + escapeXml(headerText) + "\"");

      headerText = Messages.getString("common.protectedsize") + " ("
          + UnitsPanel.reportUnitName() + ")";
      writer.write(" head4=\"" + escapeXml(headerText) + "\"");

      headerText = Messages.getString("common.storedsize") + " ("
          + UnitsPanel.reportUnitName() + ")";
      writer.write(" head5=\"" + escapeXml(headerText) + "\"");
      
      headerText = Messages.getString("common.nativesize") + " ("
          + UnitsPanel.reportUnitName() + ")";
      writer.write(" head6=\"" + escapeXml(headerText) + "\"");

      headerText = Messages.getString("report.storageusage.grandtotal");
      writer.write(" GrandTotalText=\"" + escapeXml(headerText) + "\"");

      writer.write(">");

      writer.write(newLine);

      for (int dataIndex = 0; dataIndex < reportData.size(); dataIndex++) {
        LinkRecord entry = (LinkRecord) reportData
            .get(dataIndex);
        writer.write("<list_item>");
        writer.write("<Index>");
        // The Index element is one-based: the first row gets 1.
        writer.write("" + (dataIndex + 1));
        writer.write("</Index>");
        writer.write("<ClientNo>" + escapeXml(entry.tagName) + "</ClientNo>");
        writer.write("<BackupSet>" + escapeXml(entry.note) + "</BackupSet>");
        writer.write("<ProtectedSize>"
            + escapeXml(UnitsPanel.formatReportSize(entry.startIndex))
            + "</ProtectedSize>");
        writer.write("<StoredSize>"
            + escapeXml(UnitsPanel.formatReportSize(entry.endIndex))
            + "</StoredSize>");
        writer.write("<NativeSize>"
                + escapeXml(UnitsPanel.formatReportSize(entry.stepCount))
                + "</NativeSize>");
        writer.write("</list_item>");
        writer.write(newLine);

      }
      writer.write("</BackupSetReport>");
      writer.write(newLine);
      // Closing flushes the writer and the underlying stream; the file must be complete before the
      // report reads it.
      writer.close();

      reportData.clear();

      // With a user-chosen output file the XML is only saved; the report is shown only for the
      // temporary file.
      if (createWrapper != 0)
        showReport();
      SwingInvoker.invokeDefault();
    } catch (Exception exception) {
      ExceptionHandler.printException(exception);
    } finally {
      // Runs on every exit path, including the early returns and exceptions, so the UI is always
      // restored.
      SwingInvoker.invokeDefault();
    }
  }

  // Hides the native size columns and hands their width to the protected and stored size columns
  @Override
  protected final void prepareReport(JasperReport report) {
    // The base preparation runs first in both cases; when native size is shown nothing else
    // changes.
    super.prepareReport(report);

    if (showNativeSize) {
    	return;
    }
    
    JRBand band = report.getColumnHeader();

    JRElement columnProtectedSize = band.getElementByKey("H-ProtectedSize");
    JRElement columnStoreSize = band.getElementByKey("H-StoredSize");
    JRElement columnNativeSize = band.getElementByKey("H-NativeSize");
    if (columnProtectedSize != null && columnStoreSize != null
    		&& columnNativeSize != null) {
      // The native column's width is shared out: with width 75 the native column moves right by 75
      // and becomes 0 wide, protected gains 37, and stored moves right by 37 and gains 38, so the
      // row's total width stays the same.
      int reduction = columnNativeSize.getWidth();
      columnNativeSize.setX(columnNativeSize.getX() + reduction);
      columnNativeSize.setWidth(0);
      columnProtectedSize.setWidth(columnProtectedSize.getWidth()
          + reduction / 2);
      columnStoreSize.setX(columnStoreSize.getX() + reduction / 2);
      columnStoreSize.setWidth(columnStoreSize.getWidth() + reduction
          - reduction / 2);
    }

    JRSection section = report.getDetailSection();
    JRBand[] bands = section.getBands();
    // The same adjustment is applied to the value cells in every detail band, keyed with the V-
    // prefix.
    for (int band1Index = 0; band1Index < bands.length; band1Index++) {
      band = bands[band1Index];

      columnProtectedSize = band.getElementByKey("V-ProtectedSize");
      columnStoreSize = band.getElementByKey("V-StoredSize");
      columnNativeSize = band.getElementByKey("V-NativeSize");
      if (columnProtectedSize != null && columnStoreSize != null
    		  && columnNativeSize != null) {
        int reduction = columnNativeSize.getWidth();
        columnNativeSize.setX(columnNativeSize.getX() + reduction);
        columnNativeSize.setWidth(0);
        columnProtectedSize.setWidth(columnProtectedSize.getWidth()
            + reduction / 2);
        columnStoreSize.setX(columnStoreSize.getX() + reduction / 2);
        columnStoreSize.setWidth(columnStoreSize.getWidth() + reduction
            - reduction / 2);
      }
    }

    JRGroup[] groups = report.getGroups();
    // Group footers hold the total cells (T- prefix); groups without a footer section are skipped.
    for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
      section = groups[groupIndex].getGroupFooterSection();
      if (section != null) {
        bands = section.getBands();

        for (int band2Index = 0; band2Index < bands.length; band2Index++) {
          band = bands[band2Index];
          columnProtectedSize = band.getElementByKey("T-ProtectedSize");
          columnStoreSize = band.getElementByKey("T-StoredSize");
          columnNativeSize = band.getElementByKey("T-NativeSize");
          if (columnProtectedSize != null && columnStoreSize != null
        		  && columnNativeSize != null) {
            int reduction = columnNativeSize.getWidth();
            columnNativeSize.setX(columnNativeSize.getX() + reduction);
            columnNativeSize.setWidth(0);
            columnProtectedSize.setWidth(columnProtectedSize.getWidth()
                + reduction / 2);
            columnStoreSize.setX(columnStoreSize.getX() + reduction / 2);
            columnStoreSize.setWidth(columnStoreSize.getWidth() + reduction
                - reduction / 2);
          }
        }
      }

    }
  }

  @Override
  protected final String getTemplatePath() {
    // Classpath resource for the compiled report template.
    return "/ds/operator/reports/template/SysBackupSetReport.jasper";
  }

  @Override
  protected final String getDataPath() {
    return outputPath;
  }
}
