/*
 * Action listener that passes each event, with the ClientAdvancedOptionsPanel given to its
 * constructor, to the static ClientAdvancedOptionsPanel.access$800.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TClosure3 implements ActionListener {

  private ClientAdvancedOptionsPanel panel;

  TClosure3(ClientAdvancedOptionsPanel panel) {

    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {

    ClientAdvancedOptionsPanel.access$800(panel, actionevent);
  }
}
