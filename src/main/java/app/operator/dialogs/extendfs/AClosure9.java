package app.operator.dialogs.extendfs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands each action event, together with its EditExtendLocationDialog, to the
 * static method access$700.
 */
final class AClosure9 implements ActionListener
{
    private EditExtendLocationDialog outer;

  AClosure9(EditExtendLocationDialog outer)
  {
    this.outer = outer;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    EditExtendLocationDialog.access$700(outer, event);
  }
}
