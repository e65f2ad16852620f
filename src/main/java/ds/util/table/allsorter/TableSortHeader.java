/*
 * Connects a JTable header to a Sortable. install adds a mouse listener to the header and makes
 * the shared SortHeaderRenderer its default renderer. A left click maps the click's x position to
 * a model column, picks a direction, and calls sortable.sort. It then stores the returned order,
 * and the column, in the renderer so the arrow follows the sort. While the sort runs, the glass
 * pane of the nearest enclosing JDialog or JFrame is shown, and it is hidden again in a finally
 * block. The package-level setters let the sorter update the indicator without a click.
 */
package ds.util.table.allsorter;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * adapts a sorter to a table header.
 * shows sort arrows and calls back to the sorter accordingly.
 */
public final class TableSortHeader {
    /**
     * Public and shared by every header cell. Sort state set here is what the header paints.
     */
    public SortHeaderRenderer renderer = new SortHeaderRenderer();
    private JTable table;

    /**
     * clears the sort indicator on the table headers
     */
    public final void clearSort() {
        renderer.setSortColumn(-1);
        // table is only set by install, so before install this only resets the renderer state.
        if (table != null && table.getTableHeader() != null)
            table.getTableHeader().repaint();
    }

    final void setSortColumn(int column) {
        renderer.setSortColumn(column);
    }

    final void setSortOrder(int order) {
        renderer.setSortOrder(order);
    }

    public final void install(final JTable table, final Sortable sortable) {
        this.table = table;
        table.setColumnSelectionAllowed(false);
        JTableHeader header = table.getTableHeader();
        header.addMouseListener(new MouseAdapter() {

            @Override
            public final void mouseClicked(MouseEvent e) {
                // we are only interested in left button presses
                if (e.getButton() != MouseEvent.BUTTON1)
                    return;

                // show the glass pane of the enclosing window while sorting
                Component parent = table;
                Component glassPane = null;
                // Walks up the parents starting from the table. The first JDialog or JFrame found
                // supplies the glass pane. If there is no such window, no pane is shown.
                while (parent != null) {
                    if (parent.getParent() != null) {
                        if (parent.getParent() instanceof JDialog) {
                            glassPane = ((JDialog) parent.getParent()).getGlassPane();
                            break;
                        }
                        else if (parent.getParent() instanceof JFrame) {
                            glassPane = ((JFrame) parent.getParent()).getGlassPane();
                            break;
                        }
                    }
                    parent = parent.getParent();
                }
                if (glassPane != null)
                    glassPane.setVisible(true);
                try {
                    TableColumnModel columnModel = table.getColumnModel();
                    // getColumnIndexAtX returns -1 for an x position beyond the last column, and
                    // convertColumnIndexToModel passes -1 through. The column != -1 test below
                    // then ignores such a click.
                    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                    int column = table.convertColumnIndexToModel(viewColumn);

                    if (e.getClickCount() > 0 && column != -1) {
                        // ascending unless shift is held
                        int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
                        // For example, a plain click gives a shift bit of 0 and so an ascending
                        // sort, while a Shift+click on a new column sorts descending.
                        boolean ascending = shiftPressed == 0;

                        // clicking the sorted column again sorts ascending only if it was descending
                        if (renderer.sortColumn == column) {
                            // Clicking the already sorted column toggles the direction and ignores
                            // Shift. After descending (2) it sorts ascending, and after ascending
                            // (1) it sorts descending.
                            ascending = renderer.sortOrder == 2;
                        }
                        int order = sortable.sort(column, ascending);
                        // A returned order of 0 removes the indicator. Otherwise 1 or 2 becomes
                        // the arrow direction for this column.
                        if (order != 0) {
                            renderer.setSortColumn(column);
                        }
                        else {
                            renderer.setSortColumn(-1);
                        }
                        renderer.setSortOrder(order);
                        // The renderer setters only repaint the renderer panel, so the header
                        // itself is repainted here to show the new arrow.
                        table.getTableHeader().repaint();
                    }
                }
                finally {
                    // Runs even when sorting throws, so the glass pane is never left visible.
                    if (glassPane != null)
                        glassPane.setVisible(false);
                }
            }
        });

        header.setDefaultRenderer(renderer);
    }

}
