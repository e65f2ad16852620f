/*
 * Holds a chosen font file and the temporary jar that carries it. writeFontFile copies the font
 * into the open jar as fonts/ plus its file name, and loadFamilyName asks iText's BaseFont for the
 * font's full names to replace the family name.
 */
package util;

import com.lowagie.text.pdf.BaseFont;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

final class FontJar {
	
	FontJar() {
		
	}
	
	public File fontFile; // Font file, if any
	public File jarFile; // Jar file that has the font file and font family configuration
	public String familyName; // The font family name
	String fileName;
	String postScriptName;
	String subfamily;
	String fontPath;

	void writeFontFile(JarOutputStream jos) throws IOException {
		ZipEntry fontEntry = new ZipEntry("fonts/" + fontFile.getName());
		jos.putNextEntry(fontEntry);
		FileInputStream fis = new FileInputStream(fontFile);
		byte[] buffer = new byte[10240];
		for (int read = -1; (read = fis.read(buffer)) > 0; ) {
			jos.write(buffer, 0, read);
		}
		fis.close();
		jos.closeEntry();
	}
	
	void loadFamilyName() {
		
		try {
			String fontPath = fontFile.getAbsolutePath();
			BaseFont font = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true);
			String[][] fullFontNamesArray = font.getFullFontName();
			if (fullFontNamesArray != null && fullFontNamesArray.length > 0) {
				String [] familyNames = fullFontNamesArray[0];
				// The name at index 3 of the first entry becomes the family. If the font cannot be
				// read or that entry is shorter, familyName keeps whatever the caller set.
				if (familyNames.length > 3)
					familyName = familyNames[3];
			}
		} catch(Exception ignored) {}
	}
}
