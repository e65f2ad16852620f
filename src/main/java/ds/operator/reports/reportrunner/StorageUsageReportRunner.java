/*
 * Builds a storage usage report on a report thread. run asks the server for customer address
 * records, then for the account records in the chosen scope, then for one statistics record per
 * account. It turns these into sorted rows with optional per-customer subtotals and a grand total,
 * and writes them to an XML data file: the root element carries the headings and each list_item
 * carries one row's columns. While writing, run sets outputPath and columnCount. getDataPath,
 * getTemplatePath and prepareReport read those fields, so they only give meaningful results after
 * run has written the file.
 */
package ds.operator.reports.reportrunner;

import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.SessionStats;
import wire.api.FlagPacket;
import wire.api.ProfileRecord;
import wire.api.RecordPacket;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.reports.dlg.StorageUsageSelectDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRGroup;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperReport;

public final class StorageUsageReportRunner extends ReportThread {
    /**
     * Dialog whose controls are read at the start of run, and again in layoutBand for the client
     * description option.
     */
    private StorageUsageSelectDialog options;
    /**
     * Absolute path of the XML file written by run; returned by getDataPath and null until run
     * opens the file.
     */
    private String                   outputPath;
    /**
     * Number of optional value columns chosen, from 0 to 15. It is counted while the headings are
     * written and drives both the column layout and the template choice.
     */
    private int                      columnCount;

    public StorageUsageReportRunner(DSOperator parent, MessageHandler api, StorageUsageSelectDialog dialog) {
        super(parent, api);
        options = dialog;
    }

    /**
     * Adds only misses, hits, errorCount, writeCount and bytesRead from amt into sum; every other
     * statistic is left out. That is why subtotal and grand total rows write a blank for those
     * columns. For example, adding hits of 10 and then 5 into a new sum leaves sum.hits at 15.
     */
    private static void addTotals(SessionStats amt, SessionStats sum) {
        sum.misses      += amt.misses;
        sum.hits        += amt.hits;
        sum.errorCount  += amt.errorCount;
        sum.writeCount  += amt.writeCount;
        sum.bytesRead   += amt.bytesRead;
    }

