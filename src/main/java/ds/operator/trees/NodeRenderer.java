package ds.operator.trees;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The renderer bound to one tree item; it shows the item's display name.
 */
final class NodeRenderer extends DefaultTreeCellRenderer {
    private TreeItem node;

    NodeRenderer(TreeItem node) {
        this.node = node;
    }

    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean focused) {
        return super.getTreeCellRendererComponent(tree, node.toString(), selected, expanded, leaf, row, focused);
    }
}
