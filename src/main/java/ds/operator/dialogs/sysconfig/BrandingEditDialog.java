/*
 * Shows branding entries from the server in a sortable table and lets the operator add, modify,
 * remove or refresh them. Data always arrives through initialize, which sends a ListPacket tagged
 * ENTRY_1 through the MessageHandler and loads packet.responses into the table model. The sorter
 * wraps that model, so selected view rows must be mapped back with toModelRow before an entry is
 * read. Add and modify open an ItemEditDialog and reload the list once setVisible(true) returns.
 * Remove sends every selected entry in one packet and then reloads.
 */
package ds.operator.dialogs.sysconfig;

import wire.api.ListPacket;
import forms.beans.IconButton;
import app.operator.tables.BrandItemsTableModel;
import ds.util.table.allsorter.TableSorter;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

public final class BrandingEditDialog extends BaseDialog
{
	/**
	 * Holds rows in model order; the table shows them through sorter, so indices the table reports
	 * are view indices.
	 */
	BrandItemsTableModel entries = new BrandItemsTableModel();
	TableSorter sorter = new TableSorter(entries);
	
	/**
	 * Used by initialize and the remove handler, and also passed to each ItemEditDialog.
	 */
	MessageHandler api;
	
	public BrandingEditDialog(Frame frame, MessageHandler api)
	{
		super(frame, true);
		this.api = api;
		
		mainPanel = new JPanel();
		tableScroll = new JScrollPane();
		table = new JTable();
		addButton = new IconButton();
		modifyButton = new IconButton();
		removeButton = new IconButton();
		closeButton = new IconButton();
		refreshButton = new IconButton();
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("dlg.branding.edit.dlgtitle"));
		
		getContentPane().setLayout(new GridBagLayout());
		
		mainPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("dlg.branding.edit.group")));
		mainPanel.setLayout(new GridBagLayout());
		
		{
			tableScroll.setPreferredSize(new Dimension(400, 200));
			table.setModel(sorter);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableScroll.setViewportView(table);
			
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 0;
			grid.gridy = 0;
			// Spans the table over rows 0 to 4, the rows the buttons occupy in column 1.
			grid.gridheight = 5;
			grid.fill = GridBagConstraints.BOTH;
			grid.weightx = 1.0;
			grid.weighty = 1.0;
			grid.insets = new Insets(5, 5, 5, 5);
			
			mainPanel.add(tableScroll, grid);
		}
		{
			addButton.setIcon(IconCatalog.buttonAdd);
			addButton.setText(Messages.getString("button.add"));
			addButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						// -1 creates a new entry
						ItemEditDialog dlg = new ItemEditDialog(BrandingEditDialog.this, api, -1L);
						dlg.setLocationRelativeTo(BrandingEditDialog.this);
						dlg.setVisible(true);
						
						// Reloads so a newly created entry shows up in the table.
						initialize();
					}
				});
			
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 0;
			grid.fill = GridBagConstraints.HORIZONTAL;
			grid.insets = new Insets(5, 5, 5, 5);
			
			mainPanel.add(addButton, grid);
		}
		{
			modifyButton.setIcon(IconCatalog.buttonModify);
			modifyButton.setText(Messages.getString("button.modify"));
			modifyButton.setEnabled(false);
			modifyButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						int row = table.getSelectedRow();
						// getSelectedRow returns -1 when nothing is selected, so the handler does
						// nothing in that case.
						if(row >= 0)
						{
							// Without this mapping a sorted table would edit the wrong item; for
							// example, if view row 0 shows model row 3, getEntry(0) would return a
							// different entry.
							row = sorter.toModelRow(row);
							
							ItemEditDialog dlg = new ItemEditDialog(BrandingEditDialog.this, api, entries.getEntry(row).identifier);
							dlg.setLocationRelativeTo(BrandingEditDialog.this);
							dlg.setVisible(true);
					
							initialize();
						}
					}
				});
			
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 1;
			grid.fill = GridBagConstraints.HORIZONTAL;
			grid.insets = new Insets(5, 5, 5, 5);
			
			mainPanel.add(modifyButton, grid);
		}
		{
			removeButton.setIcon(IconCatalog.buttonRemove);
			removeButton.setText(Messages.getString("button.remove"));
			removeButton.setEnabled(false);
			removeButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						try
						{
							ListPacket packet = new ListPacket();
							int tmp[] = table.getSelectedRows();
							// Each selected view row is mapped to its model row, so a multi-row
							// selection is removed in a single request.
							for(int i = 0; i < tmp.length; i++)
							{ packet.requests.add(entries.getEntry(sorter.toModelRow(tmp[i]))); }
							
							api.sendAndRemove(packet, ListPacket.ENTRY_0);
							
							// Runs only if sendAndRemove did not throw; the packet is passed to
							// reportError after the call.
							ErrorDialogs.reportError(BrandingEditDialog.this, packet);
						}
						catch(Exception ex)
						{
							ExceptionHandler.printException(ex);
						}
						
						// Runs even after an exception, so the table is reloaded whether or not
						// the removal went through.
						initialize();
					}
				});
			
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 2;
			grid.fill = GridBagConstraints.HORIZONTAL;
			grid.insets = new Insets(5, 5, 5, 5);
			
			mainPanel.add(removeButton, grid);
		}
		{
			closeButton.setIcon(IconCatalog.buttonCancelAlt);
			closeButton.setText(Messages.getString("button.close"));
			closeButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						setVisible(false);
						dispose();
					}
				});
			
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			// Close sits in row 4 with weighty 1.0 and anchor SOUTH, so it takes the spare
			// vertical space and stays at the bottom.
			grid.gridy = 4;
			grid.fill = GridBagConstraints.HORIZONTAL;
			grid.anchor = GridBagConstraints.SOUTH;
			grid.weighty = 1.0;
			grid.insets = new Insets(5, 5, 5, 5);
			
			mainPanel.add(closeButton, grid);
		}
		{
			refreshButton.setIcon(IconCatalog.buttonRefresh);
			refreshButton.setText(Messages.getString("button.refresh"));
			refreshButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						initialize();
					}
				});
			
			GridBagConstraints grid = new GridBagConstraints();
			grid.gridx = 1;
			grid.gridy = 3;
			grid.fill = GridBagConstraints.HORIZONTAL;
			// The top inset of 25 sets refresh apart from the add, modify and remove buttons above
			// it.
			grid.insets = new Insets(25, 5, 5, 5);
			
			mainPanel.add(refreshButton, grid);
		}
		
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.fill = GridBagConstraints.BOTH;
			grid.weightx = 1.0;
			grid.weighty = 1.0;
			grid.insets = new Insets(5, 5, 5, 5);
			
			getContentPane().add(mainPanel, grid);
		}
		
		pack();
		DSUtils.equalizeButtonWidths(new AbstractButton[]{addButton, removeButton, modifyButton, closeButton, refreshButton});
		
		sorter.installOn(table);
		initialize();
		
		// Both modify and remove start disabled; only this listener enables them. Remove needs one
		// or more selected rows, while modify needs exactly one.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public final void valueChanged(ListSelectionEvent event)
				{
					int count = table.getSelectedRowCount();
					
					removeButton.setEnabled(count > 0);
					modifyButton.setEnabled(count == 1);
				}
			});
			
		// Assumes the model has at least two columns; getColumn throws otherwise.
		table.getColumnModel().getColumn(0).setPreferredWidth(300);
		table.getColumnModel().getColumn(1).setPreferredWidth(90);
		
		DSUtils.installLocationTracking(this);
	}
	
	/**
	 * Called by the constructor and by every button handler except close. If the call throws, the
	 * exception is printed and setRows is skipped, so the table keeps its previous rows.
	 */
	final void initialize()
	{
		try
		{
			ListPacket packet = new ListPacket();
			api.sendAndRemove(packet, ListPacket.ENTRY_1);
			
			// Errors are reported before the rows are loaded, and the rows in packet.responses are
			// still loaded afterwards.
			ErrorDialogs.reportError(this, packet);
			
			entries.setRows(packet.responses);
		}
		catch(Exception ex)
		{
			ExceptionHandler.printException(ex);
		}
	}
	
//------------------------------------------------------------------------------
	
	@Override
	public final String getDefaultTitle()
	{ return(HelpTopics.editDsSystemBranding); }
	
//------------------------------------------------------------------------------
	
	private JPanel mainPanel;
	private JScrollPane tableScroll;
	JTable table;
	private JButton addButton;
	JButton modifyButton;
	JButton removeButton;
	private JButton refreshButton;
	private JButton closeButton;
	
}
