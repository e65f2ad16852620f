package app.operator.dialogs;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Mouse moves over the graph: forwards to access$600 for the node tooltip.
 */
final class SClosure11 extends MouseMotionAdapter
{
    private ClusterStatusDialog outer;

    SClosure11(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void mouseMoved(MouseEvent e)
    {
        ClusterStatusDialog.access$600(outer, e);
    }
}
