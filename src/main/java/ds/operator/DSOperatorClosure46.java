/*
 * Forwards every ActionEvent it receives to DSOperator.access$1600, together with the DSOperator
 * given at construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure46 implements ActionListener
{
    private DSOperator operator;
    
    DSOperatorClosure46(final DSOperator operator) {
        this.operator = operator;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        DSOperator.access$1600(operator, event);
    }
}
