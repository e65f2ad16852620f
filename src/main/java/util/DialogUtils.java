package util;

import java.awt.Component;
import java.awt.Point;
import java.util.GregorianCalendar;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class DialogUtils {

  public static Point getCenteredLocation(Component first, Component second) {
    return DSUtils.centeredOffset(first, second);
  }

  public static GregorianCalendar parseTime(String timeString) {
    return DSUtils.parseTime(timeString);
  }

  public static boolean checkConnection(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }

  public static boolean canSubmit(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }
}
