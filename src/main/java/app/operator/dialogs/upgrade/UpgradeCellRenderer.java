/*
 * Renders upgrade table cells as trimmed text, marking rows whose record carries the failed flag
 * with a warning icon, red text and the record's status as tooltip. It maps the view row to the
 * model row through the TableSorter before reading the UpgradeTableModel2 entry, because sorting
 * reorders rows. Under any other model, cells get plain black text, or white when selected.
 */
package app.operator.dialogs.upgrade;

import wire.api.MessageRecord3;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ds.pictures.IconCatalog;
import ds.util.table.allsorter.TableSorter;

public final class UpgradeCellRenderer extends DefaultTableCellRenderer {
    private TableSorter sorter;

    public UpgradeCellRenderer(TableSorter s) {
        this.sorter = s;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Runs first so the default renderer sets background, border and font; the code below then
        // overrides foreground, icon, text and tooltip.
        super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);

        // Null cells show empty text; UpgradeTableModel2.getValueAt yields null for requests its
        // guard rejects.
        if (value == null) {
            this.setText("");
            return this;
        }

        String str = value.toString().trim();

        Color fg = (isSelected? Color.WHITE: Color.BLACK);
        String tip = null;
        ImageIcon icon = null;

        // a sorted table means the view row differs from the model row
        row = sorter.modelIndex(row);
        TableModel mdl = sorter.getTableModel();
        // getEntry returns null for a model row at or past the end, which leaves the plain
        // defaults in place.
        if (mdl instanceof UpgradeTableModel2) {
            MessageRecord3 rec = ((UpgradeTableModel2)mdl).getEntry(row);

            // splash color if the upgrade failed
            if (rec != null) {
                if ((rec.priority & UpgradeTableModel2.FLAG_FAILED) != 0) {
                    icon = IconCatalog.tableWarning;
                    fg = Color.RED;
                    tip = rec.status;
                }
            }
        }

        this.setForeground(fg);
        this.setIcon(icon);
        this.setText(str);
        this.setToolTipText(tip);

        return this;
    }
}
