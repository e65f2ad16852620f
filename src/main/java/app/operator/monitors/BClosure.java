/*
 * ActionListener that forwards each action event, together with the BackupMonitorFrame given to
 * its constructor, to BackupMonitorFrame.access$000; it holds no other state.
 */
package app.operator.monitors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure implements ActionListener {

    private BackupMonitorFrame amonitor;

    BClosure(BackupMonitorFrame monitor) {
        this.amonitor = monitor;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        BackupMonitorFrame.access$000(this.amonitor, event);
    }
}
