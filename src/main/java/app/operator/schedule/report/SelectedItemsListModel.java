package app.operator.schedule.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.AbstractListModel;

/**
 * Subclass of AbstractListModel, used by ReportSchedulePanel to
 * provide the data model for a JList of item indices shown by name.
 *
 */
final class SelectedItemsListModel extends AbstractListModel {
	
	/**
	 * Holds Integer positions into ReportSchedulePanel.itemNames, in display order. Every entry
	 * must be a valid index into that array.
	 */
	private ArrayList indices = new ArrayList();
	
	/**
	 * The model always starts empty, whatever is passed in.
	 */
	public SelectedItemsListModel(int[] itemIndices) {
		super();
	}
	
	/**
	 * Returns the value at a particular index, where the value
	 * is the name of the corresponding item.
	 * 
	 * @param ix Index in the list.
	 * @return Item name corresponding to the index.
	 */
	public final Object getElementAt(int ix) {
		Integer iIx = (Integer)indices.get(ix);
		return ReportSchedulePanel.itemNames[iIx.intValue()];
	}
	
	/**
	 * Returns the size of the list.
	 * 
	 * @return Number of items in the list.
	 */
	public final int getSize() {
		return indices.size();
	}
	
	/**
	 * Adds an item to the end of the list. 
	 * 
	 * @param ix Index, and array position, of the item to add.
	 */
	public final void addIndex(int ix) {
		indices.add(Integer.valueOf(ix));
		// Listeners are told about the single new row at the end. For example, a list growing to 3
		// entries reports the interval 2..2.
		this.fireIntervalAdded(this, indices.size()-1, indices.size()-1);
	}
	
	/**
	 * Removes an item from the list. 
	 * 
	 * @param ix Index, and array position, of the item to remove.
	 */
	public final void removeValue(int ix) {
		// Only the first entry matching the item index is removed, so a duplicate stays in the
		// list. An item that is not present leaves the list unchanged.
		for (int i=0; i<indices.size(); i++) {
			Integer iIx = (Integer)indices.get(i);
			if (iIx.intValue() == ix) {
				removeAt(i);
				break;
			}
		}
	}
	
	private void removeAt(int ix) {
		indices.remove(ix);
		this.fireIntervalRemoved(this, ix, ix);
	}
	
	/**
	 * Maps a row in the list back to the item index stored there.
	 */
	public final int getIndexAt(int ix) {
		Integer iIx = (Integer)indices.get(ix);
		return iIx.intValue();
	}
	
	/**
	 * Sorts the items by name, ignoring case.
	 */
	public final void sortItems() {
		// No change event is fired here, so views already showing the list are not told that its
		// order has changed.
		Collections.sort(
						indices,
						new Comparator() {
							public int compare(Object o1, Object o2) {
								Integer io1 = (Integer)o1;
								Integer io2 = (Integer)o2;
								return ReportSchedulePanel.itemNames[io1.intValue()].compareToIgnoreCase(ReportSchedulePanel.itemNames[io2.intValue()]);
							}
						});
	}
}
