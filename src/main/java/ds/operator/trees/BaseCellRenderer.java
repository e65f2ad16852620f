package ds.operator.trees;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Base of the tree renderers: the tree's call is reduced to the value and its selection and focus
 * state, which each renderer turns into its text, icon and tooltip.
 */
public abstract class BaseCellRenderer extends DefaultTreeCellRenderer {
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean focused) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focused);
        return getTreeCellRendererComponent(value, selected, focused);
    }

    public abstract Component getTreeCellRendererComponent(Object value, boolean selected, boolean focused);
}
