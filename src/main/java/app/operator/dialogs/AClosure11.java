/*
 * Action listener that forwards each ActionEvent, with the ErrorCodeDialog given at construction,
 * to ErrorCodeDialog.access$600.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure11 implements ActionListener
{
    private ErrorCodeDialog owner;
    
    AClosure11(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        ErrorCodeDialog.access$600(owner, actionevent);
    }
}
