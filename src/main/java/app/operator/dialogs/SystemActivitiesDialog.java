/*
 * Shows the server's system-maintenance state and offers one row of actions per task: enabling the
 * system, shutdown, clearing the log, cleaning libraries and the storage lock. The constructor
 * builds the components, then initialize() asks the server for a status summary through apiClient
 * and turns it into four flags that drive the icons, button texts and panel visibility. Each row
 * handler first takes operationLock; most also show busyPane while they run. After a request,
 * several handlers call initialize() again, so the flags and labels reflect the server's new
 * state. initComponents must run before initialize(), because initialize writes into the
 * components it creates.
 */
package app.operator.dialogs;

import wire.api.ActivityListRecord;
import wire.api.ActivityRecord;
import wire.api.ActivityRequest;
import wire.api.SummaryRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * System Activities Dialog is used to perform system maintenance operations.
 */
public final class SystemActivitiesDialog extends BaseDialog {

    /**
     * Synchronization lock for selected operation
     */
    OperationLock operationLock = new OperationLock();

    /**
     * System Enabled.
     */
    boolean systemEnabled;

    /**
     * Shutdown Scheduled.
     */
    boolean shutdownScheduled;

    /**
     * Storage Lock Available.
     */
    private boolean storageLockAvailable;

    /**
     * Storage Locked
     */
    boolean storageLocked;

    /** 
     * API Handle for server operations.
     */
    MessageHandler apiClient;

    /**
     * Transparent glass pane used to block user interaction while operation is in progress.
     */
    GlassPane busyPane = new GlassPane();

    /**
     * Clean Libraries Button.
     */
    private JButton cleanLibrariesButton;

    /**
     * Clear Log Button.
     */
    private JButton clearLogButton;

    /**
     * Close Button.
     */
    private JButton closeButton;

    /**
     * System Button.
     */
    private JButton systemButton;

    /**
     * Enable Button.
     */
    private JButton systemEnableButton;

    /**
     * Shutdown Button.
     */
    private JButton shutdownButton;

    /**
     * Storage Button.
     */
    private JButton storageButton;

    /**
     * Clear Log Label.
     */
    private JLabel clearLogLabel;

    /**
     * Clean Libraries Label.
     */
    private JLabel cleanLibrariesLabel;

    /**
     * System Status Label.
     */
    private JLabel systemStatusLabel;

    /**
     * Shutdown Label.
     */
    private JLabel shutdownLabel;

    /**
     * Storage Lock Label.
     */
    private JLabel storageLockLabel;

    /**
     * Main Panel.
     */
    private JPanel mainPanel;

    /**
     * Filler Panel.
     */
    private JPanel fillerPanel;

    /**
     * Clean Libraries Panel.
     */
    private JPanel cleanLibrariesPanel;

    /**
     * Shutdown Panel.
     */
    private JPanel shutdownPanel;

    /**
     * Storage Panel.
     */
    private JPanel storagePanel;

    /**
     * System Panel.
     */
    private JPanel systemPanel;

    /**
     * Clear Log Panel.
     */
    private JPanel clearLogPanel;

    /**
     * Clear Log Icon Label.
     */
    private JLabel clearLogIcon;

    /**
     * Clean Libraries Icon Label.
     */
    private JLabel cleanLibrariesIcon;

    /**
     * System Status Icon.
     */
    private JLabel systemIcon;

    /**
     * Shutdown Icon Label.
     */
    JLabel shutdownIcon;

    /**
     * Storage Icon Label.
     */
    private JLabel storageIcon;

    /**
     * Returns the help topic of this dialog.
     */
    @Override
    public final String getDefaultTitle() {
        // Returns the help-topic constant, not a message text; the title bar text is set
        // separately by setTitle in initComponents.
        return HelpTopics.systemActivitiesAdministration;
    }

    /**
     * Default Application Constructor.
     */
    public SystemActivitiesDialog() {

        // initialize components
        initComponents();

        // pack the dialog
        pack();
    }

