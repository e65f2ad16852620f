package util;

import java.io.File;

/**
 * The type under which {@link ConfigManager#instance()} and {@link ConfigManager#loadConfig(String)}
 * hand out a {@link ConfigFile}.
 */
public class Configuration extends ConfigFile {

	public Configuration(File file) {
		super(file);
	}
}
