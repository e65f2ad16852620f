/*
 * Shows the results of a server-side statistical scan as two size-bucket tables with matching
 * charts, and lets the operator start, pause and continue scans. A background thread waits until
 * the dialog is visible, then every seven seconds hands a step to the Swing event thread. runScan
 * sends a REQUEST_STATUS packet and passes the reply to showScanResult, which splits the records
 * by level into the two table models and fills the time, status and storage-path fields. The two
 * radio buttons swap which table and chart pair sit in the tabbed pane. The static handlers take
 * the shared OperationLock, so one button action can't start while another is still running.
 */
package app.operator.dialogs;

import wire.api.LevelRecord;
import wire.api.SchedulePacket;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.operator.dialogs.helper.StatScanChartPanel;
import app.operator.dialogs.panels.ScaleSelectionPanel;
import app.operator.dialogs.panels.ScanDirectoryPanel;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.operator.tables.statscan.DeltaStatisticsTableModel;
import ds.operator.tables.statscan.SizeBucketTableModel;
import ds.operator.tables.statscan.StatisticsTableModel;
import ds.operator.trees.ItemNode;
import ds.operator.trees.LibraryNode;
import ds.operator.trees.OperatorTreeModel;
import ds.operator.trees.ServerNode;
import ds.operator.trees.ShareNode;
import util.DSUtils;
import util.OperationBusyException;
import util.OperationLock;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardModel;
import ds.util.dialog.WizardPanelList;
import app.util.locale.DateFormatConfig;
import cell.util.table.FixedDecimalRenderer;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Modal dialog that also acts as its own polling Runnable; the thread started in the constructors
 * runs run() against this instance.
 */
@SuppressWarnings("serial")
public final class StatisticalScanDialog extends BaseDialog implements Runnable {
    /**
     * Shared by the static button handlers: each acquires it first and returns at once on
     * OperationBusyException, so scan, pause, close and column changes never overlap.
     */
    OperationLock operationLock = new OperationLock();
    /**
     * Scales dialog whose check boxes decide which table columns refreshStoredColumns and
     * refreshProtectedColumns show; it is created only by the three-argument constructor.
     */
    public ScanScalesDialog columnOptions;

    /**
     * Connection that every request of this dialog goes through; it also supplies the PlatformFlag
     * property that picks the path divider.
     */
    MessageHandler api;
    /**
     * Rows for the first tab; showScanResult fills it with level-2 records. The fields after it
     * are built from it, so it must stay declared above them, because instance fields are set up
     * in textual order.
     */
    StatisticsTableModel storedModel = new StatisticsTableModel();
    /**
     * Row-header model built on storedModel; showScanResult fires a structure change on it after
     * each reload so its rows follow the main table.
     */
    private SizeBucketTableModel storedHeaderModel = new SizeBucketTableModel(storedModel);
    /**
     * Rows for the other view; showScanResult fills it with level-1 records.
     */
    DeltaStatisticsTableModel protectedModel = new DeltaStatisticsTableModel();
    private SizeBucketTableModel protectedHeaderModel = new SizeBucketTableModel(protectedModel);
    private JTable protectedRowHeader;
    private JTable storedRowHeader;

    /**
     * Chart over storedModel (second argument false); it is the chart tab while the stored view is
     * shown.
     */
    private StatScanChartPanel protectedChartPanel = new StatScanChartPanel(storedModel, false);
    /**
     * Chart over protectedModel (second argument true); switchView puts it in the tabbed pane only
     * for the protected view.
     */
    private StatScanChartPanel deltaChartPanel = new StatScanChartPanel(protectedModel, true);

    /**
     * The last level-3 record of the scan reply; its start offset, end offset and min value are
     * the ids that the storage info handler looks up in the server tree.
     */
    LevelRecord selectedInterval;
    /**
     * Path cut from the reply title by showScanResult, with any trailing divider removed; it stays
     * null until a title has parentheses and is passed to the scan wizard as the start directory.
     */
    String selectedPath = null;

    /**
     * One shared formatter for the start and end time fields.
     */
    private static DateFormat dateFormat = DateFormatConfig.getDateTimeFormat();

    /**
     * Preferred widths for the 18 stored-table columns, indexed by model index (0 to 17, as in
     * refreshStoredColumns). When a column is hidden, its width at that moment is saved here so it
     * can be restored later.
     */
    private int[] storedColumnWidths = new int[]{70, 110, 110, 130, 70, 110, 70, 110, 110, 130, 70, 110, 130, 130, 110, 150, 150, 110};
    /**
     * Preferred widths for the 23 protected-table columns, indexed by model index 0 to 22;
     * refreshProtectedColumns reads them when it shows a hidden column.
     */
    private int[] protectedColumnWidths = new int[]{70, 110, 130, 130, 110, 110, 110, 70, 110, 70, 110, 110, 110, 70, 110, 110, 110, 110, 130, 130, 140, 130, 130};

    /**
     * 1 = stored size view, 2 = protected size view
     */
    private int viewMode = 1;

    /**
     * The help topic of this dialog.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.storageStatistics;
    }

    /**
     * The polling thread can start before the dialog is shown, because run() sleeps until
     * isVisible() is true.
     */
    public StatisticalScanDialog() {
        initComponents();
        pack();
        initialize();
        new Thread(this, "Scan Updater").start();
        DSUtils.equalizeButtonWidths(new JButton[]{closeButton, refreshButton, resumeButton, seriesButton, scanButton, pauseButton});
    }

