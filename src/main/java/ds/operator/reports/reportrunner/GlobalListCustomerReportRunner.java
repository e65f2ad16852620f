package ds.operator.reports.reportrunner;

import wire.api.ContactProfile;
import wire.api.PingReply;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.SwingInvoker;
import ds.operator.util.TimestampedRecord;
import ds.operator.reports.dlg.GlobalReportOptionsPanel;
import app.operator.dialogs.panels.UnitsPanel;
import app.util.locale.DateFormatConfig;
import app.util.locale.LocaleComparator;
import app.util.locale.NumberFormats;
import util.ComboItem;
import util.DSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRGroup;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Runs a <code>reportThread</code> to generate global list of customer
 * report.<p>
 *
 * Supports the following report options.
 *
 * <ul>
 * <li> Show Customer with Empty Storage</li>
 * <li> Order By Client No.</li>
 * <li> Order By Client Name</li>
 * <li> Order By Protected Size</li>
 * <li> Order By Stored Size</li>
 * <li> Order By Native Size</li>
 * <li> Order By Create Date</li>
 * </ul>
 *
 */
public final class GlobalListCustomerReportRunner extends ReportThread
{
	/**
	 * The customer options panel of the print options dialog box
	 *
	 */
	private GlobalReportOptionsPanel panel;

	/**
	 * The absolute file path for the XML data file
	 *
	 */
	private String outputPath;

	/**
	 * Specifies whether native size should be displayed
	 */
	private boolean showNativeSize;

