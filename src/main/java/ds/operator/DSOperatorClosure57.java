/*
 * Forwards every ActionEvent it receives to DSOperator.access$1700 with the DSOperator given at
 * construction, keeping no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure57 implements ActionListener
{
	private DSOperator operator;

	DSOperatorClosure57(final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		DSOperator.access$1700(operator, event);
	}
}
