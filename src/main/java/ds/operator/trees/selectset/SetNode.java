/*
 * Represents one named set in the select-set tree. On its first load it sends a NamedLongPacket
 * request titled with the set name and turns each LinkRecord in the reply into an ItemNode,
 * mapping note to the label, userKey to the id, runCount to the kind and checksum to the count.
 * The children are then sorted.
 */
package ds.operator.trees.selectset;

import javax.swing.tree.MutableTreeNode;

import wire.api.LinkRecord;
import wire.api.NamedLongPacket;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

public final class SetNode extends TreeItem {

  public String name;
  private String description;
  int type;

  public SetNode(MutableTreeNode parent, MessageHandler com, String n,  String d, int t) {
    super(parent, com);

    name = n;
    description = d;
    type = t;
  }

  @Override
  public final void doLoadChildren() {
    if (childrenLoaded) return;
    // The flag is set before the request, so a failed load is not repeated.
    childrenLoaded = true;

    try {

      NamedLongPacket ifd;
      ifd= new NamedLongPacket();
      ifd.title = name;
      getItem().sendAndRemove(ifd, NamedLongPacket.ENTRY_0);
      ds.errmsg.ErrorDialogs.reportError(null, ifd);


      LinkRecord entry;
      for (int i=0; i<ifd.responses.size(); i++) {
        entry = (LinkRecord) ifd.responses.get(i);
        children.add(new ItemNode(this, getItem(), entry.note, entry.userKey, entry.runCount, entry.checksum));
      }

      TreeItem.sortChildren(this);

    } catch (Exception ex) {
      ds.errmsg.ExceptionHandler.printException(ex);
    }

  }

  @Override
public final String toString() {

    // The description must be non-null; for example, name "A" with description "B" shows "A - B",
    // and an empty description shows just "A".
    if (description.length()>0) {
      return name+" - "+description;
    } else {
      return name;
    }
  }


}
