package app.operator.views;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Passes tree selection changes on to the browse frame.
 */
final class TreeSelectionHandler implements TreeSelectionListener {
    private BrowseFrame frame;

    TreeSelectionHandler(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void valueChanged(TreeSelectionEvent event) {
        BrowseFrame.access$500(frame, event);
    }
}
