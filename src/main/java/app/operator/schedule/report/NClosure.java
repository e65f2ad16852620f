/*
 * Listens for ancestor events on one StorageUsageSelectPanel and hands only ancestorAdded, with
 * its event, to StorageUsageSelectPanel.access$000; moves and removals are ignored.
 */
package app.operator.schedule.report;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class NClosure
        implements AncestorListener {

    // The parent class instance
    private StorageUsageSelectPanel panel;

    NClosure(StorageUsageSelectPanel parent) {
        panel = parent;
    }//constructor


    @Override
    public final void ancestorMoved(AncestorEvent event) {
    }//ancestorMoved


    @Override
    public final void ancestorAdded(AncestorEvent event) {
        StorageUsageSelectPanel.access$000(panel, event);
    }//ancestorAdded


    @Override
    public final void ancestorRemoved(AncestorEvent event) {
    }//ancestorRemoved


}//end class
