/*
 * Turns the criteria chosen in a backup status selection dialog into an XML data file for a report
 * template, and supplies the template and data paths to the ReportThread base. run() fills a
 * ContactRecord from the dialog and sends it to the server. It then reads the returned BackupEntry
 * list in order. Entries of kind 3 set the current account, and every other entry becomes one
 * list_item row that repeats that account's columns. The static text helpers turn numeric codes
 * and flag bits into localized strings. extractLogo keeps status icons in temp files whose paths
 * are cached in static fields shared by all instances. getTemplatePath and getDataPath depend on
 * flags and a path that run() sets, so they give meaningful results only after run() has read the
 * criteria and created the file.
 */
package ds.operator.reports.reportrunner;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.operator.reports.dlg.BackupStatusSelectDialog;
import app.operator.tables.ActivityTableModel;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import messaging.api.abstractapi.MessageHandler;
import wire.api.BackupEntry;
import wire.api.ContactRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * run() writes the data file, and the two overrides report which template to use and where that
 * file was written.
 */
public final class BackupStatusReportRunner extends ReportThread {
	/**
	 * Gives run() the criteria through populateReport, plus the optional output path and the
	 * company selector used for branding attributes.
	 */
	private BackupStatusSelectDialog reportDialog;
	/**
	 * Absolute path of the XML file run() writes; it stays null until run() has picked or created
	 * that file.
	 */
	private String outputPath;
	/**
	 * Taken from bit 0x10 of the populated record's sequence; it adds backup-set columns and
	 * chooses the micro template.
	 */
	private boolean microReport;
	/**
	 * Taken from bit 0x20; it only matters for template choice when microReport is false.
	 */
	private boolean macroReport;
	
	/**
	 * These icon paths are static, so all runners share the extracted files; extractLogo fills
	 * each one lazily and replaces it when its file no longer exists.
	 */
	private static String redIconPath = null;
	private static String greenIconPath = null;
	private static String yellowIconPath = null;
	private static String blueIconPath = null;

    /**
     * Default constructor
     * 
     * @param oper owner frame for modals
     * @param server report data retrieval
     * @param rDlg selection dialog holding the report criteria
     */ 
	public BackupStatusReportRunner(DSOperator oper, MessageHandler server, BackupStatusSelectDialog rDlg) {
        super (oper, server);
        reportDialog = rDlg;
    }
	
    /**
     * Generate uniform status text for display
     * @param entry
     * @return status text
     */
    public static String performedStatusText(BackupEntry entry) {
    	String statusText;
        // Code 0 gives the "all" text and 1 the "some" text; any other value, including 2 or a
        // negative code, falls to the "none" text.
        switch ((int)entry.performedStatus) {
            case 0: statusText = Messages.getString("BackupStatusReport.status.allclient.performed");
                    break;
            case 1: statusText = Messages.getString("BackupStatusReport.status.someclient.performed");
                    break;
            default: statusText = Messages.getString("BackupStatusReport.status.noneclient.performed");
                    break;
        }
        return (statusText);
    }

    /**
     * Generate uniform client status text for client
     * @param status
     * @return status text
     */
    public static String clientStatusText(int status) {
        switch (status) {
            case 0: return Messages.getString("BackupStatusReport.clientstatus.unregistered");
            case 1: return Messages.getString("BackupStatusReport.clientstatus.active");
            case 2: return Messages.getString("BackupStatusReport.clientstatus.locked");
            case 3: return Messages.getString("BackupStatusReport.clientstatus.deactivated");
            case 4: return Messages.getString("BackupStatusReport.clientstatus.deregistered");
            default:
        }

        // Status codes outside 0 to 4 give an empty string, which writeElement then writes as a
        // single blank.
        return "";
    }

