/*
 * Common base for report option panels; apply() stores choices and reports acceptance.
 */
package app.operator.schedule.report;

import javax.swing.JPanel;

public abstract class ReportSelectPanel3 extends JPanel
{
  public abstract boolean apply();
}
