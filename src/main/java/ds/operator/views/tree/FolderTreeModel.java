/*
 * Tree model whose root is a new parentless RootNode built from the given name, label, callback
 * and remote flag. The owner component and the handler are kept in fields.
 */
package ds.operator.views.tree;

import java.awt.Component;

import javax.swing.tree.DefaultTreeModel;

import messaging.api.abstractapi.MessageHandler;

public final class FolderTreeModel extends DefaultTreeModel
{
  private Component owner;
  private MessageHandler api;

  public FolderTreeModel(Component owner, MessageHandler api, String name, String label, TreeCallback callback, boolean remote)
  {
    super(new RootNode(null, api, name, label, callback, remote));
    this.owner = owner;
    this.api = api;
  }
}
