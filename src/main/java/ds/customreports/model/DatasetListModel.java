package ds.customreports.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.AbstractListModel;

/**
 * This class is used as the model for a JList of dataset names, shown sorted.
 */
public final class DatasetListModel
    extends AbstractListModel
{
    private ArrayList items = new ArrayList();

    public final int getSize()
    {
        return items.size();
    }

    public final Object getElementAt(int index)
    {
        return items.get(index);
    }

    /**
     * Replaces the list with the given names, sorted by their string forms.
     */
    public final void setItems(Collection a_items)
    {
        int l_old = items.size();
        items = new ArrayList(a_items);
        Collections.sort(items, new CClosure(this));
        if (l_old > 0)
        {
            fireIntervalRemoved(this, 0, l_old - 1);
        }
        if (items.size() > 0)
        {
            fireIntervalAdded(this, 0, items.size() - 1);
        }
    }
}
