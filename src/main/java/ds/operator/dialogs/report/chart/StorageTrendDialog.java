package ds.operator.dialogs.report.chart;

import wire.api.StatsRecord3;
import wire.api.TimestampRecord3;
import messaging.api.abstractapi.MessageHandler;
import app.chart.PointChart;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import app.chart.base.Series;
import app.operator.dialogs.TrendSeriesDialog;
import app.operator.tables.StorageTrendTableModel;
import forms.beans.ColorButton;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.util.StorageTrendLegend;
import ds.pictures.IconCatalog;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;
import util.ComboItem;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import app.ui.mnemonic.MnemonicManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

/**
 * The stored, protected and native sizes of one customer over a date range (TimestampRecord3),
 * as a chart and as a table. Up to six of the size series are shown, as chosen in the series
 * dialog; the BLM and native series are offered only when their boxes are ticked.
 */
public final class StorageTrendDialog extends BaseDialog {
  final MessageHandler api;
  final long customerId;
  /** The samples of the last search, oldest first. */
  ArrayList rows = new ArrayList();
  StorageTrendLegend[] legends;
  /** The six series slots of the legend, the chart and the table columns. */
  StorageTrendLegend[] selected = new StorageTrendLegend[6];
  final Series[] chartSeries = new Series[] {
    new Series(), new Series(), new Series(), new Series(), new Series(), new Series()
  };
  final StorageTrendTableModel tableModel = new StorageTrendTableModel();
  final TableSorter sorter = new TableSorter(tableModel);
  Dimension minimumSize;

  PointChart chartView;
  JTable table;
  JTabbedPane tabbedPane;
  DatePickerPanel fromDatePicker;
  DatePickerPanel toDatePicker;
  JComboBox periodCombo;
  JCheckBox blmBox;
  JCheckBox nativeBox;
  ColorButton[] legendButtons = new ColorButton[6];
  JLabel[] legendLabels = new JLabel[6];

  public StorageTrendDialog(Frame parent, MessageHandler api, long customerId, String customerName) {
    super(parent, false);
    this.api = api;
    this.customerId = customerId;
    setTitle(Messages.getString("popupmenu.customer.storagetrend") + " - " + customerName);
    initComponents();
    selectLegends();
    pack();
    minimumSize = getSize();
  }

  private void initComponents() {
    addComponentListener(new GClosure(this));
    addWindowListener(new GClosure8(this));
    getContentPane().setLayout(new GridBagLayout());

    JPanel datePanel = new JPanel(new GridBagLayout());
    fromDatePicker = new DatePickerPanel();
    toDatePicker = new DatePickerPanel();
    // The range starts a month back from today.
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.add(Calendar.MONTH, -1);
    fromDatePicker.setDate(calendar.getTime());
    toDatePicker.setDate(new Date());
    periodCombo = new JComboBox();
    // The item values are the calendar fields one step of the chart covers.
    periodCombo.addItem(new ComboItem(MnemonicManager.stripMarkers(Messages.getString("schedule.details.daily")), Calendar.DAY_OF_YEAR));
    periodCombo.addItem(new ComboItem(MnemonicManager.stripMarkers(Messages.getString("schedule.details.weekly")), Calendar.WEEK_OF_YEAR));
    periodCombo.addItem(new ComboItem(MnemonicManager.stripMarkers(Messages.getString("schedule.details.monthly")), Calendar.MONTH));
    periodCombo.addActionListener(new GClosure9(this));
    blmBox = new JCheckBox(Messages.getString("storagetrend.legend.protectedsizeBLM"));
    blmBox.addActionListener(new GClosure11(this));
    nativeBox = new JCheckBox(Messages.getString("storagetrend.legend.nativesize"));
    nativeBox.addActionListener(new GClosure12(this));
    IconButton findButton = new IconButton();
    findButton.setText(Messages.getString("button.refresh"));
    findButton.addActionListener(new GClosure13(this));
    IconButton seriesButton = new IconButton();
    seriesButton.setText(Messages.getString("storagetrendseries.title"));
    seriesButton.addActionListener(new GClosure14(this));
    IconButton closeButton = new IconButton();
    closeButton.setIcon(IconCatalog.buttonCancel);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new GClosure15(this));
    datePanel.add(fromDatePicker);
    datePanel.add(toDatePicker);
    datePanel.add(periodCombo);
    datePanel.add(blmBox);
    datePanel.add(nativeBox);
    datePanel.add(findButton);
    datePanel.add(seriesButton);
    datePanel.add(closeButton);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(datePanel, constraints);

