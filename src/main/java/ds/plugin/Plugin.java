package ds.plugin;

import util.ConfigFile;

import java.awt.Component;

/*
**  An extension point that allows external classes to provide GUI, background services or any
**  other behavior. Plugins receive events through the PluginManager.
*/

public abstract class Plugin {

  /**
   * Plugin's reported priority. Priority determines the relative order of event handling.
   * Whenever the plugin receives an event from some component it executes its handleEvent()method.
   * When an event is handled it may be modifier or consumed. When the event is not consumed
   * it is passed down the chain. The chain consists of all plugins sorted by their priority.
   * A plugin with higher priority receives the event before a plugin with a lower priority.
   *
   * @return int - priority of the plugin, higher numerical value indicates higher priority.
   */

  public int getPriority() { return 1000; }

  /**
   * A textual title of the plugin.
   *
   * @return String - the title of the plugin.
   */
  public abstract String getTitle();

  /**
   * Returns the plugin's configuration panel.
   *
   * @return the configuration panel or null if no such panel exists.
   */
  public abstract Component getConfigPanel();

  /**
   * Implementations in this package set the enabled flag and store the new state in the settings.
   */
  public abstract void enable();

  public abstract void disable();

  // Returns a result bitmask; bit 4 stops further dispatch of the event.
  public abstract int handleEvent(PluginEvent pe);

  /**
   * Identifier copied into PluginEntry when plugins are sorted.
   */
  public abstract long getId();

  private ConfigFile settings = null;

  public final ConfigFile getSettings() { return settings; }

  public Plugin(ConfigFile settings) {
     this.settings = settings; }

  /**
   * Public and writable, so it can bypass a subclass override of setEnabled.
   */
  public boolean enabled = false;

  public final boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enable) { enabled = enable; }



}
