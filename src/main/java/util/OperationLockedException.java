package util;

/**
 * The {@link CancelledException} of {@link OperationLock}, under the name some callers catch.
 */
public class OperationLockedException extends LockBusyException {

	public OperationLockedException() {
		super();
	}
}
