package util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import ds.errmsg.ExceptionHandler;

/**
 * An ini style settings file: [section] lines followed by key=value lines.
 * Every change is written back to the file at once.
 */
public class ConfigFile2 implements PropertyFile, ConfigSection {

	private final File file;

	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	public ConfigFile2(File file) {
		this.file = file;
	}

	/**
	 * Reads the file; a missing file leaves the settings empty.
	 * @return false if the file does not exist or cannot be read
	 */
	public synchronized boolean load() {
		sections.clear();
		if (!file.isFile())
			return false;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				Map<String, String> section = null;
				String line;
				while ((line = in.readLine()) != null) {
					String text = line.trim();
					if (text.length() == 0 || text.startsWith(";") || text.startsWith("#"))
						continue;
					if (text.startsWith("[") && text.endsWith("]")) {
						section = addSection(text.substring(1, text.length() - 1));
						continue;
					}
					int eq = line.indexOf('=');
					if (section != null && eq > 0)
						section.put(line.substring(0, eq).trim(), line.substring(eq + 1));
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			ExceptionHandler.printException(e);
			return false;
		}
	}

	/**
	 * Writes all sections back to the file.
	 */
	public synchronized void save() {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			try {
				for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
					out.println("[" + section.getKey() + "]");
					for (Map.Entry<String, String> entry : section.getValue().entrySet())
						out.println(entry.getKey() + "=" + entry.getValue());
					out.println();
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			ExceptionHandler.printException(e);
		}
	}

	public synchronized Map<String, String> addSection(String section) {
		Map<String, String> values = sections.get(section);
		if (values == null) {
			values = new LinkedHashMap<String, String>();
			sections.put(section, values);
		}
		return values;
	}

	public synchronized boolean containsKey(String section, String key) {
		Map<String, String> values = sections.get(section);
		return values != null && values.containsKey(key);
	}

	/**
	 * @throws NoSuchElementException if the key is not set
	 */
	public synchronized String get(String section, String key) {
		Map<String, String> values = sections.get(section);
		if (values == null || !values.containsKey(key))
			throw new NoSuchElementException(section + "/" + key);
		return values.get(key);
	}

	/**
	 * Returns the value, or stores and returns the default when the key is not set.
	 */
	public synchronized String getString(String section, String key, String defaultValue) {
		if (containsKey(section, key))
			return get(section, key);
		setString(section, key, defaultValue);
		return defaultValue;
	}

	/**
	 * Returns the value, or the default when the key is not set; nothing is stored.
	 */
	public synchronized String getOrDefault(String section, String key, String defaultValue) {
		return containsKey(section, key) ? get(section, key) : defaultValue;
	}

	public synchronized void setString(String section, String key, String value) {
		addSection(section).put(key, value);
		save();
	}

	/**
	 * Removes all keys of the section.
	 */
	public synchronized void clearSection(String section) {
		addSection(section).clear();
		save();
	}

	/**
	 * Stores the array as key.count and key.0 .. key.n.
	 */
	public synchronized void writeArray(String section, String key, String[] values) {
		Map<String, String> map = addSection(section);
		for (Iterator<String> it = map.keySet().iterator(); it.hasNext();)
			if (it.next().startsWith(key + "."))
				it.remove();
		map.put(key + ".count", Integer.toString(values.length));
		for (int i = 0; i < values.length; i++)
			map.put(key + "." + i, values[i] == null ? "" : values[i]);
		save();
	}

	/**
	 * @throws NoSuchElementException if the array is not stored
	 */
	public synchronized String[] readArray(String section, String key) {
		String[] values = new String[Integer.parseInt(get(section, key + ".count"))];
		for (int i = 0; i < values.length; i++)
			values[i] = get(section, key + "." + i);
		return values;
	}

	/**
	 * Reads an object stored as a serialized Java object in Base64, as earlier versions wrote.
	 * @throws NoSuchElementException if the key is not set
	 */
	public synchronized Object readObject(String section, String key) throws IOException, ClassNotFoundException {
		byte[] data = Base64.getDecoder().decode(get(section, key).trim());
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	// the other names the callers use

	public String get(String section, String key, String defaultValue) { return getString(section, key, defaultValue); }

	public String getValue(String section, String key) { return get(section, key); }

	public String getValue(String section, String key, String defaultValue) { return getString(section, key, defaultValue); }

	public String getValueOrDefault(String section, String key, String defaultValue) { return getOrDefault(section, key, defaultValue); }

	public String getProperty(String section, String key, String defaultValue) { return getString(section, key, defaultValue); }

	public String readString(String section, String key) { return get(section, key); }

	public String readValue(String section, String key, String defaultValue) { return getString(section, key, defaultValue); }

	public void set(String section, String key, String value) { setString(section, key, value); }

	public void put(String section, String key, String value) { setString(section, key, value); }

	public void setValue(String section, String key, String value) { setString(section, key, value); }

	public void writeString(String section, String key, String value) { setString(section, key, value); }

	public void writeValue(String section, String key, String value) { setString(section, key, value); }
}
