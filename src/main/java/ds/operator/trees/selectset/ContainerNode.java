package ds.operator.trees.selectset;

import javax.swing.tree.MutableTreeNode;

import wire.api.AccountRecord8;
import wire.api.RecordPacket;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

/**
 * Tree node for a container of sets; it can leave out some set types.
 */
public final class ContainerNode extends TreeItem {

  private boolean filterTypes = false;
  private String label;
  public String path;
  public long id;

  public ContainerNode(MutableTreeNode parent, MessageHandler com, String displayName, String path, long id, boolean filter) {
    super(parent, com);

    this.filterTypes = filter;
    this.label = displayName;
    this.path = path;
    this.id = id;
  }

  @Override
  public final void doLoadChildren() {
    // Loads only once; the flag is set first, so an exception is not retried and leaves whatever
    // children were added before it.
    if (childrenLoaded) return;
    childrenLoaded = true;

    try {

      RecordPacket ifd;
      ifd = new RecordPacket();
      ifd.key = path;
      getItem().sendAndRemove(ifd, RecordPacket.ENTRY_6);
      ds.errmsg.ErrorDialogs.reportError(null, ifd);

      AccountRecord8 entry;
      boolean allow;
      int type;

      for (int i=0; i<ifd.responses.size(); i++) {

        entry = (AccountRecord8) ifd.responses.get(i);

        allow = true;
        if (filterTypes) {
          // when filtering, these set types are left out
          type = entry.flags;
          if (
               (type==150)   ||
               (type==151)   ||
               (type==152)   ||
               (type==160)   ||
               (type==108)   ||
               (type==109)   ||
               (type==110)   ||
               (type==111)   ||
               (type==114)
             ) {

            allow = false;
          }



        }


        if (allow) {
          // label becomes the set name and address its description.
          children.add(new SetNode(this, getItem(), entry.label, entry.address, entry.flags));
        }


      }

      TreeItem.sortChildren(this);

    } catch (Exception ex) {
      ds.errmsg.ExceptionHandler.printException(ex);
    }

  }



  @Override
public final String toString() {
    return label;
  }

  @Override
public final boolean equals(Object obj) {
    if (obj instanceof RootNode) {
      RootNode e = (RootNode) obj;
      if (e.getItem().equals(this.getItem())) {
        return true;
      }
    }
    return false;
  }

}