    public StatisticalScanDialog(Frame frame, boolean isProtected, MessageHandler api) {
        // Modal dialog owned by the given frame.
        super(frame, true);
        this.api = api;
        // Created before any refresh can run, since both column refresh methods read its check
        // boxes.
        columnOptions = new ScanScalesDialog(this, true);
        initComponents();
        pack();
        initialize();
        new Thread(this, "Scan Updater").start();
        DSUtils.equalizeButtonWidths(new JButton[]{closeButton, refreshButton, resumeButton, seriesButton, scanButton, pauseButton});
        // initComponents puts the protected table tab second; replacing it with the stored chart
        // gives the same tab pair that switchView sets up for viewMode 1, the starting mode.
        tabbedPane.remove(chartTab);
        tabbedPane.addTab(Messages.getString("StatisticalScan.viewchart"), protectedChartPanel);
    }

    private void initialize() {

        // Puts the two radios in one group, so exactly one view is selected and switchView only
        // has to test which one.
        ButtonGroup bg = new ButtonGroup();
        bg.add(protectedRadio);
        bg.add(storedRadio);

        storedTable.setModel(storedModel);
        storedTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
        // Separate table that shows the size bucket of each row. It sits in the scroll pane's
        // row-header viewport, so it scrolls vertically with the data but stays fixed when the
        // data scrolls sideways.
        storedRowHeader = new JTable(storedHeaderModel);
        // Disabled, so the header column can't be selected or edited and reads like a header.
        storedRowHeader.setEnabled(false);
        // Borrows the look and feel's table-header colours, font and cell border, so the side
        // column matches the real column header.
        LookAndFeel.installColorsAndFont(storedRowHeader, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
        LookAndFeel.installBorder(storedRowHeader, "TableHeader.cellBorder");
        storedScroll.setRowHeader(new JViewport());
        storedScroll.getRowHeader().setView(storedRowHeader);
        // Fixes the header column at 120 pixels wide; the height of 400 is only a preferred size
        // for the viewport.
        storedScroll.getRowHeader().setPreferredSize(new Dimension(120, 400));

        protectedTable.setModel(protectedModel);
        protectedTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
        protectedRowHeader = new JTable(protectedHeaderModel);
        protectedRowHeader.setEnabled(false);
        LookAndFeel.installColorsAndFont(protectedRowHeader, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
        LookAndFeel.installBorder(protectedRowHeader, "TableHeader.cellBorder");
        protectedScroll.setRowHeader(new JViewport());
        protectedScroll.getRowHeader().setView(protectedRowHeader);
        protectedScroll.getRowHeader().setPreferredSize(new Dimension(120, 400));

        // One centred renderer is shared by both header tables for their String cells.
        DefaultTableCellRenderer dr = new DefaultTableCellRenderer();
        dr.setHorizontalAlignment(SwingConstants.CENTER);
        storedRowHeader.setDefaultRenderer(String.class, dr);
        protectedRowHeader.setDefaultRenderer(String.class, dr);

        // Float cells in both tables are drawn with two decimal places, for example 12.3456 as
        // 12.35.
        FixedDecimalRenderer formatRenderer = new FixedDecimalRenderer(2);
        storedTable.setDefaultRenderer(Float.class, formatRenderer);
        protectedTable.setDefaultRenderer(Float.class, formatRenderer);

        // Add a context menu for export of table content
        HtmlExportUtils.addContextMenu((Frame) getParent(), storedTable, "statistics.txt");
        HtmlExportUtils.addContextMenu((Frame) getParent(), protectedTable, "statistics.txt");

        // Applies the starting widths by column index, so each width array needs at least as many
        // entries as its model has columns.
        for (int i = 0; i < storedTable.getColumnCount(); i++)
            storedTable.getColumnModel().getColumn(i).setPreferredWidth(storedColumnWidths[i]);

        for (int i = 0; i < protectedTable.getColumnCount(); i++)
            protectedTable.getColumnModel().getColumn(i).setPreferredWidth(protectedColumnWidths[i]);
    }

    @SuppressWarnings("unchecked")
    private void showScanResult(SchedulePacket response) {
        ArrayList storedItems = new ArrayList();
        ArrayList protectedItems = new ArrayList();

        Iterator intervals = response.responses.iterator();

        // A PlatformFlag of 2 selects '/' as the path divider; any other value keeps the
        // backslash.
        Integer platformFlag = (Integer) api.getProperties().get("PlatformFlag");
        String pathDivider = "\\";
        boolean unixOS = platformFlag.intValue() == 2;
        if (unixOS) {
            pathDivider = "/";
        }

        while (intervals.hasNext()) {
            LevelRecord interval = (LevelRecord) intervals.next();

            if (interval.level == 1) {
                protectedItems.add(interval);
            }

            else if (interval.level == 2) {
                storedItems.add(interval);
            }

            else if (interval.level == 3) {
                // The directory record packs three ids into the three long fields; the scan wizard
                // writes them the same way (selectedId, selectedSubId, selectedFileId).
                long winLib = interval.startOffset;
                long winItem = interval.endOffset;
                long unixItem = interval.minValue;
                String result;
                // A start id of -1 means no directory was chosen, so the path stays empty.
                // Otherwise each further id that is not -1 is added after a divider, and a
                // trailing divider always closes the path. Example on Unix with ids 5, 7, -1:
                // buildPath's text for 5, then "/7/".
                if ((int) winLib == -1) {
                    result = "";
                }
                else {
                    result = ScanDirectoryPanel.buildPath("", unixOS, winLib);
                    if ((int) winItem != -1)
                        result += pathDivider + winItem;
                    if ((int) unixItem != -1)
                        result += pathDivider + unixItem;
                    result += pathDivider;
                }
                storagePathField.setText(result);
                // Kept for the storage info handler, which resolves these same ids to tree nodes.
                selectedInterval = interval;
            }
        }

        // A list holding exactly one record is emptied, so a one-row result shows as an empty
        // table; with two or more records all rows are kept.
        if (storedItems.size() == 1) {
            storedItems.clear();
        }

        if (protectedItems.size() == 1) {
            protectedItems.clear();
        }

        storedModel.setItems(storedItems);
        // The header model is a separate table model, so it has to be told about the new row set
        // after the main model changes.
        storedHeaderModel.fireTableStructureChanged();
        protectedModel.setItems(protectedItems);
        protectedHeaderModel.fireTableStructureChanged();

        // Column visibility is applied again after each reload, and this also repopulates both
        // charts.
        refreshStoredColumns();
        refreshProtectedColumns();

        // A start time of zero means there is no scan to report, so every field is cleared and
        // pause and resume are disabled.
        if (response.start.getTime() > 0) {
            startTimeField.setText(dateFormat.format(response.start));
            // An end time of zero means the scan is still running. The title text up to its last
            // '(' becomes the status, for example "Scanning (/data/)" gives "Scanning ".
            if (response.end.getTime() == 0) {
                endTimeField.setText("");
                if (response.title.indexOf('(') >= 0) {
                    statusField.setText(response.title.substring(0, response.title.lastIndexOf('(')));
                }
                else {
                    statusField.setText(response.title);
                }
            }
            else {
                endTimeField.setText(dateFormat.format(response.end));
                statusField.setText(Messages.getString("StatisticalScan.status.completed"));
            }
            // Pause is enabled only when priority is 1. Resume is enabled only for an unfinished
            // scan whose priority is 2, so the two are never enabled together.
            pauseButton.setEnabled(response.priority == 1);
            resumeButton.setEnabled(response.end.getTime() == 0 && response.priority == 2);
        }
        else {
            endTimeField.setText("");
            startTimeField.setText("");
            statusField.setText("");
            pauseButton.setEnabled(false);
            resumeButton.setEnabled(false);
        }

        // Takes the text between the last '(' and the last ')' as the scanned path, trims it and
        // removes one trailing divider: "Scanning ( /data/ )" gives "/data". This replaces the
        // text built from the level-3 record.
        if (response.title.indexOf('(') >= 0) {
            selectedPath = response.title.substring(response.title.lastIndexOf('(') + 1, response.title.lastIndexOf(')'));
            selectedPath = selectedPath.trim();
            if (selectedPath.endsWith(pathDivider)) {
                selectedPath = selectedPath.substring(0, selectedPath.length() - 1);
            }
            storagePathField.setText(selectedPath);
        }
    }

    /**
     * Shows or hides each stored-table column according to the matching scales check box, then
     * repopulates the stored chart. Columns are hidden by setting their widths to zero, not
     * removed from the column model, so model indexes stay fixed and the chart and width arrays
     * can use them.
     */
    final void refreshStoredColumns() {
        try {
            TableColumnModel model = storedTable.getColumnModel();
            for (int i = 0; i < model.getColumnCount(); i++) {
                TableColumn c = model.getColumn(i);

                boolean visible = true;
                // The model index, not the view position, is used, so the switch and the width
                // array still match after the user drags columns around.
                int count = c.getModelIndex();
                switch (count) {
                    case (0): // Files
                        visible = columnOptions.files.isSelected();
                        break;
                    case (1): // Files (%)
                        visible = columnOptions.filesPercent.isSelected();
                        break;
                    case (2): // Stored Size
                        visible = columnOptions.storedSize.isSelected();
                        break;
                    case (3): // Stored Size (%)
                        visible = columnOptions.storedSizePercent.isSelected();
                        break;
                    case (4): // Libraries
                        visible = columnOptions.libraries.isSelected();
                        break;
                    case (5): // Library (%)
                        visible = columnOptions.librariesPercent.isSelected();
                        break;
                    case (6): // Masters
                        visible = columnOptions.masters.isSelected();
                        break;
                    case (7): // % Masters
                        visible = columnOptions.mastersPercent.isSelected();
                        break;
                    case (8): // Master Size
                        visible = columnOptions.masterSize.isSelected();
                        break;
                    case (9): // % Master Size
                        visible = columnOptions.masterSizePercent.isSelected();
                        break;
                    case (10): // Deltas
                        visible = columnOptions.deltas.isSelected();
                        break;
                    case (11): // % Deltas
                        visible = columnOptions.deltasPercent.isSelected();
                        break;
                    case (12): // Delta Size
                        visible = columnOptions.deltaSize.isSelected();
                        break;
                    case (13): // % Delta Size
                        visible = columnOptions.deltaSizePercent.isSelected();
                        break;
                    case (14): // Av Blocks
                        visible = columnOptions.avBlocks.isSelected();
                        break;
                    case (15): // Av Delta New Blocks
                        visible = columnOptions.avDeltaNewBlocks.isSelected();
                        break;
                    case (16): // Delta Clusters
                        visible = columnOptions.deltaClusters.isSelected();
                        break;
                    case (17): // Twins
                        visible = columnOptions.twins.isSelected();
                        break;
                }

                // To show a column, the maximum is raised first, because TableColumn clamps width
                // and preferred width to the min and max range; with max still 0, the saved width
                // would be cut back to 0.
                if (visible && c.getWidth() == 0) {
                    c.setMaxWidth(32000);
                    c.setPreferredWidth(storedColumnWidths[count]);
                    c.setWidth(storedColumnWidths[count]);
                    c.setMinWidth(20);
                }
                else if (!visible && isVisible() && storedRadio.isSelected() && c.getWidth() > 0) {
                    storedColumnWidths[count] = c.getWidth();
                    c.setMinWidth(0);
                    c.setPreferredWidth(0);
                    c.setWidth(0);
                    c.setMaxWidth(0);
                }
            }
            // The chart reads the dialog's state to choose its series, so it is refreshed after
            // the column widths change.
            protectedChartPanel.populateSeries(this);
        }
        catch (Exception e) {
            // Any failure is only printed, so a refresh problem never interrupts the polling or
            // the button handler that called it.
            e.printStackTrace();
        }

    }

    /**
     * Same as refreshStoredColumns for the 23 protected-table columns and the delta chart. The
     * switch follows this table's own column order: Protected Size and Generations shift the
     * shared measures to higher indexes.
     */
    final void refreshProtectedColumns() {
        TableColumnModel model = protectedTable.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn c = model.getColumn(i);

            boolean visible = true;
            int count = c.getModelIndex();
            switch (count) {
                case (0): // Files
                    visible = columnOptions.files.isSelected();
                    break;
                case (1): // Files (%)
                    visible = columnOptions.filesPercent.isSelected();
                    break;
                case (2): // Protected Size
                    visible = columnOptions.protectedSize.isSelected();
                    break;
                case (3): // Protected Size (%)
                    visible = columnOptions.protectedSizePercent.isSelected();
                    break;
                case (4): // Stored Size
                    visible = columnOptions.storedSize.isSelected();
                    break;
                case (5): // Stored size (%)
                    visible = columnOptions.storedSizePercent.isSelected();
                    break;
                case (6): // Gen
                    visible = columnOptions.generations.isSelected();
                    break;
                case (7): // Libraries
                    visible = columnOptions.libraries.isSelected();
                    break;
                case (8): // Library (%)
                    visible = columnOptions.librariesPercent.isSelected();
                    break;
                case (9): // Masters
                    visible = columnOptions.masters.isSelected();
                    break;
                case (10): // % Masters
                    visible = columnOptions.mastersPercent.isSelected();
                    break;
                case (11): // Master Size
                    visible = columnOptions.masterSize.isSelected();
                    break;
                case (12): // % Master Size
                    visible = columnOptions.masterSizePercent.isSelected();
                    break;
                case (13): // Deltas
                    visible = columnOptions.deltas.isSelected();
                    break;
                case (14): // % Deltas
                    visible = columnOptions.deltasPercent.isSelected();
                    break;
                case (15): // Delta Size
                    visible = columnOptions.deltaSize.isSelected();
                    break;
                case (16): // % Delta Size
                    visible = columnOptions.deltaSizePercent.isSelected();
                    break;
                case (17): // Delta Ratio
                    visible = columnOptions.deltaRatio.isSelected();
                    break;
                case (18): // Av Deltas
                    visible = columnOptions.avDeltas.isSelected();
                    break;
                case (19): // Av Blocks
                    visible = columnOptions.avBlocks.isSelected();
                    break;
                case (20): // Av Delta New Blocks
                    visible = columnOptions.avDeltaNewBlocks.isSelected();
                    break;
                case (21): // Delta Clusters
                    visible = columnOptions.deltaClusters.isSelected();
                    break;
                case (22): // Twins
                    visible = columnOptions.twins.isSelected();
                    break;
            }

            if (visible && c.getWidth() == 0) {
                c.setMaxWidth(32000);
                c.setWidth(protectedColumnWidths[count]);
                c.setPreferredWidth(protectedColumnWidths[count]);
                c.setMinWidth(20);
            }
            else if (!visible && isVisible() && protectedRadio.isSelected() && c.getWidth() > 0) {
                c.setMinWidth(0);
                c.setPreferredWidth(0);
                c.setWidth(0);
                c.setMaxWidth(0);
            }

        }
        // Repopulates the delta chart after the protected columns are updated.
        deltaChartPanel.populateSeries(this);
    }

    /**
     * Rebuilds the tabbed pane for the selected radio button. Nothing happens if viewMode already
     * matches the selection. Otherwise all four candidate tabs are removed and the report and
     * chart pair for the new view is added, report first, so tab index 0 is always the table and
     * index 1 the chart.
     */
    final void switchView() {
        if ((storedRadio.isSelected() && viewMode == 1) ||
                (protectedRadio.isSelected() && viewMode == 2)) return;

        // Removing a component that isn't in the tabbed pane does nothing, so all four can be
        // removed without checking which pair is shown.
        tabbedPane.remove(chartTab);
        tabbedPane.remove(deltaChartPanel);
        tabbedPane.remove(reportTab);
        tabbedPane.remove(protectedChartPanel);

        if (protectedRadio.isSelected()) {
            tabbedPane.addTab(Messages.getString("StatisticalScan.viewreport"), chartTab);
            tabbedPane.addTab(Messages.getString("StatisticalScan.viewchart"), deltaChartPanel);
            viewMode = 2;
        }
        if (storedRadio.isSelected()) {
            viewMode = 1;
            tabbedPane.addTab(Messages.getString("StatisticalScan.viewreport"), reportTab);
            tabbedPane.addTab(Messages.getString("StatisticalScan.viewchart"), protectedChartPanel);
        }

        // Both tables are refreshed, because each refresh method hides columns only while its own
        // radio is selected.
        refreshProtectedColumns();
        refreshStoredColumns();
    }

    /**
     * Creates and lays out the components of the dialog.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonPanel = new javax.swing.JPanel();
        closeButton = new forms.beans.IconButton();
        seriesButton = new forms.beans.IconButton();
        refreshButton = new forms.beans.IconButton();
        pauseButton = new forms.beans.IconButton();
        scanButton = new forms.beans.IconButton();
        spacerPanel = new javax.swing.JPanel();
        resumeButton = new forms.beans.IconButton();
        viewByPanel = new javax.swing.JPanel();
        storedRadio = new javax.swing.JRadioButton();
        protectedRadio = new javax.swing.JRadioButton();
        tabbedPane = new javax.swing.JTabbedPane();
        reportTab = new javax.swing.JPanel();
        storedScroll = new javax.swing.JScrollPane();
        storedTable = new javax.swing.JTable();
        chartTab = new javax.swing.JPanel();
        protectedScroll = new javax.swing.JScrollPane();
        protectedTable = new javax.swing.JTable();
        infoPanel = new javax.swing.JPanel();
        startTimeLabel = new javax.swing.JLabel();
        startTimeField = new forms.beans.StyledTextField();
        endTimeLabel = new javax.swing.JLabel();
        endTimeField = new forms.beans.StyledTextField();
        statusField = new forms.beans.StyledTextField();
        statusLabel = new javax.swing.JLabel();
        storagePositionLabel = new javax.swing.JLabel();
        storagePanel = new javax.swing.JPanel();
        storageInfoButton = new forms.beans.IconButton();
        storagePathField = new forms.beans.StyledTextField();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle(Messages.getString("StatisticalScan.title"));
        // The component and window listeners are registered with this dialog as their target.
        addComponentListener(new AEClosure(this));
        addWindowListener(new AEClosure6(this));

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        closeButton.setIcon(ds.pictures.IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new AEClosure7(this));

        // The buttons stack in one column by gridy: scan 0, pause 1, resume 2, series 3, refresh
        // 4, close 5. Any reordering has to keep these numbers distinct.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints);

        seriesButton.setIcon(ds.pictures.IconCatalog.seriesIcon);
        seriesButton.setText(Messages.getString("button.series.i"));
        seriesButton.addActionListener(new AEClosure8(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(seriesButton, gridBagConstraints);

        refreshButton.setIcon(ds.pictures.IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh.r"));
        refreshButton.addActionListener(new AEClosure9(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(refreshButton, gridBagConstraints);

        pauseButton.setIcon(ds.pictures.IconCatalog.buttonRemove);
        pauseButton.setText(Messages.getString("button.pause"));
        pauseButton.addActionListener(new AEClosure10(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(pauseButton, gridBagConstraints);

        scanButton.setIcon(ds.pictures.IconCatalog.buttonAdd);
        scanButton.setText(Messages.getString("button.scan"));
        scanButton.addActionListener(new AEClosure11(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(scanButton, gridBagConstraints);

        // Empty filler in row 6 with weighty 1; it takes up the spare height so the buttons stay
        // packed at the top.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weighty = 1.0;
        buttonPanel.add(spacerPanel, gridBagConstraints);

        resumeButton.setIcon(ds.pictures.IconCatalog.buttonModify);
        resumeButton.setText(Messages.getString("button.resume"));
        resumeButton.addActionListener(new AEClosure12(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(resumeButton, gridBagConstraints);

        // The button column spans rows 0 and 1 on the right, beside the view selector and the
        // tabbed pane.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 0, 0, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        viewByPanel.setLayout(new java.awt.GridBagLayout());

        viewByPanel.setBorder(new TitledBorder(Messages.getString("StatisticalScan.viewby")));

        // Stored is selected from the start, which matches the starting viewMode of 1.
        storedRadio.setSelected(true);
        storedRadio.setText(Messages.getString("StatisticalScan.viewby.storedsize.intervals"));
        storedRadio.addActionListener(new AEClosure13(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        viewByPanel.add(storedRadio, gridBagConstraints);

        protectedRadio.setText(Messages.getString("StatisticalScan.viewby.protectedsize.intervals"));
        protectedRadio.addActionListener(new AEClosure2(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        viewByPanel.add(protectedRadio, gridBagConstraints);


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(viewByPanel, gridBagConstraints);

        reportTab.setLayout(new java.awt.GridBagLayout());

        storedScroll.setPreferredSize(new java.awt.Dimension(520, 200));
        // With auto-resize off, the preferred widths from storedColumnWidths are kept and a
        // horizontal scroll bar appears, instead of the 18 columns being squeezed to the viewport
        // width.
        storedTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        storedScroll.setViewportView(storedTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        reportTab.add(storedScroll, gridBagConstraints);

        // The first tab holds the stored table; the next one, despite its chart label, holds the
        // protected table until the constructor or switchView rearranges the tabs.
        tabbedPane.addTab(Messages.getString("StatisticalScan.viewreport"), null, reportTab, Messages.getString("StatisticalScan.viewreport.tooltip"));

        chartTab.setLayout(new java.awt.GridBagLayout());

        protectedScroll.setPreferredSize(new java.awt.Dimension(520, 200));
        protectedTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        protectedScroll.setViewportView(protectedTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        chartTab.add(protectedScroll, gridBagConstraints);

        tabbedPane.addTab(Messages.getString("StatisticalScan.viewchart"), chartTab);


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(tabbedPane, gridBagConstraints);

        infoPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel.setBorder(new TitledBorder(Messages.getString("StatisticalScan.scan.information")));

        startTimeLabel.setText(Messages.getString("StatisticalScan.starttime"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(startTimeLabel, gridBagConstraints);

        // The time, status and path fields are read-only; only showScanResult writes to them.
        startTimeField.setEditable(false);
        startTimeField.setPreferredSize(new java.awt.Dimension(160, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(startTimeField, gridBagConstraints);

        endTimeLabel.setText(Messages.getString("StatisticalScan.endtime"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(endTimeLabel, gridBagConstraints);

        endTimeField.setEditable(false);
        endTimeField.setPreferredSize(new java.awt.Dimension(160, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(endTimeField, gridBagConstraints);

        statusField.setEditable(false);
        statusField.setPreferredSize(new java.awt.Dimension(250, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        infoPanel.add(statusField, gridBagConstraints);

        statusLabel.setText(Messages.getString("StatisticalScan.status"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        infoPanel.add(statusLabel, gridBagConstraints);

        storagePositionLabel.setText(Messages.getString("StatisticalScan.storageposition"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        infoPanel.add(storagePositionLabel, gridBagConstraints);

        storagePanel.setLayout(new java.awt.GridBagLayout());

        storageInfoButton.setIcon(ds.pictures.IconCatalog.treeFolder);
        storageInfoButton.setText(Messages.getString("StatisticalScan.btn.storageinfo"));
        storageInfoButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
        storageInfoButton.addActionListener(new AEClosure3(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        storagePanel.add(storageInfoButton, gridBagConstraints);

        storagePathField.setEditable(false);
        storagePathField.setPreferredSize(new java.awt.Dimension(250, 21));
        storagePathField.addActionListener(new AEClosure4(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        storagePanel.add(storagePathField, gridBagConstraints);


        // No grid cell is set, so GridBagLayout places the path panel by relative placement; it
        // spans three columns.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPanel.add(storagePanel, gridBagConstraints);


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        getContentPane().add(infoPanel, gridBagConstraints);

    }

    private JButton closeButton;
    private JButton refreshButton;
    private JButton resumeButton;
    private JButton seriesButton;
    private JButton scanButton;
    private JButton pauseButton;
    private forms.beans.IconButton storageInfoButton;
    private javax.swing.JLabel startTimeLabel;
    private javax.swing.JLabel endTimeLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel storagePositionLabel;
    private javax.swing.JPanel storagePanel;
    private javax.swing.JPanel viewByPanel;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel spacerPanel;
    javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel chartTab;
    private javax.swing.JPanel reportTab;
    private javax.swing.JRadioButton protectedRadio;
    javax.swing.JRadioButton storedRadio;
    private javax.swing.JScrollPane storedScroll;
    private javax.swing.JScrollPane protectedScroll;
    private javax.swing.JTable storedTable;
    private javax.swing.JTable protectedTable;
    private forms.beans.StyledTextField statusField;
    forms.beans.StyledTextField storagePathField;
    private forms.beans.StyledTextField endTimeField;
    private forms.beans.StyledTextField startTimeField;

    /**
     * Asks the server for the current scan state and redraws the dialog from it. An empty packet
     * is sent with REQUEST_STATUS, any error it carries is shown against the parent window, and
     * showScanResult then reads the reply fields from this same packet object. Exceptions are
     * printed and the last results stay on screen.
     */
    final void runScan() {
        try {
            SchedulePacket request = new SchedulePacket();
            api.sendAndRemove(request, SchedulePacket.REQUEST_STATUS);
            ErrorDialogs.reportError(getParent(), request);
            showScanResult(request);
        }
        catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    /**
     * Polling loop for the "Scan Updater" thread. It first sleeps in 300 ms steps until the dialog
     * is shown, so polling never starts before setVisible. After that, while the dialog stays
     * visible, it runs AEClosure5 on the event thread, waits for it to finish, and sleeps 7
     * seconds. Once the dialog is hidden the loop ends and the thread stops. Exceptions, including
     * interrupts, are ignored.
     */
    @Override
    public final void run() {
        while (!isVisible()) {
            try {
                Thread.sleep(300);
            }
            catch (Exception e) {
            }
        }

        while (isVisible()) {
            try {
                // invokeAndWait blocks this thread until the Swing step is done, so a slow step
                // pushes the next poll back instead of piling up calls.
                SwingUtilities.invokeAndWait(new AEClosure5(this));
                Thread.sleep(7000);
            }
            catch (Exception e) {
            }
        }
    }

    // Keeps the dialog from being resized below its preferred size
    static void access$000(StatisticalScanDialog dialog, ComponentEvent event) {
        // Each dimension is raised on its own. Example: 400x300 against a preferred 600x250
        // becomes 600x300. setSize is called only when one of them was too small, so a valid
        // resize doesn't cause another resize.
        Dimension size = dialog.getSize();
        Dimension preferredSize = dialog.getPreferredSize();
        if (size.width < preferredSize.width || size.height < preferredSize.height) {
            if (size.width < preferredSize.width) {
                size.width = preferredSize.width;
            }
            if (size.height < preferredSize.height) {
                size.height = preferredSize.height;
            }
            dialog.setSize(size);
        }
    }

    /**
     * Hides and disposes the dialog; since isVisible() then returns false, the polling loop in
     * run() ends after its current sleep.
     */
    static void access$100(StatisticalScanDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Closes the dialog under the operation lock, so it can't close while a scan, pause or wizard
     * action holds the lock; if the lock is busy the click is ignored.
     */
    static void access$200(StatisticalScanDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.acquire();
            dialog.setVisible(false);
            dialog.dispose();
        }
        catch (OperationBusyException ex) {
            return;
        }
        finally {
            dialog.operationLock.release();
        }
    }

    /**
     * Centres the scales dialog over this one and enables only the check boxes that make sense for
     * the current tab, then refreshes both tables. The available array has 23 flags, one per index
     * in the protected column switch; each case turns off a fixed set of them.
     */
    static void access$300(StatisticalScanDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.acquire();
            dialog.columnOptions.setLocation(DSUtils.getCenteredLocation(dialog, dialog.columnOptions));
            boolean[] available = {true, true, true, true, true, true, true, true, true, true, true, true, true, true, true,
                    true, true, true, true, true, true, true, true};
            // Map the selected tab onto the stored/protected report or chart page
            int selectedIndex = dialog.tabbedPane.getSelectedIndex();
            // Maps view and tab to one code. Stored view: tab 0 gives 0 and tab 1 gives 2.
            // Protected view: the index is raised by one, so tab 0 gives 1 and tab 1 gives 2,
            // which is then raised to 3. Codes 0 and 1 are the report tables, 2 and 3 the charts,
            // and code 1 keeps every flag on.
            if (dialog.storedRadio.isSelected()) {
                if (selectedIndex == 1) {
                    selectedIndex = 2;
                }
            }
            else if (++selectedIndex == 2) {
                selectedIndex++;
            }
            switch (selectedIndex) {
                case 0:
                    available[18] = false;
                    available[17] = false;
                    available[10] = false;
                    available[9] = false;
                    available[8] = false;
                    break;
                case 2:
                    available[8] = false;
                    available[7] = false;
                    available[6] = false;
                    available[5] = false;
                    available[3] = false;
                    available[1] = false;
                    available[15] = false;
                    available[14] = false;
                    available[12] = false;
                    available[10] = false;
                    available[9] = false;
                    available[22] = false;
                    available[20] = false;
                    available[18] = false;
                    available[17] = false;
                    available[16] = false;
                    break;
                case 3:
                    available[8] = false;
                    available[7] = false;
                    available[6] = false;
                    available[5] = false;
                    available[3] = false;
                    available[1] = false;
                    available[15] = false;
                    available[14] = false;
                    available[12] = false;
                    available[9] = false;
                    available[22] = false;
                    available[20] = false;
                    available[17] = false;
                    available[16] = false;
                    break;
                default:
                    break;
            }
            dialog.columnOptions.setCheckBoxesEnabled(available);
            dialog.refreshStoredColumns();
            dialog.refreshProtectedColumns();
        }
        catch (OperationBusyException ex) {
            return;
        }
        finally {
            dialog.operationLock.release();
        }
    }

    /**
     * Refresh action: runs one status poll under the operation lock, so it can't overlap a scan or
     * pause request.
     */
    static void access$400(StatisticalScanDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.acquire();
            dialog.runScan();
        }
        catch (OperationBusyException ex) {
            return;
        }
        finally {
            dialog.operationLock.release();
        }
    }

