/*
 * Edits Boolean table cells with a new JCheckBox through DefaultCellEditor, which toggles it and
 * returns the ticked state as a Boolean.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public final class CheckBoxCellEditor extends DefaultCellEditor
{
    private VdrScheduleDialog owner;

    public CheckBoxCellEditor(VdrScheduleDialog owner)
    {
        super(new JCheckBox());
        this.owner = owner;
    }
}
