/*
 * Action listener that forwards each ActionEvent, with the ErrorCodeDialog given at construction,
 * to ErrorCodeDialog.access$500.
 */
package app.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure10 implements ActionListener
{
    private ErrorCodeDialog owner;
    
    AClosure10(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        ErrorCodeDialog.access$500(owner, actionevent);
    }
}
