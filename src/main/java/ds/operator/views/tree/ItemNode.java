/*
 * Tree node filled through LoadQueue. doLoadChildren marks the node loaded and hands it to the
 * queue, createRequest sends its root and full path, and addItem turns each response record into a
 * child ItemNode. Children keep their arrival order because sortChildren is empty.
 */
package ds.operator.views.tree;

import wire.api.Message;
import wire.api.SessionRecord9;
import ds.errmsg.ExceptionHandler;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

import java.net.URLDecoder;

import javax.swing.tree.MutableTreeNode;

public final class ItemNode extends TreeItem implements LoadableNode {
	private TreeCallback callback;
	public String fullPath;
	public String rootPath;
	public String displayName2;
	public boolean shared = true;
	public long kind;
	public long resourceType;
	public long sourceId;
	public long colorCode = 0L;
	public SessionRecord9 entry;
	private boolean pending = false;

	public ItemNode(MutableTreeNode parent, MessageHandler api, TreeCallback callback)
	{
		super(parent, api);
		this.callback = callback;
	}

	@Override
	public final TreeCallback getCallback() {
		return this.callback;
	}

	@Override
	public final boolean isLeaf() {
		return false;
	}

	@Override
	public final String toString() {
		return this.displayName2;
	}

	@Override
	public final Message createRequest() {

		Message request = new Message();
		request.rootPath = this.rootPath;
		request.fullPath = this.fullPath;
		return request;
	}

	@Override
	public final void addItem(SessionRecord9 entry) {

		// The child shares this node's handler and callback, so expanding it loads through the
		// same queue.
		ItemNode child = new ItemNode(this, this.item, this.callback);
		child.sourceId = entry.version;
		child.kind = entry.serial;
		child.resourceType = entry.mode;
		child.displayName2 = entry.label;
		// For types 4, 10, 11 and 12, the bracketed part is cut down to its second backslash
		// segment, e.g. "[A\B\C]x" becomes "[B]x". A bracket with no backslash after its first
		// character stays unchanged.
		if ((child.resourceType == 4L || child.resourceType == 10L || child.resourceType == 11L || child.resourceType == 12L) && child.displayName2.indexOf('[') >= 0 && child.displayName2.indexOf(']') > 0) {
			String bracket = child.displayName2.substring(child.displayName2.indexOf('[') + 1, child.displayName2.indexOf(']'));
			String rest = child.displayName2.substring(child.displayName2.indexOf(']') + 1);
			if (bracket.indexOf('\\') > 0) bracket = bracket.substring(bracket.indexOf('\\') + 1);
			if (bracket.indexOf('\\') > 0) bracket = bracket.substring(0, bracket.indexOf('\\'));
			child.displayName2 = ("[" + bracket + "]" + rest);
		}

		// Types 57 and 58 are URL-decoded. If decoding fails, the error is printed and the
		// undecoded label is kept.
		if ((child.resourceType == 58L) || (child.resourceType == 57L)) {
			try {
				child.displayName2 = URLDecoder.decode(child.displayName2, "UTF-8");
			} catch (Exception e) {
				ExceptionHandler.printException(e);
			}
		}

		child.rootPath = this.rootPath;
		// The path joins the raw label, not the rewritten display name, with a backslash. This
		// node's fullPath must be non-null here.
		if (this.fullPath.length() > 0) {
			child.fullPath = (this.fullPath + "\\" + entry.label);
		} else {
			child.fullPath = entry.label;
		}

		child.colorCode = entry.width;
		child.entry = entry;

		this.children.add(child);
	}

	@Override
	public final void sortChildren()
	{
	}

	@Override
	public final void doLoadChildren()
	{
		this.childrenLoaded = true;
		// Passing true lets the queue start a worker thread if this first attempt does not finish.
		LoadQueue.getInstance().process(this, true);
	}
}