    /**
     * Constructs SystemActivitiesDialog.
     *
     * @param owner - parent window reference
     * @param modal - ignored, the dialog is always modal
     * @param apiClient - API handle for server operations
     */
    public SystemActivitiesDialog(Frame owner, boolean modal, MessageHandler apiClient) {
        // The modal argument is never read; true is always passed here, and initComponents also
        // calls setModal(true).
        super(owner, true);

        // save API handle
        this.apiClient = apiClient;

        // initialize dialog components
        initComponents();

        // set panel icon
        systemIcon.setIcon(systemEnabled ? IconCatalog.systemActivitiesEnabled : IconCatalog.systemActivitiesDisabled);
        // At this point systemEnabled still has its default value false, so the disabled image is
        // chosen; initialize() below replaces it with the state reported by the server.
        systemIcon.setDisabledIcon(systemEnabled ? IconCatalog.systemActivitiesEnabled : IconCatalog.systemActivitiesDisabled);

        // initialize dialog contents
        initialize();

        // pack the dialog
        pack();

        // install glass pane
        setGlassPane(busyPane);

        // equalize buttons
        JButton buttons[] = { closeButton, systemButton };
        // Only the two buttons in the right-hand column are passed here; each row button instead
        // gets a fixed 120x27 size in initComponents.
        DSUtils.equalizeButtonWidths(buttons);
    }

    /**
     * Initialize dialog.
     */
    final void initialize() {

        // get system status
        SummaryRecord record = new SummaryRecord();
        // Any exception from the request or from reading the record is caught below and only
        // printed. The flags then keep their previous values and the labels are not updated, but
        // the panel visibility checks after the catch still run.
        try {
            
            // get system status
            apiClient.sendAndRemove(record, SummaryRecord.KIND_ZERO);
            // The status fields below are read after this call, using whatever values the record
            // now holds.
            ErrorDialogs.reportError(this, record);
            // Each flag is true when its field is non-zero. For example, version 3 and size 0 give
            // systemEnabled true and shutdownScheduled false.
            systemEnabled = (record.version != 0);
            shutdownScheduled = (record.size != 0L);
            // The two timestamps act as flags: a time of exactly zero milliseconds means false,
            // and any other instant means true.
            storageLockAvailable = (record.updatedAt.getTime() != 0);
            storageLocked = (record.createdAt.getTime() != 0);
            
            // update system icon
            systemIcon.setIcon(systemEnabled ? IconCatalog.systemActivitiesEnabled : IconCatalog.systemActivitiesDisabled);
            // The same image is also set as the disabled icon, so the label looks the same whether
            // or not it is enabled.
            systemIcon.setDisabledIcon(systemEnabled ? IconCatalog.systemActivitiesEnabled : IconCatalog.systemActivitiesDisabled);

            // update storage icon
            storageIcon.setIcon(storageLocked ? IconCatalog.systemActivitiesDisabled : IconCatalog.systemActivitiesEnabled);
            // The mapping is inverted compared with the system icon: a locked storage shows the
            // disabled image, and an unlocked one shows the enabled image.
            storageIcon.setDisabledIcon(storageLocked ? IconCatalog.systemActivitiesDisabled : IconCatalog.systemActivitiesEnabled);

            // update labels
            updateButtonLabels();
        } catch (Exception ex) {
            // Failures reach the user only as whatever printException does. After this, the
            // shutdown panel is hidden for operator sessions, and the storage panel is hidden when
            // no storage lock is available. Neither panel is made visible again anywhere in this
            // class.
            ExceptionHandler.printException(ex);
        }
        
        // adjust visibility of shutdown panel
        if (DSOperator.isOperatorSession(apiClient)) shutdownPanel.setVisible(false);
        
        // adjust visibility of storage lock panel
        if (!storageLockAvailable) storagePanel.setVisible(false);
    }

