/*
 * Forwards button actions to NotificationSettingsDialog.access$100, passing the dialog given at
 * construction and the action event.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure4 implements ActionListener {
    private NotificationSettingsDialog outer;
    DClosure4(NotificationSettingsDialog external) {
        outer = external;
    }
    @Override
    public final void actionPerformed(ActionEvent evt) { NotificationSettingsDialog.access$100(outer, evt); }
}
