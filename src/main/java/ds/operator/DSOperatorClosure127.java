/*
 * Relays each action event, together with the operator given at construction, to
 * DSOperator.access$6200 and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure127
	implements ActionListener
{

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		DSOperator.access$6200(operator, actionevent);
	}

	private DSOperator operator;

	DSOperatorClosure127(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
