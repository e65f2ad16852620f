/*
 * Modal dialog that edits the list of replication destination endpoints held by the owning
 * VmrGroupDialog. On construction it splits the semicolon-separated address string stored in the
 * passed record's town field into AddressRecord2 rows. Each row goes into both the local endpoints
 * list shown through DestinationTableModel and the group's currentEntries. Add appends a blank row
 * with port 8090 and opens it for editing, and Delete removes the selected row. OK validates every
 * row, rebuilds currentEntries without duplicate host/port pairs and, after a confirmation when
 * duplicates exist, closes with confirmed set.
 */
package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.pictures.IconCatalog;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class DestinationDetailDialog extends BaseDialog {
	private OperationLock operationGuard = new OperationLock();
	/**
	 * Model for the displayed rows; it is given this dialog and is wrapped by the sorter below,
	 * which is what the table uses as its model.
	 */
	DestinationTableModel rowModel = new DestinationTableModel(this);
	private TableSorter sorter = new TableSorter(rowModel, true);
	private MessageHandler apiClient;
	/**
	 * Owning dialog whose currentEntries list this dialog fills; only the four-argument
	 * constructor sets it.
	 */
	VmrGroupDialog group;
	/**
	 * Record whose town field carries the whole host:port list that is parsed on load.
	 */
	private AddressRecord2 endpoint;
	/**
	 * True only after OK closes the dialog; Cancel sets it false, and closing the window leaves it
	 * as it was.
	 */
	boolean confirmed = false;
	public int rowLimit = 0;
	public int pageSize = 0;
	/**
	 * Working list of AddressRecord2 rows, passed again to rowModel.setRows after each add or
	 * delete so the table shows its current contents.
	 */
	ArrayList endpoints;
	// ************************** Controls declarations ******************
	private JPanel tablePanel;
	private JPanel buttonPanel;
	private JPanel headerPanel;
	private JButton addButton;
	private JButton cancelButton;
	private JButton okButton;
	private JButton deleteButton;
	private JScrollPane tableScroll;
	private JLabel titleLabel;
	JTable table;

	// ************************* Ctor ********************************

	public DestinationDetailDialog() {
		initialize();
	}

	public DestinationDetailDialog(BaseDialog owner, boolean mode, MessageHandler msgHandler, AddressRecord2 endpoint) {
		super(owner, true);

		apiClient = msgHandler;
		this.endpoint = endpoint;
		// The cast requires the owner to be a VmrGroupDialog. Group and endpoint must be assigned
		// before initialize, because loadEndpoints reads both.
		group = (VmrGroupDialog) owner;
		initialize();
		this.setTitle(Messages.getString("vmr.dscg.destination_detail.addtitle"));
	}

	private void initialize() {
		buildLayout();

		// Bind our glass pane.
		GlassPane panel = new GlassPane();
		setGlassPane(panel);
		pack();

		table.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setPreferredSize(new Dimension(32000, 16));

		sorter.sortByColumn(0);

		DSUtils.equalizeButtonWidths(new JButton[] { addButton, cancelButton, okButton, deleteButton });

		DSUtils.installLocationTracking(this);

		// Track selection changes.
		SelectionTracker tableSection = new SelectionTracker(this, table);
		// Registered on both the row and the column selection models, so the tracker sees either
		// kind of change.
		table.getSelectionModel().addListSelectionListener(tableSection);
		table.getColumnModel().getSelectionModel().addListSelectionListener(tableSection);

		// Only the first two columns get preferred widths, taken from
		// DestinationTableModel.columnWidths.
		for (int i = 0; i <= 1; i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(DestinationTableModel.columnWidths[i]);
		}

		DefaultTableCellRenderer centerRenderer;
		centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Gui is ready: Attach the sorter to the table.
		sorter.attachTable(table);
		// Ends an in-progress cell edit when the table loses focus, so pressing OK or Delete acts
		// on the typed value rather than on a pending edit.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		DSUtils.installLocationTracking(this);

		// Loading runs last, after the sorter is attached to the table, so the parsed rows appear
		// in sorted order.
		loadEndpoints();
	}

	// Splits "host:port;host:port" entries; a missing port defaults to 8090.
	private void parseEndpoints(String endpoints) {
		AddressRecord2 endpoint;
		while (!endpoints.isEmpty()) {
			endpoint = new AddressRecord2();
			String string;
			if (endpoints.indexOf(";") > 0) {
				string = endpoints.substring(0, endpoints.indexOf(";"));
				endpoints = endpoints.substring(endpoints.indexOf(";") + 1, endpoints.length());
			} else {
				string = endpoints;
				endpoints = "";
			}
			if (string.indexOf(":") > 0) {
				endpoint.town = string.substring(0, string.indexOf(":"));
				endpoint.county = string.substring(string.indexOf(":") + 1, string.length());
			} else {
				endpoint.town = string;
				endpoint.county = "8090";
			}
			// The same record object goes into both lists, so dialog rows and group entries start
			// out sharing instances.
			this.endpoints.add(endpoint);
			group.currentEntries.add(endpoint);
		}
	}

	private void loadEndpoints() {
		try {
			getGlassPane().setVisible(true);
			// Both lists are replaced with new ones before parsing, so a reload never keeps
			// earlier entries.
			group.currentEntries = new ArrayList();
			group.currentEntries.clear();
			endpoints = new ArrayList();
			endpoints.clear();
			// Passes the raw list string; an empty town yields no rows.
			parseEndpoints(endpoint.town);
			rowModel.setRows(endpoints);
			table.repaint();
			sorter.refresh();
		} catch (Exception ex) {
			ExceptionHandler.printException(ex);
		} finally {
			getGlassPane().setVisible(false);
		}
	}

	private void buildLayout() {
		headerPanel = new JPanel();
		titleLabel = new JLabel();
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		table = new JTable();
		buttonPanel = new JPanel();
		addButton = new IconButton();
		deleteButton = new IconButton();
		okButton = new IconButton();
		cancelButton = new IconButton();
		GridBagConstraints constraints;

		setTitle(Messages.getString("vmr.dscg.detail.title"));
		setMinimumSize(new Dimension(480, 400));
		setModal(true);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dialogClosing(e);
			}
		});
		getContentPane().setLayout(new GridBagLayout());

		headerPanel.setLayout(new GridBagLayout());

		titleLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		ResourceBundle resources = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
		titleLabel.setText(resources.getString("vmr.dscg.detail.page_adddesttitle"));
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		headerPanel.add(titleLabel, constraints);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(headerPanel, constraints);

		tablePanel.setBorder(BorderFactory.createTitledBorder(""));
		tablePanel.setLayout(new GridBagLayout());

		// A zero preferred size lets the GridBagLayout weights, rather than the table's content,
		// decide how large the scroll pane becomes.
		tableScroll.setPreferredSize(new Dimension(0, 0));
		tableScroll.setRequestFocusEnabled(false);
		tableScroll.setVerifyInputWhenFocusTarget(false);

		// Set up table.
		table.setModel(sorter);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(27);
		// Selection colours equal those of an unselected row, white with black text, so the
		// selected row is not visually highlighted.
		table.setSelectionBackground(new Color(255, 255, 255));
		table.setSelectionForeground(new Color(0, 0, 0));
		table.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyTyped(KeyEvent e) {

			}
		});

		tableScroll.setViewportView(table);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		tablePanel.add(tableScroll, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(tablePanel, constraints);

		buttonPanel.setLayout(new GridBagLayout());

		addButton.setIcon(IconCatalog.buttonAdd);
		addButton.setText(Messages.getString("vmr.dscg.button.add"));
		addButton.setMargin(new Insets(2, 6, 2, 6));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A row is added only when every existing row passes validation, so a blank row
				// must be filled in before another can be added.
				if (validateRows()) {
					AddressRecord2 row = new AddressRecord2();
					row.town = "";
					row.county = "8090";
					endpoints.add(row);
					rowModel.setRows(endpoints);
					table.repaint();
					// Opens the host cell at the last row index for editing, then moves focus to
					// the table.
					table.editCellAt(endpoints.size() - 1, 0);
					table.requestFocus();
				}
			}
		});

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(addButton, constraints);

		deleteButton.setIcon(IconCatalog.buttonRemove);
		deleteButton.setText(Messages.getString("button.delete"));
		deleteButton.setMargin(new Insets(2, 6, 2, 6));
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int rowIndex = table.getSelectedRow();
				if (rowIndex >= 0) {
					String town;
					String county;
					// Host and port are read from columns 0 and 1 and matched against the list.
					// Only the first record equal in both is removed, so of two identical rows one
					// remains.
					town = table.getModel().getValueAt(table.convertRowIndexToView(rowIndex), 0).toString();
					county = table.getModel().getValueAt(table.convertRowIndexToView(rowIndex), 1).toString();
					AddressRecord2 destination;
					for (int i = 0; i < endpoints.size(); i++) {
						destination = (AddressRecord2) endpoints.get(i);
						if (destination.county.compareTo(county) == 0 && destination.town.compareTo(town) == 0) {
							endpoints.remove(destination);
							rowModel.setRows(endpoints);
							table.repaint();
							break;
						}
					}
				}
			}
		});

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(deleteButton, constraints);

		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		okButton.setMargin(new Insets(2, 6, 2, 6));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AddressRecord2 destination;
				boolean found;
				String duplicates = "";

				try {
					if (validateRows()) {
						// currentEntries is rebuilt here, before any confirmation, so it holds the
						// de-duplicated list even if the user declines and the dialog stays open.
						group.currentEntries.clear();
						for (int i = 0; i < endpoints.size(); i++) {
							destination = (AddressRecord2) endpoints.get(i);
							found = false;
							for (int r = 0; r < group.currentEntries.size(); r++) {
								AddressRecord2 epoint = (AddressRecord2) group.currentEntries.get(r);
								if (epoint.town.compareTo(destination.town) == 0
										&& epoint.county.compareTo(destination.county) == 0) {
									found = true;
									break;
								}
							}
							if (!found) {
								group.currentEntries.add(destination);
							} else {
								String str = "(" + destination.town + " : " + destination.county + ")";
								// Duplicate descriptions are joined with " , " into one string for
								// the confirmation message.
								duplicates = (!duplicates.isEmpty()) ? duplicates + " , " + str : str;
							}
						}
						if (!duplicates.isEmpty()) {
							int result = ErrorDialogs
									.confirm(DestinationDetailDialog.this,
											Messages.getFormatted("vmr.dscg.detail.confirm.duplicate", duplicates));
							// Any non-zero answer from ErrorDialogs.confirm closes the dialog as
							// confirmed; zero leaves it open for more edits.
							if (result != 0) {
								confirmed = true;
								setVisible(false);
								dispose();
							}
						} else {
							confirmed = true;
							setVisible(false);
							dispose();
						}
					}
				} catch (Exception ex) {
					ExceptionHandler.printException(ex);
				} finally {
					getGlassPane().setVisible(false);
				}
			}
		});

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.SOUTH;
		// Vertical weight with a south anchor pushes OK, and Cancel below it, to the bottom of the
		// button column, while Add and Delete stay at the top.
		constraints.weighty = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(okButton, constraints);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.setMargin(new Insets(2, 6, 2, 6));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirmed = false;
				setVisible(false);
				dispose();
			}
		});

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(buttonPanel, constraints);
	}

	/**
	 * Closing the window disposes the dialog without touching confirmed.
	 */
	private void dialogClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * Checks rows in view order through rowModel.getRow. A row fails when its port or host is
	 * empty or when DSUtils.isIpAddress rejects the host. The first failing row shows one message,
	 * stops the check and returns false; an empty table passes.
	 */
	final boolean validateRows() {
		boolean retValue = true;
		AddressRecord2 destination;

		if (table.getRowCount() != 0) { // if there are rows
			for (int i = 0; i < table.getRowCount(); i++) {
				destination = rowModel.getRow(i);
				if (destination.county.isEmpty() || destination.town.isEmpty()
						|| !DSUtils.isIpAddress(destination.town)) {
					retValue = false;
					JOptionPane.showMessageDialog(this, Messages.getString("vmr.dscg.table.validate.dest.err"));
					break;
				}

			}
		}

		return retValue;
	}

	@Override
	public final String getDefaultTitle() {
		// Returns a help topic key rather than a window title.
		return ds.help.HelpTopics.dscGroupQuotaDestinationDetail;
	}

}
