package ds.plugin;

/**
 * Closes the splash window on the event thread once it is ready.
 */
final class HClosure implements Runnable
{
    private SplashWindow owner;

    HClosure(SplashWindow window)
    {
        owner = window;
    }

    @Override
    public final void run()
    {
        owner.dispose();
    }
}
