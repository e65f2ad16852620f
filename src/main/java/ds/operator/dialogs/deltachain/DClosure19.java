package ds.operator.dialogs.deltachain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands every button or menu event straight to the owning dialog.
 */
final class DClosure19 implements ActionListener {
    private DeltaChainDialog outer;

    DClosure19(DeltaChainDialog dialog) {
        outer = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        DeltaChainDialog.access$300(outer, event);
    }
}
