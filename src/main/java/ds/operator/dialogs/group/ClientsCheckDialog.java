/*
 * A modal dialog that loads a list of client/account rows from the server into a sortable,
 * read-only table and sends the rows the user selects back in a check request. loadClients() fills
 * the table from the response list of a HeartbeatMessage. The check handler rebuilds TaggedLink
 * records from the selected rows and sends them in a second HeartbeatMessage. The dialog closes
 * only when that request reports no error. initialize() ties the Check button's enabled state to
 * whether any row is selected, and it runs after every load and on each selection change.
 */
package ds.operator.dialogs.group;

import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.table.DefaultTableModel;

import wire.api.HeartbeatMessage;
import wire.api.TaggedLink;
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
import ds.util.windows.CloseHandlers;

public final class ClientsCheckDialog extends BaseDialog {

	/**
	 * Five columns: two Long ids followed by three strings. The check handler finds these columns
	 * again by header text, so the headers must stay distinct.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel(new Object[][] {},
		new String[] { Messages.getString("common.account.id"), Messages.getString("common.client.id"), Messages.getString("common.clientno"), Messages.getString("common.accountno"), Messages.getString("common.customername") }) {

		// Declaring Long for the first two columns lets the sorter and renderer treat them as
		// numbers rather than text.
		private Class[] columnClasses = new Class[] { Long.class, Long.class, String.class, String.class, String.class };

		public final Class getColumnClass(int columnIndex) {
			return columnClasses[columnIndex];
		}

		public final boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
	};

	/**
	 * The table's model is this sorter, not tableModel. Every table.getModel() call below
	 * therefore goes through the sorter.
	 */
	private TableSorter sorter = new TableSorter(tableModel);

	MessageHandler api;

	private CloseHandlers windowHelper = new CloseHandlers();
	private Frame owner;

	private JButton cancelButton;
	private JButton checkButton;
	private JButton refreshButton;
	private JPanel buttonPanel;
	private JScrollPane scrollPane;
	JTable table;

	/**
	 * Only builds the components. It sets no handler or column widths, loads nothing and adds no
	 * selection listener.
	 */
	public ClientsCheckDialog() {
		initComponents();
	}

