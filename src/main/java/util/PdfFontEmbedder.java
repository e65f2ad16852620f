/*
 * Finds a Unicode TrueType font, first from the Report/PDFFont setting and then ARIALUNI.TTF in
 * the Windows fonts folder. It builds, once, a temporary JasperReports font-extension jar holding
 * the font, a font-family XML and a jasperreports_extension.properties file, and caches it until
 * reset. Callers either put that jar on the thread's context class loader (useFontClassLoader) or
 * rewrite a report's text to the family with PDF embedding (embedFonts). It also serializes a
 * fixed sequence of record fields.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Date;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

import ds.errmsg.ExceptionHandler;
import ds.util.contributor.DSPdfSaveContributor;
import ds.util.contributor.HtmlSaveContributor;
import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRElementGroup;
import net.sf.jasperreports.engine.JRGroup;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JRStyle;
import net.sf.jasperreports.engine.JRTextElement;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;
import net.sf.jasperreports.view.save.JRHtmlSaveContributor;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

/**
 * Helper class for embedding fonts in PDF reports
 * 
 * 
 */
@SuppressWarnings("serial")
public class PdfFontEmbedder implements BinaryRecord {
	
	/**
	 * Doubles as the platform test: findWindowsFont only searches when the separator is a
	 * backslash.
	 */
	final private static char SLASH = File.separatorChar;

	/**
	 * fontJar is set on the first prepareFontFamily call. initialized becomes true even when no
	 * font is found, so the search runs once until reset clears both fields.
	 */
	private static FontJar fontJar = null;
	private static boolean initialized = false;
	
	private static File findWindowsFont() {

		if (SLASH != '\\')
			return null;
		
		String [] rootVariables = { "SystemRoot", "windir" };
		
		// SystemRoot is tried before windir. With SystemRoot set to C:\Windows, the candidate is
		// C:\Windows\Fonts\ARIALUNI.TTF. A variable that is unset or empty is skipped, as is one
		// pointing to a folder without the file.
		for (int i = 0; i < 2; i++) {
			String root = System.getenv(rootVariables[i]);
			if (root != null && root.length() > 0) {
				String fontPath = root + SLASH + "Fonts" + SLASH + "ARIALUNI.TTF";
				File fontFile = new File(fontPath);
				if (fontFile.exists())
					return fontFile;
			}
		}
		
		return null;
	}
	
	public static synchronized void reset() {
		initialized = false;
		fontJar = null;
	}
	
	/**
	 * Returns the font family name, or null when no font is available or building the jar failed.
	 * It shares the class lock with reset and useFontClassLoader.
	 */
	private static synchronized String prepareFontFamily() {
		
		try {

			if (initialized == false) {
				fontJar = new FontJar();
				File font = null;
				ConfigFile2 store = ConfigManager.getConfig().store;
				String filePath = store.getString("Report", "PDFFont", "");
				// The one-pass do/while lets break jump to the Windows fallback. A blank setting,
				// or a path that is not an existing regular file, leaves font null.
				do {
					if (filePath == null || filePath.trim().length() == 0)
						break;
					font = new File(filePath);
					if (!font.exists() || !font.isFile())
						font = null;
				} while (false);
				if (font == null)
					font = findWindowsFont();
				fontJar.fontFile = font;
				// fontJar stays non-null with no family name here, so later calls return its null
				// familyName and the search is not repeated.
				if (font == null) {
					initialized = true;
					return null;
				}
				fontJar.fileName = font.getName();
				fontJar.postScriptName = null;
				fontJar.subfamily = null;
				fontJar.fontPath = null;
				// The file name without its last extension is the default family; for example,
				// ARIALUNI.TTF gives ARIALUNI. loadFamilyName may replace it with the name stored
				// in the font.
				fontJar.familyName = font.getName();
				if (fontJar.familyName.contains("."))
					fontJar.familyName = fontJar.familyName.substring(0, fontJar.familyName.lastIndexOf("."));
				fontJar.loadFamilyName();
				fontJar.jarFile = File.createTempFile(font.getName() + ".", ".jar");
				fontJar.jarFile.deleteOnExit();
				JarOutputStream jos = new JarOutputStream(new FileOutputStream(fontJar.jarFile));
				fontJar.writeFontFile(jos);
				// One timestamp makes the XML entry name and the registry key agree and differ
				// between builds. For example, ts 1000 gives fonts/fontsfamily1000.xml and the key
				// ending ireportfamily1000.
				long ts = System.currentTimeMillis();
				String entryName = "fonts/fontsfamily" + ts + ".xml";
				jos.putNextEntry(new ZipEntry(entryName));
				StringBuilder xml = new StringBuilder();
				xml.append("<?xml version='1.0' encoding='UTF-8'?>\n");
				xml.append("<fontFamilies>\n");
				xml.append("    <fontFamily name='").append(fontJar.familyName).append("'>\n");
				StringBuilder fontElements = new StringBuilder();
				fontElements.append("        <normal><![CDATA[fonts/").append(fontJar.fileName).append("]]></normal>");
				xml.append(fontElements.toString());
				xml.append("        <pdfEmbedded><![CDATA[true]]></pdfEmbedded>\n");
				xml.append("    </fontFamily>\n");
				xml.append("</fontFamilies>");
				jos.write(xml.toString().getBytes("UTF-8"));
				jos.closeEntry();
				// JasperReports reads this properties file from the class path. It registers the
				// simple font extensions factory and points the family key at the XML entry
				// written above.
				jos.putNextEntry(new ZipEntry("jasperreports_extension.properties"));
				StringBuilder properties = new StringBuilder();
				properties.append("net.sf.jasperreports.extension.registry.factory.fonts=net.sf.jasperreports.engine.fonts.SimpleFontExtensionsRegistryFactory\n");
				properties.append("net.sf.jasperreports.extension.simple.font.families.ireportfamily").append(ts).append("=").append(entryName).append("\n");
				String propertiesText = properties.toString();
				jos.write(propertiesText.getBytes("UTF-8"));
				jos.closeEntry();
				jos.close();
				// Set only after the jar is closed. An exception earlier skips this line, so the
				// next call starts over with a new FontJar.
				initialized = true;
			}
			
			// Nothing to do
			
			if (fontJar == null)
				return null;
			
			return fontJar.familyName;
			
		} catch(Exception ignored) {
			ExceptionHandler.printException(ignored);
			return null;
		}	
	}
	
