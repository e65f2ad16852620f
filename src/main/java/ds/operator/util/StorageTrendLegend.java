/*
 * Holds a fixed table of fifteen storage-trend chart series, each with an id from 0 to 14, a
 * colour, an initial visibility and a localized label. The filter method hands out copies of the
 * table entries that suit the current system, and getValue uses an entry's id to pick which field
 * of a stats record feeds that series. The table is static and built once, when the class loads,
 * so the labels are looked up at that point.
 */
package ds.operator.util;

import wire.api.StatsRecord3;
import ds.errmsg.Messages;

import java.awt.Color;
import java.util.ArrayList;

public final class StorageTrendLegend
{
	/**
	 * Walks the static table in id order and skips ids 9 to 14 when blm is false, and ids 6 to 8
	 * when nativeSize is false. The remaining entries are copied into a new array. For example,
	 * filter(false, false) keeps only ids 0 to 5 and returns six entries, while filter(true, true)
	 * returns all fifteen.
	 */
	public static StorageTrendLegend[] filter (final boolean blm, final boolean nativeSize)
	{
		final ArrayList legends = new ArrayList ();
		
		for (int n = 0; n < StorageTrendLegend.legends.length; n++)
		{
			final StorageTrendLegend entry = StorageTrendLegend.legends[n];
			
			if (!blm)
			{
				final boolean exclude;
		
				switch (entry.id)
				{
				case 9 : exclude=true; break;
				case 10: exclude=true; break;
				case 11: exclude=true; break;
				case 12: exclude=true; break;						
				case 13: exclude=true; break;	
				case 14: exclude=true; break;
				default: exclude=false;
				}
				
				if (exclude) continue;
			}
			
			if (!nativeSize)
			{
				final boolean exclude;
				
				switch (entry.id)
				{
				case 6: exclude = true; break;
				case 7: exclude = true; break;
				case 8: exclude = true; break;
				default: exclude = false;
				}
				
				if (exclude) continue;
			}
                        
			// Each kept entry is a new object, so callers may change color, visible or label on it
			// without touching the shared static table.
			legends.add (new StorageTrendLegend (entry.id, entry.color, entry.visible, entry.label));
		}
		
		return (StorageTrendLegend[])legends.toArray (new StorageTrendLegend[legends.size ()]);
	}
	
	// Constructor and other private methods. . .
	
	private static StorageTrendLegend[] legends = {
			new StorageTrendLegend (0, new Color (255, 0, 0), true, Messages.getString ("storagetrend.legend.protectedsize")), 
			new StorageTrendLegend (1, new Color (0, 255, 0), false, Messages.getString ("storagetrend.legend.protectedsize.avg")), 
			new StorageTrendLegend (2, new Color (0, 0, 255), false, Messages.getString ("storagetrend.legend.protectedsize.peak")), 
			new StorageTrendLegend (3, new Color (255, 255, 0), true, Messages.getString ("storagetrend.legend.storedsize")),
			new StorageTrendLegend (4, new Color (255, 0, 255), false, Messages.getString ("storagetrend.legend.storedsize.avg")),
			new StorageTrendLegend (5, new Color (0, 255, 255), false, Messages.getString ("storagetrend.legend.storedsize.peak")),
			new StorageTrendLegend (6, new Color (0, 0, 0), false, Messages.getString ("storagetrend.legend.nativesize")),
			new StorageTrendLegend (7, new Color (255, 128, 128), false, Messages.getString ("storagetrend.legend.nativesize.avg")),
			new StorageTrendLegend (8, new Color (128, 255, 128), false, Messages.getString ("storagetrend.legend.nativesize.peak")),
			new StorageTrendLegend (9, new Color (128, 0, 0), false, Messages.getString ("storagetrend.legend.protectedsizeBLM")), 
			new StorageTrendLegend (10, new Color (0, 128, 0), false, Messages.getString ("storagetrend.legend.protectedsizeBLM.avg")), 
			new StorageTrendLegend (11, new Color (0, 0, 128), false, Messages.getString ("storagetrend.legend.protectedsizeBLM.peak")), 
			new StorageTrendLegend (12, new Color (128, 128, 0), false, Messages.getString ("storagetrend.legend.storedsizeBLM")),
			new StorageTrendLegend (13, new Color (128, 0, 128), false, Messages.getString ("storagetrend.legend.storedsizeBLM.avg")),
			new StorageTrendLegend (14, new Color (0, 128, 128), false, Messages.getString ("storagetrend.legend.storedsizeBLM.peak"))
	};
	
	private StorageTrendLegend (final int id_new, final Color color_new, final boolean visible_new, final String label_new)
	{
		id = id_new;
		
		color = color_new;
		
		visible = visible_new;
		
		label = label_new;
	}
	
	/**
	 * Set only by the constructor. It decides both which filter flags drop the entry and which
	 * stats field getValue returns.
	 */
	private int id;
	
	// Properties and other public methods. . . 
	
	public Color color;
	
	public boolean visible;
	
	public String label;
	
	/**
	 * Returns the stats-record field chosen by this entry's id, widened to long. Any id outside 0
	 * to 14 gives 0.
	 */
	public final long getValue (final StatsRecord3 stats)
	{
		switch (id)
		{
		case 0: return stats.width;
		case 1: return stats.count;
		case 2: return stats.total;
		case 3: return stats.peak;
		case 4: return stats.minimum;
		case 5: return stats.maximum;
		case 6: return stats.average;
		case 7: return stats.median;
		case 8: return stats.rate;
		case 9: return stats.ratio;
		case 10: return stats.scale;
		case 11: return stats.shift;
		case 12: return stats.limit;
		case 13: return stats.bound;
		case 14: return stats.cap;
		default: return 0;
		}
	}
}
