/*
 * ActionListener that forwards each action event, together with the BackupMonitorFrame given to
 * its constructor, to BackupMonitorFrame.access$100; it holds no other state.
 */
package app.operator.monitors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure2 implements ActionListener {

    private BackupMonitorFrame amonitor;

    BClosure2(BackupMonitorFrame monitor) {
        this.amonitor = monitor;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        BackupMonitorFrame.access$100(this.amonitor, event);
    }
}
