package ds.operator.reports.reportrunner;

import wire.api.AccountRecord9;
import wire.api.ConfigMessage;
import wire.api.LabelRecord;
import wire.api.ProfileRecord2;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.reports.dlg.StorageQuotaDialog;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import app.util.locale.LocaleComparator;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds the storage quota report as an XML data file, written to the dialog's output path or to a
 * temporary file, which is then handed to the report template.
 */
public final class StorageQuotaReportRunner extends ReportThread {
  private StorageQuotaDialog dialog;
  private String outputPath;
  
  public StorageQuotaReportRunner(DSOperator owner, MessageHandler server,
      StorageQuotaDialog dialog) {
    super(owner, server);
    this.dialog = dialog;
  }
  
  /**
   * A profile is over quota only when bit 0 of startTime is set and used bytes exceed the limit
   * plus flags percent of tolerance. With status 1 the limit is in MB, otherwise GB: 5 GB with
   * flags 10 gives 5 << 30 = 5368709120 bytes, over quota above 5905580032.
   */
  private static boolean isOverQuota(ProfileRecord2 record) {
    long start = record.startTime;
    long percent = record.flags;
    long stop = record.endTime;
    long used = record.sequence;
    if ((start & 1) == 0) // If no quota is set
      return false; // never over quota
    
    // Shifting by 10 twice multiplies by 1024 * 1024, turning a count of MB into bytes; a third
    // shift turns GB into bytes.
    if (record.status == 1)
      stop = stop << 10 << 10;
    else
      stop = stop << 10 << 10 << 10;
    
    // The multiplication is done before the division, so the tolerance is not lost to integer
    // truncation.
    if (used > (stop * (100 + percent) / 100))
      return true;
    else
      return false;
  }
  
