/*
 * Builds the backup and restore report as an XML data file. run asks the server for ledger records
 * for one client, one customer or everything in the dialog's date range, then sorts the records.
 * It writes a root element whose attributes carry labels, column headings and grand totals,
 * followed by one list_item per row. In detail mode rows stay one per record, ordered by date. In
 * summary mode they are first merged per tag and name, then framed per tag by a start row and an
 * end row that holds subtotals. The file goes to the dialog's output path or to a temporary file
 * that is then shown, and the two overrides at the end return the template and file path that
 * match the mode run used.
 */
package ds.operator.reports.reportrunner;

import wire.api.AccountRecord3;
import wire.api.LedgerRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.reports.dlg.ReportDialog2;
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

/**
 * A report runner whose state is shared between run and the two overrides: run sets clientDetail
 * and outputPath, and getTemplatePath and getDataPath read them back afterwards.
 */
public final class BackupRestoreReportRunner extends ReportThread {

    /**
     * Source of every option run reads: the client option and selection, the start and end dates,
     * the output path and the company selector.
     */
    private ReportDialog2 dialog;

    /**
     * Absolute path of the XML file written by run. It stays null until run reaches the file step,
     * and it is what getDataPath returns.
     */
    private String outputPath;
    /**
     * Set once at the start of run. It chooses the request scope, the sort order, the headings,
     * the row layout and which template getTemplatePath returns; it stays false until run sets it.
     */
    boolean clientDetail;

    /**
     * owner and server are handed to ReportThread. run later uses server to fetch the data and
     * owner as the parent of its dialogs.
     */
    public BackupRestoreReportRunner(DSOperator owner,
                                   MessageHandler server,
                                   ReportDialog2 dialog) {
        super(owner, server);
        this.dialog = dialog;
    }

    /**
     * Fills totals[1..8] with the sums of alpha through theta, in that field order, over the rows
     * whose iota is 0. The array needs at least nine slots.
     */
    private static void accumulateTotals(ArrayList records,
                                         long[] totals) {
        // All nine slots are cleared, so a reused array starts from zero. Slot 0 is cleared but
        // never summed or written.
        for (int i = 0; i < 9; ++i) {
            totals[i] = 0;
        }

        for (int i = 0; i < records.size(); ++i) {
            LedgerRecord temp = (LedgerRecord)records.get(i);
            // Rows with any other iota are skipped. For example, rows with iota 0, 0 and 2 and
            // alpha 5, 7 and 12 give totals[1] = 12.
            if (temp.iota == 0) {
                totals[1] += temp.alpha;
                totals[2] += temp.beta;
                totals[3] += temp.gamma;
                totals[4] += temp.delta;
                totals[5] += temp.epsilon;
                totals[6] += temp.zeta;
                totals[7] += temp.eta;
                totals[8] += temp.theta;
            }
        }
    }

    /**
     * Collapses each run of records whose tags and names match (ignoring case) into one row with
     * iota 0 and the eight counters summed. Only adjacent records merge, so the list must already
     * be sorted by tag then name. Each new row takes the tag of the first record in its run. An
     * empty list yields an empty list.
     */
    private static ArrayList mergeByName(ArrayList records) {
        // p collects the merged rows and r is the row currently being summed; r stays null until
        // the first record is seen.
        ArrayList p = new ArrayList();
        LedgerRecord r = null;

        for (int i = 0; i < records.size(); ++i) {
            LedgerRecord rec1 = (LedgerRecord)records.get(i);

            // The first record opens the first merged row without flushing anything.
            if (r == null) {
                r = new LedgerRecord();
                r.name = rec1.name;
                r.tag = rec1.tag;
                r.iota = 0;
            }
            else if (!r.name.equalsIgnoreCase(rec1.name) || !r.tag.equalsIgnoreCase(rec1.tag)) {
                // A change of name or tag ends the current run, so the finished row is stored
                // before a new one starts from this record.
                p.add(r);
                r = new LedgerRecord();
                r.name = rec1.name;
                r.tag = rec1.tag;
                r.iota = 0;
            }
            // Every record, including the one that opened the row, adds its counters into the open
            // row.
            r.alpha += rec1.alpha;
            r.beta += rec1.beta;
            r.gamma += rec1.gamma;
            r.delta += rec1.delta;
            r.epsilon += rec1.epsilon;
            r.zeta += rec1.zeta;
            r.eta += rec1.eta;
            r.theta += rec1.theta;
        }

        // The last open row is never flushed inside the loop, so it is added here; for an empty
        // list r is still null and nothing is added.
        if (r != null) {
            p.add(r);
        }

        return p;
    }

