/*
 * Relays each action event, together with the operator given at construction, to
 * DSOperator.access$6400 and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure129
	implements ActionListener
{

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		DSOperator.access$6400(operator, actionevent);
	}

	private DSOperator operator;

	DSOperatorClosure129(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
