package ds.operator.dialogs.blm.tree;

import messaging.api.abstractapi.MessageHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Node of the selectable BLM tree. The children are added by the subclass; ready tells that they
 * may be walked (files and placeholders are ready at once, folders once queued for loading).
 */
public abstract class BaseNode implements MutableTreeNode {
  private MutableTreeNode parent;

  protected MessageHandler handler;

  protected ArrayList children = new ArrayList();

  protected boolean ready = false;

  public BaseNode(MutableTreeNode parent, MessageHandler handler) {
    this.parent = parent;
    this.handler = handler;
  }

  /**
   * Queues the children for loading; nodes without children to load only mark themselves ready.
   */
  public void load() {
    ready = true;
  }

  public boolean isReady() {
    return ready;
  }

  @Override
  public int getIndex(TreeNode node) {
    return children.indexOf(node);
  }

  @Override
  public boolean getAllowsChildren() {
    return !isLeaf();
  }

  @Override
  public TreeNode getChildAt(int index) {
    return (TreeNode) children.get(index);
  }

  @Override
  public int getChildCount() {
    return children.size();
  }

  @Override
  public Enumeration children() {
    return Collections.enumeration(new ArrayList(children));
  }

  @Override
  public TreeNode getParent() {
    return parent;
  }

  @Override
  public void setParent(MutableTreeNode newParent) {
    parent = newParent;
  }

  @Override
  public synchronized void remove(int index) {
    children.remove(index);
  }

  @Override
  public synchronized void remove(MutableTreeNode node) {
    children.remove(node);
  }

  @Override
  public synchronized void insert(MutableTreeNode node, int index) {
    children.add(index, node);
  }

  @Override
  public void setUserObject(Object object) { }

  @Override
  public void removeFromParent() {
    if (parent != null) {
      parent.remove(this);
    }
  }
}
