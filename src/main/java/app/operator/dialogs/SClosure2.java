package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stop node button: forwards to access$800.
 */
final class SClosure2 implements ActionListener
{
    private ClusterStatusDialog outer;

    SClosure2(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClusterStatusDialog.access$800(outer, e);
    }
}
