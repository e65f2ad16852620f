package customreports.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GClosure3 implements ActionListener {
  private SelectTopEventDialog dialog;

  GClosure3(SelectTopEventDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    SelectTopEventDialog.access$200(dialog, e);
  }
}
