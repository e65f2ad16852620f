package customreports.filter;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class EClosure extends FocusAdapter {
  private EventUserFilterPanel panel;

  EClosure(EventUserFilterPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void focusLost(FocusEvent e) {
    EventUserFilterPanel.access$000(panel, e);
  }
}
