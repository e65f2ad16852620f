/*
 * A hand-off record for one request, with a monitor that a waiting thread parks on until signal
 * wakes it.
 */
package messaging.api.abstractapi;

public final class PendingRequest
{
    public final void waitForSignal()
    {
        synchronized (lock)
        {
            try
            {
                // The wait ends after one second, on a notify, or spuriously, and interruption is
                // swallowed, so callers must recheck done or completed in a loop.
                lock.wait(1000);
            }
            catch (Exception ex)
            {
            }
        }
    }

    public final void signal()
    {
        synchronized (lock)
        {
            lock.notifyAll();
        }
    }

    public PendingRequest(AbstractMessage d, Settings s, boolean isAsync)
    {
        dispatcher = d;
        settings = s;
        done = false;
        completed = false;
        async = isAsync;
    }

    public AbstractMessage dispatcher;
    boolean async;
    public Settings settings;
    public boolean done;
    public boolean completed;
    public long startTime;

    private Object lock = new Object();
}
