/*
 * Change listener that passes each state change event, along with the StorageQuotaDialog it was
 * built with, to StorageQuotaDialog.access$100.
 */
package app.operator.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AJClosure25 implements ChangeListener {
    private StorageQuotaDialog outer;

    AJClosure25(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        StorageQuotaDialog.access$100(outer, event);
    }
}
