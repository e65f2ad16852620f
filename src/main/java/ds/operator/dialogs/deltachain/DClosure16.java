/*
 * Window listener that acts only on windowClosing, handing that event and its DeltaChainDialog2 to
 * DeltaChainDialog2.access$000; other window events do nothing.
 */
package ds.operator.dialogs.deltachain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DClosure16 extends WindowAdapter {
    private DeltaChainDialog2 outer;

    DClosure16(DeltaChainDialog2 dialog) {
        outer = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        DeltaChainDialog2.access$000(outer, event);
    }
}
