package util;

import java.io.File;

/**
 * A configuration registered with {@link ConfigManager}: the settings file and the names under
 * which the callers reach it.
 */
public class ConfigFile {

	public final ConfigFile2 settings;

	// the same settings, under the names other callers use
	public final ConfigFile2 store;
	public final ConfigFile2 dataFile;
	public final ConfigFile2 properties;
	public final ConfigFile2 secondary;

	public ConfigFile(File file) {
		settings = new ConfigFile2(file);
		store = settings;
		dataFile = settings;
		properties = settings;
		secondary = settings;
	}

	public final boolean load() {
		return settings.load();
	}

	public final void save() {
		settings.save();
	}
}
