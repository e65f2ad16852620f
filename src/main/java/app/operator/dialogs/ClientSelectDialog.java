/*
 * A modal Swing dialog for picking client records. The records come from a server through a
 * message handler. They are filtered locally by wildcard patterns typed into four search fields,
 * ordered by user name and shown in a sortable table whose columns can be hidden by checkboxes.
 * initialize builds all widgets and listeners; bindApi, run by the constructors that take a
 * handler, fixes selection mode, column widths and the first load. Select, cancel and window close
 * record the outcome in result, and getMode, getSelection and getItems read it after the modal
 * call returns. The select, cancel and find handlers run between busyLock.acquire and release.
 */
package app.operator.dialogs;

import app.operator.tables.ClientComputerTableModel;
import ds.util.table.allsorter.TableSorter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;

/*
 * Can be used only as modal dialog.
 */
public final class ClientSelectDialog extends AbstractSelectionDialog {
	/**
	 * Guards the select, cancel and find handlers; if acquire throws CancelledException the action
	 * is skipped, and release still runs in the finally block.
	 */
	util.OperationLock busyLock = new util.OperationLock();
	/**
	 * Holds the rows in model order; sorter wraps it and is the JTable's model, so table row
	 * indices are view indices and must go through sorter.toModelIndex before calling getRow.
	 */
	private ClientComputerTableModel clientTableModel = new ClientComputerTableModel();
	private TableSorter sorter = new TableSorter(clientTableModel);
	/**
	 * Indexed by table column minus one: customer name, account number, description, then computer
	 * name. Assigned only in bindApi, so setColumnVisible needs bindApi to have run first.
	 */
	private JCheckBox[] columnCheckBoxes;

	private messaging.api.abstractapi.MessageHandler serverApi;

	// 1 after the select button, 0 after cancel or close
	public int result = 0;
	private wire.api.TimeSync sessionState = new wire.api.TimeSync();
	/**
	 * Preferred widths indexed by table column; entry 0 is applied directly in bindApi and entries
	 * 1 to 4 are restored by setColumnVisible when a column is shown again.
	 */
	private int[] columnWidths = new int[] { 110, 160, 110, 140, 120, 120 };
	private javax.swing.JButton cancelButton;
	private forms.beans.MaxRestoreButton filler;
	private javax.swing.JButton findButton;
	private javax.swing.JButton findDeletedButton;
	javax.swing.JButton selectButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JCheckBox accountNoCheckBox;
	private javax.swing.JCheckBox computerNameCheckBox;
	private javax.swing.JCheckBox customerNameCheckBox;
	javax.swing.JCheckBox descriptionCheckBox;
	private javax.swing.JLabel descriptionLabel;
	private javax.swing.JPanel columnPanel;
	private javax.swing.JPanel searchPanel;
	private javax.swing.JLabel accountNoLabel;
	private javax.swing.JLabel computerNameLabel;
	private javax.swing.JLabel customerNameLabel;
	private javax.swing.JScrollPane scrollPane;
	javax.swing.JTable clientTable;
	private forms.beans.StyledTextField accountNoField;
	private javax.swing.JTextField computerNameField;
	private forms.beans.StyledTextField customerNameField;
	javax.swing.JTextField descriptionField;

	/**
	 * Reports result: 1 when the dialog closed through the select button, otherwise 0.
	 */
	@Override
	public final int getMode() {
		return result;
	}

	@Override
	public final String getDefaultTitle() {
		return ds.help.HelpTopics.findDsClient;
	}

	/**
	 * Delegates to the three-argument Dialog constructor with modal forced to true. It then hides
	 * the find-deleted button, shows the computer-name label, field and checkbox, packs again and
	 * turns on location tracking through DSUtils.
	 */
	public ClientSelectDialog(final java.awt.Dialog parent, boolean bModal,
			final messaging.api.abstractapi.MessageHandler clientApi,
			boolean onlyDeleted) {
		this(parent, true, clientApi);
		findDeletedButton.setVisible(false);
		computerNameField.setVisible(true);
		computerNameLabel.setVisible(true);
		computerNameCheckBox.setVisible(true);

		pack();
		util.DSUtils.installLocationTracking(this);
	}