    /**
     * Generate uniform activity text for a backup set
     * @param be
     * @return activity text
     */
    public static String activityText(BackupEntry be) {
        // Entries whose kind is not 1 return a single blank at once, without looking at counts or
        // results.
        String activityText = " ";
        if (be.kind != 1L)
            return (activityText);
        activityText = "";
        // The totals add the extra counts to the base counts and feed only the -10 to -12 messages
        // below.
        long errorSum = be.errorCount + be.errorCountExtra;
        long warningSum = be.warningCount + be.warningCountExtra;
        // A positive stop reason takes precedence over activityResult; ActivityTableModel supplies
        // its text.
        if (be.stopReason > 0) {
            activityText = ActivityTableModel.getStopReason(be.stopReason);
        } else {
            switch ((int) be.activityResult) {
                case -12:
                	activityText = Messages.getFormatted("BackupStatusReport.activity.witherrorsandwarnings.numbers", Long.toString(errorSum), Long.toString(warningSum)); 
                	// If the message shows a zero count as "(0)", that text is removed; with 3
                	// errors and 0 warnings, only the error count remains visible.
                	if ((warningSum == 0) || (errorSum == 0))
						activityText = activityText.replace("(0)", "");
                    break;
                case -11:
                	activityText = Messages.getFormatted("BackupStatusReport.activity.withwarnings.numbers", Long.toString(warningSum));
					if (warningSum == 0)
						activityText = activityText.replace("(0)", "");
                    break;
                case -10:
                	activityText = Messages.getFormatted("BackupStatusReport.activity.witherrors.numbers", Long.toString(errorSum));
					if (errorSum == 0)
						activityText = activityText.replace("(0)", "");				
                    break;
                case -2:
                    activityText = Messages.getString("BackupStatusReport.setstatus.running");
                    break;
                case -1:
                    activityText = Messages.getString("table.activity.premature");
                    break;
                case -3:
                    activityText = Messages.getString("table.activity.unexpectedstop");
                    break;
                case 0:
                    activityText = Messages.getString("table.activity.successful");
                    break;
                // Unlisted positive results are shown as an error count, and Short.MAX_VALUE
                // selects the separate "more errors" text; unlisted negative results leave the
                // text empty.
                default:
                    if (be.activityResult > 0) {
                        if (be.activityResult == Short.MAX_VALUE)
                            activityText = Messages.getString("BackupStatusReport.activity.withmoreerrors");
                        else
                        	activityText = Messages.getFormatted("BackupStatusReport.activity.witherrors.numbers", Long.toString(be.activityResult));
                    }
            }
        }
        return (activityText);
    }

    /**
     * Generate uniform account selection text for client
     * @param cr
     * @return account selection
     */
    public static String accountSelectionText(ContactRecord cr) {
        String accountSelection = "";
        // The bits are tested in priority order: 2 before 4, then a client listing. For example,
        // sequence 6 gives the all-customers text.
        if ((cr.sequence & 2L) != 0L)
            accountSelection = Messages.getString("report.accclnt.allcustomers");
        else if ((cr.sequence & 4L) != 0L) {
            accountSelection = Messages.getFormatted("report.accclnt.account", cr.headline);
        }
        else if (cr.responses.size() > 0) {
        	BackupEntry clntEntry = (BackupEntry)cr.responses.get(0);
        	accountSelection = Messages.getFormatted("report.accclnt.client", cr.subtitle + "(" + clntEntry.accountName + ")");
        }
        else accountSelection = Messages.getFormatted("report.accclnt.client", cr.subtitle);

        return (accountSelection);
    }

