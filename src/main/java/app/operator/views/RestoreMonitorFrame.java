/*
 * Displays and drives a file restore: a worker thread polls the server about a restore request
 * through a MessageHandler, then downloads the restored data into a local file, updating a status
 * field and a percentage bar as it goes. The constructor builds the form, copies the restore
 * request's identifying fields into a BlobRecord2 download request and starts the worker running
 * run(). run waits until the frame is shown, re-sends the restore request until its createdTick
 * reaches doneState, then sizes the download, optionally takes a resume offset from a TimingRecord
 * query, and fetches chunks until the file is complete. The cancel button and the frame-closed
 * event both notify the enclosing DSOperator and hide the frame, which ends the worker loop
 * because it keeps checking isVisible().
 */
package app.operator.views;

import wire.api.BlobRecord2;
import wire.api.ChunkRecord;
import wire.api.HeaderRecord;
import wire.api.TimingRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import util.CancelledException;
import util.OperationLock;
import app.util.locale.NumberFormats;
import ds.errmsg.Messages;
import ds.errmsg.ExceptionHandler;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Shows the progress of a file restore and its download.
 */
public final class RestoreMonitorFrame extends JInternalFrame implements Runnable
{
	/**
	 * State codes held as fields; run compares createdTick against noState and doneState, and the
	 * constructor copies finishState into the download request.
	 */
	private long noState = -1L;
	private long idleState = 0L;
	private long pendingState = 1L;
	private long runningState = 2L;
	private long readyState = 1L;
	private long doneState = 2L;
	private long failedState = 3L;
	private long resumeState = 4L;
	private long stopState = 5L;
	private long abortState = 6L;
	private long retryState = 7L;
	private long waitState = 8L;
	private long finishState = 9L;
	private long closedState = 10L;
	/**
	 * Taken around the DSOperator notification by both the cancel button and the frame-closed
	 * listener.
	 */
	OperationLock busyGuard = new OperationLock();

	private MessageHandler connection = null;
	private ChunkRecord restoreRequest = null;
	private BlobRecord2 downloadRequest = null;
	private File targetFile = null;
	/**
	 * Opened on the first download pass and set back to null once closed, either at completion or
	 * in the tidy-up after the loop.
	 */
	private BufferedOutputStream output = null;
	/**
	 * When true, a TimingRecord query may supply a resume offset and a new total size before
	 * chunks are fetched.
	 */
	private boolean fetchSegments = false;
	/**
	 * Set from the download request's generation field, or from a segment's start plus end when a
	 * segment matches.
	 */
	private long totalBytes = 0L;

	private JButton cancelButton;
	private JPanel formPanel;
	private JLabel progressLabel;
	private JLabel statusLabel;
	private JProgressBar progressBar;
	private JTextField statusField;
	
