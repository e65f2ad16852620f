package ds.operator.reports.reportrunner;

import wire.api.CounterRecord8;
import wire.api.StatsRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.reports.dlg.RecoveryReportDialog;
import util.ComboItem;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Runs recovery report.
 */
public final class RecoveryReportRunner extends ReportThread {

	/**
	 * microReport is set in run and also read by getTemplatePath, so run must finish setting it
	 * before the template is chosen.
	 */
	private boolean microReport;

	private RecoveryReportDialog dialog;

	private String reportFilePath;

	public RecoveryReportRunner(DSOperator base, MessageHandler server,
			RecoveryReportDialog dialog) {
		super(base, server);
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			SwingInvoker.invokeAll();
			SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true); //$NON-NLS-1$
			// Save flag
			this.microReport = (dialog.clientOption.isSelected() && dialog.selection != null);
			// Prepare request
			StatsRecord request = new StatsRecord();
			request.startDate = dialog.getStartDate();
			request.endDate = dialog.getEndDate();
			ComboItem item = (ComboItem) dialog.categoryCombo.getSelectedItem();
			// The category combo value is widened to long. ORing with 0L does not change the
			// numeric value.
			request.amount = 0L | item.value;
			request.kind = ""; //$NON-NLS-1$
			request.description = ""; //$NON-NLS-1$
			// A micro report filters by client value in description. A macro report with a
			// selection filters by account value in kind. With no selection both fields stay
			// empty, which asks for all customers.
			if (microReport) {
				request.description = dialog.selection.clientNo;
			} else if (dialog.selection != null) {
				request.kind = dialog.selection.accountNo;
			}
			// Send request
			this.server.sendAndRemove(request, StatsRecord.LAYOUT);
			// Stop on error message
			if (ErrorDialogs.reportError(owner, request) == 1) {
				SwingInvoker.invokeDefault();
				return;
			}
			// Stop on no data
			if (request.responses.isEmpty()) {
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
			// An empty or null output path means a preview: the XML goes to a temporary file that
			// is shown and then deleted at JVM exit. A given path is written and kept, but it is
			// never shown.
			boolean remove = (dialog.outputPath == null || dialog.outputPath.length() == 0);
			if (remove) {
				dataFile = File.createTempFile("jasper", ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
				dataFile.deleteOnExit();
			} else {
				dataFile = new File(dialog.outputPath);
			}
			// getDataPath returns this value, so it must be set before showReport is called.
			this.reportFilePath = dataFile.getAbsolutePath();
			// Open the output file
			FileOutputStream reportStream = new FileOutputStream(dataFile);
			// Number format without fraction digits
			NumberFormat TABCF = NumberFormats.getFormat();
			TABCF.setMaximumFractionDigits(0);
			// Date format
			DateFormat dateFormat = DateFormatConfig.getDateFormat(2);
			// Get line separator
			String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
			// line.separator is normally always set. The CRLF fallback only keeps the output well
			// formed if it were missing.
			if (lineSeparator == null) {
				// Win
				lineSeparator = "\r\n"; //$NON-NLS-1$
			}
			// Write the report data
			OutputStreamWriter outputWriter = new OutputStreamWriter(reportStream, "UTF-8"); //$NON-NLS-1$
			outputWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			outputWriter.write("<!DOCTYPE RecoveryReport>"); //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			// The root tag stays open while all header and total attributes are appended. It is
			// closed with ">" only after TotalTS.
			outputWriter.write("<RecoveryReport"); //$NON-NLS-1$
			// Report header
			outputWriter.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));
			String selection;
			if (microReport) {
				selection = Messages.getFormatted("report.accclnt.client", dialog.selection.clientNo); //$NON-NLS-1$
				selection = selection + " (" + dialog.selection.accountNo + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			} else if (dialog.selection != null) {
				selection = Messages.getFormatted("report.accclnt.account", dialog.selection.accountNo); //$NON-NLS-1$
			} else {
				selection = Messages.getString("report.accclnt.allcustomers"); //$NON-NLS-1$
			}
			outputWriter.write(" Selection=\"" + escapeXml(selection) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// Period
			DateFormat dateFmt = DateFormatConfig.getDateFormat(2);
			String periodText = Messages.getFormatted("report.period.text", //$NON-NLS-1$
					dateFmt.format(dialog.getStartDate()), dateFmt.format(dialog.getEndDate()));
			outputWriter.write(" Period=\"" + escapeXml(periodText) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// There are two reports
			if (microReport) {
				outputWriter.write(" ReportName=\"" + Messages //$NON-NLS-1$
						.getString("report.recovery.micro.report") + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				outputWriter.write(" ReportName=\"" + Messages //$NON-NLS-1$
						.getString("report.recovery.macro.report") + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			String aux = Messages.getString("common.report.dssystem.report"); //$NON-NLS-1$
			outputWriter.write(" ReportType=\"" + aux + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// Add category text
			outputWriter.write(" Category=\"" + escapeXml(Messages.getString("table.eventlog.category")  //$NON-NLS-1$ //$NON-NLS-2$
			                   + ": " + ((ComboItem) dialog.categoryCombo.getSelectedItem()).toString()) + "\""); //$NON-NLS-1$
			// Date header
			Date currentDate = new Date();
			outputWriter.write(" PrintDate=\"" + Messages.getString("common.report.printingdate") //$NON-NLS-1$ //$NON-NLS-2$
					+ "  " + dateFormat.format(currentDate) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// Table headers
			if (microReport) {
				String header = Messages.getString("common.date"); //$NON-NLS-1$
				outputWriter.write(" head11=\"" + escapeXml(header) + "\""); //$NON-NLS-1$//$NON-NLS-2$
			} else {
				String header = Messages.getString("common.accountno"); //$NON-NLS-1$
				outputWriter.write(" head11=\"" + escapeXml(header) + "\""); //$NON-NLS-1$//$NON-NLS-2$
			}
			String header = Messages.getString("report.recovery.online"); //$NON-NLS-1$
			outputWriter.write(" head12=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.disctape"); //$NON-NLS-1$
			outputWriter.write(" head13=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.operator"); //$NON-NLS-1$
			outputWriter.write(" head14=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.noc"); //$NON-NLS-1$
			outputWriter.write(" head15=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.total"); //$NON-NLS-1$
			outputWriter.write(" head16=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// Bottom headings
			if (microReport) {
				// A micro report has no second-row label for the first column, so it gets blank
				// padding instead.
				header = "  "; //$NON-NLS-1$
				outputWriter.write(" head21=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				header = Messages.getString("common.clientno"); //$NON-NLS-1$
				outputWriter.write(" head21=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// The headings below repeat as five count/size pairs, head22 through head31. They
			// match the Column2 to Column11 value pairs in each row.
			header = Messages.getString("report.recovery.count"); //$NON-NLS-1$
			outputWriter.write(" head22=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.size") + " (" //$NON-NLS-1$ //$NON-NLS-2$
					+ UnitsPanel.reportUnitName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			outputWriter.write(" head23=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.count"); //$NON-NLS-1$
			outputWriter.write(" head24=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.size") + " (" //$NON-NLS-1$ //$NON-NLS-2$
					+ UnitsPanel.reportUnitName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			outputWriter.write(" head25=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.count"); //$NON-NLS-1$
			outputWriter.write(" head26=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.size") + " (" //$NON-NLS-1$ //$NON-NLS-2$
					+ UnitsPanel.reportUnitName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			outputWriter.write(" head27=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.count"); //$NON-NLS-1$
			outputWriter.write(" head28=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.size") + " (" //$NON-NLS-1$ //$NON-NLS-2$
					+ UnitsPanel.reportUnitName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			outputWriter.write(" head29=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.count"); //$NON-NLS-1$
			outputWriter.write(" head30=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			header = Messages.getString("report.recovery.size") + " (" //$NON-NLS-1$ //$NON-NLS-2$
					+ UnitsPanel.reportUnitName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			outputWriter.write(" head31=\"" + escapeXml(header) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// Totals
			String total = Messages.getString("report.recovery.grandtotal"); //$NON-NLS-1$
			outputWriter.write(" GrandTotalText=\"" + escapeXml(total) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// Grand totals come from the server's record fields, not from summing rows. Counts are
			// formatted as whole numbers and sizes with formatReportSize, alternating C and S.
			total = escapeXml(TABCF.format(request.balance));
			outputWriter.write(" Total1C=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(UnitsPanel.formatReportSize(request.fee));
			outputWriter.write(" Total1S=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(TABCF.format(request.tax));
			outputWriter.write(" Total2C=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(UnitsPanel.formatReportSize(request.discount));
			outputWriter.write(" Total2S=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(TABCF.format(request.credit));
			outputWriter.write(" Total3C=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(UnitsPanel.formatReportSize(request.debit));
			outputWriter.write(" Total3S=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(TABCF.format(request.reserve));
			outputWriter.write(" Total4C=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(UnitsPanel.formatReportSize(request.bonus));
			outputWriter.write(" Total4S=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(TABCF.format(request.penalty));
			outputWriter.write(" TotalTC=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			total = escapeXml(UnitsPanel.formatReportSize(request.total));
			outputWriter.write(" TotalTS=\"" + total + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			outputWriter.write(">"); //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			// Body
			for (int lc = 0; lc < request.responses.size(); lc++) {
				// Get item
				CounterRecord8 clnt = (CounterRecord8) request.responses.get(lc);
				// Get type
				String type = ""; //$NON-NLS-1$
				// In a micro report every row is a client detail regardless of kind. In a macro
				// report kind 0 is a client total, 1 a customer start and 2 a customer end. Any
				// other kind gets an empty type attribute.
				if (microReport) {
					type = "client_detail"; //$NON-NLS-1$
				} else if (clnt.kind == 0) {
					type = "client_total"; //$NON-NLS-1$
				} else if (clnt.kind == 1) {
					type = "customer_start"; //$NON-NLS-1$
				} else if (clnt.kind == 2) {
					type = "customer_end"; //$NON-NLS-1$
				}
				// List item
				outputWriter.write("<list_item type=\"" + type //$NON-NLS-1$
						+ "\" index=\"" + (lc + 1) + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
				// Data
				if (microReport) {
					// The sequence value is treated as seconds and converted to milliseconds for
					// the date format. For example, 86400 becomes 86400000 ms. Multiplying by a
					// long keeps large values from overflowing int.
					outputWriter.write("<Column1>" //$NON-NLS-1$
							+ dateFormat.format(Long.valueOf(clnt.sequence * 1000L))
							+ "</Column1>"); //$NON-NLS-1$ 
				} else if (clnt.kind == 0) {
					outputWriter.write("<Column1>" + escapeXml(clnt.key) //$NON-NLS-1$ 
							+ "</Column1>"); //$NON-NLS-1$ 
				} else if (clnt.kind == 1 || clnt.kind == 2) {
					outputWriter.write("<Column1>" + escapeXml(clnt.key) //$NON-NLS-1$ 
							+ "</Column1>"); //$NON-NLS-1$ 
				}
				// Every row except a customer start row carries the five count/size pairs.
				// Customer start rows are header rows and get blank cells instead.
				if (clnt.kind != 1) {
					outputWriter.write("<Column2>" + escapeXml(TABCF.format(clnt.startTime)) //$NON-NLS-1$
							+ "</Column2>"); //$NON-NLS-1$
					outputWriter.write("<Column3>" + escapeXml(UnitsPanel.formatReportSize(clnt.endTime)) //$NON-NLS-1$
							+ "</Column3>"); //$NON-NLS-1$
					outputWriter.write("<Column4>" + escapeXml(TABCF.format(clnt.minValue)) //$NON-NLS-1$
							+ "</Column4>"); //$NON-NLS-1$
					outputWriter.write("<Column5>" + escapeXml(UnitsPanel.formatReportSize(clnt.maxValue)) //$NON-NLS-1$
							+ "</Column5>"); //$NON-NLS-1$
					outputWriter.write("<Column6>" + escapeXml(TABCF.format(clnt.total)) //$NON-NLS-1$
							+ "</Column6>"); //$NON-NLS-1$
					outputWriter.write("<Column7>" + escapeXml(UnitsPanel.formatReportSize(clnt.budget)) //$NON-NLS-1$
							+ "</Column7>"); //$NON-NLS-1$
					outputWriter.write("<Column8>" + escapeXml(TABCF.format(clnt.baseValue)) //$NON-NLS-1$
							+ "</Column8>"); //$NON-NLS-1$
					outputWriter.write("<Column9>" + escapeXml(UnitsPanel.formatReportSize(clnt.peakValue)) //$NON-NLS-1$
							+ "</Column9>"); //$NON-NLS-1$
					outputWriter.write("<Column10>" + escapeXml(TABCF.format(clnt.step)) //$NON-NLS-1$
							+ "</Column10>"); //$NON-NLS-1$
					outputWriter.write("<Column11>" + escapeXml(UnitsPanel.formatReportSize(clnt.offsetValue)) //$NON-NLS-1$
							+ "</Column11>"); //$NON-NLS-1$
				} else {
					// Customer header no data
					outputWriter.write("<Column2> </Column2>"); //$NON-NLS-1$
					outputWriter.write("<Column3> </Column3>"); //$NON-NLS-1$
					outputWriter.write("<Column4> </Column4>"); //$NON-NLS-1$
					outputWriter.write("<Column5> </Column5>"); //$NON-NLS-1$
					outputWriter.write("<Column6> </Column6>"); //$NON-NLS-1$
					outputWriter.write("<Column7> </Column7>"); //$NON-NLS-1$
					outputWriter.write("<Column8> </Column8>"); //$NON-NLS-1$
					outputWriter.write("<Column9> </Column9>"); //$NON-NLS-1$
					outputWriter.write("<Column10> </Column10>"); //$NON-NLS-1$
					outputWriter.write("<Column11> </Column11>"); //$NON-NLS-1$
				}
				// List item close
				outputWriter.write("</list_item>"); //$NON-NLS-1$
				outputWriter.write(lineSeparator);
			}
			// Report end
			outputWriter.write("</RecoveryReport>");  //$NON-NLS-1$
			outputWriter.write(lineSeparator);
			// Close output file
			outputWriter.close();
			// Clear report data
			request.responses.clear();
			// Show the report
			if (remove) {
				showReport();
			}
			// End processing
			SwingInvoker.invokeDefault();
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		} finally {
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
		// This depends on microReport, which run sets, so the right template is only returned
		// after run has started.
		if (microReport) {
			return "/ds/operator/reports/template/SysRecoveryMicro.jasper"; //$NON-NLS-1$
		} else {
			return "/ds/operator/reports/template/SysRecoveryMacro.jasper"; //$NON-NLS-1$
		}
	}

	/**
	 * Gets the report data file path.
	 * 
	 * @return the report data file path.
	 */
	@Override
	protected final String getDataPath() {
		return reportFilePath;
	}

}
