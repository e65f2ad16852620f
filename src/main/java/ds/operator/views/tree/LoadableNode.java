/*
 * Contract LoadQueue uses to fill a tree node: build a request, send it through getItem's handler,
 * add each response record, sort, then notify getCallback.
 */
package ds.operator.views.tree;

import wire.api.Message;
import wire.api.SessionRecord9;
import messaging.api.abstractapi.MessageHandler;

import javax.swing.tree.MutableTreeNode;

public abstract interface LoadableNode
  extends MutableTreeNode
{
  public abstract Message createRequest();

  public abstract void addItem(SessionRecord9 entry);

  public abstract MessageHandler getItem();

  public abstract void sortChildren();

  public abstract TreeCallback getCallback();
}
