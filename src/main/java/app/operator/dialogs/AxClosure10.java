/*
 * Runnable that calls SelfHealingMonitorDialog.access$000 on the stored dialog, passing null where
 * AxClosure7 passes its ActionEvent.
 */
package app.operator.dialogs;

final class AxClosure10 implements Runnable
{
	private SelfHealingMonitorDialog owner;

	AxClosure10(SelfHealingMonitorDialog parentDialog)
	{
		owner = parentDialog;
	}

	@Override
	public final void run() {
		SelfHealingMonitorDialog.access$000(owner, null);
	}
}
