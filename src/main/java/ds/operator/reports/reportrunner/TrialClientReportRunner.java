/*
 * Sends one trial-client query to the server, checks the reply, writes the rows as an XML data
 * file and then hands the file on for display. The `run` method is the only active code; the two
 * overrides return values it prepares. `run` stores the file path in `reportFilePath`, and
 * `getDataPath` returns it. The XML has all header labels, the trial period and the grand totals
 * as attributes on the root element, followed by one `list_item` per returned account. The report
 * is shown only when the dialog gave no output path; otherwise the file is just written.
 */
package ds.operator.reports.reportrunner;

import wire.api.AccountRecord10;
import wire.api.EntryListRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.reports.dlg.TrialClientReportDialog;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Runs trial client report.
 */
public final class TrialClientReportRunner extends ReportThread {

	private TrialClientReportDialog dialog;

	private String reportFilePath;

	public TrialClientReportRunner(DSOperator base, MessageHandler server,
		TrialClientReportDialog dialog) {
		super(base, server);
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			SwingInvoker.invokeAll();
			SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true); //$NON-NLS-1$
			// Prepare request
			EntryListRecord request = new EntryListRecord();
			// Selection type 
			int accselect = dialog.clientOption.isSelected() ? 1 : 0;
			// The client option wins if both options are selected. The result is 1 for a client, 2
			// for an account and 0 for all customers, and the same code later picks the
			// `Selection` text.
			if (accselect == 0) {
				accselect = dialog.accountOption.isSelected() ? 2 : 0;
			}
			request.firstName = ""; //$NON-NLS-1$
			request.secondName = ""; //$NON-NLS-1$
			// A client number goes in `secondName` and an account number in `firstName`; the other
			// stays empty. Both empty means all customers. A selected option with a null
			// `dialog.selection` throws here, and the catch below handles it.
			if (accselect == 1) {
				request.secondName = dialog.selection.clientNo;
			} else if (accselect == 2) {
				request.firstName = dialog.selection.accountNo;
			}
			// The same sort value later chooses the `OrderBy` text, so the request order and the
			// printed label come from one dialog call.
			request.stamp = dialog.getSortOrder();
			// Send request
			this.server.sendAndRemove(request, EntryListRecord.LAYOUT);
			// Stop on error message
			if (ErrorDialogs.hasMessage(request)) {
				// The error is shown to the user, then the status is restored before leaving
				// without writing a file.
				ErrorDialogs.alertMessage(owner, request);
				SwingInvoker.invokeDefault();
				return;
			}
			// Stop on no data
			if (request.responses.isEmpty()) {
				// Restores the status first, then queues the no-data message on the event thread
				// so this worker thread does not build the dialog.
				SwingInvoker.invokeDefault();
				SwingInvoker.invokeLater(new Runnable() {
					@Override
					public final void run() {
						String text = Messages.getString("common.report.nodata"); //$NON-NLS-1$
						ErrorDialogs.showMessage(owner, text);
					}
				});
				return;
			}
			// Get data file
			File dataFile;
			// An empty or null output path means a temporary file is used. That file is deleted
			// when the JVM exits, and it is the only case where the report is displayed.
			boolean remove = (dialog.outputPath == null || dialog.outputPath.length() == 0);
			if (remove) {
				dataFile = File.createTempFile("jasper", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
				dataFile.deleteOnExit();
			} else {
				dataFile = new File(dialog.outputPath);
			}
			// This must be set before `showReport` so `getDataPath` returns the file just written.
			this.reportFilePath = dataFile.getAbsolutePath();
			// Open the output file
			FileOutputStream reportStream = new FileOutputStream(dataFile);
			// Number format without fraction digits
			NumberFormat TABCF = NumberFormats.getFormat();
			// Counts are printed as whole numbers, using the locale's grouping from
			// `NumberFormats`.
			TABCF.setMaximumFractionDigits(0);
			// Date format
			DateFormat dateFormat = DateFormatConfig.getDateFormat(2);
			// Get line separator
			String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
			// `line.separator` is normally set by the JVM, so this fallback only covers a missing
			// property.
			if (lineSeparator == null) {
				// Win
				lineSeparator = "\r\n"; //$NON-NLS-1$
			}
			// Write the report data
			OutputStreamWriter outputWriter = new OutputStreamWriter(reportStream, "UTF-8"); //$NON-NLS-1$
			outputWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			outputWriter.write("<!DOCTYPE RLMTrialClientReport>"); //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			// The root tag is left open so the header attributes can follow. It is closed at the
			// `>` written after the totals.
			outputWriter.write("<RLMTrialClientReport"); //$NON-NLS-1$		
			// Report header
			outputWriter.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));
			String selection;
			if (accselect == 1) {
				selection = Messages.getFormatted("report.accclnt.client", dialog.selection.clientNo); //$NON-NLS-1$
				// In client mode the text also carries the account number in parentheses, for
				// example the formatted client label followed by " (ACC1)".
				selection = selection + " (" + dialog.selection.accountNo + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			} else if (accselect == 2) {
				selection = Messages.getFormatted("report.accclnt.account", dialog.selection.accountNo); //$NON-NLS-1$
			} else {
				selection = Messages.getString("report.accclnt.allcustomers"); //$NON-NLS-1$
			}
			outputWriter.write(" Selection=\"" + escapeXml(selection) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			String aux = Messages.getString("report.rlm.trial.client.report"); //$NON-NLS-1$
			outputWriter.write(" ReportName=\"" + aux + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			aux = Messages.getString("common.report.dssystem.report"); //$NON-NLS-1$
			outputWriter.write(" ReportType=\"" + aux + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			
			//Trial period
			String trial;
			// `version` is read back from the reply as the trial length in days. A value of 1 uses
			// the single-day text. Any other value, including 0, uses the plural text with the
			// number, so 14 gives the "more days" message formatted with "14".
			if (request.version == 1) {
			    trial = Messages.getString("report.rlm.trial.client.trial.period") + " " +  //$NON-NLS-1$ //$NON-NLS-2$
			                     Messages.getString("common.oneday");
			} else {
				trial = Messages.getString("report.rlm.trial.client.trial.period") + " " +  //$NON-NLS-1$ //$NON-NLS-2$
				             Messages.getFormatted("common.more.days", String.valueOf(request.version)); 
			}
			outputWriter.write(" TrialPeriod=\"" + trial + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			
			Date currentDate = new Date();			
			outputWriter.write(" PrintDate=\"" + Messages.getString("common.report.printingdate") +  //$NON-NLS-1$ //$NON-NLS-2$
			                  "  " + dateFormat.format(currentDate) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Sort text
			String sortText;
			// Only sort order 1 means customer name; every other value falls back to the
			// client-number text.
			switch (dialog.getSortOrder()) {
			case 1:
				sortText = Messages.getString("report.ordered.by.customername"); //$NON-NLS-1$
				break;
			default:
				sortText = Messages.getString("report.ordered.by.clienno"); //$NON-NLS-1$
				break;
			}
			outputWriter.write(" OrderBy=\"" + sortText + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			
			//Table headers
			String header = Messages.getString("common.clientno"); //$NON-NLS-1$
			outputWriter.write(" head1=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("common.customername"); //$NON-NLS-1$
			outputWriter.write(" head2=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("common.accountno"); //$NON-NLS-1$
			outputWriter.write(" head3=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$			
			header = Messages.getString("report.rlm.trial.client.servicestartdate"); //$NON-NLS-1$
			outputWriter.write(" head4=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.rlm.trial.client.trialenddate"); //$NON-NLS-1$
			outputWriter.write(" head5=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.rlm.trial.client.trial.count"); //$NON-NLS-1$
			outputWriter.write(" head6=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.rlm.trial.client.trial.size"); //$NON-NLS-1$
			// The size header carries the current report unit name in parentheses, matching the
			// values that `formatReportSize` prints in Column7.
			outputWriter.write(" head7=\"" + escapeXml(header) + " (" + UnitsPanel.reportUnitName() + ")" + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Compute totals
			long balanceTotal = 0;
			long limitTotal = 0;
			for (int lc = 0; lc < request.responses.size(); lc++) {
				AccountRecord10 item = request.getItem(lc);
				balanceTotal += item.balance;
				limitTotal += item.limit;
			}
			// Totals
			String total = Messages.getString("report.recovery.grandtotal"); //$NON-NLS-1$
			outputWriter.write(" GrandTotalText=\"" + escapeXml(total) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(TABCF.format(balanceTotal));
			outputWriter.write(" TotalRecoveryCount=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(UnitsPanel.formatReportSize(limitTotal));
			outputWriter.write(" TotalRecoverySize=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$			
			outputWriter.write(">"); //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			// Body
			for (int lc = 0; lc < request.responses.size(); lc++) {
				// Get item
				AccountRecord10 item = request.getItem(lc);
				// List item
				outputWriter.write("<list_item index=\"" + (lc + 1) + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
				// Columns 1 to 3 are the item's reference, description and code. They match head1
				// to head3: client number, customer name and account number.
				outputWriter.write("<Column1>" + escapeXml(item.reference) + "</Column1>"); //$NON-NLS-1$ //$NON-NLS-2$
				outputWriter.write("<Column2>" + escapeXml(item.description) + "</Column2>"); //$NON-NLS-1$ //$NON-NLS-2$
				outputWriter.write("<Column3>" + escapeXml(item.code) + "</Column3>"); //$NON-NLS-1$ //$NON-NLS-2$
				
				outputWriter.write("<Column4>"  + escapeXml(dateFormat.format(item.startDate))+ "</Column4>"); //$NON-NLS-1$ //$NON-NLS-2$
				outputWriter.write("<Column5>"  + escapeXml(dateFormat.format(item.endDate))+ "</Column5>"); //$NON-NLS-1$ //$NON-NLS-2$
                
				// Column6 is a plain integer count and Column7 a unit-formatted size. These are
				// the same two fields summed into the totals above.
				outputWriter.write("<Column6>"   + escapeXml(TABCF.format(item.balance))+ "</Column6>"); //$NON-NLS-1$ //$NON-NLS-2$
				outputWriter.write("<Column7>" + escapeXml(UnitsPanel.formatReportSize(item.limit))+ "</Column7>"); //$NON-NLS-1$ //$NON-NLS-2$
				outputWriter.write("</list_item>"); //$NON-NLS-1$
				outputWriter.write(lineSeparator);
			}
			// Report end
			outputWriter.write("</RLMTrialClientReport>");  //$NON-NLS-1$
			// The closing root tag must be written before the writer is closed, or the XML file is
			// incomplete.
			outputWriter.write(lineSeparator);
			// Close output file
			outputWriter.close();
			// Clear report data
			request.responses.clear();
			// Show the report
			if (remove) {
				// Runs only after the writer was closed, so the temporary file is complete when it
				// is read for display.
				showReport();
			}
			// End processing
			SwingInvoker.invokeDefault();
		} catch (Exception ex) {
			// Any failure, including I/O or a missing selection, is only passed to the exception
			// handler; no dialog is shown from here.
			ExceptionHandler.printException(ex);
		} finally {
			// This runs on every exit path, so after the early returns and the normal end
			// `invokeDefault` is called a second time.
			SwingInvoker.invokeDefault();
		}
	}

	/**
	 * Gets Jasper template path.
	 * 
	 * @return Jasper template path.
	 */
	@Override
	protected final String getTemplatePath() {
		// The trial report has one template whatever selection mode was used.
		return "/ds/operator/reports/template/SysRLMTrialClient.jasper"; //$NON-NLS-1$
	}

	/**
	 * Gets the report data file path.
	 * 
	 * @return the report data file path.
	 */
	@Override
	protected final String getDataPath() {
		// Returns null until `run` has reached the point where the data file is chosen.
		return reportFilePath;
	}

}
