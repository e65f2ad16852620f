package ds.operator.dialogs.report.chart;

import wire.api.AccountRecord;
import wire.api.CounterRecord;
import wire.api.OrderRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import app.chart.PointChart;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import app.chart.base.Series;
import app.operator.dialogs.LoadSeriesDialog;
import forms.beans.ColorButton;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import util.ComboItem;
import util.DSUtils;
import app.util.locale.DateFormatConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The load of the server over a date range, one sample per record, as a chart and as a table.
 * The seven series are those the series dialog offers, in its order: data sent, data received,
 * sent and received together (KB), CPU load, memory load (%), memory commit (MB) and running
 * activities. A sample is an OrderRecord that carries the seven values in the seven numeric
 * fields that follow its dates, in that same order; its date is the sample time.
 */
public final class LoadSummaryDialog extends BaseDialog {
  /** Number of series, as many as the check boxes of the series dialog. */
  static final int SERIES_COUNT = 7;

  final MessageHandler api;
  /** The samples of the last search, oldest first. */
  ArrayList samples = new ArrayList();
  /** Which series are drawn, by the series dialog's index; send, receive and CPU load at first. */
  boolean[] shown = new boolean[] { true, true, false, true, false, false, false };
  final Series[] chartSeries = new Series[SERIES_COUNT];
  final ChartLabelProvider[] formatters = new ChartLabelProvider[] {
    new BClosure21(this), new BClosure20(this), new BClosure22(this), new BClosure12(this),
    new BClosure19(this), new BClosure18(this), new BClosure17(this)
  };
  Color[] colors = new Color[] {
    Color.blue, Color.green.darker(), Color.cyan.darker(), Color.red,
    Color.magenta, Color.orange.darker(), Color.darkGray
  };
  /** The series marked in the chart by a click on its legend, -1 for none. */
  final ChartHolder marked = new ChartHolder(this);
  final LoadTableModel tableModel = new LoadTableModel();

  PointChart chartView;
  JTable table;
  JTabbedPane tabbedPane;
  DatePickerPanel fromDatePicker;
  DatePickerPanel toDatePicker;
  JLabel systemIdLabel;
  JComboBox systemIdCombo;
  IconButton findButton;
  IconButton closeButton;
  ColorButton[] legendButtons = new ColorButton[SERIES_COUNT];
  JLabel[] legendLabels = new JLabel[SERIES_COUNT];

  public LoadSummaryDialog(Frame parent, MessageHandler api) {
    super(parent, false);
    this.api = api;
    marked.value = -1;
    setTitle(Messages.getString("LoadSummary.title"));
    initComponents();
    // With a single system the combo stays hidden and holds one -1 item, which the search sends.
    if (DSOperator.isMultiSystem(api)) {
      loadSystemIds();
    } else {
      systemIdLabel.setVisible(false);
      systemIdCombo.setVisible(false);
      systemIdCombo.addItem(new ComboItem("", -1L));
    }
    systemIdCombo.addActionListener(new BClosure15(this));
    refreshChart();
    pack();
    // The buttons are measured once packed, when they can be drawn.
    DSUtils.equalizeButtonWidths(new JButton[] { findButton, closeButton });
    DSUtils.installLocationTracking(this);
  }

