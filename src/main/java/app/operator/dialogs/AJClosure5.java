/*
 * Action listener that hands each action event, together with the StorageQuotaDialog given to its
 * constructor, to StorageQuotaDialog.access$600.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AJClosure5 implements ActionListener {
    private StorageQuotaDialog outer;

    AJClosure5(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StorageQuotaDialog.access$600(outer, event);
    }
}
