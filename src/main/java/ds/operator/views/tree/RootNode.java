package ds.operator.views.tree;

import wire.api.AuthToken;
import wire.api.MessageRecord2;
import wire.api.Message;
import wire.api.SessionRecord9;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.trees.TreeItem;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import app.util.locale.LocaleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.tree.MutableTreeNode;

/**
 * The root node of a tree; loads its children on demand.
 */

public final class RootNode extends TreeItem implements LoadableNode {
    
    private String key;
    private String label;
    private boolean remote = false;
    private TreeCallback provider;
    
    @Override
    public final String toString() {
        return label;
    }

    /** Creates a new instance of RootNode */

    public RootNode(
        MutableTreeNode parent,
        MessageHandler item,
        String name,
        String label,
        final TreeCallback cb,
        final boolean remote
    ) {
        this(null, item, name, label, cb);
        this.remote = remote;
    }
    
    private RootNode(
        MutableTreeNode parent,
        MessageHandler item,
        String name,
        String label,
        final TreeCallback provider
    ) {
        super(parent, item);
        this.key = name;
        this.label = label;
        this.provider = provider;
        if (remote) this.doLoadChildren();
    }

    /**
     * @see LoadableNode#isLeaf()
     */
    @Override
    public final boolean isLeaf() { return false; }

    /**
     * @see LoadableNode#getCallback()
     */
    @Override
    public final TreeCallback getCallback() { return provider; }

    /**
     * @see LoadableNode#createRequest()
     */
    @Override
    public final Message createRequest() {
        final Message result = new Message();
        result.rootPath = this.key;
        result.fullPath = "";
        return result;
    }

    /**
     * @see LoadableNode#sortChildren()
     */
    @Override
    public final void sortChildren() { }

    /**
     * Insert a message header node.
     *
     * @param hdr a message header
     */
    @Override
    public final void addItem(final SessionRecord9 hdr) {
        if (hdr.width == 666) {
            // Marker header: append its timestamp to the label
            final Date date = new Date(hdr.serial * 1000L);
            // Each marker header appends another timestamp, because the label is never reset.
            this.label += " - " + DateFormatConfig.getDateTimeFormat().format(date);
        } else {
            // All other headers become ItemNodes appended in arrival order. sortChildren does
            // nothing, so that order is kept.
            final ItemNode node = new ItemNode(
                this, item, this.provider
            );
            node.sourceId = hdr.version;
            node.kind = hdr.serial;
            node.resourceType = hdr.mode;
            node.displayName2 = hdr.label;
            node.rootPath = this.key;
            node.fullPath = hdr.label;
            node.colorCode = hdr.width;
            node.entry = hdr;
            children.add(node);
        }
    }
 
    /**
     * Starts loading the tree; the browse window calls it once its components are built.
     */
    public final void startLoading() {
        doLoadChildren();
    }

    /**
     * Populate the tree from a list of message headers belonging to this node.
     */
    @Override
    public final void doLoadChildren() {
        // The flag is set before loading, so a failing or re-entrant call does not load again.
        // After an exception the node stays loaded with whatever children were already added.
        if (childrenLoaded) return;
        childrenLoaded = true;
        try {
            if (!remote) {
                final AuthToken auth = new AuthToken();
                auth.retries = 10;
                auth.userName = this.key;
                item.sendAndRemove(auth, AuthToken.KIND_SMALL);
                // The first record's volumeCount chooses case-sensitive collation. It must be set
                // before populate and sortChildren2, because both comparators read it.
                if (auth.responses.size() > 0)
                    useAlternateCollation = ((MessageRecord2)auth.responses.get(0)).volumeCount > 0;
                this.populate(auth.responses);
                sortChildren2();
            } else {
                // Remote nodes are handed to the queue with this node instead of being requested
                // here.
                LoadQueue.getInstance().process(this, true);
            }
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        }
    }
    
