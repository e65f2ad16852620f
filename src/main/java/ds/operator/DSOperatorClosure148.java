package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, with the operator and the menu command given at construction, to
 * DSOperator.access$17800.
 */
final class DSOperatorClosure148 implements ActionListener
{
	private DSOperator operator;
	private int command;

	DSOperatorClosure148(final DSOperator operator, final int command)
	{
		this.operator = operator;
		this.command = command;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		DSOperator.access$17800(operator, command);
	}
}
