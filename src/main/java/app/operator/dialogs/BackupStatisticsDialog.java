/*
 * Shows a modal three-tab statistics window for one client's backup set, with a size-unit choice
 * and refresh buttons. The full constructor fills the unit list and fetches set-level counters
 * once through loadBackupStatistics. It then fetches figures for the same client and set through
 * loadStatistics, and initialize formats both into read-only fields, dividing byte counts by the
 * selected unit's multiplier. The two loaded records are the shared state: initialize only reads
 * them, and later reloads replace only realtimeStatistics. Listener objects built with this dialog
 * lead to the static handlers at the end, which close the dialog, update help, reload or reformat.
 */
package app.operator.dialogs;

import app.constants.StatCounters;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpContext;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.operator.util.TimestampedRecord;
import ds.pictures.IconCatalog;
import util.ComboItem;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import wire.api.AuthToken;
import wire.api.LoginMessage;
import wire.api.MessageRecord2;
import wire.api.SettingsRecord;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

/**
 * A dialog built with the no-argument constructor has no unit items, connection or ids, so only
 * the full constructor yields a dialog whose handlers and initialize can run.
 */
public final class BackupStatisticsDialog extends BaseDialog {

    /**
     * clientId, backupSetId and api identify the client and set in every request; only the full
     * constructor sets them, and nothing changes them afterward.
     */
    private String clientId;
    private long backupSetId;
    private MessageHandler api;
    /**
     * Latest record from loadStatistics. It stays null until a request returns at least one
     * response, and a failed or empty reload keeps the previous record on screen.
     */
    private SettingsRecord realtimeStatistics;
    /**
     * Set-level counters read once in the full constructor. They are null after a reported error,
     * an exception or no matching record, and then initialize leaves the system tab's value fields
     * as they were.
     */
    private StatCounters backupStatistics;

    /**
     * Returns the help topic id for the selected tab rather than a title text. Index 2 exists only
     * when the third tab was not removed in the constructor. Any other index, such as -1 when no
     * tab is selected, falls back to the base class value.
     */
    @Override
    public final String getDefaultTitle() {
        String helpId;
        switch (tabbedPane.getSelectedIndex()) {
            case 0: helpId = HelpTopics.statisticsSystemAdminStatisticsTab; break;
            case 1: helpId = HelpTopics.statisticsRealTimeStatisticsTab; break;
            case 2: helpId = HelpTopics.statisticsBlmStatisticsTab; break;
            default: helpId = super.getDefaultTitle(); break;
        }
        return helpId;
    }

    /**
     * Builds only the layout: no units are added and no connection or ids are set. initialize
     * casts and reads the selected unit item, so it and the reload handlers need the other
     * constructor.
     */
    public BackupStatisticsDialog() {
        initComponents();
        pack();
    }

    /**
     * Order matters here: the units must exist before initialize reads the selected multiplier,
     * and both loads must finish before initialize formats them. The dialog is created modal
     * through the superclass call.
     */
    public BackupStatisticsDialog(Frame parent, boolean modal, String clientId,
                                 long backupSetId, MessageHandler api) {
        super(parent, true);

        initComponents();

        // Each multiplier is bytes per unit, so GB is 1024 cubed = 1,073,741,824; initialize
        // divides every byte count by the selected one.
        ComboItem item1 = new ComboItem(Messages.getString("common.gb"), 1024L * 1024L * 1024L);
        unitComboBox.addItem(item1);

        // An empty combo box selects the first item added, which is GB, so the explicit selection
        // below is what makes MB (1,048,576) the starting unit.
        item1 = new ComboItem(Messages.getString("common.mb"), 1024L * 1024L);
        unitComboBox.addItem(item1);
        unitComboBox.setSelectedItem(item1);

        item1 = new ComboItem(Messages.getString("common.kb"), 1024L);
        unitComboBox.addItem(item1);

        item1 = new ComboItem(Messages.getString("common.bytes"), 1L);
        unitComboBox.addItem(item1);

        pack();

        this.clientId = clientId;
        this.backupSetId = backupSetId;
        this.api = api;

        // Without feature 13 the third tab is removed. It was added last, so indexes 0 and 1 in
        // getDefaultTitle still match the first two tabs.
        if (!DSOperator.isFeatureEnabled(13)) {
            tabbedPane.removeTabAt(2);
        }

        // Set-level counters are fetched only here. The reload handlers call loadStatistics alone,
        // so the system tab keeps these values for the life of the dialog.
        this.backupStatistics = loadBackupStatistics(this, api, clientId, backupSetId);

        // The remember flag is false for the first load; among the handlers, only access$400 sends
        // true.
        loadStatistics(false);

        initialize();

        // When the check on the connection fails, both native-size label and field are hidden.
        // initialize still writes a value into the hidden field.
        if (!TimestampedRecord.isEnabledAndValid(this.api)) {
            nativeSizeLabel.setVisible(false);
            nativeSizeField.setVisible(false);
        }
    }

