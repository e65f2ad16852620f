/*
 * Forwards every ActionEvent it receives to DSOperator.access$11100 with the DSOperator given at
 * construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure6 implements ActionListener
{
	private DSOperator operator;

	DSOperatorClosure6(final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		DSOperator.access$11100(operator, event);
	}
}