    /**
     * Wraps each run of equal tags (ignoring case) in an iota 1 start row and an iota 2 end row
     * that sums the run's counters, keeping the records in between. The input must be sorted by
     * tag. For tags X(a, b) and Y(c) the result is X1, a, b, X2, Y1, c, Y2, so n records in g runs
     * give n + 2g rows. The start rows carry only the tag, and an empty list yields an empty list.
     */
    private static ArrayList addSubtotals(ArrayList records) {
        ArrayList p = new ArrayList();
        LedgerRecord r = null;

        for (int i = 0; i < records.size(); ++i) {
            LedgerRecord rec1 = (LedgerRecord)records.get(i);

            // The start row goes into the output at once, while the end row stays open in r until
            // the tag changes.
            if (r == null) {
                r = new LedgerRecord();
                r.tag = rec1.tag;
                r.iota = 1;
                p.add(r);

                r = new LedgerRecord();
                r.tag = rec1.tag;
                r.iota = 2;
            }
            else if (!r.tag.equalsIgnoreCase(rec1.tag)) {
                // A new tag flushes the open end row, then adds the start row for the new tag and
                // opens its end row.
                p.add(r);
                r = new LedgerRecord();
                r.tag = rec1.tag;
                r.iota = 1;
                p.add(r);

                r = new LedgerRecord();
                r.tag = rec1.tag;
                r.iota = 2;
            }
            r.alpha += rec1.alpha;
            r.beta += rec1.beta;
            r.gamma += rec1.gamma;
            r.delta += rec1.delta;
            r.epsilon += rec1.epsilon;
            r.zeta += rec1.zeta;
            r.eta += rec1.eta;
            r.theta += rec1.theta;
            // The record itself is kept after its counters are added to the open end row.
            p.add(rec1);
        }

        if (r != null) {
            p.add(r);
        }

        return p;
    }

    /**
     * Fetches, sorts and writes the report, then shows it if it went to a temporary file. Any
     * exception is printed and the default state is restored in the finally block.
     */
    @Override
    public final void run() {

        try {
            SwingInvoker.invokeAll();
            SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), // NOI18N
                                      true);
            // Detail mode needs a chosen client. Without one, the client option falls back to
            // the summary for all customers.
            clientDetail = dialog.clientOption.isSelected() && (dialog.selection != null);

            // secondaryId sets the request scope and primaryId the key for it: B with the
            // selection's clientNo, C with its accountNo, or A with an empty key. status is 0 in
            // every case, and the dialog's dates bound the period.
            AccountRecord3 data = new AccountRecord3();
            if (clientDetail) {
                // detail by client
                data.status = 0;
                data.secondaryId = "B";
                data.primaryId = dialog.selection.clientNo;
            }
            else {
                // summarized by customer
                data.status = 0;
                if (dialog.selection != null) {
                    data.secondaryId = "C"; // all clients for one customer
                    data.primaryId = dialog.selection.accountNo;
                }
                else {
                    data.secondaryId = "A"; // all clients
                    data.primaryId = ""; // don't care
                }
            }
            data.createdDate = dialog.getStartDate();
            data.updatedDate = dialog.getEndDate();

            // Request the report data from the server
            server.sendAndRemove(data, AccountRecord3.LAYOUT);
            // When reportError returns 1, the run stops before any file is created.
            if (ErrorDialogs.reportError(owner, data) == 1) {
                SwingInvoker.invokeDefault();
                return;
            }
            else if (data.responses.size() == 0) {
                // An empty response also ends the run without a file. The no-data message is
                // queued through invokeLater rather than shown directly from run.
                SwingInvoker.invokeDefault();
                SwingInvoker.invokeLater(new Runnable()
                {
                    @Override
                    public final void run() {
                        String s = Messages.getString("common.report.nodata"); // NOI18N
                        ErrorDialogs.showMessage(owner, s);
                    }
                });
                return;
            }

