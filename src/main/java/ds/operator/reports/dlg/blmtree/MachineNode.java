/*
 * A root tree node for a machine, displayed under the handler's "MachineName" property.
 * doLoadChildren picks the request kind from grouped. thirdKind yields ItemNodes directly, while
 * secondKind yields ContainerNodes that fetch their own items later through the same handler and
 * owner. grouped must be set before the first load, because later calls return early.
 */
package ds.operator.reports.dlg.blmtree;

import wire.api.MessageRecord;
import wire.api.TitledEntry;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.operator.trees.TreeItem;

import java.awt.Component;

import javax.swing.tree.MutableTreeNode;

/*
Root tree node for a machine, named after its "MachineName" property
 */
public final class MachineNode extends TreeItem {
 private Component owner;
 public boolean grouped;

 public MachineNode(MutableTreeNode parent, MessageHandler item, Component aOwner) {
  // Null is passed as the parent so the node acts as a tree root. The parent argument is not used.
  super(null, item);
  setDisplayName((String) item.getProperties().get("MachineName"));
  owner = aOwner;
 }

 /**
  Load the items of this machine: as item nodes when grouped is set,
  otherwise as container nodes.
  */
 public final void doLoadChildren() {
  if(childrenLoaded) return;
  // Setting the flag first means an error result or exception leaves the node empty and not
  // reloaded.
  childrenLoaded = true;
  MessageHandler h = getItem();
  try {
   TitledEntry id = new TitledEntry();
   int f;
   // Unlike ContainerNode's request, this one sets no title on the entry.
   if(grouped) {
    h.sendAndRemove(id, TitledEntry.thirdKind);
    f = ErrorDialogs.reportError(owner, id);
    if(f == 1) return;
    for(int i = 0; i < id.responses.size(); ++i) {
     MessageRecord r = (MessageRecord) id.responses.get(i);
     ItemNode t = new ItemNode(this, h, r);
     insert(t, i);
    }
   }
   else {
    h.sendAndRemove(id, TitledEntry.secondKind);
    f = ErrorDialogs.reportError(owner, id);
    if(f == 1) return;
    for(int i = 0; i < id.responses.size(); ++i) {
     MessageRecord r = (MessageRecord) id.responses.get(i);
     ContainerNode t = new ContainerNode(this, h, r, owner);
     insert(t, i);
    }
   }
   // Children are inserted in response order and then re-sorted using each node's compareTo.
   sortChildren(this);
  }
  catch(Exception ex) { ExceptionHandler.printException(ex); }
 }

}
