/*
 * Listens to one MonitorFrame's internal frame events and acts only once the frame has closed;
 * opening, closing, iconifying and activation events are ignored.
 */
package app.operator.monitors;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class FrameCloseListener implements InternalFrameListener {
  private MonitorFrame monitor;

  FrameCloseListener(MonitorFrame monitor) {
    this.monitor = monitor;
  }

  public final void internalFrameOpened(InternalFrameEvent e) {
  }

  public final void internalFrameClosing(InternalFrameEvent e) {
  }

  /**
   * closeMonitor unsubscribes the monitor id on the server and hides the frame, so the monitor's
   * polling thread leaves its visible loop.
   */
  public final void internalFrameClosed(InternalFrameEvent e) {
    this.monitor.closeMonitor();
  }

  public final void internalFrameIconified(InternalFrameEvent e) {
  }

  public final void internalFrameDeiconified(InternalFrameEvent e) {
  }

  public final void internalFrameActivated(InternalFrameEvent e) {
  }

  public final void internalFrameDeactivated(InternalFrameEvent e) {
  }
}
