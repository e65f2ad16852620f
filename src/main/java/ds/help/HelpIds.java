package ds.help;

/**
 * Help topics of some report and information dialogs (see {@link HelpTopics}).
 */
public final class HelpIds {

	public static final String storageUsageReport = "storageUsageReport";
	public static final String SYS_INFO = "SYS_INFO";
}
