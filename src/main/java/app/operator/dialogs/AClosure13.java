/*
 * Action listener that forwards each ActionEvent, with the ErrorCodeDialog given at construction,
 * to ErrorCodeDialog.access$800.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure13 implements ActionListener
{
    private ErrorCodeDialog owner;
    
    AClosure13(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        ErrorCodeDialog.access$800(owner, actionevent);
    }
}
