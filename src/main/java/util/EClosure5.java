package util;

import java.awt.Component;

/**
 * The next step of {@link DSUtils#focusOrDefer(Component, int, int)} on the event thread.
 */
final class EClosure5 implements Runnable {
	private Component cmp;
	private int topCount;
	private int depth;

	EClosure5(Component cmp, int topCount, int depth) {
		this.cmp = cmp;
		this.topCount = topCount;
		this.depth = depth;
	}

	@Override
	public final void run() {
		DSUtils.focusOrDefer(cmp, topCount, depth + 1);
	}
}
