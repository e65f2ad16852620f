package ds.util.list;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	hidden: nested class
 */
final class CancelListener implements ActionListener {

	// Fields.

	/**
	 *	The dialog whose job is cancelled, or which is closed if it has no job.
	 */
	private PrintProgressDialog dialog;


	// Construction.

	/**
	 *	Construct a listener for the cancel button.
	 *	If the dialog has no job set, just close it.
	 *
	 *  @param dialog  - The progress dialog to close or cancel for.
	 */
	CancelListener(final PrintProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}


	// ActionListener.

	public final void actionPerformed(ActionEvent e) {
		// With no job to cancel, as with the no-argument constructor, the button just closes and
		// disposes of the dialog.
		if (this.dialog.job == null) {
			this.dialog.setVisible(false);
			this.dialog.dispose();
			return;
		} 
		// Setting the flag does not close the dialog; the next print() call returns NO_SUCH_PAGE,
		// and the dialog is hidden when the thread reports that it has finished.
		this.dialog.job.cancelled = true;
	}
	
}
