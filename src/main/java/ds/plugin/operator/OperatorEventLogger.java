/*
 * Operator-side exception logger: the base logger with "operator.err" as its default file, a
 * localized title, and an EventLoggerPanel as its settings page.
 */
package ds.plugin.operator;

import ds.errmsg.Messages;
import ds.plugin.ExceptionLoggerPlugin;
import ds.plugin.PluginFactory;
import util.ConfigFile;
import ds.util.windows.AppFrame;

import java.awt.Component;

public final class OperatorEventLogger extends ExceptionLoggerPlugin {
  private static OperatorEventLoggerFactory factory = new OperatorEventLoggerFactory();

  public static PluginFactory getFactory() { return factory; }

  @Override
  public final String getTitle()
  { return Messages.getString("EventLogger.exceptionlogger"); }

	@Override
	public final Component getConfigPanel()
	{
		// Each call builds a fresh panel over this plugin's settings, with no parent frame.
		return new EventLoggerPanel((AppFrame) null,super.getSettings());
	}

    public OperatorEventLogger(AppFrame owner, ConfigFile settings) {
      super(owner,settings,"operator.err");
    }

}
