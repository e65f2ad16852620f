/*
 * Charts the buckets of a statistical scan as either a bar chart or a line chart, with one series
 * per column such as file count or stored size. populateSeries reads each bucket and the total
 * record from the BucketSource. It turns each field into a point, shown either as a percentage of
 * the total or as a raw value (megabytes for the size fields), depending on the radio buttons. It
 * then attaches only the series the dialog's column options select. Both charts hold the same
 * Series objects, so the combo box only swaps which chart the scroll pane shows. Axis labels come
 * from this panel and tooltips from a formatter on each series.
 */
package ds.operator.dialogs.helper;

import wire.api.LevelRecord;
import app.chart.BarChartPanel;
import app.chart.PointChart;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import app.chart.base.Series;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import app.operator.dialogs.StatisticalScanDialog;
import ds.operator.tables.statscan.BucketSource;
import ds.operator.tables.statscan.SizeRangeTableModel;
import app.util.locale.NumberFormats;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Acts as the label provider for both charts, but only its axis-label method does real work;
 * tooltip text comes from each series' own formatter.
 */
public final class StatScanChartPanel
extends JPanel
implements ChartLabelProvider {
    // Instance variables
    private BarChartPanel chartPanel;
    /**
     * Refers to the same PointChart that initComponents creates as lineChartView.
     */
    private PointChart    lineChart;
    /**
     * Supplies bucket rows and the total record. The no-argument constructor leaves this null, so
     * it must be assigned before populateSeries or any tooltip formatter runs.
     */
    BucketSource          statScanTable;
    /**
     * When false, the generations and average-deltas series are never attached, whatever the
     * dialog's options say.
     */
    private boolean       fullDetail;

    // Shared formatters
    static final NumberFormat integerFormat = NumberFormats.getNumberFormat();
    /**
     * Shared by every instance and set up once at class load: the first is for whole counts and
     * this one for megabyte figures.
     */
    static final NumberFormat decimalFormat = NumberFormats.getNumberFormat();
    static {
        // Zero fraction digits makes integerFormat print counts with no decimal part; two digits
        // caps decimalFormat at values like 12.35.
        integerFormat.setMaximumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(2);
    }

    // Private series of data
    private Series   filesSeries           = new Series(),
                     librariesSeries       = new Series(),
                     mastersSeries         = new Series(),
                     deltasSeries          = new Series(),
                     dataSizeSeries        = new Series(),
                     deltaSizeSeries       = new Series(),
                     masterSizeSeries      = new Series(),
                     generationsSeries     = new Series(),
                     averageDeltasSeries   = new Series();
    /**
     * The order here is the index shared by the colour table in configureSeries and the displayed
     * flags in populateSeries. A series added or moved must be updated in all three places.
     */
    private Series[] allSeries             = new Series[] {
                     filesSeries, librariesSeries, mastersSeries,
                     deltasSeries, dataSizeSeries, deltaSizeSeries,
                     masterSizeSeries, generationsSeries, averageDeltasSeries };
    /**
     * Indexed by point position along the horizontal axis and read by format(long) to build axis
     * labels.
     */
    private long[]   rowKeys;

    // Link to dialog
    StatisticalScanDialog currentDialog = null;

    /** Creates new form StatScanChartPanel */
    public StatScanChartPanel() {
        // Must run first, because it creates lineChartView, the combo box and the radio buttons
        // that the following lines use.
        initComponents();
        HtmlExportUtils.applyMnemonics((Component)this);
        // Both charts have to exist before items go into the combo box, because selecting an item
        // fires the combo's action listener, which calls showSelectedChart.
        chartPanel = new BarChartPanel();
        lineChart = lineChartView;
        lineChart.setLabelFormat(this);
        chartPanel.setLabelFormat(this);
        chartPanel.setLeftMargin(80);
        lineChart.setLeftMargin(80);
        chartTypeCombo.addItem(Messages.getString("StorageSummary.charttype.line"));
        chartTypeCombo.addItem(Messages.getString("StorageSummary.charttype.bar"));
        // Index 1 is the bar item, added second, so the panel opens on the bar chart.
        chartTypeCombo.setSelectedIndex(1);
        showSelectedChart();
        // Grouping makes the two radio buttons exclusive, so exactly one of percent or value mode
        // is active.
        ButtonGroup group = new ButtonGroup();
        group.add(percentRadio);
        group.add(valueRadio);
        // Runs once per instance; series colours and tooltip formatters stay fixed while points
        // are cleared and refilled.
        configureSeries();
    }

    /** Creates new form StatScanChartPanel */
    public StatScanChartPanel(BucketSource statScanTable, boolean fullDetail) {
        // Same set-up as the no-argument constructor, but it also records the data source and the
        // detail flag that populateSeries depends on.
        initComponents();
        this.statScanTable = statScanTable;
        this.fullDetail = fullDetail;
        chartPanel = new BarChartPanel();
        lineChart = lineChartView;
        lineChart.setLabelFormat(this);
        chartPanel.setLabelFormat(this);
        chartPanel.setLeftMargin(80);
        lineChart.setLeftMargin(80);
        chartTypeCombo.addItem(Messages.getString("StorageSummary.charttype.line"));
        chartTypeCombo.addItem(Messages.getString("StorageSummary.charttype.bar"));
        chartTypeCombo.setSelectedIndex(1);
        showSelectedChart();
        ButtonGroup group = new ButtonGroup();
        group.add(percentRadio);
        group.add(valueRadio);
        HtmlExportUtils.applyMnemonics((Component)this);
        configureSeries();
    }

    // Configure series
    private void configureSeries() {
        // Colour i goes to allSeries[i], so this table needs at least as many entries as there are
        // series.
        Color[] colors = new Color[] {
                Color.blue,    Color.red,    Color.green,
                Color.yellow,  Color.magenta,Color.orange,
                Color.white,   Color.cyan,   Color.pink };
        for (int i = 0; i < allSeries.length; i++)
            allSeries[i].setPointColor(colors[i]);

        // Tooltip for the files series: the bucket's endOffset as a count plus its share of the
        // total's endOffset.
        filesSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                // The share is whole-number percent, truncated. For example, 37 of 120 gives 3700
                // / 120 = 30. A zero total shows 100 when the bucket is positive and 0 otherwise.
                return Messages.getFormatted("StatSCanChart.tooltip.files",
                        integerFormat.format(r.endOffset),
                        String.valueOf(total.endOffset == 0 ? (r.endOffset > 0 ? 100 : 0) :
                            (100 * r.endOffset / total.endOffset)));
            }
            // Placeholder only; axis labels come from the panel's own format(long).
            public final String format(long index) { return "Should not be called"; }
        };
        // Size tooltips divide by 1048576.0 to show megabytes with up to two decimals; the share
        // is computed from the raw byte counts.
        dataSizeSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                return Messages.getFormatted("StatSCanChart.tooltip.dssize",
                        decimalFormat.format(r.maxValue / 1048576.),
                        String.valueOf(total.maxValue == 0 ? (r.maxValue > 0 ? 100 : 0) :
                            (100 * r.maxValue / total.maxValue)));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        // The delta-size series reads failedCount, the master-size series reads pendingCount, and
        // the data-size series reads maxValue.
        deltaSizeSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                return Messages.getFormatted("StatSCanChart.tooltip.deltasize",
                        decimalFormat.format(r.failedCount / 1048576.),
                        String.valueOf(total.failedCount == 0 ? (r.failedCount > 0 ? 100 : 0) :
                            (100 * r.failedCount / total.failedCount)));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        // The deltas tooltip uses readyCount, the libraries tooltip sampleCount and the masters
        // tooltip droppedCount, each with the same truncated-percent rule.
        deltasSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                return Messages.getFormatted("StatSCanChart.tooltip.deltas",
                        integerFormat.format(r.readyCount),
                        String.valueOf(total.readyCount == 0 ? (r.readyCount > 0 ? 100 : 0) :
                            (100 * r.readyCount / total.readyCount)));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        librariesSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                return Messages.getFormatted("StatSCanChart.tooltip.libraries",
                        integerFormat.format(r.sampleCount),
                        String.valueOf(total.sampleCount == 0 ? (r.sampleCount > 0 ? 100 : 0) :
                            (100 * r.sampleCount / total.sampleCount)));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        masterSizeSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                return Messages.getFormatted("StatSCanChart.tooltip.mastersize",
                        decimalFormat.format(r.pendingCount / 1048576.),
                        String.valueOf(total.pendingCount == 0 ? (r.pendingCount > 0 ? 100 : 0) :
                            (100 * r.pendingCount / total.pendingCount)));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        mastersSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                LevelRecord total = statScanTable.getTotal();
                return Messages.getFormatted("StatSCanChart.tooltip.masters",
                        integerFormat.format(r.droppedCount),
                        String.valueOf(total.droppedCount == 0 ? (r.droppedCount > 0 ? 100 : 0) :
                            (100 * r.droppedCount / total.droppedCount)));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        generationsSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                // Generations are endOffset per scale. A zero scale shows 0 rather than dividing,
                // and no share of the total is shown.
                if (r.scale == 0)   // Protect against div-by-0
                    return Messages.getFormatted("StatSCanChart.tooltip.generations",
                            integerFormat.format(0L));
                else
                    return Messages.getFormatted("StatSCanChart.tooltip.generations",
                            decimalFormat.format(r.endOffset / r.scale));
            }
            public final String format(long index) { return "Should not be called"; }
        };
        averageDeltasSeries.formatter = new ChartLabelProvider() {
            public final String format(DataPoint p) {
                LevelRecord r = (LevelRecord)p.label;
                // Average deltas are readyCount per droppedCount, with 0 shown when droppedCount
                // is zero.
                if (r.droppedCount == 0)   // Protect against div-by-0
                    return Messages.getFormatted("StatSCanChart.tooltip.average.deltas",
                            integerFormat.format(0L));
                else
                    return Messages.getFormatted("StatSCanChart.tooltip.average.deltas",
                            decimalFormat.format(r.readyCount/r.droppedCount));
            }
            public final String format(long index) { return "Should not be called"; }
        };
    }

    /**
     * Returns the bar height for count fields. In percent mode it uses the same truncated share as
     * the tooltips (37 of 120 gives 30); in value mode it returns the count unchanged.
     */
    private final long valueOrPercent(long value, long total)
    {
        if (percentRadio.isSelected()) {
            if (total == 0) {
                if (value > 0) return 100;
                else return 0;
            } else
                return 100 * value / total;
        } else
            return value;
    }

    /**
     * Same as valueOrPercent, except value mode shifts right by 20 bits, which for non-negative
     * sizes truncates to whole megabytes (3,500,000 bytes gives 3).
     */
    private final long valueOrMegabytes(long value, long total)
    {
        if (percentRadio.isSelected()) {
            if (total == 0) {
                if (value > 0) return 100;
                else return 0;
            } else
                return 100 * value / total;
        } else
            return value >> 20;
    }

    /**
     * Populates the series of data in this panel
     * that will be displayed.
     *
     * @param currentDialog  Details of the currently-active Statistical Scan dialog.
     */
    public final void populateSeries(StatisticalScanDialog currentDialog) {
        // Kept so the radio-button listeners can rebuild the points when the display mode changes.
        this.currentDialog = currentDialog;
        // Clear and repopulate field arrays
        for (int i = 0; i < allSeries.length; i++) {
            // Each series is detached from both charts before its points are cleared, so that
            // re-adding the selected ones below never attaches a series twice.
            chartPanel.removeSeries(allSeries[i]);
            lineChart.removeSeries(allSeries[i]);
            allSeries[i].points.clear();
        }
        // rowKeys holds one slot per table row, but only the charted buckets are filled; format
        // looks up the lower bound of a bucket here by point index.
        rowKeys = new long[statScanTable.getRowCount()];
        // Fetched once and used as the base of every percentage for this pass.
        LevelRecord total = statScanTable.getTotal();
        // Only getRowCount() - 1 rows become points, so the table's final row is never charted;
        // the row count must be at least 1 for this array size to be valid.
        DataPoint[][] data = new DataPoint[allSeries.length][statScanTable.getRowCount() - 1];
        for (int i = 0; i < statScanTable.getRowCount() - 1; i++) {
            // The data index here follows the addPoints calls below, not the allSeries order
            // (data[1] is data size, while allSeries[1] is libraries).
            LevelRecord r = statScanTable.getBucket(i);
            rowKeys[i] = r.startOffset;
            data[0][i] = new DataPoint(valueOrPercent(r.endOffset, total.endOffset), r);
            data[1][i] = new DataPoint(valueOrMegabytes(r.maxValue, total.maxValue), r);
            data[2][i] = new DataPoint(valueOrMegabytes(r.failedCount, total.failedCount), r);
            data[3][i] = new DataPoint(valueOrPercent(r.readyCount, total.readyCount), r);
            data[4][i] = new DataPoint(valueOrPercent(r.sampleCount, total.sampleCount), r);
            data[5][i] = new DataPoint(valueOrMegabytes(r.pendingCount, total.pendingCount), r);
            data[6][i] = new DataPoint(valueOrPercent(r.droppedCount, total.droppedCount), r);
            // Both the bucket and the total ratios are computed the same way. The percentage
            // compares two ratios, so it can exceed 100: a bucket ratio of 6 against a total ratio
            // of 4 gives 150.
            long recordGenerations = (r.scale == 0 ? 0 : (long)(r.endOffset/r.scale));
            long totalGenerations = (total.scale == 0 ? 0 : (long)(total.endOffset/total.scale));
            data[7][i] = new DataPoint(valueOrPercent(recordGenerations, totalGenerations), r);
            // A zero droppedCount yields 0 instead of dividing, for both the bucket and the total.
            long recordAverageDeltas = (r.droppedCount == 0 ? 0 : (r.readyCount/r.droppedCount));
            long totalAverageDeltas = (total.droppedCount == 0 ? 0 : (total.readyCount/total.droppedCount));
            data[8][i] = new DataPoint(valueOrPercent(recordAverageDeltas, totalAverageDeltas), r);
        }
        // Each row of data goes to its series by name, which is why the mismatched index order
        // above stays correct.
        filesSeries.addPoints(data[0]);
        dataSizeSeries.addPoints(data[1]);
        deltaSizeSeries.addPoints(data[2]);
        deltasSeries.addPoints(data[3]);
        librariesSeries.addPoints(data[4]);
        masterSizeSeries.addPoints(data[5]);
        mastersSeries.addPoints(data[6]);
        generationsSeries.addPoints(data[7]);
        averageDeltasSeries.addPoints(data[8]);

        // Update selected fields
        boolean[] displayed = new boolean[] {
            currentDialog.columnOptions.files.isSelected(),
            currentDialog.columnOptions.libraries.isSelected(),
            currentDialog.columnOptions.masters.isSelected(),
            currentDialog.columnOptions.deltas.isSelected(),
            currentDialog.columnOptions.storedSize.isSelected(),
            currentDialog.columnOptions.deltaSize.isSelected(),
            currentDialog.columnOptions.masterSize.isSelected(),
            (currentDialog.columnOptions.generations.isSelected() && fullDetail),
            (currentDialog.columnOptions.avDeltas.isSelected() && fullDetail)
        };
        // displayed[i] follows the allSeries order, so each ticked column attaches the matching
        // series to both charts at once.
        for (int i = 0; i < allSeries.length; i++) {
            if (displayed[i]) {
                chartPanel.addSeries(allSeries[i]);
                lineChart.addSeries(allSeries[i]);
            }
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds a one-row header of label, chart-type combo and two radio buttons above a scroll
        // pane that fills the remaining space.
        java.awt.GridBagConstraints gridBagConstraints;

        chartTypeLabel = new javax.swing.JLabel();
        chartTypeCombo = new javax.swing.JComboBox<>();
        chartScrollPane = new javax.swing.JScrollPane();
        lineChartView = new app.chart.PointChart();
        percentRadio = new javax.swing.JRadioButton();
        valueRadio = new javax.swing.JRadioButton();

        setLayout(new java.awt.GridBagLayout());

        chartTypeLabel.setLabelFor(chartTypeCombo);
        chartTypeLabel.setText(Messages.getString("StatScanChart.charttype")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(chartTypeLabel, gridBagConstraints);

        // The fixed 20-pixel height keeps the combo box from stretching vertically in the GridBag
        // row.
        chartTypeCombo.setMaximumSize(new java.awt.Dimension(32767, 20));
        chartTypeCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        chartTypeCombo.setPreferredSize(new java.awt.Dimension(150, 20));
        // Switching the chart type only swaps the viewport; the series and their points are left
        // as they are.
        chartTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showSelectedChart();
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(chartTypeCombo, gridBagConstraints);

        // The line chart is shown first, until the constructor selects the bar entry and
        // showSelectedChart replaces it.
        chartScrollPane.setViewportView(lineChartView);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(chartScrollPane, gridBagConstraints);

        // Percent mode is the default, so the first populateSeries call plots percentages.
        percentRadio.setSelected(true);
        percentRadio.setText(Messages.getString("StatScanChart.bypercent")); // NOI18N
        // Before populateSeries has stored a dialog, clicking a mode button changes nothing on the
        // charts.
        percentRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (currentDialog != null)
                    populateSeries(currentDialog);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 21, 0, 5);
        add(percentRadio, gridBagConstraints);

        valueRadio.setText(Messages.getString("StatScanChart.byvalue")); // NOI18N
        valueRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (currentDialog != null)
                    populateSeries(currentDialog);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(valueRadio, gridBagConstraints);

    }

    // Shows the chart type selected in the combo box, keeping the scroll position
    final void showSelectedChart()  {
        // The scroll offset is saved before swapping views and restored afterwards, so switching
        // chart type keeps the same region in view.
        Point oldPos = chartScrollPane.getViewport().getViewPosition();
        // Any index other than 0 or 1 leaves the current view in place.
        switch(chartTypeCombo.getSelectedIndex()) {
            case 0:
                chartScrollPane.setViewportView(lineChart);
                break;
            case 1:
                chartScrollPane.setViewportView(chartPanel);
                break;
        }
        chartScrollPane.getViewport().setViewPosition(oldPos);
    }

    /** Provides tooltip label for a specific data point. */
    @Override
    public final String format(DataPoint p) {
        // Placeholder; tooltip text is produced by the formatter attached to each series in
        // configureSeries.
        return "Should not be called";
    }
    /** Provides horizontal axis label for a specific point. */
    @Override
    public final String format(long index) {
        // Converts a point position into the formatted start size of that bucket. The index must
        // fall within the rows populateSeries filled, or the array lookup throws.
        return SizeRangeTableModel.formatSize(rowKeys[(int)index]);
    }

    // Variables declaration
    private app.chart.PointChart lineChartView;
    /**
     * Holds whichever chart showSelectedChart last placed in its viewport.
     */
    private javax.swing.JScrollPane chartScrollPane;
    private javax.swing.JComboBox<String> chartTypeCombo;
    private javax.swing.JLabel chartTypeLabel;
    /**
     * Read by valueOrPercent and valueOrMegabytes on every repopulation to pick percent or value
     * mode.
     */
    private javax.swing.JRadioButton percentRadio;
    private javax.swing.JRadioButton valueRadio;
    // End of variables declaration

}
