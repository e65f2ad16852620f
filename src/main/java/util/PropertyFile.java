package util;

/**
 * Read access to a settings file, as the property lookups use it.
 * {@link ConfigFile2} implements it.
 */
public interface PropertyFile {

	String getProperty(String section, String key, String defaultValue);
}