    /**
     * Generate uniform backup set selection text for client
     * @param cr
     * @param microOperReport
     * @return backup set selection
     */
    public static String backupSetSelectionText(ContactRecord cr, boolean microOperReport) {
        // Only micro reports describe a backup-set filter; other reports get an empty attribute.
        if (microOperReport == false)
            return ("");
		String backupSetSelection = "";
		backupSetSelection = Messages.getString("report.backupsets.backup.sets") + ": "; 
        // Mask 0x1f80 covers the six filter bits 0x80 through 0x1000. When all six are set, one
        // "all" label is used. Otherwise each set bit adds its label, and ci counts the labels
        // already written so that ", " goes only before the second and later ones. For example,
        // 0x280 gives the not-run label, then the failed label.
        if ((cr.sequence & 0x1f80L) == 0x1f80L)
			backupSetSelection += Messages.getString("BackupStatusReport.include.all.backupsets");
		else {
			int ci = 0;
			if ((cr.sequence & 0x80L) != 0L) {
                backupSetSelection += Messages.getString("BackupStatusSelect.include.set.notrun");
				ci++;
			}
			if ((cr.sequence & 0x200L) != 0L) {
				if (ci > 0) backupSetSelection += ", ";
                backupSetSelection += Messages.getString("BackupStatusSelect.include.set.run.failed");
				ci++;
			}
			if ((cr.sequence & 0x100L) != 0L) {
				if (ci > 0) backupSetSelection += ", ";
                backupSetSelection += Messages.getString("BackupStatusSelect.include.set.run.witherr");
				ci++;
			}
			if ((cr.sequence & 0x1000L) != 0L) {
				if (ci > 0) backupSetSelection += ", ";
                backupSetSelection += Messages.getString("BackupStatusSelect.include.set.run.with.warnings");
				ci++;
			}
			if ((cr.sequence & 0x400L) != 0L) {
				if (ci > 0) backupSetSelection += ", ";
                backupSetSelection += Messages.getString("BackupStatusSelect.include.set.runnning");
				ci++;
			}
			if ((cr.sequence & 0x800L) != 0L) {
				if (ci > 0) backupSetSelection += ", ";
                // This is the last possible label, so ci is not incremented here.
                backupSetSelection += Messages.getString("BackupStatusSelect.include.set.run.success");
			}
		}

		// Any caret characters in the joined message text are removed before it is returned.
		return (backupSetSelection.replace("^", ""));
    }

    /**
     * Create temporary file to be linked by the report template
     * @param name resource name
     * @return path of the local file
     */
    private String extractResourceToTempFile(String name) {
        // Returns null if anything fails; the exception is printed, not thrown.
        String absolutePath = null;
        try {
            // A relative resource name resolves against this class's package.
            InputStream is = this.getClass().getResourceAsStream(name);
            // Each call creates a new dsoper*.gif temp file that is deleted when the JVM exits.
            File tmp = File.createTempFile("dsoper", ".gif");
            OutputStream os = new FileOutputStream(tmp);
            byte[] buf = new byte[1024];
            int nread;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while( (nread=is.read(buf)) > 0 )
                os.write(buf, 0, nread);
            os.close();
            tmp.deleteOnExit();
            absolutePath = tmp.getAbsolutePath();
        }
        catch (Exception e) { ExceptionHandler.printException(e); }
        return (absolutePath);
    }

    /**
     * Get the status icon file for the given flags
     * @param flags
     * @return file name
     */
    private String extractLogo(long flags) {
        String imagePath = null;
        // Flags are tested in priority order: 4 gives red, 2 gives yellow, 1 gives blue, anything
        // else green. For example, flags 6 pick red.
        if ((flags & 4L) != 0) {
            // The cached path is reused while its file exists; otherwise the icon is extracted
            // again and the static cache is updated.
            if ((redIconPath == null) || (!(new File(redIconPath)).exists())) {
            	redIconPath = extractResourceToTempFile("red.gif");
            }
            imagePath = redIconPath;
        }
		else if ((flags & 2L) != 0) {
            if ((yellowIconPath == null) || (!(new File(yellowIconPath)).exists())) {
            	yellowIconPath = extractResourceToTempFile("yellow.gif");
            }
            imagePath = yellowIconPath;
		}
		else if ((flags & 1L) != 0) {
            if ((blueIconPath == null) || (!(new File(blueIconPath)).exists())) {
	            blueIconPath = extractResourceToTempFile("blue.gif");
            }
            imagePath = blueIconPath;
		}
		else {
            if ((greenIconPath == null) || (!(new File(greenIconPath)).exists())) {
	            greenIconPath = extractResourceToTempFile("green.gif");
            }
            imagePath = greenIconPath;
		}
        return (imagePath);
    }

