package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window closing: forwards to access$000.
 */
final class AkClosure extends WindowAdapter
{
    private ClientInfoDialog outer;

    AkClosure(ClientInfoDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void windowClosing(WindowEvent e)
    {
        ClientInfoDialog.access$000(outer, e);
    }
}
