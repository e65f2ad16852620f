/*
 * Shows a modal window whose table lists storage volumes fetched through the message handler, with
 * buttons to add, edit, delete and refresh them. The constructor builds the table and a column of
 * buttons, wires the listeners, sizes the columns and then calls reload to fill the table. Each
 * editing action either opens a modal EditStorageVolumeDialog or sends a delete request. Once that
 * returns, reload queries the handler again and passes the response records to the model. The
 * table reads the model through a TableSorter, so selected view rows are mapped back to model rows
 * before a volume is looked up.
 */
package app.operator.dialogs.extendfs;

import wire.api.NamedRecord3;
import wire.api.StateRecord;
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

/**
 *  Dialog listing storage volumes, with add, edit, delete and refresh actions
 */
public final class StorageVolumeDialog extends BaseDialog {
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * Holds the rows; the table never reads it directly, only through the sorter that wraps it.
	 */
	VolumeTableModel2 volumeModel = new VolumeTableModel2();
	TableSorter sorter = new TableSorter(volumeModel);
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private JButton refreshButton;
	private JButton closeButton;
	/**
	 * Every request this dialog sends goes through this handler, and it is also passed to the edit
	 * dialog.
	 */
	MessageHandler api;
	JTable table = new JTable();
	private JPanel buttonPanel = new JPanel();
	public StorageVolumeDialog(Dialog parent, MessageHandler handler) {
		super(parent,true);
		api = handler;
		this.addButton = new IconButton();
		this.editButton = new IconButton();
		this.deleteButton = new IconButton();
		this.refreshButton = new IconButton();
		this.closeButton = new IconButton();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("storage.volume.title"));
		setMinimumSize(new Dimension(703, 366));
		setModal(true);
		setName("StorageVolume");
		// Closing from the window frame hides and disposes the dialog just as the close button
		// does.
		addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent evt) {
				setVisible(false);
				dispose();
			}
		});
		this.getContentPane().setLayout(new GridBagLayout());
		scrollPane.setMinimumSize(new Dimension(620, 360));
		scrollPane.setPreferredSize(new Dimension(620, 360));
		// The sorter, not the raw model, is the table's model, so once the table is sorted a view
		// row index can differ from the model index.
		table.setModel(sorter);
		// With auto resize off, the preferred widths set near the end of the constructor hold, and
		// the scroll pane scrolls sideways when the columns are wider than the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPane.setViewportView(table);
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		this.getContentPane().add(scrollPane, gridBagConstraints);
		buttonPanel.setLayout(new GridBagLayout());
		addButton.setIcon(IconCatalog.buttonAdd);
		addButton.setText(Messages.getString("button.add"));
		addButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// A null volume opens the editor for a new entry; show blocks because the editor
				// is modal, so reload runs only after it closes.
				EditStorageVolumeDialog dlg = new EditStorageVolumeDialog(StorageVolumeDialog.this, api, null);
				dlg.setLocationRelativeTo(StorageVolumeDialog.this);
				// The editor is registered with the inherited close handlers only while it is on
				// screen and is unregistered as soon as show returns.
				closeHandlers.register(dlg);
				dlg.show();
				closeHandlers.unregister(dlg);
				reload();
			}
		});
		GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(addButton, gridBagConstraints1);
		editButton.setIcon(IconCatalog.buttonModify);
		editButton.setText(Messages.getString("button.edit"));
		editButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// getSelectedRow gives a view row, or -1 when nothing is selected; modelIndex
				// converts it so that the right record is edited after sorting.
				int selIdx = sorter.modelIndex(table.getSelectedRow());
				if (selIdx >= 0) {
					EditStorageVolumeDialog dlg = new EditStorageVolumeDialog(StorageVolumeDialog.this, api, volumeModel.getVolume(selIdx));
					dlg.setLocationRelativeTo(StorageVolumeDialog.this);
					closeHandlers.register(dlg);
					dlg.show();
					closeHandlers.unregister(dlg);
					reload();
				}
			}
		});
		GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(editButton, gridBagConstraints2);
		deleteButton.setIcon(IconCatalog.buttonRemove);
		deleteButton.setText(Messages.getString("extendlocations.delete"));
		deleteButton.setToolTipText(Messages.getString("extendlocatins.delete.tooltips"));
		deleteButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				int selIdx = sorter.modelIndex(table.getSelectedRow());
				if (selIdx >= 0) {
					try {
						// Only a return of 0 from the confirmation continues; any other answer
						// leaves without sending a request or reloading.
						int option = ErrorDialogs.confirm(StorageVolumeDialog.this, Messages.getFormatted("storage.volume.delete.question", volumeModel.getVolume(selIdx).firstText));
						if (option != 0)
							return;
						StateRecord request = new StateRecord();
						// Only the two ids and the name are copied into the request record; path
						// and snap are not sent.
						NamedRecord3 volume = new NamedRecord3();
						volume.startTime = volumeModel.getVolume(selIdx).startTime;
						volume.endTime = volumeModel.getVolume(selIdx).endTime;
						volume.firstText = volumeModel.getVolume(selIdx).firstText;
						request.requests.add(volume);
						// The request is sent as KIND_ONE; reportError then reads the same request
						// object, and a return of 1 skips the reload below.
						api.sendAndRemove(request, StateRecord.KIND_ONE);
						option = ErrorDialogs.reportError(StorageVolumeDialog.this, request);
						if (option == 1)
							return;
					} catch (Exception e1) {
						// A failure anywhere in the delete is only logged, and reload still runs
						// afterwards.
						ExceptionHandler.printException(e1);
					}
					reload();
				}
			}
		});
		GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new GridBagConstraints();
		// The buttons sit in rows 0, 1, 3, 5 and 6 of the panel; rows 2 and 4 hold nothing and
		// take no space.
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(deleteButton, gridBagConstraints3);
		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(Messages.getString("button.refresh.r"));
		refreshButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				reload();
			}
		});
		GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 5;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
		// This weight takes all spare vertical space, and with the south anchor it pushes refresh,
		// and close below it, to the bottom while add, edit and delete stay at the top.
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(refreshButton, gridBagConstraints4);
		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		GridBagConstraints gridBagConstraints5;
		gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 6;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(closeButton, gridBagConstraints5);
		GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new GridBagConstraints();
		// The button panel sits to the right of the table, which spans three grid columns, and
		// stretches vertically with it.
		gridBagConstraints6.gridheight = 2;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.weighty = 1.0;
		this.getContentPane().add(buttonPanel, gridBagConstraints6);
		pack();
		HtmlExportUtils.addContextMenu(this, table, "volumes", Messages.getString("storage.volume.title"), "");
		// The column model was built from the sorter's five columns when the model was set;
		// indices 0 to 4 match VolumeTableModel2, and with fewer columns getColumn would throw.
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
		table.getColumnModel().getColumn(1).setPreferredWidth(80);
		table.getColumnModel().getColumn(2).setPreferredWidth(140);
		table.getColumnModel().getColumn(3).setPreferredWidth(160);
		table.getColumnModel().getColumn(4).setPreferredWidth(160);
		sorter.attach(table);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each change of selection re-runs initialize, so edit and delete are enabled only while a
		// row is selected.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(final ListSelectionEvent e) {
				initialize();
			}
		});
		DSUtils.equalizeButtonWidths(new JButton[] { addButton, closeButton, editButton, refreshButton, deleteButton } );
		reload();
	}
	@Override
	public final String getDefaultTitle() {
		// Answers BaseDialog's default-title hook with the storage volumes help topic constant.
		return HelpTopics.storageVolumes;
	}
	final void initialize() {
		// A value of -1 from getSelectedRow, meaning no selection, disables both buttons.
		int idx = table.getSelectedRow();
		editButton.setEnabled(idx >= 0);
		deleteButton.setEnabled(idx >= 0);
	}
	final void reload() {
		try {
			// The glass pane is shown while the request runs and hidden in finally, even when the
			// request throws.
			getGlassPane().setVisible(true);
			StateRecord request = new StateRecord();
			// An empty StateRecord sent as KIND_THREE asks for the volume list; its responses
			// become the model's rows directly, without a copy.
			api.sendAndRemove(request, StateRecord.KIND_THREE);
			// The return value is ignored here, so the table is filled even after an error has
			// been reported.
			ErrorDialogs.reportError(StorageVolumeDialog.this, request);
			volumeModel.setVolumes(request.responses);
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		} finally {
			getGlassPane().setVisible(false);
		}
		// Runs after the rows are replaced, so the buttons follow whatever selection remains.
		initialize();
	}
}
