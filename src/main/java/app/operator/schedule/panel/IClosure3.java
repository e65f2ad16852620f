/*
 * Forwards each action event it receives, with the panel it was built with, to
 * ScheduleDetailsPanel.access$200 for handling.
 */
package app.operator.schedule.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IClosure3
  implements ActionListener
{
  private ScheduleDetailsPanel panel;
  
  IClosure3(ScheduleDetailsPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    ScheduleDetailsPanel.access$200(panel, e);
  }
}
