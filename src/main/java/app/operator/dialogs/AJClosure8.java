/*
 * Mouse listener that reacts only to button releases, passing the event and the StorageQuotaDialog
 * it holds to StorageQuotaDialog.access$900.
 */
package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AJClosure8 extends MouseAdapter {
    private StorageQuotaDialog outer;

    AJClosure8(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        StorageQuotaDialog.access$900(outer, event);
    }
}
