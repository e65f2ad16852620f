/*
 * Forwards each action event of the cluster combo box to ClusterFilterPanel's change listener. The
 * null check matters because events can arrive before setChangeListener is called.
 */
package ds.operator.reports.custom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;

final class ClusterSelectionListener implements ActionListener {

    private ClusterFilterPanel panel;

    ClusterSelectionListener(final ClusterFilterPanel cfp) {
        panel = cfp;
    }

    /**
     * Fires when the selection changes for the cluster.
     *
     */
    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        if (panel.changeListener != null) {
            panel.changeListener.stateChanged(new ChangeEvent(panel));
        }
    }
}
