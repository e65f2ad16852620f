/*
 * Ties the operator's invoker to a popup menu: it runs unpaused only while the popup is showing.
 */
package ds.operator;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class DSOperatorClosure144
	implements PopupMenuListener
{

	/**
	 * Cancelling and hiding both pause, so however the popup closes the invoker ends up paused.
	 */
	@Override
	public final void popupMenuCanceled(PopupMenuEvent popupmenuevent)
	{
		operator.invoker.setPaused(true);
	}

	@Override
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent popupmenuevent)
	{
		operator.invoker.setPaused(true);
	}

	@Override
	public final void popupMenuWillBecomeVisible(PopupMenuEvent popupmenuevent)
	{
		operator.invoker.setPaused(false);
	}

	private DSOperator operator;

	DSOperatorClosure144(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
