/*
 * Cell editor whose editing component is a JComboBox offering exactly the given string items.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public final class ComboBoxCellEditor extends DefaultCellEditor
{
    public ComboBoxCellEditor(final String[] items)
    {
        super(new JComboBox(items));
    }
}