    /**
     * Does all the work on this thread. It returns early, after restoring the default UI state,
     * when a server request reports an error or when there is nothing to report. Any exception is
     * printed and swallowed, and the finally block restores the default UI state on every path,
     * including the normal one.
     */
    @Override
    public final void run() {
        try {
            // Each option is read once from the dialog; go by how each flag is used below, not by
            // its name. usePctColumns turns on customer subtotal rows, inclClients keeps the
            // client rows, and inclStorage appends the client address to its label. The fifteen
            // flags from inclDescrip to inclRetryCount each enable one value column, in the fixed
            // order used for headings, rows and the grand total.
            boolean                 usePctColumns = options.includeCustomerSubtotal.isSelected();
            boolean                 inclClients   = options.includeClientStorage.isSelected();
            boolean                 inclStorage   = options.includeClientDescription.isSelected();
            boolean                 inclDescrip   = options.protectedSize.isSelected();
            boolean            inclProtectedSize  = options.protectedSizeAverage.isSelected();
            boolean            inclStoredSize     = options.protectedSizePeak.isSelected();
            boolean           inclProtectedAvgSz  = options.storedSize.isSelected();
            boolean            inclStoredAvgSz    = options.storedSizeAverage.isSelected();
            boolean           inclProtectedPeakSz = options.storedSizePeak.isSelected();
            boolean            inclStoredPeakSz   = options.nativeSize.isSelected();
            boolean            inclNativeSizeAvg  = options.nativeSizeAverage.isSelected();
            boolean            inclNativeSizePeak = options.nativeSizePeak.isSelected();
            boolean             inclRemoteBytes   = options.blmProtectedSize.isSelected();
            boolean        inclProtectedRemoteBtys= options.blmProtectedSizeAverage.isSelected();
            boolean            inclStoredRemoteBtys= options.blmProtectedSizePeak.isSelected();
            boolean        inclRemoteBtysAtPeak    = options.blmStoredSize.isSelected();
            boolean             inclDirtyRemoteInx = options.blmStoredSizeAverage.isSelected();
            boolean             inclRetryCount     = options.blmStoredSizePeak.isSelected();

            SwingInvoker.invokeAll();

            SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true);

            // The first request fetches the address records. sendAndRemove fills first.responses,
            // and every response is cast to AddressRecord.
            ProfileRecord   first = new ProfileRecord();

            server.sendAndRemove(first, ProfileRecord.FOURTH_TYPE);
            // A result of 1 from reportError is treated as a failed request: the UI is restored
            // and the report is abandoned.
            if  (ErrorDialogs.reportError(owner, first) == 1) {
                SwingInvoker.invokeDefault();
                return;
            }

            // Indexes the addresses by accountNo so each account can find its customer. A later
            // record with the same accountNo replaces the earlier one.
            Map          customers  = new HashMap();
            int          i = 0;

            while (i < first.responses.size()) {
                AddressRecord  record = (AddressRecord) first.responses.get(i);

                customers.put(record.accountNo, record);
                i++;
            }

            // The second request fetches the account records; its key and owner fields select the
            // scope.
            RecordPacket access = new RecordPacket();

            access.key = "";

            //  1 = all customers, 2 = one customer, 3 = one client
            int txMode = options.allCustomersRadio.isSelected() ? 1 :
                            options.customerRadio.isSelected() ? 2 :
                            3;

            // All customers sends an empty key. One customer sends the typed account number as
            // key. One client keeps the empty key and sends the typed text as owner.
            switch (txMode) {
                case 1 : access.key = "";
                    break;
                case 2 : access.key = options.accountField.getText();
                    break;
                case 3 : access.owner = options.accountField.getText();
                    break;
                default:        return;
            }

            server.sendAndRemove(access, RecordPacket.RECORD_TYPE);
            if  (ErrorDialogs.reportError(owner, access) == 1) {
                SwingInvoker.invokeDefault();
                return;
            }
            // No accounts means nothing to report: the UI is restored and a PClosure built on this
            // runner is queued through SwingInvoker.invokeLater before returning.
            if  (access.responses.size() == 0) {
                SwingInvoker.invokeDefault();
                SwingInvoker.invokeLater(new PClosure(this));
                return;
            }

            ReportRow    arow;
            int          x;
            int          amt;
            ArrayList    list = new ArrayList();
            SessionStats total;

            i   = 0;
            // amt holds the account count during gathering; later it is reused as the running
            // column number of each row.
            amt = access.responses.size();

            //  Gather the statistics of each client.
            while (i < amt) {
                // Progress is shown 1-based, so the third of ten accounts reports 3 and 10.
                SwingInvoker.updateStatus(Messages.getFormatted("report.prompt.gathering.statistics",
                                                                String.valueOf(i + 1),
                                                                String.valueOf(amt)),
                                          true);

                AccountRecord8 acc  = (AccountRecord8) access.responses.get(i);
                // Statistics are requested one account at a time, with counter set to that
                // account's sequence and enabled set.
                FlagPacket     sets = new FlagPacket();

                sets.enabled  = true;
                sets.counter = acc.sequence;
                server.sendAndRemove(sets, FlagPacket.ENTRY_0);
                if  (ErrorDialogs.reportError(owner, sets) == 1) {
                    SwingInvoker.invokeDefault();
                    return;
                }
                // Only the first response is used. An account with no response gets a new
                // SessionStats, so it still produces a row.
                total = (sets.responses.size() > 0) ?  (SessionStats) sets.responses.get(0) : new SessionStats();
                // A null first response ends run here without a message; the finally block still
                // restores the UI.
                if  (total == null) {
                    return;
                }

                // Each account becomes a client row (type 0). Its customer comes from the address
                // map keyed by the account's code. The subtotal and blanking steps read
                // customer.lastLogin, so every row is expected to find its customer there.
                arow       = new ReportRow((byte) 0);
                arow.account = acc;
                arow.stats       = total;
                arow.customer    = (AddressRecord)  customers.get(acc.code);
                arow.type        = 0;
                list.add(arow);
                i++;
            }

            // The rows are sorted twice through DSUtils.sortList, first with PClosure2 and then
            // with PClosure3 given the selected order. The subtotal and blanking steps below
            // compare only neighbouring rows, so they rely on one customer's rows ending up next
            // to each other.
            DSUtils.sortList(list, new PClosure2(this));

            //  What is the sorting order?  1 = client no, 2 = client description
            x = options.getSelectedOrder();

            //  Now, sort according to the selected order.
            DSUtils.sortList(list, new PClosure3(this, x));

            //  Generate the customer subtotals.
            if (usePctColumns) {
                ReportRow   sub;
                long        lastCustomer;

                // Groups adjacent rows whose customer.lastLogin values are equal and places a
                // subtotal row (type 1) after each group, building the new list in ten. For rows
                // A1, A2, B1 with lastLogin a, a, b, the result is A1, A2, subtotal a, B1,
                // subtotal b. The list has at least one row here because the account request
                // returned at least one account.
                i  = 0;
                x  = list.size();
                lastCustomer = ((ReportRow) list.get(i)).customer.lastLogin;
                sub  = new ReportRow((byte) 0);
                sub.stats = new SessionStats();
                ArrayList   ten = new ArrayList();

                while (i < x) {
                    arow = (ReportRow) list.get(i);
                    // Only neighbouring equal values merge, so a customer whose rows are split by
                    // the sort gets one subtotal per run of rows.
                    if  (arow.customer.lastLogin == lastCustomer) {
                        addTotals(arow.stats, sub.stats);
                        sub.customer = arow.customer;
                    }
                    else {
                        // A new customer starts. The finished subtotal is stored first, then a
                        // fresh one is seeded with this row's totals and customer.
                        sub.type = 1;
                        ten.add(sub);
                        sub        = new ReportRow((byte) 0);
                        sub.stats = new SessionStats();
                        sub.customer = arow.customer;
                        addTotals(arow.stats, sub.stats);
                        lastCustomer = arow.customer.lastLogin;
                    }

                    // The client row is added after any subtotal just closed. Each subtotal
                    // therefore sits between its group's last client row and the next customer's
                    // first.
                    ten.add(arow);
                    i++;
                }

                // The last group has no following customer to close it, so its subtotal is added
                // after the loop.
                sub.type = 1;
                ten.add(sub);
                list = ten;
            }

            //  Generate the totals.
            total = new SessionStats();
            // Only client rows (type 0) are summed, so subtotal rows do not count the same
            // statistics twice.
            i     = 0;
            x     = list.size();
            while (i < x) {
                arow = (ReportRow) list.get(i);
                if  (arow.type == 0) {
                    addTotals(arow.stats, total);
                }
                i++;
            }

            //  Remove the client rows when they are not included.
            if (!inclClients) {
                // Removing a row shifts the next one into position i, so i and x are stepped back.
                // This re-examines that row and keeps the bound equal to the new size. With
                // subtotals on, only subtotal rows remain; with them off, the list becomes empty.
                i = 0;
                x = list.size();
                while (i < x) {
                    arow = (ReportRow) list.get(i);
                    if (arow.type == 0) {
                        list.remove(i);
                        i--;
                        x--;
                    }
                    i++;
                }
            }

            //  Blank out the customer of rows that repeat the previous customer.
            i = list.size() - 2;
            while (i >= 0) {
                arow = (ReportRow) list.get(i);
                ReportRow   arow1 = (ReportRow) list.get(i + 1);
                if (arow.customer.lastLogin == arow1.customer.lastLogin) {
                    arow1.customer = null;
                }
                i--;
            }

            // Verify if we have any data to report on
            if (list.size() == 0) {
                // The list is empty only when client rows were excluded and no subtotal rows were
                // made.
                SwingInvoker.invokeDefault();
                SwingInvoker.invokeLater(new PClosure4(this));
                return;
            }

            //  Generate the selection criterion.
            String s;

            // The selection text follows the same mode numbers used for the account request.
            if (txMode == 1) {
                s = Messages.getString("report.accclnt.allcustomers");
            }
            else if (txMode == 2) {
                s = Messages.getFormatted("report.accclnt.account",   options.accountField.getText());
            }
            else if (txMode == 3) {
                s = Messages.getFormatted("report.accclnt.client", options.accountField.getText());
            }
            else {
                s = "";
            }

            //  Determine the sort order.
            String            orderby = "";

            // An order other than 1 or 2 leaves the ordering text empty.
            if (options.getSelectedOrder() == 1) {
                orderby =  Messages.getString("report.ordered.by.clienno");
            }
            if (options.getSelectedOrder() == 2) {
                orderby =  Messages.getString("report.ordered.by.cliendesc");
            }

            //  Open the output file; without a chosen path a temp file is used and the report is shown.
            boolean usetemp = (options.outputPath == null) || (options.outputPath.length() == 0);
            // Without an output path, the XML goes to a temporary file that is deleted when the
            // JVM exits, and the report is shown at the end. With a path, the file is only
            // written.
            File                file = (usetemp) ? File.createTempFile("jasper", ".xml") : new File(options.outputPath);
            if  (usetemp) {
                file.deleteOnExit();
            }

            // Stored for getDataPath, which is how the written data file is found afterwards.
            outputPath             = file.getAbsolutePath();

            FileOutputStream           fout       = new FileOutputStream(file);
            NumberFormat               format     = NumberFormats.getNumberFormat();
            DateFormat                 dateFormat = DateFormatConfig.getDateFormat(2);
            String                     nl   = System.getProperty("line.separator");
            OutputStreamWriter         w;

            // Rows are separated by the platform line separator, or by CRLF when that property is
            // missing.
            nl = (nl != null) ? nl : "\r\n";
            format.setMaximumFractionDigits(0);
            // The writer encodes in UTF-8 to match the encoding named in the XML declaration
            // written next.
            w  = new OutputStreamWriter(fout, "UTF-8");
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            w.write(nl);
            w.write("<!DOCTYPE StorageUsageReport>");
            w.write(nl);
            w.write("<StorageUsageReport");
            // The root element stays open, so the company attributes and all the attributes
            // written after them belong to StorageUsageReport until the closing bracket is
            // written.
            w.write(buildCompanyAttributes(options.brandingField.getSelectedId()));

            //  Set the selection criterion.
            s = new StringBuilder().append(" Selection=\"").append(escapeXml(s)).append("\"").toString();
            // Text is passed through escapeXml before it is placed inside a double-quoted
            // attribute.
            w.write(s);

            //  Set the ordering criterion.
            s = new StringBuilder().append(" OrderBy=\"").append(orderby).append("\"").toString();

            w.write(s);

            //  Set the report title
            s = new StringBuilder().append(" ReportName=\"").append(Messages.getString("report.storageusage.storage.usage.report")).append(
                    "\"").toString();
            w.write(s);

            //  Set the type of report.
            s = new StringBuilder().append(" ReportType=\"").append(Messages.getString("common.report.dssystem.report")).append(
                    "\"").toString();
            w.write(s);

            //  Set the print date.
            Date              now   = new Date();

            // The print date is the printing label, two spaces, then the current date in the
            // configured format.
            s = new StringBuilder().append(" PrintDate=\"").append(Messages.getString("common.report.printingdate")).append(
                    "  ").append(dateFormat.format(now)).append("\"").toString();
            w.write(s);

            //  load the column headers...
            s = Messages.getString("common.accountno");
            // Headings head1 to head3 are fixed: account number, customer name and client number,
            // matching column1 to column3 of every row.
            s = new StringBuilder().append(" head1=\"").append(escapeXml(s)).append("\"").toString();
            w.write(s);
            s = Messages.getString("common.customername");
            s = new StringBuilder().append(" head2=\"").append(escapeXml(s)).append("\"").toString();
            w.write(s);
            s = Messages.getString("common.clientno");
            s = new StringBuilder().append(" head3=\"").append(escapeXml(s)).append("\"").toString();
            w.write(s);
            // Optional headings are numbered consecutively from head4, so the numbers depend on
            // which columns are chosen. Choosing only the first and seventh options gives head4
            // and head5 and a columnCount of 2.
            i = 4;
            this.columnCount = 0;

            if (inclDescrip) {
                s = Messages.getString("storagetrend.protected");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclProtectedSize) {
                s = Messages.getString("storagetrend.protected.average");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclStoredSize) {
                s = Messages.getString("storagetrend.protected.peak");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclProtectedAvgSz) {
                s = Messages.getString("storagetrend.stored");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclStoredAvgSz) {
                s = Messages.getString("storagetrend.stored.average");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclProtectedPeakSz) {
                s = Messages.getString("storagetrend.stored.peak");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclStoredPeakSz) {
                s = Messages.getString("common.nativesize");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclNativeSizeAvg) {
                s = Messages.getString("storagetrend.native.average");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclNativeSizePeak) {
                s = Messages.getString("storagetrend.native.peak");
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclRemoteBytes) {
                // The BLM headings reuse the same message texts with a literal BLM prefix.
                s = new StringBuilder().append("BLM ").append(Messages.getString("storagetrend.protected")).toString();
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclProtectedRemoteBtys) {
                s = new StringBuilder().append("BLM ").append(Messages.getString("storagetrend.protected.average")).toString();
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclStoredRemoteBtys) {
                s = new StringBuilder().append("BLM ").append(Messages.getString("storagetrend.protected.peak")).toString();
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclRemoteBtysAtPeak) {
                s = new StringBuilder().append("BLM ").append(Messages.getString("storagetrend.stored")).toString();
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclDirtyRemoteInx) {
                s = new StringBuilder().append("BLM ").append(Messages.getString("storagetrend.stored.average")).toString();
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                ++i;
                ++this.columnCount;
            }
            if (inclRetryCount) {
                s = new StringBuilder().append("BLM ").append(Messages.getString("storagetrend.stored.peak")).toString();
                s = new StringBuilder().append(" head").append(i).append("=\"").append(escapeXml(s)).append("\"").toString();
                w.write(s);
                // Being the last optional column, it does not advance i.
                ++this.columnCount;
            }

            // Grand Total text
            s = Messages.getString("report.storageusage.grandtotal");
            s = new StringBuilder().append(" GrandTotalText=\"").append(escapeXml(s)).append("\"").toString();
            w.write(s);

            //  Set the size units indicator.
            s = new StringBuilder().append(" Unit=\"Unit: ").append(UnitsPanel.reportUnitName()).append("\"").toString();
            // The unit name is whatever UnitsPanel reports, which is also the unit the values
            // below are formatted in.
            w.write(s);

            //  Close the entry tag.
            w.write(">");
            w.write(nl);

            //  Generate the table data.
            x   = list.size();
            i = 0;
            while (i < x) {
                arow = (ReportRow) list.get(i);

                //  Generate the rows.
                if (usePctColumns && !inclClients) {
                    // With subtotals on and clients excluded, subtotal rows are typed client and,
                    // further down, get a blank client column, so they are written like client
                    // rows.
                    s = "client";
                }
                else {
                    s = (arow.type == 0)  ? "client" : "customer";
                }
                s = new StringBuilder().append("<list_item type=\"").append(s).append("\" index=\"").append(i + 1).append(
                        "\">").toString();
                w.write(s);

                //  Generate the customer number column, only if the customer changed.
                if (arow.customer != null) {
                    // A customer cleared as a repeat writes a single space instead of the account
                    // number and name.
                    s = new StringBuilder().append("<column1>").append(escapeXml(arow.customer.accountNo)).append("</column1>").toString();
                    w.write(s);
                }
                else {
                    s = "<column1> </column1>";
                    w.write(s);
                }

                //  Generate the customer name column, only if the customer changed.
                if (arow.customer != null) {
                    s = new StringBuilder().append("<column2>").append(escapeXml(arow.customer.name)).append("</column2>").toString();
                    w.write(s);
                }
                else {
                    s = "<column2> </column2>";
                    w.write(s);
                }

                //  Generate the client number column, only for client rows.
                if (arow.type == 0) {
                    // A client row shows its label, followed by " - " and the address when the
                    // address option is on and the address is not empty.
                    s = arow.account.label;
                    if (inclStorage && (arow.account.address != null)
                            && (arow.account.address.length() > 0)) {
                        s += " - " + arow.account.address;
                    }
                    s = new StringBuilder().append("<column3>").append(escapeXml(s)).append("</column3>").toString();
                    w.write(s);
                }
                else {
                    if (usePctColumns && !inclClients) {
                        s = "<column3> </column3>";
                    }
                    else {
                        // Otherwise a subtotal row carries the subtotal caption in the client
                        // column.
                        s = new StringBuilder().append(
                                "<column3>").append(
                                Messages.getString("report.storageusage.customersubtotal")).append(
                                "</column3>").toString();
                    }
                    w.write(s);
                }
                // amt now holds the next column number. Starting at 4 puts each value in the
                // element numbered like its heading.
                amt = 4;

                if (inclDescrip) {
                    // hits is one of the five summed statistics, so it is written for every row
                    // type. As the first optional column, it always uses number 4.
                    s = escapeXml(UnitsPanel.formatReportSize(arow.stats.hits));
                    s = new StringBuilder().append("<column").append(4).append(">").append(s).append(
                            "</column4").append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclProtectedSize) {
                    // Statistics that addTotals does not sum are written only for client rows. A
                    // subtotal row gets a single space, because its value would not be a total.
                    s = (arow.type
                            == 0)  ? escapeXml(UnitsPanel
                            .formatReportSize(arow.stats.sizeBytes))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclStoredSize) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.ttlMillis))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclProtectedAvgSz) {
                    // misses is summed by addTotals, so subtotal rows show their group's total
                    // here.
                    s = escapeXml(UnitsPanel.formatReportSize(arow.stats.misses));
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclStoredAvgSz) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.maxEntries))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclProtectedPeakSz) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.loadCount))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclStoredPeakSz) {
                    // errorCount is summed, so it is written for every row type.
                    s = escapeXml(UnitsPanel.formatReportSize(arow.stats.errorCount));
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclNativeSizeAvg) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.flushCount))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclNativeSizePeak) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.readCount))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclRemoteBytes) {
                    // writeCount is summed, so it is written for every row type.
                    s = escapeXml(UnitsPanel.formatReportSize(arow.stats.writeCount));
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclProtectedRemoteBtys) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.bytesWritten))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclStoredRemoteBtys) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.timeoutCount))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclRemoteBtysAtPeak) {
                    // bytesRead is summed, so it is written for every row type.
                    s = escapeXml(UnitsPanel.formatReportSize(arow.stats.bytesRead));
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclDirtyRemoteInx) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.retryCount))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    w.write(s);
                    ++amt;
                }
                if (inclRetryCount) {
                    s = (arow.type == 0)
                            ? escapeXml(UnitsPanel
                                                   .formatReportSize(arow.stats.lastIndex))
                            : " ";
                    s = new StringBuilder().append("<column").append(amt).append(">").append(s).append("</column").append(amt).append(
                            ">").toString();
                    // As the last column, it does not advance amt.
                    w.write(s);
                }

                //  Close the row tag
                s = "</list_item>";
                w.write(s);
                w.write(nl);

                //  Prepare for the next row.
                i++;
            }

            //  Generate the "final" row.
            s = new StringBuilder().append("<list_item type=\"grand\" index=\"").append(x).append("\">").toString();
            // The grand total row is typed grand. Its index is the row count, and its first three
            // columns are blank.
            w.write(s);
            s = "<column1> </column1>";
            w.write(s);
            s = "<column2> </column2>";
            w.write(s);
            s = "<column3> </column3>";
            w.write(s);
            // i restarts at 4 so the grand total columns line up with the headings. Only the five
            // summed statistics get a value; every other chosen column gets a space.
            i = 4;

            //  Generate the totals columns.
            if (inclDescrip) {
                s = escapeXml(UnitsPanel.formatReportSize(total.hits));
                s = new StringBuilder().append("<column").append(4).append(">").append(s).append("</column4").append(
                        ">").toString();
                w.write(s);
                ++i;
            }
            if (inclProtectedSize) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclStoredSize) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclProtectedAvgSz) {
                s = escapeXml(UnitsPanel.formatReportSize(total.misses));
                s = new StringBuilder().append("<column").append(i).append(">").append(s).append("</column").append(i).append(
                        ">").toString();
                w.write(s);
                ++i;
            }
            if (inclStoredAvgSz) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclProtectedPeakSz) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclStoredPeakSz) {
                s = escapeXml(UnitsPanel.formatReportSize(total.errorCount));
                s = new StringBuilder().append("<column").append(i).append(">").append(s).append("</column").append(i).append(
                        ">").toString();
                w.write(s);
                ++i;
            }
            if (inclNativeSizeAvg) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclNativeSizePeak) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclRemoteBytes) {
                s = escapeXml(UnitsPanel.formatReportSize(total.writeCount));
                s = new StringBuilder().append("<column").append(i).append(">").append(s).append("</column").append(i).append(
                        ">").toString();
                w.write(s);
                ++i;
            }
            if (inclProtectedRemoteBtys) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclStoredRemoteBtys) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclRemoteBtysAtPeak) {
                s = escapeXml(UnitsPanel.formatReportSize(total.bytesRead));
                s = new StringBuilder().append("<column").append(i).append(">").append(s).append("</column").append(i).append(
                        ">").toString();
                w.write(s);
                ++i;
            }
            if (inclDirtyRemoteInx) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
                ++i;
            }
            if (inclRetryCount) {
                s = new StringBuilder().append("<column").append(i).append("> </column").append(i).append(">").toString();
                w.write(s);
            }

            //  Close the row tag
            s = "</list_item>";
            w.write(s);
            w.write(nl);

            s = "</StorageUsageReport>";
            w.write(s);
            w.write(nl);
            // Closing the writer flushes it and closes the file stream before the report reads the
            // file.
            w.close();
            // Clear the original data, it is no longer required.
            access.responses.clear();

            if (usetemp) {
                // Only a report written to a temporary file is shown; a file written to a chosen
                // path is left for the user.
                showReport();
            }
            SwingInvoker.invokeDefault();
        }
        catch (Exception x) {
            // The exception is printed and not rethrown, so the thread ends quietly after the
            // finally block.
            ExceptionHandler.printException(x);
        }
        finally {
            SwingInvoker.invokeDefault();
        }
    }

    /**
     * Lays out one band whose elements are keyed by prefix plus column number. Element 3, the
     * client column, anchors the layout, and the value columns from 4 upward share the width to
     * its right. A band that is null or has no element 3 is left unchanged.
     */
    private void layoutBand(JasperReport report, JRBand band, String prefix) {
        if (band == null) {
            return;
        }

        JRElement last = band.getElementByKey(prefix + 3);
        if (last == null) {
            return;
        }

        // Widen the client column when the client description is included and few value columns are shown
        if ((this.columnCount <= 3) && options.includeClientDescription.isSelected()) {
            // The extra 40 is added before the free width is measured, so it comes out of the
            // value columns' share.
            last.setWidth(last.getWidth() + 40);
        }

        // Give the remainder of the division to the client column so the value columns divide evenly
        int textWidth = 0;
        // Free width is the printable page width minus everything up to the client column's right
        // edge. For example, page width 842, margins of 20 each, and a client column at x 200 with
        // width 150 leave 452.
        int width = (report.getPageWidth() - report.getLeftMargin() -
                             report.getRightMargin() - last.getX() -
                             last.getWidth());
        // With 452 free and a columnCount of 5, extra is 2. The client column grows by 2 and each
        // value column gets 450 / 5 = 90.
        int extra = width % this.columnCount;
        if (extra > 0) {
            last.setWidth(last.getWidth() + extra);
            width -= extra;
        }

        // The value columns start at the client column's right edge, after its width has been
        // adjusted.
        textWidth = last.getX() + last.getWidth();
        width /= this.columnCount;

        last = null;
        // Value columns are placed side by side. A missing key is skipped without using up any
        // width.
        for (int i=4; i<(4+this.columnCount); ++i) {
            last = band.getElementByKey(prefix + i);
            if (last == null) {
                continue;
            }

            last.setX(textWidth);
            last.setWidth(width);
            textWidth += width;
        }

        // Reset any remaining columns to zero width
        for (int i=4+this.columnCount; i<20; ++i) {
            last = band.getElementByKey(prefix + i);
            if (last == null) {
                continue;
            }

            last.setX(0);
            last.setWidth(0);
        }
    }

    /**
     * Runs the base preparation first. It then applies layoutBand with prefix H to the column
     * header band, and with prefix C to every detail band and every group header and footer band.
     * The layout depends on columnCount, so it needs run to have written the data first.
     */
    @Override
    protected final void prepareReport(JasperReport report) {
        // Set up the common fields first
        super.prepareReport(report);

        // Adjust column headings/detail columns
        JRSection section;
        JRBand[] bands;

        // Adjust column header labels
        layoutBand(report, report.getColumnHeader(), "H");

        // Adjust text field columns in detail section
        section = report.getDetailSection();
        bands = section.getBands();
        for (int i=0; i<bands.length; ++i) {
            layoutBand(report, bands[i], "C");
        }

        // Adjust the width of grouped fields
        JRGroup[] groups;

        // Work with the grouped fields
        groups = report.getGroups();
        if ((groups != null) && (groups.length > 0)) {
            for (int i=0; i<groups.length; ++i) {
                // Adjust header fields
                section = groups[i].getGroupHeaderSection();
                bands = section.getBands();
                for (int b=0; b<bands.length; ++b) {
                    layoutBand(report, bands[b], "C");
                }

                // adjust footer fields
                section = groups[i].getGroupFooterSection();
                bands = section.getBands();
                for (int b=0; b<bands.length; ++b) {
                    layoutBand(report, bands[b], "C");
                }
            }
        }
    }

    @Override
    protected final String getTemplatePath() {
        // Up to six value columns use the first template; seven or more switch to the second.
        if (this.columnCount <= 6) {
            return "/ds/operator/reports/template/SysStorageUsage.jasper";
        }

        return "/ds/operator/reports/template/SysStorageUsage2.jasper";
    }

    @Override
    protected final String getDataPath() {
        // The file written by run, either the chosen output path or a temporary file.
        return this.outputPath;
    }
}
