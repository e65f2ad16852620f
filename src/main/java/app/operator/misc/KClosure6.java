/*
 * Passes each mouse click, together with the BandwidthScheduleDialog2 given at construction, to
 * static BandwidthScheduleDialog2.access$1300; other mouse events do nothing.
 */
package app.operator.misc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class KClosure6 extends MouseAdapter
{
    private BandwidthScheduleDialog2 dialog;

    KClosure6(BandwidthScheduleDialog2 th)
    {
        dialog = th;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0)
    {
        BandwidthScheduleDialog2.access$1300(dialog, arg0);
    }

} /* end class KClosure6 */
