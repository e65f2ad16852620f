/*
 * List model of strings kept sorted in IP address order, with a check for duplicate entries. The
 * class is its own Comparator: compare parses both strings with IpRangeDialog.parseIp and orders
 * them by the parsed values. addItems and replaceItem re-sort the whole list with this comparator
 * before firing change events.
 */
package ds.operator.dialogs.group;

import app.operator.dialogs.IpRangeDialog;

import util.DSUtils;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.AbstractListModel;

public final class StringListModel extends AbstractListModel implements Comparator
{
    public final int compare(Object a, Object b)
    {
        String h1 = (String)a;
        String h2 =   (String)b;
        try
        {
            return IpRangeDialog.parseIp(h1).compareTo(IpRangeDialog.parseIp(h2));
        }
        catch (Exception e)
        {
            // If either string fails to parse, the pair compares as 1, which places the first
            // argument after the second.
            return 1;
        }
    }

    private ArrayList items = new ArrayList();

    public final void addItems(ArrayList items)
    {
        this.items.addAll(items);

        DSUtils.sortList(this.items, this);

        // Example: with 3 items and 2 added, contents change over 0 to 3 and an interval is added
        // over 3 to 4. Sorting may move old entries, so the old range is reported as changed.
        fireContentsChanged(this, 0, this.items.size()-items.size());
        fireIntervalAdded(this, this.items.size()-items.size(), this.items.size()-1);

        }

    public final void removeItem(int index)
    {
        items.remove(index);

        // Removing an item leaves the rest in sorted order, so no re-sort is needed.
        fireIntervalRemoved(this, index, index);
    }

    public final void replaceItem(int i, String withWhat)
    {
        items.remove(i);
        items.add(i,withWhat);
        // The replacement may land at another index after sorting, so the whole list is reported
        // as changed.
        DSUtils.sortList(this.items, this);
        fireContentsChanged(this, 0, this.items.size()-1);

        }

    public final Object getElementAt(int index)
    {
        if (index<0)
            return null;
        if (index>=items.size())
            return null;
        return items.get(index);
    }

    public final int getSize()
    {
        return items.size();
    }

    /**
     * Returns true if another entry equals string. With skipOne the entry at index is ignored, so
     * an item being edited is not matched against itself.
     */
    public final boolean hasOtherMatch(String string,boolean skipOne,int index)
    {
        for (int i=0; i<items.size(); i++)
        {
            if (skipOne && (index == i))
                continue;
            if (string.equals(items.get(i)))
                return true;
        }
        return false;
    }
}
