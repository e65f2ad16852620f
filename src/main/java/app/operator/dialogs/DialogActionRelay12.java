package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unselect all button: forwards to access$800.
 */
final class DialogActionRelay12 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay12(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$800(outer, e);
    }
}
