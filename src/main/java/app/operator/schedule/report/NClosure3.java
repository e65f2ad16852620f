/*
 * Action listener bound to one StorageUsageSelectPanel that forwards each action event, with the
 * panel, to StorageUsageSelectPanel.access$200.
 */
package app.operator.schedule.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NClosure3
        implements ActionListener {

    // The parent class instance
    private StorageUsageSelectPanel panel;

    NClosure3(StorageUsageSelectPanel parent) {
        panel = parent;
    }//constructor


    @Override
    public final void actionPerformed(ActionEvent event) {
        StorageUsageSelectPanel.access$200(panel, event);
    }//actionPerformed


}//end class
