/*
 * Tree node for one folder in FolderTreeDialog. It holds the folder icon, the owning dialog and a
 * full path string that the dialog fills in once a new folder has been named.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.tree.MutableTreeNode;

import messaging.api.abstractapi.MessageHandler;
import ds.pictures.IconCatalog;

final class FolderNode extends ConfigTreeNode
{

    String fullPath;
    private FolderTreeDialog owner;

    public FolderNode(FolderTreeDialog owner, MutableTreeNode rootNode, String name, MessageHandler api)
    {
        super(rootNode, name, api);
        this.owner = owner;
        icon = IconCatalog.iconFolder;
    }

    public final void removeChild(int index)
    {
        // Always removes the first child; the index is not used
        if(children.size() > 0)
        {
            // Removal goes through the owner's tree model so the tree is told the node is gone;
            // that model must exist before this runs.
            FolderNode child = (FolderNode)owner.treeModel.getChild(this, 0);
            owner.treeModel.removeNodeFromParent(child);
        }
    }
}
