package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a configuration tree node with its own icon.
 */
final class TreeNodeRenderer extends DefaultTreeCellRenderer
{
    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                        boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof ConfigTreeNode && ((ConfigTreeNode)value).getIcon() != null)
        {
            setIcon(((ConfigTreeNode)value).getIcon());
        }
        return this;
    }
}
