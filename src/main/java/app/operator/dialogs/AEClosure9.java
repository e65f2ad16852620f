/*
 * Action listener that passes each action event, together with its StatisticalScanDialog, to the
 * static method StatisticalScanDialog.access$400.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AEClosure9 implements ActionListener {
  private StatisticalScanDialog owner;

  AEClosure9(StatisticalScanDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    StatisticalScanDialog.access$400(owner, e);
  }

}
