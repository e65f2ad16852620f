/*
 * A tree node for a labelled path whose children arrive through LoadQueue. The constructor starts
 * loading at once, and loadChildren marks the node loaded before handing it to the queue.
 * createRequest, getCallback and addItem make up its LoadableNode side. addItem turns each
 * incoming record into a FolderNode child, or, for one record kind, appends a formatted time to
 * the label. hasActiveChildren and collectInto then read selections back from the FolderNode
 * children only.
 */
package ds.operator.dialogs.blm.tree;

import wire.api.NameValueRecord;
import wire.api.SessionRecord9;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.views.tree.LoadQueue;
import app.util.locale.DateFormatConfig;

import java.util.Date;

import javax.swing.tree.MutableTreeNode;
import ds.operator.views.tree.LoadableNode;
import ds.operator.views.tree.TreeCallback;

/**
 * Represents a labelled node whose children are loaded through the
 * load queue.
 */
public final class FolderNode2 extends LazyTreeNode implements LoadableNode {
    private String key;
    private String label;

    private TreeCallback filter;

    /**
     * Returns the folder label.
     */
    @Override
    public final String toString() {
        return label;
    }

    public FolderNode2(MutableTreeNode aParent, MessageHandler anHandler, String aPath,
                       String aLabel, TreeCallback aFilter) {
        super(null, anHandler);

        key = aPath;
        label = aLabel;
        filter = aFilter;
        // Because loading starts here, loaded is already true when the tree first asks for
        // children, so LazyTreeNode's own ensureLoaded path does not run for this node.
        loadChildren();
    }

    @Override
    public final boolean isLeaf() {
        // Always false, so the tree offers an expand handle even before any results have been
        // added.
        return false;
    }

    @Override
    public final TreeCallback getCallback() {
        return filter;
    }

    @Override
    public final NameValueRecord createRequest() {
        NameValueRecord rec;
        rec = new NameValueRecord();
        // The request carries only this node's key path, with an empty secondary text.
        rec.primaryText = key;
        rec.secondaryText = "";
        return rec;
    }

    @Override
    public final void addItem(SessionRecord9 aRecord) {
        // A record with width 666 carries a timestamp for the label.
        if (aRecord.width == 666L) {
            Date aDate;
            // serial is treated as seconds and scaled to Date's milliseconds. For example, 60
            // becomes 60000 ms. The return below means no child is made from this record.
            aDate = new Date(aRecord.serial * 1000L);
            label = label + " - " + DateFormatConfig.getDateTimeFormat().format(aDate);
            return;
        }

        FolderNode node;

        node = new FolderNode(this, api, aRecord.version, aRecord.serial,
                              aRecord.mode, aRecord.label, filter);

        // Each child gets this node's key as its path, the record label as fullPath and width as
        // fileSize; TreeNodeRenderer later colours the text by fileSize.
        node.path = key;
        node.fullPath = aRecord.label;
        node.fileSize = aRecord.width;
        node.info = aRecord;

        // Children keep their arrival order, since sortChildren does nothing here.
        childNodes.add(node);
    }

    @Override
    public final MessageHandler getItem() {
        return api;
    }

    /**
     * Determines whether there are loaded children that are actually
     * activated.
     */
    public final boolean hasActiveChildren() {
        int total;

        if (!loaded) {
            return false;
        }

        for (total = 0; total < childNodes.size(); total++) {
            if (childNodes.get(total) instanceof FolderNode) {
                // Returns true at the first FolderNode whose selectState is not 2, the state
                // IconCache draws with the unchecked box.
                if (((FolderNode) childNodes.get(total)).selectState != 2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Copies all of the entries listed in the package into the provided
     * specification.
     */
    public final void collectInto(PackageSpec target) {
        int total;

        // The target is cleared before the loaded check, so an unloaded node leaves it empty
        // rather than unchanged.
        target.entries.clear();

        if (!loaded) {
            return;
        }

        for (total = 0; total < childNodes.size(); total++) {
            if (childNodes.get(total) instanceof FolderNode) {
                ((FolderNode) childNodes.get(total)).collectSelections(target);
            }
        }
    }

    @Override
    public final void loadChildren() {
        // This guard makes the queue submission happen at most once per node.
        if (loaded) {
            return;
        }

        loaded = true;
        LoadQueue.getInstance().process(this, true);
    }

    @Override
    public final void sortChildren() { }
}
