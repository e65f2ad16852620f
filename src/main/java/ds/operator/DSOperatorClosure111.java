/*
 * Calls updateToolbar on the operator for every change event it hears, ignoring the event's source
 * and contents.
 */
package ds.operator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DSOperatorClosure111
	implements ChangeListener
{

	@Override
	public final void stateChanged(ChangeEvent changeevent)
	{
		operator.updateToolbar();
	}

	private DSOperator operator;

	DSOperatorClosure111(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
