package util;

import java.awt.Component;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class DialogUtils {

  public static boolean checkConnection(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }

  public static boolean canSubmit(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }
}
