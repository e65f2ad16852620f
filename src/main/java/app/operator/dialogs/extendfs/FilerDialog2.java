/*
 * Shows a modal list of storage filers fetched through the MessageHandler and lets the user add,
 * edit, delete and refresh them. The JTable views a TableSorter wrapped around a FilerTableModel,
 * so selected view rows are converted to model rows before records are read. Every change path
 * ends in reload(), which requests the full list again, replaces the model rows and then calls
 * initialize() to enable or disable the edit and delete buttons from the current selection. Add
 * and edit open a FilerDialog child, which is registered in closeHandlers only while it is shown.
 */
package app.operator.dialogs.extendfs;

import wire.api.ModeRecord;
import wire.api.StringRecord3;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class FilerDialog2 extends BaseDialog {
	/**
	 * Holds the rows; the sorter wraps it, so the table sees rows only in sorter order.
	 */
	FilerTableModel filerModel = new FilerTableModel();
    TableSorter sorter = new TableSorter(filerModel);	
	/**
	 * Channel for every list and delete request; set once in the constructor.
	 */
	MessageHandler service;
	private JButton addButton;
	private JButton closeButton;
	private JButton deleteButton;
	private JButton editButton;
	private JButton refreshButton;
	private JPanel buttonPanel;
	private JScrollPane tableScroll;
	JTable table;

	public FilerDialog2(Dialog dialog, MessageHandler service) {
		super(dialog, true);
		this.service = service;

		// The anonymous listeners below capture this local alias to reach the dialog's fields.
		FilerDialog2 filerDialog = this;
		this.tableScroll = new JScrollPane();
		filerDialog.table = new JTable();
		this.buttonPanel = new JPanel();
		this.addButton = new IconButton();
		this.editButton = new IconButton();
		this.deleteButton = new IconButton();
		this.refreshButton = new IconButton();
		this.closeButton = new IconButton();

		filerDialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		filerDialog.setTitle(Messages.getString("storage.filer.title"));
		filerDialog.setMinimumSize(new Dimension(513, 246));
		filerDialog.setModal(true);
		filerDialog.setName("StorageFiler");
		// Closing from the window frame hides and disposes the dialog, the same steps as the Close
		// button.
		filerDialog.addWindowListener(new WindowAdapter() {
			@Override
			public final void windowClosing(WindowEvent event) {
				filerDialog.setVisible(false);
				filerDialog.dispose();
			}
		});
		filerDialog.getContentPane().setLayout(new GridBagLayout());

		this.tableScroll.setMinimumSize(new Dimension(390, 240));
		this.tableScroll.setPreferredSize(new Dimension(390, 240));
		// The table shows the sorter, not the model directly, so view indexes must go through
		// toModelRow before calling getRow.
		filerDialog.table.setModel(filerDialog.sorter);
		filerDialog.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.tableScroll.setViewportView(filerDialog.table);

		GridBagConstraints tableConstraints = new GridBagConstraints();
		// The table cell spans three grid columns and takes all spare space in both directions, so
		// it grows with the dialog.
		tableConstraints.gridwidth = 3;
		tableConstraints.fill = GridBagConstraints.BOTH;
		tableConstraints.weightx = 1.0D;
		tableConstraints.weighty = 1.0D;
		tableConstraints.insets = new Insets(3, 3, 3, 3);
		filerDialog.getContentPane().add(this.tableScroll, tableConstraints);
		this.buttonPanel.setLayout(new GridBagLayout());

		this.addButton.setIcon(IconCatalog.buttonAdd);
		this.addButton.setText(Messages.getString("button.add"));
		this.addButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// Add passes a null record to the child dialog, where edit passes the selected
				// row.
				StringRecord3 subRecord = null;
				FilerDialog subDialog;
				(subDialog = new FilerDialog(filerDialog, filerDialog.service, subRecord)).setLocationRelativeTo(filerDialog);
				// The child is registered in closeHandlers only around show() and removed once
				// show() returns, after which the list is reloaded to pick up any change.
				filerDialog.closeHandlers.addCloseHandler(subDialog);
				subDialog.show();
				filerDialog.closeHandlers.removeCloseHandler(subDialog);
				filerDialog.reload();
			}
		});

		GridBagConstraints addConstraints = new GridBagConstraints();
		addConstraints.gridx = 0;
		addConstraints.gridy = 0;
		addConstraints.fill = GridBagConstraints.HORIZONTAL;
		addConstraints.anchor = GridBagConstraints.NORTH;
		addConstraints.insets = new Insets(3, 3, 3, 3);
		this.buttonPanel.add(this.addButton, addConstraints);
		this.editButton.setIcon(IconCatalog.buttonModify);
		this.editButton.setText(Messages.getString("button.edit"));
		this.editButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				int row;
				// getSelectedRow gives a view index; only a non-negative model index from the
				// sorter opens the editor, so nothing happens without a selection.
				if ((row = filerDialog.sorter.toModelRow(filerDialog.table.getSelectedRow())) >= 0) {
					FilerDialog subDialog;
					(subDialog = new FilerDialog(filerDialog, filerDialog.service, filerDialog.filerModel.getRow(row))).setLocationRelativeTo(filerDialog);
					filerDialog.closeHandlers.addCloseHandler(subDialog);
					subDialog.show();
					filerDialog.closeHandlers.removeCloseHandler(subDialog);
					filerDialog.reload();
				}
			}
		});

		GridBagConstraints editConstraints = new GridBagConstraints();
		editConstraints.gridx = 0;
		editConstraints.gridy = 1;
		editConstraints.fill = GridBagConstraints.HORIZONTAL;
		editConstraints.anchor = GridBagConstraints.NORTH;
		editConstraints.insets = new Insets(3, 3, 3, 3);
		this.buttonPanel.add(this.editButton, editConstraints);
		this.deleteButton.setIcon(IconCatalog.buttonRemove);
		this.deleteButton.setText(Messages.getString("extendlocations.delete"));
		this.deleteButton.setToolTipText(Messages.getString("extendlocatins.delete.tooltips"));
		this.deleteButton
				.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						int row;
						if ((row = filerDialog.sorter.toModelRow(filerDialog.table.getSelectedRow())) >= 0) {
							try {
								int answer;
								// Any answer other than 0 from the confirmation cancels the delete
								// before anything is sent.
								if ((answer = ErrorDialogs.confirm(filerDialog, Messages.getFormatted("storage.filer.delete.question", filerDialog.filerModel.getRow(row).title))) != 0)
									return;
								// The delete request carries a fresh StringRecord3 that copies
								// sequence, title and flags from the selected row, and it is sent
								// with ModeRecord.KIND_SECOND.
								ModeRecord deleteRecord = new ModeRecord();
								StringRecord3 entry;
								(entry = new StringRecord3()).sequence = filerDialog.filerModel.getRow(row).sequence;
								entry.title = filerDialog.filerModel.getRow(row).title;
								entry.flags = filerDialog.filerModel.getRow(row).flags;
								deleteRecord.requests.add(entry);
								filerDialog.service.sendAndRemove(deleteRecord, ModeRecord.KIND_SECOND);
								// When reportError returns 1 the handler returns without
								// reloading; otherwise, and also after any caught exception, the
								// list is reloaded.
								if (ErrorDialogs.reportError(filerDialog, deleteRecord) == 1)
									return;
							} catch (Exception e) {
								ExceptionHandler.printException(e);
							}
							filerDialog.reload();
						}
					}
				});

		GridBagConstraints deleteConstraints = new GridBagConstraints();
		deleteConstraints.gridx = 0;
		deleteConstraints.gridy = 3;
		deleteConstraints.fill = GridBagConstraints.HORIZONTAL;
		deleteConstraints.anchor = GridBagConstraints.NORTH;
		deleteConstraints.insets = new Insets(3, 3, 3, 3);
		this.buttonPanel.add(this.deleteButton, deleteConstraints);
		this.refreshButton.setIcon(IconCatalog.buttonRefresh);
		this.refreshButton.setText(Messages.getString("button.refresh.r"));
		this.refreshButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				filerDialog.reload();
			}
		});

		GridBagConstraints refreshConstraints = new GridBagConstraints();
		refreshConstraints.gridx = 0;
		// Grid rows 2 and 4 hold no button, so they add no space; refresh's weighty of 1 with a
		// SOUTH anchor pushes refresh and close to the bottom while add, edit and delete stay at
		// the top.
		refreshConstraints.gridy = 5;
		refreshConstraints.fill = GridBagConstraints.HORIZONTAL;
		refreshConstraints.anchor = GridBagConstraints.SOUTH;
		refreshConstraints.weighty = 1.0D;
		refreshConstraints.insets = new Insets(3, 3, 3, 3);
		this.buttonPanel.add(this.refreshButton, refreshConstraints);
		this.closeButton.setIcon(IconCatalog.buttonCancelAlt);
		this.closeButton.setText(Messages.getString("button.close"));
		this.closeButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				filerDialog.setVisible(false);
				filerDialog.dispose();
			}
		});

		GridBagConstraints closeConstraints = new GridBagConstraints();
		closeConstraints.gridx = 0;
		closeConstraints.gridy = 6;
		closeConstraints.fill = GridBagConstraints.HORIZONTAL;
		closeConstraints.anchor = GridBagConstraints.SOUTH;
		closeConstraints.insets = new Insets(3, 3, 3, 3);
		this.buttonPanel.add(this.closeButton, closeConstraints);

		GridBagConstraints panelConstraints = new GridBagConstraints();
		// With no gridx set, the button panel goes into the next cell to the right of the table
		// and stretches vertically with it.
		panelConstraints.gridheight = 2;
		panelConstraints.fill = GridBagConstraints.BOTH;
		panelConstraints.weighty = 1.0D;
		filerDialog.getContentPane().add(this.buttonPanel, panelConstraints);
		
		filerDialog.pack();
		
		HtmlExportUtils.addContextMenu(this,filerDialog.table,"filers", Messages.getString("storage.filer.title"),"");
		// Column widths are set after pack; the model supplies three columns, so indexes 0 to 2
		// exist.
		filerDialog.table.getColumnModel().getColumn(0).setPreferredWidth(80);
		filerDialog.table.getColumnModel().getColumn(1).setPreferredWidth(130);
		filerDialog.table.getColumnModel().getColumn(2).setPreferredWidth(180);
		filerDialog.sorter.attachTo(filerDialog.table);
		// Single selection keeps edit and delete working on one row; each selection change re-runs
		// initialize() to update those two buttons.
		filerDialog.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		filerDialog.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public final void valueChanged(ListSelectionEvent event) {
				filerDialog.initialize();
			}
		});
		DSUtils.equalizeButtonWidths(new JButton[] { this.addButton, this.closeButton, this.editButton, this.refreshButton, this.deleteButton });
		// The first load runs inside the constructor, so the table is filled before the dialog is
		// shown.
		this.reload();
	}

    /**
     * Returns the HELP topic for this dialog
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.storageFilers;
    }

    final void initialize() {
		// Edit and delete are enabled only while a row is selected; getSelectedRow returns -1 when
		// none is.
		int selectedRow = this.table.getSelectedRow();
		this.editButton.setEnabled(selectedRow >= 0);
		this.deleteButton.setEnabled(selectedRow >= 0);
	}

	final void reload() {
		try {
			// The glass pane stays visible for the duration of the request and is hidden in
			// finally, even when sending fails.
			this.getGlassPane().setVisible(true);
			ModeRecord record = new ModeRecord();
			// An empty ModeRecord sent with KIND_FOURTH returns the filer list in its responses.
			this.service.sendAndRemove(record, ModeRecord.KIND_FOURTH);
			// The result of reportError is not checked, so the model still receives responses
			// after an error is reported; an exception before setRows leaves the old rows in
			// place.
			ErrorDialogs.reportError(this, record);
			this.filerModel.setRows(record.responses);
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			this.getGlassPane().setVisible(false);
		}
		// Runs after finally so the buttons match whatever selection is left once the rows change.
		this.initialize();
	}

}
