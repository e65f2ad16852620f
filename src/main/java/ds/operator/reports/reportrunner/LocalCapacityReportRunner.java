package ds.operator.reports.reportrunner;

import wire.api.LabelRecord5;
import wire.api.MeasureRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.operator.reports.dlg.LocalReportOptionsPanel;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import util.ComboItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Runs a <code>reportThread</code> to generate of local capacity report.<p>
 *
 * Supports the following report options.
 *
 * <ul>
 * <li> Order By Client Name</li>
 * <li> Order By Client No</li>
 * <li> Order By Local Update</li>
 * <li> Order By Local Quota</li>
 * <li> Order By Local Used</li>
 * </ul>
 *
 */
public final class LocalCapacityReportRunner extends ReportThread
{
	/**
	 * The customer options panel of the print options dialog box
	 *
	 */
	private LocalReportOptionsPanel panel;

	/**
	 * The absolute file path for the XML data file
	 *
	 */
	private String outputPath;

	/**
	 * Creates a thread that runs a report generator to generate the local
	 * capacity report.
	 *
	 * @param owner the parent DSOperator frame
	 * @param server the server connection
	 * @param panel the report options panel of this report runner
	 *
	 */
	public LocalCapacityReportRunner(DSOperator owner, MessageHandler server, LocalReportOptionsPanel panel)
	{
		// Invoke the super class' constructor
		super(owner, server);

		// Retrieve the report options panel of this report runner
		this.panel = panel;
	}

	/**
	 * Runs this report thread
	 *
	 */
	@Override
	public final void run()
	{
		// The finally block also calls invokeDefault, so the early returns and the success path
		// each reset the status more than once.
		try
		{
			// Invoke the Swing thread
			SwingInvoker.invokeAll();

			// Set up the program status
			SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true);

			// Create the request for the local capacity records
			MeasureRecord measure = new MeasureRecord();

			// Use the selected item in the combo box as the order of records
			ComboItem selectedOrder = (ComboItem) panel.orderCombo.getSelectedItem();
			if (selectedOrder != null)
			{
				// The chosen order is sent to the server in measure.id, so the server decides the
				// record order and no local sort happens.
				measure.id = (int) selectedOrder.value;
			}
			else
			{
				measure.id = 0;
			}

			// Send the message with the specified layout tag
			server.sendAndRemove(measure, MeasureRecord.LAYOUT_A);

			// Report server error when no data is retrieved from the server
			if (ErrorDialogs.reportError(owner, measure) == 1)
			{
				// Return to default state
				SwingInvoker.invokeDefault();

				// All work done
				return;
			}

			// Check whether the response list is empty
			else if (measure.responses.size() == 0)
			{
				// Return to default state
				SwingInvoker.invokeDefault();

				// Invoke an event to show the 'no data' message dialog
				SwingInvoker.invokeLater(new Runnable()
				{
					// This runs later on the Swing event thread, after run has already returned.
					public final void run()
					{
						// Show the 'no data' message dialog
						String message = Messages.getString("common.report.nodata");
						ErrorDialogs.showMessage(owner, message);
					}
				});

				// No XML file is written and outputPath stays null.
				return;
			}

			// Iterate through the local list
			Iterator<LabelRecord5> scanner = measure.responses.iterator();

			// Initializes summary
			double totalLocalQuota = 0;
			// Both totals are summed as doubles, so fractional sizes are kept.
			double totalLocalSize = 0;

			// Loop through the records
			while (scanner.hasNext())
			{
				// Retrieves the next record
				LabelRecord5 record = scanner.next();

				// Sum by numbers
				totalLocalQuota += record.ratio;
				totalLocalSize += record.weight;
			}

			// Ordered By
			String orderBy = "";
			// The order codes 12 to 14 must match the values stored in the combo items; any other
			// value leaves the caption empty.
			switch ((int) measure.id)
			{
				case 0:
				{
					orderBy = Messages.getString("report.ordered.by.clienno");
					break;
				}
				case 1:
				{
					orderBy = Messages.getString("report.ordered.by.customername");
					break;
				}
				case 12:
				{
					orderBy = Messages.getString("report.ordered.by.local.update");
					break;
				}
				case 13:
				{
					orderBy = Messages.getString("report.ordered.by.local.quota");
					break;
				}
				case 14:
				{
					orderBy = Messages.getString("report.ordered.by.local.used");
					break;
				}
			}

			// Determines if a file path has been selected
			boolean temporary = (this.panel.outputPath == null) ||
				(this.panel.outputPath.length() == 0);

			// Declares the reference to file used to store the generated report
			File file;

			// Check whether a report path has been chosen
			if (temporary)
			{
				// Create a temporary file with a .xml extension
				file = File.createTempFile("jasper", ".xml");

				// Remove on exit
				file.deleteOnExit();
			}

			// Otherwise, use the existing location
			else
			{
				// Use the previously chosen location
				file = new File(this.panel.outputPath);
			}

			// Output the file path for this XML data file
			this.outputPath = file.getAbsolutePath();

			// Create an output stream open to a file to receive data
			FileOutputStream stream = new FileOutputStream(file);

			// Create a number format object
			NumberFormat numberFormat = NumberFormats.getNumberFormat();

			// Create a date formatter
			DateFormat dateFormat = DateFormatConfig.getDateFormat();
			// The printed date shows the date only, while the per-client update column also shows
			// the time.
			DateFormat dateTimeFormat = DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.SHORT);

