package util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows the directories and the files with one extension.
 */
public class ExtensionFileFilter extends FileFilter {

	private final String description;
	private final String extension;

	/**
	 * @param description the text shown for the filter
	 * @param extension the extension without the dot, such as "png"
	 */
	public ExtensionFileFilter(String description, String extension) {
		this.description = description;
		this.extension = "." + extension.toLowerCase();
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
