package util;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the tracked window on the screen when it is moved or resized.
 */
final class EClosure extends ComponentAdapter {
	private Component owner;

	EClosure(Component component) {
		owner = component;
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
		DSUtils.keepOnScreen(owner);
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		DSUtils.keepOnScreen(owner);
	}
}