			// Obtain the platform's line separator
			String separator = System.getProperty("line.separator");

			// Just in case it returns null for the line separator
			if (separator == null)
			{
				separator = "\r\n";
			}

			// Wrap the output stream in a UTF-8 writer
			OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");

			// Output the header for the XML document
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.write(separator);
			writer.write("<!DOCTYPE LocalCapacity>");
			writer.write(separator);

			// Write the start tag of the report header
			writer.write("<LocalCapacity");

			// Add the title text to the report header tag
			writer.write(buildCompanyAttributes(this.panel.companySelector.getSelectedId()));

			// Indicate the key to order the client items
			writer.write(" OrderBy=\"" + orderBy + "\"");

			// Add the name of this report
			writer.write(" ReportName=\"" + Messages.getString("LocalCapacityReport.title") + "\"");

			// Add the type of this report (DS-System report)
			writer.write(" ReportType=\"" + Messages.getString("common.report.dssystem.report") + "\"");

			// Create a time stamp for this operation
			Date stamp = new Date();

			// Add the date when the report is generated
			writer.write(" PrintDate=\"" + Messages.getString("common.report.printingdate") + "  " + dateFormat.format(stamp) + "\"");

			// Add total local quota (GB)
			numberFormat.setMaximumFractionDigits(0);
			// Setting both limits matters because the same formatter is reused with 2 fraction
			// digits; quota is shown as whole numbers and used size with exactly 2 decimals.
			numberFormat.setMinimumFractionDigits(0);
			writer.write(" TotalLocalQuota=\"" + escapeXml(numberFormat.format(totalLocalQuota)) + "\"");

			// Add total local size (GB)
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(2);
			writer.write(" TotalLocalSize=\"" + escapeXml(numberFormat.format(totalLocalSize)) + "\"");

			// Add the caption for the column "Index"
			writer.write(" head1=\"" + escapeXml(" ") + "\"");

			// Add the caption for the column "ClientNo"
			String clientNo = Messages.getString("common.clientno");
			writer.write(" head2=\"" + escapeXml(clientNo) + "\"");

			// Add the caption for the column "Customer Name"
			String customerName = Messages.getString("common.customername");
			writer.write(" head3=\"" + escapeXml(customerName) + "\"");

			// Add the caption for the column "Local Update"
			String lastPoll = Messages.getString("LocalCapacityReport.local.update");
			writer.write(" head4=\"" + escapeXml(lastPoll) + "\"");

			// Add the caption for the column "Calculation"
			String status = Messages.getString("LocalCapacityReport.local.calculation");
			writer.write(" head5=\"" + escapeXml(status) + "\"");