    /**
     * Update button labels.
     */
    private void updateButtonLabels() {
        // Each text names the action the button will take, so it is the opposite of the current
        // state. An enabled system shows the disable text, and a disabled one shows the enable
        // text.
        systemEnableButton.setText(systemEnabled ? Messages.getString("systemactivities.systemactivities.btn.disable") : Messages.getString("systemactivities.systemactivities.btn.enable"));
        // The status label describes the current state directly, unlike the button above it. This
        // replaces the enabled text that initComponents puts there.
        systemStatusLabel.setText(systemEnabled ? Messages.getString("systemactivities.systemactivities.enabled") : Messages.getString("systemactivities.systemactivities.disabled"));
        // A scheduled shutdown offers abort, and otherwise initiate. This matches access$400,
        // which sends an abort when shutdownScheduled is true and otherwise opens the shutdown
        // dialog.
        shutdownButton.setText(shutdownScheduled ? Messages.getString("systemactivities.shutdown.btn.abort") : Messages.getString("systemactivities.shutdown.btn.initiate"));
        // The locked state offers the disable text. access$700 then sends code 15 when locked and
        // 14 when not.
        storageButton.setText(storageLocked ? Messages.getString("systemactivities.storage.btn.disable") : Messages.getString("systemactivities.storage.btn.enable"));

        // set button mnemonics
        HtmlExportUtils.applyMnemonic(systemEnableButton);
        // Mnemonics are applied again after every text change, because the texts were just
        // replaced. Only the three buttons whose text depends on the flags are handled here.
        HtmlExportUtils.applyMnemonic(shutdownButton);
        HtmlExportUtils.applyMnemonic(storageButton);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // Every component field is assigned before any is configured or laid out. initialize() and
        // updateButtonLabels() depend on all of them being non-null.
        systemButton = new IconButton();
        closeButton = new IconButton();
        mainPanel = new JPanel();
        systemPanel = new JPanel();
        systemIcon = new JLabel();
        systemStatusLabel = new JLabel();
        systemEnableButton = new IconButton();
        shutdownPanel = new JPanel();
        shutdownIcon = new JLabel();
        shutdownLabel = new JLabel();
        shutdownButton = new IconButton();
        clearLogPanel = new JPanel();
        clearLogIcon = new JLabel();
        clearLogLabel = new JLabel();
        clearLogButton = new IconButton();
        cleanLibrariesPanel = new JPanel();
        cleanLibrariesIcon = new JLabel();
        cleanLibrariesLabel = new JLabel();
        cleanLibrariesButton = new IconButton();
        storagePanel = new JPanel();
        storageIcon = new JLabel();
        storageLockLabel = new JLabel();
        storageButton = new IconButton();
        fillerPanel = new JPanel();

        // The title comes from the message bundle, while getDefaultTitle returns a help topic
        // instead.
        setTitle(Messages.getString("systemactivities.title"));
        setModal(true);
        setResizable(false);
        // Closing from the window frame hides and disposes the dialog without taking
        // operationLock, unlike the Close button's listener.
        addWindowListener(new app.operator.dialogs.WindowCloseListener(this));

        // The content pane is a two-column grid. mainPanel sits in column 0 across rows 0 to 2.
        // Column 1 holds the System button in row 0, Close in row 1 and a filler panel in row 2.
        getContentPane().setLayout(new GridBagLayout());
        systemButton.setIcon(IconCatalog.buttonSystem);
        systemButton.setText(Messages.getString("systemactivities.system"));
        systemButton.addActionListener(new app.operator.dialogs.SystemButtonListener(this));

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        // A 10-pixel left and right inset separates the right-hand buttons from the main panel and
        // the window edge.
        gridBagConstraints20.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(systemButton, gridBagConstraints20);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new app.operator.dialogs.CloseButtonListener(this));

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(closeButton, gridBagConstraints21);

        mainPanel.setBorder(BorderFactory.createEtchedBorder());
        // Setting both the minimum and preferred size to 450x284 keeps pack() from shrinking the
        // row area when panels are hidden later.
        mainPanel.setMinimumSize(new Dimension(450, 284));
        mainPanel.setPreferredSize(new Dimension(450, 284));
        mainPanel.setLayout(new GridBagLayout());

        systemPanel.setLayout(new GridBagLayout());

