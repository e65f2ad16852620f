/*
 * Mouse listener that forwards click events, with its owning ErrorCodeDialog, to
 * ErrorCodeDialog.access$400; other mouse events keep MouseAdapter's empty handlers.
 */
package app.operator.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AClosure9 extends MouseAdapter
{
    private ErrorCodeDialog owner;

    AClosure9(ErrorCodeDialog dialog)
    {
    	super();
        owner = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseevent)
    {
        ErrorCodeDialog.access$400(owner, mouseevent);
    }
}
