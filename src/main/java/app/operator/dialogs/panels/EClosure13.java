/*
 * Action listener that passes each ActionEvent, together with the ToolsPanel given at
 * construction, to ToolsPanel.access$200.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EClosure13 implements ActionListener {
   private ToolsPanel panel;

   EClosure13(ToolsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ToolsPanel.access$200(this.panel, event);
   }
}
