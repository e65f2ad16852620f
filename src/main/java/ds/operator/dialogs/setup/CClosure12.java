/*
 * Forwards every action event to CriticalStatusDialog through access$700, bound to the single
 * owner dialog passed to the constructor.
 */
package ds.operator.dialogs.setup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CClosure12
        implements ActionListener {

    private CriticalStatusDialog owner;

    CClosure12(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
        CriticalStatusDialog.access$700(owner, e);
    }

}
