/*
 * Shows a read-only dialog of the attributes reported for one client instance, optionally per grid
 * node, and of that instance's device-key status. The full constructor builds the widgets, sends a
 * ProbeRequest through the MessageHandler to fill the node selector, and then calls initialize;
 * access$200 reruns initialize when another node is chosen. initialize sends a PairPacket for the
 * instance attributes and an EmptyRecord3 for version entries, then maps each HostRecord onto a
 * text field by its retries code. It colours the client version red unless both version checks
 * pass, then queries KeyInfoRequest for capabilities and, when they are supported, the key status.
 * Every reply is checked with ErrorDialogs.reportError, and a result of 1 skips the work that
 * depends on that reply.
 */
package app.operator.dialogs;

import wire.api.EmptyRecord3;
import wire.api.EventRecord;
import wire.api.HostRecord;
import wire.api.KeyInfoRequest;
import wire.api.NameRecord4;
import wire.api.PairPacket;
import wire.api.ProbeRequest;
import wire.api.TokenRecord3;
import ds.api.exception.ApiException;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.DateValue;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * The widgets are display-only: every text field is non-editable and both check boxes are
 * disabled. The shared state is the connection and instance identity stored by the full
 * constructor, plus the node selector that initialize reads on each load.
 */
public final class ClientInfoDialog extends BaseDialog {
    /**
     * Used by the constructor and by initialize for every sendAndRemove. It stays null when the
     * no-argument constructor is used.
     */
    private MessageHandler apiClient;
    /**
     * Sent as PairPacket.second, so the attribute query targets this instance by name.
     */
    private String instanceName;
    /**
     * Sent as ProbeRequest.counter to list the nodes, and as KeyInfoRequest.workstationId for the
     * key status.
     */
    private long instanceId;
    private JCheckBox privateKeyCheckBox;
    private JCheckBox publicKeyCheckBox;
    /**
     * Holds ComboItem entries built from the probe reply. initialize sends the selected item's
     * value as PairPacket.amount; when nothing is selected, amount is left unset.
     */
    private JComboBox nodeComboBox;
    private JButton closeButton;
    private JLabel osLabel;
    private JLabel clientVersionLabel;
    private JLabel keyReceivedAtLabel;
    private JLabel computerNameLabel;
    private JLabel databaseBuildLabel;
    private JLabel clientBuildLabel;
    private JLabel dbmsLabel;
    private JLabel instanceLabel;
    private JLabel installationLabel;
    private JLabel privateKeyLabel;
    private JLabel publicKeyLabel;
    private JLabel infoReceivedAtLabel;
    private JSeparator separator;
    private JLabel nodeLabel;
    private JTextField computerNameField;
    private JTextField dbmsField;
    private JTextField clientBuildField;
    private JTextField clientVersionField;
    private JTextField databaseBuildField;
    private JTextField installationField;
    private JTextField instanceField;
    private JTextField keyReceivedAtField;
    private JTextField osField;
    private JTextField infoReceivedAtField;

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.infoFor;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Initialization">  
    public ClientInfoDialog() {
        initComponents();
    }
    
