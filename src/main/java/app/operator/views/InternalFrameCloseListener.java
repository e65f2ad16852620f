package app.operator.views;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Passes the closing of the browse frame on to the frame.
 */
final class InternalFrameCloseListener extends InternalFrameAdapter {
    private BrowseFrame frame;

    InternalFrameCloseListener(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void internalFrameClosed(InternalFrameEvent event) {
        BrowseFrame.access$400(frame, event);
    }
}
