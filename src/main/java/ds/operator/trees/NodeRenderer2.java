package ds.operator.trees;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;

/**
 * Cell renderer for tree nodes; only DriveNodes get an icon from here.
 */
public final class NodeRenderer2 extends BaseCellRenderer {

  @Override
  public final java.awt.Component getTreeCellRendererComponent(Object value, boolean selected, boolean focused) {

    // Alter colors based on selection state.
    
    setOpaque(!selected);
    hasFocus = focused;
    
    // value must not be null, since toString is called on it directly.
    setText(value.toString());
    setToolTipText(null);
    
    if (value instanceof DriveNode)
    {
      DriveNode node = (DriveNode) value;
      setIcon(node.getIcon());
    }
    
    // with the Windows look and feel, selected rows get white text unless it is red
    if ((selected) && (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows"))) {
      if (getForeground().getRGB()!=java.awt.Color.red.getRGB()) {
        setForeground(Color.white);
      }
    }
    
    // any child class that is also a Component itself can completely implement its own renderer
    if (value instanceof java.awt.Component)
      return (java.awt.Component) value;
    else
      return this;
  }


}
