package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Account number radio: forwards to access$100.
 */
final class DialogActionRelay5 implements ActionListener
{
    private ClientsBandwidthDialog outer;

    DialogActionRelay5(ClientsBandwidthDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientsBandwidthDialog.access$100(outer, e);
    }
}
