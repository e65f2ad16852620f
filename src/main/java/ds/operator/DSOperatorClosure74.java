/*
 * Forwards every ActionEvent it receives to DSOperator.access$17300 with the DSOperator given at
 * construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure74 implements ActionListener
{
	private DSOperator operator;

	DSOperatorClosure74 (final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		DSOperator.access$17300(operator, event);
	}
}