	/**
	 * Creates a thread that runs a report generator to generate global list
	 * of customer report.
	 *
	 * @param owner the parent DSOperator frame
	 * @param server the server connection
	 * @param panel the report options panel of this report runner
	 *
	 */
	public GlobalListCustomerReportRunner(DSOperator owner, MessageHandler server, GlobalReportOptionsPanel panel)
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
		// each reset the status more than once; invokeDefault has to tolerate repeated calls.
		try
		{
			// Invoke the Swing thread
			SwingInvoker.invokeAll();

			// Set up the program status
			SwingInvoker.updateStatus(Messages.getString("report.prompt.processing.report"), true);

			// Create a PingReply message to retrieve the list of responses from the server
			PingReply reply = new PingReply();

			// Send the message to the server
			server.sendAndRemove(reply, PingReply.HEADER);

			// Report server error when no data is retrieved from the server
			if (ErrorDialogs.reportError(owner, reply) == 1)
			{
				// Return to default state
				SwingInvoker.invokeDefault();

				// All work done
				return;
			}

			// Check whether the response list is empty
			else if (reply.responses.size() == 0)
			{
				// Return to default state
				SwingInvoker.invokeDefault();

				// Invoke an event to show the 'no data' message dialog
				SwingInvoker.invokeLater(new Runnable()
				{
					// This runs later on the Swing event thread, after run has already returned
					// through the finally block.
					public final void run()
					{
						// Show the 'no data' message dialog
						String message = Messages.getString("common.report.nodata");
						ErrorDialogs.showMessage(owner, message);
					}
				});

				// No XML file is written and outputPath stays null, so getDataPath would return
				// null if it were asked at this point.
				return;
			}

			// The record of each customer in the response list
			ContactProfile profile;

			// All customers' information are retrieved in the response summary list.
			// We need to remove those customers whose storage is totally empty
			// unless the option to show them is selected
			Iterator iterator = reply.responses.iterator();

			// Determines whether native size should be displayed
			this.showNativeSize = TimestampedRecord.isEnabledAndValid(server);

			// Initializes the sum stores for total protected, stored and native size
			long totalDedupSize = 0;
			// All three totals add up every profile before the empty-storage filter runs, so the
			// grand totals still count clients hidden by that filter.
			long totalStoredSize = 0;
			long totalNativeSize = 0;

			// Loop the whole list of responses
			while (iterator.hasNext())
			{
				// Retrieves the response in the list
				profile = (ContactProfile) iterator.next();

				// Sums the protected, stored and native size
				totalDedupSize += profile.joinedAt;
				// A profile counts as empty only when both joinedAt and lastLogin are zero;
				// updatedAt is added to the total but plays no part in that test.
				totalStoredSize += profile.lastLogin;
				totalNativeSize += profile.updatedAt;

				// Check whether the client has empty storage
				if (profile.joinedAt == 0 && profile.lastLogin == 0)
				{
					// Check whether to show the client that has empty storage
					if (!panel.includeEmptyBox.isSelected())
					{
						// Just remove the response from the list
						iterator.remove();
					}
				}
			}
			// Get the selected item from the drop down box
			ComboItem item = (ComboItem) panel.orderCombo.getSelectedItem();
			// Zero is the fallback when nothing is selected in the combo, which gives order by
			// client number.
			int sortKey = 0;

			// Check whether an item exists
			if (item != null)
			{
				// Sort key is now that order chosen in drop down box
				sortKey = (int) item.value;
			}

			// Sort the list accordingly
			DSUtils.sortList(reply.responses, (new Comparator()
			{
				// One comparator serves every order; sortKey picks the field, and any key outside
				// 0 to 5 treats every pair as equal.
				public final int compare(Object object1, Object object2)
				{
					// Get the contact profile from object 1
					ContactProfile profile1 = (ContactProfile) object1;

					// Get the contact profile from object 2
					ContactProfile profile2 = (ContactProfile) object2;

					// The collator is fetched again on every comparison and follows the default
					// locale at that moment.
					Collator collator = Collator.getInstance();

					// Proceed with the sorting operation
					switch (sortKey)
					{
						// Order by client number
						case 0:
						{
							// Compare the names by clientno in lexicographically order
							return LocaleComparator.compare(profile1.username, profile2.username);
						}

						// Order by customer name
						case 1:
						{
							// Compare the names in lexicographic order according to locale
							long difference = collator.compare(profile1.displayName, profile2.displayName);

							// When the difference is 0, they are the same
							if (difference == 0)
							{
								// Compare the clientno in lexicographic order
								return LocaleComparator.compare(profile1.username, profile2.username);
							}

							// Otherwise, return the result of the difference
							else
							{
								// Narrowing is harmless here because Collator.compare already
								// returns an int.
								return (int) difference;
							}
						}

						// Order by protected size
						case 2:
						{
							// Compute the difference between the two profiles
							long diffDedupSize = profile2.joinedAt - profile1.joinedAt;

							// Compares the two protected sizes
							if (diffDedupSize > 0)
							{
								// Because the difference is taken as profile2 minus profile1, a
								// positive value places profile1 after profile2, so sizes sort
								// from largest to smallest.
								return 1;
							}
							else if (diffDedupSize == 0)
							{
								return 0;
							}
							else
							{
								// Working from the sign rather than returning the long difference
								// avoids truncation; for example, a difference of 2^32 would
								// become 0 when cast to int.
								return -1;
							}
						}

						// Order by stored size
						case 3:
						{
							// Compute the difference between the two profiles
							long diffStoredSize = profile2.lastLogin - profile1.lastLogin;

							// Compares the two stored sizes
							if (diffStoredSize > 0)
							{
								// This is also descending, using the same sign rule as the
								// protected size.
								return 1;
							}
							else if (diffStoredSize == 0)
							{
								return 0;
							}
							else
							{
								return -1;
							}
						}

						// Order by native size
						case 4:
						{
							// Compute the difference between the two profiles
							long diffNativeSize = profile2.updatedAt - profile1.updatedAt;

							// Compares the two native sizes
							if (diffNativeSize > 0)
							{
								// This is also descending, using the same sign rule as the
								// protected size.
								return 1;
							}
							else if (diffNativeSize == 0)
							{
								return 0;
							}
							else
							{
								return -1;
							}
						}

						// Order by creation date
						case 5:
						{
							// Compare the creation dates
							return profile1.birthDate.compareTo(profile2.birthDate);
						}

					}

					// If it leads to here, the objects are equal in comparison
					return 0;
				}

				// The key reaches the anonymous class through init, because a local variable that
				// gets reassigned cannot be captured directly.
				private int sortKey;

				/**
				 * Initialize interface
				 *
				 * @param sortKey key to use to specify sorting order
				 *
				 */
				protected Comparator init(int sortKey)
				{
					this.sortKey = sortKey;

					// Returning this lets the comparator be built and set up in a single
					// expression.
					return this;
				}
			}).init(sortKey));

			// Caption for the sort order
			String orderBy = "";
			// These captions must stay in step with the comparator cases; an unknown key leaves
			// the caption empty.
			switch (sortKey)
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
				case 2:
				{
					orderBy = Messages.getString("report.ordered.by.protectedsize");
					break;
				}
				case 3:
				{
					orderBy = Messages.getString("report.ordered.by.storedsize");
					break;
				}
				case 4:
				{
					orderBy = Messages.getString("report.ordered.by.nativesize");
					break;
				}
				case 5:
				{
					orderBy = Messages.getString("report.ordered.by.creationdate");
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

			// Do not use decimal
			numberFormat.setMaximumFractionDigits(0);

			// Create a date formatter
			DateFormat dateFormat = DateFormatConfig.getDateFormat(DateFormat.MEDIUM);

			// Obtain the platform's line separator
			String separator = System.getProperty("line.separator");

			// Just in case it returns null for the line separator
			if (separator == null)
			{
				// This fallback keeps the XML output from containing the text "null" as a
				// separator.
				separator = "\r\n";
			}

			// Wrap the output stream in a UTF-8 writer
			OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");

			// Output the header for the XML document
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			// Line breaks are placed only between the prolog, the root tag and the items, so that
			// the items are easy to read.
			writer.write(separator);
			writer.write("<!DOCTYPE GlobalListCustomer>");
			writer.write(separator);

			// Write the start tag of the report header
			writer.write("<GlobalListCustomer");

			// Add the title text to the report header tag
			writer.write(buildCompanyAttributes(this.panel.companySelector.getSelectedId()));

			// Indicate the key to order the customer items
			writer.write(" OrderBy=\"" + orderBy + "\"");

			// Add the name of this report
			writer.write(" ReportName=\"" +
				Messages.getString("report.globallist.globallist.of.customers") + "\"");

			// Add the type of this report (DS-System report)
			writer.write(" ReportType=\"" +
				Messages.getString("common.report.dssystem.report") + "\"");

			// Create a time stamp for this operation
			Date stamp = new Date();

			// Add the date when the report is generated
			writer.write(" PrintDate=\"" +
				Messages.getString("common.report.printingdate") + "  " + dateFormat.format(stamp) + "\"");

			// Add the total protected size
			writer.write(" TotalProtectedSize=\"" + escapeXml(UnitsPanel.formatReportSize(totalDedupSize)) + "\"");

			// Add the total stored size
			writer.write(" TotalStoredSize=\"" + escapeXml(UnitsPanel.formatReportSize(totalStoredSize)) + "\"");

			// Add the total native size
			writer.write (" TotalNativeSize=\"" + escapeXml(UnitsPanel.formatReportSize(totalNativeSize)) + "\"");

			// Add the flag to indicate whether native size should be displayed
			writer.write(" ShowNativeSize=\"" + this.showNativeSize + "\"");

			// Add the caption for the column "Index"
			writer.write(" head1=\"" + escapeXml(" ") + "\"");

			// Add the caption for the column "ClientNo"
			String clientNo = Messages.getString("common.clientno");
			// head1 through head8 are attribute names the template reads, so renaming one breaks
			// the column it fills.
			writer.write(" head2=\"" + escapeXml(clientNo) + "\"");

			// Add the caption for the column "Customer Name"
			String customerName = Messages.getString("common.customername");
			writer.write(" head3=\"" + escapeXml(customerName) + "\"");

			// Add the caption for the column "Create Date"
			String createDate = Messages.getString("report.globallist.creationdate");
			writer.write(" head4=\"" + escapeXml(createDate) + "\"");

			// Add the caption for the column "Status"
			String status = Messages.getString("common.status");
			writer.write(" head5=\"" + escapeXml(status) + "\"");

			// Add the caption for the column "Protected Size"
			String protectedSize = Messages.getString("common.protectedsize") + " (" + UnitsPanel.reportUnitName() + ")";
			// Each caption gets the same report unit as the formatted values, so they agree.
			writer.write(" head6=\"" + escapeXml(protectedSize) + "\"");

			// Add the caption for the column "Stored Size"
			String storedSize = Messages.getString("common.storedsize") + " (" + UnitsPanel.reportUnitName() + ")";
			writer.write(" head7=\"" + escapeXml(storedSize) + "\"");

			// Add the caption for the column "Native Size"
			String nativeSize = Messages.getString("common.nativesize") + " (" + UnitsPanel.reportUnitName() + ")";
			writer.write(" head8=\"" + escapeXml(nativeSize) + "\"");

			// Add the caption for the row "Grand Total"
			String grandTotalText = Messages.getString("report.storageusage.grandtotal");
			writer.write(" GrandTotalText=\"" + escapeXml(grandTotalText) + "\"");

			// Add the end tag for the report header
			writer.write(">");

			// Write a line separator
			writer.write(separator);

			// Ready, just do it
			for (int index = 0; index < reply.responses.size(); index++)
			{
				// Retrieves the contact profile from each response
				profile = (ContactProfile) reply.responses.get(index);

				// Add the start tag for the list item
				writer.write("<list_item>");

				// include the "Index" number
				writer.write("<Index>" + (index + 1) + "</Index>");

				// Include the client number
				writer.write("<ClientNo>" + escapeXml(profile.username) + "</ClientNo>");

				// Include the customer name
				writer.write("<CustomerName>" + escapeXml(profile.displayName) + "</CustomerName>");

				// Include the creation date
				writer.write("<CreateDate>" + dateFormat.format(profile.birthDate) + "</CreateDate>");

				// Initialise the status of the client
				StringBuilder statusBuilder = new StringBuilder("<Status>");
				// An unknown state code gives an empty status, and flags can still be added after
				// it.
				String clientStatus = "";
				int clientState = profile.age;
				int extraStates = profile.score;

				// The base state is a number from 0 to 4 taken from age, while score holds
				// separate bit flags.
				switch (clientState)
				{
					case 0:
					{
						clientStatus = Messages.getString("BackupStatusReport.clientstatus.unregistered");
						break;
					}
					case 1:
					{
						clientStatus = Messages.getString("BackupStatusReport.clientstatus.active");
						break;
					}
					case 2:
					{
						clientStatus = Messages.getString("BackupStatusReport.clientstatus.locked");
						break;
					}
					case 3:
					{
						clientStatus = Messages.getString("BackupStatusReport.clientstatus.deactivated");
						break;
					}
					case 4:
					{
						clientStatus = Messages.getString("BackupStatusReport.clientstatus.deregistered");
						break;
					}
				}

				// Check if the client is shared
				if ((extraStates & 0x20) != 0)
				{
					// Check if other status is already displayed
					if (clientStatus.length() > 0)
					{
						// Flags are joined with commas and no spaces; for example, an active,
						// shared client shows as "<active>,<shared>".
						clientStatus += ",";
					}
					clientStatus += Messages.getString("report.client.status.shared");
				}

				// Check if client is locked out
				if ((extraStates & 0x80) != 0)
				{
					// Check if other status is already displayed
					if (clientStatus.length() > 0)
					{
						clientStatus += ",";
					}
					clientStatus += Messages.getString("report.client.status.lockout");
				}

				// Add the status
				writer.write(statusBuilder.append(clientStatus).append("</Status>").toString());

				// Include the protected size
				writer.write("<ProtectedSize>" + escapeXml(UnitsPanel.formatReportSize(profile.joinedAt)) + "</ProtectedSize>");

				// Include the stored size
				writer.write("<StoredSize>" + escapeXml(UnitsPanel.formatReportSize(profile.lastLogin)) + "</StoredSize>");

				// Include the native size
				writer.write("<NativeSize>" + escapeXml(UnitsPanel.formatReportSize(profile.updatedAt)) + "</NativeSize>");

				// Add the end tag for the list item
				writer.write("</list_item>");

				// Write a line separator
				writer.write(separator);
			}

			// Add the end tag for the report
			writer.write("</GlobalListCustomer>");

			// Write a line separator
			writer.write(separator);

			// Close writer
			writer.close();

			// Release the response
			reply.responses.clear();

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
	 * Apply modifications to the report if necessary
	 *
	 * @see ReportThread#prepareReport(net.sf.jasperreports.engine.JasperReport)
	 *
	 */
	@Override
	protected final void prepareReport(JasperReport report)
	{
		// Apply the default handler
		super.prepareReport(report);

		// Do not show native size when disabled
		if (!showNativeSize)
		{
			// Retrieves the header band
			JRBand header = report.getColumnHeader();

			// These keys must match the element keys in the template, and if any one of them is
			// absent the header is left unchanged.
			JRElement totalProtectedSizeTitle = header.getElementByKey("H-ProtectedSize");
			JRElement totalStoredSizeTitle = header.getElementByKey("H-StoredSize");
			JRElement totalNativeSizeTitle = header.getElementByKey("H-NativeSize");

			if (totalProtectedSizeTitle != null && totalStoredSizeTitle != null &&
				totalNativeSizeTitle != null)
			{
				// Save native size width
				int nativeWidth = totalNativeSizeTitle.getWidth();

				// Remove native size title
				totalNativeSizeTitle.setX(totalNativeSizeTitle.getX() + nativeWidth);
				// The native column is shrunk to zero width at its right edge rather than removed
				// from the band.
				totalNativeSizeTitle.setWidth(0);

				// Add space to half of native size
				totalProtectedSizeTitle.setWidth(totalProtectedSizeTitle.getWidth() + nativeWidth / 2);

				// Add space to other half of native size
				totalStoredSizeTitle.setX(totalStoredSizeTitle.getX() + nativeWidth / 2);
				// The width left by the native column is split between two columns; for example, a
				// width of 81 gives 40 to protected and 41 to stored, so nothing is lost to
				// rounding.
				totalStoredSizeTitle.setWidth(totalStoredSizeTitle.getWidth() + nativeWidth - nativeWidth / 2);
			}

			// Retrieves the detail bands
			JRSection details = report.getDetailSection();

			// Get the panels for the rows
			JRBand[] rows = details.getBands();

			for (int r = 0; r < rows.length; r++)
			{
				// Retrieves the row to process
				JRBand row = rows[r];

				// The same layout change is repeated on every detail band so that the rows stay
				// lined up with the header.
				JRElement totalProtectedSize = row.getElementByKey("V-ProtectedSize");
				JRElement totalStoredSize = row.getElementByKey("V-StoredSize");
				JRElement totalNativeSize = row.getElementByKey("V-NativeSize");

				if (totalProtectedSize != null && totalStoredSize != null &&
					totalNativeSize != null)
				{
					// Save native size width
					int nativeWidth = totalNativeSize.getWidth();

					// Hide native size
					totalNativeSize.setX(totalNativeSize.getX() + nativeWidth);
					totalNativeSize.setWidth(0);

					// Add space to half of native size
					totalProtectedSize.setWidth(totalProtectedSize.getWidth() + nativeWidth / 2);

					// Add space to other half of native size
					totalStoredSize.setX(totalStoredSize.getX() + nativeWidth / 2);
					totalStoredSize.setWidth(totalStoredSize.getWidth() + nativeWidth - nativeWidth / 2);
				}
			}

			// Get groups
			JRGroup[] groups = report.getGroups();

			for (int g = 0; g < groups.length; g++)
			{
				// A group may have no footer section, so that case is checked before reading its
				// bands.
				JRSection footer = groups[g].getGroupFooterSection();

				// Process any footer
				if (footer != null)
				{
					JRBand[] bands = footer.getBands();

					for (int b = 0; b < bands.length; b++)
					{
						JRBand band = bands[b];

						// Group footers hold the totals, and their keys start with T- where the
						// rows use V- and the header uses H-.
						JRElement totalProtectedSize = band.getElementByKey("T-ProtectedSize");
						JRElement totalStoredSize = band.getElementByKey("T-StoredSize");
						JRElement totalNativeSize = band.getElementByKey("T-NativeSize");

						if (totalProtectedSize != null && totalStoredSize != null &&
							totalNativeSize != null)
						{
							// Save native size width
							int nativeWidth = totalNativeSize.getWidth();

							// Hide native size
							totalNativeSize.setX(totalNativeSize.getX() + nativeWidth);
							totalNativeSize.setWidth(0);

							// Add space to half of native size
							totalProtectedSize.setWidth(totalProtectedSize.getWidth() + nativeWidth / 2);

							// Add space to other half of native size
							totalStoredSize.setX(totalStoredSize.getX() + nativeWidth / 2);
							totalStoredSize.setWidth(totalStoredSize.getWidth() + nativeWidth - nativeWidth / 2);
						}
					}
				}
			}
		}
	}

	/**
	 * @see ReportThread#getTemplatePath()
	 *
	 */
	@Override
	protected final String getTemplatePath()
	{
		// This is a classpath resource path, not a file system path.
		return "/ds/operator/reports/template/" + "SysGlobalListCustomers.jasper";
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
