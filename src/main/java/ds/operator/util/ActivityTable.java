package ds.operator.util;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Holds an entry per activity code, each with a localized label and a colour. Icons come from the
 * separate static getIcon switch, which is not tied to the registered codes.
 */
public final class ActivityTable
{
	// Constructor and other private methods. . . 
	
	/**
	 * Creates the table and registers the label and colour of every known activity.
	 */
	
	public ActivityTable ()
	{
		// Each code is stored under code minus 100, so code 99 is key -1 and code 178 is key 78.
		// Several activities share a colour, so colour alone does not identify an activity.
		register (99, "table.activity.all", rgb (0, 0, 0));
		register (100, "table.activity.connection", rgb (0, 255, 0));
		register (101, "table.activity.backup", rgb (128, 234, 202));
		register (102, "table.activity.restore", rgb (255, 0, 0));
		register (103, "table.activity.dailyadmin", rgb (255, 128, 0));
		register (104, "table.activity.delete", rgb (255, 255, 0));
		register (105, "table.activity.weeklyadmin", rgb (255, 128, 0));
		register (106, "table.activity.recovery", rgb (255, 0, 128));
		register (107, "table.activity.registration", rgb (115, 141, 210));
		register (108, "table.activity.sysadmin", rgb (0, 255, 255));
		register (109, "table.activity.sysbackup", rgb (255, 94, 94));
		register (110, "table.activity.sync", rgb (128, 128, 0));
		register (111, "table.activity.initialbackup", rgb (0, 0, 255));
		register (112, "table.activity.disctape", rgb (255, 0, 255));
		register (113, "table.activity.lananalyze", rgb (255, 0, 255));
		register (114, "table.activity.portable", rgb (255, 0, 255));		
		register (115, "table.activity.removeorphanedlib", rgb (255, 0, 255));
		register (116, "table.activity.emptytrash", rgb (255, 0, 255));
		register (117, "table.activity.filesum", rgb (255, 0, 255));
		register (118, "table.activity.syncdelete", rgb (255, 255, 0));
		register (119, "table.activity.cleanlibraries", rgb (255, 0, 255));
		register (120, "table.activity.slamonitor.check", rgb (255, 0, 255));
		register (121, "table.activity.slamonitorreg", rgb (255, 0, 255));
		register (122, "table.activity.slamonitor.unreg", rgb (255, 0, 255));
		register (123, "table.activity.testconnection", rgb (255, 0, 255));
		register (124, "table.activity.migration", rgb (255, 0, 255));
		register (130, "table.activity.selfhealing", rgb (255, 0, 255));
		register (132, "table.activity.disasterrecovery", rgb (255, 0, 255));	
		register (133, "table.activity.storagescan", rgb (255,0,255));
		register (134, "table.activity.validation", rgb (102, 102, 255));
		register (135, "table.activity.blmarchiving", rgb (255, 153, 153));
		register (136, "table.activity.autoupgrade", rgb (204, 204, 0));
		register (137, "table.activity.storestat", rgb (255, 185, 138));
		register (139, "table.activity.blmrequest", rgb (0, 255, 0));
		register (140, "table.activity.retention", rgb (255, 255, 0));
		register (143, "table.activity.scheduledreport", rgb (255, 128, 0));		
		register (144, "table.activity.fileoptimize", rgb (255, 0, 0));
		register (145, "table.activity.cleanlogs", rgb (255, 0, 255));
		register (147, "table.activity.replicationsend", rgb (255, 0, 255));
		register (148, "table.activity.replicationrecv", rgb (255, 0, 255));
		register (149, "table.activity.replicationdel", rgb (255, 0, 255));
		register (150, "table.activity.replicationadmin", rgb (255, 0, 255));		
		register (152, "table.activity.retirestorage", rgb (255, 0, 255));
		register (153, "sysvalidationoption.title", rgb (255, 0, 255));
		register (154, "syscompressionoption.title", rgb (255, 0, 255));
		register (162, "table.activity.replicsendhealing", rgb (255, 0, 255));
		register (166, "table.activity.remotevdr", rgb (255, 0, 255));
		// Registration order does not matter. A later register call with the same code replaces
		// the earlier entry in the map.
		register (151, "table.activity.appupgrade", rgb (255, 0, 255));		
		register (152, "table.activity.retirestorage", rgb (255, 0, 255));
		register (169, "table.activity.native_archive", rgb (255, 0, 255));
		register (178, "table.activity.sysdb_backup", rgb (255, 0, 255));
	}
	
