/*
 * Forwards every ActionEvent it receives to DSOperator.access$17500 with the DSOperator given at
 * construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure76 implements ActionListener
{
	private DSOperator operator;

	DSOperatorClosure76 (final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		DSOperator.access$17500(operator, event);
	}
}
