package ds.util.list;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	description: A modal dialog used for displaying progress while a list is printing.
 *	The dialog can be aborted.
 */
public final class PrintProgressDialog extends BaseDialog implements ChangeListener {

	// Fields.

	/**
	 *	The print job we're monitoring.
	 */
	ListPrintMenuItem job;

	/**
	 *	The progress bar that displays the progress.
	 */
	private JProgressBar progressBar;

	/**
	 *	The cancel button that aborts the progress.
	 */
	private JButton cancelButton;


	// Construction and initialization.

	/**
	 *	Construct an empty progress dialog.
	 */
	public PrintProgressDialog() {
		super();
		initialize();
		pack();
	}

	/**
	 *	Construct a progress dialog.
	 *
	 *  @param job  - The print job to monitor.
	 */
	public PrintProgressDialog(Frame parent, ListPrintMenuItem job) {
		super(parent, true);
		initialize();
		pack();
		this.job = job;
		this.progressBar.setMinimum(0);
		// A maximum of 1 gives an empty bar until the first page count comes in.
		this.progressBar.setMaximum(1);
		this.progressBar.setValue(0);
		this.progressBar.setString(Messages.getString("PrintingProgress.initializing")); //$NON-NLS-1$
	}

	/**
	 *	Show the dialog.
	 *	@see java.awt.Window
	 */
	public final void show() {
		// The listener is registered only here, so progress events are received only once the
		// dialog is shown.
		if (this.job != null) this.job.addChangeListener(this);
		super.show();
	}

	/**
	 *	Build the dialog's components.
	 */
	private void initialize() {
		this.progressBar = new JProgressBar();
		this.cancelButton = new JButton();
		getContentPane().setLayout(new GridBagLayout());
		// Closing from the window frame is turned off, so cancelling goes through the Cancel
		// button and the job flag.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle(Messages.getString("PrintingProgress.title")); //$NON-NLS-1$
		setModal(true);
		setResizable(false);

		this.progressBar.setMaximumSize(new Dimension(250, 16));
		this.progressBar.setMinimumSize(new Dimension(250, 16));
		this.progressBar.setPreferredSize(new Dimension(250, 16));
		GridBagConstraints gb;
		gb = new GridBagConstraints();
		gb.gridx = 0;
		gb.gridy = 0;
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(this.progressBar, gb);

		this.cancelButton.setIcon(IconCatalog.buttonCancel);
		this.cancelButton.setText(Messages.getString("button.cancel")); //$NON-NLS-1$
		this.cancelButton.addActionListener(new CancelListener(this));
		gb = new GridBagConstraints();
		gb.gridx = 0;
		gb.gridy = 1;
		gb.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(this.cancelButton, gb);
	}


	// Change listener method.

	/**
	 *	Show the current state of the job (and close the form if done).
	 */
	public final void stateChanged(ChangeEvent e) {
		// Page progress is shown only once pageCount is positive; before that the text reads
		// "initializing".
		if (this.job.pageCount > 0) {
			this.progressBar.setMinimum(0);
			this.progressBar.setMaximum(this.job.pageCount);
			this.progressBar.setValue(this.job.currentPage);
			// currentPage counts from 0, so the value is shown plus one, e.g. page index 2 of 5
			// shows as "3 of 5".
			this.progressBar.setString(Messages.getFormatted("PrintingProgress.progress", String.valueOf(this.job.currentPage + 1), String.valueOf(this.job.pageCount))); //$NON-NLS-1$
		} 
		// The dialog stays open until the job is cancelled or finished; hiding it lets the modal
		// show() in actionPerformed return.
		if (!this.job.cancelled && !this.job.finished) return;
		this.setVisible(false);
	}

}
