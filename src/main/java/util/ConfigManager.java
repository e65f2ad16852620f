package util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the configurations of the program by key (such as "operator" for oper.ini) and by path.
 * The last one loaded is the current configuration.
 */
public final class ConfigManager {

	private static final Map<String, String> files = new HashMap<String, String>();

	private static final Map<String, Configuration> configs = new HashMap<String, Configuration>();

	private static Configuration current = null;

	/**
	 * Registers the settings file for a key.
	 */
	public static synchronized void init(String fileName, String key) {
		files.put(key, fileName);
	}

	/**
	 * Reads the file registered for the key, creating it when missing, and makes it current.
	 */
	public static synchronized ConfigFile load(String key) {
		String fileName = files.get(key);
		Configuration config = new Configuration(new File(fileName == null ? key : fileName));
		if (!config.load())
			config.save();
		configs.put(key, config);
		current = config;
		return config;
	}

	public static synchronized ConfigFile current() {
		return current;
	}

	public static ConfigFile getConfig() {
		return current();
	}

	public static Configuration instance() {
		return (Configuration) current();
	}

	/**
	 * Returns the configuration of the key, loading it on first use.
	 */
	public static synchronized ConfigFile getConfig(String key) {
		ConfigFile config = configs.get(key);
		return config != null ? config : load(key);
	}

	public static synchronized void save(String key) {
		ConfigFile config = configs.get(key);
		if (config != null)
			config.save();
	}

	/**
	 * Returns the configuration already loaded for the file at the path, else reads it; null if it
	 * does not exist or cannot be read.
	 */
	public static synchronized Configuration loadConfig(String path) {
		for (Map.Entry<String, String> file : files.entrySet())
			if (file.getValue().equals(path) && configs.containsKey(file.getKey()))
				return configs.get(file.getKey());
		Configuration config = new Configuration(new File(path));
		if (!config.load())
			return null;
		configs.put(path, config);
		return config;
	}

	public static void saveConfig(String path) {
		save(path);
	}
}
