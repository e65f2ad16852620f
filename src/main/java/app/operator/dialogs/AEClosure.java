/*
 * Resize listener that hands each componentResized event, together with the dialog it was built
 * with, to StatisticalScanDialog.access$000.
 */
package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AEClosure extends ComponentAdapter {
  private StatisticalScanDialog owner;

  AEClosure(StatisticalScanDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void componentResized(ComponentEvent e) {
    StatisticalScanDialog.access$000(owner, e);
  }
}
