/*
 * Edits a table cell by picking one of the given strings from a drop-down, through
 * DefaultCellEditor.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public final class ComboCellEditor extends DefaultCellEditor
{
    public ComboCellEditor(String[] items)
    {
        super(new JComboBox(items));
    }
}
