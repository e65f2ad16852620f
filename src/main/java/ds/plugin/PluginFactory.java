/*
 * Contract that PluginManager.loadPlugins calls once per factory, passing the owner and settings.
 */
package ds.plugin;

import util.ConfigFile;

import java.awt.Component;

// Creates plugin instances.
public interface PluginFactory
{
	Plugin create(Component owner,ConfigFile settings);
}
