/*
 * A tree node that loads its children lazily by sending a FileRecord request with the host id,
 * object id and this node's path. It then builds one child node per MeasureRecord2 in the reply,
 * captioned by that record's unit. Children share this node's handler, dialog and ids, and their
 * level decides how paths are built.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.FileRecord;
import wire.api.MeasureRecord2;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.operator.trees.TreeItem;

import javax.swing.JDialog;
import javax.swing.tree.MutableTreeNode;

public final class HyperVTreeNode extends TreeItem {
  private JDialog dialog;
  private long hostId;
  private long objectId;
  /**
   * Depth in the tree: 1 for the top, 2 for its children, 3 for anything deeper. It is
   * package-visible so the renderer can choose icons from it.
   */
  long level;
  public HyperVTreeNode(MutableTreeNode parent, MessageHandler item, JDialog dialog, long hostId, long objectId, String caption, long level) {
    super(parent, item);
    setDisplayName(caption);
    this.hostId = hostId;
    this.objectId = objectId;
    this.level = level;
    this.dialog = dialog;
  }

  /**
   * Paths join captions from level 2 downward with backslashes. For example, a level-2 node "A"
   * with child "B" and grandchild "C" gives "A\B\C", and the top node gives "". Nodes at level 3
   * or deeper need a HyperVTreeNode parent.
   */
  public final String getPath() {
    if (level==1) return "";
    if (level==2) return toString();
    HyperVTreeNode parent = (HyperVTreeNode) getParent();
    return parent.getPath()+"\\"+toString();
  }

  @Override
  public final void doLoadChildren() {
    // The node is marked loaded and emptied first, so after an alert it is left with no children.
    childrenLoaded = true;
    int i;
    children.clear();
    try {
      FileRecord t;
      t = new FileRecord();
      // The ids and path travel in the modified, created and owner fields.
      t.modified = objectId;
      t.created = hostId;
      t.owner = getPath();
      item.sendAndRemove(t,FileRecord.DESCRIPTOR_B);
      if (ErrorDialogs.hasMessage(t)) {
        ErrorDialogs.alertMessage(dialog,t);
        return;
      }

      // the top level holds level-2 nodes, everything below is level 3
      long nl;
      if (level==1) nl = 2; else nl = 3;
      for (i = 0; i<t.responses.size(); i++) {
        MeasureRecord2 x = (MeasureRecord2) t.responses.get(i);
        HyperVTreeNode d = new HyperVTreeNode(this,item,dialog,hostId,objectId,x.unit,nl);
        children.add(d);
      }
      // Children are sorted only after every response has been added.
      sortChildren(this);
    }
    catch (Exception e) {
      // Exceptions are only printed; children added before the failure stay, unsorted.
      ExceptionHandler.printException(e);
    }
  }
}
