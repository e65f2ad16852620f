/*
 * Renders Double, Float and Long cell values as right-aligned text with two decimals and a unit
 * symbol from UnitFormat, placed before or after the number.
 */
package app.operator.tables;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import messaging.api.abstractapi.MessageHandler;
import util.UnitFormat;
import app.util.locale.NumberFormats;

/**
 * Cell renderer for numbers shown with a unit symbol
 */
public final class UnitCellRenderer extends DefaultTableCellRenderer {
  /**
   * Built once per renderer from the message handler. Its symbol and symbolPosition are read on
   * every render.
   */
  private UnitFormat unitFormat;
  private int maxFractionDigits;
  private int minFractionDigits;

  /** Constructor */
  public UnitCellRenderer(MessageHandler messageHandler, int unitType) {
    super();
    this.unitFormat = new UnitFormat(messageHandler);
    maxFractionDigits = 2;
    minFractionDigits = 2;
  }
  
  /** Renderer at table */
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    double valNumber = 0.0;
    boolean bConv = false;
    
    // Only these three wrapper types are converted. An Integer or any other value keeps the text
    // the superclass set and the alignment the component already has.
    if(value instanceof Double) {
      valNumber = ((Double) value).doubleValue();
      bConv = true;
    } else if(value instanceof Float) {
      valNumber = ((Float) value).floatValue();
      bConv = true;
    } else if(value instanceof Long) {
      valNumber = ((Long) value).longValue();
      bConv = true;
    }
    
    if (bConv) {
      NumberFormat numberFormat = NumberFormats.getInstance();
      numberFormat.setMaximumFractionDigits(maxFractionDigits);
      numberFormat.setMinimumFractionDigits(minFractionDigits);
      // The unit symbol goes either after or before the number
      String formatted = unitFormat.symbolPosition == UnitFormat.SYMBOL_AFTER
          ? numberFormat.format(valNumber) + unitFormat.symbol
          : unitFormat.symbol + numberFormat.format(valNumber);
      // A space is appended after the formatted value. With the symbol placed after, 3.5 renders
      // as 3.50, then the symbol, then the space.
      this.setText(formatted + " ");
      this.setHorizontalAlignment(SwingConstants.TRAILING);
    }
    
    return this;
  }
}
