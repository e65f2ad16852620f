/*
 * Forwards button actions to NotificationSettingsDialog.access$300, passing the dialog given at
 * construction and the action event.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure6 implements ActionListener {
    private NotificationSettingsDialog outer;
    DClosure6(NotificationSettingsDialog external) {
        outer = external;
    }
    @Override
    public final void actionPerformed(ActionEvent evt) { NotificationSettingsDialog.access$300(outer, evt); }
}
