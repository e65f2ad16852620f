/*
 * Renders the space column as a UsageBarLabel inside a panel. For each non-null value it maps the
 * view row to a model row through the TableSorter and fetches the LocationTableModel entry. It
 * compares used space (latitude plus weight) with the total (longitude) to set the bar's fill
 * fraction. It then writes a localized text with the formatted used size, a whole-number
 * percentage and the total size, and uses the same text as the panel tooltip. Other models or
 * missing rows fall back to plain text.
 */
package app.operator.dialogs.upgrade;

import wire.api.MessageRecord3;
import ds.errmsg.Messages;
import ds.util.table.allsorter.TableSorter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public final class SpaceBarCellRenderer extends DefaultTableCellRenderer {
    private TableSorter sorter;
    private JPanel panel;
    private UsageBarLabel spaceBar;

    public SpaceBarCellRenderer(TableSorter sorter) {
        this.sorter = sorter;
        this.panel = new JPanel();
        this.panel.setOpaque(true);
        this.panel.setLayout(new GridBagLayout());
        this.spaceBar = new UsageBarLabel();
        this.spaceBar.setOpaque(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        // Fill BOTH with weight 1.0 in both directions makes the bar span the whole cell except
        // for 5-pixel side insets.
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        this.panel.add(this.spaceBar, gridBagConstraints);
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableModel model = null;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value == null) {
            this.setText("");
            return this;
        }

        // The table passes view rows, so the index is converted before the model lookup.
        int modelRow = this.sorter.getModelIndex(row);
        if ((model = this.sorter.getTableModel()) instanceof LocationTableModel) {
            MessageRecord3 entry = ((LocationTableModel) model).getRow(modelRow);
            if (entry != null) {
                double used = entry.latitude + entry.weight;
                double total = entry.longitude;

                // fraction of the total space in use, capped at 1.0
                this.spaceBar.overflow = true;
                this.spaceBar.percentFull = 0.0;
                // With used 30 and total 120 the fraction is 0.25, shown as 25. With used 150 and
                // total 100 it is 1.5, capped at 1.0. A total at or below 0.01 gives 1.0 if used
                // exceeds 0.01, and 0.0 otherwise, which avoids dividing by zero.
                if (total > 0.01) {
                    this.spaceBar.percentFull = used / total;
                    if (this.spaceBar.percentFull > 1.0) {
                        this.spaceBar.overflow = true;
                        this.spaceBar.percentFull = 1.0;
                    }
                } else if (used > 0.01) {
                    this.spaceBar.percentFull = 1.0;
                    this.spaceBar.overflow = true;
                } else {
                    this.spaceBar.percentFull = 0.0;
                }
                // DecimalFormat "#" prints the percentage with no decimals, so 0.25 becomes "25";
                // the two sizes go through UsageBarLabel.formatSize.
                this.spaceBar.setText(Messages.format("upgradeconfig.location.space.format", UsageBarLabel.formatSize(used),
                        new DecimalFormat("#").format(this.spaceBar.percentFull * 100.0), UsageBarLabel.formatSize(total)));

                // The tooltip repeats the bar's text so the figures stay readable when the column
                // is narrow.
                this.panel.setToolTipText(this.spaceBar.getText());
                // Copying the colours computed by super keeps the panel consistent with the row's
                // selection state.
                this.panel.setBackground(this.getBackground());
                this.panel.setForeground(this.getForeground());
                this.spaceBar.setBackground(this.getBackground());
                this.spaceBar.setForeground(this.getForeground());
                return this.panel;
            }
        }
        // Reached for a non-LocationTableModel model or an out-of-range row, and shows the raw
        // value untrimmed.
        this.setText(value.toString());
        return this;
    }


}
