package ds.operator.dialogs.panels.vdrdialogs;

/**
 * Cell editor of the datastore settings column of the location table; the ">>" button opens the
 * per-disk datastore settings through the panel's transform.
 */
public final class GlobalCellEditor extends GlobalAwareCellEditor
{
    public GlobalCellEditor(VdrLocationPanel panel)
    {
        super(panel);
    }
}
