/*
 * Forwards every ActionEvent it receives to DSOperator.access$15500 with the DSOperator given at
 * construction, and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure54 implements ActionListener
{
	private DSOperator operator;

	DSOperatorClosure54 (final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		DSOperator.access$15500(operator, event);
	}
}
