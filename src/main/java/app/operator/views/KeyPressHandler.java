package app.operator.views;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key presses in the folder tree on to the browse frame.
 */
final class KeyPressHandler extends KeyAdapter {
    private BrowseFrame frame;

    KeyPressHandler(BrowseFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        BrowseFrame.access$600(frame, event);
    }
}
