/*
 * Forwards menu selection events to DSOperator.access$16700 with the DSOperator given at
 * construction; deselection and cancellation have empty bodies, so those events do nothing here.
 */
package ds.operator;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class DSOperatorClosure67 implements MenuListener
{
	private DSOperator operator;

	DSOperatorClosure67 (final DSOperator operator)
	{
		this.operator = operator;
	}

	@Override
	public final void menuSelected(final MenuEvent event)
	{
		DSOperator.access$16700(operator, event);
	}

	@Override
	public final void menuDeselected(final MenuEvent event)
	{
	}

	@Override
	public final void menuCanceled(final MenuEvent event)
	{
	}
}
