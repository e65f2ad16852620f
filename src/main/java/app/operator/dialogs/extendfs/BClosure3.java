/*
 * Action listener that hands each action event, together with its FilerDialog, to the static
 * method access$200.
 */
package app.operator.dialogs.extendfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure3 implements ActionListener
{
    private FilerDialog outer;

  BClosure3(FilerDialog outer)
  {
    this.outer = outer;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    FilerDialog.access$200(outer, event);
  }
}
