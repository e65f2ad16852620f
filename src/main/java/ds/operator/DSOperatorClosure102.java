/*
 * Relays each action event, together with the operator given at construction, to
 * DSOperator.access$3900 and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure102
	implements ActionListener
{

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		DSOperator.access$3900(operator, actionevent);
	}

	private DSOperator operator;

	DSOperatorClosure102(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
