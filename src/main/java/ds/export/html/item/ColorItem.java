package ds.export.html.item;

import java.awt.Color;

/** A bgcolor attribute with the given color
*/
public final class ColorItem extends Attribute{
  /**Create an attribute that writes bgcolor="#rrggbb"
  */
  public ColorItem(Color color){
    super("bgcolor",ColorFill.toHex(color));
  }
}