	/**
	 * Returns null when the dialog was cancelled or closed, or when no row is selected. Otherwise
	 * it copies five fields of the selected record into a new AddressRecord, using the same field
	 * mapping as getItems.
	 */
	@Override
	public final wire.api.AddressRecord getSelection() {
		if (result == 0)
			return null;
		int index;
		if ((index = clientTable.getSelectedRow()) >= 0) {
			wire.api.AddressRecord cust = new wire.api.AddressRecord();
			// The selected view row is converted to a model index, so the right record is read
			// even after the user re-sorts the table.
			final wire.api.SessionRecord5 crec = clientTableModel
					.getRow(sorter.toModelIndex(index));
			cust.firstName = crec.locale;
			cust.lastName = crec.deviceId;
			cust.lastLogin = crec.sequence;
			cust.registeredAt = crec.version;
			cust.country = crec.userName;

			return cust;
		}
		return null;
	}

	/**
	 * Builds the widgets only; serverApi and columnCheckBoxes stay unset, and setColumnVisible or
	 * a find needs them.
	 */
	public ClientSelectDialog() {
		super();
		initialize();
		ds.export.html.HtmlExportUtils.applyMnemonics((Component) this);
		setResizable(true);
	}

	/**
	 * Unlike the Frame constructors, this one passes the caller's modal flag on to the superclass.
	 */
	public ClientSelectDialog(final Dialog parent, boolean bModal,
			final messaging.api.abstractapi.MessageHandler clientApi) {
		super(parent, bModal);
		initialize();
		bindApi(clientApi);

	}

	public ClientSelectDialog(final Frame parent, boolean bModal,
			final messaging.api.abstractapi.MessageHandler clientApi) {
		// The modal flag is ignored here and true is passed, which matches the class comment that
		// the dialog is modal only.
		super(parent, true);
		initialize();
		bindApi(clientApi);
	}

	public ClientSelectDialog(final Frame parent, boolean bModal,
			final messaging.api.abstractapi.MessageHandler clientApi,
			final String filter) {
		super(parent, true);
		initialize();
		// A non-null filter is placed in the account-number field before bindApi runs, so the
		// first load is already filtered by it.
		if (filter != null)
			accountNoField.setText(filter);
		bindApi(clientApi);
	}

	/**
	 * Finishes setup once a handler is known. It stores the handler, sets single selection, wires
	 * sorting, the context menu and a listener that keeps the select button enabled only while a
	 * row is selected. It then applies column widths and loads the first client list.
	 */
	private final void bindApi(
			final messaging.api.abstractapi.MessageHandler clientApi) {
		serverApi = clientApi;

		// Hiding the find-deleted button here decides the branch taken at the isVisible check
		// below.
		findDeletedButton.setVisible(false);

		pack();
		// Single selection is set here; setReadOnly later switches to multiple selection so
		// getItems can return several rows.
		clientTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		clientTable.getSelectionModel().setSelectionInterval(0, 0);

		clientTableModel.setColumnsHidden(true);

		// Lets the sorter attach to the table so that user sorting reorders the view rows.
		sorter.bindTable(clientTable);

		// Because the button was hidden above, the else branch is the one taken here, giving four
		// checkboxes so that index 4 in setColumnVisible has an entry.
		if (findDeletedButton.isVisible()) {
			util.DSUtils.equalizeButtonWidths(new JButton[] { cancelButton,
					findButton, findDeletedButton, selectButton });
			columnCheckBoxes = new JCheckBox[] { customerNameCheckBox,
					accountNoCheckBox, descriptionCheckBox };
		} else {
			util.DSUtils.equalizeButtonWidths(new JButton[] { cancelButton,
					findButton, selectButton });
			columnCheckBoxes = new JCheckBox[] { customerNameCheckBox,
					accountNoCheckBox, descriptionCheckBox,
					computerNameCheckBox };
		}

		final javax.swing.JTable clientTable1 = clientTable;

		// Adds a context menu to the table through HtmlExportUtils, passing a text file name and
		// no extra argument.
		ds.export.html.HtmlExportUtils.addContextMenu(ClientSelectDialog.this,
				clientTable1, "dsclients.txt", null);

		// Keeps the select button in step with the selection, so select cannot be pressed with
		// zero rows selected.
		clientTable.getSelectionModel().addListSelectionListener(
				new javax.swing.event.ListSelectionListener() {
					public final void valueChanged(
							javax.swing.event.ListSelectionEvent e) {
						selectButton.setEnabled(clientTable1
								.getSelectedRowCount() > 0);
					}
				});

		// Column 0 has no checkbox and is always shown at its fixed preferred width.
		clientTable.getColumnModel().getColumn(0).setPreferredWidth(
				columnWidths[0]);
		// Applies the initial checkbox states, which are all checked in initialize, so columns 1
		// to 4 start at their widths from columnWidths.
		setColumnVisible(1);
		setColumnVisible(2);
		setColumnVisible(3);
		if (!findDeletedButton.isVisible()) {
			setColumnVisible(4);
		}
		// The first load uses whatever is in the search fields at this point, which is empty
		// unless a filter was passed in.
		loadClients(false);

		selectButton.setEnabled(clientTable.getSelectedRowCount() > 0);
	}

