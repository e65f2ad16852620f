package ds.util.tree;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Stores an expanded node state for storage and retrieval.
 */
public final class ExpansionState {
  /** The child nodes. */
  private ArrayList children;

  /** The label of the node. */
  private String label;

  /** Whether the node is expanded. */
  private boolean expanded;

  /** Whether this node is selected. */
  private boolean selected = false;

  /** The actual node being described. */
  private TreeNode node;

  /** Private constructor, cannot be directly instantiated. */
  private ExpansionState() {}

  /**
   * Whether this node or any of its stored descendants is selected.
   *
   * @return true if a selected node is stored
   */
  public final boolean hasSelectedNode() {
    // The search stops at the first selected node, depth first.
    if (selected) return true;
    else if (children == null) return false;

    for (int i = 0; i < children.size(); i++) {
      ExpansionState state = null;
      if ((state = (ExpansionState) children.get(i)).hasSelectedNode()) return true;
    }
    return false;
  }

  /**
   * Capture a expansion state of a given tree and path.
   *
   * @param tree the tree
   * @param path the path
   */
  public static ExpansionState capture(JTree tree, TreePath path) {
    ExpansionState expansionState = new ExpansionState();

    // The root node's selection is never recorded; only nodes below it get a selected flag.
    TreeNode node = (TreeNode) path.getLastPathComponent();
    expansionState.label = node.toString();
    expansionState.node = node;

    if (tree.isExpanded(path)) {
      expansionState.expanded = true;
      // Children are stored only for expanded nodes, so a collapsed node keeps children as null.
      expansionState.children = new ArrayList(node.getChildCount());
      for (int i = 0; i < node.getChildCount(); i++) {
        ExpansionState childExpansionState = new ExpansionState();

        expansionState.children.add(childExpansionState);

        captureChildren(
            tree,
            path.pathByAddingChild(node.getChildAt(i)),
            node.getChildAt(i),
            childExpansionState);
      }
    } else {
      expansionState.expanded = false;
    }

    return expansionState;
  }

  /**
   * Capture a expansion state of a given tree and path.
   *
   * @param tree the tree
   * @param path the path
   * @param node the node to capture against
   * @param expansionState the state to fill
   */
  private static void captureChildren(
      JTree tree, TreePath path, TreeNode node, ExpansionState expansionState) {
    expansionState.label = node.toString();
    expansionState.node = node;

    expansionState.selected = tree.isPathSelected(path);

    if (tree.isExpanded(path)) {
      expansionState.expanded = true;
      expansionState.children = new ArrayList(node.getChildCount());
      for (int i = 0; i < node.getChildCount(); i++) {
        ExpansionState childExpansionState = new ExpansionState();

        expansionState.children.add(childExpansionState);

        captureChildren(
            tree,
            path.pathByAddingChild(node.getChildAt(i)),
            node.getChildAt(i),
            childExpansionState);
      }
    } else {
      expansionState.expanded = false;
    }
  }

  /**
   * Restore the expansion state for a given tree. Matching is always case
   * sensitive and the selection state is always restored.
   *
   * @param tree the tree
   * @param path the path
   * @param expansionState the state to be restored to
   * @param caseIsSensitive not used
   */
  public static void restore(
      JTree tree,
      TreePath path,
      ExpansionState expansionState,
      boolean caseIsSensitive) {
    TreeNode node = (TreeNode) path.getLastPathComponent();
    // The caller's caseIsSensitive value is ignored; matching is always case sensitive and
    // selection is always restored.
    ExpansionState.restoreNode(tree, path, node, expansionState, true, true);
  }

  /**
   * Restore the expansion state to the children.
   *
   * @param tree the tree
   * @param path the path
   * @param node the node to capture against
   * @param expansionState the state to be restored to
   * @param caseIsSensitive whether string matching should be sensitive to case
   * @param includeSelected if true, will restore the selection state
   */
  private static void restoreNode(
      JTree tree,
      TreePath path,
      TreeNode node,
      ExpansionState expansionState,
      boolean caseIsSensitive,
      boolean includeSelected) {
    if (includeSelected && expansionState.selected) {
      tree.setSelectionPath(path);
    }

    // For a collapsed stored node, nothing below it is expanded or selected, because no children
    // were captured.
    if (expansionState.expanded) {
      tree.expandPath(path);
      for (int i = 0; i < node.getChildCount(); i++) {
        TreeNode internalChild = node.getChildAt(i);
        // Iterate through expansion children to find the matching node
        for (ExpansionState storedState : (ArrayList<ExpansionState>) expansionState.children) {
          // An equal node is restored without breaking, so the search keeps going and later stored
          // states may also match this child.
          if (internalChild.equals(storedState.node)) {
            // An identical node is restored and the search goes on
            ExpansionState.restoreNode(
                tree,
                path.pathByAddingChild(internalChild),
                internalChild,
                storedState,
                caseIsSensitive,
                includeSelected);
          } else {
            int compareTo = 0;

            if (caseIsSensitive) {
              // Labels are compared after trimming, so " Item " matches "Item".
              compareTo = internalChild.toString().trim().compareTo(storedState.label.trim());
            } else {
              compareTo = internalChild.toString().trim().compareToIgnoreCase(storedState.label.trim());
            }

            if (compareTo == 0) {
              ExpansionState.restoreNode(
                  tree,
                  path.pathByAddingChild(internalChild),
                  internalChild,
                  storedState,
                  caseIsSensitive,
                  includeSelected);
              // Only the first stored state with a matching label is restored for each child.
              break;
            }
          }
        }
      }
    }
  }

  /**
   * The description of the expansion state.
   *
   * @return this description of the expansion state
   */
  @Override
  public final String toString() {
    return ExpansionState.describe(this, 0);
  }

  /**
   * Describe a state using a given indent level.
   *
   * @param state the state to describe
   * @param level the level of indent
   */
  private static String describe(ExpansionState state, int level) {
    // Each level adds one tab, so a child two levels down starts with two tabs, followed by "label
    // (true)" or "label (false)".
    String tmpStr = "";
    for (int i = 0; i < level; i++) {
      tmpStr = tmpStr + "\t";
    }

    tmpStr = tmpStr + state.label + " (" + state.expanded + ")" + "\n";

    if (state.children != null) {
      for (int i = 0; i < state.children.size(); i++) {
        tmpStr = tmpStr + describe((ExpansionState) state.children.get(i), level + 1);
      }
    }

    return tmpStr;
  }
}
