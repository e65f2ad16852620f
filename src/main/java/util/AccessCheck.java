package util;

import java.awt.Component;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class AccessCheck {

  public static boolean isAllowed(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }
}
