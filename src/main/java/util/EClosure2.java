package util;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the tracked window on the screen when it is shown.
 */
final class EClosure2 extends ComponentAdapter {
	private Component owner;

	EClosure2(Component component) {
		owner = component;
	}

	@Override
	public final void componentShown(ComponentEvent e) {
		DSUtils.keepOnScreen(owner);
	}
}
