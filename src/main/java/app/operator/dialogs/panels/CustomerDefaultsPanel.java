/*
 * Builds a wizard page where an operator sets defaults for new clients: bandwidth to and from the
 * system, a storage quota with its calculation method, a stop level, email warnings and a history
 * interval. The constructor lays out three titled sub-panels on a GridBagLayout, then asks the
 * server through the MessageHandler for current values. A RangeEntry query fills the bandwidth, a
 * LabelRecord query fills the quota and notification settings, and a PairRecord2 query picks the
 * history interval; each reads its own request's responses list after sendAndRemove. The
 * initializing flag stays true through that loading so updateWarningOptions keeps the loaded
 * checkbox states instead of overwriting them. After construction, checkbox actions reach the
 * update methods, and isFinishable checks the entries before the wizard may finish.
 */
package app.operator.dialogs.panels;

import wire.api.PairRecord2;
import wire.api.ProfileRecord2;
import wire.api.CounterRecord7;
import wire.api.IntPairRecord;
import wire.api.RangeEntry;
import wire.api.LabelRecord;
import messaging.api.abstractapi.MessageHandler;
import app.operator.misc.SpeedLimitPanel;
import app.operator.misc.SizeLimitPanel;
import forms.beans.NumberSpinner;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.errmsg.Messages;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.operator.util.TimestampedRecord;
import ds.util.dialog.DefaultWizardPage;
import util.ComboItem;
import util.DSUtils;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The constructor creates, lays out and fills every control, so the page needs no further setup
 * call before it is shown.
 */
public final class CustomerDefaultsPanel extends DefaultWizardPage
{
    /**
     * Dialog supplied by the caller; the constructor also hands it to both bandwidth panels as
     * their parentDialog.
     */
    private Dialog owner;
    private HtmlExportUtils htmlHelp = null;

    // true while the constructor fills in the controls
    boolean initializing = true;
    /**
     * Connection used for all three server queries here; it is also given to both bandwidth panels
     * and passed to the native-size check in isFinishable.
     */
    private MessageHandler api;

    /**
     * First ProfileRecord2 from the notification query; it stays null when no response arrives,
     * and then the quota, spinners and checkboxes keep the constructor's built-in values.
     */
    ProfileRecord2 customerRecord = null;
    
    /**
     * Filled from counterSix and counterFour of the first CounterRecord7 the bandwidth query
     * returns; toSystemBandwidth takes counterFive and counterThree.
     */
    public SpeedLimitPanel fromSystemBandwidth;
    public SpeedLimitPanel toSystemBandwidth;
    
    public JCheckBox sendEmailBox;
    /**
     * Never enabled in this class; updateWarningOptions only sets its checked state to match
     * sendEmailBox.
     */
    private JCheckBox stopBackupBox;
    public JCheckBox warning1Box;
    public JCheckBox warning2Box;
    public JCheckBox warning3Box;
    /**
     * Items are added in index order 0, 1 and 2 with matching ComboItem values, so the profile's
     * updatedTime code maps straight to an index, and isFinishable treats index 2 as the
     * native-size method.
     */
    public JComboBox calculationMethodBox;
    
    /**
     * Item values are minutes, from 1440 for one day down to 5; loadHistoryIntervals selects the
     * one equal to the server's firstCount.
     */
    public JComboBox historyIntervalBox;
    
    private JLabel toSystemLabel;
    JLabel overQuotaLabel;
    private JLabel fromSystemLabel;
    private JLabel ofQuota1Label;
    private JLabel ofQuota2Label;
    private JLabel ofQuota3Label;
    private JLabel quotaLabel;
    private JLabel stopBackupLevelLabel;
    private JLabel historyIntervalLabel;
    JLabel stopLevelLabel;
    
    private JPanel bandwidthPanel;
    private JPanel quotaPanel;
    private JPanel historyPanel;
    
