package ds.util.table.contextmenu.saver;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.Test;

import ds.util.table.allsorter.TableSorter;

public class UnixSaverTest {

    @Test
    public void writesTheRowsShownWithoutHiddenColumns() throws Exception {
        DefaultTableModel rows = new DefaultTableModel(
                new Object[][] { { "a", "1", "x" }, { "c", "3", "y" }, { "b", "2", "z" } },
                new Object[] { "name", "size", "hidden" });
        TableSorter sorter = new TableSorter(rows);
        JTable table = new JTable(sorter);
        TableColumn hidden = table.getColumnModel().getColumn(2);
        hidden.setMinWidth(0);
        hidden.setMaxWidth(0);
        hidden.setWidth(0);
        sorter.sort(0, false);

        File file = File.createTempFile("table", ".txt");
        file.deleteOnExit();
        new UnixSaver(false).export(file, table, null);

        assertEquals("name\tsize\r\nc\t3\r\nb\t2\r\na\t1\r\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
