package ds.operator.reports.reportrunner;

import wire.api.SessionInfo2;
import wire.api.DeviceTelemetry;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.operator.reports.dlg.ReportDialog3;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.views.list.RestoreReasons;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import util.ComboItem;
import cell.util.table.Duration;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Generates the Restore Activities report.
 *
 * Queries the server for the restore activities of the selected client,
 * account or all customers in the chosen period.  The results are written
 * to a local XML file, which the Jasper template formats into a table of
 * restores with completion status icons.  The XML is either written to the
 * output file chosen in the dialog or to a temporary file that is
 * automatically deleted on exit, in which case the report is shown.
 * Progress and error messages are updated on the UI via SwingInvoker.
 *
 */
public final class RestoreActivitiesReport extends ReportThread {

	private ReportDialog3 dialog;
	private String sourcePath;
	private boolean hasCompanyInfo;
	/**
	 * Static icon paths are shared by every report run; they are re-extracted when missing or when
	 * the temp file is gone.
	 */
	private static String sixteenPathR = null;
	private static String sixteenPathG = null;
	private static String sixteenPathY = null;

	public RestoreActivitiesReport(DSOperator own, MessageHandler con, ReportDialog3 dlg) {
		super(own, con);

		dialog = dlg;
	}

	/**
	 * Queries the server for restore activities, writes the result to an XML
	 * file, and optionally displays the report.
	 */
	@Override
	public final void run() {
		try {
			SwingInvoker.invokeAll();
			SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true);

			// With one client chosen, the client number is sent as the filter; otherwise the
			// account number is sent, or empty strings for all customers.
			hasCompanyInfo = (dialog.clientOption.isSelected()) && (dialog.selection != null);

			SessionInfo2 si = new SessionInfo2();

			if (hasCompanyInfo) {
				si.author = dialog.selection.clientNo;
			} else {
				if (dialog.selection != null) {
					si.title = dialog.selection.accountNo;
				} else {
					si.title = "";
					si.author = "";
				}
			}
			// Dates are converted from milliseconds to whole seconds; for example, 1500 ms becomes
			// 1.
			si.startTime = dialog.getStartDate().getTime() / 1000;
			si.endTime = dialog.getEndDate().getTime() / 1000;
			ComboItem cItem = (ComboItem) dialog.filterCombo.getSelectedItem();
			si.timestamp = cItem.value;

			server.sendAndRemove(si, SessionInfo2.FORMAT_SESSION);
			if (ErrorDialogs.reportError(owner, si) == 1) {
				SwingInvoker.invokeDefault();
				return;
			}

			// With no rows, the UI is reset and a message is shown on the event thread, and no
			// file is written.
			if (si.responses.isEmpty()) {
				SwingInvoker.invokeDefault();
				SwingInvoker.invokeLater(new Runnable() {
					public final void run() {
						String msg;

						msg = Messages.getString("common.report.nodata");
						ErrorDialogs.showMessage(owner, msg);
					}
				});
				return;
			}

			boolean updateView;
			File source;

			// Create document
			if ((updateView = (dialog.outputPath == null || dialog.outputPath.length() == 0))) {
				source = File.createTempFile("jasper", ".xml");
				source.deleteOnExit();
			} else {
				source = new File(dialog.outputPath);
			}

			// Stored for getDataPath, which fillReport reads when showReport runs.
			sourcePath = source.getAbsolutePath();
			FileOutputStream fout = new FileOutputStream(source);
			NumberFormat nf = NumberFormats.getNumberFormat();

			// Zero fraction digits make file counts print as whole numbers.
			nf.setMaximumFractionDigits(0);

			DateFormat df = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);
			DateFormat dtf = DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM);

			// Write document
			String nl = System.getProperty("line.separator");

			if (nl == null) {
				nl = "\r\n";
			}
			OutputStreamWriter fos;

			fos = new OutputStreamWriter(fout, "UTF-8");
			fos.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			fos.write(nl);
			fos.write("<!DOCTYPE RestoreActivities>");
			fos.write(nl);
			fos.write("<RestoreActivities");

			// Add report header information
			fos.write(buildCompanyAttributes(dialog.companySelector.getSelectedId()));

			String str;

			if (hasCompanyInfo) {
				str = Messages.getFormatted("report.accclnt.client", dialog.selection.clientNo);
				str += " (" + dialog.selection.accountNo + ")";
			} else if (dialog.selection != null) {
				str = Messages.getFormatted("report.accclnt.account", dialog.selection.accountNo);
			} else {
				str = Messages.getString("report.accclnt.allcustomers");
			}
			fos.write(" Selection=\"" + escapeXml(str) + "\"");

			DateFormat dpf = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);
			str = Messages.getFormatted("report.period.text", dpf.format(dialog.getStartDate()), dpf.format(dialog.getEndDate()));
			fos.write(" Period=\"" + escapeXml(str) + "\"");

			fos.write(" ReportName=\"" + Messages.getString("report.restoreactivities.report") + "\"");
			fos.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\"");

			Date now = new Date();

			fos.write(" PrintDate=\"" + Messages.getString("common.report.printingdate") + "  " + df.format(now) + "\"");

			fos.write(" head1=\"" + escapeXml(Messages.getString("common.accountno")) + "\"");
			fos.write(" head2=\"" + escapeXml(Messages.getString("common.clientno")) + "\"");
			fos.write(" head3=\"" + escapeXml(Messages.getString("report.restoreactivities.header.activityid")) + "\"");
			fos.write(" head4=\"" + escapeXml(Messages.getString("report.restoreactivities.header.share")) + "\"");
			fos.write(" head5=\"" + escapeXml(Messages.getString("report.restoreactivities.header.setname")) + "\"");
			fos.write(" head6=\"" + escapeXml(Messages.getString("report.restoreactivities.header.reason")) + "\"");
			fos.write(" head7=\"" + escapeXml(Messages.getString("report.restoreactivities.header.numberoffiles")) + "\"");
			fos.write(" head8=\"" + escapeXml(Messages.getString("report.restoreactivities.header.storedamt") + " (" + UnitsPanel.reportUnitName() + ")") + "\"");
			fos.write(" head9=\"" + escapeXml(Messages.getString("report.restoreactivities.header.nativeamt") + " (" + UnitsPanel.reportUnitName() + ")") + "\"");
			fos.write(" head10=\"" + escapeXml(Messages.getString("report.restoreactivities.header.starttime")) + "\"");
			fos.write(" head11=\"" + escapeXml(Messages.getString("report.restoreactivities.header.endtime")) + "\"");
			fos.write(" head12=\"" + escapeXml(Messages.getString("report.restoreactivities.header.duration")) + "\"");

			fos.write(">");
			fos.write(nl);

			for (int i = 0; i < si.responses.size(); i++) {
				DeviceTelemetry ds = (DeviceTelemetry) si.responses.get(i);

				fos.write("<list_item index=\"" + (i + 1) + "\">");

				str = "<CompletionIcon>";
				// Associate icon based on status
				if (ds.frameCount != 0) {
					if (sixteenPathR == null || !new File(sixteenPathR).exists()) {
						sixteenPathR = extractResource("red.gif");
					}
					str += sixteenPathR;
				} else if (ds.bitrate != 0) {
					if (sixteenPathY == null || !new File(sixteenPathY).exists()) {
						sixteenPathY = extractResource("yellow.gif");
					}
					str += sixteenPathY;
				} else {
					if (sixteenPathG == null || !new File(sixteenPathG).exists()) {
						sixteenPathG = extractResource("green.gif");
					}
					str += sixteenPathG;
				}
				fos.write(str + "</CompletionIcon>");
				fos.write("<CustomerName>" + escapeXml(ds.category) + "</CustomerName>");
				// ClientNo and ActivityID are written without escaping, unlike the text fields.
				fos.write("<ClientNo>" + ds.url + "</ClientNo>");
				fos.write("<ActivityID>" + ds.ownerId + "</ActivityID>");

				fos.write("<Share>" + escapeXml(ds.description) + "</Share>");
				fos.write("<SetName>" + escapeXml(ds.title) + "</SetName>");
				fos.write("<TotalFilesRestored>" + nf.format(ds.altitude) + "</TotalFilesRestored>");
				str = escapeXml(UnitsPanel.formatReportSize(ds.speed));
				fos.write("<StoredAmountRestored>" + str + "</StoredAmountRestored>");
				str = escapeXml(UnitsPanel.formatReportSize(ds.distance));
				fos.write("<NativeAmountRestored>" + str + "</NativeAmountRestored>");
				fos.write("<StartTime>" + dtf.format(ds.startDate) + "</StartTime>");
				fos.write("<EndTime>" + dtf.format(ds.endDate) + "</EndTime>");

				// An empty reason key writes a single space, so every list_item still has a Reason
				// element.
				if (!(str = RestoreReasons.reasonFor(ds.sizeBytes)).isEmpty()) {
					fos.write("<Reason>" + Messages.getString(str) + "</Reason>");
				} else {
					fos.write("<Reason> </Reason>");
				}

				// The duration is end minus start in milliseconds; for example, 90000 ms between
				// start and end.
				Duration duration = new Duration(ds.endDate.getTime() - ds.startDate.getTime());
				fos.write("<Duration>" + duration + "</Duration>");
				fos.write("</list_item>");
				fos.write(nl);
			}
			fos.write("</RestoreActivities>");
			fos.write(nl);
			fos.close();

			// The responses are cleared once the file is closed, before the report is filled.
			si.responses.clear();
			if (updateView) {
				showReport();
			}
			SwingInvoker.invokeDefault();
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			// Runs on every exit path, including the early returns, so invokeDefault may be called
			// more than once.
			SwingInvoker.invokeDefault();
		}

	}

	/**
	 * Extracts a named GIF resource from the classpath to a temporary file.
	 *
	 * @param resource the resource name (passed to getResourceAsStream)
	 * @return the absolute path of the extracted temp file, or null on failure
	 */
	private String extractResource(String resource) {
		try {
			InputStream input = getClass().getResourceAsStream(resource);
			File tf = File.createTempFile("dsoper", ".gif");
			OutputStream output = new FileOutputStream(tf);
			byte data[] = new byte[1024];
			int read;

			// Copies in 1 KB blocks until read returns -1.
			while ((read = input.read(data)) > 0) {
				output.write(data, 0, read);
			}
			output.close();
			tf.deleteOnExit();
			return (tf.getAbsolutePath());
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
		return (null);
	}

	/**
	 * Gets the path to the File template
	 *
	 * @return the file template
	 */
	@Override
	protected final String getTemplatePath() {
		return ("/ds/operator/reports/template/SysRestoreActivities.jasper");
	}

	/** Returns the path to the XML data file generated by this report. */
	@Override
	protected final String getDataPath() {
		return (sourcePath);
	}
}
