/*
 * Renders a table cell either as plain text or, for qualifying upgrade entries, as a panel holding
 * the trimmed text and a small "..." button. The constructor builds that panel once, and every
 * call reuses it. getTableCellRendererComponent maps the view row through the TableSorter to a
 * model row and looks the entry up in an UpgradeTableModel2. It returns the panel only when the
 * entry's priority flags and size code match, and otherwise returns the renderer itself showing
 * the text.
 */
package app.operator.dialogs.upgrade;

import wire.api.MessageRecord3;
import ds.util.table.allsorter.TableSorter;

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

public final class LocationActionCellRenderer extends DefaultTableCellRenderer {
    /**
     * Converts view rows to model rows and exposes the wrapped model; it must be non-null because
     * every non-null value triggers a lookup through it.
     */
    private TableSorter sorter;
    /**
     * A single shared panel serves every qualifying cell, so its text and colours are overwritten
     * on each call rather than kept per row.
     */
    private JPanel panel;
    private JLabel label;

    public LocationActionCellRenderer(TableSorter sorter) {
        this.sorter = sorter;
        this.panel = new JPanel();
        this.panel.setOpaque(true);
        this.panel.setLayout(new GridBagLayout());
        this.label = new JLabel();
        this.label.setOpaque(true);
        this.label.setHorizontalAlignment(SwingConstants.LEADING);
        // The label sits in column 0 with weightx 1.0 and horizontal fill, so it takes all spare
        // width and pushes the button to the right edge.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        this.panel.add(this.label, gridBagConstraints);

        // Setting the same 16x14 size as minimum, preferred and maximum keeps GridBagLayout from
        // stretching or shrinking the button with the cell.
        JButton showInfoButton = new JButton();
        showInfoButton.setText("...");
        showInfoButton.setMaximumSize(new Dimension(16, 14));
        showInfoButton.setMinimumSize(new Dimension(16, 14));
        showInfoButton.setPreferredSize(new Dimension(16, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        this.panel.add(showInfoButton, gridBagConstraints);

    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableModel model = null;
        // Calling super first lets DefaultTableCellRenderer work out the selection and focus
        // colours, which the panel branch copies below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A null value returns before the sorter lookup, so empty cells never touch the model.
        if (value == null) {
            this.setText("");
            return this;
        }


        String textValue = value.toString().trim();

        // Once the table is sorted, view and model rows differ: if view row 0 shows model row 4,
        // the entry for row 4 is the one fetched.
        int modelRow = this.sorter.getModelIndex(row);
        model = this.sorter.getTableModel();
        MessageRecord3 entry = null;
        if (model instanceof UpgradeTableModel2)
            entry = ((UpgradeTableModel2) model).getEntry(modelRow);
        // The panel needs the approvable bit set and both the illegible and marked bits clear; any
        // other mix, a null entry, or a model that is not an UpgradeTableModel2 falls through to
        // plain text.
        if (entry != null && (entry.priority & UpgradeTableModel2.FLAG_APPROVABLE) != 0L && (entry.priority & UpgradeTableModel2.FLAG_ILLEGIBLE) == 0L && (entry.priority & UpgradeTableModel2.FLAG_MARKED) == 0L) {
            // The size is cast to int and matched against four listed codes; any other code also
            // falls through to plain text.
            switch ((int) entry.size) {
                case 106:
                case 107:
                case 117:
                case 118:
                    this.label.setText(textValue);
                    // Copying the colours computed by super keeps a selected row looking the same
                    // when it is drawn as a panel.
                    this.panel.setBackground(this.getBackground());
                    this.panel.setForeground(this.getForeground());
                    this.label.setBackground(this.getBackground());
                    this.label.setForeground(this.getForeground());
                    return this.panel;
            }
        }

        this.setText(textValue);
        return this;
    }
}
