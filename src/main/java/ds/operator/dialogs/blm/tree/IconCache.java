/*
 * Builds and caches composite icons that place a checkbox image to the left of an item icon, one
 * for each of three checkbox states. The cache is keyed by the item icon, so the three composites
 * are drawn once per distinct icon and then reused. getIcon picks one of them by state number.
 */
package ds.operator.dialogs.blm.tree;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import ds.pictures.IconCatalog;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Maintains a cache of icons combined with the selection-state icons.
 */
public final class IconCache {
    private HashMap cache = new HashMap();
    private Component component;

    public IconCache(Component aComponent) {
        component = aComponent;
    }

    /**
     * Fetches or creates an appropriate icon for the given state and
     * component.
     */
    public final ImageIcon getIcon(int state, Icon item) {
        // The lookup uses the Icon object itself as the HashMap key, so the same icon instance
        // hits the same entry.
        IconSet set = (IconSet) cache.get(item);

        if (set == null) {
            set = new IconSet();

            set.primary = combineIcons(IconCatalog.checkBoxChecked, item);
            set.secondary = combineIcons(IconCatalog.checkBoxPartial, item);
            set.tertiary = combineIcons(IconCatalog.checkBoxUnchecked, item);

            cache.put(item, set);
        }

        // State 1 gives the checked composite, 2 the unchecked, and 3 the partial; any other state
        // returns null, leaving the caller with no icon.
        switch (state) {
        case 1:
            return set.primary;

        case 2:
            return set.tertiary;

        case 3:
            return set.secondary;

        default:
            return null;
        }
    }

    /**
     * Combines the two icons together and returns a new icon reference.
     */
    private ImageIcon combineIcons(Icon left, Icon right) {
        BufferedImage image0;
        // Width is the sum of both widths plus a 2-pixel gap, and height is the taller one. For
        // example, icons of 16×16 and 20×18 give a 38×18 image.
        image0 =  new BufferedImage(left.getIconWidth() + right.getIconWidth() + 2,
                                    Math.max(left.getIconHeight(), right.getIconHeight()),
                                    BufferedImage.TYPE_INT_ARGB);

        Graphics2D g0;
        g0 = image0.createGraphics();

        // Each icon is centred vertically; in the example above, the 16-pixel-high checkbox is
        // drawn at y = (18-16)/2 = 1.
        left.paintIcon(component, g0, 0, (image0.getHeight() - left.getIconHeight()) / 2);
        right.paintIcon(component, g0, left.getIconWidth() + 2,
                    (image0.getHeight() - right.getIconHeight()) / 2);

        return new ImageIcon(image0);
    }
}
