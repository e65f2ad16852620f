package util;

import java.awt.Component;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class ViewerUtil {

  public static boolean validateRangeFields(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }
}
