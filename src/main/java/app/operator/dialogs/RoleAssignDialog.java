/*
 * Lists the role assignments held by a server session in a sortable table and lets the user add,
 * edit and remove them. reloadData fills the table from a PingMessage sent with MODE_ALL, one row
 * per returned LabeledPair, then fills machineNames from the first ProfileInfo record. The add,
 * edit and remove actions open a RoleChooseDialog or a confirmation, and applyChange sends one
 * LabeledPair with MODE_READ for add, MODE_SYNC for edit or MODE_WRITE for remove, patching the
 * local model only on success. The JTable shows sortedModel, so selected view rows are mapped
 * through toModelRow before roleTableModel is indexed.
 */
package app.operator.dialogs;

import ds.help.HelpTopics;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import wire.api.LabeledPair;
import wire.api.PingMessage;
import wire.api.ProfileInfo;
import wire.api.MachineListRecord;
import app.operator.tables.RoleAssignTableModel;
import ds.util.table.allsorter.TableSorter;
import util.DSUtils;
import util.OperationLock;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * closeHandlers comes from BaseDialog; each child RoleChooseDialog is added to it before show()
 * and removed once show() returns.
 */
public final class RoleAssignDialog extends BaseDialog
{

	// Fields...
	private OperationLock dialogHelper = new OperationLock();
	/**
	 * Each entry of rows is an Object[] of Boolean group flag, String name, String source and
	 * Integer flags, indexed by model row, not view row.
	 */
	RoleAssignTableModel roleTableModel = new RoleAssignTableModel();
	/**
	 * After a sort, view row 0 may be model row 5, so indices read from the table must pass
	 * through toModelRow.
	 */
	TableSorter sortedModel = new TableSorter(roleTableModel);
	/**
	 * The session constructor reads its MachineName property unconditionally, so it must be
	 * non-null there.
	 */
	MessageHandler session;
	/**
	 * Filled by reloadData and passed to every RoleChooseDialog; the add action reads element 0,
	 * so it needs at least one entry or Vector.get throws.
	 */
	java.util.Vector machineNames = new java.util.Vector();
	private javax.swing.JButton addButton;
	private javax.swing.JButton closeButton;
	/**
	 * Starts disabled and is toggled together with removeButton by the selection listener.
	 */
	javax.swing.JButton editButton;
	private javax.swing.JButton refreshButton;
	javax.swing.JButton removeButton;
	private javax.swing.JPanel filler;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel notesPanel;
	private javax.swing.JScrollPane tableScroll;
	private javax.swing.JScrollPane notesScroll;
	javax.swing.JTable roleTable;
	private javax.swing.JTextPane notesPane;

	// Class methods...
	@Override public final String getDefaultTitle() { return HelpTopics.assignRoles; }

	// Constructors...
	public RoleAssignDialog() { initComponents(); }
	/**
	 * Column i gets mins[i], maxs[i] and prefs[i]; the preferred widths sum to 50+120+120+345 =
	 * 635 px, just inside the 640 px preferred width of the scroll pane. getColumn throws if the
	 * model has fewer than four columns.
	 */
	private void initialize()
	{
		final int[] mins  = {16,  16,  16,   16 };
		final int[] maxs  = {3000,3000,3000,3000};
		final int[] prefs = {50, 120, 120, 345};

		javax.swing.table.TableColumn col;
		for(int i = 0; i < 4; i++)
		{
			col = roleTable.getColumnModel().getColumn(i);
			col.setMaxWidth(maxs[i]);
			col.setMinWidth(mins[i]);
			col.setPreferredWidth(prefs[i]);
		}
	}
	/**
	 * initComponents runs first because every later step touches its widgets; the data is loaded
	 * last, once the listener, sorter and context menu are wired.
	 */
	public RoleAssignDialog(final java.awt.Frame Owner, final boolean modal, final MessageHandler session)
		{
			super(Owner,true);
			this.session = session;

			initComponents();
			setTitle(Messages.getString("roleassigndialog.title"));

			// With no running session the Windows notes stay; otherwise PlatformFlag must be an
			// Integer and only 1 selects the Windows notes, so a flag of 2 shows the Unix notes.
			boolean isWinServer = true;
			if(session != null && session.isRunning())
			{
				final int plat  = ((Integer)session.getProperties().get("PlatformFlag")).intValue();
				isWinServer = plat == 1;
			}

			if(isWinServer) notesPane.setText(Messages.getString("roleassign.notes.windows"));
			else notesPane.setText(Messages.getString("roleassign.notes.unix"));

			pack();
			initialize();
			DSUtils.equalizeButtonWidths(new javax.swing.JButton[]{addButton, closeButton, editButton, removeButton});

			roleTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener()
				{public final void valueChanged(final javax.swing.event.ListSelectionEvent evt)
					{
						// Skips the events fired mid-drag so the buttons update once per settled
						// change.
						if(evt.getValueIsAdjusting()) return;
						final RoleAssignDialog dialog = RoleAssignDialog.this;
						// A negative model index means nothing is selected and disables both
						// buttons; mask 9 (binary 1001) disables them as well, while mask 1
						// enables them.
						final int selected = dialog.sortedModel.toModelRow(dialog.roleTable.getSelectedRow());
						// rows with mask bit 8 can be neither edited nor removed
						final boolean enable = selected >= 0 && (dialog.roleTableModel.getRoleMask(selected).intValue() & 8) == 0;
						dialog.editButton.setEnabled(enable);
						dialog.removeButton.setEnabled(enable);
					}
				});
			roleTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			roleTable.setShowVerticalLines(false);
			roleTable.setShowHorizontalLines(false);
			sortedModel.attachTo(roleTable);

