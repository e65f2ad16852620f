package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window closing: forwards to access$300.
 */
final class SClosure8 extends WindowAdapter
{
    private ClusterStatusDialog outer;

    SClosure8(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void windowClosing(WindowEvent e)
    {
        ClusterStatusDialog.access$300(outer, e);
    }
}
