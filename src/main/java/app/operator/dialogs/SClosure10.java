package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button: forwards to access$500.
 */
final class SClosure10 implements ActionListener
{
    private ClusterStatusDialog outer;

    SClosure10(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClusterStatusDialog.access$500(outer, e);
    }
}
