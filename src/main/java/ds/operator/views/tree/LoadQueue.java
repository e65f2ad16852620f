/*
 * Single shared queue that loads LoadableNode children by sending each node's request and retrying
 * on a daemon thread until the reply is final. process makes one attempt. An unfinished reply
 * enqueues the node, and the first enqueue into an empty queue starts a worker whose run loop
 * makes a pass over the queued nodes about once a second. The pending list is the lock for both
 * itself and pendingCount.
 */
package ds.operator.views.tree;

import wire.api.Message;
import wire.api.SessionRecord9;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;

import java.util.LinkedList;

public final class LoadQueue
  implements Runnable
{
  private LinkedList pending = new LinkedList();
  private int pendingCount = 0;
  private static LoadQueue instance = new LoadQueue();

  private LoadQueue() {
  }

  // Starts a worker thread only when the queue was empty before adding the node
  private void scheduleAndStart(LoadableNode paramLoadableNode) {
    synchronized (this.pending) {
      // The check and the add hold the same lock as run's exit check, so a worker that is about to
      // stop cannot miss a newly added node.
      int i = this.pendingCount == 0 ? 1 : 0;
      enqueue(paramLoadableNode);
      if (i != 0) {
        Thread localThread = new Thread(this);
        localThread.setDaemon(true);
        localThread.start();
      }
    }
  }

  public final void process(LoadableNode paramLoadableNode, boolean paramBoolean) {
    try {
      if (!paramLoadableNode.getItem().isRunning()) return;

      Message localMessage1 = paramLoadableNode.createRequest();

      paramLoadableNode.getItem().sendAndRemove(localMessage1, Message.SEND_OPTIONS);
      // A result of 1 from reportError ends the attempt with no retry.
      if (ErrorDialogs.reportError(null, localMessage1) == 1) return;

      paramLoadableNode.getCallback().reportProgress((int)localMessage1.code, localMessage1.done, localMessage1.total);
      // Only code 100 adds the responses as children, sorts them and hands the node to the
      // callback. Any other code re-queues the node.
      if (localMessage1.code == 100L) {
        for (int i = 0; i < localMessage1.responses.size(); i++)
          paramLoadableNode.addItem((SessionRecord9)localMessage1.responses.get(i));
        paramLoadableNode.sortChildren();
        paramLoadableNode.getCallback().addChild(paramLoadableNode);
        return;
      }

      // Only the first call from doLoadChildren may start a worker; re-queues from inside run pass
      // false, because that thread is already running and keeps looping.
      if (paramBoolean) {
        scheduleAndStart(paramLoadableNode);
      } else {
        synchronized (this.pending) {
          enqueue(paramLoadableNode);
        }
      }
      return;
    }
    catch (Exception localException)
    {
      // An exception drops the node: it is not re-queued, and run still lowers the count.
      ExceptionHandler.printException(localException);
    }
  }

  /**
   * Callers must hold the pending lock; pendingCount counts the listed nodes plus the node the
   * worker is polling.
   */
  private void enqueue(LoadableNode paramLoadableNode) {
    this.pending.addLast(paramLoadableNode);
    this.pendingCount += 1;
  }

  @Override
  public final void run()
  {
    while (true) {
      try {
        int i;
        synchronized (this.pending) {
          i = this.pending.size();
        }
        // The size is read once, so nodes re-queued during this pass wait for the next pass.
        for (int j = 0; j < i; j++) {
          LoadableNode localLoadableNode;
          synchronized (this.pending) {
            localLoadableNode = (LoadableNode)this.pending.removeFirst();
          }

          process(localLoadableNode, false);
          // The count drops only after process returns, so a re-queued node keeps it above zero
          // and run does not exit.
          synchronized (this.pending) {
            this.pendingCount -= 1;
          }
        }
        synchronized (this.pending) {
          // Example of one node needing two attempts: the count is 1; the first pass re-queues the
          // node (2) and then lowers the count (1); the worker sleeps; the second pass finishes
          // the node (0) and the thread returns.
          if (this.pendingCount == 0) {
            return;
          }
        }
        try {
          Thread.sleep(1000L);
        }
        catch (Exception localException)
        {
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  public static LoadQueue getInstance() {
    return instance;
  }
}
