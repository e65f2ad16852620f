/*
 * Shows a modal dialog with three tabs of storage statistics fetched from a server through a
 * MessageHandler, and lets the user rescale the size figures to another unit. The constructor
 * builds the widgets and fills the unit combo box. It then calls initialize, which sums per-domain
 * counters into totalStats, and loadProtectedStatistics, which stores one SettingsRecord in
 * protectedStats. Last comes updateDisplay, which writes both sources into read-only text fields.
 * A non-null clientId switches both loaders to a per-client path; otherwise the login name is the
 * domain. The static handlers reload one source and redraw every field, while a unit change only
 * reruns updateDisplay, dividing the stored byte values by the chosen unit size.
 */
package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.AuthToken;
import wire.api.LoginMessage;
import wire.api.MessageRecord2;
import wire.api.ProfileRecord;
import wire.api.SettingsRecord;
import messaging.api.abstractapi.MessageHandler;
import app.constants.StatCounters;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpContext;
import ds.help.HelpTopics;
import ds.operator.util.TimestampedRecord;
import ds.pictures.IconCatalog;
import util.ComboItem;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.NumberFormat;

import javax.swing.event.ChangeEvent;

/**
 * Its state lives in five fields set by the constructor and the two loaders. Every widget field is
 * created in initComponents, so nothing may touch a widget before that call has run. Tab indices
 * follow the order of the addTab calls: 0 is system admin, 1 is realtime and 2 is BLM.
 */
public final class StatisticsDialog extends BaseDialog
{
    /**
     * Returns a help-topic constant picked by the selected tab rather than a window title. Indices
     * 0, 1 and 2 match the three addTab calls in initComponents, so reordering or inserting tabs
     * there must be mirrored in this switch.
     */
    @Override
    public final String getDefaultTitle()
    {
        switch (tabbedPane.getSelectedIndex())
        {
            case 0:
                return HelpTopics.statisticsSystemAdminStatisticsTab;
            case 1:
                return HelpTopics.statisticsRealTimeStatisticsTab;
            case 2:
                return HelpTopics.statisticsBlmStatisticsTab;

            // Reached when getSelectedIndex yields -1 (no tab selected) or any index beyond the
            // three tabs added in initComponents.
            default:
                return super.getDefaultTitle();
        }
    }

    /**
     * Login name from the constructor. Whenever clientId is null, it is the single domain whose
     * counters are summed and the domain sent in the settings request.
     */
    private String sourceName;

    /**
     * When non-null, switches both loaders to the per-client path. The counters are summed over
     * the domains of the client's address records, and the settings request carries this value as
     * user name with TYPE_PLAIN.
     */
    private String clientId;

    /**
     * Channel for every server request. Each loader fills a request object, passes it to
     * sendAndRemove and then reads the replies from that same object's responses list.
     */
    private MessageHandler serverApi;

    /**
     * Latest SettingsRecord from loadProtectedStatistics. It stays null until a request succeeds,
     * and a failed refresh leaves the earlier record in place, so the realtime and BLM fields keep
     * their previous values.
     */
    private SettingsRecord protectedStats;

    /**
     * Sum of all counters fetched by initialize. It is replaced by a new object on every
     * initialize call, so repeated refreshes do not add onto earlier totals.
     */
    private StatCounters totalStats;

    /**
     * Builds and packs the widgets only. No unit item is added to the combo box, no data is
     * loaded, and serverApi, clientId and sourceName stay null.
     */
    public StatisticsDialog()
    {
        initComponents();
        pack();
    }

    /**
     * The order of steps matters here. The loaders need serverApi, clientId and sourceName set
     * first, and updateDisplay needs a selected ComboItem in unitComboBox before its first pass.
     */
    public StatisticsDialog(Frame parent, boolean modal, String clientId, String loginName, MessageHandler apiAdapter)
    {
        super(parent, true);
        // Must come before everything below, since it creates unitComboBox and all the text fields
        // that the later calls write into.
        initComponents();

        // Packing here sizes the dialog from the fixed preferred sizes set in initComponents,
        // before any value text is loaded.
        pack();

        sourceName = loginName;
        this.clientId = clientId;
        this.serverApi = apiAdapter;

        // Each ComboItem pairs a localized name with the number of bytes in one unit. The largest,
        // 1024*1024*1024 = 1,073,741,824, still fits in an int. Items are added from largest to
        // smallest, so the list reads in decreasing unit size.
        ComboItem unit = new ComboItem(Messages.getString("common.gb"), 1024*1024*1024);
        unitComboBox.addItem(unit);

        unit = new ComboItem(Messages.getString("common.mb"), 1024*1024);
        unitComboBox.addItem(unit);
        // The second item becomes the initial unit. updateDisplay reads this selection, so a value
        // of 5,242,880 bytes first appears as 5.
        unitComboBox.setSelectedItem(unit);

        unit = new ComboItem(Messages.getString("common.kb"), 1024);
        unitComboBox.addItem(unit);

        unit = new ComboItem(Messages.getString("common.bytes"), 1);
        unitComboBox.addItem(unit);

        // Counters are loaded first, then the settings record, then one display pass that writes
        // both. Each loader returns early on error, and updateDisplay skips whichever source is
        // still null.
        initialize();
        // false is the same value the realtime refresh passes; only the BLM refresh handler sends
        // true.
        loadProtectedStatistics(false);
        updateDisplay();

        // hide the native statistics if not available
        if (!TimestampedRecord.isEnabledAndValid(this.serverApi))
        {
            // Hides the label and the three fields of the native row on the realtime tab.
            // updateDisplay still writes values into these fields, but nothing of them shows while
            // they are hidden.
            nativeSizeLabel.setVisible(false);
            nativeSizeField.setVisible(false);

            nativeMaxSizeField.setVisible(false);
            nativeAverageSizeField.setVisible(false);
        }
    }

    /**
     * Fetches the counter records of one domain and adds them into target, so calling it for
     * several domains with the same target yields their sum. On a send exception, or when
     * reportError returns 1, it returns with target untouched, and that domain drops out of the
     * total.
     */
    private void accumulateStatistics(String domain, StatCounters target)
    {
        // A fresh request object per call. After sendAndRemove, the server's replies are read back
        // from this object's responses list.
        AuthToken token = new AuthToken();

        token.userName = domain;
        token.retries = 2;

        try
        {
    		// packet request to server
            serverApi.sendAndRemove(token, AuthToken.KIND_SMALL);

    		// identify packet errors
            if (ErrorDialogs.reportError(this, token) == 1)
                return;
        }
        catch (Exception s)
        {
            // After the exception is passed to printException, the method returns, so nothing is
            // added for this domain.
            ExceptionHandler.printException(s);
            return;
        }

        // An empty responses list leaves target exactly as it was.
        for(int m = 0; m < token.responses.size(); ++m)
        {
            // Each response is treated as a MessageRecord2. Its payload bytes are decoded into a
            // new StatCounters, which is then added into target field by field.
            MessageRecord2 item = (MessageRecord2) token.responses.get(m);
            StatCounters extract = new StatCounters();
            extract.loadFromBytes(item.payload);

            // Example of the summing: two responses with reads 10 and 5 raise target.reads by 15.
            // Two domains of that shape leave totalStats.reads at 30.
            target.recordCount  += extract.recordCount;
            target.headerSize   += extract.headerSize;

            target.pageCount    += extract.pageCount;
            target.pageSize     += extract.pageSize;
            target.firstPage    += extract.firstPage;
            target.lastPage     += extract.lastPage;

            target.freePages    += extract.freePages;
            target.totalPages   += extract.totalPages;
            target.hitCount     += extract.hitCount;
            target.missCount    += extract.missCount;

            target.reads        += extract.reads;
            target.writes       += extract.writes;
            target.flushes      += extract.flushes;
            target.evictions    += extract.evictions;
            // checksum is summed like the counters above, not compared. The two dates below are
            // merged by keeping the later one, copied into target's existing Date objects with
            // setTime. The sync time shown later is therefore the newest createdDate among all
            // records.
            target.checksum     += extract.checksum;

            if (extract.createdDate.after(target.createdDate))
                target.createdDate.setTime(extract.createdDate.getTime());

            if (extract.modifiedDate.after(target.modifiedDate))
                target.modifiedDate.setTime(extract.modifiedDate.getTime());
        }


    }

