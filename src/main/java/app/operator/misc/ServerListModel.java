/*
 * Swing list model of NamedLongRecord entries, kept sorted by name, with the model itself serving
 * as the sort comparator. The list shows only names, while getItem and indexOfId map back to
 * records by position or recordNumber.
 */
package app.operator.misc;

import wire.api.NamedLongRecord;
import util.DSUtils;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.AbstractListModel;

public final class ServerListModel extends AbstractListModel
        implements Comparator
{
    /**
     * Holds NamedLongRecord objects, re-sorted by compare() after each addItem.
     */
    private ArrayList items;
    public ServerListModel()
    {
        items = new ArrayList();
    }

    /*
     * (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public final int compare(Object arg0, Object arg1)
    {
        NamedLongRecord lr0 = (NamedLongRecord) arg0;
        NamedLongRecord lr1 = (NamedLongRecord) arg1;
        try
        {
            // Ordering by name, for example "a" before "b"; the casts above sit outside the try,
            // so a non-record argument still throws.
            return lr0.name.compareTo(lr1.name);
        }
        catch (Exception ex)
        {
            // Any failure, such as lr0.name being null, ranks lr0 after lr1.
            return 1;
        }
    }

    public final void clear()
    {
        // Size is read before clearing so the removed interval is 0..size-1; an already empty list
        // fires no event.
        int size = getSize();
        items.clear();
        if (size > 0)
            fireIntervalRemoved(this, 0, size - 1);
    }

    public final void addItem(NamedLongRecord newItem)
    {
        items.add(newItem);
        // The whole list is re-sorted on every add, so the new record can land at any index. For a
        // third item the events are contents changed 0..1, then interval added at 2.
        DSUtils.sortList(items, this);
        fireContentsChanged(this, 0, items.size()-2);
        fireIntervalAdded(this, items.size()-1, items.size()-1);
    }

    @Override
    public final Object getElementAt(int i)
    {
        // An out-of-range index yields null rather than an exception.
        if ((i < items.size()) && (i >= 0))
            return ((NamedLongRecord) items.get(i)).name;
        return null;
    }

    public final NamedLongRecord getItem(int i)
    {
        if ((i < items.size()) && (i >= 0))
            return ((NamedLongRecord) items.get(i));
        return null;
    }

    public final int indexOfId(long id)
    {
        NamedLongRecord currentItem;
        for (int i = 0; i < items.size(); i++)
        {
            currentItem = (NamedLongRecord) items.get(i);
            // Linear scan that returns the first index with a matching recordNumber, or -1 when
            // none matches.
            if (currentItem.recordNumber == id)
                return i;
        }
        return -1;
    }

    @Override
    public final int getSize()
    {
        return items.size();
    }
}