  @Override
  public final void run() {
    try {
      // set visual waiting indicators
      SwingInvoker.invokeAll();
      String text = Messages.getString("report.prompt.processing.report");
      SwingInvoker.updateStatus(text, true);
      ArrayList list = new ArrayList();
      
      // The first request fetches account details, filtered either by realm or by server name
      // depending on the dialog's search mode.
      ConfigMessage message = new ConfigMessage();
      message.enabled = true;
      
      if (dialog.accountOption.isSelected())
        message.realm = dialog.selectionField.getText();
      else message.serverName = dialog.selectionField.getText();
      server.sendAndRemove(message, ConfigMessage.TYPE_SECURE);
      
      /*
       * if the server has not answered the request till now
       * or at least a problem happened, show an error
       */
      if (ErrorDialogs.reportError(owner, message) == 1) {
        SwingInvoker.invokeDefault();
        return;
      }
      
      /*
       * Opening all customer accounts
       */
      
      LabelRecord request = new LabelRecord();
      /* create query */
      request.locked = true;
      if (dialog.accountOption.isSelected()) {
        request.note = dialog.selectionField.getText();
      } else {
        // When searching by client, the customer is narrowed through the balance of the first
        // matching account. An empty search, or no match, leaves tally at 0, which selects the
        // unfiltered request type.
        if (dialog.selectionField.getText().length() > 0)
          if (message.responses.size() > 0) {
            AccountRecord9 detailsrec = (AccountRecord9) message.responses
                .get(0);
            request.tally = detailsrec.balance;
          }
      }
      
      if (request.tally > 0)
        server.sendAndRemove(request, LabelRecord.SECOND_TYPE);
      else server.sendAndRemove(request, LabelRecord.FIRST_TYPE);
      /*
       * if the server has not answered the request till now
       * or at least a problem happened, show an error
       */
      if (ErrorDialogs.reportError(owner, request) == 1) {
        SwingInvoker.invokeDefault();
        return;
      }
      
      /* build up reference table */
      HashMap customerTable = new HashMap();
      for (int i = 0; i < request.responses.size(); i++) {
        ProfileRecord2 customer2 = (ProfileRecord2) request.responses.get(i);
        customerTable.put(Long.valueOf(customer2.createdTime), customer2.title);
      }
      
      // short-cut: if only customers who reached stop-level
      if (dialog.isOnlyReachedStopLevel()) {
        // reduce AccountRecord-list
        for (int i = 0; i < message.responses.size(); i++) {
          AccountRecord9 detailsrec = (AccountRecord9) message.responses.get(i);
          // keep only accounts with quota service that are over quota
          boolean overQuota;
          // For accounts, bit 0x100 of credit marks the quota service, and the limit uses debit,
          // margin and lastSeen in place of the profile fields.
          if ((detailsrec.credit & 0x100) == 0) {
            overQuota = false;
          } else {
            long stop = detailsrec.debit;
            if (detailsrec.status == 1)
              stop = stop << 10 << 10;
            else
              stop = stop << 10 << 10 << 10;
            overQuota = detailsrec.lastSeen > stop * (100 + detailsrec.retryCount) / 100;
          }
          if (overQuota == false) {
            // Stepping i back after the removal keeps the element that moved into slot i from
            // being skipped.
            message.responses.remove(i);
            i--;
          }
        }
        // reduce ProfileRecord-list
        for (int i = 0; i < request.responses.size(); i++) {
          ProfileRecord2 customer2 = (ProfileRecord2) request.responses.get(i);
          // customer itself not over quota
          if (isOverQuota(customer2) == false) {
            // check whether or not customer account is still present
            boolean found = false;
            for (int n = 0; n < message.responses.size(); n++) {
              AccountRecord9 detailsrec = (AccountRecord9) message.responses
                  .get(n);
              if (detailsrec.balance == customer2.createdTime) {
                // found account = over-quota
                found = true;
                break;
              }
            }
            // remove if not found
            if (found == false) {
              request.responses.remove(i);
              i--;
            }
          }
        }
      }
      
      // This check runs after filtering, so an empty result also covers the case where filtering
      // removed every row.
      if (request.responses.size() == 0) {
        SwingInvoker.invokeDefault();
        SwingInvoker.invokeLater(new Runnable() {
          @Override
          public final void run() {
            String text = Messages.getString("common.report.nodata");
            ErrorDialogs.showMessage(owner, text);
          }
        });
        return;
      }
      
      // sort by name
      DSUtils.sortList(request.responses, new Comparator() {
        @Override
        public final int compare(Object iobject, Object jobject) {
          ProfileRecord2 i = (ProfileRecord2) iobject;
          ProfileRecord2 j = (ProfileRecord2) jobject;
          return LocaleComparator.compareIgnoreCase(i.title, j.title);
        }
      });
      /* combine customers and their accounts */
      for (int i = 0; i < request.responses.size(); i++) {
        ProfileRecord2 customer2 = (ProfileRecord2) request.responses.get(i);
        
        // add to list unless only over-quota customers are requested
        if ((dialog.isOnlyReachedStopLevel() == false)
            || (isOverQuota(customer2) == true)) {
          list.add(customer2);
        }
        // combine
        for (int n = 0; n < message.responses.size(); n++) {
          AccountRecord9 detailsrec = (AccountRecord9) message.responses.get(n);
          // does details and account fit together?
          if (customer2.createdTime == detailsrec.balance) {
            list.add(detailsrec);
          }
        }
      }
      
      // if list empty
      if (list.size() == 0) {
        // show information message
        SwingInvoker.invokeDefault();
        SwingInvoker.invokeLater(new Runnable() {
          @Override
          public final void run() {
            String text = Messages.getString("common.report.nodata");
            ErrorDialogs.showMessage(owner, text);
          }
        });
        return;
      }
      
      // result list ready!
      
      // create output file
      boolean isTemporary = dialog.outputPath == null
          || dialog.outputPath.length() == 0;
      // A temporary file is deleted when the JVM exits; only in that case is the report shown at
      // once.
      File reportFile = isTemporary ? File.createTempFile("jasper", ".xml")
          : new File(dialog.outputPath);
      if (isTemporary)
        reportFile.deleteOnExit();
      outputPath = reportFile.getAbsolutePath();
      FileOutputStream stream = new FileOutputStream(reportFile);
      
      // number formatter
      NumberFormat numberFormat = NumberFormats.getNumberFormat();
      // Whole numbers while the prolog is written; it is switched to one decimal place before the
      // rows.
      numberFormat.setMaximumFractionDigits(0); // no decimal place
      // date and time formatter
      DateFormat dateFormat = DateFormatConfig.getDateFormat(2);
      
      // try to get newline string
      String newline = System.getProperty("line.separator");
      if (newline == null) newline = "\r\n";
      // write the report to file
      OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      writer.write(newline);
      writer.write("<!DOCTYPE StorageQuotaReport>");
      writer.write(newline);
      writer.write("<StorageQuotaReport"); // prolog
      // company attributes of the report header
      writer.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));
      // selection range information
      String selectionRange;
      if (dialog.selectionField.getText().length() == 0) {
        // all customers
        selectionRange = Messages.getString("report.accclnt.allcustomers");
      } else if (dialog.accountOption.isSelected()) {
        // one account
        selectionRange = Messages.getFormatted("report.accclnt.account", dialog
            .selectionField.getText());
      } else {
        // one client
        selectionRange = Messages.getFormatted("report.accclnt.client", dialog
            .selectionField.getText());
      }
      if (dialog.isOnlyReachedStopLevel()) {
        selectionRange += " ("
            + Messages.getString("report.storagequota.only.reached.stop.level")
            + ") ";
      }
      writer.write(" Selection=\"" + escapeXml(selectionRange) + "\"");
      // report name
      String reportName = Messages
          .getString("report.storagequotas.title");
      // The report name, type and print date are written without escaping, so these message texts
      // must not contain quotes or ampersands.
      writer.write(" ReportName=\"" + reportName + "\"");
      // report type
      String reportType = Messages
          .getString("common.report.dssystem.report");
      writer.write(" ReportType=\"" + reportType + "\"");
      // print date text & value
      Date currentDate = new Date();
      String printDate = Messages.getString("common.report.printingdate")
          + "  " + dateFormat.format(currentDate);
      writer.write(" PrintDate=\"" + printDate + "\"");
      
