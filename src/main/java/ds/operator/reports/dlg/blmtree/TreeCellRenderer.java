/*
 * A Swing tree renderer that gives machine, container and item nodes their own icons and texts.
 * All other cells keep the default look.
 */
package ds.operator.reports.dlg.blmtree;

import ds.pictures.IconCatalog;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class TreeCellRenderer extends DefaultTreeCellRenderer {

 public final synchronized Component getTreeCellRendererComponent(JTree aTree,
                                                                  Object aValue,
                                                                  boolean aSelected,
                                                                  boolean aExpanded,
                                                                  boolean aLeaf,
                                                                  int aRow,
                                                                  boolean aTreeHasFocus) {
  // The superclass call runs first so selection colours, focus and the default text and icon are
  // set. The branches below then override only text and icon.
  super.getTreeCellRendererComponent(aTree, aValue, aSelected, aExpanded, aLeaf, aRow, aTreeHasFocus);
  if(aValue instanceof MachineNode) {
   setText(((MachineNode) aValue).toString());
   setIcon(IconCatalog.treeCustomerRoot);
  }
  else if(aValue instanceof ContainerNode) {
   setText(((ContainerNode) aValue).toString());
   setIcon(IconCatalog.treeCustomer);
  }
  else if(aValue instanceof ItemNode) {
   setText(((ItemNode) aValue).toString());
   setIcon(IconCatalog.treeClient);
  }
  // The same renderer component is returned and reused for every cell painted.
  return this;
 }

}
