/*
 * Caret listener that passes each CaretEvent, with the DateFormatDialog it was built for, to
 * DateFormatDialog.access$400.
 */
package ds.operator.dialogs.setup.initialization;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretForwarder17 implements CaretListener
{
    private DateFormatDialog owner;

    CaretForwarder17(DateFormatDialog o)
    {
        owner = o;
    }

    public final void caretUpdate(CaretEvent e)
    {
        DateFormatDialog.access$400(owner, e);
    }
}
