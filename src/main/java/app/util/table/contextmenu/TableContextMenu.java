package app.util.table.contextmenu;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * The popup menu of a table (print, save as), shown by the popup mouse
 * button or the context menu key once it listens to the table.
 */
public final class TableContextMenu extends JPopupMenu implements MouseListener, KeyListener {
    private JTable table;

    public TableContextMenu(JTable table) {
        this.table = table;
    }

    public final void addItem(Component item) {
        add(item);
    }

    private void showFor(MouseEvent e) {
        if (e.isPopupTrigger())
            show(e.getComponent(), e.getX(), e.getY());
    }

    public final void mousePressed(MouseEvent e) {
        showFor(e);
    }

    public final void mouseReleased(MouseEvent e) {
        showFor(e);
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
    }

    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU
                || (e.getKeyCode() == KeyEvent.VK_F10 && e.isShiftDown())) {
            // open at the selected row, else at the top of the table
            int row = table.getSelectedRow();
            Rectangle cell = table.getCellRect(row < 0 ? 0 : row, 0, true);
            show(table, cell.x, cell.y + cell.height);
            e.consume();
        }
    }

    public final void keyReleased(KeyEvent e) {
    }

    public final void keyTyped(KeyEvent e) {
    }
}
