/*
 * Forwards window-closing events to FilerDialog.access$000, passing the held dialog and the event
 * unchanged.
 */
package app.operator.dialogs.extendfs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class BClosure extends WindowAdapter
{
    private FilerDialog outer;

  BClosure(FilerDialog outer)
  {
    this.outer = outer;
  }

  @Override
  public final void windowClosing(WindowEvent event)
  {
    FilerDialog.access$000(outer, event);
  }
}
