/*
 * Edits the list of emailed report definitions attached to one schedule settings record, holding
 * pending additions, edits and removals in an EmailReportsTableModel that the table shows through
 * a sorting view. The two-argument constructor loads the existing reports through the message
 * handler. The add, edit and delete buttons change only the local model and mark the page
 * modified. apply then sends removed, changed and added settings records, copies the returned ids
 * into the added records, and sends the data block of each row whose state is 1 or 2 under its
 * record's id.
 */
package app.operator.schedule.panel;

import wire.api.Counter;
import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import wire.api.StatsRecord2;
import messaging.api.abstractapi.MessageHandler;
import app.operator.schedule.ReportSettingsDialog2;
import app.operator.schedule.model.EmailReportsTableModel;
import ds.util.table.allsorter.TableSorter;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.dialog.DefaultPage;
import ds.util.windows.CloseHandlers;
import forms.beans.IconButton;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class EmailReportPanel extends DefaultPage
{
	/**
	 * Dialogs opened from the buttons are registered here while shown, so close can hand any that
	 * are still open to these handlers.
	 */
	CloseHandlers			dialogStack			= new CloseHandlers( );

	EmailReportsTableModel	scheduleModel		= new EmailReportsTableModel( );
	/**
	 * The table shows this sorted view, so a selected view row must be mapped back through
	 * toModelRow before it can index scheduleModel.
	 */
	TableSorter				sortedModel			= new TableSorter( scheduleModel );

	/**
	 * Supplies the offset that the reports are loaded for and that new report records are tied to;
	 * it stays null when only the no-argument constructor runs.
	 */
	StatsRecord2			settings;
	MessageHandler			api;

	private JPanel			tablePanel			= new JPanel( );
	private JScrollPane		tableScroll			= new JScrollPane( );
	JTable					scheduleTable		= new JTable( );
	JButton					addButton			= new IconButton( );
	JButton					deleteButton		= new IconButton( );
	JButton					editButton			= new IconButton( );

	public EmailReportPanel( )
	{
		// make default button width equal
		addAncestorListener( new AncestorListener( )
		{
			@Override
			public void ancestorMoved( AncestorEvent event )
			{
			}

			@Override
			public void ancestorAdded( AncestorEvent event )
			{
				// Widths are equalized when the panel joins a visible hierarchy, because the
				// buttons' preferred sizes are only final once their text and icons are set.
				DSUtils.equalizeButtonWidths( new JButton[] { addButton, deleteButton, editButton } );
			}

			@Override
			public void ancestorRemoved( AncestorEvent event )
			{
			}
		} );

		{ // build panel
			this.setLayout( new GridBagLayout( ) );

			{
				tablePanel.setBorder( BorderFactory.createTitledBorder( Messages.getString("schedule.reports.settings") ) );
				tablePanel.setLayout( new GridBagLayout( ) );
				{
					tableScroll.setMinimumSize( new Dimension( 250, 200 ) );
					tableScroll.setPreferredSize( new Dimension( 350, 200 ) );
					{
						scheduleTable.setModel( sortedModel );
						scheduleTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
						tableScroll.setViewportView( scheduleTable );
					}
					final GridBagConstraints constraints = new GridBagConstraints( );
					constraints.gridx = 0;
					constraints.gridy = 0;
					// The scroll pane spans four grid rows, next to the add, edit and delete
					// buttons in rows 0, 1 and 2 of column 1.
					constraints.gridheight = 4;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 1;
					constraints.weighty = 1;
					constraints.insets = new Insets( 3, 3, 3, 3 );
					tablePanel.add( tableScroll, constraints );
				}
				{
					addButton.setIcon( IconCatalog.buttonAdd );
					addButton.setText( Messages.getString("button.add.d") );
					addButton.setMargin( new Insets( 2, 5, 2, 5 ) );
					addButton.addActionListener( new ActionListener( )
					{
						@Override
						public void actionPerformed( ActionEvent e )
						{
							ProfileRecord8 newRecord = new ProfileRecord8( );
							// The new record gets weight 6, the same value the loading request
							// puts in offsetA, and width set to the settings offset; this needs
							// settings, so the add action only works after the two-argument
							// constructor.
							newRecord.weight = 6;
							newRecord.level = 1;
							newRecord.width = settings.offset;
							ListBlock newReport = new ListBlock( );

							ReportSettingsDialog2 dlgRules = new ReportSettingsDialog2( (JDialog) SwingUtilities.getWindowAncestor( EmailReportPanel.this ),
							                                                            true, api, newRecord, newReport );
							dialogStack.register( dlgRules );
							dlgRules.setLocationRelativeTo( EmailReportPanel.this );
							dlgRules.show( );
							dialogStack.unregister( dlgRules );

							// Only a dialog result of 1 adds the report; any other result drops
							// newRecord and newReport, and the model and modified flag stay as
							// they were.
							if( dlgRules.result == 1 )
							{
								scheduleModel.addReport( newRecord, newReport );
								setModified( true );
							}
						}
					} );
					final GridBagConstraints constraints = new GridBagConstraints( );
					constraints.gridx = 1;
					constraints.gridy = 0;
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.insets = new Insets( 3, 3, 3, 3 );
					tablePanel.add( addButton, constraints );
				}
				{
					deleteButton.setIcon( IconCatalog.buttonRemove );
					deleteButton.setText( Messages.getString("schedule.details.button.delete") );
					deleteButton.setMargin( new Insets( 2, 5, 2, 5 ) );
					deleteButton.addActionListener( new ActionListener( )
					{
						@Override
						public void actionPerformed( ActionEvent e )
						{
							final int index = scheduleTable.getSelectedRow( );
							if( index >= 0 )
							{
								// Maps the selected view row to its model row, so with the table
								// sorted the report that is removed is the one the user sees
								// selected.
								final int realIndex = sortedModel.toModelRow( index );
								scheduleModel.removeReport( realIndex );
								setModified( true );
							}
						}
					} );
					final GridBagConstraints constraints = new GridBagConstraints( );
					constraints.gridx = 1;
					constraints.gridy = 2;
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.insets = new Insets( 3, 3, 3, 3 );
					tablePanel.add( deleteButton, constraints );
				}
				{
					editButton.setIcon( IconCatalog.buttonModify );
					editButton.setText( Messages.getString("button.edit") );
					editButton.setMargin( new Insets( 2, 5, 2, 5 ) );
					editButton.addActionListener( new ActionListener( )
					{
						@Override
						public void actionPerformed( ActionEvent e )
						{
							final int index = scheduleTable.getSelectedRow( );
							if( index >= 0 )
							{
								final int realIndex = sortedModel.toModelRow( index );
								final ProfileRecord8 controlData = scheduleModel.getReportSettings( realIndex );
								final ListBlock dataBlock = scheduleModel.getReportData( realIndex );

								final ListBlock newReport = new ListBlock( );
								// The dialog gets a new ListBlock whose lists hold the same items
								// as the model's block, so the model's lists are swapped for the
								// edited ones only on a result of 1; the settings record itself
								// goes to the dialog unchanged.
								newReport.position = dataBlock.position;
								newReport.requests.addAll( dataBlock.requests );
								newReport.responses.addAll( dataBlock.responses );

								ReportSettingsDialog2 dlgRules = new ReportSettingsDialog2( (JDialog) SwingUtilities.getWindowAncestor( EmailReportPanel.this ),
								                                                            true, api, controlData, newReport );
								dialogStack.register( dlgRules );
								dlgRules.setLocationRelativeTo( EmailReportPanel.this );
								dlgRules.show( );
								dialogStack.unregister( dlgRules );

								if( dlgRules.result == 1 )
								{
									// Marks the row as changed before the lists are replaced, so
									// apply will send this row's settings and data.
									scheduleModel.markModified( realIndex );
									dataBlock.requests = newReport.requests;
									dataBlock.responses = newReport.responses;
									scheduleModel.fireTableRowsUpdated( realIndex, realIndex );
									setModified( true );
								}
							}
						}
					} );
					final GridBagConstraints constraints = new GridBagConstraints( );
					constraints.gridx = 1;
					constraints.gridy = 1;
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.insets = new Insets( 3, 3, 3, 3 );
					tablePanel.add( editButton, constraints );
				}
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.anchor = GridBagConstraints.NORTH;
				constraints.weightx = 1;
				constraints.weighty = 1;
				constraints.insets = new Insets( 5, 5, 5, 5 );
				this.add( tablePanel, constraints );
			}
		}

		{ // prepare tables
			scheduleTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			scheduleTable.getColumnModel( ).getColumn( 0 ).setPreferredWidth( 20 );
			scheduleTable.getColumnModel( ).getColumn( 1 ).setPreferredWidth( 120 );
			scheduleTable.getColumnModel( ).getColumn( 2 ).setPreferredWidth( 120 );
			scheduleTable.getColumnModel( ).getColumn( 3 ).setPreferredWidth( 120 );
			editButton.setEnabled( false );
			deleteButton.setEnabled( false );

			// Links the sorter to the table, so the sorter can sort from the table's view and map
			// view rows to model rows.
			sortedModel.setTableView( scheduleTable );

			scheduleTable.getSelectionModel( ).addListSelectionListener( new ListSelectionListener( )
			{
				public void valueChanged( ListSelectionEvent e )
				{
					// Edit and delete stay enabled only while a row is selected, matching their
					// own check that the selected row is 0 or more.
					final int index = scheduleTable.getSelectedRow( );
					if( index >= 0 )
					{
						editButton.setEnabled( true );
						deleteButton.setEnabled( true );
					}
					else
					{
						editButton.setEnabled( false );
						deleteButton.setEnabled( false );
					}
				}
			} );
		}
	}

	public EmailReportPanel( StatsRecord2 settings, MessageHandler api )
	{
		this( );

		this.settings = settings;
		this.api = api;

		// load reports
		if( this.settings.offset > 0 )
		{
			Counter counter = new Counter( );
			counter.offsetB = this.settings.offset;
			counter.offsetA = 6;
			try
			{
				this.api.sendAndRemove( counter, Counter.MODE_FOURTH );
				// A reportError result of 1 means the request failed; returning here also skips
				// setModified(false).
				if( ErrorDialogs.reportError( this, counter ) == 1 )
					return;
				// Fills the model from the server's responses; the api is passed on for any
				// further lookups the model makes.
				scheduleModel.loadReports( counter.responses, api );
			}
			catch( Exception e )
			{
				e.printStackTrace( );
				return;
			}
		}

		setModified( false );
	}

	@Override
	public boolean isFinishable( )
	{
		return true;
	}

	@Override
	public boolean apply( )
	{
		// An unmodified page has nothing to send, so apply succeeds at once.
		if( !isModified( ) )
			return true;

		final Counter addedSettings = new Counter( );
		final Counter changedSettings = new Counter( );
		final Counter removedSettings = new Counter( );

		removedSettings.requests.addAll( scheduleModel.getRemovedReports( ) );
		addedSettings.requests.addAll( scheduleModel.getAddedReports( ) );
		changedSettings.requests.addAll( scheduleModel.getModifiedReports( ) );

		try
		{
			{// report settings
				// Removals go first, then changes, then additions; any failure returns false
				// before setModified(false) and resetStates, so the page stays modified and a
				// later apply sends its pending changes again.
				if( removedSettings.requests.size( ) > 0 )
				{
					api.sendAndRemove( removedSettings, Counter.MODE_SECOND );
					if( ErrorDialogs.reportError( this, removedSettings ) == 1 )
						return false;
				}

				if( changedSettings.requests.size( ) > 0 )
				{
					api.sendAndRemove( changedSettings, Counter.MODE_THIRD );
					if( ErrorDialogs.reportError( this, changedSettings ) == 1 )
						return false;
				}

				if( addedSettings.requests.size( ) > 0 )
				{
					api.sendAndRemove( addedSettings, Counter.MODE_FIRST );
					if( ErrorDialogs.reportError( this, addedSettings ) == 1 )
						return false;

					// Responses are matched to requests by index, so the i-th response's id is
					// written into the i-th added record; the report data below depends on these
					// ids.
					for( int i = 0; i < addedSettings.responses.size( ); i++ )
					{
						final ProfileRecord8 response = (ProfileRecord8) addedSettings.responses.get( i );
						final ProfileRecord8 request = (ProfileRecord8) addedSettings.requests.get( i );
						request.id = response.id;
					}
				}
			}

			{// report data
				for( int i = 0; i < scheduleModel.getRowCount( ); i++ )
				{
					final int state = scheduleModel.getRowState( i );

					// only rows in state 2 or 1 are sent
					if( state != 2 && state != 1 )
						continue;

					final ListBlock report = scheduleModel.getReportData( i );
					final ProfileRecord8 settigs = scheduleModel.getReportSettings( i );

					// The block and each of its items take the id of the row's settings record,
					// which for added rows is the one just copied from the server response.
					report.position = settigs.id;
					for( int j = 0; j < report.requests.size( ); j++ )
						report.getItem( j ).id = report.position;

					api.sendAndRemove( report, ListBlock.MODE_HEAD );
					if( ErrorDialogs.reportError( this, report ) == 1 )
						return false;
				}
			}

			// reset model
			scheduleModel.resetStates( );

			setModified( false );
		}
		catch( Exception ex )
		{
			ExceptionHandler.printException( ex );
			return false;
		}

		return true;
	}

	@Override
	public boolean keep( )
	{
		// Keeping the page saves its changes the same way as apply.
		return apply( );
	}

	public boolean saveRows( )
	{
		// Sends only the added settings records, each tied to the current settings offset, and
		// then the data of every model row under the id returned for it.
		final Counter addedSettings = new Counter( );

		addedSettings.requests.addAll( scheduleModel.getAddedReports( ) );

		try
		{
			{// report settings
				if( addedSettings.requests.size( ) > 0 )
				{
					for( int i = 0; i < addedSettings.requests.size( ); i++ )
					{
						final ProfileRecord8 record = (ProfileRecord8) addedSettings.requests.get( i );
						record.width = settings.offset;
					}

					api.sendAndRemove( addedSettings, Counter.MODE_FIRST );
					if( ErrorDialogs.reportError( this, addedSettings ) == 1 )
						return false;
				}
				else
					return true;
			}

			{// report data
				for( int i = 0; i < scheduleModel.getRowCount( ); i++ )
				{
					final ListBlock report = scheduleModel.getReportData( i );

					// The row index i is also used as the response index, pairing row i's data
					// with the i-th returned record id.
					report.position = ((ProfileRecord8) addedSettings.responses.get( i )).id;
					for( int j = 0; j < report.requests.size( ); j++ )
						report.getItem( j ).id = report.position;

					api.sendAndRemove( report, ListBlock.MODE_HEAD );
					if( ErrorDialogs.reportError( this, report ) == 1 )
						return false;
				}
			}
		}
		catch( Exception ex )
		{
			ExceptionHandler.printException( ex );
			return false;
		}

		return true;
	}

	@Override
	public String getPageTitle()
	{
		return Messages.getString("schedule.page.emailreport.title");
	}

	@Override
	public String getTitle()
	{
		return HelpTopics.scheduleReportSettings;
	}

	@Override
	public void close( )
	{
		// Hands any report dialog still registered to the close handlers when the page closes.
		dialogStack.runAll( );
	}
}
