package util;

import javax.swing.AbstractButton;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class ButtonUtils {

  public static void arrange(AbstractButton[] buttons) {
    DSUtils.equalizeButtonWidths(buttons);
  }

  public static void configure(AbstractButton[] buttons) {
    DSUtils.equalizeButtonWidths(buttons);
  }

  public static void makeSameSize(AbstractButton[] buttons) {
    DSUtils.equalizeButtonWidths(buttons);
  }

  public static void setSameSize(AbstractButton[] buttons) {
    DSUtils.equalizeButtonWidths(buttons);
  }
}
