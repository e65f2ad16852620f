package ds.util.windows;

import java.util.LinkedList;

/**
 * This helper class manages a set of CloseAction handlers that are
 * fired when the client class is asked to shutdown (typically through
 * a dialog's close() method).
 */
public final class CloseHandlers implements WindowTracker {
  /**
   * The list of handlers.
   */
  public LinkedList handlers = new LinkedList();

  /**
   * Register a new close handler to the window. The handlers are run
   * in the order they are registered. If a handler has already been
   * registered previously, it is registered again, no check is made
   * to avoid registering the same handler twice.
   */
  public final synchronized void register(CloseAction action) {
    this.handlers.add(action);
  }

  /**
   * Unregister a previously set up close handler to the window. If the
   * handler has been registered more than once, only its first
   * registration is removed from the registered handler list.
   */
  public final synchronized void unregister(CloseAction action) {
    this.handlers.remove(action);
  }

  // The other names callers use for register and unregister
  public final void add(CloseAction action) { register(action); }
  public final void remove(CloseAction action) { unregister(action); }
  public final void addCloseHandler(CloseAction action) { register(action); }
  public final void removeCloseHandler(CloseAction action) { unregister(action); }
  public final void runCloseHandlers(CloseAction action) { unregister(action); }
  public final void runAllHandlers() { runAll(); }
  public final void release() { runAll(); }

  /**
   * Runs all registered handlers, in order of registration. 
   * This method returns immediately if there are no registered handlers.
   *
   * After a handler is run, it is automatically unregistered from the
   * handler list. Exceptions thrown by a handler are ignored.
   */
  public final synchronized void runAll() {
    // Each handler is removed before it runs, so a handler that throws is not run again, and one
    // that registers another handler will have that handler run in this same loop.
    while(!this.handlers.isEmpty()) {
      CloseAction action = (CloseAction)this.handlers.getFirst();
      this.handlers.removeFirst();
      // An exception from one handler does not stop the rest from running.
      try { action.close(); }
      catch(Exception ex) { }
    }
  }
} // CloseHandlers
