package app.operator.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the interval field reloads at once, so the next wait runs with the new interval.
 */
final class SClosure5 extends FocusAdapter
{
    private ClusterStatusDialog outer;

    SClosure5(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void focusLost(FocusEvent e)
    {
        outer.refresh();
    }
}
