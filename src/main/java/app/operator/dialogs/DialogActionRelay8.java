package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button: forwards to access$400.
 */
final class DialogActionRelay8 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay8(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$400(outer, e);
    }
}
