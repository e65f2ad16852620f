package app.operator.views;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list popup's storage info entry: opens storage info for the selected entry.
 */
final class RefreshListener implements ActionListener {
    private BrowseFrame frame;

    RefreshListener(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.showStorageInfo();
    }
}
