/*
 * Shows the storage groups in a sortable single-selection table and lets the user add, edit,
 * delete and refresh them. reload sends a LIST batch through the message handler and hands its
 * responses to the table model, and delete sends a DELETE batch built from the selected group's
 * identifier, title and subtitle. Add and edit open an EditStorageGroupDialog, which stays
 * registered in closeHandlers only while it is showing, and reload once its show call returns. The
 * table reads through a TableSorter, so each selected view row is mapped to a model row before the
 * group is looked up.
 */
package app.operator.dialogs.extendfs;

import wire.api.MessageBatch;
import wire.api.TitledRecord;

import messaging.api.abstractapi.MessageHandler;

import forms.beans.IconButton;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import util.DSUtils;
import ds.util.windows.BaseDialog;

import ds.util.table.allsorter.TableSorter;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class StorageGroupDialog extends BaseDialog {
	/**
	 * The table never reads this model directly, only through groupSorter, so view and model row
	 * numbers can differ.
	 */
	StorageGroupTableModel groupModel = new StorageGroupTableModel();
	TableSorter groupSorter = new TableSorter(groupModel);
	MessageHandler api;

	public StorageGroupDialog(Dialog owner, MessageHandler api) {
		super(owner, true);
		this.api = api;
		// jbInit must run first, because reload ends in initialize, which reads the table and the
		// edit and delete buttons created in jbInit.
		jbInit();
		reload();
	}

	private void jbInit() {

		scrollPane = new JScrollPane();
		table = new JTable();
		buttonPanel = new JPanel();
		addButton = new IconButton();
		editButton = new IconButton();
		deleteButton = new IconButton();
		refreshButton = new IconButton();
		closeButton = new IconButton();
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(Messages.getString("storage.group.title"));

		this.setModal(true);
		this.setName("StorageGroup");
		// Closing the window hides and disposes it, the same as the close button does.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		this.getContentPane().setLayout(new GridBagLayout());
		scrollPane.setMinimumSize(new Dimension(480, 300));
		scrollPane.setPreferredSize(new Dimension(480, 300));
		table.setModel(groupSorter);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPane.setViewportView(table);
		GridBagConstraints Gbc = new GridBagConstraints();
		Gbc.gridwidth = 3;
		Gbc.fill = GridBagConstraints.BOTH;
		Gbc.weightx = 1.0;
		Gbc.weighty = 1.0;
		Gbc.insets = new Insets(3, 3, 3, 3);
		this.getContentPane().add(scrollPane, Gbc);
		buttonPanel.setLayout(new GridBagLayout());
		addButton.setIcon(IconCatalog.buttonAdd);
		addButton.setText(Messages.getString("button.add"));
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EditStorageGroupDialog dlg = new EditStorageGroupDialog(StorageGroupDialog.this, api, null);
				dlg.setLocationRelativeTo(StorageGroupDialog.this);
				// The child dialog is registered only while it is showing and is removed as soon
				// as show returns; reload then refreshes the list whatever the user did there.
				closeHandlers.add(dlg);
				dlg.show();
				closeHandlers.remove(dlg);
				reload();
			}
		});
		Gbc = new GridBagConstraints();
		Gbc.gridx = 0;
		Gbc.gridy = 0;
		Gbc.fill = GridBagConstraints.HORIZONTAL;
		Gbc.anchor = GridBagConstraints.NORTH;
		Gbc.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(addButton, Gbc);
		editButton.setIcon(IconCatalog.buttonModify);
		editButton.setText(Messages.getString("button.edit"));
		editButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Maps the selected view row to its model row, and the edit runs only for a row of
				// 0 or more.
				int row = groupSorter.toModelRow(table.getSelectedRow());
				if (row >= 0) {
					EditStorageGroupDialog dlg = new EditStorageGroupDialog(StorageGroupDialog.this, api,
							groupModel.getGroup(row));
					dlg.setLocationRelativeTo(StorageGroupDialog.this);
					closeHandlers.add(dlg);
					dlg.show();
					closeHandlers.remove(dlg);
					reload();
				}
			}
		});
		Gbc = new GridBagConstraints();
		Gbc.gridx = 0;
		Gbc.gridy = 1;
		Gbc.fill = GridBagConstraints.HORIZONTAL;
		Gbc.anchor = GridBagConstraints.NORTH;
		Gbc.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(editButton, Gbc);
		deleteButton.setIcon(IconCatalog.buttonRemove);
		deleteButton.setText(Messages.getString("extendlocations.delete"));
		deleteButton.setToolTipText(Messages.getString("extendlocatins.delete.tooltips"));
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = groupSorter.toModelRow(table.getSelectedRow());
				if (row >= 0) {
					try {
						int c = ErrorDialogs.confirm(StorageGroupDialog.this, Messages.getFormatted(
								"storage.group.delete.question", groupModel.getGroup(row).title));
						// Any answer other than OK to the confirmation cancels the delete before a
						// request is sent.
						if (c != JOptionPane.OK_OPTION)
							return;
						// The DELETE request carries a new record filled with the group's
						// identifier, title and subtitle, not the model's own record object.
						MessageBatch batch = new MessageBatch();
						TitledRecord fs = new TitledRecord();
						fs.identifier = groupModel.getGroup(row).identifier;
						fs.title = groupModel.getGroup(row).title;
						fs.subtitle = groupModel.getGroup(row).subtitle;
						batch.requests.add(fs);
						api.sendAndRemove(batch, MessageBatch.DELETE);
						// A result of 1 from reportError returns without reloading; any other
						// result, or an exception logged below, still reloads the list.
						if (ErrorDialogs.reportError(StorageGroupDialog.this, batch) == 1)
							return;
					} catch (Exception err) {
						ExceptionHandler.printException(err);
					}
					reload();
				}
			}
		});
		Gbc = new GridBagConstraints();
		Gbc.gridx = 0;
		Gbc.gridy = 3;
		Gbc.fill = GridBagConstraints.HORIZONTAL;
		Gbc.anchor = GridBagConstraints.NORTH;
		Gbc.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(deleteButton, Gbc);
		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(Messages.getString("button.refresh.r"));
		refreshButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reload();
			}
		});
		Gbc = new GridBagConstraints();
		Gbc.gridx = 0;
		Gbc.gridy = 5;
		Gbc.fill = GridBagConstraints.HORIZONTAL;
		Gbc.anchor = GridBagConstraints.SOUTH;
		// With weighty 1.0 and a SOUTH anchor, this row takes the spare height, which pushes
		// refresh and close to the bottom while add, edit and delete stay at the top; the unused
		// grid rows 2 and 4 take no space.
		Gbc.weighty = 1.0;
		Gbc.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(refreshButton, Gbc);
		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		Gbc = new GridBagConstraints();
		Gbc.gridx = 0;
		Gbc.gridy = 6;
		Gbc.fill = GridBagConstraints.HORIZONTAL;
		Gbc.anchor = GridBagConstraints.SOUTH;
		Gbc.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(closeButton, Gbc);
		Gbc = new GridBagConstraints();
		// The button panel stretches only vertically, so it keeps its width, while the scroll pane
		// with weightx 1.0 takes any extra width.
		Gbc.gridheight = 2;
		Gbc.fill = GridBagConstraints.BOTH;
		Gbc.weighty = 1.0;
		this.getContentPane().add(buttonPanel, Gbc);
		this.pack();

		HtmlExportUtils.addContextMenu(this, table, "storage_groups", Messages.getString("storage.group.title"), "");
		// Widths are set by column index and rely on the model's three columns: id, name and
		// description.
		table.getColumnModel().getColumn(0).setPreferredWidth(60);
		table.getColumnModel().getColumn(1).setPreferredWidth(120);
		table.getColumnModel().getColumn(2).setPreferredWidth(300);

		groupSorter.attachToTable(table);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every change in the selection re-evaluates which buttons are enabled.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				initialize();
			}
		});
		DSUtils.equalizeButtonWidths(new JButton[] { addButton, closeButton, editButton, refreshButton, deleteButton });
	}

	@Override
	public String getDefaultTitle() {
		return HelpTopics.storageGroups;
	}

	private JScrollPane scrollPane;
	JTable table;
	private JPanel buttonPanel;
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private JButton refreshButton;
	private JButton closeButton;

	/**
	 * Edit and delete are enabled only while a row is selected, since both act on the selected
	 * group; this also runs after every reload.
	 */
	final void initialize() {
		int row = table.getSelectedRow();
		boolean enable = (row >= 0);
		editButton.setEnabled(enable);
		deleteButton.setEnabled(enable);
	}

	final void reload() {
		try {
			// The glass pane is shown for the length of the request and hidden in the finally
			// block, even when the request throws.
			getGlassPane().setVisible(true);
			MessageBatch batch = new MessageBatch();
			api.sendAndRemove(batch, MessageBatch.LIST);
			// reportError shows any error carried by the batch, and its result is ignored here.
			ErrorDialogs.reportError(this, batch);
			// On a failed request the rows are still replaced with whatever batch.responses holds. An
			// exception instead keeps the previous rows.
			groupModel.setGroups(batch.responses);
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			getGlassPane().setVisible(false);
		}
		// Runs after the finally block so the buttons match the selection the table has once the
		// rows have changed.
		initialize();
	}
}
