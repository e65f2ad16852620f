package util;

import java.awt.Component;
import java.awt.Point;
import javax.swing.AbstractButton;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class SwingUtil {

  public static void equalizeButtonWidths(AbstractButton[] buttons) {
    DSUtils.equalizeButtonWidths(buttons);
  }

  public static Point centeredOffset(Component first, Component second) {
    return DSUtils.centeredOffset(first, second);
  }
}