    chartView = new PointChart();
    chartView.setLabelFormat(new TrendAxis());
    chartView.setInterval(85);
    chartView.setLeftMargin(100);
    chartView.resetDefaultMin(0L);
    table = new JTable();
    table.setModel(sorter);
    sorter.installOn(table);
    tabbedPane = new JTabbedPane();
    tabbedPane.addTab(Messages.getString("systemuptime.chart.title"), new JScrollPane(chartView));
    tabbedPane.addTab(Messages.getString("systemuptime.table.title"), new JScrollPane(table));
    tabbedPane.addChangeListener(new GClosure10(this));
    tabbedPane.setPreferredSize(new Dimension(700, 380));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(tabbedPane, constraints);

    JPanel legendPanel = new JPanel(new GridBagLayout());
    java.awt.event.ActionListener[] legendActions = {
      new GClosure2(this), new GClosure3(this), new GClosure4(this),
      new GClosure5(this), new GClosure6(this), new GClosure7(this)
    };
    for (int i = 0; i < 6; i++) {
      legendButtons[i] = new ColorButton();
      legendButtons[i].setPreferredSize(new Dimension(30, 20));
      legendButtons[i].addActionListener(legendActions[i]);
      legendLabels[i] = new JLabel();
      legendLabels[i].setLabelFor(legendButtons[i]);
      legendPanel.add(legendButtons[i]);
      legendPanel.add(legendLabels[i]);
    }
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(legendPanel, constraints);
  }

  /**
   * Offers the series the boxes allow; the visible ones take the first slots.
   */
  final void selectLegends() {
    legends = StorageTrendLegend.filter(blmBox.isSelected(), nativeBox.isSelected());
    int count = 0;
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < legends.length && count < 6; i++) {
        if (legends[i].visible == (pass == 0)) {
          selected[count++] = legends[i];
        }
      }
    }
    while (count < 6) {
      selected[count++] = null;
    }
    refreshChart();
  }

  /**
   * Reads the samples of the date range, one per period step.
   */
  final void search() {
    if (fromDatePicker.date.after(toDatePicker.date)) {
      ErrorDialogs.showMessage(this, Messages.getString("common.warning.todate.cannot.before.fromdate"));
      return;
    }
    try {
      getGlassPane().setVisible(true);
      // The request carries the customer in size and the period step in flags.
      TimestampRecord3 request = new TimestampRecord3();
      request.size = customerId;
      request.startDate = fromDatePicker.date;
      request.endDate = toDatePicker.date;
      request.flags = periodCombo.getSelectedIndex();
      api.sendAndRemove(request, TimestampRecord3.DESCRIPTOR);
      if (ErrorDialogs.reportError(this, request) == 1) {
        return;
      }
      rows = new ArrayList(request.responses);
      refreshChart();
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    } finally {
      getGlassPane().setVisible(false);
    }
  }

  /**
   * Fills the six slots' series, legend and table columns from the samples.
   */
  final void refreshChart() {
    for (int k = 0; k < 6; k++) {
      chartView.removeSeries(chartSeries[k]);
      chartSeries[k].points.clear();
      StorageTrendLegend legend = selected[k];
      boolean shown = legend != null && legend.visible;
      legendButtons[k].setVisible(shown);
      legendLabels[k].setVisible(shown);
      if (!shown) {
        continue;
      }
      legendButtons[k].setBackground(legend.color);
      legendLabels[k].setText(legend.label);
      chartSeries[k].setPointColor(legend.color);
      chartSeries[k].setLineColor(legend.color);
      DataPoint[] points = new DataPoint[rows.size()];
      for (int i = 0; i < rows.size(); i++) {
        StatsRecord3 row = (StatsRecord3) rows.get(i);
        points[i] = new DataPoint(legend.getValue(row), row);
      }
      chartSeries[k].addPoints(points);
      chartView.addSeries(chartSeries[k]);
    }
    StorageTrendLegend[] columns = new StorageTrendLegend[6];
    for (int k = 0; k < 6; k++) {
      columns[k] = selected[k] != null ? selected[k] : legends[0];
    }
    tableModel.setRowsAndMetrics(rows, columns);
    chartView.updateRange();
    chartView.repaint();
  }

  /** Picks a new colour for the series of a legend slot. */
  private void changeColor(int slot) {
    StorageTrendLegend legend = selected[slot];
    if (legend == null) {
      return;
    }
    java.awt.Color color = JColorChooser.showDialog(this, legend.label, legend.color);
    if (color != null) {
      legend.color = color;
      refreshChart();
    }
  }

  /**
   * Labels the chart's points with their size and date, and its axis with the dates.
   */
  final class TrendAxis implements ChartLabelProvider {
    private DateFormat format = DateFormatConfig.getDateFormat(2);

    public final String format(DataPoint point) {
      return format.format(((StatsRecord3) point.label).createdAt) + ": " + (long) point.value;
    }

    public final String format(long index) {
      if (index < 0 || index >= rows.size()) {
        return "";
      }
      return format.format(((StatsRecord3) rows.get((int) index)).createdAt);
    }
  }

  static void access$000(StorageTrendDialog dialog, ComponentEvent event) {
    // keep the dialog from shrinking below its packed size
    if (dialog.minimumSize == null) {
      return;
    }
    Dimension size = dialog.getSize();
    if (size.width < dialog.minimumSize.width || size.height < dialog.minimumSize.height) {
      dialog.setSize(Math.max(size.width, dialog.minimumSize.width), Math.max(size.height, dialog.minimumSize.height));
    }
  }

  static void access$100(StorageTrendDialog dialog, WindowEvent event) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  /** The samples are read as soon as the dialog is shown. */
  static void access$200(StorageTrendDialog dialog, WindowEvent event) {
    dialog.search();
  }

  static void access$300(StorageTrendDialog dialog, ActionEvent event) {
    dialog.search();
  }

  static void access$400(StorageTrendDialog dialog, ChangeEvent event) {
    dialog.refreshChart();
  }

  static void access$500(StorageTrendDialog dialog, ActionEvent event) {
    dialog.selectLegends();
  }

  static void access$600(StorageTrendDialog dialog, ActionEvent event) {
    dialog.selectLegends();
  }

  static void access$700(StorageTrendDialog dialog, ActionEvent event) {
    dialog.search();
  }

  static void access$800(StorageTrendDialog dialog, ActionEvent event) {
    TrendSeriesDialog seriesDialog = new TrendSeriesDialog(dialog, true, dialog.legends, dialog.selected);
    seriesDialog.setLocation(DSUtils.centeredOffset(dialog, seriesDialog));
    dialog.addCloseHandler(seriesDialog);
    seriesDialog.show();
    dialog.removeCloseHandler(seriesDialog);
    if (seriesDialog.confirmed == 1) {
      dialog.refreshChart();
    }
    seriesDialog.dispose();
  }

  static void access$900(StorageTrendDialog dialog, ActionEvent event) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  static void access$1000(StorageTrendDialog dialog, ActionEvent event) { dialog.changeColor(0); }

  static void access$1100(StorageTrendDialog dialog, ActionEvent event) { dialog.changeColor(1); }

  static void access$1200(StorageTrendDialog dialog, ActionEvent event) { dialog.changeColor(2); }

  static void access$1300(StorageTrendDialog dialog, ActionEvent event) { dialog.changeColor(3); }

  static void access$1400(StorageTrendDialog dialog, ActionEvent event) { dialog.changeColor(4); }

  static void access$1500(StorageTrendDialog dialog, ActionEvent event) { dialog.changeColor(5); }
}
