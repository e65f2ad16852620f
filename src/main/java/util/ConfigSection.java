package util;

/**
 * Read access to a settings file by section and key.
 * {@link ConfigFile2} implements it.
 */
public interface ConfigSection {

	String getValue(String section, String key, String defaultValue);
}