  private void initComponents() {
    addWindowListener(new BClosure2(this));
    getContentPane().setLayout(new GridBagLayout());

    JPanel criteriaPanel = new JPanel(new GridBagLayout());
    fromDatePicker = new DatePickerPanel();
    toDatePicker = new DatePickerPanel();
    // The range is yesterday and today.
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    fromDatePicker.setDate(calendar.getTime());
    toDatePicker.setDate(new Date());
    JLabel fromLabel = new JLabel(Messages.getString("ActivityDistribution.from"));
    fromLabel.setLabelFor(fromDatePicker);
    JLabel toLabel = new JLabel(Messages.getString("ActivityDistribution.to"));
    toLabel.setLabelFor(toDatePicker);
    systemIdLabel = new JLabel(Messages.getString("activitylog.systemid"));
    systemIdCombo = new JComboBox();
    systemIdLabel.setLabelFor(systemIdCombo);
    findButton = new IconButton();
    findButton.setIcon(IconCatalog.buttonFind);
    findButton.setText(Messages.getString("button.find"));
    findButton.addActionListener(new BClosure3(this));
    IconButton seriesButton = new IconButton();
    seriesButton.setText(Messages.getString("button.series"));
    seriesButton.addActionListener(new BClosure4(this));
    closeButton = new IconButton();
    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new BClosure6(this));
    criteriaPanel.add(fromLabel);
    criteriaPanel.add(fromDatePicker);
    criteriaPanel.add(toLabel);
    criteriaPanel.add(toDatePicker);
    criteriaPanel.add(systemIdLabel);
    criteriaPanel.add(systemIdCombo);
    criteriaPanel.add(findButton);
    criteriaPanel.add(seriesButton);
    criteriaPanel.add(closeButton);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(criteriaPanel, constraints);

    chartView = new PointChart();
    chartView.setLabelFormat(new SampleAxis());
    chartView.setInterval(130);
    chartView.setLeftMargin(80);
    chartView.resetDefaultMin(0L);
    // A click on the chart itself clears the mark.
    chartView.addMouseListener(new BClosure5(this));
    table = new JTable(tableModel);
    tabbedPane = new JTabbedPane();
    tabbedPane.addTab(Messages.getString("systemuptime.chart.title"), new JScrollPane(chartView));
    tabbedPane.addTab(Messages.getString("systemuptime.table.title"), new JScrollPane(table));
    tabbedPane.setPreferredSize(new Dimension(760, 380));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(tabbedPane, constraints);

