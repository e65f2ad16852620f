package util;

/**
 * The {@link CancelledException} of {@link OperationLock}, under the name some callers catch.
 */
public class LockBusyException extends OperationBusyException {

	public LockBusyException() {
		super();
	}
}
