/*
 * Shows the state of storage being retired and lets the operator start or stop that process
 * through the api message handler. initialize does one full refresh: it fills the upper table and
 * remaining count from a status list, shows Start or Stop depending on whether anything is
 * running, fills the lower table from location and group lists, and turns size ratios into tick
 * marks on its progress bars. show starts a thread whose run method repeats that refresh on the
 * event thread every five seconds while the dialog is visible. The refresh and the Start and Stop
 * handlers share waitState around each round of requests.
 */
package app.operator.dialogs.extendfs;

import wire.api.DoubleValue;
import wire.api.LocationRequest;
import wire.api.MessageBatch;
import wire.api.SizeRequest;
import wire.api.StorageRequest;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DSUtils;
import util.OperationLock;
import cell.util.table.EmphasizedCellRenderer;
import cell.util.table.FixedDecimalRenderer;
import cell.util.table.ProgressCellRenderer;
import cell.util.table.ProgressValue;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//START OF NEW CLASS 
///////////////////////////////////////////////////////////////////////////
/**
 * RetireStorageDialog
 * Manage the process to retire storage
 *
 */
public final class RetireStorageDialog extends BaseDialog implements Runnable
{
	/**
	 * Lock shared by initialize and the Start and Stop handlers; each acquires it inside a try and
	 * releases it in finally, so release runs even when a request throws.
	 */
	OperationLock waitState = new OperationLock();

	private javax.swing.JButton closeButton;
	private javax.swing.JButton stopButton;
	private javax.swing.JButton startButton;
	private javax.swing.JButton refreshButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JTextField remainField;
	private javax.swing.JLabel remainLabel;
	private javax.swing.JScrollPane detailScroll;
	private javax.swing.JScrollPane resultScroll;
	private javax.swing.JTable detailTable;
	private javax.swing.JTable resultTable;

	/**
	 * Rows are replaced on every refresh through setRows; resultTable uses resultSorter as its
	 * model, so the table sees the rows through the sorter.
	 */
	private StorageTableModel resultModel = new StorageTableModel();
	private TableSorter resultSorter = new TableSorter(resultModel);

	/**
	 * Filled on each refresh from the location list together with the group list; detailTable uses
	 * detailSorter as its model.
	 */
	private ExtendLocationsTableModel detailModel = new ExtendLocationsTableModel();
	private TableSorter detailSorter = new TableSorter(detailModel);

	/**
	 * Sends every request; only the two constructors that take a parent set it, so the no-argument
	 * constructor leaves it null.
	 */
	MessageHandler api;

	/**
	 * Called by dialog thread.
	 * 
	 * This thread wakes up and refreshes
	 * the dialog while it is visible.
	 * 
	 */
	public final void run()
	{
		// This thread is started in show before super.show makes the dialog visible, so it waits
		// up to 100 half-second sleeps, about 50 seconds, for the dialog to appear; if it never
		// does, the refresh loop below is skipped and the thread ends.
		for (int totalCount = 0; !isVisible() && totalCount < 100; totalCount++)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{
			}
		}

