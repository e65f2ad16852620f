/*
 * Writes a JTable as an HTML page encoded in UTF-16LE and saves icons separately as JPEG files
 * beside it. exportWithTitle works out which model columns are visible, has HtmlExportUtils build
 * the table tag from the model, passing it an empty icon-to-name map, and writes the page.
 * Afterwards every icon in that map is saved under its mapped name; export is the same call with
 * no title.
 */
package app.util.table.contextmenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTable;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.export.html.item.Border2;
import ds.export.html.item.Tag;
import ds.util.img.IconImages;

public final class HtmlExporter implements TableExporter {

	private int[] alignments;

	@Override
	public final void export(final File file, final JTable table, final JTable fixedTable) throws IOException {
		exportWithTitle(file, table, fixedTable, null);
	}

	public final void exportWithTitle(final File file, final JTable table, final JTable fixedTable, final String title) throws IOException {
		Hashtable<Icon, String> relation = new Hashtable<Icon, String>();
		// The first six characters of the file name, or the whole name if shorter, are handed to
		// the HTML builder as a name prefix.
		String namePrefix = file.getName();
		if (namePrefix.length() > 6) {
			namePrefix = namePrefix.substring(0, 6);
		}

		// show is indexed by model column; a model column with no view column (index -1) or with
		// zero width is hidden.
		boolean[] show = new boolean[table.getModel().getColumnCount()];
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {
			int viewIndex = table.convertColumnIndexToView(i);
			show[i] = viewIndex >= 0 && table.getColumnModel().getColumn(viewIndex).getWidth() > 0;
		}
		Tag page = HtmlExportUtils.tableToHtml(table.getModel(), true, namePrefix, relation, show, alignments, fixedTable);
		page.addChild(new Border2(1));
		// UTF-16LE carries no byte order mark of its own, so U+FEFF is written first to let
		// readers detect the encoding.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-16LE");
		writer.write(65279); // UTF-16 Byteordner
		HtmlExportUtils.buildHtmlPage(title, page).write(writer);
		writer.close();
		// Icons are saved only after the page is closed; a failure on one icon is logged and the
		// loop goes on with the rest.
		for (Enumeration<Icon> e = relation.keys(); e.hasMoreElements();)
			try {
				Icon t = e.nextElement();
				String name = relation.get(t);
				String fileName;
				File parent = file.getParentFile();
				fileName = null;
				// The icon goes into the HTML file's directory, with a separator added unless the
				// path already ends in one; with no parent the bare name resolves against the
				// working directory.
				if (parent != null)
					fileName = parent.getPath();
				if (fileName != null) {
					if (fileName.lastIndexOf(File.separatorChar) != fileName.length() - 1)
						fileName += File.separatorChar;
				} else
					fileName = "";
				IconImages.saveIcon(t, "jpeg", new File(fileName + name), false);
			} catch (Exception ex) {
				ExceptionHandler.printException(ex);
			}
	}


	
	@Override
	public final String getDescription() {
		return Messages.getString("common.filefiler.htmlfile") + " (*.html)";
	}

	@Override
	public final String getExtension() {
		return "html";
	}

	@Override
	public final void setAlignments(int[] alignments) {
		this.alignments = alignments;
	}

}
