package ds.plugin;

/*
    An event that the PluginManager delivers to Plugin objects.
*/

public final class PluginEvent
{
	// An event type.
	int code = 0;
	// An object is delivered with the event. Type of the object depends on event code.
	Object payload = null;

	/**
	 * Stored but never read in this class.
	 */
	private String origin;

	public PluginEvent(
		int code,
		String typeOfOrigin,
		Object payload)
	{
		this.code = code; this.origin = typeOfOrigin;
		this.payload = payload;
	}
}
