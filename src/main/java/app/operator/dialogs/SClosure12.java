package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Layout choice: forwards to access$700, which redraws the graph.
 */
final class SClosure12 implements ActionListener
{
    private ClusterStatusDialog outer;

    SClosure12(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ClusterStatusDialog.access$700(outer, e);
    }
}
