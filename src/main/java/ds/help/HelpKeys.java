package ds.help;

/**
 * Help topics of the client connection page (see {@link HelpTopics}).
 */
public final class HelpKeys {

	public static final String clientConnection = "clientConnection";
	public static final String clientIpAddress = "clientIpAddress";
}
