package util;

/**
 * A candidate services file of {@link ServicePortLookup}: the file separator of the platforms
 * that keep it and its path.
 */
final class ServiceEntry {

	final String separator;
	final String path;

	ServiceEntry(String separator, String path) {
		this.separator = separator;
		this.path = path;
	}
}
