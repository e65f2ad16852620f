/*
 * Renders numeric cells right-aligned through the shared NumberFormats format and shows a
 * localized not-applicable label for negative values. Non-numeric values keep the text the default
 * renderer set.
 */
package app.operator.tables;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.util.locale.NumberFormats;
import ds.errmsg.Messages;

public final class NotApplicableNumberRenderer extends DefaultTableCellRenderer {

  private boolean showZero = true;

  public final Component getTableCellRendererComponent(JTable table,
                                                       Object val,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
    // The superclass call sets colors, font and default text first; the branches below only
    // override text and alignment.
    super.getTableCellRendererComponent(table, val, isSelected,
                                        hasFocus, row, column);
    if(val instanceof java.lang.Number) {
      NumberFormat nf = NumberFormats.getFormat();
      double num;
      // Every negative value, such as -1 or -0.5, shows the not-applicable label instead of a
      // number.
      if((num = ((java.lang.Number) val).doubleValue()) < 0) {
        setText(Messages.getString("common.notapplicable"));
      } else {
        // Both constructors leave showZero true, so zero is formatted like a positive value and
        // the blank branch is not reached.
        if(num > 0 || showZero) setText(nf.format(num));
        else setText("");
      }
      setHorizontalAlignment(SwingConstants.TRAILING);
    } else {
      setHorizontalAlignment(SwingConstants.TRAILING);
    }
    return this;
  }

  public NotApplicableNumberRenderer(boolean showZero) {
    this.showZero = true;
  }

  public NotApplicableNumberRenderer() {
    this(true);
  }

}
