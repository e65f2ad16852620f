/*
 * Component listener for an ErrorCodeDialog that forwards resize events to
 * ErrorCodeDialog.access$100 and shown events to access$200; all other component events keep
 * ComponentAdapter's empty handlers.
 */
package app.operator.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AClosure7 extends ComponentAdapter
{
    private ErrorCodeDialog owner;

    AClosure7(ErrorCodeDialog dialog)
    {
    	super();
        owner = dialog;
    }

    @Override
    public final void componentResized(ComponentEvent componentevent)
    {
        ErrorCodeDialog.access$100(owner, componentevent);
    }

    @Override
    public final void componentShown(ComponentEvent componentevent)
    {
        ErrorCodeDialog.access$200(owner, componentevent);
    }
}
