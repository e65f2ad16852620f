/*
 * Builds an XML data file for a monthly destruction certificate and, when the dialog gives no
 * output path, writes it to a temporary file and calls showReport. run() reads the year, month,
 * criteria and company from the ReportDialog. It sends a TitledEntry query through the server
 * handler and writes one list_item element per returned MessageRecord under a root element whose
 * attributes hold localized labels. m_path holds the absolute path of the file written, and
 * getDataPath returns it together with the fixed template path from getTemplatePath. Every exit
 * from run, including the early returns, ends with SwingInvoker.invokeDefault in the finally
 * block.
 */
package ds.operator.reports.reportrunner;

import wire.api.MessageRecord;
import wire.api.TitledEntry;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.reports.dlg.ReportDialog;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Report thread for one run; it keeps the dialog to read its inputs and records the path of the
 * XML file it produced.
 */
public final class BlmDestructionCertRunner extends ReportThread
{
    /**
     * Dialog whose spinner, month box, criteria, company selector and output path are read once at
     * the start of run and at file creation.
     */
    private ReportDialog        m_dialog;
    /**
     * Absolute path of the XML file written by the last run; it stays null until run reaches file
     * creation, so getDataPath returns null before that or after an early return.
     */
    private String              m_path;

    /**
     * Stores the dialog; the operator and server handler go to the base class, where server and
     * owner are used later in run.
     */
    public BlmDestructionCertRunner(DSOperator operator, MessageHandler server, ReportDialog dialog)
    {
        super(operator, server);
        m_dialog = dialog;
    }

    @Override
    public final void run()
    {
        try
        {
            SwingInvoker.invokeAll();

            String status = Messages.getString("report.prompt.processing.report"); //$NON-NLS-1$
            SwingInvoker.updateStatus(status, true);

            TitledEntry entry = new TitledEntry();
            ReportDialog dialog = m_dialog;
            // The spinner value is cast straight to int and the month is the combo box's
            // zero-based index, which matches the month numbering GregorianCalendar.set expects.
            int year = (int)dialog.yearSpinner.textField.getValue();
            int month = dialog.monthBox.getSelectedIndex();

            // reporting period: the whole selected month
            GregorianCalendar calendar = new GregorianCalendar();
            // Start of the period is midnight on day 1 of the chosen month; only year through
            // seconds are set, the other calendar fields keep what new GregorianCalendar() gave
            // them.
            calendar.set(year, month, 1, 0, 0, 0);
            entry.startDate = calendar.getTime();

            // A fresh calendar is built so the start value above is not changed; adding one month
            // and then subtracting one second gives 23:59:59 on the last day, for example the 30th
            // in a 30-day month or the 28th or 29th in February.
            calendar = new GregorianCalendar();
            calendar.set(year, month, 1, 0, 0, 0);
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.SECOND, -1);
            entry.endDate = calendar.getTime();

            // Title and subtitle of the query come from the criteria record's locale and label
            // fields.
            MessageRecord criteria = dialog.criteria;
            entry.title = criteria.locale;
            entry.subtitle = criteria.label;

            // Sends the query as kind TitledEntry.firstKind; the code after this reads the results
            // from entry.responses, so the call has to fill that list before it returns.
            server.sendAndRemove(entry, TitledEntry.firstKind);

            // A result of 1 from reportError ends the run here, before any file is created; the
            // finally block still restores the default state.
            if (ErrorDialogs.reportError(owner, entry) == 1)
            {
                return;
            }

            // Record count, used both as the loop bound and as the total in the progress text.
            int size = entry.responses.size();

            // With no records no file is written and m_path stays as it was; the message is shown
            // and run returns through the finally block.
            if (size == 0)
            {
                SwingInvoker.invokeDefault();
                // Showing the message is wrapped in a Runnable and passed to
                // SwingInvoker.invokeLater, not called directly from this run method.
                Runnable runner = new Runnable()
                {
                    public final void run()
                    {
                        String message = Messages.getString("common.report.nodata"); //$NON-NLS-1$
                        ErrorDialogs.showMessage(owner, message);
                    }
                };
                SwingInvoker.invokeLater(runner);
                return;
            }

            boolean printable = false;
            File file;

            // A null or empty output path means preview: the data go to a temporary file and
            // printable makes showReport run after the file is closed.
            if ((dialog.outputPath == null) || (dialog.outputPath.length() == 0))
            {
                // The temporary file gets the prefix jasper and suffix .xml and is marked for
                // deletion when the JVM exits, so a preview file does not stay on disk.
                file = File.createTempFile("jasper", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
                file.deleteOnExit();
                printable = true;
            }
            else
            {
                // A non-empty path is used as given; the FileOutputStream below replaces any
                // existing file at that path.
                file = new File(dialog.outputPath);
            }

            // Must be assigned before showReport runs, because getDataPath returns this field.
            m_path = file.getAbsolutePath();

            FileOutputStream stream = new FileOutputStream(file);
            NumberFormat formatter;
            // Zero fraction digits make the package number and file count come out as whole
            // numbers; the same formatter is used for both fields.
            formatter = NumberFormats.getNumberFormat();
            formatter.setMaximumFractionDigits(0);
            // The medium date format is used only for the print date; the medium date-time format
            // is used for every timestamp inside the records.
            DateFormat dateFormat = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);
            DateFormat timestampFormat = DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM);

