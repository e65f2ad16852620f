package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Node choice: forwards to access$200, which reloads the information.
 */
final class AkClosure3 implements ActionListener
{
    private ClientInfoDialog outer;

    AkClosure3(ClientInfoDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClientInfoDialog.access$200(outer, e);
    }
}
