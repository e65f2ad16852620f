/*
 * Renders numeric table cells right-aligned, with exactly three decimals for fractional values and
 * none for whole numbers or values that Double.toString writes in exponent form.
 */
package app.operator.tables;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.util.locale.NumberFormats;

/**
 * Cell renderer for numeric values
 */
public final class NumberCellRenderer2 extends DefaultTableCellRenderer {
  /**
   * When false, a value of exactly zero renders as empty text.
   */
  private boolean showZero = true;

  /** Constructor */
  private NumberCellRenderer2(boolean showZero) {
    super();    
  }
  
  /** Constructor */
  public NumberCellRenderer2(){
    this(true);
  }

  /** Renderer at table */
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // The superclass call sets colors, border and default text first; the code below only
    // overrides the text and alignment.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    if (value instanceof Number) {
      NumberFormat numberInstance = NumberFormats.getInstance();
      numberInstance.setMaximumFractionDigits(3);
      numberInstance.setMinimumFractionDigits(3);
      double d = ((Number)value).doubleValue();
      String aStr = Double.toString(d);
      // Double.toString decides the decimals. The value 5 becomes 5.0, so no decimals are forced,
      // while 2.5 stays 2.5 and is padded to 2.500. The value 1.0E7 is in exponent form, so it
      // also drops forced decimals.
      if(aStr.endsWith(".0") || aStr.contains("E"))
      {
        numberInstance.setMinimumFractionDigits(0);
      }
      
      if (d == 0.0 && !showZero) {
        setText("");
      } else {
        setText(numberInstance.format(d));
      }
      
      this.setHorizontalAlignment(SwingConstants.TRAILING);
    } else {
      this.setHorizontalAlignment(SwingConstants.TRAILING);
    }

    return this;
  }
}
