/*
 * Keeps list entries in its own lazily created ArrayList rather than the DefaultListModel storage,
 * and overrides size, element lookup and the mutators so a JList sees only that list. Each change
 * fires the matching list-data event so attached views repaint.
 */
package app.operator.dialogs.panels;

import wire.api.StringPair;
import ds.errmsg.ExceptionHandler;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

public final class ItemListModel extends DefaultListModel
{
    /**
     * Null until the first addItem; getSize reports zero while it is null, but getItem and remove
     * expect it to exist.
     */
    private ArrayList items;
    private SnmpHostsPanel owner;

    public ItemListModel(SnmpHostsPanel owner)
    {
        super();
        this.owner = owner;
    }

    public final void addItem(Object o)
    {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(o);
        // The new entry is always last, so the added interval is the single index size-1; the
        // third add fires interval 2..2.
        fireIntervalAdded(this, items.size() - 1, items.size() - 1);
    }

    public final void clear()
    {
        if (items != null) {
            fireIntervalRemoved(this, 0, items.size());
            items.clear();
        }
    }

    public final Object getElementAt(int i)
    {
        try {
            StringPair pair;
            // The list shows each pair's password field; a bad index, a null list or a
            // non-StringPair entry is caught, reported and shown as null.
            return (pair = (StringPair)items.get(i)).password;
        }
        catch (Exception e) {
            ExceptionHandler.printException(e);
            return null;
        }
    }

    public final StringPair getItem(int i)
    {
        return (StringPair)items.get(i);
    }

    public final int getSize()
    {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public final void itemChanged(int i)
    {
        fireContentsChanged(this, i, i);
    }

    public final Object remove(int i)
    {
        items.remove(i);
        fireIntervalRemoved(this, i, i);
        return null;
    }
}
