package util;

import javax.swing.AbstractButton;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class ButtonUtil {

  public static void alignSizes(AbstractButton[] buttons) {
    DSUtils.equalizeButtonWidths(buttons);
  }
}
