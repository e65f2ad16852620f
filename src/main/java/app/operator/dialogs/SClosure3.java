package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add node button: forwards to access$900.
 */
final class SClosure3 implements ActionListener
{
    private ClusterStatusDialog outer;

    SClosure3(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClusterStatusDialog.access$900(outer, e);
    }
}
