/*
 * A tree node for a record whose child items are fetched from the message handler the first time
 * they are needed. doLoadChildren sends a request tagged with the record's locale and turns each
 * response record into an ItemNode. It then sorts the children. Siblings of this type are ordered
 * by title with a locale-aware comparison.
 */
package ds.operator.reports.dlg.blmtree;

import wire.api.MessageRecord;
import wire.api.TitledEntry;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.operator.trees.TreeItem;
import app.util.locale.LocaleComparator;

import java.awt.Component;

import javax.swing.tree.MutableTreeNode;

/*
Tree node for a record whose child items are loaded on demand
 */
public final class ContainerNode extends TreeItem {
 public MessageRecord data;
 private Component owner;

 public ContainerNode(MutableTreeNode parent, MessageHandler item, MessageRecord aData, Component aOwner) {
   super(parent, item);
   data = aData;
   owner = aOwner;
 }

 /**
  Retrieve the child items of this record, once.
  */
 public final void doLoadChildren() {
  // The flag is set before the request. As a result, a load that fails or is reported as an error
  // is not retried, and repeated expansions send only one request.
  if(childrenLoaded) return;
  childrenLoaded = true;
  try {
   MessageHandler h = getItem();
   TitledEntry id;
   (id = new TitledEntry()).title = data.locale;
   h.sendAndRemove(id, TitledEntry.thirdKind);
   int f = ErrorDialogs.reportError(owner, id);
   // When reportError returns 1, the method returns early and the node is left with no children.
   if(f == 1) return;
   for(int i = 0; i < id.responses.size(); ++i) {
    MessageRecord r = (MessageRecord) id.responses.get(i);
    ItemNode t = new ItemNode(this, h, r);
    insert(t, i);
   }
   sortChildren(this);
  }
  catch(Exception ex) { ExceptionHandler.printException(ex); }
 }

 public final int compareTo(Object obj) {
  if(obj instanceof ContainerNode) return LocaleComparator.compare(data.title, ((ContainerNode) obj).data.title);
  return super.compareTo(obj);
 }

 /**
  * For example, title "Sales" and locale "en" display as "Sales (en)".
  */
 public final String toString() { return data.title + " (" + data.locale + ")"; }

}