			// Add the caption for the column "Local Quota"
			String localQuota = Messages.getString("LocalCapacityReport.local.quota") + " (GB)";
			writer.write(" head6=\"" + escapeXml(localQuota) + "\"");

			// Add the caption for the column "Local Used"
			String localUsed = Messages.getString("LocalCapacityReport.local.used") + " (GB)";
			writer.write(" head7=\"" + escapeXml(localUsed) + "\"");

			// Add the caption for the row "Grand Total"
			String grandTotalText = Messages.getString("report.storageusage.grandtotal");
			writer.write(" GrandTotalText=\"" + escapeXml(grandTotalText) + "\"");

			// Add the end tag for the report header
			writer.write(">");

			// Write a line separator
			writer.write(separator);

			// Ready, just do it
			for (int index = 0; index < measure.responses.size(); index++)
			{
				// Retrieves the label record from each response
				LabelRecord5 record = (LabelRecord5) measure.responses.get(index);

				// Add the start tag for the list item
				writer.write("<list_item>");

				// include the "Index" number
				writer.write("<Index>" + (index + 1) + "</Index>");

				// Include the client number
				writer.write("<ClientNo>" + escapeXml(record.label) + "</ClientNo>");

				// Include customer name
				writer.write("<CustomerName>" + escapeXml(record.note) + "</CustomerName>");

				// Include the validation date when it is set
				if (record.date.getTime() > 0)
				{
					// A time of zero or less means no update has happened and gives an element
					// holding a single space.
					writer.write("<ValidationDate>" + dateTimeFormat.format(record.date) + "</ValidationDate>");
				}
				else
				{
					writer.write("<ValidationDate> </ValidationDate>");
				}

				// Retrieves client capacity calculation
				String capacityCalculation = " ";
				// An unknown calculation code gives a single space. This value is written without
				// escapeXml.
				switch ((int) record.amount)
				{
					case 0:
					{
						capacityCalculation = Messages.getString("common.protectedsize");
						break;
					}
					case 1:
					{
						capacityCalculation = Messages.getString("common.storedsize");
						break;
					}
					case 2:
					{
						capacityCalculation = Messages.getString("common.nativesize");
						break;
					}
				}

				// Add storage quota calculation
				writer.write("<Calculation>" + capacityCalculation + "</Calculation>");

				// Include local quota
				numberFormat.setMaximumFractionDigits(0);
				// The digits are set again on every item because the used size line just before
				// changed them to 2.
				numberFormat.setMinimumFractionDigits(0);
				writer.write("<LocalQuota>" + escapeXml(numberFormat.format(record.ratio)) + "</LocalQuota>");

				// Include local used size
				numberFormat.setMaximumFractionDigits(2);
				numberFormat.setMinimumFractionDigits(2);
				writer.write("<LocalSize>" + escapeXml(numberFormat.format(record.weight)) + "</LocalSize>");

				// Add the end tag for the list item
				writer.write("</list_item>");

				// Write a line separator
				writer.write(separator);
			}

			// Add the end tag for the report
			writer.write("</LocalCapacity>");

			// Write a line separator
			writer.write(separator);

			// Close writer
			writer.close();

			// Release the response
			measure.responses.clear();

			// Show the report when no output path was chosen
			if (temporary)
			{
				// Show this report to the user
				showReport();
			}

			// Unblock user input, return to default state
			SwingInvoker.invokeDefault();
		}

		// Exception caught
		catch (Exception exception)
		{
			// Cancel processing the report
			ExceptionHandler.printException(exception);
		}

		// Unblock user input, return to default state
		finally
		{
			// This resets the status after the report has been shown, and also on errors and early
			// returns.
			SwingInvoker.invokeDefault();
		}
	}

	/**
	 * @see ReportThread#getTemplatePath()
	 *
	 */
	@Override
	protected final String getTemplatePath()
	{
		// This is a classpath resource path for the compiled template.
		return "/ds/operator/reports/template/SysLocalCapacity.jasper";
	}

	/**
	 * @see ReportThread#getDataPath()
	 *
	 */
	@Override
	protected final String getDataPath()
	{
		// The value stays null until run has written the data file.
		return this.outputPath;
	}
}
