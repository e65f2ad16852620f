/*
 * Combo box model over ListItem reasons from RestoreReasons: policies 150, 151, 152 and 160 get
 * the short list, and any other value gets the full list. Selection never stays on an item whose
 * key is 0; it steps to the element at that item's index instead.
 */
package ds.operator.views.list;

import app.ui.list.ListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public final class ReasonComboModel
	extends AbstractListModel
	implements ComboBoxModel {

	private List items = new ArrayList();
	private ListItem selected;

	public ReasonComboModel( int backupPolicy ) {
		super();
		switch (backupPolicy) {
		case 150 :
		case 151 :
		case 152 :
		case 160 :
			items = RestoreReasons.shortReasons();
			break;
		default :
			items = RestoreReasons.allReasons();
			break;
		}
	}

	/**
	 * @see javax.swing.ListModel#getSize()
	 */
	public final int getSize() {
		return items.size();
	}

	/**
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	public final Object getElementAt( int index ) {
		return items.get( index );
	}

	/**
	 * @see javax.swing.ComboBoxModel#setSelectedItem(java.lang.Object)
	 */
	public final void setSelectedItem( Object anItem ) {
		// Loops while the item's key is 0, replacing it with the element at list position
		// item.index, since +1 - 1 leaves the index unchanged. It stops at a nonzero key or at
		// null, and a null argument clears the selection.
		ListItem item = (ListItem) anItem;
		while (item != null && item.key == 0) {
			item = (ListItem) items.get( item.index + 1 - 1 );
		}
		selected = item;
	}

	/**
	 * @see javax.swing.ComboBoxModel#getSelectedItem()
	 */
	public final Object getSelectedItem() {
		ListItem item = selected;
		// Applies the same key-0 skip to the stored selection and writes the result back, so later
		// calls return the same item.
		while (item != null && item.key == 0) {
			item = (ListItem) items.get( item.index + 1 - 1 );
		}
		selected = item;
		return selected;
	}

	public final void sortItems() {
		/* Sort items by ascending index */
		Map sorted = new TreeMap();
		Iterator it = items.iterator();
		while (it.hasNext()) {
			ListItem li = (ListItem) it.next();
			sorted.put( li.index, li );
		}
		items = new ArrayList();
		Set treeSet = sorted.entrySet();
		it = treeSet.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			items.add( entry.getValue() );
		}
	}

}
