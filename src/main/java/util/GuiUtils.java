package util;

import java.awt.Component;
import javax.swing.JLabel;

/**
 * Another name of {@link DSUtils}, used by some dialogs.
 */
public final class GuiUtils {

  public static void equalizeLabelWidths(JLabel[] labels) {
    DSUtils.equalizeLabelWidths(labels);
  }

  public static boolean validateInputs(Component parent) {
    return DSUtils.validateRangeFields(parent);
  }
}