            String separator =  System.getProperty("line.separator"); //$NON-NLS-1$
            // Falls back to CRLF when the line.separator property is missing, so every separator
            // write below has a value.
            if (separator == null) {separator = "\r\n"; } //$NON-NLS-1$

            // The writer encodes as UTF-8 to match the encoding named in the XML declaration
            // written next.
            OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8"); //$NON-NLS-1$

            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
            writer.write(separator);
            writer.write("<!DOCTYPE BLMDestructionCert>"); //$NON-NLS-1$
            writer.write(separator);
            // The root element is left open so the company attributes and the label attributes
            // below can be appended; it is closed with > further down.
            writer.write("<BLMDestructionCert"); //$NON-NLS-1$
            // Company attributes are built from the id selected in the dialog and written straight
            // after the element name.
            writer.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));

            // Five M letters give the full month name, followed by the four-digit year, using the
            // locale symbols from DateFormatConfig; only the start date is formatted.
            SimpleDateFormat formatDate = new SimpleDateFormat("MMMMM yyyy", DateFormatConfig.getFormatSymbols()); //$NON-NLS-1$
            writer.write(" Period=\"" + formatDate.format(entry.startDate).toString() + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            writer.write(" ReportName=\"" + Messages.getString("report.blmreport.title") + "\"");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
            writer.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\"");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$

            Date printDate = new Date();
            String textPrintDate = Messages.getString("common.report.printingdate"); //$NON-NLS-1$
            // Print date is the current time, with the localized prefix and two spaces before the
            // medium-format date.
            writer.write(" PrintDate=\"" + textPrintDate + "  " + dateFormat.format(printDate).toString() + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            // Each label attribute from here on is a localized message passed through escapeXml
            // before it goes inside double quotes; the same variable is reused for every label.
            String informative = Messages.getString("report.blmcertificate.destroyedarchiveinfo");
            writer.write(" LabelDestroyedArchiveInfo=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.deletedate");
            writer.write(" LabelDestructionTime=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.package");
            writer.write(" LabelPackageNo=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.createdate");
            writer.write(" LabelCreateDate=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.consolidationdate");
            writer.write(" LabelClosingTime=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.backupsetinfo");
            writer.write(" LabelBackupSetInfo=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.archiver");
            writer.write(" LabelBLMArchiver=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.system");
            writer.write(" LabelDSSystem=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.accountnumber");
            writer.write(" LabelAccountNum=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.clientnumber");
            writer.write(" LabelClientNum=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.setname");
            writer.write(" LabelSetName=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.destructioninfo");
            writer.write(" LabelDestructionInfo=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.files");
            writer.write(" LabelFiles=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.protectedsize");
            writer.write(" LabelProtectedSize=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.dssize");
            writer.write(" LabelDSSize=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.deletetype");
            writer.write(" LabelDeleteType=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.destructionrequest");
            writer.write(" LabelDestructionRequest=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            // The two description texts go into the root attributes like the labels and are not
            // repeated per record.
            informative = Messages.getString("report.blmcertificate.description1");
            writer.write(" ReportDescription1=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            informative = Messages.getString("report.blmcertificate.description2");
            writer.write(" ReportDescription2=\"" + escapeXml(informative) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

            // Ends the root start tag; all root attributes must be written before this line and
            // all list items after it.
            writer.write(">"); //$NON-NLS-1$
            writer.write(separator);

            // The counter is a long, so it is cast to int for the list lookup and boxed as Long
            // for the progress message.
            long index;

                MessageRecord entities;
                for (index = 0; index < size; index++)
                {
                    // Each response is cast to MessageRecord; an element of another type makes the
                    // cast throw and the catch below ends the run.
                    entities = (MessageRecord)entry.responses.get((int) index);
                    // The index attribute is one-based: the first record gets index 1.
                    writer.write("<list_item index=\"" + (index + 1) + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
                    // DeleteDate is filled from the record's createdAt field in the date-time
                    // format, without escapeXml.
                    writer.write(  "<DeleteDate>" + timestampFormat.format(entities.createdAt) + "</DeleteDate>"); //$NON-NLS-1$ //$NON-NLS-2$
                    writer.write(  "<PackageNo>" + escapeXml(formatter.format(entities.timestamp)) + "</PackageNo>"); //$NON-NLS-1$ //$NON-NLS-2$

                    // A modifiedAt value of zero milliseconds is written as N/A, not formatted as
                    // the epoch; the same rule applies to expiresAt just below.
                    if ((entities.modifiedAt.getTime() == 0))
                         writer.write("<CreateDate>N/A</CreateDate>"); //$NON-NLS-1$
                    else
                         writer.write(  "<CreateDate>" + timestampFormat.format(entities.modifiedAt) + "</CreateDate>"); //$NON-NLS-1$ //$NON-NLS-2$

                    if ((entities.expiresAt.getTime() == 0))
                         writer.write("<ClosingTime>N/A</ClosingTime>"); //$NON-NLS-1$
                    else
                    writer.write(  "<ClosingTime>" + timestampFormat.format(entities.expiresAt) + "</ClosingTime>"); //$NON-NLS-1$ //$NON-NLS-2$


                    // The text fields category, note, locale, label and source go, escaped, into
                    // the archiver, system, account, client and backup set name elements in that
                    // order.
                    writer.write(  "<BLMArchiver>" + escapeXml(entities.category) + "</BLMArchiver>"); //$NON-NLS-1$ //$NON-NLS-2$
                    writer.write(  "<DSSystem>" + escapeXml(entities.note) + "</DSSystem>"); //$NON-NLS-1$ //$NON-NLS-2$
                    writer.write(  "<AccountNum>" + escapeXml(entities.locale) + "</AccountNum>"); //$NON-NLS-1$ //$NON-NLS-2$
                    writer.write(  "<DSClient>" + escapeXml(entities.label) + "</DSClient>"); //$NON-NLS-1$ //$NON-NLS-2$
                    writer.write(  "<BackupSetName>" + escapeXml(entities.source) + "</BackupSetName>"); //$NON-NLS-1$ //$NON-NLS-2$
                    // The file count comes from the offset field and uses the whole-number
                    // formatter.
                    writer.write("<Files>" + escapeXml(formatter.format(entities.offset)) + "</Files>"); //$NON-NLS-1$ //$NON-NLS-2$

                    // Both size elements use UnitsPanel to format the value and append the unit
                    // name in parentheses, so they share the same unit.
                    writer.write("<ProtectedSize>" + escapeXml(UnitsPanel.formatReportSize(entities.sizeLimit)) + " ("
                                 + UnitsPanel.reportUnitName() + ")</ProtectedSize>"); //$NON-NLS-1$ //$NON-NLS-2$

                    writer.write("<DSSize>" + escapeXml(UnitsPanel.formatReportSize(entities.maxSize)) + " ("
                                 + UnitsPanel.reportUnitName() + ")</DSSize>"); //$NON-NLS-1$ //$NON-NLS-2$
                    // Starts empty so a flags value outside the six cases gives an empty
                    // DestructionType element.
                    String typeDelete = ""; //$NON-NLS-1$
                    // 00, 01 and 02 are octal literals equal to 0, 1 and 2; values 100 to 102 pick
                    // the same three texts and add the selective text in parentheses.
                    switch ((int)entities.flags)
                    {
                        case 00 :
                                typeDelete = Messages.getString("destructtype.delete"); //$NON-NLS-1$
                            break;
                        case 01 :
                                typeDelete = Messages.getString("destructtype.overwrite"); //$NON-NLS-1$
                            break;
                        case 02 :
                                typeDelete = Messages.getString("destructtype.complement_overwrite"); //$NON-NLS-1$
                            break;
                        // For example flags 101 gives the overwrite text followed by a space and
                        // the selective text in parentheses.
                        case 100 :
                                typeDelete = Messages.getString("destructtype.delete") + " (" + Messages.getString("destructtype.selective") + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                            break;
                        case 101 :
                                typeDelete = Messages.getString("destructtype.overwrite") + " (" + Messages.getString("destructtype.selective") + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                            break;
                        case 102 :
                            typeDelete = Messages.getString("destructtype.complement_overwrite") + " (" + Messages.getString("destructtype.selective") + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                        break;
                    }
                    writer.write("<DestructionType>" + escapeXml(typeDelete) + "</DestructionType>"); //$NON-NLS-1$ //$NON-NLS-2$

                    // Both strings stay empty when the record has no uri, so the texts below get
                    // neither a source suffix nor a prefix.
                    String reference = ""; //$NON-NLS-1$
                    String translate = ""; //$NON-NLS-1$

                    // With a non-empty uri, translate appends a dash, the localized from text and
                    // the quoted uri, and reference prefixes names with the uri and a dot, e.g.
                    // uri X and region T1 give X.T1.
                    if (!entities.uri.isEmpty())
                    {
                        translate = " - " + Messages.getString("report.blmcertificate.from") + " \"" + entities.uri + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                        reference = entities.uri + ".";  //$NON-NLS-1$
                    }

                    // The weight field picks which five label and value pairs describe the
                    // request; 0 or any value outside 1 to 5 writes none of the DestructionReq1 to
                    // DestructionReq5 elements.
                    switch((int)entities.weight)
                    {
                        // Case 1 writes the customer request text with the source suffix and then
                        // the requester, phone, reason and the target name carrying the uri
                        // prefix.
                        case 01 :
                            informative = Messages.getString("report.blmcertificate.requesttype"); //$NON-NLS-1$
                            writer.write("<LabelDestructionReq1>" + escapeXml(informative) + "</LabelDestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.customerrequest");
                            informative += translate;
                            writer.write("<DestructionReq1>" + escapeXml(informative) + "</DestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.requestedby");
                            writer.write("<LabelDestructionReq2>" + escapeXml(informative) + "</LabelDestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq2>" +  escapeXml(entities.author) + "</DestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.phone");
                            writer.write("<LabelDestructionReq3>" + escapeXml(informative) + "</LabelDestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq3>" + escapeXml(entities.phone) + "</DestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.reason");
                            writer.write("<LabelDestructionReq4>" + escapeXml(informative) + "</LabelDestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq4>" + escapeXml(entities.summary) + "</DestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.requestuser");
                            writer.write("<LabelDestructionReq5>" + escapeXml(informative) + "</LabelDestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq5>" + escapeXml(reference + entities.target) + "</DestructionReq5>");  //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        // Case 2 writes the task text with the suffix, two empty label and value
                        // pairs, then the task name from region with the uri prefix.
                        case 02 :
                            informative = Messages.getString("report.blmcertificate.requesttype"); //$NON-NLS-1$
                            writer.write("<LabelDestructionReq1>" + escapeXml(informative) + "</LabelDestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.destructiontask");
                            informative += translate;
                            writer.write("<DestructionReq1>" + escapeXml(informative) + "</DestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = "";  //$NON-NLS-1$
                            writer.write("<LabelDestructionReq2>" + escapeXml(informative) + "</LabelDestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq2>" + escapeXml(informative) + "</DestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = "";  //$NON-NLS-1$
                            writer.write("<LabelDestructionReq3>" + escapeXml(informative) + "</LabelDestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq3>" + escapeXml(informative) + "</DestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.taskname"); //$NON-NLS-1$
                            writer.write("<LabelDestructionReq4>" + escapeXml(informative) + "</LabelDestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq4>" + escapeXml(reference + entities.region) + "</DestructionReq4>");   //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.schedulename");
                            writer.write("<LabelDestructionReq5>" + escapeXml(informative) + "</LabelDestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            // A non-empty status gives the schedule text with the quoted, prefixed
                            // status; otherwise the user text with the quoted summary, which gets
                            // no uri prefix.
                            if (entities.status.length() > 0)
                                informative = Messages.getString("report.blmcertificate.schedule") + " \"" + reference + entities.status + "\" ";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                            else
                                informative = Messages.getString("report.blmcertificate.user") + " \"" + entities.summary + "\" ";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                            writer.write("<DestructionReq5>" + escapeXml(informative) + "</DestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        // Case 3 writes the on-demand retention text, two empty pairs, the
                        // retention rule from owner and the requesting user from target, both with
                        // the uri prefix.
                        case 03 :
                            informative = Messages.getString("report.blmcertificate.requesttype"); //$NON-NLS-1$
                            writer.write("<LabelDestructionReq1>" + escapeXml(informative) + "</LabelDestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.ondemand.retention");
                            informative += translate;
                            writer.write("<DestructionReq1>" + escapeXml(informative) + "</DestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = "";  //$NON-NLS-1$
                            writer.write("<LabelDestructionReq2>" + escapeXml(informative) + "</LabelDestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq2>" + escapeXml(informative) + "</DestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = "";  //$NON-NLS-1$
                            writer.write("<LabelDestructionReq3>" + escapeXml(informative) + "</LabelDestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq3>" + escapeXml(informative) + "</DestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.retentionrule");
                            writer.write("<LabelDestructionReq4>" + escapeXml(informative) + "</LabelDestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq4>" + escapeXml(reference + entities.owner) + "</DestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.requestuser");
                            writer.write("<LabelDestructionReq5>" + escapeXml(informative) + "</LabelDestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq5>" + escapeXml(reference + entities.target) + "</DestructionReq5>");  //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        // Case 4 writes the retention rule as the second pair instead of an empty
                        // one and the retention task from region as the fourth.
                        case 04 :
                            informative = Messages.getString("report.blmcertificate.requesttype"); //$NON-NLS-1$
                            writer.write("<LabelDestructionReq1>" + escapeXml(informative) + "</LabelDestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.ondemand.retention.task");
                            informative += translate;
                            writer.write("<DestructionReq1>" + escapeXml(informative) + "</DestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.retentionrule");
                            writer.write("<LabelDestructionReq2>" + escapeXml(informative) + "</LabelDestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq2>" + escapeXml(reference + entities.owner) + "</DestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = "";  //$NON-NLS-1$
                            writer.write("<LabelDestructionReq3>" + escapeXml(informative) + "</LabelDestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq3>" + escapeXml(informative) + "</DestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.retentiontask");
                            writer.write("<LabelDestructionReq4>" + escapeXml(informative) + "</LabelDestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq4>" + escapeXml(reference + entities.region) + "</DestructionReq4>");   //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.requestuser");
                            writer.write("<LabelDestructionReq5>" + escapeXml(informative) + "</LabelDestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq5>" + escapeXml(reference + entities.target) + "</DestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        // Case 5 matches case 4 except the fifth pair, which uses status, so an
                        // empty status gives empty quotes after the schedule text.
                        case 05 :
                            informative = Messages.getString("report.blmcertificate.requesttype"); //$NON-NLS-1$
                            writer.write("<LabelDestructionReq1>" + escapeXml(informative) + "</LabelDestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.scheduled.retention.task");
                            informative += translate;
                            writer.write("<DestructionReq1>" + escapeXml(informative) + "</DestructionReq1>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.retentionrule");
                            writer.write("<LabelDestructionReq2>" + escapeXml(informative) + "</LabelDestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq2>" + escapeXml(reference + entities.owner) + "</DestructionReq2>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = "";  //$NON-NLS-1$
                            writer.write("<LabelDestructionReq3>" + escapeXml(informative) + "</LabelDestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq3>" + escapeXml(informative) + "</DestructionReq3>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.retentiontask");
                            writer.write("<LabelDestructionReq4>" + escapeXml(informative) + "</LabelDestructionReq4>"); //$NON-NLS-1$ //$NON-NLS-2$
                            writer.write("<DestructionReq4>" + escapeXml(reference + entities.region) + "</DestructionReq4>");  //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.schedulename");
                            writer.write("<LabelDestructionReq5>" + escapeXml(informative) + "</LabelDestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            informative = Messages.getString("report.blmcertificate.schedule") + " \"" + reference + entities.status + "\" ";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                            writer.write("<DestructionReq5>" + escapeXml(informative) + "</DestructionReq5>"); //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        case 0 :
                            break;
                    }
                // The priority field adds a sixth pair: 1 writes the confirming user from tag, 2
                // writes the auto-confirm label with the retention text and the quoted path, and
                // any other value writes nothing.
                switch((int)entities.priority)
                {
                    case 1 :
                        informative = Messages.getString("report.blmcertificate.confirmuser"); //$NON-NLS-1$
                        writer.write("<LabelDestructionReq6>" + escapeXml(informative) + "</LabelDestructionReq6>"); //$NON-NLS-1$ //$NON-NLS-2$
                        writer.write("<DestructionReq6>" + escapeXml(entities.tag) + "</DestructionReq6>"); //$NON-NLS-1$ //$NON-NLS-2$
                        break;
                    case 2 :
                        informative = Messages.getString("report.blmcertificate.autoconfirm"); //$NON-NLS-1$
                        writer.write("<LabelDestructionReq6>" + escapeXml(informative) + "</LabelDestructionReq6>"); //$NON-NLS-1$ //$NON-NLS-2$
                        informative = Messages.getString("report.blmcertificate.retention"); //$NON-NLS-1$
                        // Only the path is passed through escapeXml here; the localized retention
                        // text is written as it is.
                        writer.write("<DestructionReq6>" + informative + " \"" + escapeXml(entities.path) + "\" " + "</DestructionReq6>"); //$NON-NLS-1$ //$NON-NLS-2$
                        break;
                    case 0 :
                    default :
                        break;
                }
                // Each item ends with the separator, so the output has one line per record.
                writer.write("</list_item>"); //$NON-NLS-1$
                writer.write(separator);

                // progress update every 100 records
                if ((index % 0x64) == 1) {
                     // The index % 0x64 == 1 test is true at index 1, 101, 201 and so on, and the
                     // text shows the zero-based index over the total, e.g. 101/350 formatted with
                     // the locale's number format.
                     status = MessageFormat.format("{0,number}/{1,number}", new Object[] {new Long(index), new Long(size)});
                     SwingInvoker.updateStatus(status, true);
                }
            }

            // Closing the root element and then the writer, which also closes the stream below it;
            // both must happen before showReport reads the file.
            writer.write("</BLMDestructionCert>");  //$NON-NLS-1$
            writer.write(separator);
            writer.close();
            // Empties the response list after writing, so the records are not kept in the entry.
            entry.responses.clear();

            // Only the temporary-file case opens the report; with an output path the file is left
            // on disk and nothing is shown.
            if (printable)
            {
                showReport();
            }

            SwingInvoker.invokeDefault();
        }
        catch(Exception exception)
        {
            // Any exception, including write errors and failed casts, is only passed to
            // ExceptionHandler; run returns normally and shows no report.
            ExceptionHandler.printException(exception);
        }
        finally
        {
            // Runs on every path, including both early returns and the exception path.
            SwingInvoker.invokeDefault();
        };
    };


    @Override
    protected final String getTemplatePath() {
    return "/ds/operator/reports/template/SysBLMDestructionCert.jasper"; //$NON-NLS-1$
    };

    @Override
    protected final String getDataPath() {
         return m_path;
    };
};
