/*
 * Action listener that passes each action event, together with its StatisticalScanDialog, to the
 * static method StatisticalScanDialog.access$300.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AEClosure8 implements ActionListener {
  private StatisticalScanDialog owner;

  AEClosure8(StatisticalScanDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    StatisticalScanDialog.access$300(owner, e);
  }

}
