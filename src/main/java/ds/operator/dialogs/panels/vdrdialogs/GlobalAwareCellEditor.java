package ds.operator.dialogs.panels.vdrdialogs;

import ds.operator.dialogs.panels.celedit.EditTransform;
import ds.operator.dialogs.panels.celedit.PanelCellEditor;

/**
 * Cell editor of a location column; the ">>" button hands the cell to the owner's transform,
 * which picks the folder or datastore ("" meaning the global one).
 */
public class GlobalAwareCellEditor extends PanelCellEditor
{
    public GlobalAwareCellEditor(EditTransform owner)
    {
        super(owner);
    }
}
