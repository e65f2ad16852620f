/*
 * Passes mouse-release events with the operator to DSOperator.access$4000; every other mouse event
 * falls to MouseAdapter's empty defaults.
 */
package ds.operator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DSOperatorClosure103 extends MouseAdapter
{

	@Override
	public final void mouseReleased(MouseEvent mouseevent)
	{
		DSOperator.access$4000(operator, mouseevent);
	}

	private DSOperator operator;

	DSOperatorClosure103(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
