/*
 * Action listener that passes each event, with the ClientQuotaPanel2 given to its constructor, to
 * the static ClientQuotaPanel2.access$900.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VClosure2 implements ActionListener {

  private ClientQuotaPanel2 panel;

  VClosure2(ClientQuotaPanel2 panel) {

    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {

    ClientQuotaPanel2.access$900(panel, actionevent);
  }
}
