/*
 * Forwards each action event, together with the BackupMonitorFrame2 that created this listener, to
 * BackupMonitorFrame2.access$000.
 */
package app.operator.monitors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstActionListener implements ActionListener {
  private BackupMonitorFrame2 creator;

  FirstActionListener(BackupMonitorFrame2 creator) {
    this.creator = creator;
  }

  public final void actionPerformed(ActionEvent e) {
    BackupMonitorFrame2.access$000(creator, e);
  }
}
