/*
 * Builds an OperatorEventLogger; the owner is cast to AppFrame, so other Component types throw
 * ClassCastException.
 */
package ds.plugin.operator;

import ds.plugin.Plugin;
import ds.plugin.PluginFactory;
import util.ConfigFile;
import ds.util.windows.AppFrame;

import java.awt.Component;

final class OperatorEventLoggerFactory implements PluginFactory
{
	@Override
	public final Plugin create(Component owner,ConfigFile settings)
	{ return new OperatorEventLogger((AppFrame)owner,settings); }
}
