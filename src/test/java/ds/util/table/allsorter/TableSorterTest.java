package ds.util.table.allsorter;

import static org.junit.Assert.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSorterTest {

    private static DefaultTableModel model(Object[][] rows) {
        return new DefaultTableModel(rows, new Object[] { "name", "size" });
    }

    @Test
    public void sortsByColumnAndMapsViewRowsToModelRows() {
        TableSorter sorter = new TableSorter(model(new Object[][] {
            { "b", 2 }, { "c", 3 }, { "a", 1 } }), true);

        sorter.sort(1, false);

        assertEquals(3, sorter.getValueAt(0, 1));
        assertEquals(1, sorter.getValueAt(2, 1));
        assertEquals(1, sorter.toModelIndex(0));
        assertEquals(2, sorter.modelIndex(2));
        assertEquals(0, sorter.toViewRow(1));
        assertEquals(-1, sorter.toModelRow(3));
    }

    @Test
    public void mergeSortIsStableAndKeepsRowsOutsideTheRangeInPlace() {
        // the last row is a total row that a RowRangeProvider leaves out of sorting
        class Ranged extends DefaultTableModel implements RowRangeProvider {
            Ranged() {
                super(new Object[][] { { "x", 2 }, { "y", 1 }, { "z", 2 }, { "total", 0 } },
                        new Object[] { "name", "size" });
            }

            public int[] sortRange() {
                return new int[] { 0, getRowCount() - 1 };
            }
        }
        TableSorter sorter = new TableSorter(new Ranged());

        sorter.sort(1, true);

        assertEquals("y", sorter.getValueAt(0, 0));
        assertEquals("x", sorter.getValueAt(1, 0));
        assertEquals("z", sorter.getValueAt(2, 0));
        assertEquals("total", sorter.getValueAt(3, 0));
    }
}
