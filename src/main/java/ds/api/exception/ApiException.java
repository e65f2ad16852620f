/*
 * Checked exception whose toString returns only the inherited message, with no class name.
 */
package ds.api.exception;

public final class ApiException extends Exception{


	private String message = null;
	
	@Override
	public final String toString() {
		return super.getMessage();
	}
}
