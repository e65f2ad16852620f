/*
 * Relays each action event, together with the operator given at construction, to
 * DSOperator.access$4400 and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure107
	implements ActionListener
{

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		DSOperator.access$4400(operator, actionevent);
	}

	private DSOperator operator;

	DSOperatorClosure107(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