		// Each pass sleeps five seconds and then queues one refresh; visibility is checked again
		// only at the top of the next pass.
		while (isVisible())
		{
			try
			{
				// Wake up and refresh
				Thread.sleep(5000);
			}
			catch (Exception e)
			{
			}

			// initialize reads and changes Swing components, so it is wrapped here and handed to
			// the event thread instead of running on this background thread.
			Runnable invoke = new Runnable()
			{
				@Override
				public final void run()
				{
					// Refresh status screen
					initialize();
				}
			};

			// Change to event thread
			DSUtils.invokeOnEventThread(invoke);
		}
	}// END OF METHOD

	/**
	 * Called to display the dialog.
	 * 
	 * Start refresh thread.
	 * 
	 */
	public final void show()
	{
		// Refresh list while showing dialog
		Thread thread = new Thread(this);
		// Started before super.show because the dialog is modal (initComponents calls
		// setModal(true)), and for a modal dialog that call does not return until the dialog
		// closes.
		thread.start();

		// Show the dialog
		super.show();
	}// END OF METHOD

	/**
	 * Default constructor.
	 * 
	 */
	public RetireStorageDialog()
	{
		// Builds the components only: no sorter is attached to a table, no column widths are set,
		// no first refresh runs, and api stays null.
		initComponents();
	}// END OF METHOD

	/**
	 * Constructor.
	 * 
	 * @param parent Parent dialog
	 * @param api Message handler
	 */
	public RetireStorageDialog(java.awt.Dialog parent, MessageHandler api)
	{
		super(parent, true);
		this.api = api;

		initComponents();

		// With auto-resize turned off in initComponents, these preferred widths are the widths
		// shown, and the table scrolls sideways when their total exceeds the view; the calls
		// expect the storage model to have at least seven columns.
		resultSorter.attachToTable(resultTable);
		resultTable.getColumnModel().getColumn(0).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(1).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(2).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(3).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(4).setPreferredWidth(140);
		resultTable.getColumnModel().getColumn(5).setPreferredWidth(80);
		resultTable.getColumnModel().getColumn(6).setPreferredWidth(120);

		// Expects at least eight detail columns; here the sorter is attached after the widths are
		// set, while the result table gets its sorter first.
		detailTable.getColumnModel().getColumn(0).setPreferredWidth(80);
		detailTable.getColumnModel().getColumn(1).setPreferredWidth(30);
		detailTable.getColumnModel().getColumn(2).setPreferredWidth(120);
		detailTable.getColumnModel().getColumn(3).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(4).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(5).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(6).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(7).setPreferredWidth(130);
		detailSorter.attachToTable(detailTable);

		// Initialize controls
		initialize();

		// Selection changes in the result table are observed, but the handler does nothing with
		// them.
		resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
			}
		});

		// Equalize buttons
		DSUtils.equalizeButtonWidths(new javax.swing.JButton[] { startButton, stopButton, refreshButton, closeButton });
	}// END OF METHOD

	/**
	 * Same setup as the Dialog-parent constructor, for a dialog opened over a frame.
	 */
	public RetireStorageDialog(java.awt.Frame parent, MessageHandler api)
	{
		super(parent, true);
		this.api = api;

		initComponents();

		resultSorter.attachToTable(resultTable);
		resultTable.getColumnModel().getColumn(0).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(1).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(2).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(3).setPreferredWidth(70);
		resultTable.getColumnModel().getColumn(4).setPreferredWidth(140);
		resultTable.getColumnModel().getColumn(5).setPreferredWidth(80);
		resultTable.getColumnModel().getColumn(6).setPreferredWidth(120);

		detailTable.getColumnModel().getColumn(0).setPreferredWidth(80);
		detailTable.getColumnModel().getColumn(1).setPreferredWidth(30);
		detailTable.getColumnModel().getColumn(2).setPreferredWidth(120);
		detailTable.getColumnModel().getColumn(3).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(4).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(5).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(6).setPreferredWidth(130);
		detailTable.getColumnModel().getColumn(7).setPreferredWidth(130);
		detailSorter.attachToTable(detailTable);

		// Initialize controls
		initialize();

		resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
			}
		});

		// Equalize buttons
		DSUtils.equalizeButtonWidths(new javax.swing.JButton[] { startButton, stopButton, refreshButton, closeButton });
	}// END OF METHOD

	/**
	 * Assign renderers to <<tickPositions>> in <<detailTable>>.
	 *
	 * @param tcp Array of tick poistions
	 */
	private void applyRenderers(float[] tcp)
	{
		//
		// Progress renderer with tick marks
		//
		ProgressCellRenderer pcr = new ProgressCellRenderer();
		final ProgressCellRenderer pcr2 = pcr;
		final float[] tcp2 = tcp;
		final ProgressCellRenderer pcr3 = pcr;
		// The ratios from the size request become the tick marks drawn in every ProgressValue
		// cell; pcr2, pcr3 and tcp2 refer to the same renderer and array, so a single renderer
		// serves all progress columns.
		pcr.tickPositions = tcp2;
		detailTable.setDefaultRenderer(ProgressValue.class, pcr3);

		// Emphasized renderer for the third column
		detailTable.getColumnModel().getColumn(2).setCellRenderer(new EmphasizedCellRenderer());

		// Render numbers with 0 decimal places
		detailTable.setDefaultRenderer(Number.class, new FixedDecimalRenderer(0, false));
		// A new set of renderers is built on every refresh, replacing the previous ones before the
		// table is laid out again.
		detailTable.invalidate();
	}// END OF METHOD

	/**
	 * Called by the dialog constructor, the refresh thread and the buttons.
	 * 
	 */
	public final void initialize()
	{
		// Any exception in the steps below is printed and the remaining steps are skipped, so a
		// table not yet reached keeps the data from the last successful refresh.
		try
		{
			// Prevent duplicate operations
			waitState.acquire();

			// The glass pane stays shown for the whole round of requests and is hidden again in
			// finally.
			getGlassPane().setVisible(true);

			// Retrieve retire status
			StorageRequest request = new StorageRequest();
			// The responses and runningCount read below are taken from this request object after
			// the call, and reportError is given the request before its data is used.
			api.sendAndRemove(request, StorageRequest.LIST);
			ErrorDialogs.reportError(this, request);

			// Update status display
this.resultModel.setRows(request.responses);

			// The remaining count is the number of status rows; for example, four responses show
			// "4".
			remainField.setText(new Long(request.responses.size()).toString());

			// Start and Stop sit in adjacent rows of the button panel and only one is visible at a
			// time: Stop while at least one retire process is reported running, Start when
			// runningCount is 0 or less.
			if (request.runningCount > 0)
			{
				startButton.setVisible(false);
				stopButton.setVisible(true);
			}
			else
			{
				startButton.setVisible(true);
				stopButton.setVisible(false);
			}

			//
			// Retrieve locations
			//

			LocationRequest locationRequest = new LocationRequest();
			api.sendAndRemove(locationRequest, LocationRequest.LIST);
			ErrorDialogs.reportError(this, locationRequest);

			// The group batch is fetched so that detailModel can combine it with the location rows
			// in a single setData call.
			MessageBatch groupMessage = new MessageBatch();
			api.sendAndRemove(groupMessage, MessageBatch.GROUPS);
			ErrorDialogs.reportError(this, groupMessage);

			// Update storage table
			detailModel.setData(locationRequest.responses, groupMessage.responses);


			// Update sizes
			SizeRequest sizeRequest = new SizeRequest();
			api.sendAndRemove(sizeRequest, SizeRequest.SIZES);
			ErrorDialogs.reportError(this, sizeRequest);

			// Extract ratios
			float[] sizes = new float[sizeRequest.responses.size()];

			// Copies each size response's ratio, narrowed to float, in response order; for
			// example, a ratio of 0.25 becomes a tick at 0.25f, and an empty list gives an empty
			// tick array.
			for (int i = 0; i < sizeRequest.responses.size(); i++)
			{
				DoubleValue locationSizeObject = (DoubleValue) sizeRequest.responses.get(i);
				sizes[i] = (float) locationSizeObject.ratio;
			}

			// Apply custom renderers
			applyRenderers(sizes);
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
		finally
		{
			// Always remove lock
			waitState.release();
			// Runs after the lock is released whether the refresh succeeded or failed.
			getGlassPane().setVisible(false);
		}
	}// END OF METHOD

	/**
	 *
	 * @return Help topic title
	 */
	@Override
	public final String getDefaultTitle()
	{
		return ds.help.HelpTopics.retireStorageMonitor;
	}

	/**
	 * The upper and lower tables share column 0 and split extra height 60 to 40 through weighty
	 * 0.6 and 0.4, while the button panel sits in column 1 spanning both rows.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		resultScroll = new javax.swing.JScrollPane();
		resultTable = new javax.swing.JTable();
		detailScroll = new javax.swing.JScrollPane();
		detailTable = new javax.swing.JTable();
		buttonPanel = new javax.swing.JPanel();
		startButton = new IconButton();
		stopButton = new IconButton();
		refreshButton = new IconButton();
		closeButton = new IconButton();
		remainLabel = new javax.swing.JLabel();
		remainField = new javax.swing.JTextField();
		// Disposal on close is also done explicitly by the window listener below and by the Close
		// button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("retirestorage.title"));
		setMinimumSize(new java.awt.Dimension(640, 480));
		setModal(true);
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				setVisible(false);
				dispose();
			}
		});

		getContentPane().setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints1;
		resultScroll.setMinimumSize(new java.awt.Dimension(320, 200));
		resultScroll.setPreferredSize(new java.awt.Dimension(620, 360));
		resultTable.setModel(resultSorter);
		// Auto-resize is off so the preferred widths set in the constructors hold, and wide tables
		// scroll horizontally.
		resultTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		resultTable.setEditingColumn(0);
		resultTable.setRowHeight(22);
		resultScroll.setViewportView(resultTable);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 0.6;
		gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
		getContentPane().add(resultScroll, gridBagConstraints1);

		java.awt.GridBagConstraints gridBagConstraints2;
		detailScroll.setMinimumSize(new java.awt.Dimension(320, 100));
		detailScroll.setPreferredSize(new java.awt.Dimension(620, 200));
		detailTable.setModel(detailSorter);
		detailTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		detailTable.setRowHeight(22);
		detailScroll.setViewportView(detailTable);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 0.4;
		gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
		getContentPane().add(detailScroll, gridBagConstraints2);

		java.awt.GridBagConstraints gridBagConstraints3;
		buttonPanel.setLayout(new java.awt.GridBagLayout());

		startButton.setIcon(IconCatalog.buttonOk);
		startButton.setText(Messages.getString("button.start"));
		startButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				try
				{
					// Prevent duplicate operations
					waitState.acquire();

					// The options dialog is opened over this one and centered on it.
					RetireOptionsDialog optionDialog = new RetireOptionsDialog(RetireStorageDialog.this);
					optionDialog.setLocation(DSUtils.centeredOffset(RetireStorageDialog.this, optionDialog));

					// The child is registered only while it is shown and removed once show returns
					// with the user's choice.
					addChildDialog(optionDialog);
					optionDialog.show();
					removeChildDialog(optionDialog);

					// 0 means the options dialog was cancelled or closed, so nothing is sent; only
					// a positive value starts the process, passed to the server as request.option.
					int option = optionDialog.selectedOption;

					if (option > 0)
					{
						getGlassPane().setVisible(true);

						StorageRequest request = new StorageRequest();
						request.option = option;
						api.sendAndRemove(request, StorageRequest.START);
						ErrorDialogs.reportError(RetireStorageDialog.this, request);
					}
				}
				catch (Exception e)
				{
					ExceptionHandler.printException(e);
				}
				finally
				{
					// Always remove lock
					waitState.release();
					// The refresh below runs only after this finally block has released waitState,
					// because initialize acquires the same lock itself.
					getGlassPane().setVisible(false);
				}

				// Refresh screen
				initialize();
			}
		});

		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
		buttonPanel.add(startButton, gridBagConstraints3);

		java.awt.GridBagConstraints gridBagConstraints4;
		stopButton.setIcon(IconCatalog.buttonInvertSelection);
		stopButton.setText(Messages.getString("button.stop"));
		stopButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				try
				{
					// Prevent duplicate operations
					waitState.acquire();

					// Only a Yes answer sends the DISABLE request; any other answer just releases
					// the lock and refreshes.
					int result = ErrorDialogs.confirm(RetireStorageDialog.this, Messages.getString("retirestorage.disable.confirm"));

					if (result == JOptionPane.YES_OPTION)
					{
						// Disable the retire process
						getGlassPane().setVisible(true);

						StorageRequest request = new StorageRequest();
						api.sendAndRemove(request, StorageRequest.DISABLE);
						ErrorDialogs.reportError(RetireStorageDialog.this, request);
					}
				}
				catch (Exception e)
				{
					ExceptionHandler.printException(e);
				}
				finally
				{
					// Always remove lock
					waitState.release();
					getGlassPane().setVisible(false);
				}

				// Refresh screen
				initialize();
			}
		});

		gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		// Stop takes row 0 and Start row 1, directly below it, so whichever of the two initialize
		// leaves visible appears at the top of the button column.
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
		buttonPanel.add(stopButton, gridBagConstraints4);

		java.awt.GridBagConstraints gridBagConstraints5;
		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(Messages.getString("button.refresh.r"));
		refreshButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Runs the same refresh as the timer thread, but directly on the event thread.
				initialize();
			}
		});

		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
		buttonPanel.add(refreshButton, gridBagConstraints5);

		java.awt.GridBagConstraints gridBagConstraints6;
		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				setVisible(false);
				dispose();
			}
		});

		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
		buttonPanel.add(closeButton, gridBagConstraints6);

		java.awt.GridBagConstraints gridBagConstraints7;
		remainLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		remainLabel.setLabelFor(remainField);
		remainLabel.setText(Messages.getString("common.remain"));
		remainLabel.setFocusable(false);
		remainLabel.setRequestFocusEnabled(false);
		remainLabel.setVerifyInputWhenFocusTarget(false);
		gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 4;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTH;
		// The large top inset separates the remaining count from the buttons above it.
		gridBagConstraints7.insets = new java.awt.Insets(50, 3, 3, 3);
		buttonPanel.add(remainLabel, gridBagConstraints7);

		java.awt.GridBagConstraints gridBagConstraints8;
		remainField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		remainField.setText("0");
		// The count is display-only; initialize overwrites it with the number of status rows on
		// each refresh.
		remainField.setFocusable(false);
		remainField.setRequestFocusEnabled(false);
		gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 5;
		gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTH;
		// Weight on this last row takes up the extra height, so the buttons and the count stay
		// packed at the top of the panel.
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.insets = new java.awt.Insets(3, 3, 3, 3);
		buttonPanel.add(remainField, gridBagConstraints8);

		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		// Spanning two rows keeps the button panel beside both tables.
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		getContentPane().add(buttonPanel, gridBagConstraints);

		pack();
	}//GEN-END:initComponents

}// END OF CLASS

// END OF NEW CLASS
