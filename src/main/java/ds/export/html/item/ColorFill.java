package ds.export.html.item;

import java.awt.Color;

/** A color attribute, for the text of a font tag
*/
public final class ColorFill extends Attribute{
  /**Create an attribute that writes color="#rrggbb"
  */
  public ColorFill(Color color){
    super("color",toHex(color));
  }

  /** The color as #rrggbb
  */
  static String toHex(Color color){
    return "#"+Integer.toHexString(0x1000000 | (color.getRGB() & 0xffffff)).substring(1);
  }
}