    JLabel calculationMethodLabel;
    /**
     * A limit above zero means a quota is set; that decides which quota controls start enabled and
     * whether isFinishable checks the native-size method.
     */
    public SizeLimitPanel quotaField;
    /**
     * Starts at 10 with room for three integer digits; unlike the warning spinners it gets no
     * maximum.
     */
    public NumberSpinner stopLevelField;
    /**
     * Each warning spinner is capped at 100 and sits before an "of the quota" label; the defaults
     * are 75, 85 and 95 until the profile overrides them.
     */
    public NumberSpinner warning1Field;
    public NumberSpinner warning2Field;
    public NumberSpinner warning3Field;
    
    /**
     * Returns a HelpTopics constant, not display text; getPageTitle supplies the visible heading.
     */
    @Override
    public final String getTitle()
    {
        return HelpTopics.enterDefaultsForNewDsClientsScreen;
    }
    
    /**
     * Steps run in a fixed order: create components, lay them out, share owner and api with the
     * bandwidth panels, add combo items, load server values, then clear initializing. Loading
     * needs the combo items already present so setSelectedIndex has entries to choose from.
     */
    public CustomerDefaultsPanel ( Dialog owner, MessageHandler api ) {
        // initialize
        this.bandwidthPanel = new JPanel();
        this.toSystemLabel = new JLabel();
        this.fromSystemLabel = new JLabel();
        this.toSystemBandwidth = new SpeedLimitPanel();
        this.fromSystemBandwidth = new SpeedLimitPanel();
        this.quotaPanel = new JPanel();
        this.quotaField = new SizeLimitPanel();
        this.quotaLabel = new JLabel();
        this.calculationMethodBox = new JComboBox();
        this.calculationMethodLabel = new JLabel();
        this.stopLevelLabel = new JLabel();
        this.stopLevelField = new NumberSpinner();
        this.overQuotaLabel = new JLabel();
        this.sendEmailBox = new JCheckBox();
        this.warning1Box = new JCheckBox();
        this.warning2Box = new JCheckBox();
        this.warning3Box = new JCheckBox();
        this.stopBackupLevelLabel = new JLabel();
        this.stopBackupBox = new JCheckBox();
        this.warning1Field = new NumberSpinner();
        this.warning2Field = new NumberSpinner();
        this.warning3Field = new NumberSpinner();
        this.ofQuota1Label = new JLabel();
        this.ofQuota2Label = new JLabel();
        this.ofQuota3Label = new JLabel();
        this.historyPanel = new JPanel();
        this.historyIntervalLabel = new JLabel();
        this.historyIntervalBox = new JComboBox();
                
        // configure components
        this.setLayout( new GridBagLayout() );
        this.bandwidthPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString( "editcustomer.defaults.clientbandwidth" ) ) );
        this.bandwidthPanel.setLayout( new GridBagLayout() );
        this.toSystemLabel.setLabelFor( this.toSystemBandwidth );
        this.toSystemLabel.setText( Messages.getString( "editcustomer.defaults.tosystem" ) );
        GridBagConstraints gridBagConstraints;
        // A fresh GridBagConstraints is made for each component so gridwidth, fill, weight or
        // insets set for one cell never carry over into the next.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 5 );
        this.bandwidthPanel.add( this.toSystemLabel, gridBagConstraints );
        this.fromSystemLabel.setLabelFor( this.fromSystemBandwidth );
        this.fromSystemLabel.setText( Messages.getString( "editcustomer.defaults.fromsystem" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets( 3, 5, 3, 5 );
        this.bandwidthPanel.add( this.fromSystemLabel, gridBagConstraints );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Weight 1 on column 1 gives the bandwidth editors all spare width while the labels in
        // column 0 keep their natural size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 0, 0, 0, 5 );
        this.bandwidthPanel.add( this.toSystemBandwidth, gridBagConstraints );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 3, 0, 3, 5 );
        this.bandwidthPanel.add( this.fromSystemBandwidth, gridBagConstraints );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 5 );
        // No gridx or gridy is set, so the default relative placement puts this first panel in the
        // top cell, above quotaPanel in row 1 and historyPanel in row 2.
        this.add( this.bandwidthPanel, gridBagConstraints );
        this.quotaPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString( "editcustomer.defaults.clientquota" ) ) );
        this.quotaPanel.setLayout( new GridBagLayout() );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spanning columns 1 and 2 lines the quota editor up with the spinners and trailing labels
        // in the rows below.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 5 );
        this.quotaPanel.add( this.quotaField, gridBagConstraints );
        this.quotaLabel.setLabelFor( this.quotaField );
        this.quotaLabel.setText( Messages.getString( "editcustomer.defaults.quota" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 3, 0, 0 );
        this.quotaPanel.add( this.quotaLabel, gridBagConstraints );
        // Fixed at 240 by 21 so the combo keeps a steady width whatever the item texts measure.
        this.calculationMethodBox.setMinimumSize( new Dimension( 240, 21 ) );
        this.calculationMethodBox.setPreferredSize( new Dimension( 240, 21 ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 3, 5, 3, 5 );
        this.quotaPanel.add( this.calculationMethodBox, gridBagConstraints );
        this.calculationMethodLabel.setDisplayedMnemonic( 'a' );
        this.calculationMethodLabel.setLabelFor( this.calculationMethodBox );
        this.calculationMethodLabel.setText( Messages.getString( "editcustomer.defaults.calculationmethod" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 3, 3, 3, 0 );
        this.quotaPanel.add( this.calculationMethodLabel, gridBagConstraints );
        this.stopLevelLabel.setDisplayedMnemonic( 'o' );
        this.stopLevelLabel.setLabelFor( this.stopLevelField );
        this.stopLevelLabel.setText( Messages.getString( "editcustomer.defaults.stoplevel" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 3, 3, 0 );
        this.quotaPanel.add( this.stopLevelLabel, gridBagConstraints );
        // Built-in stop level used when the server sends no profile; three integer digits allows
        // values up to 999.
        this.stopLevelField.setValue( 10.0 );
        this.stopLevelField.setIntegerDigits( 3 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 4, 3, 0 );
        this.quotaPanel.add( this.stopLevelField, gridBagConstraints );
        this.overQuotaLabel.setText( Messages.getString( "common.overthequota" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 4, 3, 0 );
        this.quotaPanel.add( this.overQuotaLabel, gridBagConstraints );
        this.sendEmailBox.setText( Messages.getString( "editcustomer.defaults.sendemail" ) );
        this.sendEmailBox.addActionListener( new BClosure2( this ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Spans all three columns because the send-email checkbox heads the warning rows instead
        // of sitting beside a field.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 3, 0, 0 );
        this.quotaPanel.add( this.sendEmailBox, gridBagConstraints );
        this.warning1Box.setText( Messages.getString( "editcustomer.defaults.warning1" ) );
        this.warning1Box.setMargin( new Insets( 0, 2, 0, 2 ) );
        this.warning1Box.addActionListener( new BClosure3( this ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A left inset of 25 indents each warning checkbox under the send-email checkbox it
        // depends on.
        gridBagConstraints.insets = new Insets( 0, 25, 0, 0 );
        this.quotaPanel.add( this.warning1Box, gridBagConstraints );
        this.warning2Box.setText( Messages.getString( "editcustomer.defaults.warning2" ) );
        this.warning2Box.setMargin( new Insets( 0, 2, 0, 2 ) );
        this.warning2Box.addActionListener( new BClosure4( this ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 25, 0, 0 );
        this.quotaPanel.add( this.warning2Box, gridBagConstraints );
        this.warning3Box.setText( Messages.getString( "editcustomer.defaults.warning3.g" ) );
        this.warning3Box.setMargin( new Insets( 0, 2, 0, 2 ) );
        this.warning3Box.addActionListener( new BClosure5( this ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 25, 0, 0 );
        this.quotaPanel.add( this.warning3Box, gridBagConstraints );
        this.stopBackupLevelLabel.setText( Messages.getString( "common.stopbackuplevel" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // This label shares row 7, column 0 with stopBackupBox; its larger inset of 43 against the
        // checkbox's 25 puts the text to the right of the box in the same cell.
        gridBagConstraints.insets = new Insets( 0, 43, 0, 0 );
        this.quotaPanel.add( this.stopBackupLevelLabel, gridBagConstraints );
        // Disabled from the start, so the operator can't toggle it; only updateWarningOptions
        // changes its checked state.
        this.stopBackupBox.setEnabled( false );
        this.stopBackupBox.setMargin( new Insets( 2, 2, 2, 0 ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 25, 0, 0 );
        this.quotaPanel.add( this.stopBackupBox, gridBagConstraints );
        // The maximum of 100 keeps each warning threshold within the whole quota.
        this.warning1Field.setMaximum( 100.0 );
        this.warning1Field.setValue( 75.0 );
        this.warning1Field.setIntegerDigits( 3 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 0 );
        this.quotaPanel.add( this.warning1Field, gridBagConstraints );
        this.warning2Field.setMaximum( 100.0 );
        this.warning2Field.setValue( 85.0 );
        this.warning2Field.setIntegerDigits( 3 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 0 );
        this.quotaPanel.add( this.warning2Field, gridBagConstraints );
        this.warning3Field.setMaximum( 100.0 );
        this.warning3Field.setValue( 95.0 );
        this.warning3Field.setIntegerDigits( 3 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 0 );
        this.quotaPanel.add( this.warning3Field, gridBagConstraints );
        this.ofQuota1Label.setText( Messages.getString( "common.ofthequota" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Weight 1 on column 2 takes the leftover width in the quota panel, keeping the checkboxes
        // and spinners in columns 0 and 1 compact on the left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 0, 4, 0, 0 );
        this.quotaPanel.add( this.ofQuota1Label, gridBagConstraints );
        this.ofQuota2Label.setText( Messages.getString( "common.ofthequota" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 4, 0, 0 );
        this.quotaPanel.add( this.ofQuota2Label, gridBagConstraints );
        this.ofQuota3Label.setText( Messages.getString( "common.ofthequota" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets( 0, 4, 0, 0 );
        this.quotaPanel.add( this.ofQuota3Label, gridBagConstraints );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 5 );
        this.add( this.quotaPanel, gridBagConstraints );
        this.historyPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString( "editcustomer.defaults.historysettings" ) ) );
        this.historyPanel.setLayout( new GridBagLayout() );
        this.historyIntervalLabel.setDisplayedMnemonic( 'H' );
        this.historyIntervalLabel.setLabelFor( this.historyIntervalBox );
        this.historyIntervalLabel.setText( Messages.getString( "editcustomer.defaults.historyinterval" ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets( 0, 5, 2, 2 );
        this.historyPanel.add( this.historyIntervalLabel, gridBagConstraints );
        this.historyIntervalBox.setMinimumSize( new Dimension( 31, 21 ) );
        this.historyIntervalBox.setPreferredSize( new Dimension( 31, 21 ) );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 0, 0, 2, 4 );
        this.historyPanel.add( this.historyIntervalBox, gridBagConstraints );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        // Weight 1 in y with anchor NORTH lets the history panel absorb the extra height while its
        // content stays at the top, so all three panels stay packed at the top of the page.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets( 0, 5, 0, 5 );
        this.add( this.historyPanel, gridBagConstraints );

        // set other data
        this.owner = owner;
        // Both bandwidth panels get the same owner dialog and api as this page.
        this.toSystemBandwidth.parentDialog = owner;
        this.fromSystemBandwidth.parentDialog = owner;

        this.api = api;
        this.toSystemBandwidth.api = api;
        this.fromSystemBandwidth.api = api;

        
        // Add the default values for the combo boxes
        ComboItem protectedSize = new ComboItem( Messages.getString( "common.basedon.protectedsize" ), 0L );
        // JComboBox selects the first item added to an empty list, so protected size is
        // preselected until the profile's updatedTime chooses another.
        calculationMethodBox.addItem( protectedSize );

        ComboItem storedSize = new ComboItem( Messages.getString( "common.basedon.storedsize" ), 1L );
        calculationMethodBox.addItem( storedSize );

        ComboItem nativeSize = new ComboItem( Messages.getString( "common.basedon.nativesize" ), 2L );
        calculationMethodBox.addItem( nativeSize );

        // Fallback quota used when the notification query gives no profile; a profile replaces it
        // with its serial and kind.
        this.quotaField.setLimit( 100L, 2 );

        // Asks for bandwidth defaults with minValue and maxValue both 0; server errors go to the
        // user through reportError. If an exception is thrown it is printed and construction goes
        // on with the bandwidth panels unset.
        try {
            final RangeEntry req = new RangeEntry();
            req.minValue = 0;
            req.maxValue = 0;
            api.sendAndRemove( req, RangeEntry.highKind);
            ErrorDialogs.reportError( this, req );
                
            if ( req.responses.size() > 0 ) {
            	// Only the first response is read, even when the server returns several.
            	CounterRecord7 sysvlr = (CounterRecord7)req.responses.get( 0 );// Use the first for defaults.
            	CustomerDefaultsPanel.this.fromSystemBandwidth.setValue( sysvlr.counterSix, sysvlr.counterFour );
            	CustomerDefaultsPanel.this.toSystemBandwidth.setValue( sysvlr.counterFive, sysvlr.counterThree );
            }
        } catch ( Exception exc ) {
        	ExceptionHandler.printException(exc);
        }
        
        // react to changes of the quota
        this.quotaField.addLimitListener( new BClosure( this ) );
        
        // load the default customer notification settings
        final LabelRecord req = new LabelRecord();
        // Tally 0 on the request; the first ProfileRecord2 in the reply carries the defaults.
        req.tally = 0L;
        
        try
        {
            api.sendAndRemove( req, LabelRecord.SECOND_TYPE );
            ErrorDialogs.reportError( this, req );
        }

        catch( Exception e )
        {
            ExceptionHandler.printException( e );
        }

        // The count is read even after a failed send, so an empty responses list simply leaves the
        // built-in values in place.
        int count = req.responses.size();

        // Use the first one, it holds the defaults
        if( count > 0 )
        {               
            // The profile is kept in customerRecord as well as the local alias ncr.
            customerRecord = (ProfileRecord2)req.responses.get( 0 );
            ProfileRecord2 ncr = customerRecord;
            
            this.quotaField.setLimit( ncr.serial, ncr.kind );
            this.warning1Field.setValue( (double)ncr.rank );
            this.warning2Field.setValue( (double)ncr.count );
            this.warning3Field.setValue( (double)ncr.offset );
            this.stopLevelField.setValue( (double)ncr.limit );

            // Codes 0, 1 and 2 pick the matching calculation method; any other code leaves the
            // first item, protected size, selected.
            if( ncr.updatedTime == 0L )
                calculationMethodBox.setSelectedIndex( 0 );
            else if( ncr.updatedTime == 1L )
                calculationMethodBox.setSelectedIndex( 1 );
            else if( ncr.updatedTime == 2L )
                calculationMethodBox.setSelectedIndex( 2 );
            
            // Set the checkbox options
            this.sendEmailBox.setSelected( ( ncr.startTime & 0x80L ) != 0 );
            // startTime is a bit field: 0x80 for send email, then 0x200, 0x400 and 0x800 for
            // warnings 1 to 3. For example, startTime 0x280 checks send email and warning 1 and
            // leaves warnings 2 and 3 unchecked.
            this.warning1Box.setSelected( ( ncr.startTime & 0x200L ) != 0 );
            this.warning2Box.setSelected( ( ncr.startTime & 0x400L ) != 0 );
            this.warning3Box.setSelected( ( ncr.startTime & 0x800L ) != 0 );

            // initially, disable inactive elements
            this.calculationMethodLabel.setEnabled( ncr.serial > 0L );
            // A serial of 0 means no quota, so the calculation method, stop level and send-email
            // controls start disabled. A disabled send-email box still keeps its loaded checked
            // state, and updateWarningOptions reads that state.
            this.calculationMethodBox.setEnabled( ncr.serial > 0L );
            this.stopLevelLabel.setEnabled( ncr.serial > 0L );
            this.overQuotaLabel.setEnabled( ncr.serial > 0L );
            this.stopLevelField.setEnabled( ncr.serial > 0L );
            this.sendEmailBox.setEnabled( ncr.serial > 0L );
            
            // Runs while initializing is still true, so it only sets enabled states and the
            // stop-backup mirror; the warning checks loaded just above stay as they are.
            updateWarningOptions();
        }
        
        // Loaded before initializing is cleared; nothing in loadHistoryIntervals depends on the
        // flag, but the page counts as initialized only after every query has run.
        loadHistoryIntervals();
        // From here on, toggling send email in updateWarningOptions rewrites all three warning
        // checkboxes.
        initializing = false;
    }
    
    /**
     * Adds six fixed intervals and then selects the server's current one. If reportError returns
     * non-zero, or an exception is printed, the method leaves early and the first item, one day,
     * stays selected. If no item's value equals the server's firstCount, one day stays selected as
     * well.
     */
    private void loadHistoryIntervals() {
        // Add the default values for the combo boxes
        ComboItem oneDay = new ComboItem( Messages.getString( "common.oneday" ), 60 * 24L );
        // 60 * 24 gives 1440 minutes for one day; every other item value is in minutes too.
        historyIntervalBox.addItem( oneDay );
        
        ComboItem oneHour = new ComboItem( Messages.getString( "common.onehour" ), 60L );
        historyIntervalBox.addItem( oneHour );
        
        ComboItem thirtyMins = new ComboItem( Messages.getString( "common.30minutes" ), 30L );
        historyIntervalBox.addItem( thirtyMins );
        
        ComboItem fifteenMins = new ComboItem( Messages.getString( "common.15minutes" ), 15L );
        historyIntervalBox.addItem( fifteenMins );
        
        ComboItem tenMins = new ComboItem( Messages.getString( "common.10minutes" ), 10L );
        historyIntervalBox.addItem( tenMins );
        
        ComboItem fiveMins = new ComboItem( Messages.getString( "common.5minutes" ), 5L );
        historyIntervalBox.addItem( fiveMins );
        
        try 
        {
            final PairRecord2 prec = new PairRecord2();
            prec.offset = 0L;
            prec.length = 0L;
            
            // Query with offset and length 0; the reply's first response is read as an
            // IntPairRecord holding the interval in firstCount.
            api.sendAndRemove( prec, PairRecord2.SECOND_KIND );
            
            // A non-zero result means an error was already shown to the user, so nothing is
            // selected from the reply.
            int err = ErrorDialogs.reportError( this, prec );
            if( err != 0 )
                return;

            // set the current interval
            IntPairRecord intervalRec = (IntPairRecord)prec.responses.get( 0 );
            // Linear scan that stops at the first item whose value matches; for example,
            // firstCount 30 selects index 2, the thirty-minute entry.
            for( int i = 0; i < historyIntervalBox.getItemCount(); i++ ) {
                ComboItem item = (ComboItem)historyIntervalBox.getItemAt( i );
                
                if( item.value == intervalRec.firstCount ) {
                    historyIntervalBox.setSelectedIndex( i );
                    break;
                }
            }
        }
        catch( Exception e )
        {
            ExceptionHandler.printException( e );
        }
    }
                
    @Override
    public final String getPageTitle() {
    	// Visible heading of the page, looked up from the message bundle on every call.
    	return Messages.getString("newcustomer.defaults.title");
    }

    /**
     * Checks run in a set order: shared range fields, then to-system bandwidth, then from-system
     * bandwidth. The first failure returns false, and a bandwidth failure also moves focus to the
     * failing panel.
     */
    @Override
    public final boolean isFinishable() 
    {
        if( !DSUtils.validateRangeFields( this ) )
            return( false );
        
        if( !toSystemBandwidth.validateInput() ) 
        {
            toSystemBandwidth.requestFocus();
            
            return( false );
        }
        
        if( !fromSystemBandwidth.validateInput() ) 
        {
            fromSystemBandwidth.requestFocus();
            return false;
        }
        
        // The native-size check runs only when a quota is set and index 2 is chosen; with quota 0
        // it is skipped entirely. If native size is not enabled, a message is shown, but the
        // method still goes on to return true.
        if( quotaField.getLimit() > 0L ) 
        {
            if (calculationMethodBox.getSelectedIndex() == 2) 
            {
                // check to ensure it's enabled
                boolean nativeEnabled = TimestampedRecord.isEnabledAndValid(api);
                if( !nativeEnabled ) 
                {
                	ErrorDialogs.showMessage( this, Messages.getString( "nativesize.not.enabled" ), 2 );
                }
            }
        }
        
        return( true );
    }

    /**
     * Syncs the warning controls with sendEmailBox. After initialization, unchecking send email
     * clears and disables all three warning checkboxes, and the follow-up calls then disable their
     * spinners and labels. During initialization only the enabled states change.
     */
    void updateWarningOptions() {
        boolean enable = sendEmailBox.isSelected();

        if( !initializing ) {
            warning1Box.setSelected( enable );
            warning2Box.setSelected( enable );
            warning3Box.setSelected( enable );
        }
        
        warning1Box.setEnabled( enable );
        warning2Box.setEnabled( enable );
        warning3Box.setEnabled( enable );
            
        stopBackupLevelLabel.setEnabled( enable );
        // The stop-backup checkbox is never enabled, so its checked state simply shows whether
        // send email is on.
        stopBackupBox.setSelected( enable );

        // These run last because each reads its warning checkbox's selected state, which the lines
        // above may just have changed.
        updateWarning1Fields();
        updateWarning2Fields();
        updateWarning3Fields();
    }

    final void updateWarning3Fields() 
    {
        // Only the checked state matters here, not whether the checkbox is enabled, so a checked
        // but disabled box leaves its spinner enabled.
        final boolean warning3FieldsEnabled = warning3Box.isSelected();
        warning3Field.setEnabled( warning3FieldsEnabled );
        ofQuota3Label.setEnabled( warning3FieldsEnabled );
    }
    
    final void updateWarning2Fields() 
    {
        final boolean warning2FieldsEnabled = warning2Box.isSelected();
        warning2Field.setEnabled( warning2FieldsEnabled );
        ofQuota2Label.setEnabled( warning2FieldsEnabled );
    }
    
    final void updateWarning1Fields()
    {
        final boolean warning1FieldsEnabled = this.warning1Box.isSelected();
        this.warning1Field.setEnabled( warning1FieldsEnabled );
        ofQuota1Label.setEnabled( warning1FieldsEnabled );
    }

    /**
     * Static helpers that take a panel and an event, ignore the event, and run one update method
     * on that panel; this one runs updateWarningOptions.
     */
    static void access$200( CustomerDefaultsPanel panel, ActionEvent event )
    {
        panel.updateWarningOptions();
    }

    static void access$300( CustomerDefaultsPanel panel, ActionEvent event )
    {
        // Refreshes only the first warning's spinner and label, leaving the other checkboxes as
        // they are.
        panel.updateWarning1Fields();
    }

    static void access$400( CustomerDefaultsPanel panel, ActionEvent event )
    {
        panel.updateWarning2Fields();
    }

    static void access$500( CustomerDefaultsPanel panel, ActionEvent event )
    {
        panel.updateWarning3Fields();
    }
}
