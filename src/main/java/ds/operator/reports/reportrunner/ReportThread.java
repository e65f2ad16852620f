package ds.operator.reports.reportrunner;

import wire.api.AccountRecord3;
import wire.api.ByteBlob;
import wire.api.KeyRecord;
import wire.api.ListPacket;
import wire.api.TaggedPacket;
import ds.api.exception.ApiException;
import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.AppFrame;
import util.PdfFontEmbedder;
import util.QClosure;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.operator.SwingInvoker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRGroup;
import net.sf.jasperreports.engine.JRQuery;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Base class for DSOperator report threads.
 *
 * Handles report infrastructure: Jasper report loading and filling,
 * and company/branding lookups for the report header.
 * Subclasses implement specific report logic.
 *
 */
public abstract class ReportThread extends Thread {

	protected MessageHandler server;
	protected AppFrame owner;

	/**
	 * Tracks whether a branding logo was found and extracted.
	 * When false, the company header fields are moved to the left edge.
	 */
	private boolean brandingLoaded = true;

	/** Cached logo info to avoid re-downloading for each report. */
	private long cachedLogoId = -1;
	private String cachedLogoPath = null;

	public ReportThread(AppFrame own, MessageHandler con) {
		owner = own;
		server = con;
	}

	/**
	 * Looks up the company logo branding record ID from the server.
	 *
	 * @return the branding record ID, or 0 if no branding is configured
	 */
	private long findLogoId() {
		try {
			ListPacket lp = new ListPacket();

			// Sends the empty list request and waits for the server to fill lp.responses; entries
			// are then read back by index.
			server.sendAndRemove(lp, ListPacket.ENTRY_1);
			KeyRecord info;

			// The first enabled entry wins, so with several enabled records the one listed
			// earliest is used.
			for (int i = 0; i < lp.responses.size(); i++) {
				info = lp.entryAt(i);
				if (info.enabled) {
					return info.identifier;
				}
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
		// Reached when nothing is enabled, the list is empty or the request failed; 0 makes
		// extractLogo treat the report as unbranded.
		return 0;
	}

	/**
	 * Extracts the logo image from the given branding record to a temp file.
	 *
	 * @param logoId the branding record ID
	 * @return the absolute path of the extracted logo, or null
	 */
	private String extractLogo(long logoId) {
		// Zero or negative IDs mean no branding, so the flag is cleared here and prepareReport
		// shifts the header fields left.
		if (logoId <= 0) {
			brandingLoaded = false;
			return null;
		}
		// The cache only hits for the same ID with a stored path; a different ID downloads again
		// and replaces the cached pair.
		if (cachedLogoId == logoId && cachedLogoPath != null) {
			return cachedLogoPath;
		}

		TaggedPacket tp;

		try {
			tp = new TaggedPacket();
			tp.serial = logoId;
			server.sendAndRemove(tp, TaggedPacket.ENTRY_2);
			// A result of 1 returns without touching brandingLoaded, so the flag keeps whatever
			// value the previous call left.
			if (ErrorDialogs.reportError(owner, tp) == 1) {
				return null;
			}

			File tf;

			tf = File.createTempFile("logo", ".png");
			tf.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(tf);

			// The logo arrives as a sequence of ByteBlob chunks; writing them in response order
			// rebuilds the image file.
			for (int i = 0; i < tp.responses.size(); i++) {
				fos.write(((ByteBlob) tp.responses.get(i)).payload);
			}
			fos.close();
			// The cache is filled only after the file is fully written and closed, so a failed
			// write never leaves a path behind.
			cachedLogoId = logoId;
			cachedLogoPath = tf.getAbsolutePath();
			brandingLoaded = true;
			return cachedLogoPath;
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
		brandingLoaded = false;
		return null;
	}

	/** Returns the classpath resource path to the .jasper template file. */
	abstract protected String getTemplatePath();

	/** Returns the file path to the XML data source. */
	abstract protected String getDataPath();

	/** Escape XML special characters so text can be embedded in a parameter value. */
	public static String escapeXml(String str) {
		if (str == null) return ("");
		// Ampersands must be replaced first; otherwise the "&" in the later "&lt;" or "&quot;"
		// replacements would be escaped a second time.
		str = str.replaceAll("&", "&amp;");
		str = str.replaceAll("<", "&lt;");
		str = str.replaceAll(">", "&gt;");
		str = str.replaceAll("'", "&apos;");
		str = str.replaceAll("\"", "&quot;");
		return (str);
	}

	/**
	 * Fetches company details from the server and builds the XML attribute
	 * string for the report header (company info + logo path).
	 *
	 * @return XML attribute string to append to the report element
	 * @throws ApiException if the server call fails
	 * @throws IOException if writing the logo file fails
	 */
	protected final String buildCompanyAttributes(long branding)
			throws ApiException, IOException {

		AccountRecord3 ar = new AccountRecord3();

		// Sets status to -1 before sending the request.
		ar.status = -1;

		server.sendAndRemove(ar, AccountRecord3.LAYOUT);
		if (ErrorDialogs.reportError(owner, ar) == 1) {
			// Restores the default UI state before returning an empty attribute string, so the
			// report element is written without company details.
			SwingInvoker.invokeDefault();
			return ("");
		}

		StringBuffer sb = new StringBuffer();
		String str;

		// Add report header information

		str = " CompanyName=\"" + escapeXml(ar.ownerName) + "\"";
		sb.append(str);

		// "&#10;" is added after escaping so it stays a line-break character reference in the
		// attribute instead of becoming "&amp;#10;".
		str = escapeXml(ar.email) + "&#10;";
		if (HtmlExportUtils.lookupValue(ar.notes, server, owner).equals("DEU")) {// If Germany:
			str += escapeXml(ar.city + " " + ar.phone + ", " + ar.notes);
		} else {
			str += escapeXml(ar.phone + ", " + ar.street + " " + ar.city + ", " + ar.notes);
		}

		str += "&#10;";
		str += escapeXml(Messages.getString("common.report.phone") + " " + ar.region + "  "
				+ Messages.getString("common.report.fax") + " " + ar.postcode);
		str += "&#10;";
		str += escapeXml(Messages.getString("common.report.email") + " " + ar.country);

		sb.append(" Address=\"" + str + "\"");

		// A negative argument means no company was picked and triggers a server lookup; 0 or a
		// positive ID is passed through unchanged.
		if (branding < 0) {
			branding = findLogoId();
		}
		str = extractLogo(branding);

		// A null path is escaped to "", so BrandingFile is always present, even when empty.
		sb.append(" BrandingFile=\"" + escapeXml(str) + "\"");

		return (sb.toString());
	}

	/**
	 * Fills the .jasper report with the data from the XML data file.
	 */
	@SneakyThrows
	private JasperPrint fillReport() {
		String dataSourcePath = getDataPath();
		// A null data path makes fillReport return null, and showReport then queues a list whose
		// only element is null.
		if (dataSourcePath == null) {
			return null;
		}

		InputStream input = new FileInputStream(dataSourcePath);
		String inputTemplatePath = getTemplatePath();
		InputStream jasperInputStream = getClass().getResourceAsStream(inputTemplatePath);

		Object reportObj;

		try {
			reportObj = JRLoader.loadObject(jasperInputStream);
		} catch (Exception jre) {
			ExceptionHandler.printException(jre);
			return (null);
		}

		JasperReport jReport = (JasperReport) reportObj;

		// Apply any template-specific preprocessing (e.g. moving fields)
		prepareReport(jReport);

		JRQuery query = jReport.getQuery();
		// The template's query text is used as the XPath that selects record nodes from the XML
		// file.
		String xPathExpression = query.getText();

		JRXmlDataSource xmlDataSource = new JRXmlDataSource(input, xPathExpression);

		// No report parameters are passed
		java.util.Map<String, Object> rp = null;

		// The font class loader is switched on before fonts are embedded and the report is filled.
		PdfFontEmbedder.useFontClassLoader();
		PdfFontEmbedder.embedFonts(jReport);

		return (JasperFillManager.fillReport(jReport, rp, xmlDataSource));
	}

	/**
	 * Checks for the presence of fldCompany and relocates the company
	 * fields to x=0.
	 */
	private static void hideCompanyFields(JRBand band) {
		if (band == null) return;
		// The fldAddr element is assumed to exist whenever fldCompany is present in the same band.
		boolean hasCompany = band != null && band.getElementByKey("fldCompany") != null;
		if (hasCompany && band != null) {
			band.getElementByKey("fldCompany").setX(0);
			band.getElementByKey("fldAddr").setX(0);
		}
	}

	/**
	 * Prepares a loaded JasperReport before filling.  If no branding logo
	 * is available, the company header fields in the page header, title
	 * and group headers are moved to the left edge.
	 */
	protected void prepareReport(JasperReport jReport) {
		// Depends on extractLogo having run first, through buildCompanyAttributes, because the
		// flag starts out true.
		if (brandingLoaded) {
			return;
		}
		hideCompanyFields(jReport.getPageHeader());
		hideCompanyFields(jReport.getTitle());

		JRGroup[] groups = jReport.getGroups();
		if (groups != null) {
			for (int i = 0; i < groups.length; i++) {
				JRBand[] bands = groups[i].getGroupHeaderSection().getBands();
				for (int j = 0; j < bands.length; j++) {
					hideCompanyFields(bands[j]);
				}
			}
		}
	}

	/**
	 * Fills the report and passes it to the Swing event thread.
	 * Subclasses call this after building their XML data file.
	 */
	protected final void showReport() {
		final JasperPrint jPrint = fillReport();
		ArrayList<JasperPrint> lst = new ArrayList<JasperPrint>();

		lst.add(jPrint);

		final AppFrame own = owner;

		// The filled report is handed to QClosure on the event thread, since this method runs on
		// the report thread.
		SwingUtilities.invokeLater(new QClosure(own, lst));
	}
}
