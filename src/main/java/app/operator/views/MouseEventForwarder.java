package app.operator.views;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks, presses and releases in the entry list on to the browse frame.
 */
final class MouseEventForwarder extends MouseAdapter {
    private BrowseFrame frame;

    MouseEventForwarder(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        BrowseFrame.access$1200(frame, event);
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        BrowseFrame.access$1300(frame, event);
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        BrowseFrame.access$1400(frame, event);
    }
}
