package ds.operator.reports.dlg;

import ds.errmsg.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the XML data file of a report.
 */
final class OClosure extends FileFilter {
	private StorageUsageSelectDialog dialog;

	OClosure(StorageUsageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean accept(File file) {
		return file.isDirectory() || file.getPath().toLowerCase().endsWith(".xml");
	}

	@Override
	public final String getDescription() {
		return Messages.getString("reports.customized.data.xml.file");
	}
}
