package ds.operator.views.tree;

import javax.swing.tree.MutableTreeNode;

/**
 * Receives load progress and the finished node from LoadQueue, on the worker thread.
 */
public abstract interface TreeCallback
{
  public abstract void reportProgress(int paramInt1, long paramLong1, long paramLong2);

  public abstract void addChild(MutableTreeNode paramMutableTreeNode);
}
