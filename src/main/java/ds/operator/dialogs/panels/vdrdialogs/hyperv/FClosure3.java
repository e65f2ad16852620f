/*
 * ActionListener that holds one ScheduleOptionsDialog and passes each action event, together with
 * that dialog, to the static method ScheduleOptionsDialog.access$200.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FClosure3 implements ActionListener
{

    private ScheduleOptionsDialog owner;

    FClosure3(ScheduleOptionsDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ScheduleOptionsDialog.access$200(this.owner, e);
    }
}
