package ds.operator.views.tree;

import java.awt.Component;

import javax.swing.tree.DefaultTreeModel;

import messaging.api.abstractapi.MessageHandler;

/**
 * A tree model whose root is a RootNode built from the given handler, path strings, callback and
 * flag.
 */
public final class FolderTreeModel extends DefaultTreeModel
{
  private Component owner;
  private MessageHandler api;

  public FolderTreeModel(Component paramComponent, MessageHandler paramMessageHandler1, String paramString1, String paramString2, TreeCallback paramTreeCallback, boolean paramBoolean)
  {
    super(new RootNode(null, paramMessageHandler1, paramString1, paramString2, paramTreeCallback, paramBoolean));
    this.owner = paramComponent;
    this.api = paramMessageHandler1;
  }
}
