/*
 * Action listener that forwards each ActionEvent, with the ErrorCodeDialog given at construction,
 * to ErrorCodeDialog.access$1000.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure3 implements ActionListener
{
    private ErrorCodeDialog owner;
    
    AClosure3(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        ErrorCodeDialog.access$1000(owner, actionevent);
    }
}
