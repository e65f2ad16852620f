/*
 * Passes key-press events with the operator to DSOperator.access$4300; key releases and typed keys
 * fall to KeyAdapter's empty defaults.
 */
package ds.operator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DSOperatorClosure105 extends KeyAdapter
{

	@Override
	public final void keyPressed(KeyEvent keyevent)
	{
		DSOperator.access$4300(operator, keyevent);
	}

	private DSOperator operator;

	DSOperatorClosure105(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
