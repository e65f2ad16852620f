package app.operator.views;

import ds.operator.views.tree.LoadQueue;
import ds.operator.views.tree.RootNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Root popup action of a reloadable view: drops the loaded entries and asks the server for the
 * root's listing again.
 */
final class ReloadTreeAction extends AbstractAction {
    private BrowseFrame frame;

    ReloadTreeAction(BrowseFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RootNode root = (RootNode) frame.treeModel.getRoot();
        while (root.getChildCount() > 0) {
            root.remove(0);
        }
        frame.treeModel.reload();
        frame.listModel.replaceItems(BrowseFrame.pendingItems);
        LoadQueue.getInstance().process(root, true);
    }
}
