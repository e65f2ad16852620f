/*
 * Renders every non-null value as trimmed text in a left-aligned label inside a panel. It copies
 * the selection-aware colours that DefaultTableCellRenderer computes onto both the label and the
 * panel. A null value is shown as empty text by the renderer itself rather than the panel.
 */
package app.operator.dialogs.upgrade;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class NameCellRenderer extends DefaultTableCellRenderer {
    private JPanel panel;
    private JLabel label;

    public NameCellRenderer() {

        this.panel = new JPanel();
        this.panel.setOpaque(true);
        this.panel.setLayout(new GridBagLayout());
        this.label = new JLabel();
        this.label.setOpaque(true);
        this.label.setHorizontalAlignment(SwingConstants.LEADING);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // weightx 1.0 without fill keeps the label at its preferred width, anchored west with a
        // 2-pixel left inset, while the spare width goes to its grid cell.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        this.panel.add(this.label, gridBagConstraints);

    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Must run first: it sets this renderer's background and foreground for the selection and
        // focus state, which are then copied to the label and panel.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value == null) {
            this.setText("");
            return this;
        }

        String textValue = value.toString().trim();

        // The same label and panel are reused for every cell, so text and colours are reset on
        // each call.
        this.label.setText(textValue);
        this.label.setBackground(this.getBackground());
        this.label.setForeground(this.getForeground());
        this.panel.setBackground(this.getBackground());
        this.panel.setForeground(this.getForeground());
        return this.panel;
    }
}
