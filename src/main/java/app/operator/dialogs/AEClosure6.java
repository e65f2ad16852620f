/*
 * Window listener that hands each windowClosing event, together with its owning
 * StatisticalScanDialog, to StatisticalScanDialog.access$100.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AEClosure6 extends WindowAdapter {
  private StatisticalScanDialog owner;

  AEClosure6(StatisticalScanDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void windowClosing(WindowEvent e) {
    StatisticalScanDialog.access$100(owner, e);
  }

}
