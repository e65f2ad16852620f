/*
 * Routes component resize events to DSOperator.access$1900 and component shown events to
 * DSOperator.access$2000; moved and hidden events keep ComponentAdapter's empty defaults.
 */
package ds.operator;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DSOperatorClosure79 extends ComponentAdapter
{
	private DSOperator operator;

	DSOperatorClosure79(final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void componentResized(final ComponentEvent event)
	{
		DSOperator.access$1900(operator, event);
	}

	@Override
	public final void componentShown(final ComponentEvent event)
	{
		DSOperator.access$2000(operator, event);
	}
}
