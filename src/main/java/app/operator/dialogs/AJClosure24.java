/*
 * Window listener that reacts only to window closing, passing the event and the StorageQuotaDialog
 * it holds to StorageQuotaDialog.access$000.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AJClosure24 extends WindowAdapter {
    private StorageQuotaDialog outer;

    AJClosure24(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        StorageQuotaDialog.access$000(outer, event);
    }
}
