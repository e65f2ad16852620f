/*
 * Sends mouse presses to DSOperator.access$4100 and mouse releases to DSOperator.access$4200, each
 * with the operator; clicks, drags and other mouse events fall to MouseAdapter's empty defaults.
 */
package ds.operator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DSOperatorClosure104 extends MouseAdapter
{

	@Override
	public final void mousePressed(MouseEvent mouseevent)
	{
		DSOperator.access$4100(operator, mouseevent);
	}

	@Override
	public final void mouseReleased(MouseEvent mouseevent)
	{
		DSOperator.access$4200(operator, mouseevent);
	}

	private DSOperator operator;

	DSOperatorClosure104(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
