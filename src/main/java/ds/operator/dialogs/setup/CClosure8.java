/*
 * Hands each action event to CriticalStatusDialog via access$1800, so the owner dialog captured at
 * construction carries out the handling.
 */
package ds.operator.dialogs.setup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CClosure8
        implements ActionListener {

    private CriticalStatusDialog owner;

    CClosure8(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
        CriticalStatusDialog.access$1800(owner, e);
    }

}