    /**
     * Rebuilds totalStats from the server. With a clientId, it first asks for the client's profile
     * and sums the counters of every domain named by the returned address records; otherwise it
     * sums sourceName alone. The constructor and the system refresh handler call it, each
     * following it with updateDisplay.
     */
    final void initialize()
    {
        // Created before any request, so an error below still leaves a non-null totalStats with
        // nothing added. updateDisplay then shows that object instead of the previous totals.
        totalStats = new StatCounters();

        if (clientId != null)
        {
            // The profile request carries the client id in familyName and is sent as FIFTH_TYPE.
            // Its responses are read as AddressRecord entries.
            ProfileRecord detail = new ProfileRecord();
            detail.familyName = clientId;

            try
            {
                // packet request to server
                serverApi.sendAndRemove(detail, ProfileRecord.FIFTH_TYPE);

                // identify packet errors
                if (ErrorDialogs.reportError(this, detail) == 1)
                    return;
            }
            catch (Exception s)
            {
                // Returning here skips every domain, and totalStats keeps the fresh object created
                // above.
                ExceptionHandler.printException(s);
                return;
            }

            // One accumulateStatistics call, and so one server round trip, per address record, and
            // an empty list leaves totalStats as created. Example: three records produce three
            // counter requests whose results all add into the same totalStats.
            for (int z = 0; z < detail.responses.size(); z++)
            {
                AddressRecord addr;

                addr = (AddressRecord) detail.responses.get(z);
                // The record's country value is passed as the domain. A failed request for one
                // domain only skips that domain; the loop goes on with the rest.
                accumulateStatistics(addr.country, totalStats);
            }
        }
        else
            accumulateStatistics(sourceName, totalStats);


    }

    /**
     * Requests the single settings record shown on the realtime and BLM tabs and stores it in
     * protectedStats. previous is copied into the request's remember flag: the BLM refresh passes
     * true, while the constructor and the realtime refresh pass false. Any error returns before
     * protectedStats is assigned, keeping the prior record.
     */
    private void loadProtectedStatistics(boolean previous)
    {
        // A new request object per call, and every call sets autoLogin to true on it.
        LoginMessage messageStream = new LoginMessage();

        try
        {
            messageStream.remember = previous;
            messageStream.autoLogin = true;

            // The two paths differ in both key and message type. A client is identified by
            // userName and sent as TYPE_PLAIN; the login is identified by domain and sent as
            // TYPE_SECURE.
            if (clientId != null)
            {
                messageStream.userName = clientId;
                serverApi.sendAndRemove(messageStream, LoginMessage.TYPE_PLAIN);
            }
            else
            {
                messageStream.domain = sourceName;
                serverApi.sendAndRemove(messageStream, LoginMessage.TYPE_SECURE);
            }

            // A result of 1 leaves protectedStats unchanged. Otherwise the first response becomes
            // the record, and any further responses are not read.
            if (ErrorDialogs.reportError(this, messageStream) == 1)
                return;

        }
        catch (Exception s)
        {
            // On a send exception the method returns before the assignment below, so
            // protectedStats keeps its previous value.
            ExceptionHandler.printException(s);
            return;
        }

        // get the statistics
        protectedStats = ((SettingsRecord)messageStream.responses.get(0));
    }


    /**
     * Writes totalStats and protectedStats into the fields in the selected unit, then rewrites the
     * unit shown in the column headings. It sends no request, so the unit-change handler can rerun
     * it freely. Each source is written only when non-null, so fields of a source not yet loaded
     * keep their old text.
     */
    final void updateDisplay()
    {
        // v1, v2 and v3 hold the Total row's sums for the DS size, file number and size columns.
        double v1, v3;
        long v2;

        // Bytes per selected unit, for example 1,048,576 for MB. Every size value below is divided
        // by it; file counts are shown unscaled.
        double v0 = ((ComboItem)unitComboBox.getSelectedItem()).unitSize;

        // With no fraction digits, a value of 1,610,612,736 bytes in GB (1.5) is shown as a whole
        // number, and small sizes in a large unit can show as 0.
        NumberFormat f = NumberFormats.getFormat();
        f.setMaximumFractionDigits(0);

        // system statistics
        if (totalStats != null)
        {
            // Library row (row 1): size comes from recordCount, DS size from lastPage, and the
            // file number from reads. Each row below pairs one size counter, one DS-size counter
            // and one count in the same way, and the Total row sums exactly these columns.
            sizeField.setText(f.format(totalStats.recordCount/v0));
            dsSizeField.setText(f.format(totalStats.lastPage/v0));
            fileNumberField.setText(f.format(totalStats.reads));

            // Regular row: writes is the count, freePages the DS size and headerSize the size.
            regularFileNumberField.setText(f.format(totalStats.writes));
            regularDsSizeField.setText(f.format(totalStats.freePages/v0));
            regularSizeField.setText(f.format(totalStats.headerSize/v0));

            // Master row: totalPages is the DS size, flushes the count and pageCount the size.
            masterDsSizeField.setText(f.format(totalStats.totalPages/v0));
            masterFileNumberField.setText(f.format(totalStats.flushes));
            masterSizeField.setText(f.format(totalStats.pageCount/v0));

            // Delta row: hitCount is the DS size, evictions the count and pageSize the size.
            deltaDsSizeField.setText(f.format(totalStats.hitCount/v0));
            deltaFileNumberField.setText(f.format(totalStats.evictions));
            deltaSizeField.setText(f.format(totalStats.pageSize/v0));

            // Archive row: missCount is the DS size, checksum the count and firstPage the size.
            archiveDsSizeField.setText(f.format(totalStats.missCount/v0));
            archiveFileNumberField.setText(f.format(totalStats.checksum));
            archiveSizeField.setText(f.format(totalStats.firstPage/v0));

            // total statistics
            v1 = (totalStats.hitCount + totalStats.lastPage + totalStats.totalPages + totalStats.freePages + totalStats.missCount);
            // Total of the file-number column: the five raw counts shown in that column, with no
            // unit division. v1 just above does the same for the five DS-size counters.
            v2 = (totalStats.evictions + totalStats.reads + totalStats.flushes + totalStats.writes + totalStats.checksum);
            // Total row for the Size column: the five values shown in the Size fields of the
            // library, regular, master, delta and archive rows.
            v3 = (totalStats.pageSize + totalStats.recordCount + totalStats.pageCount + totalStats.headerSize + totalStats.firstPage);

            // Each total is summed in bytes and divided once, so it can differ by rounding from
            // adding the five displayed values. Example in MB: five values of 1,572,864 bytes each
            // (1.5 MB) total 7,864,320 bytes, or 7.5 MB, before formatting.
            totalDsSizeField.setText(f.format(v1/v0));
            totalFileNumberField.setText(f.format(v2));
            totalSizeField.setText(f.format(v3/v0));

            // Short date and short time style from the locale configuration, fetched again on each
            // call.
            DateFormat d1 = DateFormatConfig.getDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT);

            // A createdDate at or before 0 ms is shown as an empty field rather than formatted.
            if (totalStats.createdDate.getTime() > 0)
                lastSyncTimeField.setText(d1.format(totalStats.createdDate));
            else lastSyncTimeField.setText("");


        }

