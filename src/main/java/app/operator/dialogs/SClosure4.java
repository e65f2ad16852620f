package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete node button: forwards to access$1000.
 */
final class SClosure4 implements ActionListener
{
    private ClusterStatusDialog outer;

    SClosure4(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClusterStatusDialog.access$1000(outer, e);
    }
}
