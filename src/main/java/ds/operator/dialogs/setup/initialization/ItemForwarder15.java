/*
 * Item listener that passes each ItemEvent, with the DateFormatDialog it was built for, to
 * DateFormatDialog.access$200.
 */
package ds.operator.dialogs.setup.initialization;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemForwarder15 implements ItemListener
{
    private DateFormatDialog owner;

    ItemForwarder15(DateFormatDialog o)
    {
        owner = o;
    }

    public final void itemStateChanged(ItemEvent e)
    {
        DateFormatDialog.access$200(owner, e);
    }
}
