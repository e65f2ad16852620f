/*
 * Action listener bound to one StorageUsageSelectPanel that passes each action event straight to
 * the panel's updateSizeOptions method.
 */
package app.operator.schedule.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NClosure6
        implements ActionListener {

    // The parent class instance
    private StorageUsageSelectPanel panel;

    NClosure6(StorageUsageSelectPanel parent) {
        panel = parent;
    }//constructor


    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.updateSizeOptions(event);
    }//actionPerformed


}//end class
