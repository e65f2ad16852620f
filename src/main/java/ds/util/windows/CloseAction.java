package ds.util.windows;

/**
 * Any action to be done when a window is closed should be implemented in
 * an implementation of the CloseAction interface.
 */
public interface CloseAction {
   /**
    * Trigger to notify the watchers that they should perform their respective
    * close operations.
    */
   public abstract void close ();
}
