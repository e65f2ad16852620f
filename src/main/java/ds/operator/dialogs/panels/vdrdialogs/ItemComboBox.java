package ds.operator.dialogs.panels.vdrdialogs;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Combo box of host labels; it keeps the ProfileItem behind each label so the list can show the
 * item's path as a tooltip.
 */
public final class ItemComboBox extends JComboBox {
    private List items = new ArrayList();

    public ItemComboBox(List source) {
        super(VdrLocationPanel.access$000(source));
        if (source != null) {
            items.addAll(source);
        }
        setRenderer(new TooltipListRenderer(this));
    }

    /** Adds the item's label and keeps the item for its tooltip. */
    public final void addItem(ProfileItem item) {
        items.add(item);
        super.addItem(item.label);
    }

    @Override
    public final void removeAllItems() {
        items.clear();
        super.removeAllItems();
    }

    /** Returns the path of the first item with the given label, or null when there is none. */
    static String tooltipFor(ItemComboBox combo, String label) {
        for (int i = 0; i < combo.items.size(); i++) {
            ProfileItem item = (ProfileItem) combo.items.get(i);
            if (item.label.equals(label)) {
                return item.path;
            }
        }
        return null;
    }
}
