package util;

/**
 * The {@link CancelledException} of {@link OperationLock}, under the name some callers catch.
 */
public class BusyException extends CancelledException {

	public BusyException() {
		super();
	}
}
