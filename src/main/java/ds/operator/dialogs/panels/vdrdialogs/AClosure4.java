/*
 * Forwards every action event it receives, along with the dialog given at construction, to
 * VdrScheduleDialog.access$300 so the handling stays in that dialog.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure4 implements ActionListener
{
    private VdrScheduleDialog dialog;

    AClosure4(VdrScheduleDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        VdrScheduleDialog.access$300(dialog, event);
    }
}
