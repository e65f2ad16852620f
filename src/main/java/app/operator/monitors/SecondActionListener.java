/*
 * Forwards each action event, together with the BackupMonitorFrame2 that created this listener, to
 * BackupMonitorFrame2.access$100.
 */
package app.operator.monitors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondActionListener implements ActionListener {
  private BackupMonitorFrame2 creator;

  SecondActionListener(BackupMonitorFrame2 creator) {
    this.creator = creator;
  }

  public final void actionPerformed(ActionEvent e) {
    BackupMonitorFrame2.access$100(creator, e);
  }
}
