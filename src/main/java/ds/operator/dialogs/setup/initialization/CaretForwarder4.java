/*
 * Caret listener that passes each CaretEvent, with the DateFormatDialog it was built for, to
 * DateFormatDialog.access$1000.
 */
package ds.operator.dialogs.setup.initialization;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretForwarder4 implements CaretListener
{
    private DateFormatDialog owner;

    CaretForwarder4(DateFormatDialog o)
    {
        owner = o;
    }

    public final void caretUpdate(CaretEvent e)
    {
        DateFormatDialog.access$1000(owner, e);
    }
}
