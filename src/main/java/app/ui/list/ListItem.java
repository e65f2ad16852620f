/*
 * Pairs a numeric key and an index with a label, which toString returns for display.
 */
package app.ui.list;

public final class ListItem {
    public long key;
    String label;
    public int index;

    public ListItem(long key, int index, String label) {
        this.key = key;
        this.label = label;
        this.index = index;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
