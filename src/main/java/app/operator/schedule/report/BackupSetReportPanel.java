/*
 * Builds a Swing panel that scopes a backup-set report to all customers, to chosen accounts or to
 * chosen clients, and picks the report period. The constructor lays out the controls, then
 * restores the mode from settings.depth, the period from settings.margin, and the field text from
 * the entries already in backupSets. The three radio buttons share selectedRadio to track the
 * active mode, and switching modes empties backupSets.requests. The browse button fills backupSets
 * from a selection dialog. apply() writes the mode and the period back into settings and rejects
 * an empty account or client choice.
 */
package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.AddressRecord;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class BackupSetReportPanel
	extends ReportSelectPanel3
{
	private ProfileRecord8		settings;

	MessageHandler	session;

	ListBlock	backupSets;

	/**
	 * Starts as null, so the first clearSelection call during construction cannot take its early
	 * return.
	 */
	JRadioButton	selectedRadio	= null;

	JButton browseButton;

	private ButtonGroup radioGroup;

	private JComboBox periodCombo;

	private JLabel periodLabel;

	private JPanel spacerPanel;

	private JPanel radioPanel;

	JLabel accountLabel;

	private JRadioButton allCustomersRadio;

	JRadioButton clientRadio;

	JRadioButton accountRadio;

	JTextField accountField;

	public BackupSetReportPanel(MessageHandler session,
					ProfileRecord8 settings,
					ListBlock backupSets)
	{
		super();

		this.radioGroup = new ButtonGroup();
		this.accountLabel = new JLabel();
		this.accountField = new JTextField();
		this.browseButton = new JButton();
		this.spacerPanel = new JPanel();
		this.radioPanel = new JPanel();
		this.allCustomersRadio = new JRadioButton();
		this.accountRadio = new JRadioButton();
		this.clientRadio = new JRadioButton();
		this.periodLabel = new JLabel();
		this.periodCombo = new JComboBox();
		this.setLayout( new GridBagLayout() );

		accountLabel.setLabelFor( browseButton );
		accountLabel.setText( Messages.getString( "BackupSetReportSelect.accountno" ) ); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
		this.add( accountLabel, gridBagConstraints1 );

		accountField.setEditable( false );
		accountField.setMinimumSize( new Dimension( 110, 21 ) );
		accountField.setPreferredSize( new Dimension( 110, 20 ) );
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets( 5, 5, 5, 5 );
		this.add( accountField, gridBagConstraints2 );

		browseButton.setText( "..." ); //$NON-NLS-1$
		browseButton.setDefaultCapable( false );
		browseButton.setMaximumSize( new Dimension( 40, 20 ) );
		browseButton.setMinimumSize( new Dimension( 40, 20 ) );
		browseButton.setPreferredSize( new Dimension( 40, 20 ) );
		browseButton.addActionListener( new ActionListener() {
			public final void actionPerformed(ActionEvent ae)
			{
				// The cast assumes the panel sits inside a BaseDialog window; any other window
				// type makes it throw.
				final BaseDialog top = (BaseDialog) SwingUtilities.getWindowAncestor( BackupSetReportPanel.this );
				AbstractSelectionDialog dialog;
				if ( clientRadio.isSelected() )
				{
					dialog = new ClientSelectDialog( top, true, session );
				}
				else if ( accountRadio.isSelected() )
				{
					dialog = new SelectionDialog( top, true, session );
				}
				else
				{
					// In all-customers mode no dialog opens. clearSelection also disables the
					// button in that mode.
					return;
				}
				dialog.setReadOnly( true );
				// The dialog is seeded with the current entries: their value field in client mode
				// and their name field in account mode.
				ArrayList tmp = new ArrayList();
				for ( int i = 0; i < backupSets.requests.size(); i++ )
				{
					if ( clientRadio.isSelected() )
					{
						tmp.add( backupSets.getItem( i ).value );
					}
					else if ( accountRadio.isSelected() )
					{
						tmp.add( backupSets.getItem( i ).name );
					}
				}
				dialog.setItems( tmp );
				dialog.setLocationRelativeTo( top );
				// The close handler is registered only while show() runs and is removed as soon as
				// it returns.
				top.addCloseHandler( dialog );
				dialog.show();
				top.removeCloseHandler( dialog );
				// Only mode 1 replaces the entries. Any other mode leaves backupSets and the field
				// unchanged.
				if ( dialog.getMode() == 1 )
				{
					// Clearing first makes the new choice replace the old entries instead of
					// adding to them.
					backupSets.requests.clear();
					ArrayList selected = dialog.getItems();
					String s = ""; //$NON-NLS-1$
					for ( int i = 0; i < selected.size(); i++ )
					{
						// Each returned entry is cast to AddressRecord. In client mode its country
						// becomes the item's value; otherwise its lastName becomes the item's
						// name.
						final AddressRecord rec = (AddressRecord) selected.get( i );

						NameRecord5 item = new NameRecord5();
						// Every new item copies backupSets.position as its id. For example,
						// choosing two records with last names A and B in account mode gives the
						// field "A,B" and two items that share that id.
						item.id = backupSets.position;
						if ( i > 0 )
						{
							s = s + ","; //$NON-NLS-1$
						}

						if ( clientRadio.isSelected() )
						{
							s = s + rec.country;
							item.value = rec.country;
						}
						else
						{
							s = s + rec.lastName;
							item.name = rec.lastName;
						}
						backupSets.requests.add( item );
					}
					accountField.setText( s );
				}
			}
		});
		GridBagConstraints g3 = new GridBagConstraints();
		g3.gridx = 2;
		g3.gridy = 1;
		g3.insets = new Insets( 5, 0, 5, 5 );
		this.add( browseButton, g3 );

		// The weighted spacer in the far corner takes up the extra space, so the real controls
		// stay packed at the top left.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 3;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		this.add( spacerPanel, gridBagConstraints7 );

		radioPanel.setLayout( new GridBagLayout() );

		radioGroup.add( allCustomersRadio );
		// This is only the initial default; the depth-based restore below may select another
		// button.
		allCustomersRadio.setSelected( true );
		allCustomersRadio.setText( Messages.getString( "BackupSetReportSelect.radio.allcustomer" ) ); //$NON-NLS-1$
		allCustomersRadio.addActionListener( new ActionListener() {
			public final void actionPerformed(ActionEvent ae)
			{
				clearSelection();
			}
		});
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new Insets( 5, 5, 5, 5 );
		radioPanel.add( allCustomersRadio, gridBagConstraints4 );

		radioGroup.add( accountRadio );
		accountRadio.setText( Messages.getString( "BackupSetReportSelect.radio.customer" ) ); //$NON-NLS-1$
		accountRadio.addActionListener( new ActionListener() {
			public final void actionPerformed(ActionEvent ae)
			{
				// The guard keeps the current selection when the already active radio is clicked
				// again. On a real switch, the field and the entries are cleared so that client
				// values and account names never mix.
				if ( selectedRadio != accountRadio )
				{
					browseButton.setEnabled( true );
					accountLabel.setEnabled( true );
					accountLabel.setText( Messages.getString( "BackupSetReportSelect.accountno" ) ); //$NON-NLS-1$
					HtmlExportUtils.applyMnemonic( accountLabel );
					accountField.setText( "" ); //$NON-NLS-1$
					accountField.setEnabled( true );
					backupSets.requests.clear();
					selectedRadio = accountRadio;
				}
			}
		});
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets( 5, 5, 5, 5 );
		radioPanel.add( accountRadio, gridBagConstraints5 );

		radioGroup.add( clientRadio );
		clientRadio.setText( Messages.getString( "BackupSetReportSelect.radio.dsclient" ) ); //$NON-NLS-1$
		clientRadio.addActionListener( new ActionListener() {
			public final void actionPerformed(ActionEvent ae)
			{
				// Mirrors the account handler, but relabels the field for client numbers.
				if ( selectedRadio != clientRadio )
				{
					accountField.setText( "" ); //$NON-NLS-1$
					accountField.setEnabled( true );
					backupSets.requests.clear();
					browseButton.setEnabled( true );
					accountLabel.setEnabled( true );
					accountLabel.setText( Messages.getString( "BackupSetReportSelect.clientno" ) ); //$NON-NLS-1$
					HtmlExportUtils.applyMnemonic( accountLabel );
					selectedRadio = clientRadio;
				}
			}
		});
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets( 5, 5, 5, 5 );
		radioPanel.add( clientRadio, gridBagConstraints6 );

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		this.add( radioPanel, gridBagConstraints3 );

		periodLabel.setLabelFor( periodCombo );
		periodLabel.setText( Messages.getString( "schedule.report.period" ) ); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets( 5, 5, 5, 5 );
		this.add( periodLabel, gridBagConstraints10 );

		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.insets = new Insets( 5, 5, 5, 5 );
		this.add( periodCombo, gridBagConstraints11 );

		// The listeners read these fields only when they fire, so assigning them after the
		// listeners are attached is fine.
		this.settings = settings;
		this.session = session;
		this.backupSets = backupSets;

		// setSelected does not fire ActionListeners. This branch therefore sets the label,
		// selectedRadio and field text itself, joining the existing names with commas.
		if ( settings.depth == 1L )
		{
			accountRadio.setSelected( true );
			accountLabel.setText( Messages.getString( "BackupSetReportSelect.accountno" ) ); //$NON-NLS-1$
			HtmlExportUtils.applyMnemonic( accountLabel );
			selectedRadio = accountRadio;
			String s = ""; //$NON-NLS-1$
			for ( int i = 0; i < backupSets.requests.size(); i++ )
			{
				if ( i > 0 )
				{
					s = s + ","; //$NON-NLS-1$
				}
				s = s + backupSets.getItem( i ).name;
			}
			accountField.setText( s );
		}
		else if ( settings.depth == 2L )
		{
			clientRadio.setSelected( true );
			accountLabel.setText( Messages.getString( "BackupSetReportSelect.clientno" ) ); //$NON-NLS-1$
			HtmlExportUtils.applyMnemonic( accountLabel );
			selectedRadio = clientRadio;
			String s = ""; //$NON-NLS-1$
			for ( int i = 0; i < backupSets.requests.size(); i++ )
			{
				if ( i > 0 )
				{
					s = s + ","; //$NON-NLS-1$
				}
				s = s + backupSets.getItem( i ).value;
			}
			accountField.setText( s );
		}
		else
		{
			// Any depth other than 1 or 2 falls back to all customers. Because selectedRadio is
			// still null here, clearSelection runs fully and disables the field, the button and
			// the label, and clears the entries.
			allCustomersRadio.setSelected( true );
			clearSelection();
		}

		// period bit masks: day 4, week 8, month 16, current month 32
		ComboItem i1 = new ComboItem( Messages.getString( "common.oneday" ), 4L ); //$NON-NLS-1$
		periodCombo.addItem( i1 );
		// Each check tests one bit, and later matches override earlier ones: a margin of 12 (bits
		// 4 and 8) ends on one week. If no bit matches, the combo keeps its first added item, one
		// day.
		if ( (settings.margin & 4L) != 0L )
		{
			periodCombo.setSelectedItem( i1 );
		}

		ComboItem i2 = new ComboItem( Messages.getString( "common.oneweek" ), 8L ); //$NON-NLS-1$
		periodCombo.addItem( i2 );
		if ( (settings.margin & 8L) != 0L )
		{
			periodCombo.setSelectedItem( i2 );
		}

		ComboItem i3 = new ComboItem( Messages.getString( "common.onemonth" ), 16L ); //$NON-NLS-1$
		periodCombo.addItem( i3 );
		if ( (settings.margin & 16L) != 0L )
		{
			periodCombo.setSelectedItem( i3 );
		}

		ComboItem i4 = new ComboItem( Messages.getString( "common.current.month" ), 32L ); //$NON-NLS-1$
		periodCombo.addItem( i4 );
		if ( (settings.margin & 32L) != 0L )
		{
			periodCombo.setSelectedItem( i4 );
		}
	}

	@Override
	public final boolean apply()
	{
		// Depth 0 stands for all customers, and any leftover entries are dropped so that none are
		// stored with that mode.
		if ( allCustomersRadio.isSelected() )
		{
			settings.depth = 0L;
			backupSets.requests.clear();
		}
		else if ( accountRadio.isSelected() )
		{
			// Returning false here leaves settings.depth and settings.margin untouched, because
			// nothing has been written yet.
			if ( accountField.getText().trim().length() == 0 )
			{
				ErrorDialogs.showMessage( this, Messages.getString( "common.enter.accountno" ), 0 ); //$NON-NLS-1$
				return false;
			}
			settings.depth = 1L;
		}
		else
		{
			if ( accountField.getText().trim().length() == 0 )
			{
				ErrorDialogs.showMessage( this, Messages.getString( "common.enter.clientno" ), 0 ); //$NON-NLS-1$
				return false;
			}
			settings.depth = 2L;
		}

		// Resetting before the OR means only the chosen period's bit survives; choosing one month
		// gives a margin of exactly 16.
		settings.margin = 0L;
		// The cast relies on the combo holding only the four ComboItems added in the constructor.
		ComboItem i = (ComboItem) periodCombo.getSelectedItem();
		settings.margin |= i.mask;

		return true;
	}

	/**
	 * Switches to all-customers mode by emptying and disabling the account field, the browse
	 * button and the label, and clearing the entries.
	 */
	final void clearSelection()
	{
		// The early return makes repeated clicks on the all-customers radio do nothing.
		if ( selectedRadio == allCustomersRadio )
		{
			return;
		}
		accountField.setText( "" ); //$NON-NLS-1$
		accountField.setEnabled( false );
		backupSets.requests.clear();
		browseButton.setEnabled( false );
		accountLabel.setEnabled( false );
		selectedRadio = allCustomersRadio;
	}
}
