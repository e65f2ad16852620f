/*
 * Plugin whose only effect is switching IconButton's flat mode. Every change of its enabled state
 * goes through the overridden setEnabled, which also calls IconButton.setFlatMode. This covers the
 * constructor's reading of "Plugins/FlatButtons" as well as enable and disable, and the latter two
 * also persist the state. handleEvent does nothing and returns 2 in both branches, never stopping
 * dispatch. Its lowest possible priority places it last in the sorted plugin list.
 */
package ds.plugin.operator;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.plugin.Plugin;
import ds.plugin.PluginEvent;
import ds.plugin.PluginFactory;
import util.ConfigFile;
import ds.util.windows.AppFrame;

import java.awt.Component;

/*
    Initiates flat buttons throughout the application.
*/

public final class FlatButtonsPlugin
		extends Plugin
{
	/**
	 * One shared factory, returned by getFactory and listed in OperatorPluginRegistry.
	 */
	private static FlatButtonsPluginFactory factory = new FlatButtonsPluginFactory();

	public static PluginFactory getFactory() { return factory; }

	@Override
	public final String getTitle()
	{ return Messages.getString("FlatButtonSelector.flatbuttons"); }

	@Override
	public final Component getConfigPanel()
	{ return null; }

	public FlatButtonsPlugin(AppFrame owner, ConfigFile settings)
	{
		super(settings);

		ConfigFile settings1 = super.getSettings();
		boolean flatButtons = settings1.store.get("Plugins", "FlatButtons",
				"enabled").trim().compareToIgnoreCase("enabled") == 0;
		setEnabled(flatButtons);
	}

	@Override
	public final void enable()
	{
		setEnabled(true);
		ConfigFile settings = super.getSettings();
		settings.store.set("Plugins", "FlatButtons", "enabled");
	}

	@Override
	public final void disable()
	{
		setEnabled(false);
		ConfigFile settings = super.getSettings();
		settings.store.set("Plugins", "FlatButtons", "disabled");
	}

	@Override
	public final int handleEvent(PluginEvent pe)
	{
		if (!super.isEnabled())
			return 2;

		return 2;
	}

	@Override
	public final long getId() { return 9403283232112L; }

	/**
	 * Integer.MIN_VALUE sorts this plugin after every other plugin.
	 */
	@Override
	public final int getPriority() { return Integer.MIN_VALUE; }

	// Sets the plugin enabled/disabled and immediately switches the flat button mode.
	@Override
	public final void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Flat mode follows the flag on every call, including the one made from the constructor.
		IconButton.setFlatMode(enabled);
	}

}