	// Entries are stored under the activity code minus 100.
	
	private void register (final long id, final String key, final Color color)
	{
		// The label key is resolved to display text here, when the table is built, not on each
		// lookup.
		final ColorEntry entry = new ColorEntry (this, key, color);
		// HashMap.put replaces any entry already stored under the same key.
		colorMap.put (id - 100, entry);
	}
	
	// Methods for accessing text and colours. . . 
	
	private String unknownName = Messages.getString ("common.unknown");
	
	/**
	 * Raw map from Long key (code minus 100) to ColorEntry. It is public and mutable, so
	 * callers can alter it.
	 */
	public final Map colorMap = new HashMap ();
	
	/**
	 * Looks up the key exactly as given, with no offset applied. A missing key gives the localized
	 * "unknown" text instead of null.
	 */
	public final String getDisplayName (final long i)
	{
		return ((ColorEntry)colorMap.get (i)) != null ? ((ColorEntry)colorMap.get (i)).label : unknownName;
	}
	
	/**
	 * The chart row of an activity, which is named by its display name.
	 */
	public final String rowOf (final long i)
	{
		return getDisplayName (i);
	}
	
	/**
	 * Creates a colour from its components.
	 * @param r The red component of the colour.
	 * @param g The green component of the colour.
	 * @param b The blue component of the colour.
	 * @return The colour with red-green-blue components given by <code>r,g,b</code>.
	 */
	
	public static Color rgb (final int r, final int g, final int b)
	{
		return new Color (r, g, b);
	}

	/**
	 * Returns the icon for a given activity.
	 * @param activity The activity code.
	 * @param type The subtype code for the activity.
	 * @return The appropriate icon for the given activity and subtype.
	 */
	
	public static ImageIcon getIcon (final int activity, final int type)
	{
		// Only the listed codes get a specific icon. Any other code, including one registered in
		// the table, falls to eventUnknown. The subtype matters only for code 101.
		switch (activity)
		{
		case 106 : return IconCatalog.eventRecovery;
		case 102 : return IconCatalog.eventRestore;
		// Subtype 11 of code 101 gets its own icon. Every other subtype of 101 uses the plain
		// backup icon.
		case 101 : return (type == 11) ? IconCatalog.eventCdpBackup : IconCatalog.eventBackup;
		case 135 : return IconCatalog.eventBackup;
		case 148 : return IconCatalog.eventBackup;
		case 103 : return IconCatalog.eventAdmin;
		case 105 : return IconCatalog.eventWeeklyAdmin;
		case 104 : return IconCatalog.eventDelete;
		case 149 : return IconCatalog.eventDelete;
		case 152 : return IconCatalog.eventDelete;
		case 110 : return IconCatalog.eventSynchronization;
		case 147 : return IconCatalog.eventSynchronization;
		case 111 : return IconCatalog.eventDscopy;
		case 108 : return IconCatalog.eventSysAdmin;
		case 150 : return IconCatalog.eventSysAdmin;
		case 109 : return IconCatalog.eventSysBackup;
		case 178 : return IconCatalog.eventSysBackup;
		case 115 : return IconCatalog.eventCleanLib;
		case 119 : return IconCatalog.eventCleanLib;		 
		case 117 : return IconCatalog.eventFileSummary;
		case 154 : return IconCatalog.eventFileSummaryAlt;
		case 144 : return IconCatalog.eventFileSummaryAlt;
		case 116 : return IconCatalog.eventEmptyTrash;
		case 112 : return IconCatalog.eventCdRestore;
		case 114 : return IconCatalog.eventPortable;
		case 124 : return IconCatalog.iconMigrate;
		case 53 : return IconCatalog.treeClient;
		case 50 : return IconCatalog.treeUser;
		case 134 : return IconCatalog.iconValidation;
		case 153 : return IconCatalog.iconValidation;
		case 139 : return IconCatalog.menuCdMedia;
		case 143 : return IconCatalog.menuReports;
		case 140 : return IconCatalog.eventRetention;
		case 133 : return IconCatalog.buttonFind;
		case 137 : return IconCatalog.buttonFind;
		case 130 : return IconCatalog.menuSelfHealing;
		case 132 : return IconCatalog.eventRecovery;
		case 166 : return IconCatalog.eventRestore;
		case 159 : return IconCatalog.eventAdmin;
		case 169: return IconCatalog.iconLtfs;
		default : return IconCatalog.eventUnknown;
		}
	}
}
