package ds.operator.dialogs.blm.tree;

import javax.swing.ImageIcon;

/**
 * Provides a set of icons for presentation.
 */
final class IconSet {
    /**
     * Checked, partial and unchecked variants, in that order, as filled by IconCache.
     */
    ImageIcon primary;
    ImageIcon secondary;
    ImageIcon tertiary;
}
