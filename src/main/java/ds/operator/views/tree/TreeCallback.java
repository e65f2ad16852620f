/*
 * Receiver of LoadQueue's progress reports and of nodes whose children were just added.
 */
package ds.operator.views.tree;

import javax.swing.tree.MutableTreeNode;

public abstract interface TreeCallback
{
  public abstract void reportProgress(int code, long done, long total);

  public abstract void addChild(MutableTreeNode node);
}
