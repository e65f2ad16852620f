/*
 * Action listener that forwards each ActionEvent, with the ErrorCodeDialog given at construction,
 * to ErrorCodeDialog.access$700.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure12 implements ActionListener
{
    private ErrorCodeDialog owner;
    
    AClosure12(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        ErrorCodeDialog.access$700(owner, actionevent);
    }
}
