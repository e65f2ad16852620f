package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button: forwards to access$100.
 */
final class AkClosure2 implements ActionListener
{
    private ClientInfoDialog outer;

    AkClosure2(ClientInfoDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientInfoDialog.access$100(outer, e);
    }
}
