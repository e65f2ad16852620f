/*
 * Builds a modal dialog that lists the block entries of one named table, fetched by sending a
 * BlockRequest through the message handler. The constructor lays out the result table, a selection
 * panel with an optional start block, end block and row limit, and refresh and close buttons, then
 * calls initialize so data appears as soon as the dialog opens. initialize reads whichever limits
 * are checked, sends the request, and fills the shared table model and status label from the
 * fields of the same request object. The check boxes toggle their spinners, and refresh reruns
 * initialize behind a visible glass pane.
 */
package app.operator.views;

import wire.api.BlockRequest;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.tables.ZeroBlankNumberRenderer;
import operator.views.table.BlockTableModel;
import ds.pictures.IconCatalog;
import util.DSUtils;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;

/**
 * {@code DeltaInfoDialog} displays the block information of a
 * given table.
 *
 */
public final class DeltaInfoDialog extends BaseDialog {
	/**
	 * Returns a help topic constant as the default title; the constructor then sets the shown
	 * title from a message resource.
	 */
	@Override
	public final String getDefaultTitle() {
		return HelpTopics.viewDeltaInfo;
	}
	
	/**
	 * Shared by the JTable and initialize; each successful refresh replaces its rows with the
	 * latest responses.
	 */
	private BlockTableModel tableModel = new BlockTableModel();
	