        systemIcon.setHorizontalAlignment(SwingConstants.CENTER);
        // This starting image is replaced in the constructor, and again by each initialize().
        systemIcon.setIcon(IconCatalog.systemActivitiesEnabled);
        systemIcon.setMaximumSize(new Dimension(60, 40));
        systemIcon.setMinimumSize(new Dimension(60, 40));
        systemIcon.setPreferredSize(new Dimension(60, 40));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.ipadx = 1;

        systemPanel.add(systemIcon, gridBagConstraints2);

        // This label reads the bundle directly instead of through Messages, and getBundle throws
        // MissingResourceException if the bundle cannot be found. The text is a placeholder that
        // updateButtonLabels overwrites.
        ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        systemStatusLabel.setText(bundle.getString("systemactivities.systemactivities.enabled"));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Each row repeats the same layout. The icon is in column 0; the label spans columns 1 to
        // 3 and takes the extra width through weightx 3; the button is in column 4, anchored east.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 3.0;

        systemPanel.add(systemStatusLabel, gridBagConstraints);

        systemEnableButton.setText(Messages.getString("systemactivities.systemactivities.btn.enable"));
        systemEnableButton.setMaximumSize(new Dimension(120, 27));
        systemEnableButton.setMinimumSize(new Dimension(120, 27));
        systemEnableButton.setPreferredSize(new Dimension(120, 27));
        // The listener sends code 1 when the system is enabled and 2 otherwise, then calls
        // initialize() to refresh this dialog.
        systemEnableButton.addActionListener(new app.operator.dialogs.EnableButtonListener(this));

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 4;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.ipadx = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;

        systemPanel.add(systemEnableButton, gridBagConstraints3);

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.fill = GridBagConstraints.BOTH;
        gridBagConstraints23.ipadx = 1;
        // Every row panel goes into column 0 of mainPanel with weightx 1, stacked in rows 0 to 4,
        // so all rows stretch to the same width.
        gridBagConstraints23.weightx = 1.0;

        mainPanel.add(systemPanel, gridBagConstraints23);

        shutdownPanel.setLayout(new GridBagLayout());

        shutdownIcon.setHorizontalAlignment(SwingConstants.CENTER);
        shutdownIcon.setIcon(IconCatalog.systemShutdown);
        shutdownIcon.setMaximumSize(new Dimension(60, 40));
        shutdownIcon.setMinimumSize(new Dimension(60, 40));
        shutdownIcon.setPreferredSize(new Dimension(60, 40));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.ipadx = 1;

        shutdownPanel.add(shutdownIcon, gridBagConstraints4);

        // This text is fixed; only the shutdown icon and button change with the shutdown state.
        shutdownLabel.setText(Messages.getString("systemactivities.shutdown.in.progress"));

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridwidth = 3;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 3.0;

        shutdownPanel.add(shutdownLabel, gridBagConstraints5);

        shutdownButton.setText(Messages.getString("systemactivities.shutdown.btn.initiate"));
        shutdownButton.setMaximumSize(new Dimension(120, 27));
        shutdownButton.setMinimumSize(new Dimension(120, 27));
        shutdownButton.setPreferredSize(new Dimension(120, 27));
        shutdownButton.addActionListener(new app.operator.dialogs.ANClosure5(this));

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 4;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.ipadx = 1;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;

        shutdownPanel.add(shutdownButton, gridBagConstraints6);

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.fill = GridBagConstraints.BOTH;
        gridBagConstraints24.ipadx = 1;
        gridBagConstraints24.weightx = 1.0;

        mainPanel.add(shutdownPanel, gridBagConstraints24);

        clearLogPanel.setLayout(new GridBagLayout());

        clearLogIcon.setHorizontalAlignment(SwingConstants.CENTER);
        clearLogIcon.setIcon(IconCatalog.systemCleanSystemLog);
        clearLogIcon.setMaximumSize(new Dimension(60, 40));
        clearLogIcon.setMinimumSize(new Dimension(60, 40));
        clearLogIcon.setPreferredSize(new Dimension(60, 40));

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.ipadx = 1;