        // realtime and BLM statistics
        if (protectedStats != null)
        {
            // realtime statistics
            protectedSizeField.setText(f.format(protectedStats.endTime/v0));
            // Realtime row 1 (protected) uses endTime, written just above, then amountMinor and
            // taxAmount for the current, average and maximum columns. All realtime values are byte
            // amounts divided by the unit.
            protectedAverageSizeField.setText(f.format(protectedStats.amountMinor/v0));
            protectedMaxSizeField.setText(f.format(protectedStats.taxAmount/v0));

            // Row 2 (stored): discountAmount, netAmount and grossAmount fill the current, average
            // and maximum columns.
            protectedSharedSizeField.setText(f.format(protectedStats.discountAmount/v0));
            protectedFileField.setText(f.format(protectedStats.netAmount/v0));
            protectedMaxCountField.setText(f.format(protectedStats.grossAmount/v0));

            // Row 4 has one DS-size field, taken from feeAmount. Row 3 (native) takes
            // openingBalance as current, closingBalance as maximum and, just below, minLimit as
            // average.
            protectedDataSizeField.setText(f.format(protectedStats.feeAmount/v0));
            nativeSizeField.setText(f.format(protectedStats.openingBalance/v0));
            nativeMaxSizeField.setText(f.format(protectedStats.closingBalance/v0));

            nativeAverageSizeField.setText(f.format(protectedStats.minLimit/v0));

            // blm statistics
            blmProtectedSizeField.setText(f.format(protectedStats.maxLimit/v0));
            // BLM row 1 takes maxLimit (just above), dailyLimit and monthlyLimit as current,
            // average and maximum. Row 2 takes peakLimit, offsetValue and rateValue, all scaled by
            // the unit.
            blmAverageSizeField.setText(f.format(protectedStats.dailyLimit/v0));
            blmMaxSizeField.setText(f.format(protectedStats.monthlyLimit/v0));
            blmStoredSizeField.setText(f.format(protectedStats.peakLimit/v0));
            blmStoredFileField.setText(f.format(protectedStats.offsetValue/v0));

            blmMaxFileField.setText(f.format(protectedStats.rateValue/v0));
        }

        // change unit in label
        String unit = unitComboBox.getSelectedItem().toString();

        // The unit name is the ComboItem's toString. Only these eight headings are rewritten;
        // fileNumberLabel is not passed, matching its unscaled counts.
        sizeLabel.setText(replaceUnit(sizeLabel.getText(), unit));
        dsSizeLabel.setText(replaceUnit(dsSizeLabel.getText(), unit));

        currentSizeLabel.setText(replaceUnit(currentSizeLabel.getText(), unit));
        averageSizeLabel.setText(replaceUnit(averageSizeLabel.getText(), unit));
        maximumSizeLabel.setText(replaceUnit(maximumSizeLabel.getText(), unit));

