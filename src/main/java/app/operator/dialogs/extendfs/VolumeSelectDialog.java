/*
 * Dialog that lists the volume records of a StateRecord in a one-column table and lets the user
 * pick one. The constructor builds the table and buttons, loads stats.responses into the
 * VolumeTableModel, and ties selection changes to initialize, which enables Select only while a
 * row is selected. Select copies the chosen record's firstText into selectedVolume, sets confirmed
 * and disposes the dialog. Cancel and the close box dispose it without touching either field.
 * Callers read the package-visible selectedVolume and confirmed after the dialog closes.
 */
package app.operator.dialogs.extendfs;

import wire.api.NamedRecord3;
import wire.api.StateRecord;
import forms.beans.IconButton;
import ds.help.HelpTopics;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final public class VolumeSelectDialog
	extends
		ds.util.windows.BaseDialog
{
	VolumeTableModel volumeModel = new VolumeTableModel();
	/**
	 * Stays an empty string unless Select completes with a row selected.
	 */
	String selectedVolume = new String();
	boolean confirmed = false;
	private JScrollPane tableScroll = new JScrollPane();
	JTable volumeTable = new JTable();
	private JButton selectButton = new IconButton();
	private JButton cancelButton = new IconButton();

	public VolumeSelectDialog(Dialog parent, StateRecord stats)
	{
		super( parent, true );
		// Final reference that lets the anonymous listeners reach the dialog.
		final VolumeSelectDialog self = this;
		this.setDefaultCloseOperation( javax.swing.JDialog.DISPOSE_ON_CLOSE );
		this.setTitle( ds.errmsg.Messages.getString("storage.volume.select.title") ); //$NON-NLS-1$
		this.setName( "SelectVolume" ); //$NON-NLS-1$
		this.addWindowListener( new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				self.setVisible( false );
				self.dispose();
			}
		} );

		this.getContentPane().setLayout( new GridBagLayout() );

		// Auto-resize is off, so the single column keeps the 220 width set after pack, and the
		// scroll pane shows the table at that width.
		this.tableScroll.setPreferredSize( new Dimension(
				220, 200 ) );
		this.volumeTable.setModel( volumeModel );
		this.volumeTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
		this.tableScroll.setViewportView( volumeTable );

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// The table spans four grid rows in column 0, beside the Select button at row 0 and the
		// Cancel button at row 2.
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets( 3, 3, 3, 3 );
		this.getContentPane().add(
				tableScroll,
				gridBagConstraints );

		this.selectButton.setIcon( ds.pictures.IconCatalog.buttonAdd );
		this.selectButton.setText( ds.errmsg.Messages.getString("button.select") ); //$NON-NLS-1$
		this.selectButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// Does nothing when no row is selected; initialize normally keeps the button
				// disabled in that case.
				int idx = self.volumeTable.getSelectedRow();
				if ( idx >= 0 )
				{
					// The table's selected row index is passed straight to the model to fetch the
					// record.
					NamedRecord3 vr = volumeModel.getVolume( idx );
					selectedVolume = vr.firstText;
					self.confirmed = true;
					self.setVisible( false );
					self.dispose();
				}
			}
		} );

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets( 3, 3, 3, 3 );
		this.getContentPane().add( selectButton,
				gridBagConstraints1 );

		this.cancelButton.setIcon( ds.pictures.IconCatalog.buttonCancel );
		this.cancelButton.setText( ds.errmsg.Messages.getString("button.cancel") ); //$NON-NLS-1$
		this.cancelButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				self.setVisible( false );
				self.dispose();
			}
		} );

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets( 3, 3, 3, 3 );
		this.getContentPane().add( cancelButton,
				gridBagConstraints2 );

		this.pack();

		// equalize buttons widths
		util.DSUtils.equalizeButtonWidths( new JButton[]
		{ selectButton, cancelButton } );

		this.volumeTable.getColumnModel().getColumn( 0 ).setPreferredWidth(
				220 );
		// Single selection means getSelectedRow names the one record that Select will return.
		this.volumeTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		this.volumeTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// Each selection change re-evaluates whether Select is enabled.
					self.initialize();
				}
			}
		);

		// Hands the StateRecord's responses list to the model, which keeps that list reference.
		volumeModel.setVolumes( stats.responses );

		// Called after loading so that Select starts disabled, since no row is selected yet.
		this.initialize();
	}

	/**
	 * Enables Select exactly when a table row is selected (index 0 or more).
	 */
	final void initialize()
	{
		int idx = this.volumeTable.getSelectedRow();
		this.selectButton.setEnabled( idx >= 0 );
	}

	@Override
	public final String getDefaultTitle()
	{
		return HelpTopics.selectVolume;
	}
}
