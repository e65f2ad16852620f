/*
 * Forwards window-closing events to EditExtendLocationDialog.access$000, passing the held dialog
 * and the event unchanged.
 */
package app.operator.dialogs.extendfs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AClosure extends WindowAdapter
{
    private EditExtendLocationDialog outer;

  AClosure(EditExtendLocationDialog outer)
  {
    this.outer = outer;
  }

  @Override
  public final void windowClosing(WindowEvent event)
  {
    EditExtendLocationDialog.access$000(outer, event);
  }
}
