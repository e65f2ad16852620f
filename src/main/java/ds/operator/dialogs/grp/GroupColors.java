/*
 * Holds the fixed AWT colours shared as constants, each equal to the matching java.awt.Color
 * value.
 */
package ds.operator.dialogs.grp;

import java.awt.Color;

public final class GroupColors
{
  public static final Color RED     = Color.RED;
  public static final Color BLUE    = Color.BLUE;
  public static final Color GRAY    = Color.GRAY;
  public static final Color BLACK   = Color.BLACK;
  public static final Color MAGENTA = Color.MAGENTA;

  public GroupColors()
  {
  }
}
