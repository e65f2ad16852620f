/*
 * Renders combo popup entries with a tooltip that ItemComboBox.tooltipFor computes for the owning
 * combo and the entry's text.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;

final class TooltipListRenderer 
    extends DefaultListCellRenderer {
	
	private ItemComboBox owner;
	
	TooltipListRenderer(ItemComboBox source) {
		owner = source;
	}
	
	public final Component getListCellRendererComponent(JList lst, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JComponent comp = (JComponent) super.getListCellRendererComponent(lst, value, index, isSelected, cellHasFocus);
        String s = (String)value;
        // Index -1 is the combo's closed display area, which gets a plain text field without a
        // tooltip instead of the list label.
        if (index != -1) {
            comp.setToolTipText(ItemComboBox.tooltipFor(owner, s));
            return comp;
        }
        else {
        	return new JTextField(s);
        }
    }
	
}
