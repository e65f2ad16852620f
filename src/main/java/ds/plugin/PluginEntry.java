/*
 * Pairs a plugin with its id and priority for sorting in loadPlugins.
 */
package ds.plugin;

public final class PluginEntry
{
    private PluginManager manager;

    public long id;
    public int priority;
    Plugin plugin;
    protected PluginEntry(PluginManager manager) { this.manager = manager; }
}
