package app.operator.views;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key events of the entry list on to the browse frame.
 */
final class KeyEventForwarder extends KeyAdapter {
    private BrowseFrame frame;

    KeyEventForwarder(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        BrowseFrame.access$1000(frame, event);
    }

    @Override
    public final void keyTyped(KeyEvent event) {
        BrowseFrame.access$1100(frame, event);
    }
}
