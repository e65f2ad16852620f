/*
 * Passes each action event, together with the BandwidthScheduleDialog2 given at construction, to
 * static BandwidthScheduleDialog2.access$600.
 */
package app.operator.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KClosure14 implements ActionListener
{
    private BandwidthScheduleDialog2 dialog;

    KClosure14(BandwidthScheduleDialog2 th)
    {
        dialog = th;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        BandwidthScheduleDialog2.access$600(dialog, arg0);
    }

} /* end class KClosure14 */
