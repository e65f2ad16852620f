/*
 * Holds ScheduleEntry objects for a Swing list. replaceItems swaps the whole content at once by
 * sorting a copy and notifying listeners, and getElementAt shows each entry's label.
 */
package ds.operator.views.list;

import wire.api.ScheduleEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractListModel;

import app.util.locale.LocaleComparator;

/**
 *  A ListModel of entries sorted by label, with "." and ".." first
 */
public final class EntryListModel
	extends AbstractListModel {
	/**
	 * Replaced, not edited, on each replaceItems call; elements must be ScheduleEntry for
	 * getElementAt to cast them.
	 */
	public ArrayList items = new ArrayList();

	public EntryListModel() {}

	public final void replaceItems( ArrayList itemArrayList ) {
		int oldItemCount = items.size();
		int newItemCount = itemArrayList.size();
		Object[] arrayFromList = itemArrayList.toArray();
		// Labels are trimmed only for the dot checks, so " . " also sorts first. Equal labels
		// return 0 before those checks, so two "." entries tie. Other labels use a
		// case-insensitive locale comparison, and non-ScheduleEntry objects fall back to toString.
		Arrays.sort( arrayFromList, new Comparator() {
			public final int compare( Object o1, Object o2 ) {
				int result;

				if (o1 instanceof ScheduleEntry && o2 instanceof ScheduleEntry) {
					ScheduleEntry e1 = (ScheduleEntry) o1;
					ScheduleEntry e2 = (ScheduleEntry) o2;
					if (e1.label.equals( e2.label )) {
						result = 0;
					} else if (e1.label.trim().equals( "." )) {
						/* Comes first */
						result = -1;
					} else if (e2.label.trim().equals( "." )) {
						result = 1;
					} else if (e1.label.trim().equals( ".." )) {
						result = -1;
					} else if (e2.label.trim().equals( ".." )) {
						result = 1;
					} else {
						result = LocaleComparator.compareIgnoreCase( e1.label, e2.label );
					}
				} else {
					String s1 = o1.toString();
					String s2 = o2.toString();
					result = LocaleComparator.compareIgnoreCase( s1, s2 );
				}
				return result;
			}
		} );
		items = new ArrayList( Arrays.asList( arrayFromList ) );
		// Going from 5 to 3 items fires intervalRemoved(3, 5) and then contentsChanged(0, 3).
		// Going from 2 to 4 items fires intervalAdded(2, 4) and then contentsChanged(0, 4).
		if (oldItemCount > newItemCount) {
			fireIntervalRemoved( this, newItemCount, oldItemCount );
		}

		if (oldItemCount < newItemCount) {
			fireIntervalAdded( this, oldItemCount, newItemCount );
		}
		fireContentsChanged( this, 0, newItemCount );
	}

	public final int getSize() {
		return items.size();
	}

	public final Object getElementAt( int index ) {
		// An index at or past the end gives null instead of throwing; a negative index still
		// throws from ArrayList.get.
		if (index >= getSize()) {
			return null;
		}
		ScheduleEntry entry = (ScheduleEntry) items.get( index );
		// An empty label is shown as a single space.
		if (entry.label.equals( "" )) {
			return " ";
		} else {
			return entry.label;
		}
	}
}
