/*
 * Action listener that passes each event, with the StorageQuotaPanel given to its constructor, to
 * the static StorageQuotaPanel.access$600.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SClosure9 implements ActionListener {

  private StorageQuotaPanel panel;

  SClosure9(StorageQuotaPanel panel) {

    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {

    StorageQuotaPanel.access$600(panel, actionevent);
  }
}
