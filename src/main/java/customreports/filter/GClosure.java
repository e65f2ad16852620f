package customreports.filter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GClosure extends WindowAdapter {
  private SelectTopEventDialog dialog;

  GClosure(SelectTopEventDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void windowClosing(WindowEvent e) {
    SelectTopEventDialog.access$000(dialog, e);
  }
}
