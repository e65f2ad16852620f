/*
 * Modal dialog showing one row per NamedValue in addItems, whose second column is edited through a
 * combo box of labels taken from items. The constructor swaps addItems into a fresh
 * LocationTableModel and fires the matching change events. It then builds the components in jbInit
 * and sets widths and combo columns in initialize; initialize needs the table that jbInit creates.
 * Edits land directly in the caller's NamedValue objects, and joinLocations reads them back as one
 * string. OK and Cancel both hide and dispose the dialog and differ only in the value passed to
 * setCursorType.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseAction;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *  Dialog for choosing a datastore for each disk.
 */
@SuppressWarnings({ "serial", "rawtypes" })
public final class VdrConfigDialog extends BaseDialog implements CloseAction
{
	// Its rows field is the same list object the caller passed as addItems, so table edits are
	// visible to the caller.
	LocationTableModel tableModel;
	JTable table;
	private JButton cancelButton;
	private JButton okButton;
	private JPanel mainPanel;
	private JPanel spacerPanel;
	private JScrollPane tableScrollPane;
	private MessageHandler api;
	// Each entry is cast to ProfileItem, and its label becomes one combo choice.
	private List items;

	/**
	 *  Modal dialog for editing the disk locations.
	 *
	 *@param  parent   Dialog that this dialog is modal to.
	 */
	public VdrConfigDialog(Dialog parent, MessageHandler api, List items, List addItems, VdrLocationPanel location)
	{
		super(parent, true);
		this.api = api;
		this.items = items;
		tableModel = new LocationTableModel(location);
		int rowCount1 = 0;
		int rowCount2 = 0;
		rowCount1 = tableModel.getRowCount();
		// addItems must be non-null, because its size is read on the next line.
		tableModel.rows = addItems;
		rowCount2 = tableModel.rows.size();
		
		// A fresh model's list is empty, so rowCount1 is 0 here. For example, three addItems fire
		// an insert covering rows 0 to 2.
		if(rowCount1 < rowCount2)
		{
			tableModel.fireTableRowsInserted(rowCount1,rowCount2-1);
		}
		if(rowCount1 > rowCount2)
		{
		   tableModel.fireTableRowsDeleted(rowCount2,rowCount1-1);
		}
		tableModel.fireTableDataChanged();

		jbInit();

		initialize();
	}


	private void jbInit()
	{
		mainPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		table = new JTable();
		spacerPanel = new JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();
		this.setTitle("");
		this.getContentPane().setLayout(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		mainPanel.setLayout(new GridBagLayout());
		tableScrollPane.setPreferredSize(new Dimension(400, 270));
		table.setModel(tableModel);
		// With auto-resize off, the widths set in initialize are kept rather than stretched to fit
		// the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(27);
		table.getTableHeader().setReorderingAllowed(false);
		table.addFocusListener(
			new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					// When the table gains focus with nothing selected, the first row is selected;
					// an empty table is left alone.
					if (table.getSelectionModel().isSelectionEmpty() && table.getRowCount() > 0)
						table.getSelectionModel().setSelectionInterval(0, 0);
				}
			});
		tableScrollPane.setViewportView(table);
		mainPanel.add(
			tableScrollPane,
			new GridBagConstraints(
				0,
				0,
				3,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5),
				0,
				0));
		// Only the spacer has horizontal weight in row 1, so it absorbs the extra width and pushes
		// OK and Cancel to the right.
		mainPanel.add(
			spacerPanel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setMnemonic('s');
		okButton.setText(Messages.getString("button.ok"));
		okButton.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					VdrConfigDialog.this.setCursorType(1);
					VdrConfigDialog.this.setVisible(false);
					VdrConfigDialog.this.dispose();
				}
			});
		mainPanel.add(okButton, new GridBagConstraints(1,1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER,
			        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setMnemonic('c');
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					VdrConfigDialog.this.setCursorType(0);
					VdrConfigDialog.this.setVisible(false);
					VdrConfigDialog.this.dispose();
				}
			});
		mainPanel.add(cancelButton, new GridBagConstraints(2,1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER,
			        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.getContentPane().add(mainPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER,
	        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public String getDefaultTitle() {
		return ds.help.HelpTopicsExtra.selectVmDirectory;
	}


	private void initialize()
	{
		TableColumn col;
		TableCellEditor comboCellEditor;
		TableCellRenderer comboCellRenderer;

		table.getTableHeader().setReorderingAllowed(false);

		// Loops over exactly the two model columns, matching the two entries of columnWidths.
		for (int i = 0; i <= 1; i++) {
			col = table.getColumnModel().getColumn(i);
			col.setPreferredWidth(LocationTableModel.columnWidths[i]);
		}

		// Packing after setting the widths sizes the dialog from them and from the scroll pane's
		// preferred 400 by 270.
		pack();

		// make the 2nd column ComboBoxes.
		col = table.getColumnModel().getColumn(1);
		// The editor and renderer each get their own array, holding the same labels in the same
		// order.
		comboCellEditor = new ComboCellEditor2(this.getLocationNames());
		comboCellRenderer = new ComboCellRenderer2(this.getLocationNames());
		col.setCellEditor(comboCellEditor);
		col.setCellRenderer(comboCellRenderer);

	}
 
	private String[] getLocationNames()
	{
		// The array keeps list order; an entry that is not a ProfileItem throws
		// ClassCastException.
		String arr[] = new String[this.items.size()];
		for(int ix=0; ix< this.items.size(); ix++){
			arr[ix] = ((ProfileItem)this.items.get(ix)).label;
		}
		return arr;
	}

	// Joins each row's description with semicolons. For example, "A", null and "B" give
	// "A;<Global>;B", and an empty list gives "". Since setValueAt stores null as "", only
	// unedited null descriptions become <Global>.
	public String joinLocations()
	{
		String ret = "";
		List addItems = tableModel.rows;
		for ( int i=0 ; i < addItems.size() ; i++ ) {
			String desc = ((NamedValue)addItems.get( i )).description;
			if ( desc == null ) {
				ret += "<Global>";
			}
			else
				ret += desc;
			// The separator goes only between entries, so there is no trailing semicolon.
			if ( i < addItems.size() - 1 )
				ret += ";";
		}
		return ret;
	}
}
