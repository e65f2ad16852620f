package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Select button: forwards to access$1100.
 */
final class DialogActionRelay4 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay4(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$1100(outer, e);
    }
}
