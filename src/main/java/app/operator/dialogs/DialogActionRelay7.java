package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Browse button: forwards to access$300.
 */
final class DialogActionRelay7 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay7(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$300(outer, e);
    }
}
