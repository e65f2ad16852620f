/*
 * Passes each list selection event, together with the BandwidthScheduleDialog2 given at
 * construction, to static BandwidthScheduleDialog2.access$000.
 */
package app.operator.misc;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class KClosure implements ListSelectionListener
{
    private BandwidthScheduleDialog2 dialog;

    KClosure(BandwidthScheduleDialog2 th)
    {
        dialog = th;
    }

    @Override
    public final void valueChanged(ListSelectionEvent arg0)
    {
        BandwidthScheduleDialog2.access$000(dialog, arg0);
    }

} /* end class KClosure */
