package ds.api.apihandlers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards a click in the notification table to the dialog, which shows the clicked entry.
 */
final class BClosure2 extends MouseAdapter
{
    private NotificationDialog dialog;

    BClosure2(NotificationDialog d)
    {
        dialog = d;
    }

    @Override
    public final void mouseClicked(MouseEvent event)
    {
        NotificationDialog.access$300(dialog, event);
    }
}