	/**
	 * Asks the server for client records, filters them with the search fields, sorts them by
	 * userName and replaces the table rows. Any exception is printed and the table keeps its
	 * previous rows.
	 */
	private final void loadClients(boolean onlyDeleted) {
		try {

			wire.api.DatePacket packet = new wire.api.DatePacket();
			// For deleted clients the date is null; otherwise it is the epoch, new Date(0).
			packet.active = onlyDeleted;
			if (onlyDeleted)
				packet.date = null;
			else
				packet.date = new Date(0);
			// After this call the packet object itself is passed to reportError and its responses
			// list is read, so the reply comes back in the same packet.
			serverApi.sendAndRemove(packet, wire.api.DatePacket.ENTRY_0);
			ds.errmsg.ErrorDialogs.reportError(this, packet);

			// Filtering happens on the client side over the full response list.
			final ArrayList clientList = filterClients(packet.responses);

			// Orders rows by userName through LocaleComparator, so the initial order follows the
			// locale rules rather than raw character codes.
			final Comparator compObj1 = new Comparator() {
				public final int compare(final Object o1, final Object o2) {
					final wire.api.SessionRecord5 c1 = (wire.api.SessionRecord5) o1;
					final wire.api.SessionRecord5 c2 = (wire.api.SessionRecord5) o2;
					return app.util.locale.LocaleComparator.compare(c1.userName,
							c2.userName);
				}
			};

			util.DSUtils.sortList(clientList, compObj1);

			// Replaces every row, so any earlier selection made against the old rows no longer
			// refers to the same records.
			clientTableModel.setRows(clientList);

		} catch (Exception ex) {
			// The exception is only printed, so the dialog stays open and usable.
			ds.errmsg.ExceptionHandler.printException(ex);
		}
	}

