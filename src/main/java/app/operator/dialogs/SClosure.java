package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the node buttons whenever the table selection settles.
 */
final class SClosure implements ListSelectionListener
{
    private ClusterStatusDialog outer;

    SClosure(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e)
    {
        if (!e.getValueIsAdjusting()) outer.initialize();
    }
}
