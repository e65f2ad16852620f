/*
 * Forwards each action event to CriticalStatusDialog via access$1600, always on the dialog this
 * listener received in its constructor.
 */
package ds.operator.dialogs.setup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CClosure6
        implements ActionListener {

    private CriticalStatusDialog owner;

    CClosure6(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
        CriticalStatusDialog.access$1600(owner, e);
    }

}
