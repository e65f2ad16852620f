/*
 * A Swing form that lets the user scope a backup-set report to all clients, to chosen accounts, or
 * to chosen clients, and pick the sort order. The constructor builds a GridBagLayout form and
 * restores its state from the settings record: depth selects the radio button and padding selects
 * the order. The browse button opens a selection dialog and rewrites the shared request list from
 * its result. Switching radio buttons clears that list. apply() validates the choice and writes
 * depth and padding back. lastSelectedRadio is the state the handlers share to tell a real mode
 * change from a repeated click.
 */
package app.operator.schedule.report;

import wire.api.AddressRecord;
import wire.api.ListBlock;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class BackupSetReportSelectPanel2 extends ReportSelectPanel3{
    /**
     * Request list shared with the caller; in account mode each entry carries its text in name, in
     * client mode in value, so entries from one mode are meaningless in the other and are cleared
     * on a mode switch.
     */
    ListBlock backupSet;
    /**
     * Mode the panel was last set up for; it starts as null, so the first clearSelection() call
     * from the constructor is never skipped by its early return.
     */
    JRadioButton lastSelectedRadio = null;
    MessageHandler context;
    JButton browseButton;
    private ButtonGroup radioGroup;
    private JComboBox orderCombo;
    private JPanel radioPanel;
    private JPanel bottomPanel;
    JLabel accountLabel;
    private JLabel orderLabel;
    private JRadioButton allClientsRadio;
    JRadioButton clientRadio;
    JRadioButton accountRadio ;
    JTextField selectedText;
    /**
     * depth holds the scope (1 account, 2 client, anything else all clients) and padding holds the
     * value of the chosen order item.
     */
    private ProfileRecord8 reportSettings;
    public BackupSetReportSelectPanel2(MessageHandler context, ProfileRecord8 reportSettings, ListBlock backupSet) {
            super();
            radioGroup = new ButtonGroup();
            accountLabel = new JLabel();
            selectedText = new JTextField();
            browseButton = new JButton();
            orderLabel = new JLabel();
            orderCombo = new JComboBox();
            radioPanel = new JPanel();
            accountRadio = new JRadioButton();
            allClientsRadio = new JRadioButton();
            clientRadio = new JRadioButton();
            bottomPanel = new JPanel();
            // Rows of the form: row 0 holds the radio panel, row 1 the label, text field and
            // browse button, row 2 the order combo; a filler panel sits at column 3, row 3.
            setLayout(new GridBagLayout());
            
            // Linking the label to the browse button means the label's mnemonic moves focus to the
            // button, since the text field cannot be typed into.
            accountLabel.setLabelFor(browseButton);
            accountLabel.setText( Messages.getString("BackupSetReportSelect.accountno") );
            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(accountLabel, gridBagConstraints);
            
            // Read-only because its text comes only from the constructor or the browse dialog;
            // apply() treats an empty text as no selection.
            selectedText.setEditable( false );
            selectedText.setMinimumSize(new Dimension(110, 21));
            selectedText.setPreferredSize(new Dimension(110, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 0);
            add(selectedText, gridBagConstraints);
            
            // Small fixed-size button; each click goes through ai_browse, which decides from the
            // selected radio which dialog to open.
            browseButton.setText("...");
            browseButton.setDefaultCapable(false);
            browseButton.setMaximumSize(new Dimension(40, 20));
            browseButton.setMinimumSize(new Dimension(40, 20));
            browseButton.setPreferredSize(new Dimension(40, 20));
            browseButton.addActionListener( new ActionListener() {
                public final void actionPerformed( ActionEvent a_event )
                {
                    ai_browse( a_event );
                }
            } );
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(5, 0, 5, 5);
            add(browseButton, gridBagConstraints);
            
            // The mnemonic on this label moves focus to the order combo.
            orderLabel.setDisplayedMnemonic( 'r' );
            orderLabel.setLabelFor(orderCombo);
            orderLabel.setText( Messages.getString("ToolsReportSelect.orderby") );
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(orderLabel, gridBagConstraints);
            
            orderCombo.setMaximumSize(new Dimension(320, 20));
            orderCombo.setMinimumSize(new Dimension(20, 20));
            orderCombo.setPreferredSize(new Dimension(120, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(orderCombo, gridBagConstraints);
            
            radioPanel.setLayout(new GridBagLayout());
            radioGroup.add( accountRadio );
            accountRadio.setText( Messages.getString("BackupSetReportSelect.radio.customer") );
            accountRadio.addActionListener( new ActionListener() {
                public final void actionPerformed( ActionEvent a_event )
                {
                    ai_account( a_event );
                }
            } );
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            radioPanel.add(this.accountRadio, gridBagConstraints);
            
            radioGroup.add( allClientsRadio );
            // Default mode; the constructor may select another radio further down once the
            // settings are read.
            allClientsRadio.setSelected(true);
            allClientsRadio.setText( Messages.getString("ToolsReportSelect.radio.allclients") );//$NON-NLS-1$
            allClientsRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            allClientsRadio.setMargin(new Insets(0, 0, 0, 0));
            allClientsRadio.addActionListener( new ActionListener() {
                public final void actionPerformed( ActionEvent a_event )
                {
                    ai_allClients( a_event );
                }
            } );
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            radioPanel.add(this.allClientsRadio, gridBagConstraints);
            
            radioGroup.add( clientRadio );
            clientRadio.setText( Messages.getString("BackupSetReportSelect.radio.dsclient") );//$NON-NLS-1$
            clientRadio.addActionListener( new ActionListener() {
                public final void actionPerformed( ActionEvent a_event )
                {
                    ai_client( a_event );
                }
            } );
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 0);
            this.radioPanel.add(this.clientRadio, gridBagConstraints);
            
            // The radio panel spans all three columns of the top row.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            add(radioPanel, gridBagConstraints);
            
            // The only component with weighty 1, so it takes the leftover vertical space and keeps
            // the form rows packed at the top.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            add(bottomPanel, gridBagConstraints);
            this.reportSettings = reportSettings;
            this.context = context;
            this.backupSet = backupSet;
            
            
            // Item values 0 and 1 are what apply() stores into padding. With a padding that
            // matches neither, the combo keeps the first item, which a DefaultComboBoxModel
            // selects automatically when it is added to an empty model.
            orderCombo.addItem( new ComboItem(Messages.getString("common.clientno"),0L )); 
            if( reportSettings.padding == 0 )
                orderCombo.setSelectedIndex(0);               
            orderCombo.addItem( new ComboItem(Messages.getString("common.customername"),1L ));
            if( reportSettings.padding == 1 )
                 orderCombo.setSelectedIndex(1);               
                  
            // Depth 1 restores account mode: the text shows the names of the existing requests
            // joined by commas, so requests named "A" and "B" give "A,B".
            if( reportSettings.depth == 1 ) {
                accountRadio.setSelected( true );
                accountLabel.setText( Messages.getString("BackupSetReportSelect.accountno") );//$NON-NLS-1$ 
                HtmlExportUtils.applyMnemonic( accountLabel );
                lastSelectedRadio = accountRadio;
                
                String names = "";//$NON-NLS-1$
                for( int i = 0; i < backupSet.requests.size(); i++ ) {
                    if( i > 0 ) {
                        names = names+",";//$NON-NLS-1$
                    }
                    names = names+backupSet.getItem(i).name;
                }
                selectedText.setText(names);                   
            } else if(reportSettings.depth == 2 ) {
                clientRadio.setSelected( true );                        
                accountLabel.setText( Messages.getString("BackupSetReportSelect.clientno") );//$NON-NLS-1$ 
                HtmlExportUtils.applyMnemonic( accountLabel );
                lastSelectedRadio = clientRadio;
                
                String names = "";//$NON-NLS-1$
                for( int i = 0; i < backupSet.requests.size(); i++ ) {
                    if( i > 0 ) {
                        names = names+",";//$NON-NLS-1$
                    }
                    names = names+backupSet.getItem(i).value;
                }
                selectedText.setText(names);                        
            } else {
                allClientsRadio.setSelected( true );
                clearSelection();
            }
        }

    /**
     * The panel must sit inside a BaseDialog window, because the ancestor is cast to that type and
     * then used as the owner and close-handler host of the selection dialog.
     */
    private void ai_browse(ActionEvent event) {
            BaseDialog baseDialog = 
                    (BaseDialog)SwingUtilities.getWindowAncestor(
                            this );
            AbstractSelectionDialog selectDialog = null;
            if( clientRadio.isSelected()) {
                selectDialog = new ClientSelectDialog(baseDialog,true,context);
            } else
            if( accountRadio.isSelected()) {
                selectDialog = new SelectionDialog(baseDialog,true,context);
            } else {
            	return;
            }
            // Current requests are passed to the dialog as its starting items, using value in
            // client mode and name in account mode, the same fields the text field shows.
            ArrayList preselected = new ArrayList();
            selectDialog.setReadOnly( true );
            for( int i = 0; i < backupSet.requests.size(); i++ ) {
                if( clientRadio.isSelected()) {
                    preselected.add(backupSet.getItem(i).value );
                } else if(accountRadio.isSelected()) {
                    preselected.add(backupSet.getItem(i).name );
                }
            }
            selectDialog.setItems(preselected);
            
            selectDialog.setLocationRelativeTo( baseDialog );
            // The dialog is registered with the owner only while it is shown. The result is read
            // right after show(), so the code relies on show() returning only once the dialog has
            // closed.
            baseDialog.addCloseHandler( selectDialog );
            selectDialog.show();
            
            baseDialog.removeCloseHandler( selectDialog );
            
            // 1: the selection was confirmed
            if( selectDialog.getMode() == 1 ) {
                // On confirmation the request list is rebuilt from scratch; if the dialog was not
                // confirmed, both the list and the text are left as they were.
                backupSet.requests.clear();
                ArrayList items = selectDialog.getItems();

                NameRecord5 value = null;
                String names = "";//$NON-NLS-1$
                // Each returned item is cast to AddressRecord and becomes a new request tagged
                // with the backup set's position. Client mode copies country into value and
                // account mode copies lastName into name, building the comma-joined text
                // alongside. An empty result leaves an empty list and an empty text, which apply()
                // then rejects.
                for( int i = 0; i < items.size(); i++ ) {
                    AddressRecord record = (AddressRecord) items.get(i);
                    value = new NameRecord5();
                    value.id = backupSet.position;                          
                    
                    if( i > 0 ) {
                        names = names+",";//$NON-NLS-1$
                    }
                    if( clientRadio.isSelected()) {
                        names = names+record.country;                        
                        value.value = record.country;
                    } else {
                        names = names+record.lastName;
                        value.name = record.lastName;
                    }
                    
                    
                    backupSet.requests.add(value);
                }
                selectedText.setText(names);
            }
        }

    /**
     * Acts only when switching in from another mode: it re-enables the input controls and drops
     * requests that were stored in the other mode's field. Clicking account again while already in
     * it keeps the current selection.
     */
    private void ai_account(ActionEvent event) {
            if( lastSelectedRadio != accountRadio ) {
                browseButton.setEnabled( true );
                accountLabel.setEnabled( true );
                backupSet.requests.clear();
                accountLabel.setText( Messages.getString("BackupSetReportSelect.accountno") );//$NON-NLS-1$ 
                HtmlExportUtils.applyMnemonic( accountLabel );                                              
                selectedText.setText("");
                selectedText.setEnabled( true );
                lastSelectedRadio = accountRadio;
            }
        }

    /**
     * Switching to all clients just disables and empties the selection; clearSelection() itself
     * ignores repeated clicks.
     */
    private void ai_allClients(ActionEvent event) {
        clearSelection();
    }

    /**
     * Mirror of ai_account for client mode, with the client label text; a repeated click on the
     * same radio changes nothing.
     */
    private void ai_client(ActionEvent event) {
            if( lastSelectedRadio != clientRadio ) {
                selectedText.setText("");
                backupSet.requests.clear();
                selectedText.setEnabled( true );
                browseButton.setEnabled( true );
                accountLabel.setEnabled( true );
                accountLabel.setText( Messages.getString("BackupSetReportSelect.clientno") );//$NON-NLS-1$ 
                HtmlExportUtils.applyMnemonic( accountLabel );
                lastSelectedRadio = clientRadio;
            }
        }

    @Override
    public final boolean apply() {
        if( allClientsRadio.isSelected() ) {
            reportSettings.depth = 0;
            backupSet.requests.clear();
        } else if( accountRadio.isSelected() ) {
            if(selectedText.getText( ).trim( ).length( )==0){
                ErrorDialogs.showMessage( this, 
                        Messages.getString("common.enter.accountno"), 0 ); //$NON-NLS-1$ 
                return false;
            }
            reportSettings.depth = 1;
        } else {
            if(selectedText.getText( ).trim( ).length( )==0){
                ErrorDialogs.showMessage( this, 
                        Messages.getString("common.enter.clientno"), 0 ); //$NON-NLS-1$ 
                return false;
            }
            reportSettings.depth = 2;
        }
        
        // The combo always holds the two items added in the constructor, so a selected item
        // exists. For example, choosing the customer name item stores 1 into padding.
        ComboItem ci = (ComboItem)orderCombo.getSelectedItem( );
        reportSettings.padding = ci.value;

        return true;
    }
    /**
     * Puts the panel into all-clients mode: it empties the text and request list and disables the
     * input controls. It does nothing when that mode is already set, so a repeated click cannot
     * clear anything twice.
     */
    void clearSelection()
    {
        if( lastSelectedRadio == allClientsRadio ) {
            return;
        }
        selectedText.setText("");
        backupSet.requests.clear();
        selectedText.setEnabled( false );
        browseButton.setEnabled( false );
        accountLabel.setEnabled( false );
        lastSelectedRadio = allClientsRadio;
    }
}