    JPanel legendPanel = new JPanel(new GridBagLayout());
    ActionListener[] colorActions = {
      new BClosure7(this), new BClosure8(this), new BClosure9(this), new BClosure10(this),
      new BClosure11(this), new BClosure13(this), new BClosure14(this)
    };
    for (int k = 0; k < SERIES_COUNT; k++) {
      chartSeries[k] = new Series();
      chartSeries[k].setFormatter(formatters[k]);
      legendButtons[k] = new ColorButton();
      legendButtons[k].setPreferredSize(new Dimension(30, 20));
      legendButtons[k].addActionListener(colorActions[k]);
      legendLabels[k] = new JLabel(seriesName(k));
      legendLabels[k].setLabelFor(legendButtons[k]);
      // A click on the legend text marks the series in the chart.
      legendLabels[k].addMouseListener(new BClosure(this));
      legendPanel.add(legendButtons[k]);
      legendPanel.add(legendLabels[k]);
    }
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(legendPanel, constraints);
  }

  /** The name of a series, as its tooltips call it. */
  static String seriesName(int series) {
    switch (series) {
      case 0:
        return Messages.getString("LoadSummary.send");
      case 1:
        return Messages.getString("LoadSummary.receive");
      case 2:
        return Messages.getString("LoadSummary.send.receive");
      case 3:
        return Messages.getString("LoadSummary.cpuload");
      case 4:
        return Messages.getString("LoadSummary.memoryload");
      case 5:
        return Messages.getString("LoadSummary.memory.commit");
      default:
        return Messages.getString("LoadSummary.activities");
    }
  }

  /**
   * The value a sample holds for a series; the memory commit comes in KB and is drawn in MB, as
   * its tooltip shows it.
   */
  static double valueOf(int series, OrderRecord sample) {
    switch (series) {
      case 0:
        return sample.subtotal;
      case 1:
        return sample.taxTotal;
      case 2:
        return sample.discountTotal;
      case 3:
        return sample.shippingFee;
      case 4:
        return sample.grandTotal;
      case 5:
        return sample.weightGrams / 1024.0D;
      default:
        return sample.lineCount;
    }
  }

  /**
   * Fills the system combo with the systems of the server, sorted by id, after an "all" entry.
   */
  private void loadSystemIds() {
    try {
      CounterRecord systemIds = new CounterRecord();
      api.sendAndRemove(systemIds, CounterRecord.FOURTH_TYPE);
      ErrorDialogs.reportError(this, systemIds);
      Collections.sort(systemIds.responses, new BClosure16(this));
      systemIdCombo.addItem(new ComboItem(Messages.getString("table.activity.all"), -1L));
      for (int i = 0; i < systemIds.responses.size(); i++) {
        TransferRecord rec = (TransferRecord) systemIds.responses.get(i);
        if (rec.transferId > 0) {
          systemIdCombo.addItem(new ComboItem(rec.transferId + " (" + rec.sourceAccount + ")", rec.transferId));
        }
      }
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    }
  }

  /**
   * Reads the load samples from the start of the from day to the end of the to day.
   */
  final void search() {
    if (!fromDatePicker.validateInput(this, Messages.getString("common.enter.fromdate"))) {
      return;
    }
    if (!toDatePicker.validateInput(this, Messages.getString("common.enter.todate"))) {
      return;
    }
    if (fromDatePicker.date.after(toDatePicker.date)) {
      ErrorDialogs.showMessage(this, Messages.getString("common.warning.todate.cannot.before.fromdate"));
      toDatePicker.requestFocus();
      return;
    }
    getGlassPane().setVisible(true);
    try {
      AccountRecord request = new AccountRecord();
      request.title = "";
      request.summary = "";
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(fromDatePicker.date);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      request.createdDate = calendar.getTime();
      calendar.setTime(toDatePicker.date);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // The day after the to date is the exclusive end, so the whole to day is covered.
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      request.modifiedDate = calendar.getTime();
      // The system goes in total, as in the activity log; -1 is every system.
      ComboItem systemItem = (ComboItem) systemIdCombo.getSelectedItem();
      request.total = systemItem == null ? -1L : systemItem.value;
      api.sendAndRemove(request, AccountRecord.LOAD_TYPE);
      if (ErrorDialogs.reportError(this, request) == 1) {
        return;
      }
      samples = new ArrayList(request.responses);
      Collections.sort(samples, new BClosure23(this));
      refreshChart();
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    } finally {
      getGlassPane().setVisible(false);
    }
  }

  /**
   * Rebuilds the chosen series, the legend and the table from the samples.
   */
  final void refreshChart() {
    for (int k = 0; k < SERIES_COUNT; k++) {
      chartView.removeSeries(chartSeries[k]);
      chartSeries[k].points.clear();
      legendButtons[k].setVisible(shown[k]);
      legendLabels[k].setVisible(shown[k]);
      if (!shown[k]) {
        continue;
      }
      legendButtons[k].setBackground(colors[k]);
      chartSeries[k].setLineColor(colors[k]);
      chartSeries[k].setPointColor(colors[k]);
      DataPoint[] points = new DataPoint[samples.size()];
      for (int i = 0; i < samples.size(); i++) {
        OrderRecord sample = (OrderRecord) samples.get(i);
        points[i] = new DataPoint(valueOf(k, sample), sample);
      }
      chartSeries[k].addPoints(points);
      chartView.addSeries(chartSeries[k]);
    }
    if (marked.value >= 0 && !shown[marked.value]) {
      marked.value = -1;
    }
    chartView.highlightSeries(marked.value >= 0 ? chartSeries[marked.value] : null);
    chartView.updateRange();
    chartView.revalidate();
    chartView.repaint();
    tableModel.fireTableStructureChanged();
  }

  /** Picks a new colour for a series. */
  private void changeColor(int series) {
    Color color = JColorChooser.showDialog(this, seriesName(series), colors[series]);
    if (color != null) {
      colors[series] = color;
      refreshChart();
    }
  }

  /**
   * Labels the chart's index axis with the time of each sample.
   */
  final class SampleAxis implements ChartLabelProvider {
    private DateFormat format = DateFormatConfig.getDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT);

    public final String format(DataPoint point) {
      return format.format(((OrderRecord) point.label).orderDate) + ": " + point.value;
    }

    public final String format(long index) {
      if (index < 0 || index >= samples.size()) {
        return "";
      }
      return format.format(((OrderRecord) samples.get((int) index)).orderDate);
    }
  }

  /**
   * The samples as rows: the time, then one column per series shown.
   */
  final class LoadTableModel extends AbstractTableModel {
    private DateFormat format = DateFormatConfig.getDateTimeFormat(DateFormat.SHORT, DateFormat.MEDIUM);

    /** The series index of a value column. */
    private int seriesAt(int column) {
      int count = 0;
      for (int k = 0; k < SERIES_COUNT; k++) {
        if (shown[k] && ++count == column) {
          return k;
        }
      }
      return -1;
    }

    public final int getRowCount() {
      return samples.size();
    }

    public final int getColumnCount() {
      int count = 1;
      for (int k = 0; k < SERIES_COUNT; k++) {
        if (shown[k]) {
          count++;
        }
      }
      return count;
    }

    @Override
    public final String getColumnName(int column) {
      if (column == 0) {
        return Messages.getString("common.time");
      }
      return seriesName(seriesAt(column));
    }

    @Override
    public final Class getColumnClass(int column) {
      return column == 0 ? String.class : Double.class;
    }

    public final Object getValueAt(int row, int column) {
      OrderRecord sample = (OrderRecord) samples.get(row);
      if (column == 0) {
        return sample.orderDate == null ? "" : format.format(sample.orderDate);
      }
      return Double.valueOf(valueOf(seriesAt(column), sample));
    }
  }

  /**
   * A click on a series' legend text marks that series in the chart, a second click unmarks it;
   * a click anywhere else on the chart unmarks.
   */
  static void access$000(LoadSummaryDialog dialog, MouseEvent event) {
    int found = -1;
    for (int k = 0; k < SERIES_COUNT; k++) {
      if (event.getSource() == dialog.legendLabels[k]) {
        found = k;
      }
    }
    dialog.marked.value = found == dialog.marked.value ? -1 : found;
    dialog.chartView.highlightSeries(dialog.marked.value >= 0 ? dialog.chartSeries[dialog.marked.value] : null);
  }

  static void access$100(LoadSummaryDialog dialog, WindowEvent event) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  static void access$200(LoadSummaryDialog dialog, ActionEvent event) {
    dialog.search();
  }

  /** The series dialog picks the series drawn; it opens with the current choice ticked. */
  static void access$300(LoadSummaryDialog dialog, ActionEvent event) {
    LoadSeriesDialog seriesDialog = new LoadSeriesDialog(dialog, true);
    for (int k = 0; k < SERIES_COUNT; k++) {
      seriesDialog.checkBoxes[k].setSelected(dialog.shown[k]);
    }
    seriesDialog.setLocation(DSUtils.centeredOffset(dialog, seriesDialog));
    dialog.addCloseHandler(seriesDialog);
    seriesDialog.show();
    dialog.removeCloseHandler(seriesDialog);
    if (seriesDialog.result == 1) {
      for (int k = 0; k < SERIES_COUNT; k++) {
        dialog.shown[k] = seriesDialog.checkBoxes[k].isSelected();
      }
      dialog.refreshChart();
    }
  }

  static void access$400(LoadSummaryDialog dialog, ActionEvent event) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  static void access$500(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(0); }

  static void access$600(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(1); }

  static void access$700(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(2); }

  static void access$800(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(3); }

  static void access$900(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(4); }

  static void access$1000(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(5); }

  static void access$1100(LoadSummaryDialog dialog, ActionEvent event) { dialog.changeColor(6); }

  /** Another system reads that system's samples. */
  static void access$1200(LoadSummaryDialog dialog, ActionEvent event) {
    dialog.search();
  }
}
