package util;

import java.awt.AWTEvent;
import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * A transparent glass pane that takes all mouse and key events while it is visible, so the
 * window below cannot be used during a long operation. While busy it shows the wait cursor.
 */
public class GlassPane extends JComponent {

	/** Whether the pane shows the wait cursor when it is made visible. */
	public boolean busy = true;

	public GlassPane() {
		setOpaque(false);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
				| AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	@Override
	public void setVisible(boolean visible) {
		setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
		super.setVisible(visible);
	}
}
