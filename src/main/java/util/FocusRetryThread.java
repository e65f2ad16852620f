/*
 * Retries requestFocusInWindow off the event thread. After each failure it sleeps 50 ms and starts
 * a fresh thread with the count raised, stopping on success or at attempt 20.
 */
package util;

import java.awt.Component;

final class FocusRetryThread extends Thread {
	
	private int attempts;
	private Component component;
	
    FocusRetryThread(int attempts, Component component) {
		this.attempts = attempts;
		this.component = component;
	}

	@Override
	public final void run() {
		boolean success = component.requestFocusInWindow();
		if (!success && attempts < 20) {
			try {
				Thread.sleep(50);
			} catch (Exception ignored) {}
			new FocusRetryThread(attempts+1, component).start();
		}
	}

};
