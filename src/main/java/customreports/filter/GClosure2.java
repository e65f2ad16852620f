package customreports.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure2 implements ActionListener {
  private SelectTopEventDialog dialog;

  GClosure2(SelectTopEventDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    SelectTopEventDialog.access$100(dialog, e);
  }
}