    /**
     * Sends REQUEST_PAUSE and shows any error, then polls the status again even if the send
     * failed, so the buttons and status field show the server's actual state.
     */
    static void access$500(StatisticalScanDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.acquire();
            try {
                SchedulePacket request = new SchedulePacket();
                dialog.api.sendAndRemove(request, SchedulePacket.REQUEST_PAUSE);
                ErrorDialogs.reportError(dialog.getParent(), request);
            }
            catch (Exception ex) {
                ExceptionHandler.printException(ex);
            }
            dialog.runScan();
        }
        catch (OperationBusyException ex) {
            return;
        }
        finally {
            dialog.operationLock.release();
        }
    }

    /**
     * Starts a new scan through a three-page wizard: directory, stored intervals, protected
     * intervals. The user confirms first that current results will be lost; any answer other than
     * 0 ends the action. If no path is known yet, a status poll runs first so the directory page
     * can start at the last scanned path.
     */
    static void access$600(StatisticalScanDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.acquire();
            if (ErrorDialogs.confirm(dialog, Messages.getString("StatisticalScan.warning.data.will.be.lost")) != 0) {
                return;
            }
            if (dialog.selectedPath == null) {
                dialog.runScan();
            }
            try {
                WizardDialog wizard = new WizardDialog((Frame) dialog.getParent(), true);
                WizardPanelList panels = new WizardPanelList(wizard);
                DSOperator operator = DSOperator.instance;
                ScanDirectoryPanel directoryPanel = new ScanDirectoryPanel(dialog.api, wizard,
                        operator.connectionRegistry.lookup(dialog.api).getServerInfo(), dialog.selectedPath);
                ScaleSelectionPanel storedPanel = new ScaleSelectionPanel(Messages.getString("StatisticslScan.select.stored.interval"),
                        Messages.getString("StatisticslScan.stored.intrval"), wizard);
                storedPanel.title = HelpTopics.statScanStoredIntervals;
                ScaleSelectionPanel protectedPanel = new ScaleSelectionPanel(Messages.getString("StatisticslScan.select.protected.interval"),
                        Messages.getString("StatisticslScan.protected.intrval"), wizard);
                protectedPanel.title = HelpTopics.statScanProtectedIntervals;
                // With more than one row in both tables, the wizard offers the current bucket
                // bounds; otherwise it offers fixed defaults in bytes, from 2048 up to 1048576000
                // for stored and from 8192 up to 1073741824 for protected.
                if (dialog.storedModel.getRowCount() > 1 && dialog.protectedModel.getRowCount() > 1) {
                    // Offer the interval bounds of the current results
                    long[] storedBounds = new long[dialog.storedModel.getRowCount() - 2];
                    int count = 0;
                    for (int row = 0; row < dialog.storedModel.getRowCount(); row++) {
                        long bound;
                        if ((bound = dialog.storedModel.getItem(row).startOffset) > 0L) {
                            storedBounds[count++] = bound;
                        }
                    }
                    storedPanel.setSelectedIntervals(storedBounds);
                    long[] protectedBounds = new long[dialog.protectedModel.getRowCount() - 2];
                    int protectedCount = 0;
                    for (int row = 0; row < dialog.protectedModel.getRowCount(); row++) {
                        long bound;
                        if ((bound = dialog.protectedModel.getItem(row).startOffset) > 0L) {
                            protectedBounds[protectedCount++] = bound;
                        }
                    }
                    protectedPanel.setSelectedIntervals(protectedBounds);
                }
                else {
                    storedPanel.setSelectedIntervals(new long[]{2048L, 4096L, 16384L, 32768L, 65536L, 262144L, 1048576L, 2097152L, 4194304L,
                            10485760L, 104857600L, 1048576000L});
                    protectedPanel.setSelectedIntervals(new long[]{8192L, 16384L, 32768L, 131072L, 524288L, 1048576L, 10485760L, 104857600L,
                            1048576000L, 1073741824L});
                }
                panels.addPanel(directoryPanel);
                panels.addPanel(storedPanel);
                panels.addPanel(protectedPanel);
                wizard.setModel((WizardModel) panels);
                wizard.setTitle(Messages.getString("StatisticalScan.selectintervals.title"));
                wizard.setLocation(DSUtils.getCenteredLocation(dialog, wizard));
                wizard.show();
                // A wizard result of 1 sends the scan; any other result leaves the server
                // untouched.
                if (wizard.getResult() == 1) {
                    SchedulePacket request = new SchedulePacket();
                    long[] storedIntervals = storedPanel.getSelectedIntervals();
                    for (int i = 0; i < storedIntervals.length; i++) {
                        LevelRecord record = new LevelRecord();
                        // Stored bounds go out as level 1 and protected bounds as level 2, one
                        // record per bound with the bound in startOffset.
                        record.level = 1;
                        record.startOffset = storedIntervals[i];
                        request.requests.add(record);
                    }
                    long[] protectedIntervals = protectedPanel.getSelectedIntervals();
                    for (int i = 0; i < protectedIntervals.length; i++) {
                        LevelRecord record = new LevelRecord();
                        record.level = 2;
                        record.startOffset = protectedIntervals[i];
                        request.requests.add(record);
                    }
                    // The directory ids are packed the same way showScanResult unpacks them:
                    // library id in startOffset, sub id in endOffset, file id in minValue.
                    LevelRecord directory = new LevelRecord();
                    directory.level = 3;
                    directory.startOffset = directoryPanel.selectedId;
                    directory.endOffset = directoryPanel.selectedSubId;
                    directory.minValue = directoryPanel.selectedFileId;
                    request.requests.add(directory);
                    // After the scan request, any error is reported and the status is polled at
                    // once, so the new run shows without waiting up to seven seconds for the
                    // background poll.
                    dialog.api.sendAndRemove(request, SchedulePacket.REQUEST_SCAN);
                    ErrorDialogs.reportError(dialog.getParent(), request);
                    dialog.runScan();
                }
            }
            catch (Exception ex) {
                ExceptionHandler.printException(ex);
            }
        }
        catch (OperationBusyException ex) {
            return;
        }
        finally {
            dialog.operationLock.release();
        }
    }

    /**
     * Sends REQUEST_SCAN with an emptied request list, so no intervals or directory record go with
     * it. Any error is reported and printed, and the status is then refreshed under the same lock.
     */
    static void access$700(StatisticalScanDialog dialog, ActionEvent event) {
        try {
            dialog.operationLock.acquire();
            try {
                SchedulePacket request = new SchedulePacket();
                request.requests.clear();
                dialog.api.sendAndRemove(request, SchedulePacket.REQUEST_SCAN);
                ErrorDialogs.reportError(dialog.getParent(), request);
            }
            catch (Exception ex) {
                ExceptionHandler.printException(ex);
            }
            dialog.runScan();
        }
        catch (OperationBusyException ex) {
            return;
        }
        finally {
            dialog.operationLock.release();
        }
    }

    /**
     * Radio handler: switchView compares the selection with viewMode itself, so clicking the radio
     * that is already selected changes nothing.
     */
    static void access$800(StatisticalScanDialog dialog, ActionEvent event) {
        dialog.switchView();
    }

    static void access$900(StatisticalScanDialog dialog, ActionEvent event) {
        dialog.switchView();
    }

    /**
     * Fills the storage info dialog from the ids in selectedInterval. Each level is looked up
     * among the children of the node found at the level above. A level whose id is -1, or that
     * isn't found, keeps the "all" text, and every level below it is skipped because its parent
     * node stays null.
     */
    static void access$1000(StatisticalScanDialog dialog, ActionEvent event) {
        StoragePositionInfoDialog infoDialog = new StoragePositionInfoDialog(dialog, true);
        String libraryName;
        String itemName = libraryName = Messages.getString("common.all");
        String location = libraryName;
        DSOperator operator = DSOperator.instance;
        OperatorTreeModel model = (OperatorTreeModel) operator.serverTree.getModel();
        ServerNode serverNode = model.findServerNode(dialog.api);
        LibraryNode libraryNode = null;
        if ((int) dialog.selectedInterval.startOffset != -1) {
            for (int i = 0; i < serverNode.getChildCount(); i++) {
                if ((libraryNode = (LibraryNode) serverNode.getChildAt(i)).id == dialog.selectedInterval.startOffset) {
                    libraryName = libraryNode.name;
                    break;
                }
                // Reset to null on each miss, so after the loop a non-null node always means a
                // match, never just the last child that was checked.
                libraryNode = null;
            }
        }
        ItemNode itemNode = null;
        if ((int) dialog.selectedInterval.endOffset != -1 && libraryNode != null) {
            for (int i = 0; i < libraryNode.getChildCount(); i++) {
                if ((itemNode = (ItemNode) libraryNode.getChildAt(i)).id == dialog.selectedInterval.endOffset) {
                    itemName = itemNode.name;
                    break;
                }
                itemNode = null;
            }
        }
        ShareNode shareNode;
        // A share is shown only when its id isn't -1, the item was found, and findShare returns a
        // node. It is written as two backslashes, host, a backslash, share and the comment in
        // parentheses: host srv, share data and comment main give \\srv\data (main).
        if ((int) dialog.selectedInterval.minValue != -1 && itemNode != null
                && (shareNode = itemNode.findShare(dialog.selectedInterval.minValue)) != null) {
            location = new StringBuilder("\\\\").append(shareNode.host).append("\\").append(shareNode.share).append(" (")
                    .append(shareNode.comment).append(")").toString();
        }
        infoDialog.storagePositionField.setText(dialog.storagePathField.getText());
        infoDialog.customerField.setText(libraryName);
        infoDialog.clientField.setText(itemName);
        infoDialog.backupSetField.setText(location);
        // Caret set to 0 so long names show from their start, not from the end where setText
        // leaves the caret.
        infoDialog.customerField.setCaretPosition(0);
        infoDialog.clientField.setCaretPosition(0);
        infoDialog.backupSetField.setCaretPosition(0);
        infoDialog.setLocationRelativeTo(dialog);
        infoDialog.show();
    }

    static void access$1100(StatisticalScanDialog dialog, ActionEvent event) {
    }
}
