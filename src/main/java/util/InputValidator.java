package util;

import java.awt.Component;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class InputValidator {

  public static boolean validate(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }
}