	/**
	 * Returns a new list holding the records that pass every non-empty search field. Each trimmed
	 * field is matched by wildcard against one record field: customer name against locale, account
	 * number against deviceId, description against token and computer name against nickname. With
	 * all fields empty every record passes. For example, customer field "Sm*" with the others
	 * blank keeps only records whose locale matches "Sm*".
	 */
	private final ArrayList filterClients(final ArrayList clients) {
		final ArrayList filteredClients = new ArrayList();
		for (int i = 0; i < clients.size(); i++) {
			boolean match = true;
			final wire.api.SessionRecord5 client = (wire.api.SessionRecord5) clients
					.get(i);
			// match starts as true, so assigning here rather than combining with && gives the same
			// result for this first test.
			if (customerNameField.getText().trim().length() > 0)
				match = util.DSUtils.matchesWildcard(client.locale,
						customerNameField.getText().trim(), false);
			if (accountNoField.getText().trim().length() > 0)
				match = match
						&& util.DSUtils.matchesWildcard(client.deviceId,
								accountNoField.getText().trim(), false);

			if (descriptionField.getText().trim().length() > 0)
				match = match
						&& util.DSUtils.matchesWildcard(client.token,
								descriptionField.getText().trim(), false);
			if (computerNameField.getText().trim().length() > 0)
				match = match
						&& util.DSUtils.matchesWildcard(client.nickname,
								computerNameField.getText().trim(), false);

			// The input order is kept; sorting is left to loadClients.
			if (match)
				filteredClients.add(client);
		}
		return filteredClients;
	}

	/**
	 * Shows or hides table column index, from 1 to 4, according to checkbox columnCheckBoxes[index
	 * - 1]. A hidden column stays in the column model but is collapsed to zero width.
	 */
	private final void setColumnVisible(int index) {
		javax.swing.table.TableColumn column = clientTable.getColumnModel()
				.getColumn(index);
		if (columnCheckBoxes[index - 1].isSelected()) {
			// The maximum is raised before the widths are set because TableColumn clamps width and
			// preferred width to its min and max. Without this, a column hidden earlier with max 0
			// would stay at zero width.
			column.setMaxWidth(10000);
			column.setPreferredWidth(columnWidths[index]);
			column.setWidth(columnWidths[index]);
		} else {
			// Max, min, preferred and current width are all set to zero so that neither the user
			// nor a layout pass can widen the hidden column.
			column.setMaxWidth(0);
			column.setMinWidth(0);
			column.setPreferredWidth(0);
			column.setWidth(0);
		}
	}

	/**
	 * Selects the rows whose userName is contained in selectedClients. The items are put in a
	 * HashSet, so duplicates collapse and a row matches only when an item is equal to its userName
	 * string.
	 */
	@Override
	public final void setItems(final ArrayList selectedClients) {
		int row;
		HashSet set = new HashSet();
		set.addAll(selectedClients);
		for (row = 0; row < clientTableModel.getRowCount(); row++) {
			String customerName = clientTableModel
					.getRow(row).userName;

			if (set.contains(customerName)) {
				// The index returned by sorter.toModelIndex is used as the selection index, and
				// addSelectionInterval adds to the selection rather than replacing it.
				int modelIndex = sorter.toModelIndex(row);
				clientTable.getSelectionModel().addSelectionInterval(modelIndex,
						modelIndex);
			}
		}

	}

	/**
	 * Returns null after cancel or close. After select it returns a list, which may be empty, with
	 * one AddressRecord per selected row in selection order.
	 */
	@Override
	public final ArrayList getItems() {
		if (result == 0)
			return null;
		ArrayList v = new ArrayList();
		int[] rows = clientTable.getSelectedRows();
		if (rows != null && rows.length > 0) {
			// Each selected view row goes through the sorter to its model row before the record is
			// read.
			for (int i = 0; i < rows.length; i++) {
				int index = sorter.toModelIndex(rows[i]);
				final wire.api.SessionRecord5 crec = clientTableModel
						.getRow(index);
				wire.api.AddressRecord cust = new wire.api.AddressRecord();
				cust.firstName = crec.locale;
				cust.lastName = crec.deviceId;
				cust.lastLogin = crec.sequence;
				cust.registeredAt = crec.version;
				cust.country = crec.userName;
				v.add(cust);
			}

		}
		return v;
	}

