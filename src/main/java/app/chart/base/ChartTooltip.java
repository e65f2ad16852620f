package app.chart.base;

import javax.swing.JToolTip;

/**
 * The tooltip a chart shows itself over the point or bar under the mouse.
 */
public final class ChartTooltip extends JToolTip {
  public ChartTooltip() {
    setOpaque(true);
  }

  public final void setText(String text) {
    setTipText(text);
  }
}
