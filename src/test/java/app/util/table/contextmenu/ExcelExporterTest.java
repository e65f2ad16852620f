package app.util.table.contextmenu;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

import ds.util.table.allsorter.TableSorter;

public class ExcelExporterTest {

    @Test
    public void writesHeaderAndTheRowsShownToTheSheet() throws Exception {
        TableSorter sorter = new TableSorter(new DefaultTableModel(
                new Object[][] { { "a", 10 }, { "b", 20 } }, new Object[] { "name", "size" }));
        JTable table = new JTable(sorter);
        sorter.sort(1, false);

        File file = File.createTempFile("table", ".xls");
        file.deleteOnExit();
        new ExcelExporter(false).export(file, table, null);

        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        assertEquals("name", sheet.getCell(0, 0).getContents());
        assertEquals("size", sheet.getCell(1, 0).getContents());
        assertEquals("b", sheet.getCell(0, 1).getContents());
        assertEquals(20.0, ((NumberCell) sheet.getCell(1, 1)).getValue(), 0.0);
        assertEquals("a", sheet.getCell(0, 2).getContents());
        workbook.close();
    }
}
