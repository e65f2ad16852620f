/*
 * Forwards every ActionEvent it receives to DSOperator.access$17700 with the DSOperator given at
 * construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure78 implements ActionListener
{
	private DSOperator operator;

	DSOperatorClosure78 (final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		DSOperator.access$17700(operator, event);
	}
}