    /**
     * Generate uniform last backup status text for client
     * @param be
     * @return last backup status text
     */
    public static String lastBackupStatusText(BackupEntry be, DateFormat dateFormat) {
        String statusText = "";
        // For codes 1 and 2, a lastBackup time of 0 means there is no date, so the "since ever"
        // text is used; codes other than 0 to 2 give the no-backup-set text.
        switch ((int)be.performedStatus) {
            case 0:
                statusText = Messages.getString("BackupStatusReport.status.all.backup.run");
                break;
            case 1:
                if (be.lastBackup.getTime() > 0L)
                    statusText = Messages.getFormatted("BackupStatusReport.status.some.backup.run.since", dateFormat.format(be.lastBackup));
                else statusText = Messages.getString("BackupStatusReport.status.some.backup.run.since_ever");
                break;
            case 2:
                if (be.lastBackup.getTime() > 0L)
                    statusText = Messages.getFormatted("BackupStatusReport.status.no.backup.run.since", dateFormat.format(be.lastBackup));
                else statusText = Messages.getString("BackupStatusReport.status.no.backup.run.since_ever");
                break;
            default:
                statusText = Messages.getString("BackupStatusReport.status.no.backupset");
                break;
        }
        return (statusText);
    }

    /**
     * Null or empty content becomes a single blank, so no element is left empty. Content is
     * XML-escaped, but the tag is written as given.
     */
    private void writeElement (OutputStreamWriter osw, String elementTag, String content) throws IOException {
    	osw.write("<");
    	osw.write(elementTag);
    	osw.write(">");
    	if ((content == null) || (content.length() == 0))
    		osw.write(" ");
    	else osw.write(escapeXml(content));
    	osw.write("</");
    	osw.write(elementTag);
    	osw.write(">");
    }
    
    /**
     * Retrieve the report data and write it as XML data file
     */
	@Override
	public final void run() {
		try {
			// The UI state is switched and a processing message is shown before the blocking
			// server round trip.
			SwingInvoker.invokeAll();
			SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true); 

			ContactRecord contactRec = new ContactRecord();
			// The dialog fills the request criteria; the same sequence bits are read below for the
			// report flags and the selection texts.
			reportDialog.populateReport(contactRec);
			this.microReport = ((contactRec.sequence & 0x10L) != 0L);
			this.macroReport = ((contactRec.sequence & 0x20L) != 0L);
	
			// After this call the record's responses, dates and flags are read as the report data.
			server.sendAndRemove(contactRec, ContactRecord.PRIMARY_TYPE);
			int reportErrType = ErrorDialogs.reportError(owner, contactRec);
			ArrayList<BackupEntry> backupEntries = null;
			// A reportError result of 1 ends the run without a file. An empty response list also
			// ends it, after posting the no-data message to the Swing thread.
			if (reportErrType == 1) {
				backupEntries = null;
			}
			else if (contactRec.responses.isEmpty()) {
				SwingInvoker.invokeDefault();
				SwingInvoker.invokeLater(new Runnable() {
					public final void run() {
						String message = Messages.getString("common.report.nodata");
						ErrorDialogs.showMessage(owner, message); 
					}
				});
			} 
			else backupEntries = contactRec.responses;
			if (backupEntries == null) {
				SwingInvoker.invokeDefault();
				return;
			}
	
			File tmpFile;
			boolean tmpD;
	        // tmpD is true when no output path was chosen. The data then goes to a jasper*.xml
	        // temp file deleted at exit, and only in that case is the report displayed at the end.
	        if (tmpD = ((reportDialog.outputPath == null) || (reportDialog.outputPath.length() == 0))) {
		        tmpFile = File.createTempFile("jasper", ".xml");
		        tmpFile.deleteOnExit();
	        }
	        else
	            tmpFile = new File(reportDialog.outputPath);
	            	        
	        outputPath = tmpFile.getAbsolutePath();
			FileOutputStream fout = new FileOutputStream(tmpFile);
	
			NumberFormat numFmt = NumberFormats.getNumberFormat();
			numFmt.setMaximumFractionDigits(0);    
			DateFormat dateFormat = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);
	
			// The system line separator is used between records, with CRLF as a fallback if the
			// property is missing.
			String xmlHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
			String lineSeparator = System.getProperty("line.separator");
			if (lineSeparator == null)
				lineSeparator = "\r\n";
			// The writer encodes UTF-8, matching the XML declaration written first.
			OutputStreamWriter osw = new OutputStreamWriter(fout, "UTF-8");
			osw.write(xmlHead); osw.write(lineSeparator);
			osw.write("<!DOCTYPE BackupStatusReport>"); osw.write(lineSeparator); 
			// The root tag is left open so that the following writes add attributes; the closing
			// ">" comes after the last header attribute.
			osw.write("<BackupStatusReport"); 
			
