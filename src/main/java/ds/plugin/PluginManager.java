package ds.plugin;

import ds.errmsg.ExceptionHandler;
import util.ConfigFile;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents the hub through which plugin events are passed and through which the
 * behavior of the application can be fundamentally altered. Plugins receive events
 * and process them.
 * When a plugin decides to stop the event propagation through the plugin queue the
 * remaining part of the plugin queue (subset of plugins) is not notified of the event.
 */

public abstract class PluginManager
{

    /**
     * Kept sorted by descending priority after each load; dispatchEvent walks it in this order.
     */
    public ArrayList plugins = new ArrayList();


    public final void loadPlugins(
    			PluginFactory[] factories,
			    Component owner,ConfigFile settings)
    {
        // Reloading replaces the previous set rather than appending to it.
        if(plugins.size()>0) plugins.clear();
        for(int n=0;n<factories.length;n++)
        {
            try
            {
                Plugin temp = factories[n].create(owner,settings);
                plugins.add(temp);

                // Entries are rebuilt and sorted after each added plugin, so the list is ordered
                // even if a later factory fails.
                PluginEntry entries[] = new PluginEntry[plugins.size()];

                for(int m=0;m<plugins.size();m++)
                {
                    entries[m] = new PluginEntry(this);
                    entries[m].id = ((Plugin)(plugins.get(m))).getId();
                    entries[m].priority = ((Plugin)(plugins.get(m))).getPriority();
                    entries[m].plugin = (Plugin)plugins.get(m);
                }

                Arrays.sort(entries,new Comparator()
                {
                    @Override
                    public final int compare(Object left,Object right)
                    {
                        PluginEntry e1 = (PluginEntry)left;
                        PluginEntry e2 = (PluginEntry)right;
                        // Arguments swapped to sort descending: priority MAX_VALUE comes first and
                        // MIN_VALUE last.
                        return Integer.compare(e2.priority, e1.priority);
                    }
                });

                for(int m=0;m<plugins.size();m++)
                    plugins.set(m,entries[m].plugin);
            }
            catch(Exception e){ ExceptionHandler.printException(e); }
        }
        // From now on the exceptions of the program go to the loaded plugins.
        ExceptionHandler.logger = this;
    }

    /**
     * Given an event brings this event to all plugins.
     * Plugins may stop further propagation of this event.
     *
     * @param pe - plugin event to dispatch.
     *
     * @return int bitmask - result of the event dispatch.
     *    Dispatch stops after the first plugin whose result
     *    has bit 4 set.
     */
    public final int dispatchEvent(PluginEvent pe)
    {
        Iterator it = plugins.iterator();
        int result = 0;
        while(it.hasNext())
        {
            // Results are OR-ed together, so the returned mask holds the bits from every plugin
            // that ran.
            result |= ((Plugin)(it.next())).handleEvent(pe);
            if ((result & 4)!=0)
                break;
        }
        return result;
    }

    public PluginFactory factories[] = null;

    public PluginManager(PluginFactory[] factories)
    { this.factories = factories; }

}