    /**
     * Sort the tree.
     */
    private void sortChildren2() {
        // Every child is cast to FolderNode, so this is only valid after populate, which adds
        // nothing else.
        if (!this.isChildrenLoaded())
            return;
        if (children.size() > 1) {
            Collections.sort(children, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        final FolderNode ia = (FolderNode)a;
                        final FolderNode ib = (FolderNode)b;
                        if (useAlternateCollation)
                            return LocaleComparator.compare(ia.title, ib.title);
                        return LocaleComparator.compareIgnoreCase(ia.title, ib.title);
                    }
                });
        }
        final Enumeration e = children();
        while (e.hasMoreElements()) {
            final FolderNode n = (FolderNode)e.nextElement();
            // Recursion only goes into children that are loaded and not empty.
            if (n.isChildrenLoaded() && n.getChildCount() > 0)
                n.sortChildren();
        }
    }
    
    /**
     * Create the sub-elements of this TreeItem.
     *
     * @param rs list of records in the directory currently being loaded
     */
    private void populate(ArrayList rs) {
        children.clear();

        // Records are sorted with the same collation as the tree, so nested paths are inserted in
        // headline order.
        DSUtils.sortList(rs, new Comparator() {
                @Override
                public final int compare(Object a, Object b) {
                    final MessageRecord2 ra = (MessageRecord2)a;
                    final MessageRecord2 rb = (MessageRecord2)b;
                    if (useAlternateCollation)
                        return LocaleComparator.compare(ra.headline, rb.headline);
                    return LocaleComparator.compareIgnoreCase(ra.headline, rb.headline);
                }
            });

        
        // Top-level records go first, because nested records look up their parent among these
        // nodes.
        for (MessageRecord2 r2 : (ArrayList<MessageRecord2>)rs) {
            if (r2.height == 0) // A top-level directory
                addEntryNode(r2);
        }
        
        // Top-level nodes exist now; attach the nested entries below them
        for (final Iterator i = rs.iterator(); i.hasNext(); ) {
            final MessageRecord2 r2 = (MessageRecord2)i.next();
            if (r2.height == 1) // A nested directory
                addNestedEntry(r2);
            // Every record is removed, nested or not, so the caller's list ends up empty.
            i.remove();
        }

        rs.clear();
    }


    /**
     * Map a top-level directory for display in the JTree.
     *
     * @param r2 the directory to map
     */
    private void addEntryNode(final MessageRecord2 r2) {
        if (r2.height != 0) return;
        
        // These types share a single top-level node
        if ((r2.width == 9 || r2.width == 11 || r2.width == 12 || r2.width == 10) && children.size() > 0)
            return;

        final FolderNode n = new FolderNode(this, item, this.cellRenderer);
        n.flagged = r2.depth != 0;
        n.sortKey = r2.recordNo;
        // This is always 0, since height was checked above.
        n.count = r2.height;
        n.iconType = r2.width;
        n.title = r2.headline;
        // loaded stays false until a nested record with an empty path arrives for this node.
        n.loaded = false;

        children.add(n);
    }

    /**
     * Map a sub-catalog to an existing top-level catalog for display in the JTree.
     *
     * @param r2 the directories to map
     */
    private void addNestedEntry(final MessageRecord2 r2) {
        if (r2.height != 1) return;

        final FolderNode parent = findChild(r2);
        // A nested record with no matching top-level node is reported and dropped.
        if (parent == null) {
            ExceptionHandler.printException(new Exception("Error reading tree :("));
            return;
        }

        // Parents with these icon types use the bracketed-path form in normalizePath.
        final boolean isMacintosh = parent.iconType == 4 ||
             parent.iconType == 10 ||
             parent.iconType == 11 ||
             parent.iconType == 12;
        final String path = normalizePath(r2.headline.trim(), isMacintosh);

        // Type 5 parents always go through insertPath, even with an empty path.
        if (parent.iconType == 5 || path.length() > 0) {
            insertPath(path, r2, parent);
            return;
        }

        // An empty path means the record describes the top-level node itself.
        parent.sequence = r2.published;
        parent.loaded = true;
    }
    
    /**
     * Strips leading and trailing backslashes from a path; with {@code mac}
     * set, a path with a bracketed part is reduced to "[part]rest" instead.
     */
    private static String normalizePath(final String name, final boolean mac) {

        // Example: "[a\b\c]d\" gives id "a\b\c", then "b\c", then "b", and tail "d", so the result
        // is "[b]d". This branch skips the general stripping and drops only one trailing backslash
        // from the tail.
        if (mac) {

            final int i = name.indexOf('[');
            if (i >= 0 && name.indexOf(']') > i) {
                String id = name.substring(name.indexOf('[') + 1, name.indexOf(']'));
                String tail = name.substring(name.indexOf(']') + 1);
                if (id.indexOf('\\') > 0) id = id.substring(id.indexOf('\\') + 1);
                if (id.indexOf('\\') > 0) id = id.substring(0, id.indexOf('\\'));
                if (tail.length() > 0 && tail.charAt(tail.length() - 1) == '\\') tail = tail.substring(0, tail.length() - 1);
                id = "[" + id + "]" + tail;
                return id;
            }

        }
            
        // Strip leading and trailing backslashes
        int start_pos = 0;
        while (start_pos < name.length()
                  && name.charAt(start_pos) == '\\')
                  start_pos++;

        int end_pos = name.length() - 1;
        while (end_pos >= 0 && name.charAt(end_pos) == '\\')
            end_pos--;

        // A name made only of backslashes yields "".
        if (end_pos < start_pos) return "";
        // When nothing needs stripping, the same string is returned.
        if (start_pos <= 0 && end_pos >= name.length() - 1) return name;
        return name.substring(start_pos, end_pos + 1);
        
    }
    
    private void insertPath(
        final String path,
        final MessageRecord2 record,
        final TreeItem parent
    ) {

        TreeItem ip = parent;
        TreeItem child = null;
        int idx = -1;

        FolderNode2 n = null;
        FolderNode2 n2 = null;

        // StringTokenizer skips empty segments, so "a\\\\b" yields only "a" and "b".
        final StringTokenizer st = new StringTokenizer(path, "\\");
        while (st.hasMoreTokens()) {

            final String s = st.nextToken();

            // A negative idx encodes the insertion point as -(point) - 1. The blocks below decode
            // it and clamp it to [0, child count].
            if ((idx = ip.indexOfName(s)) >= 0)
                child = (TreeItem)ip.getChildAt(idx);
            else
                child = null;

            // Every node below a top-level node is a FolderNode2.
            n = (FolderNode2)child;

            // Does this node already exist?
            if (
                !st.hasMoreTokens() && n != null
                && (n.browsable || n.folder)
                && n.published != record.published
            ) {

                // If its not a folder, then turn it into one.
                if (!n.folder) {

                    // The existing entry has a different id. Its data moves to a new id-labelled
                    // sibling, and the original becomes a folder with id 0.
                    n2 = new FolderNode2(ip, item, this.cellRenderer);
                    n2.label = s + " ( " + Messages.getString("common.id") + " = " + n.published + ")";
                    n2.name = s;
                    n2.browsable = true;
                    n2.position = n.position;
                    n2.fileType = n.fileType;
                    n2.length = n.length;
                    n2.state = 1;
                    n2.published = n.published;
                                    
                    // idx is non-negative in this branch, so this index and the one below both
                    // clamp to 0 and the new entries go to the front.
                    int index2 = -idx - 1;
                    if (index2 < 0)
                        index2 = 0;
                    else if (index2 > ip.getChildCount())
                        index2 = ip.getChildCount();
                    ip.insert(n2, index2);

                    n.browsable = false;
                    n.published = 0;
                    n.folder = true;

                }
                
                n = new FolderNode2(ip, item, this.cellRenderer);
                n.label = s + " ( " + Messages.getString("common.id") + " = " + record.published + ")";
                n.name = s;
                n.browsable = false;
                n.position = record.recordNo;
                n.fileType = record.width;
                n.length = record.height;
                n.state = 1;

                int index = -idx;
                if (index < 0)
                    index = 0;
                else if (index > ip.getChildCount())
                    index = ip.getChildCount();
                ip.insert(n, index);

                // Ancestors are flagged so the path to this new entry shows up as marked.
                markParents(n);
                child = n;
                
            }
            
            // If this node doesn't already exist then insert it
            if (child == null) {

                // Missing segments, intermediate ones included, become plain folders with id 0.
                n = new FolderNode2(ip, item, this.cellRenderer);
                n.label = s;
                n.name = s;
                n.browsable = false;
                n.position = record.recordNo;
                n.fileType = record.width;
                n.length = record.height;
                int index = -idx - 1;
                if (index < 0)
                    index = 0;
                else if (index > ip.getChildCount())
                    index = ip.getChildCount();
                ip.insert(n, index);

                n.published = 0;
                child = n;
                
            }
            
            ip = child;
            
        }

        // Only the last node of the path takes the record's id. A published value of 0 leaves it
        // not pending.
        if (record.published != 0) {
            n = (FolderNode2)ip;
            n.browsable = true;
            n.published = record.published;
        }
        
    }

    /**
     * Finds the top-level node a nested record belongs to, matched by
     * its sort key; the shared types always use the first child.
     */
    private FolderNode findChild(final MessageRecord2 record) {

        // Records of the shared types resolve to the first child whatever their recordNo.
        if (record.width == 9
            || record.width == 11
            || record.width == 12
            || record.width == 10
        ) return (FolderNode)children.get(0);

        for (Object child : this.children) {
            final FolderNode p = (FolderNode)child;
            if (p.sortKey == record.recordNo) return p;
        }

        // A null result makes addNestedEntry report the record and drop it.
        return null;

    }

    /**
     * Marks the unmarked ancestors of a node, up to the top-level node.
     */
    private static void markParents(FolderNode2 n) {
        
        // This climbs the FolderNode2 ancestors, turning state 0 into 2 and leaving state 1
        // unchanged.
        while (n.getParent() != null && n.getParent() instanceof FolderNode2) {
            n = (FolderNode2)n.getParent();
            if (n.state == 0) n.state = 2;
        }
        
        // The top-level node gets state 2 whatever its current state.
        if (n.getParent() instanceof FolderNode)
            ((FolderNode)n.getParent()).state = 2;

    }
    
}
