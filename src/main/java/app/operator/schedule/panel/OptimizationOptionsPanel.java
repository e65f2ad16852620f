/*
 * Edits two optimization settings of a StatsRecord2: a process count held in bytesOut through a
 * number spinner, and an option code held in packets through a combo box. The constructor builds
 * the form, fills the combo with the three option codes and loads the stored values; isValidPage
 * reloads them whenever the page is shown. isFinishable validates the range fields and writes both
 * values back into the same settings object, and isNavigable, apply and keep all call it, so
 * leaving or saving the page stores the edits.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.NumberSpinner;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultPage;
import util.ComboItem;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class OptimizationOptionsPanel extends DefaultPage
{
	/**
	 * Option codes 1, 2 and 3 are the values the combo items carry and that are stored in
	 * settings.packets.
	 */
	private static int					optionAllSet					= 1;
	public static int					optionAllDir					= 2;
	public static int					optionModifiedDir				= 3;
	
	/**
	 * uses fields:<br>
	 * bytesOut<br>
	 * packets<br>
	 */
	private StatsRecord2				settings;

	private JComboBox< ComboItem >		optionCombo						= new JComboBox<>( );

	private ButtonGroup					buttonGroup						= new ButtonGroup();
	private JPanel						extraPanel;
	private JPanel						optionsPanel					= new JPanel();
	private JLabel						optimizationLabel				= new JLabel();
	private JLabel						processLabel					= new JLabel();
	private NumberSpinner				processField					= new NumberSpinner();

	public OptimizationOptionsPanel( StatsRecord2 settings )
	{
		// An empty panel placed under the two rows of fields, in grid row 2 across both columns.
		extraPanel = new JPanel( );

		{ // build panel
			this.setLayout( new GridBagLayout( ) );
			
			optionsPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString("systemadminoptions.options") ) );
			optionsPanel.setMinimumSize( new Dimension( 360, 140 ) );
			optionsPanel.setPreferredSize( new Dimension( 360, 140 ) );
			optionsPanel.setLayout( new GridBagLayout( ) );
			{
				optimizationLabel.setLabelFor( optionCombo );
				optimizationLabel.setText( Messages.getString("schedule.optimization.selection.label") );
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets( 10, 10, 5, 5 );
				optionsPanel.add( optimizationLabel, constraints );
			}
			{
				optionCombo.setMinimumSize( new Dimension( 180, 27 ) );
				optionCombo.setPreferredSize( new Dimension( 180, 27 ) );
				optionCombo.addActionListener( new ActionListener( )
				{
					public void actionPerformed( ActionEvent e )
					{
						setModified( true );
					}
				} );
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 1;
				constraints.gridy = 0;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets( 5, 5, 5, 10 );
				optionsPanel.add( optionCombo, constraints );
			}
			{
				processLabel.setLabelFor( processField );
				processLabel.setText( Messages.getString("schedule.optimization.process.label") );
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 0;
				constraints.gridy = 1;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets( 5, 10, 5, 5 );
				optionsPanel.add( processLabel, constraints );
			}
			{
				processField.setMaximumSize( new Dimension( 80, 27 ) );
				// The spinner starts at 3 with a minimum of 1 and two integer digits; loadSettings
				// replaces 3 only with a stored value that fits.
				processField.setMinimum( 1.0D );
				processField.setMinimumSize( new Dimension( 60, 22 ) );
				processField.setValue( 3.0D );
				processField.setIntegerDigits( 2 );
				processField.addActionListener( new ActionListener( )
				{
					public void actionPerformed( ActionEvent e )
					{
						setModified( true );
					}
				} );
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 1;
				constraints.gridy = 1;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets( 5, 5, 5, 10 );
				optionsPanel.add( processField, constraints );
			}

			{ // add optional content
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 0;
				constraints.gridy = 2;
				constraints.gridwidth = 2;
				constraints.weightx = 1;
				constraints.weighty = 1;
				optionsPanel.add( extraPanel, constraints );
			}

			{ // add MainPanel to Panel
				final GridBagConstraints constraints = new GridBagConstraints( );
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.weightx = 1;
				constraints.weighty = 1;
				constraints.insets = new Insets( 5, 5, 5, 5 );
				this.add( optionsPanel, constraints );
			}
		}

		{ // store
			this.settings = settings;

			// initialize optionCombo
			optionCombo.removeAllItems( );
			optionCombo.addItem( new ComboItem( Messages.getString("schedule.optimization.option.allset"), optionAllSet ) );
			optionCombo.addItem( new ComboItem( Messages.getString("schedule.optimization.option.alldir"), optionAllDir ) );
			optionCombo.addItem( new ComboItem( Messages.getString("schedule.optimization.option.modified.dir"), optionModifiedDir ) );

			// initialize fields
			loadSettings( this.settings );
		}

		// Adding items and selecting one can fire the combo's action listener, which sets the
		// modified flag, so it is cleared after loading.
		setModified( false );
	}

	private void loadSettings( StatsRecord2 settings )
	{
		// Only stored values from 1 to 99 are shown; for example 0 or 150 leave the spinner at its
		// current value, 3 on a fresh page.
		if( settings.bytesOut > 0 && settings.bytesOut < 100 )
			processField.setValue( settings.bytesOut );

		for( int i = 0; i < optionCombo.getItemCount( ); i++ )
		{
			final ComboItem item = optionCombo.getItemAt( i );
			// Selects the first item whose code equals packets; with no match the combo keeps its
			// current selection, which is the first item on a fresh page.
			if( item.value == settings.packets )
			{
				optionCombo.setSelectedIndex( i );
				break;
			}
		}
	}

	/**
	 * is it allowed to leave the panel?
	 * 
	 * reasons:
	 * - errors in the panel (disturb saving the components-settings)
	 */
	@Override
	public boolean isFinishable( )
	{
		if( !DSUtils.validateRangeFields( this ) )
			return false;

		try
		{
			// The spinner value is read as a double and cut to a long, so 3.0 is stored as 3; an
			// exception during this write-back is reported and the page stays unfinished.
			settings.bytesOut = new Double( processField.textField.getValue( ) ).longValue( );
			final ComboItem item = (ComboItem) optionCombo.getSelectedItem( );
			settings.packets = item.value;
		}
		catch( Exception ex )
		{
			ExceptionHandler.printException( ex );
			return false;
		}

		return true;
	}

	@Override
	public boolean isNavigable( )
	{
		return isFinishable( );
	}

	@Override
	public boolean isValidPage( )
	{
		// Reloads the form from settings each time the page is checked, so it shows the values
		// last written back by isFinishable.
		loadSettings(settings);
		return true;
	}

	@Override
	public boolean apply( )
	{
		return isFinishable( );
	}

	@Override
	public boolean keep( )
	{
		return isFinishable( );
	}

	@Override
	public String getPageTitle()
	{
		return Messages.getString("schedule.page.optimization.option.title");
	}

	@Override
	public String getTitle()
	{
		return HelpTopics.scheduleOptionsOptimization;
	}
}