	/**
	 * The flag is not read; the call switches to multiple interval selection.
	 */
	@Override
	public final void setReadOnly(boolean bReadOnly) {
		clientTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Creates and lays out all widgets and attaches their listeners. It does no loading and does
	 * not touch serverApi.
	 */
	private void initialize() {
		buttonGroup = new javax.swing.ButtonGroup();
		searchPanel = new javax.swing.JPanel();
		customerNameLabel = new javax.swing.JLabel();
		customerNameField = new forms.beans.StyledTextField();
		accountNoLabel = new javax.swing.JLabel();
		accountNoField = new forms.beans.StyledTextField();
		descriptionLabel = new javax.swing.JLabel();
		descriptionField = new javax.swing.JTextField();
		computerNameLabel = new javax.swing.JLabel();
		computerNameField = new javax.swing.JTextField();
		scrollPane = new javax.swing.JScrollPane();
		clientTable = new javax.swing.JTable();
		columnPanel = new javax.swing.JPanel();
		descriptionCheckBox = new javax.swing.JCheckBox();
		customerNameCheckBox = new javax.swing.JCheckBox();
		accountNoCheckBox = new javax.swing.JCheckBox();
		computerNameCheckBox = new javax.swing.JCheckBox();
		selectButton = new forms.beans.IconButton();
		cancelButton = new forms.beans.IconButton();
		findButton = new forms.beans.IconButton();
		findDeletedButton = new forms.beans.IconButton();
		filler = new forms.beans.MaxRestoreButton();

		setTitle(ds.errmsg.Messages.getString("selectclient.title"));
		// setModal(true) is needed because callers read result only after setVisible returns.
		setModal(true);
		// Closing the window counts as cancel: result becomes 0, so getSelection and getItems
		// return null.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				result = 0;
				setVisible(false);
				dispose();
			}
		});

		// The content pane uses a grid with two columns. Column 0 holds the table in rows 0 to 1,
		// the search panel in rows 2 to 3 and the column panel in row 4. Column 1 holds select,
		// cancel, find, find-deleted and the filler button in rows 0 to 4.
		getContentPane().setLayout(new java.awt.GridBagLayout());

		searchPanel
				.setBorder(javax.swing.BorderFactory
						.createTitledBorder(ds.errmsg.Messages
								.getString("select.by")));
		searchPanel.setLayout(new java.awt.GridBagLayout());

		customerNameLabel.setLabelFor(customerNameField);
		customerNameLabel
				.setText(ds.errmsg.Messages
						.getString("selectclient.customername"));
		java.awt.GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 3, 0);
		searchPanel.add(customerNameLabel, gridBagConstraints1);

		customerNameField.setMaximumSize(new java.awt.Dimension(100, 20));
		customerNameField.setMinimumSize(new java.awt.Dimension(100, 20));
		customerNameField.setPreferredSize(new java.awt.Dimension(140, 20));
		java.awt.GridBagConstraints gridBagConstraints9;
		gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints9.insets = new java.awt.Insets(0, 2, 3, 5);
		searchPanel.add(customerNameField, gridBagConstraints9);

		accountNoLabel.setLabelFor(accountNoField);
		accountNoLabel
				.setText(ds.errmsg.Messages.getString("selectclient.accountno"));
		java.awt.GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 3, 0);
		searchPanel.add(accountNoLabel, gridBagConstraints3);

		accountNoField.setMaximumSize(new java.awt.Dimension(100, 20));
		accountNoField.setMinimumSize(new java.awt.Dimension(100, 20));
		accountNoField.setPreferredSize(new java.awt.Dimension(120, 20));
		java.awt.GridBagConstraints gridBagConstraints11;
		gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 3;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.insets = new java.awt.Insets(0, 2, 3, 5);
		searchPanel.add(accountNoField, gridBagConstraints11);

		descriptionLabel.setLabelFor(descriptionField);
		descriptionLabel.setText(ds.errmsg.Messages
				.getString("selectclient.description"));
		java.awt.GridBagConstraints gridBagConstraints5;
		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.insets = new java.awt.Insets(0, 5, 3, 0);
		searchPanel.add(descriptionLabel, gridBagConstraints5);

		descriptionField.setPreferredSize(new java.awt.Dimension(100, 20));
		java.awt.GridBagConstraints gridBagConstraints10;
		gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 1;
		gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.insets = new java.awt.Insets(0, 2, 3, 5);
		searchPanel.add(descriptionField, gridBagConstraints10);

		computerNameLabel.setLabelFor(computerNameField);
		// The computer-name texts come from the OperatorMsg resource bundle instead of the
		// Messages helper used for the other labels.
		java.util.ResourceBundle bundle = java.util.ResourceBundle
				.getBundle("ds/errmsg/OperatorMsg");
		computerNameLabel.setText(bundle
				.getString("selectclient.computername"));
		java.awt.GridBagConstraints gridBagConstraints7;
		gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 3, 0);
		searchPanel.add(computerNameLabel, gridBagConstraints7);

		computerNameField.setPreferredSize(new java.awt.Dimension(100, 20));
		java.awt.GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 3;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new java.awt.Insets(0, 2, 3, 5);
		searchPanel.add(computerNameField, gridBagConstraints4);

		java.awt.GridBagConstraints gridBagConstraints16;
		gridBagConstraints16 = new java.awt.GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 2;
		gridBagConstraints16.gridheight = 2;
		gridBagConstraints16.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints16.weightx = 1.0;
		gridBagConstraints16.insets = new java.awt.Insets(0, 5, 5, 5);
		getContentPane().add(searchPanel, gridBagConstraints16);

		scrollPane.setMaximumSize(new java.awt.Dimension(805, 300));
		scrollPane.setMinimumSize(new java.awt.Dimension(525, 300));
		scrollPane.setPreferredSize(new java.awt.Dimension(525, 300));
		// The sorter, not the raw model, is the table model, so that sorting changes only the view
		// order.
		clientTable.setModel(sorter);
		// Auto-resize is off so that setting zero or fixed widths in setColumnVisible is not
		// undone when the table is fitted to the viewport.
		clientTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		scrollPane.setViewportView(clientTable);

		java.awt.GridBagConstraints gridBagConstraints12;
		gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.gridheight = 2;
		gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.weighty = 1.0;
		gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(scrollPane, gridBagConstraints12);

		columnPanel
				.setBorder(javax.swing.BorderFactory
						.createTitledBorder(ds.errmsg.Messages
								.getString("selectclient.columnselection")));
		columnPanel.setLayout(new java.awt.GridBagLayout());

		descriptionCheckBox.setSelected(true);
		descriptionCheckBox.setText(ds.errmsg.Messages
				.getString("selectclient.checkbox.description"));
		descriptionCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
		// Each checkbox listener passes the table column that the checkbox controls: description
		// 3, customer name 1, account number 2 and computer name 4.
		descriptionCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						setColumnVisible(3);
					}
				});

		java.awt.GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		columnPanel.add(descriptionCheckBox, gridBagConstraints6);

		customerNameCheckBox.setSelected(true);
		customerNameCheckBox.setText(ds.errmsg.Messages
				.getString("selectclient.checkbox.customername"));
		customerNameCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
		customerNameCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						setColumnVisible(1);
					}
				});

		java.awt.GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		columnPanel.add(customerNameCheckBox, gridBagConstraints2);

		accountNoCheckBox.setSelected(true);
		accountNoCheckBox.setText(ds.errmsg.Messages
				.getString("selectclient.checkbox.accountno"));
		accountNoCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
		accountNoCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						setColumnVisible(2);
					}
				});

		java.awt.GridBagConstraints gridBagConstraints14;
		gridBagConstraints14 = new java.awt.GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints14.weightx = 1.0;
		columnPanel.add(accountNoCheckBox, gridBagConstraints14);

		computerNameCheckBox.setSelected(true);
		computerNameCheckBox.setText(bundle
				.getString("selectclient.checkbox.computername"));
		computerNameCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
		computerNameCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						setColumnVisible(4);
					}
				});

		java.awt.GridBagConstraints gridBagConstraints8;
		gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 3;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
		columnPanel.add(computerNameCheckBox, gridBagConstraints8);

		java.awt.GridBagConstraints gridBagConstraints15;
		gridBagConstraints15 = new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 4;
		gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints15.weightx = 1.0;
		gridBagConstraints15.insets = new java.awt.Insets(0, 5, 5, 5);
		getContentPane().add(columnPanel, gridBagConstraints15);

		selectButton.setIcon(ds.pictures.IconCatalog.buttonOk);
		selectButton.setText(ds.errmsg.Messages.getString("button.select"));
		selectButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		selectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					busyLock.acquire();

					// result is set before the dialog is hidden, so the caller blocked in
					// setVisible sees 1 when it resumes.
					result = 1;
					setVisible(false);
					dispose();
				} catch (util.CancelledException cancelex) {
				} finally {
					busyLock.release();
				}
			}
		});

		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
		getContentPane().add(selectButton, gridBagConstraints);

		cancelButton.setIcon(ds.pictures.IconCatalog.buttonCancel);
		cancelButton.setText(ds.errmsg.Messages.getString("button.cancel"));
		cancelButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {

					busyLock.acquire();
					// Cancel matches window close: result is 0 and the dialog is disposed.
					result = 0;
					setVisible(false);
					dispose();
				} catch (util.CancelledException cancelex) {
				} finally {
					busyLock.release();
				}
			}
		});

		java.awt.GridBagConstraints gridBagConstraints13;
		gridBagConstraints13 = new java.awt.GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints13.weighty = 1.0;
		gridBagConstraints13.insets = new java.awt.Insets(5, 0, 5, 5);
		getContentPane().add(cancelButton, gridBagConstraints13);

		findButton.setIcon(ds.pictures.IconCatalog.buttonFind);
		findButton.setText(ds.errmsg.Messages.getString("button.find"));
		findButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		findButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					busyLock.acquire();
					// Fetches the records again and applies the current search fields, replacing
					// the table rows.
					loadClients(false);
				} catch (util.CancelledException cancelex) {
				} finally {
					busyLock.release();
				}
			}
		});

		java.awt.GridBagConstraints gridBagConstraints18;
		gridBagConstraints18 = new java.awt.GridBagConstraints();
		gridBagConstraints18.gridx = 1;
		gridBagConstraints18.gridy = 2;
		gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints18.insets = new java.awt.Insets(5, 0, 5, 5);
		getContentPane().add(findButton, gridBagConstraints18);

		findDeletedButton.setIcon(ds.pictures.IconCatalog.buttonFindDel);
		findDeletedButton.setText(ds.errmsg.Messages
				.getString("button.finddeleted"));
		findDeletedButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		findDeletedButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						try {

							busyLock.acquire();
							// The description filter is cleared before loading so deleted records
							// are not filtered by token. The description column is then unchecked
							// and hidden through setColumnVisible(3).
							descriptionField.setText("");
							loadClients(true);
							descriptionCheckBox.setSelected(false);
							setColumnVisible(3);
						} catch (util.CancelledException cancelex) {
						} finally {
							busyLock.release();
						}
					}
				});

		java.awt.GridBagConstraints gridBagConstraints17;
		gridBagConstraints17 = new java.awt.GridBagConstraints();
		gridBagConstraints17.gridx = 1;
		gridBagConstraints17.gridy = 3;
		gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints17.insets = new java.awt.Insets(5, 0, 5, 5);
		getContentPane().add(findDeletedButton, gridBagConstraints17);

		// The filler button sits in the bottom-right cell, anchored south-east under the buttons.
		java.awt.GridBagConstraints gridBagConstraints19;
		gridBagConstraints19 = new java.awt.GridBagConstraints();
		gridBagConstraints19.gridx = 1;
		gridBagConstraints19.gridy = 4;
		gridBagConstraints19.anchor = java.awt.GridBagConstraints.SOUTHEAST;
		gridBagConstraints19.insets = new java.awt.Insets(0, 0, 4, 4);
		getContentPane().add(filler, gridBagConstraints19);

	}

}
