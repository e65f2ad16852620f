package ds.plugin;

import static org.junit.Assert.assertSame;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

import ds.errmsg.ExceptionHandler;
import util.ConfigFile;

public class PluginManagerTest {

	static Object logged;

	@After
	public void dropTheTestManager() {
		ExceptionHandler.logger = null;
	}

	@Test
	public void exceptionsReachTheLoadedPlugins() {
		PluginFactory factory = new PluginFactory() {
			public Plugin create(Component owner, ConfigFile settings) {
				Plugin plugin = new Plugin(settings) {
					public String getTitle() { return "test"; }
					public Component getConfigPanel() { return null; }
					public void enable() { }
					public void disable() { }
					public long getId() { return 1; }
					public int handleEvent(PluginEvent pe) {
						logged = pe.payload;
						return 0;
					}
				};
				return plugin;
			}
		};
		PluginManager manager = new PluginManager(new PluginFactory[] { factory }) { };
		manager.loadPlugins(manager.factories, null, null);

		Exception e = new Exception("test");
		ExceptionHandler.printException(e);
		assertSame(e, logged);
	}
}
