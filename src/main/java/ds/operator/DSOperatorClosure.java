/*
 * Polls once a second forever while the operator has focus and focus isn't suspended: it remembers
 * the last non-null focus owner, re-requests focus for it when nothing owns focus, and sends focus
 * from a JCheckBox to focusTarget.
 */
package ds.operator;

import java.awt.Component;

import javax.swing.JCheckBox;

final class DSOperatorClosure implements Runnable
{

	@Override
	public final void run()
	{
		Component component = null;

		while (true)
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (Exception exception)
			{
				// an interrupted sleep just shortens this check interval
			}
			if (operator.hasFocus() && !operator.focusSuspended)
			{
				Component component1 = operator.getFocusOwner();
				if (component1 != null)
					component = component1;
				if (component1 == null)
				{
					// restore focus to the last known owner
					if (component != null)
						component.requestFocus();
				}
				else if (component1 instanceof JCheckBox)
					operator.focusTarget.grabFocus();
			}
		}
	}

	private DSOperator operator;

	DSOperatorClosure(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
