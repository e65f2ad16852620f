/*
 * A leaf tree node wrapping one response record, ordered among siblings by its label.
 */
package ds.operator.reports.dlg.blmtree;

import wire.api.MessageRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.trees.TreeItem;
import app.util.locale.LocaleComparator;

import javax.swing.tree.MutableTreeNode;

public final class ItemNode extends TreeItem {
 public MessageRecord data;

 public ItemNode(MutableTreeNode aParent, MessageHandler item, MessageRecord aData) {
  super(aParent, item);
  data = aData;
  // The node is marked as loaded at construction, because this class defines no child loading.
  childrenLoaded = true;
 }

 public final int compareTo(Object obj) {
  if(obj instanceof ItemNode) return LocaleComparator.compare(data.label, ((ItemNode) obj).data.label);
  return super.compareTo(obj);
 }

 public final String toString() {
  // For example, label "X" with title "Y" shows "X - Y". An empty title shows only "X".
  if(data.title.length() > 0) return data.label + " - " + data.title;
  else return(data.label);
 }

}
