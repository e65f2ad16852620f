package ds.operator.dialogs.panels.vdrdialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import messaging.api.abstractapi.MessageHandler;

/**
 * Tree node of the configuration trees; the children are given in advance or loaded by a
 * subclass through doLoadChildren().
 */
public class ConfigTreeNode implements MutableTreeNode
{
    private MutableTreeNode parent;
    protected MessageHandler handler;
    protected List children = new ArrayList();
    protected Icon icon;
    private String label;
    private boolean loaded = false;
    /** Whether the node can be opened and chosen. */
    protected boolean expanded = true;

    public ConfigTreeNode(MutableTreeNode parent, String label, MessageHandler handler)
    {
        this.parent = parent;
        this.label = label;
        this.handler = handler;
    }

    public final boolean isExpanded()
    {
        return expanded;
    }

    public final boolean isLoaded()
    {
        return loaded;
    }

    /** Marks the node loaded first, so a failing load is not repeated. */
    public final synchronized void loadChildren()
    {
        loaded = true;
        doLoadChildren();
    }

    /** Does nothing here; the children were given by insert. */
    protected void doLoadChildren()
    {
    }

    public final Icon getIcon()
    {
        return icon;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public String toString()
    {
        return label;
    }

    public int getIndex(TreeNode node)
    {
        return children.indexOf(node);
    }

    public boolean getAllowsChildren()
    {
        return true;
    }

    public TreeNode getChildAt(int index)
    {
        return (TreeNode)children.get(index);
    }

    public int getChildCount()
    {
        return children.size();
    }

    public Enumeration children()
    {
        return Collections.enumeration(new ArrayList(children));
    }

    public boolean isLeaf()
    {
        return false;
    }

    public TreeNode getParent()
    {
        return parent;
    }

    public void setParent(MutableTreeNode parent)
    {
        this.parent = parent;
    }

    public synchronized void remove(int index)
    {
        children.remove(index);
    }

    public synchronized void remove(MutableTreeNode node)
    {
        children.remove(node);
    }

    public synchronized void insert(MutableTreeNode node, int index)
    {
        children.add(index, node);
        node.setParent(this);
    }

    public void setUserObject(Object object)
    {
        label = object == null ? "" : object.toString();
    }

    public void removeFromParent()
    {
        if (parent != null)
        {
            parent.remove(this);
        }
    }
}
