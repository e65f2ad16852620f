/*
 * Renders one row of a tree, using the node's text as the label and, for HyperVTreeNode values, an
 * icon chosen by its level. Under the Windows look and feel, selected rows get white text.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import ds.operator.trees.BaseCellRenderer;
import ds.pictures.IconCatalog;

public final class HyperVCellRenderer extends BaseCellRenderer {

  @Override
  public final Component getTreeCellRendererComponent(Object value, boolean isSelected, boolean hasFocus) {
    ImageIcon treeIcon;
    // Unselected rows fill their own background, while selected rows are drawn non-opaque.
    setOpaque(!isSelected);
    this.hasFocus = hasFocus;
    setText(value.toString());
    if (value instanceof HyperVTreeNode) {
      HyperVTreeNode n = (HyperVTreeNode) value;
      // A long cannot be switched on, so level is cast to int. Level 1 gets the PC icon, level 2
      // the shared-folder icon, and any other level, such as 3 or 0, gets the plain folder icon.
      switch ((int) n.level) {
        case 1:
          treeIcon = IconCatalog.iconPc;
          break;
        case 2:
          treeIcon = IconCatalog.iconSharedFolder;
          break;

        default:
          treeIcon = IconCatalog.iconFolder;
          break;
      }
      setIcon(treeIcon);
    }
    if (isSelected && (UIManager.getLookAndFeel().getName()).equalsIgnoreCase("Windows")) {
      // A red foreground is left red even when selected, so that marking stays visible; any other
      // colour becomes white.
      if (getForeground().getRGB() != Color.red.getRGB()) {
        setForeground(Color.white);
      }
    }

    return this;
  }

}
