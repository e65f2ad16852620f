/*
 * Relays each action event, together with the operator given at construction, to
 * DSOperator.access$5200 and keeps no other state.
 */
package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DSOperatorClosure116
	implements ActionListener
{

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		DSOperator.access$5200(operator, actionevent);
	}

	private DSOperator operator;

	DSOperatorClosure116(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
