/*
 * Draws nodes of the select-set tree. Each call lets DefaultTreeCellRenderer set its defaults,
 * then picks the text and icon by node class: a fixed icon for ContainerNode, an icon chosen from
 * the type code for SetNode, and one chosen from kind and count for ItemNode. Any other value gets
 * only its text.
 */
package ds.operator.trees.selectset;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class SelectSetRenderer extends DefaultTreeCellRenderer {

  static {
    new Color(255, 113, 0);
  }

  @Override
  public final void updateUI() {

    String look = UIManager.getLookAndFeel().getName().trim();
    look.compareToIgnoreCase("CDE/Motif");
    super.updateUI();
  }


  @Override
  public final java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

    super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);
    // A selected row is drawn non-opaque, so the label does not paint its own background over the
    // selection.
    setOpaque(!selected);

    if (value instanceof ContainerNode) {
      ContainerNode node = (ContainerNode) value;
      setText(node.toString());
      setIcon(ds.pictures.IconCatalog.treeCustomer);
    }
    else if (value instanceof SetNode) {
      SetNode node = (SetNode) value;
      setText(node.toString());

      // Each case either keeps this base icon and sets an overlay, or replaces the icon and clears
      // the overlay; cases 117 and 118 do both. Any unlisted type code keeps the plain base icon.
      ImageIcon icon = ds.pictures.IconCatalog.treeClient;
      // optional small image drawn over the base icon
      ImageIcon overlay = null;
      switch (node.type)
      {
        case 100:
        case 101:
          overlay = ds.pictures.IconCatalog.overlayLinux;
          break;
        case 102:
        case 103:
          overlay = ds.pictures.IconCatalog.overlayMac;
          break;
        case 104:
        case 105:
          overlay = ds.pictures.IconCatalog.overlayWindows;
          break;

        case 106:
        case 107:
          icon = ds.pictures.IconCatalog.treeClientGrid;
          overlay = null;
          break;

        case 108:
        case 109:
          overlay = ds.pictures.IconCatalog.overlayLaptop;
          break;

        case 110:
        case 111:
          icon = ds.pictures.IconCatalog.treeClientConsumer;
          overlay = null;
          break;

        case 112:
        case 113:
          icon = ds.pictures.IconCatalog.treeClientHalo;
          overlay = null;
          break;

        case 114:
          icon = ds.pictures.IconCatalog.treeClientNotebook;
          overlay = null;
          break;

        case 115:
        case 116:
          icon = ds.pictures.IconCatalog.treeClientCloud;
          overlay = null;
          break;

        case 117:
        case 118:
          icon = ds.pictures.IconCatalog.treeClientCloud;
          overlay = ds.pictures.IconCatalog.overlayGrid;
          break;

        case 150:
        case 151:
        case 152:
          icon = ds.pictures.IconCatalog.treeClientIphone;
          overlay = null;
          break;

      case 160:
          icon = ds.pictures.IconCatalog.treeClientTablet;
          overlay = null;
          break;

      default:
          break;
      }


      if (overlay != null) {
        // The overlay is merged into the base icon only when a case set one.
        icon = ds.pictures.IconCatalog.overlayIcons(icon, overlay, 3);
      }
      setIcon(icon);


    }
    else if (value instanceof ItemNode) {
      ItemNode node = (ItemNode) value;
      setText(node.toString());
      // The long kind is cut down to an int, so a value outside the int range wraps.
      int t = new Long(node.kind).intValue();
      setIcon(ds.pictures.IconCatalog.getTypeIcon(t, (int) node.count));
    }
    else {
      // The icon stays whatever the superclass chose for this row.
      setText(value.toString());
    }


    // with the Windows look and feel, selected rows get white text unless it is red
    if ((selected) && (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows"))) {
      if (getForeground().getRGB()!=java.awt.Color.red.getRGB()) {
        setForeground(Color.white);
      }
    }

    return this;
  }


}
