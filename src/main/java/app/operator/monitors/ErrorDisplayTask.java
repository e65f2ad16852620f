/*
 * Shows the pending request's response footer name as an error message over the monitor's window,
 * then hides the monitor, which ends its polling loop.
 */
package app.operator.monitors;

import ds.errmsg.ErrorDialogs;

import javax.swing.SwingUtilities;

final class ErrorDisplayTask implements Runnable {
  private MonitorFrame monitor;

  ErrorDisplayTask(MonitorFrame monitor) {
    this.monitor = monitor;
  }

  public final void run() {
    ErrorDialogs.showMessage(
            SwingUtilities.getWindowAncestor(this.monitor),
            this.monitor.pendingRequest.dispatcher.responseFooter.name);
    this.monitor.setVisible(false);
  }
}
