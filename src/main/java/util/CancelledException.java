package util;

/**
 * Thrown by {@link OperationLock} when an operation is asked for while another one holds the
 * lock; the caller drops the request. The subclasses are the names under which the callers
 * catch the same exception.
 */
public class CancelledException extends RuntimeException {

	public CancelledException() {
		super();
	}
}