        clearLogPanel.add(clearLogIcon, gridBagConstraints7);

        clearLogLabel.setText(Messages.getString("systemactivities.clearsystemlog"));

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.gridwidth = 3;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 3.0;

        clearLogPanel.add(clearLogLabel, gridBagConstraints8);

        clearLogButton.setText(Messages.getString("systemactivities.clearsystemlog.btn"));
        clearLogButton.setMaximumSize(new Dimension(120, 27));
        clearLogButton.setMinimumSize(new Dimension(120, 27));
        clearLogButton.setPreferredSize(new Dimension(120, 27));
        clearLogButton.addActionListener(new app.operator.dialogs.ANClosure6(this));

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 4;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.ipadx = 1;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;

        clearLogPanel.add(clearLogButton, gridBagConstraints9);

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 2;
        gridBagConstraints25.fill = GridBagConstraints.BOTH;
        gridBagConstraints25.ipadx = 1;
        gridBagConstraints25.weightx = 1.0;

        mainPanel.add(clearLogPanel, gridBagConstraints25);

        cleanLibrariesPanel.setLayout(new GridBagLayout());

        cleanLibrariesIcon.setHorizontalAlignment(SwingConstants.CENTER);
        cleanLibrariesIcon.setIcon(IconCatalog.systemCleanLibraries);
        cleanLibrariesIcon.setMaximumSize(new Dimension(60, 40));
        cleanLibrariesIcon.setMinimumSize(new Dimension(60, 40));
        cleanLibrariesIcon.setPreferredSize(new Dimension(60, 40));

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.ipadx = 1;

        cleanLibrariesPanel.add(cleanLibrariesIcon, gridBagConstraints10);

        cleanLibrariesLabel.setText(Messages.getString("systemactivities.clean.libraries"));

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridwidth = 3;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 3.0;

        cleanLibrariesPanel.add(cleanLibrariesLabel, gridBagConstraints11);

        cleanLibrariesButton.setText(Messages.getString("systemactivities.clean.libraries.btn"));
        cleanLibrariesButton.setMaximumSize(new Dimension(120, 27));
        cleanLibrariesButton.setMinimumSize(new Dimension(120, 27));
        cleanLibrariesButton.setPreferredSize(new Dimension(120, 27));
        cleanLibrariesButton.addActionListener(new app.operator.dialogs.ANClosure7(this));

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 4;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.ipadx = 1;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;

        cleanLibrariesPanel.add(cleanLibrariesButton, gridBagConstraints12);

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 3;
        gridBagConstraints26.fill = GridBagConstraints.BOTH;
        gridBagConstraints26.ipadx = 1;
        gridBagConstraints26.weightx = 1.0;

        mainPanel.add(cleanLibrariesPanel, gridBagConstraints26);

        storagePanel.setLayout(new GridBagLayout());

        storageIcon.setHorizontalAlignment(SwingConstants.CENTER);
        // This starting image is replaced by initialize(), which picks the storage image from
        // storageLocked.
        storageIcon.setIcon(IconCatalog.systemActivitiesEnabled);
        storageIcon.setMaximumSize(new Dimension(60, 40));
        storageIcon.setMinimumSize(new Dimension(60, 40));
        storageIcon.setPreferredSize(new Dimension(60, 40));

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.ipadx = 1;

        storagePanel.add(storageIcon, gridBagConstraints13);

        storageLockLabel.setText(Messages.getString("systemactivities.storagelock"));

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.gridwidth = 3;
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.ipadx = 3;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 3.0;

        storagePanel.add(storageLockLabel, gridBagConstraints14);

        storageButton.setText(Messages.getString("systemactivities.storage.btn.enable"));
        storageButton.setMaximumSize(new Dimension(120, 27));
        storageButton.setMinimumSize(new Dimension(120, 27));
        storageButton.setPreferredSize(new Dimension(120, 27));
        storageButton.addActionListener(new app.operator.dialogs.ANClosure8(this));

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 4;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.ipadx = 1;
        gridBagConstraints15.anchor = GridBagConstraints.EAST;

