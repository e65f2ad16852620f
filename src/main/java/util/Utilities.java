package util;

import java.awt.Component;
import java.awt.Point;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class Utilities {

  public static boolean validateRangeFields(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }

  public static Point centeredOffset(Component first, Component second) {
    return DSUtils.centeredOffset(first, second);
  }
}
