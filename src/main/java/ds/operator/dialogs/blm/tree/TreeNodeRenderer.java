/*
 * Renders browse-tree nodes by letting DefaultTreeCellRenderer prepare the label and then
 * replacing its icon, colour and border according to the node's class. FolderNode and FileNode
 * cells can show a checkbox combined with their icon through a shared IconCache. FolderNode2 gets
 * a fixed icon, and FilesNode cells are drawn as a raised pane with no icon. The static
 * iconForType is also used by ArchiveTable to map a numeric type to an icon.
 */
package ds.operator.dialogs.blm.tree;

import java.awt.Color;
import java.awt.Component;

import ds.pictures.IconCatalog;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.border.SoftBevelBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Provides a tree node renderer for the browse tree.
 */
public final class TreeNodeRenderer extends DefaultTreeCellRenderer {
    // Used to paint 3-state checkboxes
    private IconCache iconCache;
    /**
     * Kept for its background colour when painting pane cells; the same tree is the paint
     * component for IconCache.
     */
    private JTree tree;

    public TreeNodeRenderer(JTree aTree) {
        tree = aTree;
        iconCache = new IconCache(aTree);
    }

    /**
     * Returns the icon used to represent such an object.
     */
    public static ImageIcon iconForType(long type) {
        // Codes 1, 6 and 8 share the registry icon, and 9 through 12 share the Db icon. Any other
        // value, including 0, falls through to treeFolder.
        if (type == 2L) {
            return IconCatalog.browseTreeBindery;
        } else if (type == 4L) {
            return IconCatalog.treeSql;
        } else if (type == 5L) {
            return IconCatalog.treeExchange;
        } else if (type == 3L) {
            return IconCatalog.browseTreeNds;
        } else if (type == 1L) {
            return IconCatalog.browseTreeRegistry;
        } else if (type == 6L) {
            return IconCatalog.browseTreeRegistry;
        } else if (type == 7L) {
            return IconCatalog.browseTreeServices;
        } else if (type == 8L) {
            return IconCatalog.browseTreeRegistry;
        } else if (type == 9L) {
            return IconCatalog.browseTreeDb;
        } else if (type == 11L) {
            return IconCatalog.browseTreeDb;
        } else if (type == 12L) {
            return IconCatalog.browseTreeDb;
        } else if (type == 10L) {
            return IconCatalog.browseTreeDb;
        } else {
            return IconCatalog.treeFolder;
        }
    }

    @Override
    public final Component getTreeCellRendererComponent(JTree aTree, Object value, boolean selected,
                                                        boolean expanded, boolean leaf, int row, boolean hasFocus) {
        boolean isPane = false;

        // The superclass call comes first so it sets the default icon and selection colours, which
        // the code below then overrides.
        super.getTreeCellRendererComponent(aTree, value, selected, expanded, leaf, row, hasFocus);

        if (value instanceof FolderNode2) {
            setIcon(IconCatalog.treeBackupSet);
        } else if (value instanceof FolderNode) {
            FolderNode item;
            item = (FolderNode) value;

            // A fullPath without a backslash gets its icon from kind, always with a checkbox. A
            // path containing one uses the folder icon, with a checkbox only when the node is
            // selectable.
            if (item.fullPath.indexOf('\\') < 0) {
                setIcon(iconCache.getIcon(item.selectState, iconForType(item.kind)));
            } else {
                if (item.selectable) {
                    setIcon(iconCache.getIcon(item.selectState, IconCatalog.treeFolder));
                } else {
                    setIcon(IconCatalog.treeFolder);
                }
            }

            // A non-zero fileSize changes the text colour: 6 gives magenta and any other value
            // red. Zero keeps the colour the superclass chose.
            if (item.fileSize != 0) {
                if (item.fileSize == 6) {
                    setForeground(Color.magenta);
                } else {
                    setForeground(Color.red);
                }
            }
        } else if (value instanceof FilesNode) {
            isPane = true;
            setIcon(null);
        } else if (value instanceof FileNode) {
            if (((FileNode) value).selectable) {
                setIcon(iconCache.getIcon(((FileNode) value).state, IconCatalog.treeFile));
            } else {
                setIcon(IconCatalog.treeFile);
            }
        }

        // A part of the tree should be rendered as a pane, instead of a tree cell.
        if (isPane) {
            // A selected pane stays transparent so the selection look set by the superclass shows
            // through. An unselected pane gets a background darker than the tree's.
            if (selected) {
                setOpaque(false);
            } else {
                setBackground(tree.getBackground().darker());
                setOpaque(true);
            }

            setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        } else {
            setOpaque(false);
            setBorder(null);
        }

        // The text is set last from toString; for a FolderNode2 this is its label, including any
        // appended time.
        setText(value.toString());
        return this;
    }
}
