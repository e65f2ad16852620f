package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Find button: forwards to access$500.
 */
final class DialogActionRelay9 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay9(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$500(outer, e);
    }
}