	/**
	 * initComponents() must run before the column widths are set, because it creates the table.
	 * Rows are loaded before the selection listener is added.
	 */
	public ClientsCheckDialog(Frame frame, MessageHandler api) {
		super(frame, true);
		owner = frame;
		this.api = api;
		initComponents();

		table.getColumnModel().getColumn(0).setPreferredWidth(70);
		table.getColumnModel().getColumn(1).setPreferredWidth(70);
		table.getColumnModel().getColumn(2).setPreferredWidth(120);
		table.getColumnModel().getColumn(3).setPreferredWidth(120);
		table.getColumnModel().getColumn(4).setPreferredWidth(180);
		sorter.attachTo(table);

		loadClients();
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public final void valueChanged(ListSelectionEvent listselectionevent) {
					initialize();
				}
			});

		initialize();
		DSUtils.equalizeButtonWidths(new JButton[] { refreshButton, checkButton, cancelButton });

		String title = Messages.getString("GrpAdmin.clients.check.title");
		// The subtitle is the MachineName property from the handler in parentheses. A missing
		// property gives "(null)".
		String subTitle = "(" + api.getProperties().get("MachineName") + ")";
		HtmlExportUtils.addContextMenu(this, table, "clients_check", title, subTitle);
	}

	@Override
	public final String getDefaultTitle() {
		return HelpTopics.grpAdminClientsCheck;
	}

	/**
	 * Called from the constructor, after each load and on every selection change. Check is enabled
	 * only while at least one row is selected.
	 */
	final void initialize() {
		boolean flag = table.getSelectedRowCount() > 0;
		checkButton.setEnabled(flag);
	}

	/**
	 * The glass pane is shown during the blocking request and always hidden in finally, even on
	 * failure.
	 */
	final void loadClients() {
		try {
			getGlassPane().setVisible(true);

			HeartbeatMessage input;
			(input = new HeartbeatMessage()).sequence = 5L;
			// The request object is filled in place by the call. Its responses list is read after
			// the error report.
			api.sendAndRemove(input, HeartbeatMessage.SEQUENCE_FIELD);
			ErrorDialogs.reportError(this, input);
			// Clearing first lets a refresh replace the rows rather than append to them.
			tableModel.setRowCount(0);
			for(int i = 0; i < input.responses.size(); i++) {
				TaggedLink taggedlink = (TaggedLink)input.responses.get(i);
				// Maps each response to a row: key, weight, note, source and target fill the five
				// columns in order.
				tableModel.addRow(new Object[] {
					Long.valueOf(taggedlink.key), Long.valueOf(taggedlink.weight), taggedlink.note, taggedlink.source, taggedlink.target
				});
			}
		} catch(Exception exception) {
			// A failure part-way through the loop leaves the rows added so far in the table.
			ExceptionHandler.printException(exception);
		} finally {
			getGlassPane().setVisible(false);
		}
		// Re-evaluates Check after the rows were cleared and reloaded, which can drop the
		// selection.
		initialize();
	}

	private void initComponents() {
		scrollPane = new JScrollPane();
		table = new JTable();
		buttonPanel = new JPanel();
		checkButton = new IconButton();
		refreshButton = new IconButton();
		cancelButton = new IconButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("GrpAdmin.clients.check.title"));
		setModal(true);
		addWindowListener(
			new WindowAdapter() {
				public final void windowClosing(WindowEvent windowevent) {
					ClientsCheckDialog clientscheckdialog = ClientsCheckDialog.this;
					clientscheckdialog.setVisible(false);
					clientscheckdialog.dispose();
				}
			});
		getContentPane().setLayout(new GridBagLayout());

		scrollPane.setPreferredSize(new Dimension(560, 480));
		// The table shows the sorter's view, so sorting by header reorders rows without touching
		// tableModel.
		table.setModel(sorter);
		// With auto-resize off, the preferred widths set in the constructor hold and the scroll
		// pane scrolls horizontally if needed.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPane.setViewportView(table);
		GridBagConstraints gridbagconstraints;
		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridwidth = 3;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.weighty = 1.0;
		gridbagconstraints.insets = new Insets(3, 3, 3, 0);
		getContentPane().add(scrollPane, gridbagconstraints);

		buttonPanel.setMaximumSize(new Dimension(200, 400));
		buttonPanel.setPreferredSize(new Dimension(130, 100));
		buttonPanel.setLayout(new GridBagLayout());

		checkButton.setIcon(IconCatalog.buttonApply);
		checkButton.setText(Messages.getString("button.check"));
		// Builds one request entry per selected row, sends all of them in one message, and closes
		// the dialog only after a successful reply.
		checkButton.addActionListener(
			new ActionListener() {
				public final void actionPerformed(ActionEvent actionevent) {
					ClientsCheckDialog clientscheckdialog = ClientsCheckDialog.this;
					try {
						clientscheckdialog.getGlassPane().setVisible(true);
						int accountIdColumn = -1;
						int clientIdColumn = -1;
						int clientNoColumn = -1;
						int accountNoColumn = -1;
						int customerNameColumn = -1;
						// Finds each column by comparing its header text case-insensitively with
						// the same message strings used to build the model. For example, if
						// "common.clientno" resolves to the third header, clientNoColumn becomes
						// 2.
						for(int column = 0; column < clientscheckdialog.table.getModel().getColumnCount(); column++) {
							if(clientscheckdialog.table.getModel().getColumnName(column).equalsIgnoreCase(Messages.getString("common.account.id"))) {
								accountIdColumn = column;
							}
							if(clientscheckdialog.table.getModel().getColumnName(column).equalsIgnoreCase(Messages.getString("common.client.id"))) {
								clientIdColumn = column;
							}
							if(clientscheckdialog.table.getModel().getColumnName(column).equalsIgnoreCase(Messages.getString("common.clientno"))) {
								clientNoColumn = column;
							}
							if(clientscheckdialog.table.getModel().getColumnName(column).equalsIgnoreCase(Messages.getString("common.accountno"))) {
								accountNoColumn = column;
							}
							if(clientscheckdialog.table.getModel().getColumnName(column).equalsIgnoreCase(Messages.getString("common.customername"))) {
								customerNameColumn = column;
							}

						}

						// If any header is not found, the handler returns without sending
						// anything. The finally block still hides the glass pane.
						if(accountIdColumn < 0 || clientIdColumn < 0 || clientNoColumn < 0 || accountNoColumn < 0 || customerNameColumn < 0)
							return;
						HeartbeatMessage heartbeatmessage;
						(heartbeatmessage = new HeartbeatMessage()).sequence = 5L;
						// The selected view row indices are passed straight to the table's model,
						// the sorter.
						int rows[] = clientscheckdialog.table.getSelectedRows();
						for(int n = 0; n < rows.length; n++) {
							int row = rows[n];
							TaggedLink taggedlink = new TaggedLink();
							// These casts match the Long/Long/String column classes declared on
							// the model.
							taggedlink.key = ((Long)clientscheckdialog.table.getModel().getValueAt(row, accountIdColumn)).longValue();
							taggedlink.weight = ((Long)clientscheckdialog.table.getModel().getValueAt(row, clientIdColumn)).longValue();
							taggedlink.note = (String)clientscheckdialog.table.getModel().getValueAt(row, clientNoColumn);
							taggedlink.source = (String)clientscheckdialog.table.getModel().getValueAt(row, accountNoColumn);
							taggedlink.target = (String)clientscheckdialog.table.getModel().getValueAt(row, customerNameColumn);
							heartbeatmessage.requests.add(taggedlink);
						}

						// The response is written into the same message, which reportError then
						// inspects.
						clientscheckdialog.api.sendAndRemove(heartbeatmessage, HeartbeatMessage.PAYLOAD_FIELD);
						// A return value of 1 leaves the dialog open with the same selection, so
						// the user can retry.
						if(ErrorDialogs.reportError(clientscheckdialog, heartbeatmessage) == 1)
							return;
						clientscheckdialog.setVisible(false);
						clientscheckdialog.dispose();
					} catch(Exception exception) {
						ExceptionHandler.printException(exception);
					} finally {
						clientscheckdialog.getGlassPane().setVisible(false);
					}
				}
			});

		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.anchor = GridBagConstraints.NORTH;
		gridbagconstraints.insets = new Insets(10, 3, 3, 3);
		buttonPanel.add(checkButton, gridbagconstraints);

		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(Messages.getString("button.refresh.r"));
		refreshButton.addActionListener(
			new ActionListener() {
				public final void actionPerformed(ActionEvent actionevent) {
					ClientsCheckDialog clientscheckdialog = ClientsCheckDialog.this;
					// Reloads the whole list. This clears the table and resets the Check button
					// state.
					clientscheckdialog.loadClients();
				}
			});

		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 1;
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.anchor = GridBagConstraints.NORTH;
		gridbagconstraints.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(refreshButton, gridbagconstraints);

		cancelButton.setIcon(IconCatalog.buttonCancelAlt);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(
			new ActionListener() {
				public final void actionPerformed(ActionEvent actionevent) {
					ClientsCheckDialog clientscheckdialog = ClientsCheckDialog.this;
					clientscheckdialog.setVisible(false);
					clientscheckdialog.dispose();
				}
			});

		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 2;
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.anchor = GridBagConstraints.NORTH;
		// Giving the last button the vertical weight pushes all three buttons to the top of the
		// panel.
		gridbagconstraints.weighty = 1.0;
		gridbagconstraints.insets = new Insets(3, 3, 3, 3);
		buttonPanel.add(cancelButton, gridbagconstraints);
		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.anchor = GridBagConstraints.NORTH;
		gridbagconstraints.insets = new Insets(3, 0, 3, 3);
		// The button panel sits in column 3, to the right of the table's three-column span,
		// filling its cell height.
		getContentPane().add(buttonPanel, gridbagconstraints);

		pack();
	}

	@Override
	public final void close() {
		// Runs every action held by windowHelper. The dialog itself is not hidden or disposed
		// here.
		windowHelper.runAll();
	}
}