	/**
	 * Returns the previous context class loader so the caller can restore it; the font loader
	 * stays installed on this thread. If the jar is already on the URLs of the loader that loaded
	 * JRLoader, that loader is installed; otherwise a child URLClassLoader holding the jar is
	 * layered on it.
	 */
	public static synchronized ClassLoader useFontClassLoader() {
		ClassLoader ccl = Thread.currentThread().getContextClassLoader();
		String fontFamily = prepareFontFamily();
		if (fontFamily == null)
			return ccl;
		URL dsURL = null;
		try {
			boolean found = false;
			URLClassLoader cl = (URLClassLoader)JRLoader.class.getClassLoader();
			URL[] urls = cl.getURLs();
			dsURL = fontJar.jarFile.toURI().toURL();
			for (int i=0; i<urls.length; i++) {
				if (urls[i].sameFile(dsURL)) {
					found = true;
					break;
				}
			}
			if (!found) {
				cl = new URLClassLoader(new URL[] {dsURL}, cl);
			}
			Thread.currentThread().setContextClassLoader(cl);
			return ccl;
		} catch (Exception ignored) {
		}
		return ccl;
	}
	
	/**
	 * Recurses into nested element groups and changes only text elements. Each one gets the family
	 * as font and PDF font, embedding on and Identity-H encoding.
	 */
	private static void applyFontToElements(JRElementGroup group, String fontFamily) {
		
		if (group == null)
			return;
		
		JRElement[] elements = group.getElements();
		if (elements == null || elements.length == 0)
			return;
		for (int i=0; i<elements.length; i++) {
			if (elements[i] instanceof JRTextElement) {
				JRTextElement element = (JRTextElement)elements[i];
				element.setFontName(fontFamily);
				element.setPdfFontName(fontFamily);
				element.setPdfEmbedded(true);
				element.setPdfEncoding("Identity-H");
			}
			else if (elements[i] instanceof JRElementGroup) {
				JRElementGroup g = (JRElementGroup)elements[i];
				applyFontToElements(g, fontFamily);
			}
		}
	}
	
	/**
	 * Applies the element pass to each band of a group or detail section. A null section, or one
	 * without bands, does nothing.
	 */
	private static void applyFontToSection(JRSection section, String fontFamily) {
		
		if (section == null)
			return;
		
		JRBand[] bands = section.getBands();
		
		if (bands == null || bands.length == 0)
			return;
		for (JRBand band : bands)
			applyFontToElements(band, fontFamily);
	}
	
	@SuppressWarnings("all")
	public static void embedFonts(JasperReport report) {
		
		String fontFamily = prepareFontFamily();
		if (fontFamily == null || fontFamily.length() == 0)
			return;
		try {
			JRStyle style = report.getDefaultStyle();
			if (style != null) {
				style.setFontName(fontFamily);
				style.setPdfFontName(fontFamily);
				style.setPdfEmbedded(true);
				style.setPdfEncoding("Identity-H");
			}
			JRBand[] bands = report.getAllBands();
			if (bands == null)
				return;
			for (int i=0; i<bands.length; i++) {
				applyFontToElements(bands[i], fontFamily);
			}
		} catch (Exception ignored) {

			try {
				applyFontToElements(report.getBackground(), fontFamily);
				applyFontToElements(report.getColumnFooter(), fontFamily);
				applyFontToElements(report.getColumnHeader(), fontFamily);
				applyFontToElements(report.getLastPageFooter(), fontFamily);
				applyFontToElements(report.getNoData(), fontFamily);
				applyFontToElements(report.getPageFooter(), fontFamily);
				applyFontToElements(report.getPageHeader(), fontFamily);
				applyFontToElements(report.getSummary(), fontFamily);
				applyFontToElements(report.getTitle(), fontFamily);
				
				JRGroup [] groups = report.getGroups();
				if (groups != null && groups.length > 0) {
					for (JRGroup group : groups) {
						applyFontToSection(group.getGroupHeaderSection(), fontFamily);
						applyFontToSection(group.getGroupFooterSection(), fontFamily);
					}
				}
				
				applyFontToSection(report.getDetailSection(), fontFamily);
				applyFontToSection(report.getDetailSection(), fontFamily);
				
			} catch(Exception ignored2) {}
		}
	}

