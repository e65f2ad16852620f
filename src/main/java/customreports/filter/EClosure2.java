package customreports.filter;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class EClosure2 implements CaretListener {
  private EventUserFilterPanel panel;

  EClosure2(EventUserFilterPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void caretUpdate(CaretEvent e) {
    EventUserFilterPanel.access$100(panel, e);
  }
}
