package app.operator.dialogs.extendfs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that hands each item state change, together with its EditExtendLocationDialog, to
 * the static method access$500.
 */
final class AClosure7 implements ItemListener
{
    private EditExtendLocationDialog outer;

  AClosure7(EditExtendLocationDialog outer)
  {
    this.outer = outer;
  }

  @Override
  public final void itemStateChanged(ItemEvent event)
  {
    EditExtendLocationDialog.access$500(outer, event);
  }
}
