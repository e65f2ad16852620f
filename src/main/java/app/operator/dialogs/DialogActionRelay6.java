package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Client number radio: forwards to access$200.
 */
final class DialogActionRelay6 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay6(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$200(outer, e);
    }
}
