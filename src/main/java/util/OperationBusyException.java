package util;

/**
 * The {@link CancelledException} of {@link OperationLock}, under the name some callers catch.
 */
public class OperationBusyException extends BusyException {

	public OperationBusyException() {
		super();
	}
}
