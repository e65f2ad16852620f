/*
 * Passes each item state change, together with the BandwidthScheduleDialog2 given at construction,
 * to static BandwidthScheduleDialog2.access$800.
 */
package app.operator.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class KClosure16 implements ItemListener
{
    private BandwidthScheduleDialog2 dialog;

    KClosure16(BandwidthScheduleDialog2 th)
    {
        dialog = th;
    }

    @Override
    public final void itemStateChanged(ItemEvent arg0)
    {
        BandwidthScheduleDialog2.access$800(dialog, arg0);
    }

} /* end class KClosure16 */
