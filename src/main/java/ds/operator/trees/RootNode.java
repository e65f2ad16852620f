package ds.operator.trees;

import ds.operator.DSOperator;

/**
 * Invisible root of the operator tree; it holds one ItemNode per connected system.
 */
public final class RootNode extends TreeItem {
    public RootNode(DSOperator adminObj) {
        super(null, "root", null, adminObj);
        // The children are added by OperatorTreeModel.addItem, never loaded.
        childrenLoaded = true;
    }
}
