/*
 * Root of the select-set tree. On its first load it sends one ProfileRecord request and adds a
 * ContainerNode for each AddressRecord in the reply, then sorts the children.
 */
package ds.operator.trees.selectset;

import javax.swing.tree.MutableTreeNode;

import wire.api.AddressRecord;
import wire.api.ProfileRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;

public final class RootNode extends TreeItem {

  private boolean loaded;

  public RootNode(MutableTreeNode parent, MessageHandler stream) {
    super(null, stream);
    loaded = false;
  }

  @Override
  public final void doLoadChildren() {
    // The flag is set before the request, so even a failed load is not retried.
    if (childrenLoaded) return;
    childrenLoaded = true;

    try {

      ProfileRecord ifd;
      ifd = new ProfileRecord();
      getItem().sendAndRemove(ifd, ProfileRecord.FOURTH_TYPE);
      // The error is only reported here; the loop below still walks whatever responses arrived.
      ds.errmsg.ErrorDialogs.reportError(null, ifd);

      AddressRecord entry;
      ContainerNode wtn;

      for (int i=0; i<ifd.responses.size(); i++) {
        entry = (AddressRecord) ifd.responses.get(i);
        wtn = new ContainerNode(this, getItem(), entry.firstName, entry.lastName, entry.lastLogin, false);
        children.add(wtn);
      }

      TreeItem.sortChildren(this);

    } catch (Exception ex) {
      ds.errmsg.ExceptionHandler.printException(ex);
    }

  }



  @Override
public final String toString() {
    return "Select backup set root (you should not see this)";
  }

}
