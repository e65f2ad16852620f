/*
 * Forwards every ActionEvent it receives to DSOperator.access$10900, passing along the DSOperator
 * given at construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure4 implements ActionListener
{   
    private DSOperator operator;
    
    DSOperatorClosure4(final DSOperator operator)
    {
        this.operator = operator;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        DSOperator.access$10900(operator, event);
    }
}
