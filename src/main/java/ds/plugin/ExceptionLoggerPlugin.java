/*
 * Writes exceptions that arrive as plugin events to standard output and appends them to a log
 * file, with its on/off state kept in the shared config store. The constructor reads
 * "Plugins/EventLogger" to decide the starting state, and enable and disable flip the flag and
 * write that setting back. While enabled, handleEvent acts only on code 4 and skips ApiException
 * payloads unless "EventLogger/LogSystemErrors" says enabled. It then opens the file named by
 * "EventLogger/File", or the subclass's name, for each exception. Every path returns 2, which
 * lacks bit 4, so dispatch always continues to later plugins.
 */
package ds.plugin;

import ds.errmsg.ApiException;
import util.ConfigFile;

import java.awt.Component;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

public abstract class ExceptionLoggerPlugin extends Plugin {
	private String logFileName;
	private DateFormat dateFormat = DateFormat.getDateTimeInstance(
		DateFormat.MEDIUM,DateFormat.MEDIUM);

	public ExceptionLoggerPlugin(Component owner, ConfigFile settings,
			String logFileName) 
	{
		super(settings);

		this.logFileName = logFileName;

		ConfigFile settings1 = super.getSettings();
		// After trimming and ignoring case, only the exact word "enabled" turns the plugin on; any
		// other value leaves it disabled.
		boolean enableEventLogger = settings1.store.get("Plugins", "EventLogger",
				"enabled").trim().compareToIgnoreCase("enabled") == 0;

		setEnabled(enableEventLogger);
	}

	@Override
	public final void enable()
	{
		setEnabled(true);
		ConfigFile settings = super.getSettings();
		settings.store.set("Plugins", "EventLogger", "enabled");
	}

	@Override
	public final void disable()
	{
		setEnabled(false);
		ConfigFile settings = super.getSettings();
		settings.store.set("Plugins", "EventLogger", "disabled");
	}

	@Override
	public final int handleEvent(PluginEvent pe)
	{
		if (!super.isEnabled())
			return 2;

		switch(pe.code)
		{
			// Event code 4 carries an Exception as its payload.
			case 4:
			{
                // A failure anywhere below, including a payload that is not an Exception failing
                // the cast, prints one line and falls through to return 2.
                try
                {
				    if (pe.payload instanceof ApiException)
				    {
					    ConfigFile settings = super.getSettings();

					    String property = settings.store.get("EventLogger", "LogSystemErrors", "enabled");

					    if (property.trim().compareToIgnoreCase("enabled") != 0)
						    return 2;
				    }

				    Exception exc = (Exception)pe.payload;

                    System.out.println("-------------------Exception Logger------------- ");
                    System.out.println(dateFormat.format(new Date()));
                    exc.printStackTrace(System.out);


				    // The second argument opens the file in append mode, so entries build up
				    // across runs.
				    FileWriter writer = new FileWriter((
					    super.getSettings().store.get("EventLogger", "File",
						    logFileName)), true);

				    PrintWriter pw = new PrintWriter(writer);

				    pw.println("----------------------Exception Logger-------------------");
				    pw.println(dateFormat.format(new Date()));

				    exc.printStackTrace(pw);
				    writer.close();

				    return 2;
                }
                catch(Exception e)
                {
                    System.out.println("Error writing error file :(");
                }
			}

			default:
				break;
		}
		return 2;
	}

	@Override
	public final long getId() { return -1L; }

	/**
	 * The highest possible priority sorts this plugin first in PluginManager's descending order,
	 * so it sees each event before any other plugin.
	 */
	@Override
	public final int getPriority() { return Integer.MAX_VALUE; }

}
