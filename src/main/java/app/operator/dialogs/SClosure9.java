package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: forwards to access$400.
 */
final class SClosure9 implements ActionListener
{
    private ClusterStatusDialog outer;

    SClosure9(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClusterStatusDialog.access$400(outer, e);
    }
}
