package app.operator.dialogs;

/**
 * The timed reload, posted to the event thread by the refresh loop.
 */
final class SClosure6 implements Runnable
{
    private ClusterStatusDialog outer;

    SClosure6(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final void run()
    {
        outer.refresh();
    }
}
