/*
 * Action listener that passes each event, with the ClientAdvancedOptionsPanel given to its
 * constructor, to the static ClientAdvancedOptionsPanel.access$400.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TClosure10 implements ActionListener {

  private ClientAdvancedOptionsPanel panel;

  TClosure10(ClientAdvancedOptionsPanel panel) {

    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {

    ClientAdvancedOptionsPanel.access$400(panel, actionevent);
  }
}
