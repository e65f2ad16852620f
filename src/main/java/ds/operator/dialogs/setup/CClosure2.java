/*
 * Hands every action event to CriticalStatusDialog via access$1200, always acting on the owner
 * dialog stored at construction time.
 */
package ds.operator.dialogs.setup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CClosure2
        implements ActionListener {

    private CriticalStatusDialog owner;

    CClosure2(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
        CriticalStatusDialog.access$1200(owner, e);
    }

}
