/*
 * Selection listener that calls selectionChanged on its ErrorCodeDialog once a selection change
 * settles; events still flagged as adjusting, such as during a drag, are ignored.
 */
package app.operator.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AClosure6 implements ListSelectionListener
{
	private ErrorCodeDialog owner;
		
    AClosure6(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final void valueChanged(ListSelectionEvent listselectionevent)
    {
        if (!listselectionevent.getValueIsAdjusting())
            owner.selectionChanged();
    }
}
