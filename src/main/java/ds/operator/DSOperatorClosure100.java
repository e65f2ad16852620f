/*
 * Calls updateLayout on the operator for every change event it hears, ignoring the event's source
 * and contents.
 */
package ds.operator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DSOperatorClosure100
	implements ChangeListener
{

	@Override
	public final void stateChanged(ChangeEvent changeevent)
	{
		operator.updateLayout();
	}

	private DSOperator operator;

	DSOperatorClosure100(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