            // Sort the records by date, or by customer and client name
            DSUtils.sortList(data.responses,
                                 new Comparator() {
                                     @Override
                                     public final int compare(Object o1, Object o2) {
                                         LedgerRecord r1 = (LedgerRecord) o1;
                                         LedgerRecord r2 = (LedgerRecord) o2;

                                         // Detail rows are ordered by birthDate alone.
                                         if (clientDetail) {
                                             return r1.birthDate.compareTo(r2.birthDate);
                                         }
                                         // Summary rows are ordered by tag, then name, both
                                         // ignoring case. mergeByName and addSubtotals only
                                         // combine adjacent rows, so they depend on this order.
                                         int code;
                                         if ((code = LocaleComparator.compareIgnoreCase(
                                                 r1.tag, r2.tag)) != 0) {
                                             return code;
                                         }
                                         return LocaleComparator.compareIgnoreCase(
                                                 r1.name, r2.name);
                                     }
                                 });

            File output;
            // a temporary file is used when no output path was given; only then is the report shown
            boolean useTempFile = dialog.outputPath == null || dialog.outputPath.length() == 0;
            if (useTempFile) {
                // The temporary file gets the prefix jasper and the suffix .xml, and deleteOnExit
                // removes it when the JVM exits.
                output = File.createTempFile("jasper", ".xml"); // NOI18N
                output.deleteOnExit();
            }
            else {
                output = new File(dialog.outputPath);
            }

