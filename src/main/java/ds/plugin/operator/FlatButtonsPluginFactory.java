/*
 * Builds a FlatButtonsPlugin; the owner is cast to AppFrame, so another Component type throws
 * ClassCastException.
 */
package ds.plugin.operator;

import ds.plugin.Plugin;
import ds.plugin.PluginFactory;
import util.ConfigFile;
import ds.util.windows.AppFrame;

import java.awt.Component;

final class FlatButtonsPluginFactory
		implements PluginFactory
{
	@Override
	public final Plugin create(Component owner,ConfigFile settings)
	{ return new FlatButtonsPlugin((AppFrame)owner,settings); }
}
