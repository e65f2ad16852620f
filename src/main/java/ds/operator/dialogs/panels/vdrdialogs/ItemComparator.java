package ds.operator.dialogs.panels.vdrdialogs;

import java.util.Comparator;

/**
 * Orders folder items by their node number, so a parent comes before the children that name it.
 */
final class ItemComparator implements Comparator
{
    private VdrLocationPanel panel;

    ItemComparator(VdrLocationPanel panel)
    {
        this.panel = panel;
    }

    public final int compare(Object first, Object second)
    {
        long w1 = ((ProfileItem)first).weight;
        long w2 = ((ProfileItem)second).weight;
        return w1 < w2 ? -1 : (w1 == w2 ? 0 : 1);
    }
}
