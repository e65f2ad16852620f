/*
 * Forwards window-closing events to NotificationSettingsDialog.access$000, passing the dialog
 * given at construction and the event.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DClosure extends WindowAdapter {
    private NotificationSettingsDialog outer;
    DClosure(NotificationSettingsDialog external) {
        super();
        outer = external;
    }
    @Override
    public final void windowClosing(WindowEvent evt) { NotificationSettingsDialog.access$000(outer, evt); }
}
