package util;

/**
 * The {@link CancelledException} of {@link OperationLock}, under the name some callers catch.
 */
public class OperationAbortedException extends OperationLockedException {

	public OperationAbortedException() {
		super();
	}
}
