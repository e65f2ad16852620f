/*
 * Action listener that hands each ActionEvent, with the DateFormatDialog it was built for, to
 * DateFormatDialog.access$1400.
 */
package ds.operator.dialogs.setup.initialization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder8 implements ActionListener
{
    private DateFormatDialog owner;

    ActionForwarder8(DateFormatDialog o)
    {
        owner = o;
    }

    public final void actionPerformed(ActionEvent e)
    {
        DateFormatDialog.access$1400(owner, e);
    }
}