    /**
     * Widgets are created before the fields are stored and before the probe, because the probe
     * loop adds to nodeComboBox and initialize reads every field. Any exception from the probe or
     * from initialize is printed rather than thrown, so the dialog is still returned, possibly
     * with empty fields.
     */
    public ClientInfoDialog(Frame parent, boolean modal,
            MessageHandler apiClient, String instanceName, long instanceId) {
        super((Frame)parent, true);
        initComponents();
        this.apiClient = apiClient;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        
        try {
            // Ends as the issuedAt of the last probe entry, or -1 when there is none. It is used
            // only to decide whether the node selector stays visible.
            long clientver = -1L;
            {
                ProbeRequest probe = new ProbeRequest();
                probe.counter = instanceId;
                // sendAndRemove fills probe.responses with the reply entries, which the loop below
                // reads as TokenRecord3.
                apiClient.sendAndRemove(probe, ProbeRequest.FLAGS);
                if (ErrorDialogs.reportError(this, probe) != 1) {
                    for(int i=0; i<probe.responses.size(); i++) {
                        TokenRecord3 p = (TokenRecord3) probe.responses.get( i );

                        // Example: issuedAt 3 with subject n1 gives the label 3 (n1), while an
                        // empty subject gives just 3. The numeric issuedAt, not the label, is what
                        // initialize later sends as the node value.
                        String label = String.valueOf( p.issuedAt );
                        if ( p.subject.length()>0 ) {
                            label += " (" + p.subject + ")"; 
                        }
                        clientver = p.issuedAt;
                        ComboItem comboItem = new ComboItem(label, p.issuedAt);
                        nodeComboBox.addItem(comboItem);
                    }
                    // Selecting index 0 fires the combo's action listener, which calls initialize;
                    // the constructor then calls initialize again. With no entries added, no
                    // selection is made.
                    if (nodeComboBox.getItemCount() > 0) {
                        nodeComboBox.setSelectedIndex(0);
                    }
                    // With no valid node id and at most one entry, hide the node selector
                    // and resize the dialog.
                    if((clientver<=0L) && (nodeComboBox.getItemCount()<=1)) {
                        // Example: a single entry with issuedAt 0 reaches this branch. Two
                        // entries, or one entry with issuedAt 5, keep the selector. pack shrinks
                        // the dialog once the row is gone.
                        nodeLabel.setVisible(false);
                        nodeComboBox.setVisible(false);
                        pack();
                    }
                }
            }
            // Runs even when the probe reported an error. In that case no node is selected, and
            // the attribute query goes out without a node value.
            initialize();
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }


    /**
     * Action: Load Attributes
     */
    final void initialize() throws ApiException, IOException {
        // Retrieve the client information associated with this client
        EmptyRecord3 clientVersions = new EmptyRecord3();
        
        // The queries run in a fixed order: attributes, then version entries, then key
        // capabilities and key status. An error reply to any of them returns before the later
        // steps, so those rows keep whatever they showed before.
        PairPacket clientInfo = new PairPacket();
        clientInfo.second = instanceName;
        // Null when the combo is empty, for example after a failed probe.
        ComboItem grid_node = (ComboItem)nodeComboBox.getSelectedItem();
        if(grid_node != null) {
            clientInfo.amount = grid_node.value;
        }

        apiClient.sendAndRemove(clientInfo, PairPacket.ENTRY_2);
        if (ErrorDialogs.reportError(this, clientInfo) == 1) {
            return;
        }

        apiClient.sendAndRemove(clientVersions, EmptyRecord3.DESCRIPTOR);
        if (ErrorDialogs.reportError(this, clientVersions) == 1) {
            return;
        }

        // With no attributes, the text fields are blanked and the received-at field is reset to
        // N/A. The method then returns before the version colouring and the key queries, so the
        // key rows keep their previous state.
        if (clientInfo.responses.size() == 0) {
            osField.setText("");
            databaseBuildField.setText("");
            clientBuildField.setText("");
            dbmsField.setText("");
            instanceField.setText("");
            clientVersionField.setText("");
            installationField.setText("");
            infoReceivedAtField.setText("N/A");
            computerNameField.setText("");
            return;
        }

        // Go through the client attributes
        String clientVersion = "";
        String daemonName    = "dsclient.exe";
        String daemonVersion = "";
        // Each HostRecord carries one attribute: retries picks the target field and host holds the
        // text. Records with an unlisted code are ignored. A field whose code is absent keeps the
        // text it already had, which after a node change is the previous node's value.
        for(int i=0; i<clientInfo.responses.size(); i++) {
            HostRecord org = (HostRecord)clientInfo.responses.get( i );
            int num = (int)org.retries;
            switch (num) {
                case 1 :
                    //Computer name
                    computerNameField.setText(org.host);
                    computerNameField.setToolTipText(org.host);
                    break;
                case 2:
                    //DBMS Build/version
                    dbmsField.setText(org.host);
                    dbmsField.setToolTipText(org.host);
                    break;
                case 3:
                    //client build
                    clientBuildField.setText(org.host);
                    break;
                case 4:
                    //Client version
                    clientVersionField.setText(org.host);
                    clientVersion = org.host;
                    break;
                case 5:
                    //database
                    databaseBuildField.setText(org.host);
                    // Only a parenthesis after the first character counts. Example: the text v2
                    // (x) becomes v2 ( followed by the localized dbversion message and then x),
                    // shown in red together with its label.
                    if (org.host.indexOf("(") > 0) {
                        org.host = org.host.substring(0, org.host.indexOf("(") + 1)
                              + Messages.getString("dsclientinfo.client.dbversion")
                              + org.host.substring(org.host.indexOf("(") + 1);
                        databaseBuildField.setText(org.host);
                        databaseBuildField.setForeground(Color.red);
                        databaseBuildLabel.setForeground(Color.red);
                    } else {
                        // Restoring the OS row's colours is needed because an earlier load may
                        // have turned this row red.
                        databaseBuildField.setForeground(osField.getForeground());
                        databaseBuildLabel.setForeground(osLabel.getForeground());
                    }
                    break;
                case 6:
                    //install
                    String installation = org.host.equals("win64")?"Windows DS-Client 64-bit"
                            :org.host.equals("win")?"Windows DS-Client 32-bit"
                            :org.host.equals("winl64")?"DS-Mobile Client 64-bit"
                            :org.host.equals("winl")?"DS-Mobile Client 32-bit"
                            :org.host.equals("winc64")?"DS-Consumer Client 64-bit"
                            :org.host.equals("winc")?"DS-Consumer Client 32-bit"
                            :org.host.equals("winh64")?"HALO Client 64-bit"
                            :org.host.equals("winh")?"HALO Client 32-bit"
                            :org.host.equals("wino64")?"Cloud-to-Cloud DS-Client 64-bit"
                            :org.host.equals("wino")?"Cloud-to-Cloud DS-Client 32-bit"
                            :org.host.equals("Full")?"Windows DS-Client"
                            :org.host.equals("mac_i386")?"Mac Intel DS-Client"
                            :org.host.equals("mac_nb_i386")?"Mac Intel DS-Notebook"
                            :org.host.equals("mac_ppc")?"Mac PPC DS-Client"
                            :org.host.equals("lin64")?"Linux DS-Client 64-bit"
                            :org.host.equals("lin")?"Linux DS-Client 32-bit"
                            :org.host.equals("iphone")?"Apple iPhone"
                            :org.host.equals("itouch")?"Apple iPod touch"
                            :org.host.equals("ipad")?"Apple iPad"
                            :org.host.equals("tablet")?"Android Tablet"
                            :org.host.equals("DS-Client") && osField.getText().toUpperCase().indexOf("LINUX")>=0?"Linux DS-Client"
                            :org.host.equals("DS-Client") && osField.getText().toUpperCase().indexOf("DARWIN")>=0?"Mac DS-Client"
                            :org.host;
                    // The chain above tests the known install codes in order and stops at the
                    // first match; an unknown code is shown as received. The generic code is
                    // refined by searching the current osField text for LINUX or DARWIN, ignoring
                    // case. That text is only current if the OS record (code 9) came earlier in
                    // the same reply; otherwise the previous or empty OS text is used.
                    installationField.setText(installation);
                    break;
                case 7:
                    //Instance
                    instanceField.setText(org.host);
                    instanceField.setToolTipText(org.host);
                    break;
                case 8:
                    //daemonVersion
                    daemonVersion = org.host;
                    break;
                case 9:
                    //os_name
                    osField.setText(org.host);
                    osField.setToolTipText(org.host);
                    // This is a case-insensitive substring match. Choosing the second daemon name
                    // changes which minimum-version entry is looked up after the loop.
                    if (org.host.toUpperCase().indexOf("LINUX") >= 0 || org.host.toUpperCase().indexOf("DARWIN") >= 0) {
                        daemonName = "unixdsclient";
                    }   break;
                case 10:
                    //infoTimestamp
                    DateValue dateValue = new DateValue();
                    try {
                        // host is parsed as a long and scaled by 1000 before DateValue.setTime, so
                        // 90 becomes 90000. A non-numeric value is printed, and the field keeps
                        // its earlier text.
                        dateValue.setTime(Long.parseLong(org.host)*1000);
                        infoReceivedAtField.setText(dateValue.toString());
                    } catch (Exception exception) {
                        ExceptionHandler.printException(exception);
                    }   break;
                case 11:
                    //host OS
                    if (org.host.equals("LINUX") || org.host.equals("MAC")) {
                        daemonName = "unixdsclient";
                    }
                    break;
            }
        }
        
        // Go through the clientversions
        String dssystemVersion = Messages.getString("common.failed.to.retrieve");
        String requiredClientVersion = Messages.getString("common.failed.to.retrieve");
        for(int i=0; i<clientVersions.responses.size(); i++) {
            NameRecord4 nameEntry = (NameRecord4) clientVersions.responses.get( i );
            // check for both names of the system service.
            if( nameEntry.firstName.trim().equalsIgnoreCase("dssys.exe")
                    || nameEntry.firstName.trim().equalsIgnoreCase("dssystem")) {
                dssystemVersion = nameEntry.lastName;
            } else if( nameEntry.firstName.trim().equalsIgnoreCase("Min. " + daemonName) ) {
                requiredClientVersion = nameEntry.lastName;
            }
        }
        
        // Set the color
        if(DSUtils.compareVersions( dssystemVersion.trim(), daemonVersion)>=0
           && DSUtils.compareVersions( clientVersion.trim(), requiredClientVersion) >= 0) {
            clientVersionField.setForeground( osField.getForeground() );
            clientVersionLabel.setForeground( osLabel.getForeground() );
        } else {
            clientVersionField.setForeground( Color.red );
            clientVersionLabel.setForeground( Color.red );
        }
        
        // Moving each caret to position 0 keeps the start of long values visible in the
        // fixed-width fields.
        osField.setCaretPosition(0);
        databaseBuildField.setCaretPosition(0);
        clientBuildField.setCaretPosition(0);
        dbmsField.setCaretPosition(0);
        instanceField.setCaretPosition(0);
        clientVersionField.setCaretPosition(0);
        installationField.setCaretPosition(0);
        infoReceivedAtField.setCaretPosition(0);
        computerNameField.setCaretPosition(0);
        
        // check if the server has the device key infrastructure. 
        // If not, hide the key rows.
        final long finalVersion = instanceId;
        // Failures in the key section are printed here, not thrown, so the attribute rows already
        // filled stay on screen.
        try {
            // check if the server is capable of device key registration
            KeyInfoRequest request = new KeyInfoRequest();
            // The same request object is reused for the status query; capabilityFlags is read only
            // after this first send.
            this.apiClient.sendAndRemove( request, KeyInfoRequest.CAPABILITIES );
            if( 1 == ErrorDialogs.reportError( this, request ) ) {
                return;
            }
            // Only the lowest bit is tested. When it is clear, the three key rows are hidden, and
            // pack shrinks the dialog before returning.
            if( ( request.capabilityFlags & 0x1 ) == 0 ) {
                // server does not have the  key infrastructure.
                // hide the gui elements from the table 
                privateKeyLabel.setVisible(false);
                publicKeyLabel.setVisible(false);
                keyReceivedAtLabel.setVisible(false);
                privateKeyCheckBox.setVisible(false);
                publicKeyCheckBox.setVisible(false);
                keyReceivedAtField.setVisible(false);
                pack();
                return;
            }
            // server is capable, read the key status only for this instance.
            request.workstationId = finalVersion;
            this.apiClient.sendAndRemove( request, KeyInfoRequest.KEY_STATUS );
            if( 1 == ErrorDialogs.reportError( this, request ) ) {
                return;
            }
            // Without a status entry, both boxes and the received-at field stay as they were. Only
            // the first entry is ever read.
            if( request.responses.size() <= 0 ) {
                return;
            }
            EventRecord entity = (EventRecord)request.responses.get( 0 );
            // Any non-zero value counts as present.
            privateKeyCheckBox.setSelected( entity.priorityLevel != 0 );
            publicKeyCheckBox.setSelected( entity.kind != 0 );
            // With neither key present no date is shown, so the field keeps its previous text,
            // which is N/A at first.
            if( entity.priorityLevel == 0 && entity.kind == 0 )
                return;
            DateValue date = new DateValue();
            try {
                // A null eventDate throws here; the exception is printed and the field is left
                // unchanged.
                date.setTime( entity.eventDate.getTime() );
                keyReceivedAtField.setText( date.toString() );
            } catch( Exception e ) {
                ExceptionHandler.printException( e );
            }
        } catch( Exception ae ) {
            ExceptionHandler.printException( ae );
        }
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Layout/Events">
    private void initComponents() {
        // Every widget is created before any is configured, because later steps refer to each
        // other, such as nodeLabel.setLabelFor(nodeComboBox).
        osLabel = new JLabel();
        osField = new JTextField();
        databaseBuildLabel = new JLabel();
        databaseBuildField = new JTextField();
        clientBuildLabel = new JLabel();
        clientBuildField = new JTextField();
        dbmsLabel = new JLabel();
        dbmsField = new JTextField();
        instanceLabel = new JLabel();
        instanceField = new JTextField();
        infoReceivedAtLabel = new JLabel();
        clientVersionLabel = new JLabel();
        clientVersionField = new JTextField();
        infoReceivedAtField = new JTextField();
        closeButton = new IconButton();
        installationLabel = new JLabel();
        installationField = new JTextField();
        privateKeyLabel = new JLabel();
        publicKeyLabel = new JLabel();
        privateKeyCheckBox = new JCheckBox();
        publicKeyCheckBox = new JCheckBox();
        keyReceivedAtLabel = new JLabel();
        keyReceivedAtField = new JTextField();
        separator = new JSeparator();
        nodeComboBox = new JComboBox();
        nodeLabel = new JLabel();
        computerNameLabel = new JLabel();
        computerNameField = new JTextField();

        // The dialog is not resizable, so its size comes only from pack: once here, and again
        // whenever rows are hidden.
        setResizable(false);
        addWindowListener(new AkClosure(this));

        // The layout is a two-column grid, with labels in column 0 and values in column 1. Rows: 0
        // node selector, 1 computer name, 2 OS, 3 database build, 4 client build, 5 DBMS, 6
        // instance, 7 client version, 8 installation, 9 info received, 10 separator across both
        // columns, 11 to 13 key rows, 14 close button. Components are added out of row order, so
        // gridy, not the add order, decides placement.
        getContentPane().setLayout(new GridBagLayout());

        osLabel.setText(Messages.getString("dsclientinfo.os"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 0, 2);
        getContentPane().add(osLabel, gridBagConstraints);

        osField.setEditable(false);
        // Only the OS field also fixes a maximum size. All value fields share the 300 by 20
        // preferred size, which sets the dialog width.
        osField.setMaximumSize(new Dimension(300, 20));
        osField.setMinimumSize(new Dimension(300, 20));
        osField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1.0 here and on the computer-name field gives column 1 any extra horizontal
        // space.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(osField, gridBagConstraints1);

        databaseBuildLabel.setText(Messages.getString("dsclientinfo.databasebuild"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(databaseBuildLabel, gridBagConstraints2);

        databaseBuildField.setEditable(false);
        databaseBuildField.setMinimumSize(new Dimension(300, 20));
        databaseBuildField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(databaseBuildField, gridBagConstraints3);

        clientBuildLabel.setText(Messages.getString("dsclientinfo.clientbuild"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(clientBuildLabel, gridBagConstraints4);

        clientBuildField.setEditable(false);
        clientBuildField.setMinimumSize(new Dimension(300, 20));
        clientBuildField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(clientBuildField, gridBagConstraints5);

        dbmsLabel.setText(Messages.getString("dsclientinfo.dbms"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(dbmsLabel, gridBagConstraints6);

        dbmsField.setEditable(false);
        dbmsField.setMinimumSize(new Dimension(300, 20));
        dbmsField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 5;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(dbmsField, gridBagConstraints7);

        instanceLabel.setText(Messages.getString("dsclientinfo.instance"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 6;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(instanceLabel, gridBagConstraints8);

        instanceField.setEditable(false);
        instanceField.setMinimumSize(new Dimension(300, 20));
        instanceField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 6;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(instanceField, gridBagConstraints9);

        infoReceivedAtLabel.setText(Messages.getString("dsclientinfo.inforeceivedat"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 9;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(infoReceivedAtLabel, gridBagConstraints10);

        clientVersionLabel.setText(Messages.getString("dsclientinfo.clientversion"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 7;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(clientVersionLabel, gridBagConstraints11);

        clientVersionField.setEditable(false);
        clientVersionField.setMinimumSize(new Dimension(300, 20));
        clientVersionField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 7;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(clientVersionField, gridBagConstraints12);

        infoReceivedAtField.setEditable(false);
        // N/A is the starting text, and initialize restores it when no attributes arrive.
        infoReceivedAtField.setText("N/A");
        infoReceivedAtField.setMinimumSize(new Dimension(300, 20));
        infoReceivedAtField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 9;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(infoReceivedAtField, gridBagConstraints13);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new AkClosure2(this));

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 14;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.insets = new Insets(10, 10, 10, 21);
        getContentPane().add(closeButton, gridBagConstraints14);

        installationLabel.setText(Messages.getString("dsclientinfo.installation"));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 8;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(installationLabel, gridBagConstraints15);

        installationField.setEditable(false);
        installationField.setMinimumSize(new Dimension(300, 20));
        installationField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 8;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(installationField, gridBagConstraints16);

        // The key rows and the computer-name label read their text straight from this bundle,
        // while the other labels go through Messages. getBundle throws MissingResourceException
        // when the bundle cannot be found.
        ResourceBundle bundle = ResourceBundle.getBundle( "ds/errmsg/OperatorMsg" );

        privateKeyLabel.setText(bundle.getString("dsclientinfo.client.privatekey"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 11;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.insets = new Insets(5, 10, 0, 0);
        getContentPane().add(privateKeyLabel, gridBagConstraints17);

        publicKeyLabel.setText(bundle.getString("dsclientinfo.client.publickey"));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 12;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.insets = new Insets(7, 10, 0, 0);
        getContentPane().add(publicKeyLabel, gridBagConstraints18);

        // Disabled so the user cannot toggle them; initialize sets their state with setSelected.
        privateKeyCheckBox.setEnabled(false);
        privateKeyCheckBox.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 11;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.insets = new Insets(5, 5, 0, 10);
        getContentPane().add(privateKeyCheckBox, gridBagConstraints19);

        publicKeyCheckBox.setEnabled(false);
        publicKeyCheckBox.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 12;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.insets = new Insets(7, 5, 0, 10);
        getContentPane().add(publicKeyCheckBox, gridBagConstraints20);

        keyReceivedAtLabel.setText(bundle.getString("dsclientinfo.client.key.receivedat"));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 13;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.insets = new Insets(7, 10, 0, 0);
        getContentPane().add(keyReceivedAtLabel, gridBagConstraints21);

        keyReceivedAtField.setEditable(false);
        // Stays N/A unless the key status reports at least one key and a readable date.
        keyReceivedAtField.setText("N/A");
        keyReceivedAtField.setMinimumSize(new Dimension(300, 20));
        keyReceivedAtField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 13;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.insets = new Insets(7, 5, 0, 10);
        getContentPane().add(keyReceivedAtField, gridBagConstraints22);

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 10;
        gridBagConstraints23.gridwidth = 2;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.insets = new Insets(10, 10, 10, 10);
        // The separator spans both columns and divides the attribute rows from the key rows that
        // may be hidden.
        getContentPane().add(separator, gridBagConstraints23);

        nodeComboBox.addActionListener(new AkClosure3(this));

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 1;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.insets = new Insets(10, 5, 5, 10);
        getContentPane().add(nodeComboBox, gridBagConstraints24);

        // setLabelFor ties the label to the combo for accessibility and mnemonic focus.
        nodeLabel.setLabelFor(nodeComboBox);
        nodeLabel.setText(Messages.getString("dsclientinfo.client.grid.node"));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.anchor = GridBagConstraints.WEST;
        gridBagConstraints25.insets = new Insets(10, 10, 5, 5);
        getContentPane().add(nodeLabel, gridBagConstraints25);

        computerNameLabel.setText(bundle.getString("dsclientinfo.computername"));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.insets = new Insets(15, 10, 0, 0);
        getContentPane().add(computerNameLabel, gridBagConstraints26);

        // The accessible name is a fixed English string, independent of the localized label text.
        computerNameLabel.getAccessibleContext().setAccessibleName("Computer Name:");

        computerNameField.setEditable(false);
        computerNameField.setMinimumSize(new Dimension(300, 20));
        computerNameField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new Insets(15, 5, 0, 10);
        getContentPane().add(computerNameField, gridBagConstraints27);

        // Sets the first size from the preferred sizes. The constructor and initialize call pack
        // again after hiding rows.
        pack();
    }

    /**
     * Hides the dialog and then disposes it, releasing its native window resources; the event is
     * not used.
     */
    static void access$000(ClientInfoDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Performs the same hide-and-dispose as access$000, but takes an ActionEvent instead of a
     * WindowEvent.
     */
    static void access$100(ClientInfoDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    // Reloads the information when another grid node is selected
    static void access$200(ClientInfoDialog dialog, ActionEvent event) {
        // Exceptions from the reload are printed, not thrown, so a failed reload leaves the
        // earlier values on screen.
        try {
            dialog.initialize();
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }
    // </editor-fold>
}