        blmCurrentSizeLabel.setText(replaceUnit(blmCurrentSizeLabel.getText(), unit));
        blmAverageSizeLabel.setText(replaceUnit(blmAverageSizeLabel.getText(), unit));
        blmMaximumSizeLabel.setText(replaceUnit(blmMaximumSizeLabel.getText(), unit));

    }

    /**
     * Keeps the text before the first '(' and replaces the rest with '(' + newUnit + ')'. Text
     * with no '(' comes back unchanged, so a heading shows a unit only if its localized string
     * holds one. Example: 'Size (MB)' with 'GB' gives 'Size (GB)', and 'Size (MB) total' would
     * lose ' total'.
     */
    private static String replaceUnit(String text, String newUnit)
    {
        if (text.indexOf("(") >= 0)
        {
            String front = text.substring(0, text.indexOf("("));
            text = front + "(" + newUnit + ")";
        }

        return text;
    }

    /**
     * Creates every widget and lays out the three tab panels and the bottom row with
     * GridBagLayout. It loads no data and must run before any widget field is used. Every listener
     * is attached here and constructed with this dialog.
     */
    private void initComponents()
    {
        this.tabbedPane = new javax.swing.JTabbedPane();
        this.systemStatsPanel = new javax.swing.JPanel();
        this.sizeLabel = new javax.swing.JLabel();
        this.dsSizeLabel = new javax.swing.JLabel();
        this.fileNumberLabel = new javax.swing.JLabel();
        this.sizeField = new javax.swing.JTextField();
        this.dsSizeField = new javax.swing.JTextField();
        this.fileNumberField = new javax.swing.JTextField();
        this.regularLabel = new javax.swing.JLabel();
        this.regularSizeField = new javax.swing.JTextField();
        this.regularDsSizeField = new javax.swing.JTextField();
        this.regularFileNumberField = new javax.swing.JTextField();
        this.masterLabel = new javax.swing.JLabel();
        this.masterSizeField = new javax.swing.JTextField();
        this.masterDsSizeField = new javax.swing.JTextField();
        this.masterFileNumberField = new javax.swing.JTextField();
        this.libraryLabel = new javax.swing.JLabel();
        this.deltaLabel = new javax.swing.JLabel();
        this.deltaSizeField = new javax.swing.JTextField();
        this.deltaDsSizeField = new javax.swing.JTextField();
        this.deltaFileNumberField = new javax.swing.JTextField();
        this.separator2 = new javax.swing.JSeparator();
        this.separator3 = new javax.swing.JSeparator();
        this.separator1 = new javax.swing.JSeparator();
        this.totalLabel = new javax.swing.JLabel();
        this.totalSizeField = new javax.swing.JTextField();
        this.totalDsSizeField = new javax.swing.JTextField();
        this.totalFileNumberField = new javax.swing.JTextField();
        this.sizeUpToDateButton = new forms.beans.IconButton();
        this.archiveLabel = new javax.swing.JLabel();
        this.archiveSizeField = new javax.swing.JTextField();
        this.archiveDsSizeField = new javax.swing.JTextField();
        this.archiveFileNumberField = new javax.swing.JTextField();
        this.realtimePanel = new javax.swing.JPanel();
        this.spacerPanel = new javax.swing.JPanel();
        this.protectedSizeLabel = new javax.swing.JLabel();
        this.protectedSizeField = new javax.swing.JTextField();
        this.protectedDataSizeLabel = new javax.swing.JLabel();
        this.protectedDataSizeField = new javax.swing.JTextField();
        this.protectedAverageSizeField = new javax.swing.JTextField();
        this.protectedFileField = new javax.swing.JTextField();
        this.protectedMaxSizeField = new javax.swing.JTextField();
        this.protectedSharedSizeField = new javax.swing.JTextField();
        this.protectedMaxCountField = new javax.swing.JTextField();
        this.currentSizeLabel = new javax.swing.JLabel();
        this.averageSizeLabel = new javax.swing.JLabel();
        this.maximumSizeLabel = new javax.swing.JLabel();
        this.storedSizeLabel = new javax.swing.JLabel();
        this.fillerPanel2 = new javax.swing.JPanel();
        this.realtimeUpToDateButton = new forms.beans.IconButton();
        this.nativeSizeLabel = new javax.swing.JLabel();
        this.nativeSizeField = new javax.swing.JTextField();
        this.nativeAverageSizeField = new javax.swing.JTextField();
        this.nativeMaxSizeField = new javax.swing.JTextField();
        this.fillerPanel1 = new javax.swing.JPanel();
        this.blmPanel = new javax.swing.JPanel();
        this.blmProtectedSizeLabel = new javax.swing.JLabel();
        this.blmProtectedSizeField = new javax.swing.JTextField();
        this.blmStoredSizeField = new javax.swing.JTextField();
        this.blmAverageSizeField = new javax.swing.JTextField();
        this.blmStoredFileField = new javax.swing.JTextField();
        this.blmMaxSizeField = new javax.swing.JTextField();
        this.blmMaxFileField = new javax.swing.JTextField();
        this.blmStoredSizeLabel = new javax.swing.JLabel();
        this.blmCurrentSizeLabel = new javax.swing.JLabel();
        this.blmAverageSizeLabel = new javax.swing.JLabel();
        this.blmMaximumSizeLabel = new javax.swing.JLabel();
        this.blmUpToDateButton = new forms.beans.IconButton();
        this.fillerPanel3 = new javax.swing.JPanel();
        this.lastSyncTimeLabel = new javax.swing.JLabel();
        this.lastSyncTimeField = new javax.swing.JTextField();
        this.closeButton = new forms.beans.IconButton();
        this.unitPanel = new javax.swing.JPanel();
        this.sizeUnitLabel = new javax.swing.JLabel();
        this.unitComboBox = new javax.swing.JComboBox();

        // Title key, modality and a fixed size are set before layout. The window listener receives
        // this dialog so the window-closing handler can act on it.
        setTitle(Messages.getString("statistics.title.client"));
        setModal(true);
        setResizable(false);
        addWindowListener(new QClosure(this));

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Tab switches go to a listener built with this dialog. The help topic for each tab is the
        // one getDefaultTitle returns.
        tabbedPane.addChangeListener(new QClosure2(this));

        // System tab grid: columns 1 to 3 hold size, DS size and file number. Rows 1 to 5 are
        // library, regular, master, delta and archive; row 6 holds separators, row 7 the totals
        // and row 8 the refresh button. Row labels sit in column 0, right aligned.
        systemStatsPanel.setLayout(new java.awt.GridBagLayout());

        // sizeLabel and dsSizeLabel get their unit rewritten by updateDisplay; fileNumberLabel,
        // added next, does not.
        sizeLabel.setText(Messages.getString("statistics.size"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(sizeLabel, gridBagConstraints1);

        dsSizeLabel.setText(Messages.getString("statistics.dssize"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(dsSizeLabel, gridBagConstraints2);

        fileNumberLabel.setText(Messages.getString("statistics.filenumber"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 3;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(fileNumberLabel, gridBagConstraints3);

        // Every value field on this tab is read-only and right aligned, with a 120 by 20 minimum
        // and preferred size so the three columns keep equal widths.
        sizeField.setEditable(false);
        sizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        sizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        sizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(sizeField, gridBagConstraints4);

        dsSizeField.setEditable(false);
        dsSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        dsSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        dsSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(dsSizeField, gridBagConstraints5);

        fileNumberField.setEditable(false);
        fileNumberField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        fileNumberField.setMinimumSize(new java.awt.Dimension(120, 20));
        fileNumberField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(fileNumberField, gridBagConstraints6);

        regularLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        regularLabel.setText(Messages.getString("statistics.regular"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints7.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(regularLabel, gridBagConstraints7);

        regularSizeField.setEditable(false);
        regularSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        regularSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        regularSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(regularSizeField, gridBagConstraints8);

        regularDsSizeField.setEditable(false);
        regularDsSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        regularDsSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        regularDsSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(regularDsSizeField, gridBagConstraints9);

        regularFileNumberField.setEditable(false);
        regularFileNumberField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        regularFileNumberField.setMinimumSize(new java.awt.Dimension(120, 20));
        regularFileNumberField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 3;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(regularFileNumberField, gridBagConstraints10);

        masterLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        masterLabel.setText(Messages.getString("statistics.master"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints11.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(masterLabel, gridBagConstraints11);

        masterSizeField.setEditable(false);
        masterSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        masterSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        masterSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(masterSizeField, gridBagConstraints12);

        masterDsSizeField.setEditable(false);
        masterDsSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        masterDsSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        masterDsSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(masterDsSizeField, gridBagConstraints13);

        masterFileNumberField.setEditable(false);
        masterFileNumberField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        masterFileNumberField.setMinimumSize(new java.awt.Dimension(120, 20));
        masterFileNumberField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(masterFileNumberField, gridBagConstraints14);

        libraryLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        libraryLabel.setText(Messages.getString("statistics.library"));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
        // libraryLabel gives column 0 a weightx of 1.0, so that column takes a share of any spare
        // width instead of the value columns.
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(libraryLabel, gridBagConstraints15);

        deltaLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        deltaLabel.setText(Messages.getString("statistics.delta"));
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 4;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints16.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(deltaLabel, gridBagConstraints16);

        deltaSizeField.setEditable(false);
        deltaSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        deltaSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        deltaSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 4;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(deltaSizeField, gridBagConstraints17);

        deltaDsSizeField.setEditable(false);
        deltaDsSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        deltaDsSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        deltaDsSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 2;
        gridBagConstraints18.gridy = 4;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(deltaDsSizeField, gridBagConstraints18);

        deltaFileNumberField.setEditable(false);
        deltaFileNumberField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        deltaFileNumberField.setMinimumSize(new java.awt.Dimension(120, 20));
        deltaFileNumberField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 3;
        gridBagConstraints19.gridy = 4;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(deltaFileNumberField, gridBagConstraints19);

        // Row 6 draws one separator above each total, with side insets of 4 instead of the fields'
        // 6.
        separator2.setPreferredSize(new java.awt.Dimension(20, 2));
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 6;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.insets = new java.awt.Insets(3, 4, 3, 4);
        systemStatsPanel.add(separator2, gridBagConstraints20);

        separator3.setPreferredSize(new java.awt.Dimension(20, 2));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 2;
        gridBagConstraints21.gridy = 6;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.insets = new java.awt.Insets(3, 4, 3, 4);
        systemStatsPanel.add(separator3, gridBagConstraints21);

        separator1.setPreferredSize(new java.awt.Dimension(20, 2));
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 3;
        gridBagConstraints22.gridy = 6;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.insets = new java.awt.Insets(3, 4, 3, 4);
        systemStatsPanel.add(separator1, gridBagConstraints22);

        totalLabel.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalLabel.setText(Messages.getString("statistics.total"));
        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 7;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints23.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(totalLabel, gridBagConstraints23);

        totalSizeField.setEditable(false);
        totalSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        totalSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 1;
        gridBagConstraints24.gridy = 7;
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints24.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(totalSizeField, gridBagConstraints24);

        totalDsSizeField.setEditable(false);
        totalDsSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalDsSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        totalDsSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 2;
        gridBagConstraints25.gridy = 7;
        gridBagConstraints25.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints25.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(totalDsSizeField, gridBagConstraints25);

        totalFileNumberField.setEditable(false);
        totalFileNumberField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalFileNumberField.setMinimumSize(new java.awt.Dimension(120, 20));
        totalFileNumberField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 3;
        gridBagConstraints26.gridy = 7;
        gridBagConstraints26.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints26.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(totalFileNumberField, gridBagConstraints26);

        // The refresh button sits under the file-number column in row 8. Its weighty of 1.0 takes
        // all spare height and, with the NORTHEAST anchor, keeps the button at the top right just
        // below the totals.
        sizeUpToDateButton.setIcon(IconCatalog.buttonRefresh);
        sizeUpToDateButton.setText(Messages.getString("button.uptoday"));
        sizeUpToDateButton.addActionListener(new QClosure3(this));

        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 3;
        gridBagConstraints27.gridy = 8;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints27.weighty = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(sizeUpToDateButton, gridBagConstraints27);

        // Added last but placed at row 5, between delta and the separators; GridBagLayout places
        // by gridx and gridy, not by the order of add calls.
        archiveLabel.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        archiveLabel.setText(Messages.getString("statistics.archive"));
        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 5;
        gridBagConstraints28.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints28.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(archiveLabel, gridBagConstraints28);

        archiveSizeField.setEditable(false);
        archiveSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        archiveSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        archiveSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 5;
        gridBagConstraints29.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(archiveSizeField, gridBagConstraints29);

        archiveDsSizeField.setEditable(false);
        archiveDsSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        archiveDsSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        archiveDsSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.gridx = 2;
        gridBagConstraints30.gridy = 5;
        gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(archiveDsSizeField, gridBagConstraints30);

        archiveFileNumberField.setEditable(false);
        archiveFileNumberField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        archiveFileNumberField.setMinimumSize(new java.awt.Dimension(120, 20));
        archiveFileNumberField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 3;
        gridBagConstraints31.gridy = 5;
        gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.insets = new java.awt.Insets(3, 6, 3, 6);
        systemStatsPanel.add(archiveFileNumberField, gridBagConstraints31);

        // fillerPanel2 keeps the default relative grid position and fills both ways with weightx
        // 1.0.
        java.awt.GridBagConstraints gridBagConstraints55 = new java.awt.GridBagConstraints();
        gridBagConstraints55.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints55.weightx = 1.0;
        systemStatsPanel.add(fillerPanel2, gridBagConstraints55);

        // Added first, so this tab has index 0 in getDefaultTitle.
        tabbedPane.addTab(Messages.getString("statistics.systemadmin.statistics"), systemStatsPanel);

        // Realtime tab grid: current, average and maximum headings sit in row 0, columns 1 to 3.
        // Rows 1 to 3 are protected, stored and native, row 4 holds a single DS-size field in
        // column 1, and row 5 the refresh button spanning columns 1 to 3. Labels in column 0 have
        // no right inset.
        realtimePanel.setLayout(new java.awt.GridBagLayout());

        protectedSizeLabel.setText(Messages.getString("statistics.protectedsize"));
        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 1;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.insets = new java.awt.Insets(3, 6, 3, 0);
        realtimePanel.add(protectedSizeLabel, gridBagConstraints32);

        protectedSizeField.setEditable(false);
        protectedSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        protectedSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        protectedSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
        gridBagConstraints33.gridx = 1;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints33.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedSizeField, gridBagConstraints33);

        protectedDataSizeLabel.setText(Messages.getString("statistics.label.dssize"));
        java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 4;
        gridBagConstraints34.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints34.insets = new java.awt.Insets(3, 6, 3, 0);
        realtimePanel.add(protectedDataSizeLabel, gridBagConstraints34);

        // Unlike the row 1 fields, several realtime fields set no explicit size and take their
        // width from the column they share.
        protectedDataSizeField.setEditable(false);
        protectedDataSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
        gridBagConstraints35.gridx = 1;
        gridBagConstraints35.gridy = 4;
        gridBagConstraints35.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints35.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedDataSizeField, gridBagConstraints35);

        protectedAverageSizeField.setEditable(false);
        protectedAverageSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        protectedAverageSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        protectedAverageSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
        gridBagConstraints36.gridx = 2;
        gridBagConstraints36.gridy = 1;
        gridBagConstraints36.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints36.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedAverageSizeField, gridBagConstraints36);

        protectedFileField.setEditable(false);
        protectedFileField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints37 = new java.awt.GridBagConstraints();
        gridBagConstraints37.gridx = 2;
        gridBagConstraints37.gridy = 2;
        gridBagConstraints37.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints37.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedFileField, gridBagConstraints37);

        protectedMaxSizeField.setEditable(false);
        protectedMaxSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        protectedMaxSizeField.setMinimumSize(new java.awt.Dimension(120, 20));
        protectedMaxSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints38 = new java.awt.GridBagConstraints();
        gridBagConstraints38.gridx = 3;
        gridBagConstraints38.gridy = 1;
        gridBagConstraints38.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints38.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints38.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedMaxSizeField, gridBagConstraints38);

        protectedSharedSizeField.setEditable(false);
        protectedSharedSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints39 = new java.awt.GridBagConstraints();
        gridBagConstraints39.gridx = 1;
        gridBagConstraints39.gridy = 2;
        gridBagConstraints39.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints39.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints39.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedSharedSizeField, gridBagConstraints39);

        protectedMaxCountField.setEditable(false);
        protectedMaxCountField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints40 = new java.awt.GridBagConstraints();
        gridBagConstraints40.gridx = 3;
        gridBagConstraints40.gridy = 2;
        gridBagConstraints40.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints40.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints40.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(protectedMaxCountField, gridBagConstraints40);

        // Headings built from the same message keys as the BLM headings; both sets pass through
        // replaceUnit in updateDisplay.
        currentSizeLabel.setText(Messages.getString("statistics.currentsize"));
        java.awt.GridBagConstraints gridBagConstraints41 = new java.awt.GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 0;
        gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints41.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(currentSizeLabel, gridBagConstraints41);

        averageSizeLabel.setText(Messages.getString("statistics.averagesize"));
        java.awt.GridBagConstraints gridBagConstraints42 = new java.awt.GridBagConstraints();
        gridBagConstraints42.gridx = 2;
        gridBagConstraints42.gridy = 0;
        gridBagConstraints42.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints42.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(averageSizeLabel, gridBagConstraints42);

        maximumSizeLabel.setText(Messages.getString("statistics.maximumsize"));
        java.awt.GridBagConstraints gridBagConstraints43 = new java.awt.GridBagConstraints();
        gridBagConstraints43.gridx = 3;
        gridBagConstraints43.gridy = 0;
        gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints43.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(maximumSizeLabel, gridBagConstraints43);

        storedSizeLabel.setText(Messages.getString("statistics.storedsize"));
        java.awt.GridBagConstraints gridBagConstraints44 = new java.awt.GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints44.insets = new java.awt.Insets(3, 6, 3, 0);
        realtimePanel.add(storedSizeLabel, gridBagConstraints44);

        // spacerPanel in column 4 has weightx 1.0, sharing spare width with column 0 so the value
        // columns stay at their packed widths.
        java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
        gridBagConstraints45.gridx = 4;
        gridBagConstraints45.gridy = 0;
        gridBagConstraints45.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints45.weightx = 1.0;
        realtimePanel.add(spacerPanel, gridBagConstraints45);

        // Realtime refresh button, placed in row 5 across columns 1 to 3 and anchored to the top
        // right by its weighty of 1.0.
        realtimeUpToDateButton.setIcon(IconCatalog.buttonRefresh);
        realtimeUpToDateButton.setText(Messages.getString("button.uptoday"));
        realtimeUpToDateButton.addActionListener(new QClosure4(this));

        java.awt.GridBagConstraints gridBagConstraints46 = new java.awt.GridBagConstraints();
        gridBagConstraints46.gridx = 1;
        gridBagConstraints46.gridy = 5;
        gridBagConstraints46.gridwidth = 3;
        gridBagConstraints46.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints46.weighty = 1.0;
        gridBagConstraints46.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(realtimeUpToDateButton, gridBagConstraints46);

        // This label and the three native fields that follow are the components the constructor
        // hides when TimestampedRecord.isEnabledAndValid returns false.
        nativeSizeLabel.setText(Messages.getString("statistics.nativesize"));
        java.awt.GridBagConstraints gridBagConstraints47 = new java.awt.GridBagConstraints();
        gridBagConstraints47.gridx = 0;
        gridBagConstraints47.gridy = 3;
        gridBagConstraints47.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints47.insets = new java.awt.Insets(3, 6, 3, 0);
        realtimePanel.add(nativeSizeLabel, gridBagConstraints47);

        nativeSizeField.setEditable(false);
        nativeSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints48 = new java.awt.GridBagConstraints();
        gridBagConstraints48.gridx = 1;
        gridBagConstraints48.gridy = 3;
        gridBagConstraints48.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints48.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints48.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(nativeSizeField, gridBagConstraints48);

        nativeAverageSizeField.setEditable(false);
        nativeAverageSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints49 = new java.awt.GridBagConstraints();
        gridBagConstraints49.gridx = 2;
        gridBagConstraints49.gridy = 3;
        gridBagConstraints49.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints49.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(nativeAverageSizeField, gridBagConstraints49);

        nativeMaxSizeField.setEditable(false);
        nativeMaxSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints50 = new java.awt.GridBagConstraints();
        gridBagConstraints50.gridx = 3;
        gridBagConstraints50.gridy = 3;
        gridBagConstraints50.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints50.insets = new java.awt.Insets(3, 6, 3, 6);
        realtimePanel.add(nativeMaxSizeField, gridBagConstraints50);

        // fillerPanel1 is added with all default constraints.
        java.awt.GridBagConstraints gridBagConstraints51 = new java.awt.GridBagConstraints();
        realtimePanel.add(fillerPanel1, gridBagConstraints51);

        // Second addTab call, so this tab has index 1 in getDefaultTitle.
        tabbedPane.addTab(Messages.getString("statistics.realtime.statistics"), realtimePanel);

        // BLM tab grid: the same three headings sit in row 0, row 1 holds the current, average and
        // maximum values, row 2 the stored values, all in columns 1 to 3, and row 3 the refresh
        // button.
        blmPanel.setLayout(new java.awt.GridBagLayout());

        blmProtectedSizeLabel.setText(Messages.getString("statistics.blm.protectedsize"));
        java.awt.GridBagConstraints gridBagConstraints54 = new java.awt.GridBagConstraints();
        gridBagConstraints54.gridx = 0;
        gridBagConstraints54.gridy = 1;
        gridBagConstraints54.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints54.weightx = 1.0;
        gridBagConstraints54.insets = new java.awt.Insets(3, 6, 3, 0);
        blmPanel.add(blmProtectedSizeLabel, gridBagConstraints54);

        blmProtectedSizeField.setEditable(false);
        blmProtectedSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        blmProtectedSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints561 = new java.awt.GridBagConstraints();
        gridBagConstraints561.gridx = 1;
        gridBagConstraints561.gridy = 1;
        gridBagConstraints561.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints561.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmProtectedSizeField, gridBagConstraints561);

        blmStoredSizeField.setEditable(false);
        blmStoredSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints562 = new java.awt.GridBagConstraints();
        gridBagConstraints562.gridx = 1;
        gridBagConstraints562.gridy = 2;
        gridBagConstraints562.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints562.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints562.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmStoredSizeField, gridBagConstraints562);

        blmAverageSizeField.setEditable(false);
        blmAverageSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        blmAverageSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints563 = new java.awt.GridBagConstraints();
        gridBagConstraints563.gridx = 2;
        gridBagConstraints563.gridy = 1;
        gridBagConstraints563.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints563.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmAverageSizeField, gridBagConstraints563);

        blmStoredFileField.setEditable(false);
        blmStoredFileField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints564 = new java.awt.GridBagConstraints();
        gridBagConstraints564.gridx = 2;
        gridBagConstraints564.gridy = 2;
        gridBagConstraints564.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints564.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints564.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmStoredFileField, gridBagConstraints564);

        blmMaxSizeField.setEditable(false);
        blmMaxSizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        blmMaxSizeField.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints565 = new java.awt.GridBagConstraints();
        gridBagConstraints565.gridx = 3;
        gridBagConstraints565.gridy = 1;
        gridBagConstraints565.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints565.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmMaxSizeField, gridBagConstraints565);

        blmMaxFileField.setEditable(false);
        blmMaxFileField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        java.awt.GridBagConstraints gridBagConstraints566 = new java.awt.GridBagConstraints();
        gridBagConstraints566.gridx = 3;
        gridBagConstraints566.gridy = 2;
        gridBagConstraints566.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints566.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints566.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmMaxFileField, gridBagConstraints566);

        blmStoredSizeLabel.setText(Messages.getString("statistics.blm.storedsize"));
        java.awt.GridBagConstraints gridBagConstraints567 = new java.awt.GridBagConstraints();
        gridBagConstraints567.gridx = 0;
        gridBagConstraints567.gridy = 2;
        gridBagConstraints567.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints567.insets = new java.awt.Insets(3, 6, 3, 0);
        blmPanel.add(blmStoredSizeLabel, gridBagConstraints567);

        blmCurrentSizeLabel.setText(Messages.getString("statistics.currentsize"));
        java.awt.GridBagConstraints gridBagConstraints568 = new java.awt.GridBagConstraints();
        gridBagConstraints568.gridx = 1;
        gridBagConstraints568.gridy = 0;
        gridBagConstraints568.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints568.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmCurrentSizeLabel, gridBagConstraints568);

        blmAverageSizeLabel.setText(Messages.getString("statistics.averagesize"));
        java.awt.GridBagConstraints gridBagConstraints569 = new java.awt.GridBagConstraints();
        gridBagConstraints569.gridx = 2;
        gridBagConstraints569.gridy = 0;
        gridBagConstraints569.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints569.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmAverageSizeLabel, gridBagConstraints569);

        blmMaximumSizeLabel.setText(Messages.getString("statistics.maximumsize"));
        java.awt.GridBagConstraints gridBagConstraints570 = new java.awt.GridBagConstraints();
        gridBagConstraints570.gridx = 3;
        gridBagConstraints570.gridy = 0;
        gridBagConstraints570.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints570.insets = new java.awt.Insets(3, 6, 3, 6);
        blmPanel.add(blmMaximumSizeLabel, gridBagConstraints570);

        blmUpToDateButton.setIcon(IconCatalog.buttonRefresh);
        blmUpToDateButton.setText(Messages.getString("button.uptoday"));
        blmUpToDateButton.addActionListener(new QClosure5(this));

        java.awt.GridBagConstraints gridBagConstraints571 = new java.awt.GridBagConstraints();
        gridBagConstraints571.gridx = 1;
        gridBagConstraints571.gridy = 3;
        gridBagConstraints571.gridwidth = 3;
        gridBagConstraints571.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints571.weighty = 1.0;
        // The 29-pixel top inset, instead of the usual 3, leaves a gap between the stored row and
        // the refresh button.
        gridBagConstraints571.insets = new java.awt.Insets(29, 6, 3, 6);
        blmPanel.add(blmUpToDateButton, gridBagConstraints571);

        java.awt.GridBagConstraints gridBagConstraints572 = new java.awt.GridBagConstraints();
        gridBagConstraints572.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints572.weightx = 1.0;
        blmPanel.add(fillerPanel3, gridBagConstraints572);

        // Third addTab call, so this tab has index 2 in getDefaultTitle.
        tabbedPane.addTab(Messages.getString("statistics.blm.statistics"), blmPanel);

        // Dialog body: the tab pane fills row 0 across four columns and takes all spare space. Row
        // 1 holds the last sync time in columns 0 and 1, the unit chooser in column 2 and the
        // close button in column 3.
        java.awt.GridBagConstraints gridBagConstraints21a = new java.awt.GridBagConstraints();
        gridBagConstraints21a.gridx = 0;
        gridBagConstraints21a.gridy = 0;
        gridBagConstraints21a.gridwidth = 4;
        gridBagConstraints21a.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints21a.weightx = 1.0;
        gridBagConstraints21a.weighty = 1.0;
        gridBagConstraints21a.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(tabbedPane, gridBagConstraints21a);

        // The sync time sits outside the tabs, so it stays visible on every tab although only
        // totalStats fills it.
        lastSyncTimeLabel.setText(Messages.getString("statistics.lastsynctime"));
        java.awt.GridBagConstraints gridBagConstraints21b = new java.awt.GridBagConstraints();
        gridBagConstraints21b.gridx = 0;
        gridBagConstraints21b.gridy = 1;
        gridBagConstraints21b.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints21b.insets = new java.awt.Insets(10, 15, 10, 10);
        getContentPane().add(lastSyncTimeLabel, gridBagConstraints21b);

        lastSyncTimeLabel.getAccessibleContext().setAccessibleName(null);

        lastSyncTimeField.setEditable(false);
        lastSyncTimeField.setMinimumSize(new java.awt.Dimension(150, 20));
        lastSyncTimeField.setPreferredSize(new java.awt.Dimension(150, 20));
        java.awt.GridBagConstraints gridBagConstraints25a = new java.awt.GridBagConstraints();
        gridBagConstraints25a.gridx = 1;
        gridBagConstraints25a.gridy = 1;
        gridBagConstraints25a.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints25a.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(lastSyncTimeField, gridBagConstraints25a);

        // Its listener leads to the close handler, which hides and disposes the dialog the same
        // way as closing the window.
        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new QClosure6(this));

        java.awt.GridBagConstraints gridBagConstraints26a = new java.awt.GridBagConstraints();
        gridBagConstraints26a.gridx = 3;
        gridBagConstraints26a.gridy = 1;
        gridBagConstraints26a.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints26a.weightx = 1.0;
        gridBagConstraints26a.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(closeButton, gridBagConstraints26a);

        // Minimum, preferred and maximum are all 130 by 30, so the unit chooser keeps a fixed size
        // in column 2.
        unitPanel.setMaximumSize(new java.awt.Dimension(130, 30));
        unitPanel.setMinimumSize(new java.awt.Dimension(130, 30));
        unitPanel.setPreferredSize(new java.awt.Dimension(130, 30));
        unitPanel.setLayout(new java.awt.GridBagLayout());

        sizeUnitLabel.setText(Messages.getString("exportclientinfo.column.sizeunit"));
        java.awt.GridBagConstraints gridBagConstraints52 = new java.awt.GridBagConstraints();
        gridBagConstraints52.gridx = 0;
        gridBagConstraints52.gridy = 0;
        gridBagConstraints52.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints52.insets = new java.awt.Insets(0, 0, 0, 4);
        unitPanel.add(sizeUnitLabel, gridBagConstraints52);

        // Unit selections reach the unit-change handler through this listener; the constructor
        // adds the items only after initComponents has attached it.
        unitComboBox.addActionListener(new QClosure7(this));

        java.awt.GridBagConstraints gridBagConstraints53 = new java.awt.GridBagConstraints();
        gridBagConstraints53.gridx = 1;
        gridBagConstraints53.gridy = 0;
        gridBagConstraints53.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints53.weightx = 1.0;
        unitPanel.add(unitComboBox, gridBagConstraints53);

        java.awt.GridBagConstraints gridBagConstraints30a = new java.awt.GridBagConstraints();
        gridBagConstraints30a.gridx = 2;
        gridBagConstraints30a.gridy = 1;
        gridBagConstraints30a.insets = new java.awt.Insets(10, 6, 10, 6);
        getContentPane().add(unitPanel, gridBagConstraints30a);
    }

    // window closing
    static void access$000(StatisticsDialog dialog, WindowEvent event)
    {
        // Hiding and then disposing releases the window's resources. The close-button handler
        // repeats both steps, so both ways out end the same.
        dialog.setVisible(false);
        dialog.dispose();
    }

    // tab changed
    static void access$100(StatisticsDialog dialog, ChangeEvent event)
    {
        // Runs on each tab switch with the dialog as argument; the per-tab help topic of this
        // dialog is the one getDefaultTitle returns.
        HelpContext.update(dialog);
    }

    // refresh the system statistics
    static void access$200(StatisticsDialog dialog, ActionEvent event)
    {
        // The glass pane is shown while the blocking server requests run and hidden in finally, so
        // it is removed even if a refresh throws. Only totalStats is fetched again, yet
        // updateDisplay redraws every field.
        dialog.getGlassPane().setVisible(true);
        try
        {
            dialog.initialize();
            dialog.updateDisplay();
        }
        finally
        {
            dialog.getGlassPane().setVisible(false);
        }
    }

    // refresh the realtime statistics
    static void access$300(StatisticsDialog dialog, ActionEvent event)
    {
        // Same pattern as the system refresh, but only protectedStats is reloaded, with remember
        // set to false.
        dialog.getGlassPane().setVisible(true);
        try
        {
            dialog.loadProtectedStatistics(false);
            dialog.updateDisplay();
        }
        finally
        {
            dialog.getGlassPane().setVisible(false);
        }
    }

    // refresh the BLM statistics
    static void access$400(StatisticsDialog dialog, ActionEvent event)
    {
        dialog.getGlassPane().setVisible(true);
        try
        {
            // Differs from the realtime refresh only in passing true. The record it gets replaces
            // protectedStats for both the realtime and BLM tabs.
            dialog.loadProtectedStatistics(true);
            dialog.updateDisplay();
        }
        finally
        {
            dialog.getGlassPane().setVisible(false);
        }
    }

    // close button
    static void access$500(StatisticsDialog dialog, ActionEvent event)
    {
        // Same two steps as the window-closing handler.
        dialog.setVisible(false);
        dialog.dispose();
    }

    // size unit changed
    static void access$600(StatisticsDialog dialog, ActionEvent event)
    {
        // Only reformats: no request is sent, so switching units reuses the last loaded totalStats
        // and protectedStats.
        dialog.updateDisplay();
    }

    /**
     * The order of its three tabs sets the indices that getDefaultTitle switches on.
     */
    private javax.swing.JTabbedPane tabbedPane;

    /**
     * Read-only value fields of the system tab, one per row and column. The size and DS-size ones
     * hold unit-scaled values; the file-number ones hold raw counts.
     */
    private javax.swing.JTextField dsSizeField;
    private javax.swing.JTextField fileNumberField;
    private javax.swing.JTextField sizeField;
    private javax.swing.JTextField regularFileNumberField;
    private javax.swing.JTextField regularDsSizeField;
    private javax.swing.JTextField regularSizeField;

    private javax.swing.JTextField masterFileNumberField;
    private javax.swing.JTextField masterDsSizeField;
    private javax.swing.JTextField masterSizeField;

    private javax.swing.JTextField deltaFileNumberField;
    private javax.swing.JTextField deltaDsSizeField;
    private javax.swing.JTextField deltaSizeField;

    private javax.swing.JTextField archiveFileNumberField;
    private javax.swing.JTextField archiveDsSizeField;
    private javax.swing.JTextField archiveSizeField;

    /**
     * Filled from v2, v1 and v3 in updateDisplay. Each is one sum over the five rows above,
     * divided by the unit except for the count.
     */
    private javax.swing.JTextField totalFileNumberField;
    private javax.swing.JTextField totalDsSizeField;
    private javax.swing.JTextField totalSizeField;

    private javax.swing.JPanel realtimePanel;
    private javax.swing.JPanel spacerPanel;

    /**
     * Realtime tab value fields, written from protectedStats by updateDisplay.
     */
    public javax.swing.JTextField protectedFileField;
    public javax.swing.JTextField protectedMaxSizeField;
    public javax.swing.JTextField protectedAverageSizeField;
    private javax.swing.JTextField protectedDataSizeField;
    private javax.swing.JTextField protectedSizeField;
    private javax.swing.JTextField protectedSharedSizeField;
    public javax.swing.JTextField protectedMaxCountField;

    /**
     * BLM tab value fields, also written from protectedStats, so the realtime and BLM refreshes
     * both update them.
     */
    public javax.swing.JTextField blmAverageSizeField;
    private javax.swing.JTextField blmProtectedSizeField;
    public javax.swing.JTextField blmStoredFileField;
    private javax.swing.JTextField blmStoredSizeField;
    public javax.swing.JTextField blmMaxFileField;
    public javax.swing.JTextField blmMaxSizeField;

    /**
     * Shows the latest createdDate among the summed counters, or stays empty when that date is at
     * or before 0 ms.
     */
    private javax.swing.JTextField lastSyncTimeField;

    /**
     * Column headings of the three tabs; those whose text holds a unit in parentheses are
     * rewritten by updateDisplay on every pass.
     */
    public javax.swing.JLabel averageSizeLabel;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JLabel currentSizeLabel;
    private javax.swing.JLabel dsSizeLabel;
    private javax.swing.JLabel protectedSizeLabel;
    private javax.swing.JLabel fileNumberLabel;
    private javax.swing.JLabel protectedDataSizeLabel;
    private javax.swing.JLabel storedSizeLabel;
    public javax.swing.JLabel maximumSizeLabel;

    private javax.swing.JLabel regularLabel;
    private javax.swing.JLabel archiveLabel;
    private javax.swing.JLabel masterLabel;
    private javax.swing.JLabel libraryLabel;
    private javax.swing.JLabel deltaLabel;
    private javax.swing.JLabel totalLabel;

    private javax.swing.JLabel lastSyncTimeLabel;

    private javax.swing.JLabel blmStoredSizeLabel;
    private javax.swing.JLabel blmProtectedSizeLabel;
    public javax.swing.JLabel blmAverageSizeLabel;
    private javax.swing.JLabel blmCurrentSizeLabel;
    public javax.swing.JLabel blmMaximumSizeLabel;

    /**
     * Created as IconButton instances in initComponents, each with its own listener built with
     * this dialog.
     */
    private javax.swing.JButton closeButton;
    private javax.swing.JButton sizeUpToDateButton;
    private javax.swing.JButton blmUpToDateButton;
    private javax.swing.JButton realtimeUpToDateButton;

    /**
     * Holds ComboItem entries only, since updateDisplay casts the selection to ComboItem to read
     * its unit size.
     */
    private javax.swing.JComboBox unitComboBox;
    private javax.swing.JLabel sizeUnitLabel;
    private javax.swing.JPanel unitPanel;

    private javax.swing.JPanel blmPanel;
    private javax.swing.JPanel systemStatsPanel;

    private javax.swing.JSeparator separator1;
    private javax.swing.JSeparator separator2;
    private javax.swing.JSeparator separator3;

    /**
     * The native row label, hidden together with its three fields in the constructor.
     */
    private javax.swing.JLabel nativeSizeLabel;

    public javax.swing.JTextField nativeAverageSizeField;
    public javax.swing.JTextField nativeMaxSizeField;
    private javax.swing.JTextField nativeSizeField;
    private javax.swing.JPanel fillerPanel1;
    private javax.swing.JPanel fillerPanel2;
    private javax.swing.JPanel fillerPanel3;
}
