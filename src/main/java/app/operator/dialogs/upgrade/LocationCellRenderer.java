/*
 * Renders a location cell as plain text or as a panel holding the trimmed text, a small coloured
 * bar and a "..." button. The view row is mapped to a model row through the TableSorter, and the
 * entry is read from whichever model the sorter wraps. An UpgradeTableModel2 entry qualifies when
 * it is approvable, not illegible and has one of the listed size codes. A LocationTableModel entry
 * qualifies when its category is non-empty. For qualifying rows the bar is red when latitude plus
 * weight reaches longitude and green otherwise, and every other row falls back to the renderer's
 * own text.
 */
package app.operator.dialogs.upgrade;

import wire.api.MessageRecord3;
import ds.util.table.allsorter.TableSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public final class LocationCellRenderer extends DefaultTableCellRenderer {
    /**
     * Maps view rows to model rows and gives access to the model; it must be non-null for any
     * non-null value.
     */
    private TableSorter sorter;
    /**
     * One panel, with its labels, is reused for every qualifying cell, so each call resets the
     * text, colours and bar colour.
     */
    private JPanel panel;
    private JLabel textLabel;
    private JLabel barLabel;

    public LocationCellRenderer(TableSorter sorter) {
        this.sorter = sorter;
        this.panel = new JPanel();
        this.panel.setOpaque(true);
        this.panel.setLayout(new GridBagLayout());
        this.textLabel = new JLabel();
        this.textLabel.setOpaque(true);
        this.textLabel.setHorizontalAlignment(SwingConstants.LEADING);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The text label has weightx 1.0 but no fill, so it stays left-anchored at its preferred
        // width while its grid cell absorbs the spare width, keeping the bar and button at the
        // right.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        this.panel.add(this.textLabel, gridBagConstraints);
        this.barLabel = new JLabel();
        this.barLabel.setOpaque(true);
        // Three spaces give the otherwise empty bar label a non-zero preferred width, so its
        // opaque background shows as a small coloured block.
        this.barLabel.setText("   ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The bar fills its grid cell, but with weight 0 that cell stays at the bar's preferred
        // width; the 5-pixel left inset separates it from the text.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 2);
        this.panel.add(this.barLabel, gridBagConstraints);
        JButton showInfoButton = new JButton();
        showInfoButton.setText("...");
        showInfoButton.setMaximumSize(new Dimension(16, 14));
        showInfoButton.setMinimumSize(new Dimension(16, 14));
        showInfoButton.setPreferredSize(new Dimension(16, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        this.panel.add(showInfoButton, gridBagConstraints);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableModel model = null;
        // Calling super first computes the selection-aware colours that are copied onto the panel
        // and text label below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value == null) {
            this.setText("");
            return this;
        }
        String textValue = value.toString().trim();

        // Converts the sorted view row back to the model's own index before any entry lookup.
        int modelRow = this.sorter.getModelIndex(row);
        if ((model = this.sorter.getTableModel()) instanceof UpgradeTableModel2) {
            MessageRecord3 entry = ((UpgradeTableModel2) model).getEntry(modelRow);
            // Unlike LocationActionCellRenderer, the marked flag is not tested here, so marked
            // entries still get the panel as long as they are approvable and not illegible.
            if (entry != null && (entry.priority & UpgradeTableModel2.FLAG_APPROVABLE) != 0L && (entry.priority & UpgradeTableModel2.FLAG_ILLEGIBLE) == 0L) {
                // The size is cast to int and matched against twelve listed codes; any other code
                // falls through to plain text.
                switch ((int) entry.size) {
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 115:
                    case 116:
                    case 117:
                    case 118:
                        this.textLabel.setText(textValue);
                        this.panel.setBackground(this.getBackground());
                        this.panel.setForeground(this.getForeground());
                        this.textLabel.setBackground(this.getBackground());
                        this.textLabel.setForeground(this.getForeground());
                        // Equality counts as red: latitude 40 plus weight 10 against longitude 50
                        // gives red, while longitude 60 gives green.
                        if (entry.latitude + entry.weight >= entry.longitude)
                            this.barLabel.setBackground(Color.red);
                        else
                            this.barLabel.setBackground(Color.green);
                        return this.panel;
                }
            }
        } else if (model instanceof LocationTableModel) {
            MessageRecord3 entry = ((LocationTableModel) model).getRow(modelRow);
            // The category must be non-null here; an entry with an empty category, or a missing
            // entry, gets plain text instead of the panel.
            if (entry != null && !entry.category.isEmpty()) {
                this.textLabel.setText(textValue);
                this.panel.setBackground(this.getBackground());
                this.panel.setForeground(this.getForeground());
                this.textLabel.setBackground(this.getBackground());
                this.textLabel.setForeground(this.getForeground());
                if (entry.latitude + entry.weight >= entry.longitude)
                    this.barLabel.setBackground(Color.red);
                else
                    this.barLabel.setBackground(Color.green);
                return this.panel;
            }
        }
        // This fallback covers unmatched entries, out-of-range rows and models of any other type,
        // and shows the trimmed text without bar or button.
        this.setText(textValue);
        return this;
    }
}
