package ds.operator.reports.custom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;

/**
 * Fired when an item in the customer list changes.
 *
 */
final class CustomerSelectionListener implements ActionListener {

    private CustomerFilterPanel panel;

    CustomerSelectionListener(final CustomerFilterPanel cfp) {
        panel = cfp;
    }

    /**
     * Fires when the combo box selection changes.
     *
     */
    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        // Selection changes before setChangeListener has been called are dropped silently,
        // including those made while the box is first filled.
        if (panel.changeListener != null) {
            panel.changeListener.stateChanged(new ChangeEvent(panel));
        }
    }
}
