/*
 * Factory list for the operator manager; loadPlugins later reorders the plugins by priority.
 */
package ds.plugin.operator;

import ds.plugin.PluginFactory;

public final class OperatorPluginRegistry
{
	public static PluginFactory[] factories =
	{
		OperatorEventLogger.getFactory(),
		FlatButtonsPlugin.getFactory()
	};
}
