package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deselect button: forwards to access$1000.
 */
final class DialogActionRelay3 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay3(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$1000(outer, e);
    }
}