        storagePanel.add(storageButton, gridBagConstraints15);

        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 4;
        gridBagConstraints27.fill = GridBagConstraints.BOTH;
        gridBagConstraints27.ipadx = 1;
        gridBagConstraints27.weightx = 1.0;

        mainPanel.add(storagePanel, gridBagConstraints27);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.gridheight = 3;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        // Both weights are 1 and the panel spans three rows, so mainPanel takes all the extra
        // space, and the right column keeps its natural width.
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);

        getContentPane().add(mainPanel, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 2;
        // The filler takes all vertical weight in column 1, which pushes the System and Close
        // buttons to the top.
        gridBagConstraints19.weighty = 1.0;

        getContentPane().add(fillerPanel, gridBagConstraints19);

    }

    /**
     * Shutdown button action: aborts a scheduled shutdown or opens the shutdown dialog.
     */
    static void access$400(SystemActivitiesDialog dialog, ActionEvent event) {
        // The lock is taken first, so the busy-pane check and the state reads below happen while
        // the lock is held.
        try {

            // acquire operation lock
            dialog.operationLock.acquire();

            // check for busy pane visibility
            if (dialog.busyPane.isVisible()) return;

            // show glass pane
            dialog.busyPane.setVisible(true);

            // The flag comes from the last initialize(). A scheduled shutdown is aborted directly,
            // and otherwise the user opens the shutdown dialog to schedule one.
            if (dialog.shutdownScheduled) {

                // abort scheduled shutdown
                SummaryRecord record = new SummaryRecord();
                // Code 9 is sent with KIND_ONE, the same request kind that the enable and storage
                // actions use with their own codes.
                record.code = 9;
                try {
                    dialog.apiClient.sendAndRemove(record, SummaryRecord.KIND_ONE);
                    ErrorDialogs.reportError(dialog, record);
                } catch (Exception ex) {
                    ExceptionHandler.printException(ex);
                }
            } else {

                // create shutdown dialog
                ShutdownDialog shutdownDialog = new ShutdownDialog(dialog, true, dialog.apiClient);
                // The close handler is registered only while the child dialog is showing, and it
                // is removed once show() returns.
                dialog.addCloseHandler(shutdownDialog);
                shutdownDialog.setLocation(DSUtils.centeredOffset(dialog, shutdownDialog));
                shutdownDialog.show();
                dialog.removeCloseHandler(shutdownDialog);
            }

            // refresh dialog data and shutdown icon
            dialog.initialize();
            // initialize() has just refreshed shutdownScheduled, so the icon follows the server's
            // state after the abort or the dialog.
            dialog.shutdownIcon.setIcon(dialog.shutdownScheduled ? IconCatalog.systemShutdownScheduled : IconCatalog.systemShutdown);
            dialog.shutdownIcon.setDisabledIcon(dialog.shutdownScheduled ? IconCatalog.systemShutdownScheduled : IconCatalog.systemShutdown);

        } catch (CancelledException ex) {
            // A CancelledException ends the action quietly; the finally block still hides busyPane
            // and releases the lock.
            return;

        } finally {

            // hide glass pane
            dialog.busyPane.setVisible(false);

            // release operation lock
            dialog.operationLock.release();
        }
    }

    /**
     * Clear system log button action: opens the clear system log dialog.
     */
    static void access$500(SystemActivitiesDialog dialog, ActionEvent event) {
        // Same lock and busy-pane sequence as the shutdown action. No initialize() follows,
        // because clearing the log changes none of the four flags.
        try {

            // acquire operation lock
            dialog.operationLock.acquire();

            // check for busy pane visibility
            if (dialog.busyPane.isVisible()) return;

            // show glass pane
            dialog.busyPane.setVisible(true);

            // create clear system log dialog
            ClearSystemLogDialog clearLogDialog = new ClearSystemLogDialog(dialog, true, dialog.apiClient);
            dialog.addCloseHandler(clearLogDialog);
            clearLogDialog.setLocation(DSUtils.centeredOffset(dialog, clearLogDialog));
            clearLogDialog.show();
            // Removing the handler after show() returns keeps one handler per open child dialog.
            dialog.removeCloseHandler(clearLogDialog);

        } catch (CancelledException ex) {
            return;

        } finally {

            // hide glass pane
            dialog.busyPane.setVisible(false);

            // release operation lock
            dialog.operationLock.release();
        }
    }

    /**
     * Clean libraries button action: starts cleaning of orphaned libraries unless already running.
     */
    static void access$600(SystemActivitiesDialog dialog, ActionEvent event) {
        try {

            // acquire operation lock
            dialog.operationLock.acquire();

            // check for busy pane visibility
            if (dialog.busyPane.isVisible()) return;

            // show glass pane
            dialog.busyPane.setVisible(true);

            // Only an answer of 0 goes ahead. Any other value skips straight to the finally block,
            // and nothing is sent to the server.
            int answer = ErrorDialogs.showQuestion(dialog,
                    Messages.getString("systemactivities.cleaning.orphaned.libraries.question"));
            if (answer == 0) {
                try {

                    // check running activities
                    ActivityListRecord activities = new ActivityListRecord();
                    // The server's activity list is checked first. Finding an activity of type
                    // 119L stops the action before a second request is started.
                    dialog.apiClient.sendAndRemove(activities, ActivityListRecord.KIND_LIST);
                    for (int index = 0; index < activities.responses.size(); index++) {
                        // The cast assumes every response is an ActivityRecord. A different type
                        // raises ClassCastException, which the catch below prints.
                        ActivityRecord activity = (ActivityRecord) activities.responses.get(index);
                        if (activity.type == 119L) {
                            ErrorDialogs.showMessage(dialog,
                                    Messages.getString("systemactivities.cleaning.orphaned.libraries.already.running"));
                            // This return still runs the finally block, which hides busyPane and
                            // releases the lock.
                            return;
                        }
                    }

                    // start cleaning
                    ActivityRequest request = new ActivityRequest();
                    // The request carries command 6L and is sent with KIND_START. The server's
                    // reply message is shown only when it is non-empty.
                    request.command = 6L;
                    dialog.apiClient.sendAndRemove(request, ActivityRequest.KIND_START);
                    if (request.result.message.length() > 0) ErrorDialogs.showMessage(dialog, request.result.message);

                } catch (Exception ex) {
                    // Any failure during the check or the start request is only printed, and the
                    // dialog stays open.
                    ExceptionHandler.printException(ex);
                }
            }

        } catch (CancelledException ex) {
            return;

        } finally {

            // hide glass pane
            dialog.busyPane.setVisible(false);

            // release operation lock
            dialog.operationLock.release();
        }
    }

    /**
     * Storage button action: toggles the storage lock.
     */
    static void access$700(SystemActivitiesDialog dialog, ActionEvent event) {
        // Unlike the other row actions, this handler does not show busyPane. It relies only on
        // operationLock.
        try {

            // acquire operation lock
            dialog.operationLock.acquire();

            // allocate summary record and set command code
            SummaryRecord record = new SummaryRecord();
            // The code sent depends on the current state, which makes the button a toggle. For
            // example, when storageLocked is true, code 15 is sent; when it is false, code 14 is
            // sent.
            if (dialog.storageLocked) {
                record.code = 15;
            } else {
                record.code = 14;
            }

            try {
                // A reply with an empty name shows no message. Any exception is printed, and the
                // refresh below still runs.
                dialog.apiClient.sendAndRemove(record, SummaryRecord.KIND_ONE);

                // show message
                if (record.responseFooter.name.length() > 0) ErrorDialogs.showMessage(dialog, record.responseFooter.name);

            } catch (Exception ex) {
                ExceptionHandler.printException(ex);
            }

            // initialize dialog data
            dialog.initialize();

        } catch (CancelledException ex) {
            // Cancellation skips the refresh, but the lock is still released in the finally block.
            return;

        } finally {

            // release operation lock
            dialog.operationLock.release();
        }
    }
}
