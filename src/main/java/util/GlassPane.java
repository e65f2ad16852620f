package util;

import java.awt.AWTEvent;
import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * A transparent glass pane that shows the wait cursor and takes all mouse and key events
 * while it is visible, so the window below cannot be used during a long operation.
 */
public class GlassPane extends JComponent {

	public GlassPane() {
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
				| AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}
}