	//
	// --- Gui component settings ---
	//
	public RestoreMonitorFrame(MessageHandler connection, ChunkRecord restoreRequest, File targetFile, boolean fetchSegments, long quota)
	{
		super();
		
		//
		// --- Gui component layout ---
		//
		formPanel = new JPanel();
		statusLabel = new JLabel();
		statusField = new JTextField();
		progressLabel = new JLabel();
		progressBar = new JProgressBar();
		cancelButton = new JButton();

		setClosable(true);
		setIconifiable(true);
		setFrameIcon( IconCatalog.dsuser );

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

		formPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("SysBackupMonitor.progress"))); //$NON-NLS-1$
		formPanel.setMinimumSize(new Dimension(400, 180));
		formPanel.setPreferredSize(new Dimension(400, 180));
		formPanel.setLayout(new GridBagLayout());

		statusLabel.setLabelFor(statusField);
		statusLabel.setText(Messages.getString("SysBackupMonitor.status")); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		formPanel.add(statusLabel, gridBagConstraints);

		statusField.setEditable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		formPanel.add(statusField, gridBagConstraints);

		progressLabel.setLabelFor(progressBar);
		progressLabel.setText(Messages.getString("DiscTapeMonitor.progress")); //$NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		formPanel.add(progressLabel, gridBagConstraints);

		// The bar counts hundredths of a percent, so 37.5% becomes 3750; this matches the two
		// decimals of the progress text.
		progressBar.setMaximum(10000);
		progressBar.setStringPainted(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		formPanel.add(progressBar, gridBagConstraints);

		cancelButton.setIcon( IconCatalog.buttonCancel );
		cancelButton.setText(Messages.getString("button.cancel")); //$NON-NLS-1$
		cancelButton.setDefaultCapable(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				try
				{
					busyGuard.acquire();
	
					// Walks up the parents of the desktop pane to the first DSOperator; if none is
					// found, no one is notified but the frame is still hidden.
					Container c = RestoreMonitorFrame.this.getDesktopPane();
					while ((c != null) && (c instanceof DSOperator == false)) c = c.getParent();
	
					if ((c != null) && (c instanceof DSOperator))
					{
						DSOperator desktop = (DSOperator)c;
	
						desktop.monitorClosed();
					}
				}
				catch (CancelledException e)
				{
				}
				finally
				{
					busyGuard.release();
				}
				// Hiding makes the worker's isVisible() check false, so its loop stops at the next
				// pass and the tidy-up closes any open file.
				RestoreMonitorFrame.this.setVisible(false);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		formPanel.add(cancelButton, gridBagConstraints);

		getContentPane().add(formPanel);

		pack();

		//
		// --- Set data components ---
		//
		this.connection = connection;
		this.restoreRequest = restoreRequest;
		this.targetFile = targetFile;
		this.fetchSegments = fetchSegments;
		// window is the download's byte offset; it stays 0 until the size step runs, and run uses
		// a zero window to decide whether to do that step.
		this.downloadRequest = new BlobRecord2();
		this.downloadRequest.seqNumber = this.restoreRequest.seqNumber;
		this.downloadRequest.baseTime = this.restoreRequest.keyLength;
		this.downloadRequest.lastSeen = this.restoreRequest.offsetB;
		this.downloadRequest.lowWater = this.restoreRequest.offsetC;
		this.downloadRequest.highWater = this.restoreRequest.offsetD;
		this.downloadRequest.retryCount = this.restoreRequest.offsetE;
		this.downloadRequest.deadline = this.restoreRequest.offsetF;
		this.downloadRequest.window = 0L;
		this.downloadRequest.quota = quota;
		this.downloadRequest.epoch = finishState;
		
		//
		// --- Initialize data components ---
		//
		cancelButton.setEnabled(false);
		
		//
		// --- Initialize worker thread ---
		//
		try
		{
			// Started before the frame is displayed; run sleeps until it becomes visible.
			Thread worker = new Thread(this);
			worker.setPriority(Thread.NORM_PRIORITY);
			worker.start();
		}
		catch(Exception e)
		{
			ExceptionHandler.printException(e);
		}
		
		//
		// --- JInternalFrame event handling ---
		//
		addInternalFrameListener(new InternalFrameListener()
		{
			public void internalFrameOpened(InternalFrameEvent e)
			{
			}

			public void internalFrameClosing(InternalFrameEvent e)
			{
			}

			// Same steps as the cancel button, so closing the frame also notifies the desktop and
			// stops the worker.
			public void internalFrameClosed(InternalFrameEvent e)
			{
				try
				{
					busyGuard.acquire();
	
					Container c = RestoreMonitorFrame.this.getDesktopPane();
					while ((c != null) && (c instanceof DSOperator == false)) c = c.getParent();
	
					if ((c != null) && (c instanceof DSOperator))
					{
						DSOperator desktop = (DSOperator)c;
	
						desktop.monitorClosed();
					}
				}
				catch (CancelledException ex)
				{
				}
				finally
				{
					busyGuard.release();
				}
				RestoreMonitorFrame.this.setVisible(false);
			}

			public void internalFrameIconified(InternalFrameEvent e)
			{
			}

			public void internalFrameDeiconified(InternalFrameEvent e)
			{
			}

			public void internalFrameActivated(InternalFrameEvent e)
			{
			}

			public void internalFrameDeactivated(InternalFrameEvent e)
			{
			}
		});
	}
	
	/**
	 * Applies mnemonics to the frame's components before the normal packing; the constructor calls
	 * this once after every component has been added.
	 */
	public final void pack()
	{
		HtmlExportUtils.applyMnemonics((Component) this);

		super.pack();
	}

	//
	// --- Background thread ---
	//
	public final void run()
	{
		//
		// --- Defer start-up until this frame is displayed ---
		//
		while (!isVisible())
		{
			try
			{
				Thread.yield();
				Thread.sleep(300);
			}
			catch (Exception ex)
			{
			}
		}
		
		//
		// --- Initialize local data components ---
		//
		NumberFormat format = NumberFormats.getInstance();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);
		long lastTime = System.currentTimeMillis();
		cancelButton.setEnabled(true);
		
		//
		// --- Periodic execution loop ---
		//
		boolean done = false;
		while (isVisible() && (done == false))
		{
			// Set only once the restore has reached doneState; it enables the download block and
			// skips the one-second sleep, so chunks are fetched back to back.
			boolean control = false;
			//
			// --- Handle restore request ---
			//
			try
			{
				if (restoreRequest != null)
				{
					// While the restore is pending (0) or processing (1), each pass sends it again
					// and reads the reply back from the same object; a non-empty footer name is
					// taken as an error message.
					if ((restoreRequest.createdTick == 0L) || (restoreRequest.createdTick == 1L))
					{
						connection.sendAndRemove(restoreRequest, ChunkRecord.KIND_PADDED);
						if (restoreRequest.responseFooter.name.length() > 0)
						{
							throw new Exception(restoreRequest.responseFooter.name);
						}
						
						if (restoreRequest.createdTick == 0L)
						{
							statusField.setText(Messages.getString("file.restore.status.pending")); //$NON-NLS-1$
						}
						else if (restoreRequest.createdTick == 1L)
						{
							statusField.setText(Messages.getString("file.restore.status.process")); //$NON-NLS-1$
						}
	
						// ratio is treated as a percentage: 42.5 shows as "42.50%" and sets the
						// bar to 4250.
						Double d1 = new Double(restoreRequest.ratio);
						progressBar.setString(format.format(d1) + '%');
						Double d2 = d1 * 100d;
						progressBar.setValue(d2.intValue());
					}
					
					// A createdTick equal to noState (-1) ends the loop, showing the footer name
					// as the message.
					if (restoreRequest.createdTick == noState)
					{
						throw new Exception(restoreRequest.responseFooter.name);
					}
					// Reaching doneState (2) lets the download start on this same pass.
					if (restoreRequest.createdTick == doneState)
					{
						control = true;
					}
				}
			}
			catch (Exception ex)
			{
				// Any failure here shows its message and ends the loop; the download block is
				// skipped because control is still false.
				statusField.setText(ex.getMessage());
				done = true;
			}
			//
			// --- Handle download request ---
			//
			try
			{
				if (( control == true ) && (downloadRequest != null))
				{
					// Sizing step; the stream is only created when null, so a repeated sizing pass
					// reuses the open file.
					if (downloadRequest.window == 0)
					{
						if (output == null)
							output = new BufferedOutputStream(new FileOutputStream(targetFile));
						connection.sendAndRemove(downloadRequest, BlobRecord2.KIND_PLAIN_LONG);
						if (downloadRequest.responseFooter.name.length() > 0)
						{
							throw new Exception(downloadRequest.responseFooter.name);
						}
						totalBytes = downloadRequest.generation;
						if (fetchSegments)
						{
							TimingRecord callMsg = new TimingRecord();
							callMsg.startTime = downloadRequest.seqNumber;
							callMsg.endTime = downloadRequest.baseTime;
							callMsg.minValue = downloadRequest.lastSeen;
							callMsg.maxValue = downloadRequest.lowWater;
							callMsg.total = downloadRequest.highWater;
							callMsg.count = downloadRequest.retryCount;
							callMsg.checksum = downloadRequest.deadline;
							connection.sendAndRemove(callMsg, TimingRecord.LAYOUT);
							// If the segment query reports an error, its result is ignored and the
							// download keeps the offset and size it already has.
							if (callMsg.responseFooter.name.length() == 0)
							{
								for (int ix = 0; ix < callMsg.responses.size(); ix++)
								{
									HeaderRecord sege = (HeaderRecord) callMsg.responses.get(ix);
									// Only the first segment with offset 1 is used: start 4096 and
									// end 1000 give window 4096 and totalBytes 5096.
									if (sege.offset == 1)
									{
										downloadRequest.window = sege.start;
										totalBytes = sege.start + sege.end;
										break;
									}
								}
							}
						}
						statusField.setText(Messages.getString("file.restore.status.download")); //$NON-NLS-1$
						progressBar.setString(format.format(0L) + '%');
						progressBar.setValue(0);
						// Resetting the timer makes the first percentage update come at least 500
						// ms after the download starts.
						lastTime = System.currentTimeMillis();
					}
					if (downloadRequest.window < totalBytes)
					{
						connection.sendAndRemove(downloadRequest, BlobRecord2.KIND_PADDED_LONG);
						if (downloadRequest.responseFooter.name.length() > 0)
						{
							throw new Exception(downloadRequest.responseFooter.name);
						}

						// Clamps the last chunk to the bytes still due: with totalBytes 5096,
						// window 4096 and a 2048-byte payload, len becomes 1000.
						int len = downloadRequest.payloadBytes.length;
						if ((downloadRequest.window + len) > totalBytes) len = (int) (totalBytes - downloadRequest.window);
						output.write(downloadRequest.payloadBytes, 0, len);
						downloadRequest.window += len;
						
						long currentTime = System.currentTimeMillis();
						// Updates the display at most once every 500 ms, however fast chunks
						// arrive.
						if (currentTime > lastTime + 500L)
						{
							// Offset 2548 of 5096 gives 50.0, shown as "50.00%" with a bar value
							// of 5000.
							Double value = new Double( downloadRequest.window * 100.0 / totalBytes );
							progressBar.setString(format.format(value) + '%');
							Double d2 = value * 100d;
							progressBar.setValue(d2.intValue());
							lastTime = currentTime;
						}
					}
					// Also reached on the first pass when totalBytes is 0; the file is closed, the
					// server gets a close request and the bar is set to 100%.
					if ((downloadRequest.window >= totalBytes) && (output != null))
					{
						output.close();
						output = null;
						connection.sendAndRemove(downloadRequest, BlobRecord2.KIND_CLOSE);
						statusField.setText(Messages.getString("file.restore.status.complete")); //$NON-NLS-1$
						progressBar.setString(format.format(100L) + "%");
						progressBar.setValue(10000);
						done = true;
					}
				}
			}
			catch (Exception ex)
			{
				statusField.setText(ex.getMessage());
				done = true;
			}
			// The one-second pause applies only while the restore is still being polled; once
			// downloading, the loop runs straight on.
			if ((control == false) && (done == false))
			{
				//
				// --- Sleep for a while ---
				//
				try
				{
					Thread.yield();
					Thread.sleep(1000);
				}
				catch (Exception ex)
				{
				}
			}
		}

		//
		// --- Tidy up ---
		//
		cancelButton.setEnabled(false);
		// If the loop ended by an error or by hiding the frame while the file was open, the file
		// is closed and a close request is sent; errors here are ignored.
		try
		{
			if (output != null)
			{
				output.close();
				output = null;
				if (downloadRequest != null)
					connection.sendAndRemove(downloadRequest, BlobRecord2.KIND_CLOSE);
			}
		}
		catch(Exception e)
		{
		}
	}
}