    /**
     * The set-level counters of the client's backup set, which the system tab and the library
     * statistics show; null when an error was reported or no record belongs to the set.
     */
    static StatCounters loadBackupStatistics(Component owner, MessageHandler api, String clientId, long backupSetId) {
        // The request carries the client id and a retry count of 2. Its responses list is read
        // from the same token once sendAndRemove returns.
        AuthToken token = new AuthToken();
        token.userName = clientId;
        token.retries = 2;

        try {
            api.sendAndRemove(token, AuthToken.KIND_SMALL);
            // A result of 1 means an error was reported to the user; there are no counters then.
            if (ErrorDialogs.reportError(owner, token) == 1)
                return null;
        } catch (Exception ex) {
            // Any exception from the send or the error check is printed and treated like a
            // reported error: no counters are returned.
            ExceptionHandler.printException(ex);
            return null;
        }

        // find the record belonging to this backup set
        MessageRecord2 message = null;
        // Linear search in which message always holds the last record examined. After a break it
        // is the first record whose published value equals the set id; without a match it is the
        // final record. Example: published values 5, 9, 7 with set 9 stop at the second record;
        // set 4 leaves message on the record with 7.
        for (int i = 0; i < token.responses.size(); i++) {
            MessageRecord2 message2 = (MessageRecord2) token.responses.get(i);
            message = message2;
            if (message2.published == backupSetId) {
                break;
            }
        }

        // The id is checked again because an unmatched search still leaves the last record in
        // message, while an empty list leaves it null. Both cases return null.
        if ((message != null) && (message.published == backupSetId)) {
            StatCounters counters = new StatCounters();
            // The counters are decoded from the matching record's raw payload into a new
            // StatCounters object.
            counters.loadFromBytes(message.payload);
            return counters;
        }
        return null;
    }

    /**
     * Sends a request for this client and set with autoLogin on and the given remember flag, then
     * keeps the first response as realtimeStatistics. On a reported error, an exception or an
     * empty response list it returns without touching the field, so the dialog keeps showing the
     * previous figures.
     */
    private void loadStatistics(boolean remember) {
        final BackupStatisticsDialog dialog = this;
        LoginMessage message = new LoginMessage();

        try {
            message.domain = dialog.clientId;
            message.expiry = dialog.backupSetId;
            message.remember = remember;
            message.autoLogin = true;
            // Sent as a binary message; the responses are read from the same message object
            // afterwards.
            dialog.api.sendAndRemove(message, LoginMessage.TYPE_BINARY);
            // A result of 1 means the error was already shown to the user; the earlier realtime
            // record stays in place.
            if (ErrorDialogs.reportError(dialog, message) == 1)
                return;
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
            return;
        }
        // Only the first response is used; any further responses are ignored.
        if (message.responses.size() > 0) {
            dialog.realtimeStatistics = (SettingsRecord) message.responses.get(0);
        }
    }

    /**
     * Writes both records into the fields, scaled by the selected unit, then puts the unit name
     * into the column headers. It can run any number of times, because each call overwrites field
     * text from the stored records and rewrites the header units. A null record leaves its fields
     * with whatever text they already hold.
     */
    final void initialize() {
        ComboItem item = (ComboItem) unitComboBox.getSelectedItem();
        // multiplier is the bytes-per-unit value held by the constructor's ComboItems, for example
        // 1,048,576 for MB.
        double d = item.multiplier;
        NumberFormat format = NumberFormats.getNumberFormat();
        // With zero fraction digits every displayed value is a whole number of the chosen unit;
        // for example, 1,610,612,736 bytes shown in MB gives 1,536.
        format.setMaximumFractionDigits(0);
        if (backupStatistics != null) {
            // Size columns divide a byte count by the multiplier. The file-number column (reads,
            // writes, flushes, evictions, checksum) shows raw counts and ignores the unit.
            librarySizeField.setText(format.format(this.backupStatistics.recordCount / d));
            libraryDsSizeField.setText(format.format(this.backupStatistics.lastPage / d));
            libraryFileNumberField.setText(format.format(this.backupStatistics.reads));
            regularFileNumberField.setText(format.format(this.backupStatistics.writes));
            regularDsSizeField.setText(format.format(this.backupStatistics.freePages / d));
            regularSizeField.setText(format.format(this.backupStatistics.headerSize / d));
            masterDsSizeField.setText(format.format(this.backupStatistics.totalPages / d));
            masterFileNumberField.setText(format.format(this.backupStatistics.flushes));
            masterSizeField.setText(format.format(this.backupStatistics.pageCount / d));
            deltaDsSizeField.setText(format.format(this.backupStatistics.hitCount / d));
            deltaFileNumberField.setText(format.format(this.backupStatistics.evictions));
            deltaSizeField.setText(format.format(this.backupStatistics.pageSize / d));
            archiveDsSizeField.setText(format.format(this.backupStatistics.missCount / d));
            archiveFileNumberField.setText(format.format(this.backupStatistics.checksum));
            archiveSizeField.setText(format.format(this.backupStatistics.firstPage / d));
            // The DS-size total adds the five counters shown in the DS-size column and divides
            // once. It can therefore differ from the sum of the rounded rows: two rows of 1.4
            // units each display 1 and 1, while their total of 2.8 is rounded as a single value.
            double d2 = this.backupStatistics.hitCount + this.backupStatistics.lastPage + this.backupStatistics.totalPages + this.backupStatistics.freePages + this.backupStatistics.missCount;
            d2 /= d;
            totalDsSizeField.setText(format.format(d2));
            // File counts are summed as a long and shown without scaling.
            long l = this.backupStatistics.evictions + this.backupStatistics.reads + this.backupStatistics.flushes + this.backupStatistics.writes + this.backupStatistics.checksum;
            totalFileNumberField.setText(format.format(l));
            // The size total adds these five counters before scaling.
            d2 = this.backupStatistics.pageSize + this.backupStatistics.recordCount + this.backupStatistics.pageCount + this.backupStatistics.headerSize + this.backupStatistics.firstPage;
            d2 /= d;
            totalSizeField.setText(format.format(d2));
            // Date and time both use the short style supplied by the locale configuration.
            DateFormat format2 = DateFormatConfig.getDateTimeFormat(
                    DateFormat.SHORT, DateFormat.SHORT);
            // A time of 0 or less, that is at or before the epoch, counts as unset and leaves the
            // field empty instead of showing a formatted date.
            if (this.backupStatistics.createdDate.getTime() > 0L) {
                lastSyncTimeField.setText(format2.format(this.backupStatistics.createdDate));
            } else {
                lastSyncTimeField.setText("");
            }
            if (this.backupStatistics.modifiedDate.getTime() > 0L) {
                calculatedOnField.setText(format2.format(this.backupStatistics.modifiedDate));
            } else {
                calculatedOnField.setText("");
            }
        }
        // Protected, stored, DS and native sizes go to the realtime tab, and the last two values
        // go to the third tab's fields. Those fields still receive text when that tab was removed.
        if (realtimeStatistics != null) {
            protectedSizeField.setText(format.format(this.realtimeStatistics.endTime / d));
            dsSizeField.setText(format.format(this.realtimeStatistics.feeAmount / d));
            storedSizeField.setText(format.format(this.realtimeStatistics.discountAmount / d));
            nativeSizeField.setText(format.format(this.realtimeStatistics.openingBalance / d));
            blmProtectedSizeField.setText(format.format(this.realtimeStatistics.maxLimit / d));
            blmStoredSizeField.setText(format.format(this.realtimeStatistics.peakLimit / d));
        }
        // Headers are relabeled on every call, even when both records are null, so the unit shown
        // always matches the combo box.
        String str = unitComboBox.getSelectedItem().toString();
        sizeLabel.setText(replaceUnitInLabel(sizeLabel.getText(), str));
        dsSizeColumnLabel.setText(replaceUnitInLabel(dsSizeColumnLabel.getText(), str));
        currentSizeLabel.setText(replaceUnitInLabel(currentSizeLabel.getText(), str));
        blmCurrentSizeLabel.setText(replaceUnitInLabel(blmCurrentSizeLabel.getText(), str));
    }

