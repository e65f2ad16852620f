package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

/**
 * Check box editor of the restore column of the location table.
 */
public final class CheckBoxCellEditor2 extends DefaultCellEditor
{
    private VdrLocationPanel owner;

    public CheckBoxCellEditor2(VdrLocationPanel owner)
    {
        super(new JCheckBox());
        this.owner = owner;
    }
}
