package app.operator.dialogs.extendfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands each action event, together with its EditExtendLocationDialog, to the
 * static method access$800.
 */
final class AClosure10 implements ActionListener
{
    private EditExtendLocationDialog outer;

  AClosure10(EditExtendLocationDialog outer)
  {
    this.outer = outer;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    EditExtendLocationDialog.access$800(outer, event);
  }
}
