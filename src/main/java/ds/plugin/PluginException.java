package ds.plugin;

/**
 * A plugin could not carry out an operation, such as being enabled or disabled.
 */
public class PluginException extends RuntimeException {
}
