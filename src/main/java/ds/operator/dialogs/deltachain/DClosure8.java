/*
 * Action listener that passes each action event, with the DeltaChainDialog2 it was built with, to
 * DeltaChainDialog2.access$1100.
 */
package ds.operator.dialogs.deltachain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure8 implements ActionListener {
    private DeltaChainDialog2 outer;

    DClosure8(DeltaChainDialog2 dialog) {
        outer = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        DeltaChainDialog2.access$1100(outer, event);
    }
}
