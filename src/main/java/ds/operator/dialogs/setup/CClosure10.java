/*
 * Passes every change event to CriticalStatusDialog through access$500, always on the dialog given
 * at construction, so that dialog handles the state change itself.
 */
package ds.operator.dialogs.setup;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CClosure10
        implements ChangeListener {

    private CriticalStatusDialog owner;

    CClosure10(final CriticalStatusDialog parent) {
        owner = parent;
    }

    @Override
	public final void stateChanged(final ChangeEvent e) {
        CriticalStatusDialog.access$500(owner, e);
    }

}
