package ds.export.html;

import java.awt.Color;

/** A value that is shown in a color of its own
 */
public interface HasColor {
  /** The color to show the value in, or null for the default
   */
  public Color getColor();

}