      // Capture all header texts
      
      // header labels
      String header1 = Messages.getString("common.customername");
      writer.write(" head1=\"" + escapeXml(header1) + "\"");
      String header2 = Messages.getString("common.clientno");
      writer.write(" head2=\"" + escapeXml(header2) + "\"");
      String header3 = Messages.getString("report.storagequotas.quota");
      writer.write(" head3=\"" + escapeXml(header3) + "\"");
      String header4 = Messages.getString("report.storagequotas.calculation");
      writer.write(" head4=\"" + escapeXml(header4) + "\"");
      String header5 = Messages.getString("report.storagequotas.used");
      writer.write(" head5=\"" + escapeXml(header5) + "\"");
      String header6 = Messages.getString("report.storagequotas.used.p");
      writer.write(" head6=\"" + escapeXml(header6) + "\"");
      writer.write('>'); // end of prolog
      writer.write(newline);
      
      numberFormat.setMaximumFractionDigits(1); // exactly one decimal place
      numberFormat.setMinimumFractionDigits(1);
      
      // Holds the createdTime of the last customer written, so that an account directly following
      // its own customer prints a blank name.
      long lastAccountId = 0; // init variable that enables only the first record
      // to print out a customername eventually
      
      for (int i = 0; i < list.size(); i++) {
        Object object = list.get(i);
        // check for which object type this entry
        if (object instanceof ProfileRecord2) {
          ProfileRecord2 customer2 = (ProfileRecord2) object;
          // Account rows below use type "customer" as well; the row kind is told apart only by
          // which elements hold values.
          writer.write("<list_item type=\"customer\" index=\"" + (i + 1) + "\">");
          writer.write("<CustomerName>" // customerName
              + escapeXml(customer2.title) + "</CustomerName>");
          writer.write("<ClientNo> </ClientNo>"); // account
          String quota; // quota
          // A profile with bit 0 of startTime clear shows "unlimited" and blanks in every derived
          // column.
          if ((customer2.startTime & 1) == 0) // if no quota is set
            quota = Messages.getString("common.unlimited");
          else if (customer2.status == 1) // 1 quota mb
            quota = escapeXml(numberFormat.format(customer2.endTime)) + ' '
                + Messages.getString("common.mb");
          else // quota gb
            quota = escapeXml(numberFormat.format(customer2.endTime)) + ' '
                + Messages.getString("common.gb");
          writer.write("<Quota>" + quota + "</Quota>");
          // calculation (keeps the quota text for other calculation modes)
          String calculation = quota;
          if ((customer2.startTime & 1) == 0) { // if no quota is set
            calculation = " ";
          } else {
            if (customer2.amount == 0) { // 0 protected part
              calculation = Messages.getString("common.protectedsize");
            } else if (customer2.amount == 1) { // 1 used size
              calculation = Messages.getString("common.storedsize");
            } else if (customer2.amount == 2) { // 2 size
              calculation = Messages.getString("common.nativesize");
            }
          }
          writer.write("<Calculation>" + calculation + "</Calculation>");
          // used size
          String used;
          if ((customer2.startTime & 1) == 0) { // if no quota is set
            used = " ";
          } else {
            if (customer2.status == 1) { // quota mb
              // to mb
              used = escapeXml(numberFormat.format(customer2.sequence
                  / 1.048576E06))
                  + ' ' + Messages.getString("common.mb");
            } else { // quota gb
              // to gb
              used = escapeXml(numberFormat.format(customer2.sequence
                  / 1.073741824E09))
                  + ' ' + Messages.getString("common.gb");
            }
          }
          writer.write("<UsedSize>" + used + "</UsedSize>");
          // used %
          String percentageStr;
          if ((customer2.startTime & 1) == 0) { // if no quota is set
            percentageStr = " ";
          } else {
            if (customer2.status == 1) { // quota mb
              // Unlike the account branch, there is no guard against a zero endTime here; in
              // double arithmetic that yields Infinity or NaN rather than an exception.
              double usedPercentage = 100.0 * customer2.sequence
                  / (customer2.endTime << 10 << 10);
              percentageStr = escapeXml(numberFormat.format(usedPercentage))
                  + '%';
            } else { // quota gb
              double usedPercentage = 100.0 * customer2.sequence
                  / (customer2.endTime << 10 << 10 << 10);
              percentageStr = escapeXml(numberFormat.format(usedPercentage))
                  + '%';
            }
          }
          writer
              .write("<UsedPercentage>" + percentageStr
                  + "</UsedPercentage>");
          
          lastAccountId = customer2.createdTime;
        } else {
          AccountRecord9 accountInfo = (AccountRecord9) object;
          writer.write("<list_item type=\"customer\" index=\"" + (i + 1) + "\">");
          
          // customer name not required if last list entry is from same customer
          if (lastAccountId != accountInfo.balance) {
            // put out only if lastAccountId != actualItem.account
            writer
                .write("<CustomerName>"
                    + escapeXml((String) customerTable.get(Long
                        .valueOf(accountInfo.balance)))
                    + "</CustomerName>");
          } else {
            // same customer
            writer.write("<CustomerName> </CustomerName>");
          }
          writer.write("<ClientNo>" + escapeXml(accountInfo.accountName)
              + "</ClientNo>"); // accountName
          String quota; // quota
          if ((accountInfo.credit & 0x100) == 0) // if quota service disabled
            quota = Messages.getString("common.unlimited");
          else if (accountInfo.status == 1) // 1 quota mb
            quota = escapeXml(numberFormat.format(accountInfo.debit)) + ' '
                + Messages.getString("common.mb");
          else // quota gb
            quota = escapeXml(numberFormat.format(accountInfo.debit)) + ' '
                + Messages.getString("common.gb");
          writer.write("<Quota>" + quota + "</Quota>");
          // calculation (keeps the quota text for other calculation modes)
          String calculation = quota;
          if ((accountInfo.credit & 0x100) == 0) {
            calculation = " ";
          } else {
            // if quota service started
            if (accountInfo.total == 0) {
              // protected part
              calculation = Messages.getString("common.protectedsize");
            } else if (accountInfo.total == 1) {
              // used size
              calculation = Messages.getString("common.storedsize");
            } else if (accountInfo.total == 2) {
              // size
              calculation = Messages.getString("common.nativesize");
            }
          }
          writer.write("<Calculation>" + calculation + "</Calculation>");
          // used size
          String used;
          if ((accountInfo.credit & 0x100) == 0) {
            // if quota service disabled
            used = " ";
          } else if (accountInfo.status == 1) {
            // 1 quota mb
            // to mb
            used = escapeXml(numberFormat
                .format(accountInfo.lastSeen / 1.048576E06))
                + " MB";
          } else {
            // quota gb
            // to gb
            used = escapeXml(numberFormat
                .format(accountInfo.lastSeen / 1.073741824E09))
                + " GB";
          }
          writer.write("<UsedSize>" + used + "</UsedSize>");
          // used %
          String percent;
          if ((accountInfo.credit & 0x100) == 0) {
            // if quota service disabled
            percent = " ";
          } else {
            if (accountInfo.status == 1) {
              // 1 quota mb
              if (accountInfo.debit == 0) {
                percent = " ";
              } else {
                double usedPercentage = 100.0 * accountInfo.lastSeen
                    / (accountInfo.debit << 10 << 10);
                percent = escapeXml(numberFormat.format(usedPercentage))
                    + '%';
              }
            } else {
              // quota gb
              if (accountInfo.debit == 0) {
                percent = " ";
              } else {
                double usedPercentage = 100.0 * accountInfo.lastSeen
                    / (accountInfo.debit << 10 << 10 << 10);
                percent = escapeXml(numberFormat.format(usedPercentage))
                    + '%';
              }
            }
          }
          writer.write("<UsedPercentage>" + percent + "</UsedPercentage>");
        }
        writer.write("</list_item>");
        writer.write(newline);
      }
      
      writer.write("</StorageQuotaReport>");
      writer.write(newline);
      writer.close();
      
      // show report now if temporary (output path not yet chosen)
      if (isTemporary)
        showReport();
      
      // finish displays
      SwingInvoker.invokeDefault();
    } catch (Exception error) {
      // Errors are only logged. The finally block restores the normal UI state on every path,
      // including the early returns.
      ExceptionHandler.printException(error);
    } finally {
      SwingInvoker.invokeDefault();
    }
    
  }
  
  @Override
  protected final String getTemplatePath() {
    return "/ds/operator/reports/template/SysStorageQuota.jasper";
  }
  
  @Override
  protected final String getDataPath() {
    // Null until run has created the output file.
    return outputPath;
  }
  
}
