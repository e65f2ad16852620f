package ds.api.apihandlers;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards a key in the notification table to the dialog, which shows the entry the key moved to.
 */
final class BClosure3 extends KeyAdapter
{
    private NotificationDialog dialog;

    BClosure3(NotificationDialog d)
    {
        dialog = d;
    }

    @Override
    public final void keyReleased(KeyEvent event)
    {
        NotificationDialog.access$400(dialog, event);
    }
}
