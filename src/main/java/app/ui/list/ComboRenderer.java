package app.ui.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the items of a narrow combo box ({@link ListItem}s and the like) by their text and
 * shows the whole text as tooltip, so a cut off label can still be read.
 */
public final class ComboRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setToolTipText(value == null ? null : value.toString());
        return label;
    }
}
