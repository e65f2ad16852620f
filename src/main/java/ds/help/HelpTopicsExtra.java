package ds.help;

/**
 * Help topics of the virtual machine dialogs (see {@link HelpTopics}).
 */
public final class HelpTopicsExtra {

	public static final String selectVmDirectory = "selectVmDirectory";
}
