/*
 * Action listener that passes each ActionEvent, together with the ToolsPanel given at
 * construction, to ToolsPanel.access$000.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EClosure implements ActionListener {
   private ToolsPanel panel;

   EClosure(ToolsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ToolsPanel.access$000(this.panel, event);
   }
}
