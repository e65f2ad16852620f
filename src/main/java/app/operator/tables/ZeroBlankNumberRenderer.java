/*
 * Renders numeric cells right-aligned with the shared NumberFormats format, and shows zero as a
 * blank cell when built with showZero false. Non-numeric values keep the default renderer's text.
 */
package app.operator.tables;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.util.locale.NumberFormats;

public final class ZeroBlankNumberRenderer extends DefaultTableCellRenderer {

  /**
   * When false, zero values are shown as blank cells.
   */
  private boolean showZero = true;

  public final Component getTableCellRendererComponent(JTable table,
                                                       Object val,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
    // The superclass call sets colors, font and default text first; only text and alignment are
    // overridden below.
    super.getTableCellRendererComponent(table, val, isSelected,
                                        hasFocus, row, column);
    if(val instanceof java.lang.Number) {
      NumberFormat nf = NumberFormats.getFormat();
      double num;
      // Zero is tested after conversion to double, so 0, 0L and 0.0 all count. For example, 0 with
      // showZero false gives an empty cell, while 0 with showZero true is formatted.
      if((num = ((java.lang.Number) val).doubleValue()) == 0 && !showZero) {
        setText("");
      } else {
        setText(nf.format(num));
      }
      setHorizontalAlignment(SwingConstants.TRAILING);
    } else {
      // Non-numeric values are right-aligned too, keeping whatever text the superclass set.
      setHorizontalAlignment(SwingConstants.TRAILING);
    }
    return this;
  }

  // zero values are blanked when the argument is false
  public ZeroBlankNumberRenderer(boolean showZero) {
    this.showZero = showZero;
  }

  /**
   * The no-argument form shows zeros.
   */
  public ZeroBlankNumberRenderer() {
    this(true);
  }

}
