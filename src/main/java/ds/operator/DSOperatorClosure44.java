/*
 * Forwards every ActionEvent it receives to DSOperator.access$14600, together with the DSOperator
 * given at construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure44 implements ActionListener
{
    private DSOperator operator;
    
    DSOperatorClosure44(final DSOperator operator) {
        this.operator = operator;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        DSOperator.access$14600(operator, event);
    }
}