			final String datasetName = Messages.getString("roleassigndialog.title");
			// Wraps the MachineName property in parentheses, e.g. "(srv01)", as the label for the
			// export menu.
			final String machName = new StringBuilder("(").append((String)session.getProperties().get("MachineName")).append(")").toString();
			HtmlExportUtils.addContextMenu(this, roleTable, "user_roles.txt", datasetName, machName);
			reloadData();
		}

	// Other methods...
	final void reloadData()
	{
		// Clears rows and machineNames before any request, so a failed fetch leaves an empty table
		// instead of stale rows; if only the machine-list step fails, the rows stay but
		// machineNames stays empty.
		roleTableModel.rows.clear();
		roleTableModel.fireTableDataChanged();
		machineNames.clear();

		try
		{
			final PingMessage pm = new PingMessage();

			session.sendAndRemove(pm, PingMessage.MODE_ALL);
			// A result of 1 from reportError ends the reload with the table empty and pack
			// skipped.
			if(ErrorDialogs.reportError(this, pm) == 1) return;

			final java.util.Iterator it = pm.responses.iterator();
			LabeledPair pp;
			while(it.hasNext())
			{
				pp = (LabeledPair)it.next();
				roleTableModel.addRow(pp, true);
			}
		} catch(Exception exc)
			{
				// A failure is only printed; the machine list is not fetched and the dialog is not
				// repacked.
				exc.printStackTrace();
				return ;
			}

		try
		{
			final ProfileInfo pi = new ProfileInfo();
			session.sendAndRemove(pi, ProfileInfo.KIND_A);
			if(ErrorDialogs.reportError(this, pi) == 1) return;

			// Only the first record is read: text starting with '#' yields one empty name, '@'
			// yields ".", anything else is split on commas. Empty text or an empty response list
			// throws here and is caught below.
			MachineListRecord rec = (MachineListRecord)pi.responses.get(0);
			if(rec.text.charAt(0) == '#') machineNames.add("");
			else if(rec.text.charAt(0) == '@') machineNames.add(".");
			else
			{
				// StringTokenizer skips empty tokens and each token is trimmed, so "a,,b " gives a
				// and b, though "a, ,b" gives an empty middle name.
				final StringTokenizer tok = new StringTokenizer(rec.text, ",");
				while(tok.hasMoreTokens()) machineNames.add(tok.nextToken().trim());
			}

		} catch(Exception exc)
			{
				exc.printStackTrace();
				return ;
			}

		this.pack();
	}

	/**
	 * Builds every widget and stacks three content-pane rows: notes at gridy 0, table at gridy 1,
	 * buttons at gridy 2.
	 */
	private void initComponents()
	{
		tableScroll = new javax.swing.JScrollPane();
		roleTable = new javax.swing.JTable();
		buttonPanel = new javax.swing.JPanel();
		addButton = new IconButton();
		editButton = new IconButton();
		removeButton = new IconButton();
		refreshButton = new IconButton();
		closeButton = new IconButton();
		filler = new javax.swing.JPanel();
		notesPanel = new javax.swing.JPanel();
		notesScroll = new javax.swing.JScrollPane();
		notesPane = new javax.swing.JTextPane();

		setMinimumSize(new Dimension(650, 560));
		getContentPane().setLayout(new java.awt.GridBagLayout());

		tableScroll.setPreferredSize(new Dimension(640, 400));
		roleTable.setModel(sortedModel);
		// With auto-resize off the columns keep the widths set in initialize, and a horizontal
		// scroll bar appears when they exceed the viewport.
		roleTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		roleTable.addMouseListener(new java.awt.event.MouseAdapter()
			{public final void mouseClicked(final java.awt.event.MouseEvent evt)
				{
					final RoleAssignDialog dialog = RoleAssignDialog.this;
					// Double-click reaches editSelected whatever the edit button's state, which is
					// why editSelected repeats the mask check.
					if(evt.getClickCount() >= 2)
						dialog.editSelected();
				}
			});
		tableScroll.setViewportView(roleTable);

		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(tableScroll, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.GridBagLayout());

		addButton.setIcon(IconCatalog.buttonAdd);
		final java.util.ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
		addButton.setText(bundle.getString("button.add"));
		addButton.addActionListener(new java.awt.event.ActionListener()
			{public final void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					final RoleAssignDialog dialog = RoleAssignDialog.this;
					// Opens the chooser blank with the first machine name preselected; an empty
					// machineNames throws on get(0) before any dialog appears.
					final RoleChooseDialog dlg = new RoleChooseDialog(dialog, true, dialog.session, 0, "", dialog.machineNames, (String)dialog.machineNames.get(0), 0, 0);
					dlg.setLocation(DSUtils.centeredOffset(dialog, dlg));
					dlg.setTitle(Messages.getString("rolechoose.titleadd"));
					// confirmed is read as soon as show() returns; the chooser is listed in
					// closeHandlers only while shown.
					dialog.closeHandlers.add(dlg);
					dlg.show();
					if(dlg.confirmed == true)
						dialog.applyChange(-1, dlg.getRoleType(), dlg.getRoleName(), dlg.getSourceName(), dlg.getFlags(), PingMessage.MODE_READ);
					dialog.closeHandlers.remove(dlg);
				}
			});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(addButton, gridBagConstraints);

		editButton.setIcon(IconCatalog.buttonModify);
		editButton.setText(bundle.getString("button.edit"));
		editButton.setEnabled(false);
		editButton.addActionListener(new java.awt.event.ActionListener()
			{public final void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					final RoleAssignDialog dialog = RoleAssignDialog.this;
					dialog.editSelected();
				}
			});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(editButton, gridBagConstraints);

		removeButton.setIcon(IconCatalog.buttonRemove);
		removeButton.setText(bundle.getString("button.remove"));
		removeButton.setEnabled(false);
		removeButton.addActionListener(new java.awt.event.ActionListener()
			{public final void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					final RoleAssignDialog dialog = RoleAssignDialog.this;
					final int selected = dialog.sortedModel.toModelRow(dialog.roleTable.getSelectedRow());
					// Nothing happens without a selection; mask bit 8 is not rechecked here, the
					// listener keeping the button disabled for such rows.
					if(selected < 0) return;

					// The casts throw ClassCastException if a row holds other types than the model
					// layout.
					final Object[] rowData = (Object[])dialog.roleTableModel.rows.get(selected);
					final boolean isGroup = ((Boolean)rowData[0]).booleanValue();
					final String name = (String)rowData[1];
					final String source = (String)rowData[2];
					final int flags = ((Integer)rowData[3]).intValue();

					final java.util.ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
					final String warnTitle = bundle.getString("common.warning");
					final int butt = ErrorDialogs.confirmWithTitle(dialog, Messages.getString("ConfirmDelItem"), warnTitle);
					// Only result 0 from the confirmation proceeds; any other result cancels.
					if(butt != 0) return;

					dialog.applyChange(selected, isGroup ? 1 : 0, name, source, flags, PingMessage.MODE_WRITE);
				}
			});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(removeButton, gridBagConstraints);

		refreshButton.setIcon(IconCatalog.buttonRefresh);
		refreshButton.setText(bundle.getString("button.refresh"));
		refreshButton.addActionListener(new java.awt.event.ActionListener()
			{public final void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					reloadData();
				}
			});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		// The filler at gridx 0 and this column each have weightx 0.5, so 100 px of spare width
		// gives 50 px left of add and 50 px here, where the east anchor pushes refresh against
		// close.
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.500000;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(refreshButton, gridBagConstraints);

		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(bundle.getString("button.close"));
		closeButton.addActionListener(new java.awt.event.ActionListener()
			{public final void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					final RoleAssignDialog dialog = RoleAssignDialog.this;
					dialog.setVisible(false);
					dialog.dispose();
				}
			});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(closeButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		buttonPanel.add(filler, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(buttonPanel, gridBagConstraints);

		notesPanel.setLayout(new java.awt.GridBagLayout());

		notesScroll.setMinimumSize(new Dimension(495, 96));
		notesPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		notesPane.setEditable(false);
		notesPane.setForeground(Color.red);
		notesPane.setText(Messages.getString("roleassign.notes.windows"));
		// The pane is disabled so it takes no input; the disabled text colour keeps its text red
		// instead of the look-and-feel's grey.
		notesPane.setDisabledTextColor(Color.red);
		notesPane.setEnabled(false);
		notesPane.setMinimumSize(new Dimension(493, 94));
		notesScroll.setViewportView(notesPane);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		notesPanel.add(notesScroll, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Fill is horizontal only, so when the window grows taller the notes panel keeps its
		// height while its row still takes half the extra height, sharing weighty 1.0 with the
		// table row.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(notesPanel, gridBagConstraints);

	}

	/**
	 * Shared by the edit button and double-click; it rechecks mask bit 8 because the double-click
	 * path bypasses the button's enabled state, prefills the chooser from the model row, and on
	 * confirm applies MODE_SYNC at that same index.
	 */
	final void editSelected()
	{
		final javax.swing.JTable table = roleTable;
		final RoleAssignTableModel model = roleTableModel;
		final int selected = sortedModel.toModelRow(table.getSelectedRow());
		if(selected < 0) return;
		if((model.getRoleMask(selected).intValue() & 8) != 0) return;

		final Object[] rowData = (Object[])model.rows.get(selected);
		final boolean isGroup = ((Boolean)rowData[0]).booleanValue();
		final String name = (String)rowData[1];
		final String source = (String)rowData[2];
		final int flags = ((Integer)rowData[3]).intValue();

		final RoleChooseDialog dlg = new RoleChooseDialog(this, true, session, isGroup ? 1 : 0, name, machineNames, source, flags, 1);
		dlg.setLocation(DSUtils.centeredOffset(this, dlg));
		closeHandlers.add(dlg);
		// For source srv01 and name admins, the title ends in " srv01/admins".
		dlg.setTitle(Messages.getString("rolechoose.titleedit") + " " + source + "/" + name);
		dlg.show();
		if(dlg.confirmed == true)
			applyChange(selected, dlg.getRoleType(), dlg.getRoleName(), dlg.getSourceName(), dlg.getFlags(), PingMessage.MODE_SYNC);
		closeHandlers.remove(dlg);
	}

	/**
	 * Wraps the values in one LabeledPair (key name, value source, rank flags, enabled when
	 * isGroup is 1). MODE_SYNC first skips unchanged rows, MODE_READ rejects empty names and
	 * duplicates, MODE_WRITE has no precheck; the local model changes only after the server
	 * reports no error.
	 */
	final void applyChange(final int index, final int isGroup, final String name, final String source, final int flags, final messaging.api.abstractapi.Settings kind)
	{
		final LabeledPair pp = new LabeledPair();
		pp.key = name;
		pp.value = source;
		pp.rank = flags;
		pp.enabled = isGroup == 1;

		if(kind == PingMessage.MODE_SYNC)
		{
			final RoleAssignTableModel model = roleTableModel;
			// An edit that changes nothing sends no request.
			if(!model.isRowChanged(index, pp)) return;
		} else
			if(kind == PingMessage.MODE_READ)
			{
				final java.util.ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
				if(name.equals(""))
				{
					final String errTitle = bundle.getString("common.error");
					ErrorDialogs.showMessage(this, bundle.getString("roleassigndialog.errusername"), errTitle);
					return;
				}

				try
				{
					final int howmany;
					int i;
					LabeledPair pp1;
					final PingMessage pm = new PingMessage();

					// Asks the server for its current list instead of trusting the table, so
					// entries added since the last reload also count.
					session.sendAndRemove(pm, PingMessage.MODE_ALL);
					howmany = pm.responses.size();
					for(i = 0; i < howmany; i++)
					{
						pp1 = (LabeledPair)pm.responses.get(i);
						// A duplicate must match group flag, source and name: a group admins on
						// srv01 blocks the same group but not a user admins on srv01.
						if(pp1.enabled == pp.enabled && pp1.value.equals(pp.value) && pp1.key.equals(pp.key))
						{
							final String errTitle = Messages.getString("common.error");
							ErrorDialogs.showMessage(this, Messages.getString("roleassigndialog.errdupl"), errTitle);
							reloadData();
							return;
						}
					}
				} catch(Exception exc)
					{
						// A failed duplicate check is only logged and the add is still sent below.
						ExceptionHandler.printException(exc);
					}
			}

		try
		{
			final PingMessage pm = new PingMessage();
			pm.requests.add(pp);
			session.sendAndRemove(pm, kind);
			// On a reported error the local model is left unchanged.
			if(ErrorDialogs.reportError(this, pm) == 1) return;
		} catch(Exception exc)
			{
				exc.printStackTrace();
				return;
			}

		final RoleAssignTableModel model = roleTableModel;
		// For remove and edit, index is the model row captured before the request; an add ignores
		// it and appends.
		if(kind == PingMessage.MODE_READ) model.addRow(pp, false);
		else if(kind == PingMessage.MODE_WRITE) model.removeRow(index);
		else if(kind == PingMessage.MODE_SYNC) model.updateRow(index, pp);
	}
}
