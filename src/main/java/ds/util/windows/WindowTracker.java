package ds.util.windows;

/**
 * Keeps the windows that are to be closed with their owner.
 */
public interface WindowTracker {

  void register(CloseAction action);

  void unregister(CloseAction action);
}