        // branding info
	        osw.write (buildCompanyAttributes(reportDialog.companySelector.getSelectedId()));
	
        // report selection criteria
        String accountSelection = accountSelectionText(contactRec);
        osw.write (" Selection="); osw.write ("\"" + escapeXml(accountSelection) + "\"");
        String backupSetSelection = backupSetSelectionText(contactRec, microReport);
        osw.write (" BackupSetSelection="); osw.write ("\"" + escapeXml(backupSetSelection) + "\"");
        String period = Messages.getString("report.backupstatus.reporting.period")+ "   ";
        DateFormat dateTimeFormat = DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.SHORT);
        // The period runs from the record's start date to its end date, both in medium date and
        // short time format.
        period += dateTimeFormat.format (contactRec.startDate) + " - " + dateTimeFormat.format (contactRec.endDate);
        osw.write (" Period="); osw.write ("\"" + escapeXml(period) + "\"");
    
	// report title
			if (microReport) {
	            osw.write(" ReportName=");
	            osw.write("\"" + Messages.getString("report.backupstatus.micro.backup.status.report") + "\"");
			}
			else {
	            osw.write(" ReportName=");
	            osw.write("\"" + Messages.getString("report.backupstatus.macro.backup.status.report") + "\"");
			}
	        osw.write(" ReportType=");
	        osw.write("\"" + Messages.getString("common.report.dssystem.report") + "\"");
			Date currDate = new Date();     
	        osw.write(" PrintDate=");
	        osw.write("\"" + Messages.getString("common.report.printingdate") + "  " + dateFormat.format(currDate) + "\"");
	
	        // The head11 to head28 attributes carry the localized column captions for the
	        // template.
	        String entryHead = Messages.getString("common.customername");
			osw.write (" head11="); osw.write ("\"" + escapeXml(entryHead) + "\"");
	        entryHead = Messages.getString("report.backupstatus.customer.summary");
			osw.write (" head12="); osw.write ("\"" + escapeXml(entryHead) + "\"");
			entryHead = Messages.getString("common.clientno");
			osw.write (" head21="); osw.write ("\"" + escapeXml(entryHead) + "\"");
			entryHead = Messages.getString("common.description");
			osw.write (" head22="); osw.write ("\"" + escapeXml(entryHead) + "\"");
			entryHead = Messages.getString("BackupStatusReport.version");
			osw.write (" head23="); osw.write ("\"" + escapeXml(entryHead) + "\"");
	        entryHead = Messages.getString("common.status");
			osw.write (" head24="); osw.write ("\"" + escapeXml(entryHead) + "\"");
			entryHead = Messages.getString("report.backupstatus.client.summary");
			osw.write (" head25="); osw.write ("\"" + escapeXml(entryHead) + "\"");
	
			entryHead = Messages.getString("BackupStatusReport.backupset");
			osw.write (" head26="); osw.write ("\"" + escapeXml(entryHead) + "\"");
			entryHead = Messages.getString("BackupStatusReport.lastbackup");
			osw.write (" head27="); osw.write ("\"" + escapeXml(entryHead) + "\"");
			entryHead = Messages.getString("BackupStatusReport.completion");
			osw.write (" head28="); osw.write ("\"" + escapeXml(entryHead) + "\"");
	        osw.write(">");

	        osw.write(lineSeparator);
	        if (backupEntries.isEmpty()) {
				SwingInvoker.invokeDefault();
				SwingInvoker.invokeLater(new Runnable() {
					public final void run() {
	                	String message = Messages.getString("common.report.nodata");
	                	ErrorDialogs.showMessage(owner, message); 
					}
				});
	            return;
	        }
	
			// Account entries (kind 3) produce no row of their own. They set the account columns
			// that every following row repeats until the next account entry.
			BackupEntry currAccEntry = null;
			for (int i = 0; i < backupEntries.size(); i++) {
				BackupEntry be = backupEntries.get(i);
				if (be.kind == 3L) {
					currAccEntry = be;
					continue;
				}
				osw.write("<list_item>");
				// The index is the position in the full list, account entries included, so numbers
				// skip those positions. For example, [account, client, set] gives rows 2 and 3.
				writeElement(osw, "index", Long.toString(i + 1));
				writeElement(osw, "AccountStatusIcon", extractLogo(currAccEntry.statusFlags));
				writeElement(osw, "AccountID", Long.toString(currAccEntry.accountId));
				writeElement(osw, "AccountName", currAccEntry.accountName);
				writeElement(osw, "AccountStatus", performedStatusText(currAccEntry));
	
				// Only kind 2 entries fill the client columns; other rows write blanks so every
				// row has the same elements.
				if (be.kind == 2L) {
					writeElement(osw, "ClientBackupStatusIcon", extractLogo(be.statusFlags));
					writeElement(osw, "ClientNo", be.clientNo);
					writeElement(osw, "ClientDescription", be.clientDescription);
					writeElement(osw, "ClientVersion", be.clientVersion);
					writeElement(osw, "ClientStatus", clientStatusText(be.clientStatus));
					writeElement(osw, "ClientBackupStatus", lastBackupStatusText(be, dateFormat));
				} 
				else {
					writeElement(osw, "ClientBackupStatusIcon", " ");
					writeElement(osw, "ClientNo", " ");
					writeElement(osw, "ClientDescription", " ");
					writeElement(osw, "ClientVersion", " ");
					writeElement(osw, "ClientStatus", " ");
					writeElement(osw, "ClientBackupStatus", " ");
				}
            
				// Backup-set columns exist only in micro reports, and only kind 1 entries fill
				// them.
				if (microReport) {
					if (be.kind == 1L) {
						// A zero lastBackup is shown as not applicable instead of a formatted
						// date.
						String backupSetLastBackup = (be.lastBackup.getTime() == 0) ? 
							Messages.getString("common.notapplicable"): dateFormat.format(be.lastBackup);
	
						int setStatus;
						// setStatus combines bits 0x100 and 0x200: both set gives 3, only 0x100
						// gives 2, only 0x200 gives 1, neither gives 0. For example, flags 0x300
						// give 3.
						if (((be.statusFlags & 0x100L) != 0) && ((be.statusFlags & 0x200L) != 0))    
							setStatus = 3;
						else if ((be.statusFlags & 0x100L) != 0)
							setStatus = 2;
						else if ((be.statusFlags & 0x200L) != 0)
							setStatus = 1;
						else setStatus = 0;
	
						writeElement(osw, "BackupSetStatus", Long.toString(setStatus));
						writeElement(osw, "BackupSetStatusIcon", extractLogo(be.statusFlags));
						writeElement(osw, "BackupSetName", be.setName);
						writeElement(osw, "BackupSetLastBackup", backupSetLastBackup);
						writeElement(osw, "BackupSetCompletion", activityText(be));
					}
					else {
						writeElement(osw, "BackupSetStatus", " ");
						writeElement(osw, "BackupSetStatusIcon", " ");
						writeElement(osw, "BackupSetName", " ");
						writeElement(osw, "BackupSetLastBackup", " ");
						writeElement(osw, "BackupSetCompletion", " ");
					}
				}
				osw.write("</list_item>");
				osw.write(lineSeparator);
			}
			osw.write("</BackupStatusReport>");
			osw.write(lineSeparator);
			// Closing flushes and closes the file before showReport reads it.
			osw.close();
			
	        // if we generated a temp file it make sense to display the report
	        if (tmpD) showReport();
			SwingInvoker.invokeDefault();
		
		} catch (Exception e) { ExceptionHandler.printException(e); }
        finally{
            // Running this in finally restores the UI state on early returns and on exceptions as
            // well.
            SwingInvoker.invokeDefault();
        }
	}

	 /**
     * Get jasper file path
     */
    @Override
    protected final String getTemplatePath() {
        // Micro takes precedence over macro; when neither flag is set, the customer template is
        // used. Both flags are set in run().
        if (microReport)
        	return ("/ds/operator/reports/template/SysMicroBackupStatus.jasper");
        else if (macroReport)
        	return ("/ds/operator/reports/template/SysMacroBackupStatus.jasper");
        else return ("/ds/operator/reports/template/SysCustomerBackupStatus.jasper");
    }

	 /**
     * Get data file path
     */
    @Override
    protected final String getDataPath() {
        // Returns null if run() has not yet created the data file.
        return(this.outputPath);
    }

}
