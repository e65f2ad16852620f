package ds.api.apihandlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button to the dialog, which clears the notifications and closes.
 */
final class BClosure4 implements ActionListener
{
    private NotificationDialog dialog;

    BClosure4(NotificationDialog d)
    {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        NotificationDialog.access$500(dialog, event);
    }
}
