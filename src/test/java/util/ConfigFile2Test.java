package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.NoSuchElementException;

import org.junit.Test;

public class ConfigFile2Test {

	@Test
	public void defaultIsStoredAndSavedWhenTheKeyIsAbsent() throws Exception {
		File file = File.createTempFile("oper", ".ini");
		file.deleteOnExit();
		ConfigFile2 settings = new ConfigFile2(file);
		assertEquals("EN", settings.getString("GUILocale", "LanguageCode", "EN"));
		assertEquals("EN", settings.getString("GUILocale", "LanguageCode", "DE"));
		settings.setString("connect", "host0", "localhost 4404 = test");

		ConfigFile2 reread = new ConfigFile2(file);
		reread.load();
		assertEquals("EN", reread.get("GUILocale", "LanguageCode"));
		assertEquals("localhost 4404 = test", reread.get("connect", "host0"));
	}

	@Test
	public void missingKeyThrowsNoSuchElement() throws Exception {
		File file = File.createTempFile("oper", ".ini");
		file.deleteOnExit();
		ConfigFile2 settings = new ConfigFile2(file);
		settings.setString("connect", "host0", "a");
		try {
			settings.get("connect", "host1");
			fail("a missing host entry must end the host list");
		} catch (NoSuchElementException expected) {
		}
	}
}