	// Opens the print in a viewer whose PDF and HTML save contributors are replaced by the application's own
	static void access$000(JasperPrint print) {
		// The returned previous loader is not kept, so the font loader remains this thread's
		// context loader while the viewer is built and afterwards.
		useFontClassLoader();
		JasperViewer viewer = null;
		// i counts failures. Failures at i = 0 to 4 retry, and the sixth failure is rethrown, so
		// the constructor is tried at most six times.
		for (int i=0; viewer == null; ) {
			try {
				viewer = new JasperViewer(print, false);
			} catch (Exception err) {
				if (i++ < 5)
					continue;
				throw err;
			}
		}
		JRViewer viewerObject = (JRViewer)DSUtils.findDescendant(viewer, JRViewer.class);
		if (viewerObject != null) {
			JRSaveContributor[] contributors = viewerObject.getSaveContributors();
			// PDF and HTML contributors are swapped in place for the application's wrappers around
			// them, each given the key common.overwrite.file. The edited array is then handed back
			// to the viewer.
			for (int i=0; i<contributors.length; i++) {
				if (contributors[i] instanceof JRPdfSaveContributor) {
					JRPdfSaveContributor contributor = (JRPdfSaveContributor)contributors[i];
					contributors[i] = new DSPdfSaveContributor(contributor, "common.overwrite.file");
				}
				else if (contributors[i] instanceof JRHtmlSaveContributor) {
					JRHtmlSaveContributor contributor = (JRHtmlSaveContributor)contributors[i];
					contributors[i] = new HtmlSaveContributor(contributor, "common.overwrite.file");
				}
			}
			viewerObject.setSaveContributors(contributors);
		}
		viewer.setVisible(true);
		viewer.requestFocus();
	}

	// Serialized fields
	public long sequenceNo;
	public Date createdDate;
	private long version;
	
	private long size;
	public String name;
	private String title;
	public String description;
	public long pageCount;
	
	private long lastModified;

	public long priority;
	public String category;
	public String owner;	
	
	@Override
	public int bodySize() {
		int size = 0;
		
		// size of sequenceNo
		size += Codec.sizeOfInt();
		// size of createdDate
		size += Codec.sizeOfFlag();
		// size of version
		size += Codec.sizeOfInt();
		// size of size
		size += Codec.sizeOfInt();
		
		// size of name
		size += Codec.stringSize(name);
		// size of title
		size += Codec.stringSize(title);
		// size of description
		size += Codec.stringSize(description);
		// size of pageCount		
		size += Codec.sizeOfInt();	
		// size of lastModified
		size += Codec.sizeOfInt();	
		// size of priority
		size += Codec.sizeOfInt();
		// size of category
		size += Codec.stringSize(category); 		
		// size of owner
		size += Codec.stringSize(owner);		
		
		return size;		
	}

	/**
	 * Field order must stay identical to readBody and bodySize. The long fields are written with
	 * writeUInt32.
	 */
	@Override
	public void writeBody(WireStream stream) throws IOException {
		Codec.writeUInt32(stream, sequenceNo);
		Codec.writeDate(stream, createdDate);
		Codec.writeUInt32(stream, version);
		Codec.writeUInt32(stream, size);
		Codec.writeUtf16String(stream, name);
		Codec.writeUtf16String(stream, title);
		Codec.writeUtf16String(stream, description);
		Codec.writeUInt32(stream, pageCount);
		Codec.writeUInt32(stream, lastModified);
		Codec.writeUInt32(stream, priority);
		Codec.writeUtf16String(stream, category);
		Codec.writeUtf16String(stream, owner);		
	}

	/**
	 * Reads in writeBody's order and returns bodySize computed from the values just read.
	 */
	@Override
	public int readBody(WireStream stream) throws IOException {
		sequenceNo = Codec.readUInt32(stream);
		createdDate = Codec.readDate(stream);
		version = Codec.readUInt32(stream);
		size = Codec.readUInt32(stream);
		name = Codec.readUtf16String(stream);
		title = Codec.readUtf16String(stream);
		description = Codec.readUtf16String(stream);
		pageCount = Codec.readUInt32(stream);
		lastModified = Codec.readUInt32(stream);
		priority = Codec.readUInt32(stream);
		category = Codec.readUtf16String(stream);
		owner = Codec.readUtf16String(stream);	
		return bodySize();
	}
	
}
