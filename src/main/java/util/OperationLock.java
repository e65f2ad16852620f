package util;

/**
 * Keeps a dialog's actions from running into each other: while one action holds the lock, a
 * second one (a click during a modal child dialog, say) is cancelled.
 * <p>
 * Every acquire is paired with a release in a finally block, also when the acquire was
 * cancelled, so the lock counts the requests and is free again when all are released.
 */
public final class OperationLock {

	private int requests = 0;

	/**
	 * @throws CancelledException (as {@link OperationAbortedException}, which all the names the
	 * callers catch match) if another action holds the lock
	 */
	public synchronized void acquire() {
		requests++;
		if (requests > 1)
			throw new OperationAbortedException();
	}

	public synchronized void release() {
		if (requests > 0)
			requests--;
	}

	public void lock() {
		acquire();
	}

	public void unlock() {
		release();
	}

	public void begin() {
		acquire();
	}

	public void end() {
		release();
	}

}
