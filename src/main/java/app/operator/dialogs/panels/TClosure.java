/*
 * Document listener that marks the ClientAdvancedOptionsPanel given to its constructor as modified
 * on every insert, removal or attribute change in the watched document, so any edit counts as a
 * change to the page.
 */
package app.operator.dialogs.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TClosure implements DocumentListener {

  private ClientAdvancedOptionsPanel panel;

  TClosure(ClientAdvancedOptionsPanel panel) {

    this.panel = panel;
  }

  @Override
  public final void changedUpdate(DocumentEvent documentevent) {
    panel.setModified(true);
  }

  @Override
  public final void insertUpdate(DocumentEvent documentevent) {
    panel.setModified(true);
  }

  @Override
  public final void removeUpdate(DocumentEvent documentevent) {
    panel.setModified(true);
  }
}
