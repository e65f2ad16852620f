package ds.operator.views.tree;

import wire.api.Message;
import wire.api.SessionRecord9;
import ds.errmsg.ExceptionHandler;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

import java.net.URLDecoder;

import javax.swing.tree.MutableTreeNode;

/**
 * A lazily loaded tree node whose children come from LoadQueue polling with its rootPath and
 * fullPath.
 */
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

	public ItemNode(MutableTreeNode paramMutableTreeNode, MessageHandler paramMessageHandler, TreeCallback paramTreeCallback)
	{
		super(paramMutableTreeNode, paramMessageHandler);
		this.callback = paramTreeCallback;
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

		Message localMessage = new Message();
		localMessage.rootPath = this.rootPath;
		localMessage.fullPath = this.fullPath;
		return localMessage;
	}

	@Override
	public final void addItem(SessionRecord9 entry) {

		ItemNode localItemNode = new ItemNode(this, this.item, this.callback);
		localItemNode.sourceId = entry.version;
		localItemNode.kind = entry.serial;
		localItemNode.resourceType = entry.mode;
		localItemNode.displayName2 = entry.label;
		// For these types, a label of the form "[a\b\c]rest" is cut down to "[b]rest". If the
		// bracket holds no backslash after position 0, the bracket text is kept whole.
		if ((localItemNode.resourceType == 4L || localItemNode.resourceType == 10L || localItemNode.resourceType == 11L || localItemNode.resourceType == 12L) && localItemNode.displayName2.indexOf('[') >= 0 && localItemNode.displayName2.indexOf(']') > 0) {
			Object localObject = localItemNode.displayName2.substring(localItemNode.displayName2.indexOf('[') + 1, localItemNode.displayName2.indexOf(']'));
			String str1 = localItemNode.displayName2.substring(localItemNode.displayName2.indexOf(']') + 1);
			if (((String) localObject).indexOf('\\') > 0) localObject = ((String) localObject).substring(((String) localObject).indexOf('\\') + 1);
			if (((String) localObject).indexOf('\\') > 0) localObject = ((String) localObject).substring(0, ((String) localObject).indexOf('\\'));
			localItemNode.displayName2 = ("[" + (String)localObject + "]" + str1);
		}

		// Labels of types 57 and 58 are URL-decoded as UTF-8; if decoding fails, the label stays
		// as it was received.
		if ((localItemNode.resourceType == 58L) || (localItemNode.resourceType == 57L)) {
			try {
				localItemNode.displayName2 = URLDecoder.decode(localItemNode.displayName2, "UTF-8");
			} catch (Exception localException) {
				ExceptionHandler.printException(localException);
			}
		}

		localItemNode.rootPath = this.rootPath;
		// The child path is built from the raw label, before any of the display rewrites above. An
		// empty parent path gives the bare label.
		if (this.fullPath.length() > 0) {
			localItemNode.fullPath = (this.fullPath + "\\" + entry.label);
		} else {
			localItemNode.fullPath = entry.label;
		}

		localItemNode.colorCode = entry.width;
		localItemNode.entry = entry;

		this.children.add(localItemNode);
	}

	@Override
	public final void sortChildren()
	{
	}

	@Override
	public final void doLoadChildren()
	{
		// The node is marked loaded before the request goes out, so a second expand does not queue
		// it twice.
		this.childrenLoaded = true;
		LoadQueue.getInstance().process(this, true);
	}
}