	/** Handler to the API. */
	private MessageHandler api;
	/** The name of the table. */
	private String tableName;
	/** Close button. */
	private JButton closeButton;
	/** Refresh button. */
	private JButton refreshButton;
	/** Enables the ending block. */
	private JCheckBox endBlockCheck;
	/** Enables the row limit. */
	JCheckBox maxRowsCheck;
	/** Enables the starting block. */
	private JCheckBox startBlockCheck;
	/** Panel for controling the item selection. */
	private JPanel selectPanel;
	/** Scroller for the table. */
	private JScrollPane scrollPane;
	/**
	 * Shows the match, total and displayed counts after a successful refresh; until then it keeps
	 * its initial text.
	 */
	private JLabel statusLabel;
	private MaxRestoreButton statusBar;
	/** The ending block. */
	private JSpinner endBlockSpinner;
	/** The upperlimit of the item count. */
	JSpinner maxRowsSpinner;
	/** The starting block. */
	private JSpinner startBlockSpinner;
	/** The table of the details. */
	private JTable table;
	/**
	 * Create a block information dialog.
	 * @param parent the parent dialog
	 * @param messageHandler the message handler
	 * @param tableName the name of the table
	 */
	public DeltaInfoDialog(Dialog parent, boolean modal,
			MessageHandler messageHandler, String tableName) {
		// The dialog is opened modal with a true flag here and again by setModal below, so callers
		// are blocked until it closes.
		super(parent, true);
		this.api = messageHandler;
		this.tableName = tableName;
		scrollPane = new JScrollPane();
		table = new JTable();
		selectPanel = new JPanel();
		startBlockCheck = new JCheckBox();
		startBlockSpinner = new JSpinner();
		endBlockSpinner = new JSpinner();
		endBlockCheck = new JCheckBox();
		maxRowsCheck = new JCheckBox();
		maxRowsSpinner = new JSpinner();
		refreshButton = new IconButton();
		closeButton = new IconButton();
		
		statusBar = new MaxRestoreButton();
		statusLabel = new JLabel();
		
		this.setTitle(Messages.getString("view.deltainfo.title")); //$NON-NLS-1$
		
		this.setModal(true);
		// Closing from the title bar hides and disposes the dialog exactly as the close button
		// does.
		this.addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		getContentPane().setLayout(new GridBagLayout());
		// Layout: the scrolled table spans two columns and grid rows 0 to 4, the status label sits
		// on row 5, the selection panel fills rows 6 to 8 of column 0, and refresh, close and the
		// status bar stack in column 1.
		scrollPane.setPreferredSize(new Dimension(550, 300));
		table.setModel(tableModel);
		// Auto-resize is off so the preferred column widths set after pack stay in force and wide
		// rows scroll horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPane.setViewportView(table);
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 0;
			grid.gridy = 0;
			grid.gridwidth = 2;
			grid.gridheight = 5;
			grid.fill = GridBagConstraints.BOTH;
			grid.weightx = 1.0;
			grid.weighty = 1.0;
			grid.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(scrollPane, grid);
		}
		selectPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("select.by"))); //$NON-NLS-1$
		selectPanel.setLayout(new GridBagLayout());
		startBlockCheck.setText(Messages.getString("view.deltainfo.startblock")); //$NON-NLS-1$
		startBlockCheck.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				updateStartBlockState();
			}
		});
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 0;
			grid.gridy = 0;
			grid.anchor = GridBagConstraints.WEST;
			grid.insets = new Insets(5, 5, 5, 5);
			selectPanel.add(startBlockCheck, grid);
		}
		startBlockSpinner.setPreferredSize(new Dimension(100, 22));
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 0;
			grid.anchor = GridBagConstraints.WEST;
			grid.insets = new Insets(5, 5, 5, 5);
			selectPanel.add(startBlockSpinner, grid);
		}
		endBlockSpinner.setPreferredSize(new Dimension(100, 22));
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 1;
			grid.anchor = GridBagConstraints.WEST;
			grid.insets = new Insets(5, 5, 5, 5);
			selectPanel.add(endBlockSpinner, grid);
		}
		endBlockCheck.setText(Messages.getString("view.deltainfo.endblock")); //$NON-NLS-1$
		endBlockCheck.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				updateEndBlockState();
			}
		});
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 0;
			grid.gridy = 1;
			grid.anchor = GridBagConstraints.WEST;
			grid.insets = new Insets(5, 5, 5, 5);
			selectPanel.add(endBlockCheck, grid);
		}
		// The row limit starts enabled with a default of 100000, while both block bounds start
		// unchecked.
		maxRowsCheck.setSelected(true);
		maxRowsCheck.setText(Messages.getString("view.deltainfo.maxrows")); //$NON-NLS-1$
		maxRowsCheck.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				maxRowsSpinner.setEnabled(maxRowsCheck.isSelected());
			}
		});
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 2;
			grid.gridy = 0;
			grid.insets = new Insets(5, 5, 5, 5);
			selectPanel.add(maxRowsCheck, grid);
		}
		maxRowsSpinner.setPreferredSize(new Dimension(100, 22));
		maxRowsSpinner.setValue(100000);
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 3;
			grid.gridy = 0;
			grid.anchor = GridBagConstraints.WEST;
			grid.weightx = 1.0;
			grid.insets = new Insets(5, 5, 5, 5);
			selectPanel.add(maxRowsSpinner, grid);
		}
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 0;
			grid.gridy = 6;
			grid.gridheight = 3;
			grid.fill = GridBagConstraints.BOTH;
			grid.weightx = 1.0;
			grid.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(selectPanel, grid);
		}
		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(Messages.getString("button.refresh")); //$NON-NLS-1$
		refreshButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				// The glass pane stays up while the request runs on this thread; the finally block
				// hides it even if initialize throws.
				try {
					getGlassPane().setVisible(true);
					initialize();
				} finally {
					getGlassPane().setVisible(false);
				}
			}
		});
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 6;
			grid.fill = GridBagConstraints.HORIZONTAL;
			grid.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(refreshButton, grid);
		}
		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close")); //$NON-NLS-1$
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				setVisible(false);
				dispose();
			}
		});
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 7;
			grid.fill = GridBagConstraints.HORIZONTAL;
			grid.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(closeButton, grid);
		}
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 8;
			grid.anchor = GridBagConstraints.SOUTHWEST;
			grid.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(statusBar, grid);
		}
		statusLabel.setText("jLabel1");
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 0;
			grid.gridy = 5;
			grid.gridwidth = 2;
			grid.anchor = GridBagConstraints.WEST;
			grid.insets = new Insets(5, 5, 5, 5);
			getContentPane().add(statusLabel, grid);
		}
		
		// The update calls run after pack so the start and end spinners begin disabled, matching
		// their unchecked boxes.
		pack();
		updateStartBlockState();
		updateEndBlockState();
		
		table.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
		// Fixes the header height at 16 pixels; the large width is left to the layout to shrink.
		table.getTableHeader().setPreferredSize(new Dimension(32000, 16));
		
		DSUtils.installLocationTracking(this);
		// Column widths assume the model has at least three columns; getColumn throws otherwise.
		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		table.getColumnModel().getColumn(1).setPreferredWidth(160);
		table.getColumnModel().getColumn(2).setPreferredWidth(260);
		DSUtils.installResizeTracking(this);
		DSUtils.equalizeButtonWidths(new JButton[] { 
				refreshButton, closeButton
		});
		
		// Loads data once during construction, before the caller shows the dialog.
		initialize();
	}
	/** Initialize and refresh data. */
	final void initialize() {
		try {
			// With no bounds checked the range is 0 to 2147483646. Spinner values are parsed
			// through toString, so any parse failure lands in the catch below.
			long s = 0;
			long e = Integer.MAX_VALUE - 1;
			
			if (startBlockCheck.isSelected()) {
				s = Long.parseLong(startBlockSpinner.getValue().toString());
			}
			if (endBlockCheck.isSelected()) {
				e = Long.parseLong(endBlockSpinner.getValue().toString());
			}
			// An inverted range, such as start 20 and end 10, shows an error, moves focus to the
			// start check box and sends nothing.
			if (s > e) {
				ErrorDialogs.showMessage(this, "view.deltainfo.table.block.wrong"); //$NON-NLS-1$
				DSUtils.focusDefault(startBlockCheck);
				return;
			}
			
			BlockRequest r = new BlockRequest();
			r.tableName = tableName;
			r.startBlock = s;
			// The count is inclusive of both ends: start 10 and end 19 give a count of 10; with no
			// bounds it is 2147483647.
			r.blockCount = e - s + 1;
			if (maxRowsCheck.isSelected()) {
				r.maxRows = Long.parseLong(maxRowsSpinner.getValue().toString());
			} else {
				r.maxRows = Integer.MAX_VALUE;
			}
			// Caps the limit at 10485760 rows: an unchecked limit of Integer.MAX_VALUE drops to
			// 10485760, while a checked 100000 passes unchanged.
			if (r.maxRows > 10 * 1024 * 1024) {
				r.maxRows = 10 * 1024 * 1024;
			}
			
			// Results are read from the same request object afterwards, so this call is expected
			// to fill its responses, counts and more-flag before returning.
			api.sendAndRemove(r, BlockRequest.MESSAGE_TYPE);
			// On a reported error the alert is shown and the previous rows and status text stay as
			// they were.
			if (ErrorDialogs.hasMessage(r)) {
				ErrorDialogs.alertMessage(this, r);
				return;
			}
			
			tableModel.setRows(r.responses);
			
			NumberFormat formatter = NumberFormats.getNumberFormat();
			
			// When the server holds more rows than were returned, an information box reports the
			// total against the returned count before the status label changes.
			if (r.hasMore) {
				ErrorDialogs.showTextMessage(this, 
						Messages.getFormatted("view.deltainfo.has.more", 
								formatter.format(r.totalCount),
								formatter.format(r.responses.size())), 
								JOptionPane.INFORMATION_MESSAGE);
			}
			
			// All counts are formatted with the locale number format, for example 1,234 rather
			// than 1234.
			String msg = Messages.getFormatted("view.deltainfo.display.msg",
						formatter.format(r.matchCount), 
						formatter.format(r.totalCount),
						formatter.format(r.responses.size())
						);
			
			statusLabel.setText(msg);
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		}
	}
	/** Update the starting block spinner state. */
	final void updateStartBlockState() {
		// Called both by the check box listener and once from the constructor to set the initial
		// state.
		startBlockSpinner.setEnabled(startBlockCheck.isSelected());
	}
	/** Update the ending block spinner state. */
	final void updateEndBlockState() {
		endBlockSpinner.setEnabled(endBlockCheck.isSelected());
	}
}
