/*
 * Window listener that forwards only windowClosing, with its owning ErrorCodeDialog, to
 * ErrorCodeDialog.access$300; other window events do nothing.
 */
package app.operator.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AClosure8 extends WindowAdapter
{
    private ErrorCodeDialog owner;

    AClosure8(ErrorCodeDialog dialog)
    {
    	super();
        owner = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent windowevent)
    {
        ErrorCodeDialog.access$300(owner, windowevent);
    }
}
