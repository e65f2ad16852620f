package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invert button: forwards to access$900.
 */
final class DialogActionRelay2 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay2(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$900(outer, e);
    }
}