            // Saved before writing starts, so getDataPath returns this path even if writing later
            // fails.
            outputPath = output.getAbsolutePath();
            // Open file for write
            FileOutputStream ostream = new FileOutputStream(output);
            // Counts print as whole numbers in the locale's number format.
            NumberFormat fmt = NumberFormats.getNumberFormat();
            fmt.setMaximumFractionDigits(0);
            DateFormat dateFmt = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);
            // The line separator falls back to CRLF when the system property is missing.
            String eol = System.getProperty("line.separator"); // NOI18N
            if (eol == null) {
                eol = "\r\n"; // NOI18N
            }
            // The writer uses UTF-8 to match the encoding declared in the XML prolog. Closing it
            // later also closes ostream.
            OutputStreamWriter writer = new OutputStreamWriter(ostream, "UTF-8"); // NOI18N

            // Write headers...
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
            writer.write(eol);
            writer.write("<!DOCTYPE BackupRestoreReport>"); // NOI18N
            writer.write(eol);
            writer.write("<BackupRestoreReport"); // NOI18N

            // Selection options
            String temp;
            // The company attributes are written straight after the element name and supply
            // their own leading space and attribute syntax.
            writer.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));

            // Period and selection items
            if (clientDetail) {
                temp = Messages.getFormatted("report.accclnt.client", // NOI18N
                                           dialog.selection.clientNo);
                temp += (" (" + dialog.selection.accountNo + ")"); // NOI18N
            }
            else if (dialog.selection != null) {
                temp = Messages.getFormatted("report.accclnt.account", // NOI18N
                                           dialog.selection.accountNo);
            }
            else {
                temp = Messages.getString("report.accclnt.allcustomers");
            }
            // In detail mode the selection text is the client text with the account number in
            // parentheses, for example "client (A12)".
            writer.write(" Selection=\"" + escapeXml(temp) + "\""); // NOI18N

            DateFormat dateformate = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);
            temp = Messages.getFormatted("report.period.text", // NOI18N
                                           dateformate.
                                           format(dialog.
                                           getStartDate()),
                                           dateformate.
                                           format(dialog.
                                           getEndDate()));
            writer.write(" Period=\"" + escapeXml(temp) + "\""); // NOI18N

            // Report name and Print date
            if(clientDetail){
                // The report name differs by mode, matching the two templates returned by
                // getTemplatePath.
                writer.write(" ReportName=\"" + Messages.getString(
                                        "report.backuprestore.micro.backup.restore.report") + "\""); // NOI18N
            }else{
                writer.write(" ReportName=\"" + Messages.getString(
                                        "report.backuprestore.macro.backuprestore.report") + "\""); // NOI18N
            }
            writer.write(" ReportType=" + "\"" + Messages.getString(
                                        "common.report.dssystem.report") + "\""); // NOI18N

            Date now = new Date();
            writer.write(" PrintDate=" + "\"" +
                                       Messages.getString(
                                       "common.report.printingdate") + // NOI18N
                                       "  " + dateFmt.format(now) + "\""); // NOI18N

            // The head1x attributes form the first heading line and head2x the second. head2k
            // labels Columnk of each list_item, and head11 and head21 label Column1, which holds a
            // date in detail mode.
            if (clientDetail) {
                temp = Messages.getString("common.date");
                writer.write(" head11=\"" + escapeXml(temp) + "\""); // NOI18N
            }else{
                temp = Messages.getString("common.accountno");
                writer.write(" head11=\"" + escapeXml(temp) + "\""); // NOI18N
            }


            temp = Messages.getString("report.backuprestore.connections");
            writer.write(" head12=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.backup.activities");
            writer.write(" head13=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.restore.activities");
            writer.write(" head14=\"" + escapeXml(temp) + "\""); // NOI18N


            //second header line

            if (clientDetail) {
                temp = "  "; //only display 2 spaces for detail report
                writer.write(" head21=\"" + escapeXml(temp) + "\""); // NOI18N
            }else{
                temp = Messages.getString("common.clientno");
                writer.write(" head21=\"" + escapeXml(temp) + "\""); // NOI18N
            }


            temp = Messages.getString("report.backuprestore.time.min");
            writer.write(" head22=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.count");
            writer.write(" head23=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.numberoffiles");
            writer.write(" head24=\"" + escapeXml(temp) + "\""); // NOI18N


            // The unit name comes from UnitsPanel, the same class that formats Column5, Column8,
            // Total4 and Total7.
            temp = Messages.getString("table.statisticalscan.protectedsize") + // NOI18N
                " (" + UnitsPanel.reportUnitName() + ")"; // NOI18N
            writer.write(" head25=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.count");
            writer.write(" head26=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.numberoffiles");
            writer.write(" head27=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("table.statisticalscan.protectedsize") + // NOI18N
                " (" + UnitsPanel.reportUnitName() + ")"; // NOI18N
            writer.write(" head28=\"" + escapeXml(temp) + "\""); // NOI18N

            temp = Messages.getString("report.backuprestore.count");
            writer.write(" head29=\"" + escapeXml(temp) + "\""); // NOI18N


            // total
            long[] totals = new long[9];
            // Grand totals are taken from the sorted raw records, before merging adds the start
            // and end rows. Only raw rows whose iota is 0 are counted.
            accumulateTotals(data.responses, totals);
            temp = Messages.getString("report.storageusage.grandtotal");// NOI18N
            writer.write(" GrandTotalText=\"" + escapeXml(temp) + "\""); // NOI18N
            // Total n lines up with Column n+1, so the output order alpha, beta, gamma, epsilon,
            // zeta, delta, theta, eta reads totals slots 1, 2, 3, 5, 6, 4, 8, 7. Epsilon and theta
            // are sizes shifted left by 10, so 3 becomes 3072 before formatting; a value of 2^53
            // or more wraps when shifted.
            writer.write(" Total1=\"" + escapeXml(fmt.format(
                totals[1])) + "\""); // NOI18N

            writer.write(" Total2=\"" + escapeXml(fmt.format(
                totals[2])) + "\""); // NOI18N

            writer.write(" Total3=\"" + escapeXml(fmt.format(
                totals[3])) + "\"");


            // sizes are multiplied by 1024 before formatting
            writer.write(" Total4=\"" + escapeXml(UnitsPanel.formatReportSize(
                   totals[5] << 10)) + "\"");

            writer.write(" Total5=\"" + escapeXml(fmt.format(
                totals[6])) + "\"");

            writer.write(" Total6=\"" + escapeXml(fmt.format(
                totals[4])) + "\"");

            writer.write(" Total7=\"" + escapeXml(UnitsPanel.formatReportSize(
                   totals[8] << 10)) + "\"");

            writer.write(" Total8=\"" + escapeXml(fmt.format(
                totals[7])) + "\"");


            // done with header
            writer.write(">"); // NOI18N
            writer.write(eol);

            // if this is not the detail account report, then
            // totals will occur at client and customer levels
            if (!clientDetail) {
                // Merging must come before adding subtotals, because addSubtotals only groups by
                // tag and keeps every row it receives.
                data.responses = mergeByName(data.responses);
                data.responses = addSubtotals(data.responses);
            }

            // iterate over records
            String type;
            for (int i = 0; i < data.responses.size(); ++i) {
                LedgerRecord rec = (LedgerRecord)data.responses.get(i);
                // type stays empty for a summary row whose iota is not 0, 1 or 2.
                type = ""; // NOI18N
                if (clientDetail) {
                  type =  "client_detail";
                }
                else if (rec.iota == 0) {
                  type = "client_total";
                }
                else if (rec.iota == 1) {
                    type = "customer_start";
                }
                else if (rec.iota == 2) {
                    type = "customer_end";
                }

                // index is the 1-based position in the final list, so start and end rows are
                // counted too.
                writer.
                write("<list_item" + " type=\"" + type + "\"" + " index=\"" + // NOI18N
                      (i + 1) + "\">"); // NOI18N

                // field 1
                if (clientDetail) {
                    // Column1 holds the formatted birthDate in detail mode. In summary mode it
                    // holds the name for merged rows and the tag for start and end rows, and any
                    // other iota writes no Column1.
                    temp = dateFmt.format(rec.birthDate);
                    writer.write("<Column1>" + temp + "</Column1>"); // NOI18N
                }
                else {
                    if (rec.iota == 0) {
                        temp = rec.name;
                        writer.write("<Column1>" + escapeXml(temp) + "</Column1>"); // NOI18N
                    }else if (rec.iota == 1 || rec.iota == 2) {
                        temp = rec.tag;
                        writer.write("<Column1>" + escapeXml(temp) + "</Column1>"); // NOI18N
                    }
                }

                // This check runs in both modes, so any row with iota 1 gets single-space data
                // columns. Start rows carry no sums anyway, while end rows show their tag's
                // subtotals.
                if(rec.iota != 1){
                    writer.write("<Column2>" + escapeXml(fmt.format(rec.alpha)) + "</Column2>"); // NOI18N
                    writer.write("<Column3>" + escapeXml(fmt.format(rec.beta)) + "</Column3>"); // NOI18N
                    writer.write("<Column4>" + escapeXml(fmt.format(rec.gamma)) + "</Column4>"); // NOI18N
                    writer.write("<Column5>" + escapeXml(UnitsPanel.formatReportSize(rec.epsilon << 10)) + "</Column5>");
                    writer.write("<Column6>" + escapeXml(fmt.format(rec.zeta)) + "</Column6>"); // NOI18N
                    writer.write("<Column7>" + escapeXml(fmt.format(rec.delta)) + "</Column7>"); // NOI18N
                    writer.write("<Column8>" + escapeXml(UnitsPanel.formatReportSize(rec.theta << 10)) + "</Column8>");
                    writer.write("<Column9>" + escapeXml(fmt.format(rec.eta)) + "</Column9>"); // NOI18N
                }else{
                    //display blank, don't display any data if the record item is level 1
                    writer.write("<Column2> </Column2>"); // NOI18N
                    writer.write("<Column3> </Column3>"); // NOI18N
                    writer.write("<Column4> </Column4>"); // NOI18N
                    writer.write("<Column5> </Column5>"); // NOI18N
                    writer.write("<Column6> </Column6>"); // NOI18N
                    writer.write("<Column7> </Column7>"); // NOI18N
                    writer.write("<Column8> </Column8>"); // NOI18N
                    writer.write("<Column9> </Column9>"); // NOI18N
                }

                writer.write("</list_item>"); // NOI18N
                writer.write(eol);
            }
            writer.write("</BackupRestoreReport>"); // NOI18N
            writer.write(eol);
            // Closing flushes the buffered text to the file before showReport might read it.
            writer.close();

            // The records are dropped once they are written, since only the file is needed from
            // here on.
            data.responses.clear();

            if (useTempFile) {
                showReport();
            }
            SwingInvoker.invokeDefault();
        }
        catch (Exception e) {
            // Errors are only printed; a file that was partly written is left in place.
            ExceptionHandler.printException(e);
        }
        finally {
            // This runs on every path, so on success invokeDefault is called a second time here.
            SwingInvoker.invokeDefault();
        }
    }

    @Override
    protected final String getTemplatePath() {
        // Reads clientDetail as set by run; before run has set it, the macro template is returned.
        if(clientDetail){
            return  "/ds/operator/reports/template/SysMicroBackupRestore.jasper"; // NOI18N
        }else{
            return "/ds/operator/reports/template/SysMacroBackupRestore.jasper"; // NOI18N
        }
    }

    @Override
    protected final String getDataPath() {
        // null until run has chosen the output file.
        return outputPath;
    }

}
