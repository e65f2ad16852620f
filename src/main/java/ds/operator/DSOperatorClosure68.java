/*
 * Forwards window-closing events to DSOperator.access$1800; every other window event keeps
 * WindowAdapter's empty default.
 */
package ds.operator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DSOperatorClosure68 extends WindowAdapter
{
	private DSOperator operator;

	DSOperatorClosure68(final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void windowClosing(final WindowEvent event)
	{
		DSOperator.access$1800(operator, event);
	}
}
