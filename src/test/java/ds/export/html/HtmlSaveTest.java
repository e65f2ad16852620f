package ds.export.html;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import app.util.table.contextmenu.HtmlExporter;
import ds.util.table.allsorter.TableSorter;

public class HtmlSaveTest {

	@Test
	public void writesTheRowsInTheOrderShownAndLeavesHiddenColumnsOut() throws Exception {
		TableSorter sorter = new TableSorter(new DefaultTableModel(
				new Object[][] { { "alpha", 10, "x1" }, { "beta", 20, "x2" } }, new Object[] { "name", "size", "hidden" }));
		JTable table = new JTable(sorter);
		table.setSize(300, 100);
		table.getColumnModel().getColumn(2).setMinWidth(0);
		table.getColumnModel().getColumn(2).setMaxWidth(0);
		table.getColumnModel().getColumn(2).setWidth(0);
		table.doLayout();
		sorter.sort(1, false);

		File file = File.createTempFile("table", ".html");
		file.deleteOnExit();
		new HtmlExporter().exportWithTitle(file, table, null, "Sizes");

		String page = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-16LE");
		assertTrue(page.contains("Sizes"));
		assertTrue(page.contains("name"));
		assertTrue(page.indexOf("beta") >= 0 && page.indexOf("beta") < page.indexOf("alpha"));
		assertFalse(page.contains("x1"));
	}
}
