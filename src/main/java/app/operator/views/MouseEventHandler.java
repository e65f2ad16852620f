package app.operator.views;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks, presses and releases in the folder tree on to the browse frame.
 */
final class MouseEventHandler extends MouseAdapter {
    private BrowseFrame frame;

    MouseEventHandler(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        BrowseFrame.access$700(frame, event);
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        BrowseFrame.access$800(frame, event);
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        BrowseFrame.access$900(frame, event);
    }
}