    /**
     * Replaces everything from the first '(' onward with '(unit)', so 'Size (MB)' with unit 'GB'
     * becomes 'Size (GB)', and any text after ')' is dropped. The label must already contain '(':
     * with none, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
     */
    private static String replaceUnitInLabel(String label, String unit) {
        int i = label.indexOf("(");
        String result = label.substring(0, i) + "(" + unit + ")";
        return result;
    }

    /**
     * Creates every component, lays them out with GridBagLayout and attaches listener objects
     * built with this dialog. Tabs are added in the order system, realtime, blm, which fixes the
     * indexes used by getDefaultTitle and removeTabAt. The numbers are standard Swing constants:
     * anchor 17 WEST, 13 EAST, 15 SOUTH, 12 NORTHEAST; fill 1 BOTH, 2 HORIZONTAL, 3 VERTICAL;
     * alignment 4 RIGHT, 2 LEFT.
     */
    private void initComponents() {
        lastSyncTimeLabel = new JLabel();
        lastSyncTimeField = new JTextField();
        tabbedPane = new JTabbedPane();
        systemPanel = new JPanel();
        sizeLabel = new JLabel();
        dsSizeColumnLabel = new JLabel();
        fileNumberLabel = new JLabel();
        regularFileNumberField = new JTextField();
        libraryFileNumberField = new JTextField();
        libraryDsSizeField = new JTextField();
        regularDsSizeField = new JTextField();
        regularSizeField = new JTextField();
        librarySizeField = new JTextField();
        libraryLabel = new JLabel();
        regularLabel = new JLabel();
        masterLabel = new JLabel();
        masterSizeField = new JTextField();
        masterDsSizeField = new JTextField();
        masterFileNumberField = new JTextField();
        deltaLabel = new JLabel();
        deltaSizeField = new JTextField();
        deltaDsSizeField = new JTextField();
        deltaFileNumberField = new JTextField();
        totalSeparator = new JSeparator();
        archiveSeparator = new JSeparator();
        regularSeparator = new JSeparator();
        totalLabel = new JLabel();
        totalSizeField = new JTextField();
        totalDsSizeField = new JTextField();
        totalFileNumberField = new JTextField();
        calculatedOnLabel = new JLabel();
        calculatedOnField = new JTextField();
        deltaSeparator = new JSeparator();
        systemUptodayButton = new IconButton();
        archiveLabel = new JLabel();
        archiveSizeField = new JTextField();
        archiveDsSizeField = new JTextField();
        archiveFileNumberField = new JTextField();
        fillerPanel = new JPanel();
        realtimePanel = new JPanel();
        protectedSizeLabel = new JLabel();
        protectedSizeField = new JTextField();
        dsSizeLabel = new JLabel();
        dsSizeField = new JTextField();
        currentSizeLabel = new JLabel();
        storedSizeLabel = new JLabel();
        storedSizeField = new JTextField();
        realtimeUptodayButton = new IconButton();
        nativeSizeField = new JTextField();
        nativeSizeLabel = new JLabel();
        blmPanel = new JPanel();
        blmProtectedSizeLabel = new JLabel();
        blmProtectedSizeField = new JTextField();
        blmStoredSizeField = new JTextField();
        blmStoredSizeLabel = new JLabel();
        blmCurrentSizeLabel = new JLabel();
        blmUptodayButton = new IconButton();
        buttonPanel = new JPanel();
        closeButton = new IconButton();
        unitPanel = new JPanel();
        sizeUnitLabel = new JLabel();
        unitComboBox = new JComboBox();

        // Modal and not resizable. The window listener here and every listener attached below is
        // given this dialog.
        setTitle(Messages.getString("statistics.title.backupset"));
        setModal(true);
        setResizable(false);
        addWindowListener(new ThresholdCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());

        lastSyncTimeLabel.setText(Messages.getString("statistics.lastsynctime"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // Anchor 17 is WEST, and weightx 1 lets this column take spare width in the top row.
        gridBagConstraints1.anchor = 17;
        gridBagConstraints1.weightx = 1.0d;
        gridBagConstraints1.insets = new Insets(10, 15, 10, 6);
        getContentPane().add(lastSyncTimeLabel, gridBagConstraints1);
        lastSyncTimeLabel.getAccessibleContext().setAccessibleName(null);

        lastSyncTimeField.setEditable(false);
        lastSyncTimeField.setMinimumSize(new Dimension(130, 20));
        lastSyncTimeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = 2;
        gridBagConstraints2.insets = new Insets(10, 6, 10, 6);
        getContentPane().add(lastSyncTimeField, gridBagConstraints2);

        tabbedPane.addChangeListener(new ThresholdChangeListener(this));
        systemPanel.setLayout(new GridBagLayout());

        // System tab grid: column 0 holds row names, and columns 1 to 3 hold size, DS size and
        // file number. Rows 1 to 5 are library, regular, master, delta and archive. Row 6 holds
        // the separators, row 7 the totals, row 8 a wide rule and row 9 the calculation date and
        // refresh button.
        sizeLabel.setText(Messages.getString("statistics.size"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = 17;
        gridBagConstraints3.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(sizeLabel, gridBagConstraints3);

        // Like sizeLabel, this header is rewritten by replaceUnitInLabel, so its message text must
        // contain '('.
        dsSizeColumnLabel.setText(Messages.getString("statistics.dssize"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = 17;
        gridBagConstraints4.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(dsSizeColumnLabel, gridBagConstraints4);

        fileNumberLabel.setText(Messages.getString("statistics.filenumber"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 3;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = 17;
        gridBagConstraints5.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(fileNumberLabel, gridBagConstraints5);

        regularFileNumberField.setEditable(false);
        // Alignment 4 is RIGHT, so numbers line up on their last digit. Every system-tab value
        // field uses it, with a 130 by 20 size except the archive row's 120.
        regularFileNumberField.setHorizontalAlignment(4);
        regularFileNumberField.setMinimumSize(new Dimension(130, 20));
        regularFileNumberField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = 2;
        gridBagConstraints6.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(regularFileNumberField, gridBagConstraints6);

        libraryFileNumberField.setEditable(false);
        libraryFileNumberField.setHorizontalAlignment(4);
        libraryFileNumberField.setMinimumSize(new Dimension(130, 20));
        libraryFileNumberField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = 2;
        gridBagConstraints7.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(libraryFileNumberField, gridBagConstraints7);

        libraryDsSizeField.setEditable(false);
        libraryDsSizeField.setHorizontalAlignment(4);
        libraryDsSizeField.setMinimumSize(new Dimension(130, 20));
        libraryDsSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = 2;
        gridBagConstraints8.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(libraryDsSizeField, gridBagConstraints8);

        regularDsSizeField.setEditable(false);
        regularDsSizeField.setHorizontalAlignment(4);
        regularDsSizeField.setMinimumSize(new Dimension(130, 20));
        regularDsSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.fill = 2;
        gridBagConstraints9.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(regularDsSizeField, gridBagConstraints9);

        regularSizeField.setEditable(false);
        regularSizeField.setHorizontalAlignment(4);
        regularSizeField.setMinimumSize(new Dimension(130, 20));
        regularSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = 2;
        gridBagConstraints10.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(regularSizeField, gridBagConstraints10);

        librarySizeField.setEditable(false);
        librarySizeField.setHorizontalAlignment(4);
        librarySizeField.setMinimumSize(new Dimension(130, 20));
        librarySizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = 2;
        gridBagConstraints11.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(librarySizeField, gridBagConstraints11);

        libraryLabel.setText(Messages.getString("statistics.library"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        // Anchor 13 (EAST) puts row names against the value columns, and weightx 1 on this label
        // gives column 0 the panel's spare width.
        gridBagConstraints12.anchor = 13;
        gridBagConstraints12.weightx = 1.0d;
        gridBagConstraints12.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(libraryLabel, gridBagConstraints12);

        regularLabel.setText(Messages.getString("statistics.regular"));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.anchor = 13;
        gridBagConstraints13.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(regularLabel, gridBagConstraints13);

        masterLabel.setText(Messages.getString("statistics.master"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.anchor = 13;
        gridBagConstraints14.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(masterLabel, gridBagConstraints14);

        masterSizeField.setEditable(false);
        masterSizeField.setHorizontalAlignment(4);
        masterSizeField.setMinimumSize(new Dimension(130, 20));
        masterSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 3;
        gridBagConstraints15.fill = 2;
        gridBagConstraints15.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(masterSizeField, gridBagConstraints15);

        masterDsSizeField.setEditable(false);
        masterDsSizeField.setHorizontalAlignment(4);
        masterDsSizeField.setMinimumSize(new Dimension(130, 20));
        masterDsSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.fill = 2;
        gridBagConstraints16.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(masterDsSizeField, gridBagConstraints16);

        masterFileNumberField.setEditable(false);
        masterFileNumberField.setHorizontalAlignment(4);
        masterFileNumberField.setMinimumSize(new Dimension(130, 20));
        masterFileNumberField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 3;
        gridBagConstraints17.gridy = 3;
        gridBagConstraints17.fill = 2;
        gridBagConstraints17.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(masterFileNumberField, gridBagConstraints17);

        deltaLabel.setText(Messages.getString("statistics.delta"));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 4;
        gridBagConstraints18.anchor = 13;
        gridBagConstraints18.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(deltaLabel, gridBagConstraints18);

        deltaSizeField.setEditable(false);
        deltaSizeField.setHorizontalAlignment(4);
        deltaSizeField.setMinimumSize(new Dimension(130, 20));
        deltaSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 4;
        gridBagConstraints19.fill = 2;
        gridBagConstraints19.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(deltaSizeField, gridBagConstraints19);

        deltaDsSizeField.setEditable(false);
        deltaDsSizeField.setHorizontalAlignment(4);
        deltaDsSizeField.setMinimumSize(new Dimension(130, 20));
        deltaDsSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 2;
        gridBagConstraints20.gridy = 4;
        gridBagConstraints20.fill = 2;
        gridBagConstraints20.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(deltaDsSizeField, gridBagConstraints20);

        deltaFileNumberField.setEditable(false);
        deltaFileNumberField.setHorizontalAlignment(4);
        deltaFileNumberField.setMinimumSize(new Dimension(130, 20));
        deltaFileNumberField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 3;
        gridBagConstraints21.gridy = 4;
        gridBagConstraints21.fill = 2;
        gridBagConstraints21.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(deltaFileNumberField, gridBagConstraints21);

        // gridwidth 3 makes this rule span columns 1 to 3, between the totals row and the
        // calculation date.
        totalSeparator.setPreferredSize(new Dimension(20, 2));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 8;
        gridBagConstraints22.gridwidth = 3;
        gridBagConstraints22.fill = 2;
        gridBagConstraints22.insets = new Insets(3, 4, 3, 4);
        systemPanel.add(totalSeparator, gridBagConstraints22);

        // One of the three row-6 rules: this one is under column 2, regularSeparator under column
        // 3 and deltaSeparator under column 1. Together they separate the archive row from the
        // totals.
        archiveSeparator.setPreferredSize(new Dimension(20, 2));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 6;
        gridBagConstraints23.fill = 2;
        gridBagConstraints23.insets = new Insets(3, 4, 3, 4);
        systemPanel.add(archiveSeparator, gridBagConstraints23);

        regularSeparator.setPreferredSize(new Dimension(20, 2));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 3;
        gridBagConstraints24.gridy = 6;
        gridBagConstraints24.fill = 2;
        gridBagConstraints24.insets = new Insets(3, 4, 3, 4);
        systemPanel.add(regularSeparator, gridBagConstraints24);

        totalLabel.setText(Messages.getString("statistics.total"));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 7;
        gridBagConstraints25.anchor = 13;
        gridBagConstraints25.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(totalLabel, gridBagConstraints25);

        totalSizeField.setEditable(false);
        totalSizeField.setHorizontalAlignment(4);
        totalSizeField.setMinimumSize(new Dimension(130, 20));
        totalSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 7;
        gridBagConstraints26.fill = 2;
        gridBagConstraints26.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(totalSizeField, gridBagConstraints26);

        totalDsSizeField.setEditable(false);
        totalDsSizeField.setHorizontalAlignment(4);
        totalDsSizeField.setMinimumSize(new Dimension(130, 20));
        totalDsSizeField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 2;
        gridBagConstraints27.gridy = 7;
        gridBagConstraints27.fill = 2;
        gridBagConstraints27.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(totalDsSizeField, gridBagConstraints27);

        totalFileNumberField.setEditable(false);
        totalFileNumberField.setHorizontalAlignment(4);
        totalFileNumberField.setMinimumSize(new Dimension(130, 20));
        totalFileNumberField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 3;
        gridBagConstraints28.gridy = 7;
        gridBagConstraints28.fill = 2;
        gridBagConstraints28.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(totalFileNumberField, gridBagConstraints28);

        calculatedOnLabel.setText(Messages.getString("statistics.calculatedon"));
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 9;
        gridBagConstraints29.anchor = 13;
        gridBagConstraints29.insets = new Insets(10, 6, 10, 6);
        systemPanel.add(calculatedOnLabel, gridBagConstraints29);

        calculatedOnField.setEditable(false);
        calculatedOnField.setMinimumSize(new Dimension(130, 20));
        calculatedOnField.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.gridy = 9;
        gridBagConstraints30.fill = 2;
        gridBagConstraints30.insets = new Insets(10, 6, 10, 6);
        systemPanel.add(calculatedOnField, gridBagConstraints30);

        deltaSeparator.setPreferredSize(new Dimension(20, 2));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 6;
        gridBagConstraints31.fill = 2;
        gridBagConstraints31.insets = new Insets(3, 4, 3, 4);
        systemPanel.add(deltaSeparator, gridBagConstraints31);

        systemUptodayButton.setIcon(IconCatalog.buttonRefresh);
        systemUptodayButton.setText(Messages.getString("button.uptoday"));
        // The three refresh buttons share one icon and label but each gets its own listener class
        // built with this dialog.
        systemUptodayButton.addActionListener(new ThresholdOkListener(this));
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 3;
        gridBagConstraints32.gridy = 9;
        gridBagConstraints32.anchor = 13;
        gridBagConstraints32.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(systemUptodayButton, gridBagConstraints32);

        archiveLabel.setText(Messages.getString("statistics.archive"));
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 5;
        gridBagConstraints33.anchor = 13;
        gridBagConstraints33.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(archiveLabel, gridBagConstraints33);

        archiveSizeField.setEditable(false);
        archiveSizeField.setHorizontalAlignment(4);
        // Archive fields are 120 wide, narrower than the 130 used by the other rows.
        archiveSizeField.setMinimumSize(new Dimension(120, 20));
        archiveSizeField.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 5;
        gridBagConstraints34.fill = 2;
        gridBagConstraints34.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(archiveSizeField, gridBagConstraints34);

        archiveDsSizeField.setEditable(false);
        archiveDsSizeField.setHorizontalAlignment(4);
        archiveDsSizeField.setMinimumSize(new Dimension(120, 20));
        archiveDsSizeField.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 2;
        gridBagConstraints35.gridy = 5;
        gridBagConstraints35.fill = 2;
        gridBagConstraints35.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(archiveDsSizeField, gridBagConstraints35);

        archiveFileNumberField.setEditable(false);
        archiveFileNumberField.setHorizontalAlignment(4);
        archiveFileNumberField.setMinimumSize(new Dimension(120, 20));
        archiveFileNumberField.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 3;
        gridBagConstraints36.gridy = 5;
        gridBagConstraints36.fill = 2;
        gridBagConstraints36.insets = new Insets(3, 6, 3, 6);
        systemPanel.add(archiveFileNumberField, gridBagConstraints36);

        // With no gridx or gridy the filler takes the next relative cell, and fill 1 (BOTH) with
        // weightx 1 lets it absorb spare space.
        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.fill = 1;
        gridBagConstraints37.weightx = 1.0d;
        systemPanel.add(fillerPanel, gridBagConstraints37);

        tabbedPane.addTab(Messages.getString("statistics.systemadmin.statistics"), systemPanel);

        // Realtime tab: row 0 holds the unit header in column 1, rows 1 to 4 hold protected,
        // stored, DS and native sizes, and row 5 holds the refresh button.
        realtimePanel.setLayout(new GridBagLayout());

        protectedSizeLabel.setText(Messages.getString("statistics.protectedsize"));
        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 0;
        gridBagConstraints38.gridy = 1;
        gridBagConstraints38.anchor = 13;
        gridBagConstraints38.insets = new Insets(3, 6, 3, 0);
        realtimePanel.add(protectedSizeLabel, gridBagConstraints38);

        protectedSizeField.setEditable(false);
        // Alignment 2 (LEFT) on this tab, unlike the right-aligned numbers of the system tab.
        protectedSizeField.setHorizontalAlignment(2);
        protectedSizeField.setMinimumSize(new Dimension(120, 20));
        protectedSizeField.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 1;
        gridBagConstraints39.gridy = 1;
        gridBagConstraints39.fill = 2;
        gridBagConstraints39.anchor = 17;
        gridBagConstraints39.insets = new Insets(3, 6, 3, 6);
        realtimePanel.add(protectedSizeField, gridBagConstraints39);

        dsSizeLabel.setText(Messages.getString("statistics.label.dssize"));
        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 0;
        gridBagConstraints40.gridy = 3;
        gridBagConstraints40.anchor = 13;
        gridBagConstraints40.insets = new Insets(3, 6, 3, 0);
        realtimePanel.add(dsSizeLabel, gridBagConstraints40);

        dsSizeField.setEditable(false);
        dsSizeField.setHorizontalAlignment(2);
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 3;
        gridBagConstraints41.fill = 2;
        gridBagConstraints41.anchor = 17;
        gridBagConstraints41.insets = new Insets(3, 6, 3, 6);
        realtimePanel.add(dsSizeField, gridBagConstraints41);

        currentSizeLabel.setText(Messages.getString("statistics.currentsize"));
        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 1;
        gridBagConstraints42.gridy = 0;
        // Anchor 15 (SOUTH) with weighty 1 pushes the header down onto the first row. The button's
        // weighty 1 below takes the other share of spare height, so the rows sit between them.
        gridBagConstraints42.anchor = 15;
        gridBagConstraints42.weighty = 1.0d;
        gridBagConstraints42.insets = new Insets(3, 6, 3, 6);
        realtimePanel.add(currentSizeLabel, gridBagConstraints42);

        storedSizeLabel.setText(Messages.getString("statistics.storedsize"));
        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 0;
        gridBagConstraints43.gridy = 2;
        gridBagConstraints43.anchor = 13;
        gridBagConstraints43.insets = new Insets(3, 6, 3, 0);
        realtimePanel.add(storedSizeLabel, gridBagConstraints43);

        storedSizeField.setEditable(false);
        storedSizeField.setHorizontalAlignment(2);
        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 1;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.fill = 2;
        gridBagConstraints44.anchor = 17;
        gridBagConstraints44.insets = new Insets(3, 6, 3, 6);
        realtimePanel.add(storedSizeField, gridBagConstraints44);

        realtimeUptodayButton.setIcon(IconCatalog.buttonRefresh);
        realtimeUptodayButton.setText(Messages.getString("button.uptoday"));
        realtimeUptodayButton.addActionListener(new ThresholdCancelListener(this));
        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 1;
        gridBagConstraints45.gridy = 5;
        // Anchor 12 (NORTHEAST) puts the button at the right edge, at the top of its spare space
        // under the native-size row.
        gridBagConstraints45.anchor = 12;
        gridBagConstraints45.weighty = 1.0d;
        gridBagConstraints45.insets = new Insets(13, 6, 3, 6);
        realtimePanel.add(realtimeUptodayButton, gridBagConstraints45);

        nativeSizeField.setEditable(false);
        nativeSizeField.setHorizontalAlignment(2);
        GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
        gridBagConstraints46.gridx = 1;
        gridBagConstraints46.gridy = 4;
        gridBagConstraints46.fill = 2;
        gridBagConstraints46.anchor = 17;
        gridBagConstraints46.insets = new Insets(3, 6, 3, 6);
        realtimePanel.add(nativeSizeField, gridBagConstraints46);

        nativeSizeLabel.setText(Messages.getString("statistics.nativesize"));
        GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
        gridBagConstraints47.gridx = 0;
        gridBagConstraints47.gridy = 4;
        gridBagConstraints47.anchor = 13;
        gridBagConstraints47.insets = new Insets(3, 6, 3, 0);
        realtimePanel.add(nativeSizeLabel, gridBagConstraints47);

        tabbedPane.addTab(Messages.getString("statistics.realtime.statistics"), realtimePanel);

        // Third tab, removed when feature 13 is off: the header is in row 0, protected size in row
        // 1, stored size in row 2 and the refresh button in row 3 with a 39-pixel top inset.
        blmPanel.setLayout(new GridBagLayout());

        blmProtectedSizeLabel.setText(Messages.getString("statistics.blm.protectedsize"));
        GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
        gridBagConstraints48.gridx = 0;
        gridBagConstraints48.gridy = 1;
        gridBagConstraints48.anchor = 13;
        gridBagConstraints48.insets = new Insets(3, 6, 3, 0);
        blmPanel.add(blmProtectedSizeLabel, gridBagConstraints48);

        blmProtectedSizeField.setEditable(false);
        blmProtectedSizeField.setHorizontalAlignment(4);
        blmProtectedSizeField.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
        gridBagConstraints49.gridx = 1;
        gridBagConstraints49.gridy = 1;
        gridBagConstraints49.fill = 2;
        gridBagConstraints49.insets = new Insets(3, 6, 3, 6);
        blmPanel.add(blmProtectedSizeField, gridBagConstraints49);

        blmStoredSizeField.setEditable(false);
        blmStoredSizeField.setHorizontalAlignment(4);
        GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
        gridBagConstraints50.gridx = 1;
        gridBagConstraints50.gridy = 2;
        gridBagConstraints50.fill = 2;
        gridBagConstraints50.insets = new Insets(3, 6, 3, 6);
        blmPanel.add(blmStoredSizeField, gridBagConstraints50);

        blmStoredSizeLabel.setText(Messages.getString("statistics.blm.storedsize"));
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 0;
        gridBagConstraints51.gridy = 2;
        gridBagConstraints51.anchor = 13;
        gridBagConstraints51.insets = new Insets(3, 6, 3, 0);
        blmPanel.add(blmStoredSizeLabel, gridBagConstraints51);

        // Uses the same message key as the realtime header; initialize relabels both with the
        // selected unit.
        blmCurrentSizeLabel.setText(Messages.getString("statistics.currentsize"));
        GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
        gridBagConstraints52.gridx = 1;
        gridBagConstraints52.gridy = 0;
        gridBagConstraints52.anchor = 15;
        gridBagConstraints52.weighty = 1.0d;
        gridBagConstraints52.insets = new Insets(3, 6, 3, 6);
        blmPanel.add(blmCurrentSizeLabel, gridBagConstraints52);

        blmUptodayButton.setIcon(IconCatalog.buttonRefresh);
        blmUptodayButton.setText(Messages.getString("button.uptoday"));
        blmUptodayButton.addActionListener(new ThresholdApplyListener(this));
        GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
        gridBagConstraints53.gridx = 1;
        gridBagConstraints53.gridy = 3;
        gridBagConstraints53.anchor = 12;
        gridBagConstraints53.weighty = 1.0d;
        gridBagConstraints53.insets = new Insets(39, 6, 3, 6);
        blmPanel.add(blmUptodayButton, gridBagConstraints53);

        tabbedPane.addTab(Messages.getString("statistics.blm.statistics"), blmPanel);

        // With no gridx or gridy the tab pane takes the next relative cell, spanning four columns
        // and filling (1, BOTH) all spare space.
        GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
        gridBagConstraints54.gridwidth = 4;
        gridBagConstraints54.fill = 1;
        gridBagConstraints54.weightx = 1.0d;
        gridBagConstraints54.weighty = 1.0d;
        gridBagConstraints54.insets = new Insets(10, 6, 10, 6);
        getContentPane().add(tabbedPane, gridBagConstraints54);

        // The close button's panel sits in column 3 of row 1, beside the unit panel in column 2
        // and the last-sync label and field in columns 0 and 1.
        buttonPanel.setMinimumSize(new Dimension(139, 30));
        buttonPanel.setPreferredSize(new Dimension(139, 30));
        buttonPanel.setLayout(new GridBagLayout());

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new ThresholdResetListener(this));
        GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
        gridBagConstraints55.gridx = 0;
        gridBagConstraints55.gridy = 0;
        gridBagConstraints55.anchor = 13;
        gridBagConstraints55.weightx = 1.0d;
        gridBagConstraints55.insets = new Insets(0, 6, 0, 6);
        buttonPanel.add(closeButton, gridBagConstraints55);

        GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
        gridBagConstraints56.gridx = 3;
        gridBagConstraints56.gridy = 1;
        gridBagConstraints56.fill = 1;
        gridBagConstraints56.anchor = 13;
        gridBagConstraints56.insets = new Insets(10, 6, 10, 6);
        getContentPane().add(buttonPanel, gridBagConstraints56);

        // A fixed 130 by 30 size keeps the unit label and combo box together in column 2.
        unitPanel.setMaximumSize(new Dimension(130, 30));
        unitPanel.setMinimumSize(new Dimension(130, 30));
        unitPanel.setPreferredSize(new Dimension(130, 30));
        unitPanel.setLayout(new GridBagLayout());

        sizeUnitLabel.setLabelFor(unitComboBox);
        sizeUnitLabel.setText(Messages.getString("exportclientinfo.column.sizeunit"));
        GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
        gridBagConstraints57.gridx = 0;
        gridBagConstraints57.gridy = 0;
        gridBagConstraints57.anchor = 17;
        gridBagConstraints57.insets = new Insets(0, 0, 0, 4);
        unitPanel.add(sizeUnitLabel, gridBagConstraints57);

        // The combo box also fires action events in the constructor, when the first unit is added
        // and when MB is selected, before any statistics are loaded.
        unitComboBox.addActionListener(new ThresholdClearListener(this));
        GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
        gridBagConstraints58.gridx = 1;
        gridBagConstraints58.gridy = 0;
        gridBagConstraints58.fill = 2;
        gridBagConstraints58.weightx = 1.0d;
        unitPanel.add(unitComboBox, gridBagConstraints58);

        GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
        gridBagConstraints59.gridx = 2;
        gridBagConstraints59.gridy = 1;
        gridBagConstraints59.fill = 3;
        gridBagConstraints59.insets = new Insets(10, 6, 10, 6);
        getContentPane().add(unitPanel, gridBagConstraints59);
    }

    // Event handlers invoked by the listener classes of this dialog

    static void access$000(BackupStatisticsDialog dialog, WindowEvent event) {
        // Window-event close: hides the dialog, then disposes it to release its native window
        // resources.
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * A tab change refreshes the help context for this dialog.
     */
    static void access$100(BackupStatisticsDialog dialog, ChangeEvent event) {
        HelpContext.update(dialog);
    }

    /**
     * Shows the glass pane during the reload and hides it in finally, so it is cleared even if
     * initialize throws; loadStatistics catches its own exceptions. Only realtimeStatistics is
     * reloaded, so the system tab is redrawn from the counters loaded at construction.
     */
    static void access$200(BackupStatisticsDialog dialog, ActionEvent event) {
        dialog.getGlassPane().setVisible(true);
        try {
            dialog.loadStatistics(false);
            dialog.initialize();
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
    }

    /**
     * Same reload as access$200, with the remember flag false.
     */
    static void access$300(BackupStatisticsDialog dialog, ActionEvent event) {
        dialog.getGlassPane().setVisible(true);
        try {
            dialog.loadStatistics(false);
            dialog.initialize();
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
    }

    /**
     * The only handler that reloads with the remember flag set to true; otherwise it matches the
     * other reloads.
     */
    static void access$400(BackupStatisticsDialog dialog, ActionEvent event) {
        dialog.getGlassPane().setVisible(true);
        try {
            dialog.loadStatistics(true);
            dialog.initialize();
        } finally {
            dialog.getGlassPane().setVisible(false);
        }
    }

    /**
     * Action-event close: hides the dialog, then disposes it.
     */
    static void access$500(BackupStatisticsDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Reformats the stored records with the current unit without sending any request.
     */
    static void access$600(BackupStatisticsDialog dialog, ActionEvent event) {
        dialog.initialize();
    }

    /**
     * Components created in initComponents. The text fields are not editable and get their text
     * only from initialize.
     */
    private JButton closeButton;
    private JButton blmUptodayButton;
    private JButton realtimeUptodayButton;
    private JButton systemUptodayButton;
    private JComboBox unitComboBox;
    private JLabel masterLabel;
    private JLabel libraryLabel;
    private JLabel protectedSizeLabel;
    private JLabel dsSizeLabel;
    private JLabel storedSizeLabel;
    private JLabel blmProtectedSizeLabel;
    private JLabel blmStoredSizeLabel;
    private JLabel archiveLabel;
    private JLabel regularLabel;
    private JLabel sizeUnitLabel;
    private JLabel fileNumberLabel;
    private JLabel totalLabel;
    private JLabel lastSyncTimeLabel;
    private JLabel calculatedOnLabel;
    private JLabel deltaLabel;
    private JLabel blmCurrentSizeLabel;
    private JLabel dsSizeColumnLabel;
    private JLabel nativeSizeLabel;
    private JLabel currentSizeLabel;
    private JLabel sizeLabel;
    private JPanel systemPanel;
    private JPanel realtimePanel;
    private JPanel buttonPanel;
    private JPanel blmPanel;
    private JPanel unitPanel;
    private JPanel fillerPanel;
    private JSeparator regularSeparator;
    private JSeparator totalSeparator;
    private JSeparator archiveSeparator;
    private JSeparator deltaSeparator;
    private JTabbedPane tabbedPane;
    private JTextField archiveDsSizeField;
    private JTextField archiveFileNumberField;
    private JTextField archiveSizeField;
    private JTextField blmProtectedSizeField;
    private JTextField blmStoredSizeField;
    private JTextField calculatedOnField;
    private JTextField dsSizeField;
    private JTextField deltaDsSizeField;
    private JTextField deltaFileNumberField;
    private JTextField deltaSizeField;
    private JTextField lastSyncTimeField;
    private JTextField libraryDsSizeField;
    private JTextField libraryFileNumberField;
    private JTextField librarySizeField;
    private JTextField masterDsSizeField;
    private JTextField masterFileNumberField;
    private JTextField masterSizeField;
    private JTextField nativeSizeField;
    private JTextField protectedSizeField;
    private JTextField regularFileNumberField;
    private JTextField regularDsSizeField;
    private JTextField regularSizeField;
    private JTextField storedSizeField;
    private JTextField totalDsSizeField;
    private JTextField totalFileNumberField;
    private JTextField totalSizeField;
}
