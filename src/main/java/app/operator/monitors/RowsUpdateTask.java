/*
 * Carries one batch of response rows to the monitor's refreshRows when run, as scheduled by
 * MonitorFrame.run through DSUtils.runLater.
 */
package app.operator.monitors;

import java.util.ArrayList;

final class RowsUpdateTask implements Runnable {
  private ArrayList rows;
  private MonitorFrame monitor;

  RowsUpdateTask(MonitorFrame monitor, ArrayList rows) {
    this.monitor = monitor;
    this.rows = rows;
  }

  public final void run() {
    this.monitor.refreshRows(this.rows);
  }
}
