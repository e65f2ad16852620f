/*
 * Builds a modal dialog that requests order records for one account over a date range and shows
 * them as a line or bar chart, as a table of the newest record per customer in each period, or as
 * a detailed table of every record. run() checks the two dates, fills an AccountRecord request,
 * sends it through the MessageHandler and stores the replies on the request. refreshChart() then
 * cuts the range into daily, weekly or monthly periods, summarises each period with sumRecords and
 * collectLatestRecords, and turns the sums into fourteen point lists. The seriesVisible flags are
 * shared by initialize (legend), applyColumnWidths (table columns) and refreshChart (which series
 * are added to the charts). refreshChart does nothing until run has set request.
 */
package ds.operator.dialogs.report.chart;

import wire.api.AccountRecord;
import wire.api.AddressRecord;
import wire.api.OrderRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.ColorButton;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.StyledTextField;
import app.chart.BarChartPanel;
import app.chart.PointChart;
import app.chart.base.DataPoint;
import app.chart.base.Series;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.SeriesSelectDialog;
import app.operator.tables.StorageSummaryTableModel;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.pictures.IconCatalog;
import util.BusyException;
import util.ComboItem;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import app.util.locale.NumberFormats;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class StorageSummaryDialog  
  extends BaseDialog 
	implements Runnable {
  /**
   * Shared busy lock: the button handlers call lock() before acting and return quietly when it
   * throws BusyException. The same object is handed to both date pickers, so they and the handlers
   * wait on one flag.
   */
  OperationLock waitCursor = new OperationLock();
  
  /**
   * Message channel used by run to send the request, and passed on to the account selection
   * dialogs.
   */
  MessageHandler api;
  /**
   * Bar chart shown when the chart type box is at index 1. It is given the same Series objects as
   * chartView, so both charts always hold the same points and visibility.
   */
  BarChartPanel secondaryChart = new BarChartPanel();
  /**
   * Named aliases of the fourteen chartSeries entries, assigned in the constructor; they are used
   * only to attach a formatter to each series.
   */
  private Series firstSeries, secondSeries, thirdSeries, fourthSeries, fifthSeries, 
    sixthSeries, seventhSeries,
    eighthSeries, ninthSeries, tenthSeries, eleventhSeries, twelfthSeries, thirteenthSeries,
    fourteenthSeries;

  /**
   * Index i of this array matches index i of seriesColors, seriesLineColors, seriesVisible,
   * legendTexts, storageColumnIndexes and the point list i built in refreshChart, so the fourteen
   * entries must stay in the same order everywhere.
   */
  Series[] chartSeries = new Series[] {
    new Series(), new Series(), new Series(), new Series(), new Series(), new Series(),
    new Series(), new Series(), new Series(), new Series(), new Series(), new Series(),
    new Series(), new Series()
  };

  /**
   * Point colour of each series, also used as the background of its legend button in initialize.
   */
  private Color[] seriesColors = {
  // 0    1           2         3              4                       5               6 
    Color.black, Color.blue, Color.cyan, Color.gray, new Color(43,216, 170), Color.green, new Color(128, 128, 0),
  // 7    8            9          10          11          12          13
    Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow,
    new Color(102, 102, 157)
  };

  /**
   * Line colour of each series; all fourteen are black, so series differ only by point colour.
   */
  private Color[] seriesLineColors = {
  // 0    1           2         3              4                       5               6 
    Color.black, Color.black, Color.black, Color.black, Color.black, Color.black, Color.black,
  // 7    8            9          10          11          12          13
    Color.black, Color.black, Color.black, Color.black, Color.black, Color.black, Color.black
  };

  /**
   * Starting visibility: only series 1, 6 and 13 are drawn. The series dialog overwrites these
   * flags in place.
   */
  boolean seriesVisible[] = {
    false, true, false, false, false, false, true, false, false, false, false,
    false, false, true
  };

  /**
   * Maps legend slot j (0 to 6) to the series index shown there. initialize rewrites it, and the
   * legend button handlers read it to find the series to highlight.
   */
  int seriesIndexes[] = {
    0, 1, 2, 3, 4, 5, 6
  };

  /**
   * Legend text per series index, written into the value label of whichever legend slot shows that
   * series.
   */
  private String[] legendTexts = {
    Messages.getString("StorageSummary.chart.backup.time"),
    Messages.getString("StorageSummary.chart.total.files"),
    Messages.getString("table.storagesummary.inc.files"),
    Messages.getString("table.storagesummary.new.files"),
    Messages.getString("table.storagesummary.backup.files"),
    Messages.getString("table.storagesummary.inc.backup.files"),
    Messages.getString("StorageSummary.chart.total.online"),
    Messages.getString("table.storagesummary.inc.online"),
    Messages.getString("table.storagesummary.new.online"),
    Messages.getString("table.storagesummary.transmitted"),
    Messages.getString("table.storagesummary.inc.transmitted"),
    Messages.getString("table.storagesummary.online.backup"),
    Messages.getString("table.storagesummary.inc.online.backup"),
    Messages.getString("StorageSummary.chart.dssize")
  };


  /**
   * The list table shows the newest record per customer per period, and the detailed table shows
   * every reply. Each table uses a sorter that wraps its model, not the model itself.
   */
  private JTable listTable = new JTable();
  private JTable detailedTable = new JTable();
  /**
   * The list model is built with false and the detailed model with true; refreshChart fills the
   * list model and run fills the detailed model.
   */
  private StorageSummaryTableModel listModel = new StorageSummaryTableModel(false);
  private TableSorter listSorter = new TableSorter(listModel);
  /**
   * The detailed model gets request.responses directly in run, before the replies are sorted.
   */
  private StorageSummaryTableModel detailedModel = new StorageSummaryTableModel(true);
  private TableSorter detailedSorter = new TableSorter(detailedModel);
  /**
   * Shared axis label formatter for both charts; refreshChart sets its calendarField and start
   * date before the points are rebuilt.
   */
  private DateAxis chartListener = new DateAxis(this);

  /**
   * Stays null until run builds a request; refreshChart returns early while it is null. After the
   * reply its responses list holds the records that every period summary is computed from.
   */
  private AccountRecord request;
  
  /* Table model columns of the series, in series order */
  private static final int[] storageColumnIndexes = {
    14, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 13
  };

  /**
   * The dialog is made modal whatever the modal argument holds. The UI fields are declared at the
   * end of the class without initialisers, so every component must be created here before layout
   * code touches it.
   */
  public StorageSummaryDialog(Frame parent, boolean modal, MessageHandler api) {
    super(parent, true);
    this.api = api;
    chartTypePanel = new JPanel();
    chartTypeLabel = new JLabel();
    chartTypeBox = new JComboBox<>();
    chartScrollPane = new JScrollPane();
    chartView = new PointChart();
    legendOuterPanel = new JPanel();
    legendPanel = new JPanel();
    legendColorButton1 = new ColorButton();
    legendValueLabel1 = new JLabel();
    legendColorButton2 = new ColorButton();
    legendValueLabel2 = new JLabel();
    legendColorButton3 = new ColorButton();
    legendValueLabel3 = new JLabel();
    legendColorButton4 = new ColorButton();
    legendValueLabel4 = new JLabel();
    legendColorButton5 = new ColorButton();
    legendValueLabel5 = new JLabel();
    legendColorButton6 = new ColorButton();
    legendValueLabel6 = new JLabel();
    legendColorButton7 = new ColorButton();
    legendValueLabel7 = new JLabel();
    legendLabel1 = new JLabel();
    legendLabel2 = new JLabel();
    legendLabel3 = new JLabel();
    legendLabel4 = new JLabel();
    legendLabel5 = new JLabel();
    legendLabel6 = new JLabel();
    legendLabel7 = new JLabel();
    selectPanel = new JPanel();
    selectTypePanel = new JPanel();
    dailyRadio = new JRadioButton();
    weeklyRadio = new JRadioButton();
    monthlyRadio = new JRadioButton();
    datePanel = new JPanel();
    fromLabel = new JLabel();
    fromDatePicker = new DatePickerPanel();
    toLabel = new JLabel();
    toDatePicker = new DatePickerPanel();
    customerRadio = new JRadioButton();
    dsClientRadio = new JRadioButton();
    accountLabel = new JLabel();
    accountNoField = new StyledTextField();
    accountBrowseButton = new JButton();
    buttonPanel = new JPanel();
    closeButton = new IconButton();
    refreshButton = new IconButton();
    seriesButton = new IconButton();
    statusSpacer = new MaxRestoreButton();
    scalePanel = new JPanel();
    amountLabel = new JLabel();
    amountScaleBox = new JComboBox<>();
    timeLabel = new JLabel();
    timeScaleBox = new JComboBox<>();
    filesLabel = new JLabel();
    fileScaleBox = new JComboBox<>();
    viewPanel = new JPanel();
    chartViewRadio = new JRadioButton();
    listViewRadio = new JRadioButton();
    detailedListRadio = new JRadioButton();

    // Setting the title and modality before components are laid out does not depend on them, but
    // the window listener is attached here so it is in place before pack and show.
    setTitle(Messages.getString("StorageSummary.title")); //NOI18N
    setModal(true);
    addWindowListener(new DClosure23(this));

    // Content pane grid: row 0 holds the chart type selector, row 1 the scroll pane, row 2 the
    // legend, row 3 the selection panel, and row 4 the scale and view panels. The button panel
    // covers rows 3 and 4 in column 2.
    getContentPane().setLayout(new GridBagLayout());
    chartTypePanel .setLayout(new GridBagLayout());

    chartTypeLabel .setDisplayedMnemonic('p');
    chartTypeLabel .setLabelFor(chartTypeBox);
    chartTypeLabel .setText(Messages.getString("StorageSummary.chartype")); //NOI18N
    GridBagConstraints gridBagConstraints0;
    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 0;
    gridBagConstraints0.insets = new Insets(5, 5, 5, 5);
    chartTypePanel .add( chartTypeLabel, gridBagConstraints0);

    // The listener is attached before the items are added near the end of the constructor, so
    // adding and selecting those items already passes through it.
    chartTypeBox .addActionListener(new DClosure32(this));

    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 1;
    gridBagConstraints0 .gridy = 0;
    gridBagConstraints0.insets = new Insets(5, 5, 5, 5);
    chartTypePanel .add(chartTypeBox, gridBagConstraints0);

    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 0;
    gridBagConstraints0 .gridwidth = 3;
    gridBagConstraints0 .anchor=GridBagConstraints.WEST;
    gridBagConstraints0.insets = new Insets(5, 5, 5, 5);
    getContentPane() .add(chartTypePanel, gridBagConstraints0);

    // The scroll pane's view is swapped between chartView, secondaryChart and the two tables by
    // updateViewState and showChartView.
    chartScrollPane .setViewportView(chartView);

    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 1;
    gridBagConstraints0 .gridwidth = 3;
    gridBagConstraints0 .fill = GridBagConstraints.BOTH;
    gridBagConstraints0 .weighty = 1.0;
    gridBagConstraints0.insets = new Insets(0, 4, 0, 4);
    // weighty 1.0 makes the chart area the only row that takes extra height when the dialog is
    // resized.
    getContentPane() .add(chartScrollPane, gridBagConstraints0);

    // The legend is a grid of seven slots. Each slot takes three columns: colour button, name
    // label and value label. Slots 1 to 4 sit in row 0 at columns 0, 3, 6 and 9, and slots 5 to 7
    // in row 1 at columns 0, 3 and 6.
    legendOuterPanel .setBorder(BorderFactory.createTitledBorder(Messages.getString("common.legend")));
    legendOuterPanel .setLayout(new GridBagLayout());

    legendPanel .setLayout(new GridBagLayout());

    legendColorButton1 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton1.addActionListener(new DClosure33(this));

    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 0;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton1, gridBagConstraints1);

    // Placeholder text; initialize replaces it with the legend text of the series assigned to this
    // slot.
    legendValueLabel1 .setText("jLabel4"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 2;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel1, gridBagConstraints1);

    legendColorButton2 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton2.addActionListener(new DClosure34(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 3;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton2, gridBagConstraints1);

    legendValueLabel2 .setText("jLabel8"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 5;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel2, gridBagConstraints1);

    legendColorButton3 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton3.addActionListener(new DClosure35(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 6;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton3, gridBagConstraints1);


    legendValueLabel3 .setText("jLabel9"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 8;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel3, gridBagConstraints1);


    legendColorButton4 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton4.addActionListener(new DClosure36(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 9;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton4, gridBagConstraints1);


    legendValueLabel4 .setText("jLabel10"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 11;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel4, gridBagConstraints1);


    legendColorButton5 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton5.addActionListener(new DClosure37(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 0;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton5, gridBagConstraints1);


    legendValueLabel5 .setText("jLabel11"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 2;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel5, gridBagConstraints1);


    legendColorButton6 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton6.addActionListener(new DClosure2(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 3;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton6, gridBagConstraints1);


    legendValueLabel6 .setText("jLabel12"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 5;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel6, gridBagConstraints1);


    legendColorButton7 .setMargin(new Insets(2, 2, 2, 2));
    legendColorButton7.addActionListener(new DClosure3(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 6;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    legendPanel .add( legendColorButton7, gridBagConstraints1);


    legendValueLabel7 .setText("jLabel13"); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 8;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 0, 3, 5);
    legendPanel .add(legendValueLabel7, gridBagConstraints1);


    legendLabel1 .setLabelFor(legendColorButton1);
    // The name labels take fixed slot captions from the OperatorMsg bundle, while the value labels
    // next to them get per-series text from legendTexts.
    ResourceBundle bundle =
      ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    legendLabel1 .setText(bundle.getString("charts.legend.1")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 1;
    gridBagConstraints1 .gridy = 0;
    legendPanel .add(legendLabel1, gridBagConstraints1);


    legendLabel2 .setLabelFor(legendColorButton2);
    legendLabel2 .setText(bundle.getString("charts.legend.2")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 4;
    gridBagConstraints1 .gridy = 0;
    legendPanel .add(legendLabel2, gridBagConstraints1);


    legendLabel3 .setLabelFor(legendColorButton3);
    legendLabel3 .setText(bundle.getString("charts.legend.3")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 7;
    gridBagConstraints1 .gridy = 0;
    legendPanel .add(legendLabel3, gridBagConstraints1);


    legendLabel4 .setLabelFor(legendColorButton4);
    legendLabel4 .setText(bundle.getString("charts.legend.4")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 10;
    gridBagConstraints1 .gridy = 0;
    legendPanel .add(legendLabel4, gridBagConstraints1);


    legendLabel5 .setLabelFor(legendColorButton5);
    legendLabel5 .setText(bundle.getString("charts.legend.5")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 1;
    gridBagConstraints1 .gridy = 1;
    legendPanel .add(legendLabel5, gridBagConstraints1);


    legendLabel6 .setLabelFor(legendColorButton6);
    legendLabel6 .setText(bundle.getString("charts.legend.6")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 4;
    gridBagConstraints1 .gridy = 1;
    legendPanel .add(legendLabel6, gridBagConstraints1);


    legendLabel7 .setLabelFor(legendColorButton7);
    legendLabel7 .setText(bundle.getString("charts.legend.7")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 7;
    gridBagConstraints1 .gridy = 1;
    legendPanel .add(legendLabel7, gridBagConstraints1);


    // weightx 1.0 with a WEST anchor keeps the legend grid packed on the left of its titled
    // border.
    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 0;

    gridBagConstraints0 .anchor = GridBagConstraints.WEST;
    gridBagConstraints0 .weightx = 1.0;
    legendOuterPanel .add(legendPanel, gridBagConstraints0);


    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 2;
    gridBagConstraints0 .gridwidth = 3;
    gridBagConstraints0 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints0.insets = new Insets(5, 5, 5, 5);
    getContentPane() .add(legendOuterPanel, gridBagConstraints0);


    // Selection panel: period radios in column 0, date pickers in column 1, customer or DS client
    // choice with the account field in columns 2 to 4.
    selectPanel .setBorder(BorderFactory.createTitledBorder(Messages.getString("select.by")));
    selectPanel .setLayout(new GridBagLayout());

    selectTypePanel .setLayout(new GridBagLayout());

    // Daily is the default period; refreshChart steps by day unless the weekly or monthly radio is
    // selected.
    dailyRadio .setSelected(true);
    dailyRadio .setText(Messages.getString("StorageSummary.daily")); //NOI18N

    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 0;
    gridBagConstraints2 .anchor = GridBagConstraints.WEST;
    selectTypePanel .add(dailyRadio, gridBagConstraints2);


    weeklyRadio .setText(Messages.getString("StorageSummary.weekly")); //NOI18N

    weeklyRadio .setMargin(new Insets(0, 2, 0, 2));
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 1;
    gridBagConstraints2 .anchor = GridBagConstraints.WEST;
    selectTypePanel .add(weeklyRadio, gridBagConstraints2);


    monthlyRadio .setText(Messages.getString("StorageSummary.monthly")); //NOI18N

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 2;
    gridBagConstraints2 .anchor = GridBagConstraints.WEST;
    selectTypePanel .add(monthlyRadio, gridBagConstraints2);


    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 0;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .gridheight = 2;
    gridBagConstraints1 .fill = GridBagConstraints.VERTICAL;
    gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
    selectPanel .add(selectTypePanel, gridBagConstraints1);

    datePanel .setLayout(new GridBagLayout());

    fromLabel .setLabelFor(fromDatePicker);
    fromLabel .setText(Messages.getString("StorageSummary.from")); //NOI18N

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 0;
    gridBagConstraints2 .anchor = GridBagConstraints.WEST;
    gridBagConstraints2 .insets = new Insets(0, 0, 4, 3);
    datePanel .add(fromLabel, gridBagConstraints2);

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 1;
    gridBagConstraints2 .gridy = 0;
    gridBagConstraints2 .insets = new Insets(0, 3, 4, 0);
    datePanel .add(fromDatePicker, gridBagConstraints2);


    toLabel .setLabelFor(toDatePicker);
    toLabel .setText(Messages.getString("StorageSummary.to")); //NOI18N

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 1;
    gridBagConstraints2 .anchor = GridBagConstraints.WEST;
    gridBagConstraints2 .insets = new Insets(0, 0, 0, 3);
    datePanel .add(toLabel, gridBagConstraints2);


    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 1;
    gridBagConstraints2 .gridy = 1;
    gridBagConstraints2 .insets = new Insets(0, 3, 0, 0);
    datePanel .add(toDatePicker, gridBagConstraints2);


    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 1;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .gridheight = 2;
    gridBagConstraints1 .fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
    selectPanel .add(datePanel, gridBagConstraints1);

    // The customer radio decides which request field receives the account text in run: summary
    // when it is selected, title otherwise.
    customerRadio .setSelected(true);
    customerRadio .setText(Messages.getString("StorageSummary.customer")); //NOI18N
    customerRadio .addActionListener(new DClosure4(this));

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 2;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .anchor = GridBagConstraints.EAST;
    gridBagConstraints1 .insets = new Insets(0, 14, 4, 4);
    selectPanel .add(customerRadio, gridBagConstraints1);


    dsClientRadio .setText(Messages.getString("StorageSummary.dsclient")); //NOI18N
    dsClientRadio .addActionListener(new DClosure5(this));

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 3;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .gridwidth = 2;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1 .insets = new Insets(0, 4, 4, 4);
    selectPanel .add(dsClientRadio, gridBagConstraints1);


    accountLabel .setDisplayedMnemonic('n');
    accountLabel .setLabelFor(accountBrowseButton);
    accountLabel .setText(Messages.getString("StorageSummary.accountno")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 2;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
    selectPanel .add(accountLabel, gridBagConstraints1);

    // The field is read-only, so its text changes only through the browse dialog or when
    // resetAccountField clears it. At most 20 characters are kept.
    accountNoField .setEditable(false);
    accountNoField .setMaxLength(20);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 3;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .weightx = 1.0;
    gridBagConstraints1 .insets = new Insets(0, 4, 0, 0);
    selectPanel .add( accountNoField, gridBagConstraints1);


    // Not default-capable, so pressing Enter in the dialog does not open the selection dialog.
    accountBrowseButton .setText("..."); //NOI18N
    accountBrowseButton .setDefaultCapable(false);
    accountBrowseButton .addActionListener(new DClosure6(this));

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 4;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
    selectPanel .add(accountBrowseButton, gridBagConstraints1);


    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 3;
    gridBagConstraints0 .gridwidth = 2;
    gridBagConstraints0 .fill = GridBagConstraints.BOTH;
    gridBagConstraints0 .weightx = 1.0;
    gridBagConstraints0.insets = new Insets(0, 5, 0, 5);
    getContentPane() .add(selectPanel, gridBagConstraints0);

    // Close, Refresh and Series buttons stacked in one column; their widths are equalised after
    // pack.
    buttonPanel .setLayout(new GridBagLayout());

    closeButton .setIcon( IconCatalog.buttonCancelAlt);
    closeButton .setText(Messages.getString("button.close")); //NOI18N

    closeButton .addActionListener(new DClosure7(this));
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 0;
    gridBagConstraints2 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(7, 0, 3, 0);
    buttonPanel .add(closeButton, gridBagConstraints2);


    refreshButton .setIcon( IconCatalog.buttonRefresh);
    refreshButton .setText(Messages.getString("button.refresh.r")); //NOI18N

    refreshButton .addActionListener(new DClosure8(this));
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 1;
    gridBagConstraints2 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(3, 0, 3, 0);
    buttonPanel .add(refreshButton, gridBagConstraints2);


    seriesButton .setIcon( IconCatalog.seriesIcon);
    seriesButton .setText(Messages.getString("button.series")); //NOI18N

    seriesButton .addActionListener(new DClosure9(this));
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 2;
    gridBagConstraints2 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2 .anchor = GridBagConstraints.NORTH;
    // weighty 1.0 on the Series button with a NORTH anchor takes up the spare height, keeping the
    // buttons at the top and pushing statusSpacer to the bottom.
    gridBagConstraints2 .weighty = 1.0;
    gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
    buttonPanel .add(seriesButton, gridBagConstraints2);


    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2 .gridx = 0;
    gridBagConstraints2 .gridy = 3;
    buttonPanel .add(statusSpacer, gridBagConstraints2);

    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 2;
    gridBagConstraints0 .gridy = 3;
    gridBagConstraints0 .gridheight = 2;
    gridBagConstraints0 .fill = GridBagConstraints.BOTH;
    gridBagConstraints0.insets = new Insets(5, 0, 5, 5);
    getContentPane() .add(buttonPanel, gridBagConstraints0);

    // Three scale boxes: amount for series 6 to 13, time for series 0, and files for series 1 to
    // 5.
    scalePanel .setBorder(BorderFactory.createTitledBorder(Messages.getString("StorageSummary.scales")));
    scalePanel .setLayout(new GridBagLayout());

    amountLabel .setLabelFor(amountScaleBox);
    amountLabel .setText(Messages.getString("StorageSummary.amount")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 0;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    scalePanel .add(amountLabel, gridBagConstraints1);

    amountScaleBox .addActionListener(new DClosure10(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 1;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .insets = new Insets(2, 2, 2, 2);
    scalePanel .add(amountScaleBox, gridBagConstraints1);

    timeLabel .setLabelFor(timeScaleBox);
    timeLabel .setText(Messages.getString("StorageSummary.time")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 2;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    scalePanel .add(timeLabel, gridBagConstraints1);

    timeScaleBox .addActionListener(new DClosure11(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 3;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .insets = new Insets(2, 2, 2, 2);
    scalePanel .add(timeScaleBox, gridBagConstraints1);


    filesLabel .setDisplayedMnemonic('f');
    filesLabel .setLabelFor(fileScaleBox);
    filesLabel .setText(Messages.getString("StorageSummary.files")); //NOI18N

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 4;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    scalePanel .add(filesLabel, gridBagConstraints1);

    fileScaleBox .addActionListener(new DClosure13(this));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 5;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1 .insets = new Insets(2, 2, 2, 5);
    scalePanel .add(fileScaleBox, gridBagConstraints1);


    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 0;
    gridBagConstraints0 .gridy = 4;
    gridBagConstraints0 .fill = GridBagConstraints.BOTH;
    gridBagConstraints0.insets = new Insets(2, 5, 5, 5);
    getContentPane() .add(scalePanel, gridBagConstraints0);

    // View choice: chart, list (newest record per customer per period) or detailed list (all
    // replies).
    viewPanel .setBorder(BorderFactory.createTitledBorder(Messages.getString("StorageSummary.view")));
    viewPanel .setLayout(new GridBagLayout());

    chartViewRadio .setSelected(true);
    chartViewRadio .setText(Messages.getString("StorageSummary.view.chart")); //NOI18N
    chartViewRadio .addActionListener(new DClosure14(this));

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 0;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 1, 5);
    viewPanel .add(chartViewRadio, gridBagConstraints1);


    listViewRadio .setText(Messages.getString("StorageSummary.view.list"));
    listViewRadio .addActionListener(new DClosure15(this));

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 1;
    gridBagConstraints1 .gridy = 0;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 1, 5);
    viewPanel .add(listViewRadio, gridBagConstraints1);


    detailedListRadio .setText(Messages.getString("StorageSummary.view.detailedlist"));
    detailedListRadio .addActionListener(new DClosure16(this));

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 .gridx = 0;
    gridBagConstraints1 .gridy = 1;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1 .anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(1, 5, 1, 5);
    viewPanel .add(detailedListRadio, gridBagConstraints1);

    gridBagConstraints0 = new GridBagConstraints();
    gridBagConstraints0 .gridx = 1;
    gridBagConstraints0 .gridy = 4;
    gridBagConstraints0 .fill = GridBagConstraints.BOTH;
    gridBagConstraints0.insets = new Insets(2, 0, 5, 5);
    getContentPane() .add(viewPanel, gridBagConstraints0);

    // The legend is filled from the starting seriesVisible flags before the tables get their
    // models.
    initialize();
    // The tables must have their sorter models before applyColumnWidths runs, because that method
    // looks up columns by model index.
    listTable.setModel(listSorter);
    listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Long cells are drawn with ZeroBlankNumberRenderer in both tables.
    listTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer(true));
    detailedTable.setModel(detailedSorter);
    detailedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    detailedTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer(true));
    
    // The glass pane is shown by run while a query is in progress.
    setGlassPane(new GlassPane());
    // Both pickers get this dialog as owner and share waitCursor, so a picker popup and the button
    // handlers cannot run at the same time.
    addCloseHandler(fromDatePicker);
    addCloseHandler(toDatePicker);
    fromDatePicker.setOwner(this); 
    toDatePicker.setOwner(this);
    fromDatePicker.setBusy(waitCursor);
    toDatePicker.setBusy(waitCursor);

    // The three groups make the period, account kind and view radios mutually exclusive.
    final ButtonGroup group1 = new ButtonGroup();
    group1.add(dailyRadio);
    group1.add(weeklyRadio);
    group1.add(monthlyRadio);
    final ButtonGroup clientGroup = new ButtonGroup();
    clientGroup.add(dsClientRadio);
    clientGroup.add(customerRadio);
    final ButtonGroup group2 = new ButtonGroup();
    group2.add(listViewRadio);
    group2.add(chartViewRadio);
    group2.add(detailedListRadio);

    // Each box gets twelve entries whose text is a factor from 0.000001 to 100000 and whose long
    // value runs from 1 to 100000000000. refreshChart parses the displayed text back to a number,
    // so the text, not the long, sets the scale.
    JComboBox[] scaleBoxes = {fileScaleBox, timeScaleBox, amountScaleBox};
    NumberFormat format;
    format = NumberFormats.getNumberFormat();
    // Allows ten fraction digits so 1E-6 is formatted as 0.000001 instead of being rounded off.
    format.setMaximumFractionDigits(10);
    format.setMaximumIntegerDigits(30);
    for(int i = 0; i < 3; i++) {
      scaleBoxes[i].addItem(new ComboItem(format.format(1E-6), 1L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1E-5), 10L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1E-4), 100L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1E-3), 1000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1E-2), 10000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1E-1), 100000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1L), 1000000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(10L), 10000000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(100L), 100000000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(1000L), 1000000000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(10000L), 10000000000L));
      scaleBoxes[i].addItem(new ComboItem(format.format(100000L), 100000000000L));
      // Index 6 is the entry shown as 1, so every series is plotted unscaled by default. Choosing
      // index 3 shows 0.001, which plots a value of 5000 as 5.
      scaleBoxes[i].setSelectedIndex(6);
    }

    // The from date defaults to one calendar month before the to picker's date, for example 15
    // March gives 15 February.
    GregorianCalendar gregorianCalendar = new GregorianCalendar();
    gregorianCalendar.setTime(toDatePicker.getDate());
    gregorianCalendar.add(Calendar.MONTH, -1);
    fromDatePicker.setDate(gregorianCalendar.getTime());

    // Aliases are taken only after the array exists. They point to the same Series objects, so
    // anything set through an alias shows in chartSeries.
    firstSeries = chartSeries[0];
    secondSeries  = chartSeries[1];
    thirdSeries  = chartSeries[2];
    fourthSeries  = chartSeries[3];
    fifthSeries  = chartSeries[4];
    sixthSeries  = chartSeries[5];
    seventhSeries  = chartSeries[6];
    eighthSeries  = chartSeries[7];
    ninthSeries  = chartSeries[8];
    tenthSeries  = chartSeries[9];
    eleventhSeries  = chartSeries[10];
    twelfthSeries  = chartSeries[11];
    thirteenthSeries  = chartSeries[12];
    fourteenthSeries  = chartSeries[13];
    // Both charts share the DateAxis formatter, so refreshChart only has to update it once.
    chartView.setLabelFormat(chartListener);
    secondaryChart.setLabelFormat(chartListener);

    // Both charts get the same interval, left margin and default minimum of zero, so switching
    // between line and bar view keeps the same scale.
    chartView.setInterval(85);
    secondaryChart.setInterval(85);
    secondaryChart.setLeftMargin(100);
    chartView.setLeftMargin(100);
    secondaryChart.resetDefaultMin(0L);
    chartView.resetDefaultMin(0L);

    // Index 0 (line) selects chartView and index 1 (bar) selects secondaryChart in showChartView.
    chartTypeBox.addItem(Messages.getString("StorageSummary.charttype.line"));
    chartTypeBox.addItem(Messages.getString("StorageSummary.charttype.bar"));
    chartTypeBox.setSelectedIndex(0);

    // Applies the per-index colours; it relies on all three arrays having fourteen entries.
    for(int i = 0; i < chartSeries.length; i++) {
      chartSeries[i].setLineColor(seriesLineColors[i]);
      chartSeries[i].setPointColor(seriesColors[i]);
    }

    // Hides table columns of series that start out invisible.
    applyColumnWidths();

    // One NumberFormat instance is shared by all fourteen formatter objects, each created with a
    // reference to this dialog.
    final NumberFormat labelFormat = NumberFormats.getNumberFormat();
    firstSeries.setFormatter(new DClosure17(this, labelFormat));
    fifthSeries.setFormatter(new DClosure18(this, labelFormat));
    fourteenthSeries.setFormatter(new DClosure19(this, labelFormat));
    thirdSeries.setFormatter(new DClosure20(this, labelFormat));
    sixthSeries.setFormatter(new DClosure21(this, labelFormat));
    eighthSeries.setFormatter(new DClosure22(this, labelFormat));
    thirteenthSeries.setFormatter(new DClosure24(this, labelFormat));
    eleventhSeries.setFormatter(new DClosure25(this, labelFormat));
    fourthSeries.setFormatter(new DClosure26(this, labelFormat));
    ninthSeries.setFormatter(new DClosure27(this, labelFormat));
    twelfthSeries.setFormatter(new DClosure28(this, labelFormat));
    secondSeries.setFormatter(new DClosure29(this, labelFormat));
    seventhSeries.setFormatter(new DClosure30(this, labelFormat));
    tenthSeries.setFormatter(new DClosure31(this, labelFormat));

    // The first query runs right here on the constructor's thread, before the dialog is shown and
    // before the sorters are attached to their tables.
    reloadData();
    // Each sorter is attached to its table only after the first load.
    listSorter.setTable(listTable);
    detailedSorter.setTable(detailedTable);
    pack();

    // Done after pack so the widths are computed from the laid-out sizes.
    DSUtils.equalizeButtonWidths(new JButton[] {
      closeButton, refreshButton, seriesButton
    });
    // Both tables get the same export context menu with the default file name storage.txt.
    HtmlExportUtils.addContextMenu(this, listTable, "storage.txt");
    HtmlExportUtils.addContextMenu(this, detailedTable, "storage.txt");
  }

  /**
   * Returns the help topic key used for this dialog.
   */
  @Override
  public final String getDefaultTitle() {
    return HelpTopics.storageSummary;
  }

  /* Fill the seven legend slots with the visible series first, then with hidden ones */
  final void initialize() {
    // The three arrays list the seven legend slots in order, so slot j uses buttons[j], labels[j]
    // and nameLabels[j].
    IconButton[] buttons = new IconButton[] {
      legendColorButton1, legendColorButton2, legendColorButton3, legendColorButton4, 
      legendColorButton5, legendColorButton6, legendColorButton7
    };

    JLabel[] labels = new JLabel[] {
      legendValueLabel1, legendValueLabel2, legendValueLabel3, legendValueLabel4, 
      legendValueLabel5, legendValueLabel6, legendValueLabel7
    };

    JLabel[] nameLabels = new JLabel[] {
      legendLabel1, legendLabel2, legendLabel3, legendLabel4, 
      legendLabel5, legendLabel6, legendLabel7
    };

    // Counts the visible series; 7 minus this count is how many hidden series may still take a
    // legend slot.
    int selected = 0;
    for (int i = 0; i < chartSeries.length; i++) {
      if(seriesVisible[i]) {
        selected++;
      }
    }
    // Series are placed in index order. A visible series always takes the next slot, and a hidden
    // one only while k is above zero. With the starting flags (1, 6 and 13 visible), k starts at
    // 4, so series 0, 2, 3 and 4 fill the spare slots, series 5 and 7 to 12 are skipped, and
    // seriesIndexes becomes 0, 1, 2, 3, 4, 6, 13.
    for (int i = 0, j = 0, k = 7 - selected; i < chartSeries.length; i++) {
      if(!seriesVisible[i]) {
        if(k <= 0) {
          continue;
        } else {
          k--;
        }
      }
      // Hidden series still fill a slot but show disabled labels, so the user can tell them apart
      // from drawn series.
      nameLabels[j].setEnabled(seriesVisible[i]);
      labels[j].setEnabled(seriesVisible[i]);
      labels[j].setText(legendTexts[i]);
      buttons[j].setBackground(seriesColors[i]);
      // Records which series sits in slot j; the legend button handlers read this to decide what
      // to highlight.
      seriesIndexes[j] = i;
      j++;
      // Stops at seven slots. If more than seven series are visible, k is negative, no hidden
      // series are placed, and visible series past the seventh get no legend slot.
      if(j >= 7) {
        break;
      }
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void run() {
    // The glass pane covers the dialog for the whole query; the finally block hides it again on
    // every path, including early returns.
    getGlassPane().setVisible(true);
    try {
      // Each picker validates its own input and reports a problem itself. A failed check ends the
      // query with no request built, so the previous request and chart stay as they were.
      if(!fromDatePicker.validateInput(this, Messages.getString("common.enter.fromdate"))) {
        return;
      } else if(!toDatePicker.validateInput(this, Messages.getString("common.enter.todate"))) {
        return;
      } else if(fromDatePicker.date.after(toDatePicker.date)) {
        ErrorDialogs.showMessage(
          this,
          Messages.getString("common.warning.todate.cannot.before.fromdate")
        );
        toDatePicker.requestFocus();
        return;
      }

      // A fresh request object is built for every query, so replies from an earlier query are
      // dropped once it is replaced.
      request = new AccountRecord();
      request.size = 0L;
      // The account text goes to summary for a customer query and to title for a DS client query;
      // the other field is left unset.
      if(customerRadio.isSelected()) {
        request.summary = accountNoField.getText();
      } else {
        request.title = accountNoField.getText();
      }

      /* Set the from date */
      GregorianCalendar calendar = new GregorianCalendar();
      // The from date is moved back to midnight (hours, minutes and seconds cleared) so the first
      // period starts at the beginning of that day.
      calendar.setTime(fromDatePicker.date);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      request.createdDate = calendar.getTime();

      /* Set the to date */
      calendar.setTime(toDatePicker.date);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      // The end is midnight after the to date, which makes the whole last day part of the range.
      // For example, a to date of 10 March at 14:30 gives 11 March 00:00.
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      request.modifiedDate = calendar.getTime();

      // Sends the request and fills request.responses with the reply; ErrorDialogs.reportError
      // then reports any error carried on the request.
      api.sendAndRemove(request, AccountRecord.ACCOUNT_LIST_TYPE);
      ErrorDialogs.reportError(
        this,
        request
      );

      // The detailed table gets every reply record, with no grouping by period.
      detailedModel.setRows(request.responses);
      // Collections.sort is stable, so after the second sort the DClosure12 order is the main key
      // and the DClosure order from the first sort breaks ties.
      Collections.sort(request.responses, new DClosure(this));
      Collections.sort(request.responses, new DClosure12(this));
     
      // Rebuilds the chart points and the list table from the new replies.
      refreshChart();
    } catch(Exception err) {
      ExceptionHandler.printException(err);
    } finally {
      getGlassPane().setVisible(false);
    }
  }

  /**
   * Appends, for each customer with a record in [start, end], the index of that customer's newest
   * record there. Both ends are inclusive, so a record dated exactly on a period boundary counts
   * in both adjacent periods. Records are appended in HashMap key order, not date order.
   * latestRecords is not cleared, so repeated calls across periods collect one entry per customer
   * per period.
   */
  private void collectLatestRecords(Date start, Date end, List latestRecords) {
    long startTime = start.getTime();
    long endTime = end.getTime();
    Map owner = new HashMap();
    for(int i = 0; i < request.responses.size(); i++) {
      OrderRecord current = (OrderRecord)request.responses.get(i);
      // Records outside the period are skipped, but their positions in responses are still the
      // ones stored in the map.
      if(current.orderDate.getTime() <= endTime && 
        current.orderDate.getTime() >= startTime) {
        /* Keep the latest record of each customer */
        Integer index = (Integer)owner.get(current.customerName);
        // The first record seen for a customer is kept as its newest so far.
        if(index == null) {
          owner.put(current.customerName, i);
        } else {
          OrderRecord lastRecord = (OrderRecord)request.responses.get(index);
          // On equal dates the later record in list order replaces the earlier one.
          if(lastRecord.orderDate.getTime() <= current.orderDate.getTime()) {
            owner.put(current.customerName, i);
          }
        }
      }
    }
    /* Materialize the set of unique customer records */
    Iterator iterator = owner.keySet().iterator();
    // Each customer in the map gives exactly one record, so the list never holds two records of
    // one customer for the same period.
    while(iterator.hasNext()) {
      String customerName = (String)iterator.next();
      Integer index = (Integer)owner.get(customerName);
      latestRecords.add((OrderRecord)request.responses.get(index.intValue()));
    }
  }

  /* Sum all records between start and end */
  private OrderRecord sumRecords(Date start, Date end) {
    // Six fields are summed only over records dated in [start, end]. The other three fields
    // (subtotal, discountTotal, taxTotal) are computed from every record up to end, as a running
    // total per customer.
    OrderRecord result = new OrderRecord();
    Map owner = new HashMap();
    Iterator iterator = request.responses.iterator();
    long startTime = start.getTime();
    long endTime = end.getTime();

    while(iterator.hasNext()) {
      OrderRecord current = (OrderRecord)iterator.next();
      // Records up to end are all scanned, even those before start, because the per-customer
      // totals below need the history before the period.
      if(current.orderDate.getTime() <= endTime) {
        if(current.orderDate.getTime() >= startTime) {
          result.packageCount += current.packageCount;
          result.volumeB += current.volumeB;
          result.insuredValue += current.insuredValue;
          result.volumeA += current.volumeA;
          result.weightGrams += current.weightGrams;
          result.grandTotal += current.grandTotal;
        }
        /* These totals count once per customer; a newer record adds only its difference */
        OrderRecord last = (OrderRecord)owner.get(current.customerName);
         // The first record of a customer adds its full value; a newer one adds only its change,
         // so the sum telescopes to that customer's newest value. For example, 100 on 1 Jan and
         // 120 on 5 Jan gives 100 + (120 - 100) = 120. The list order does not matter, since older
         // records are ignored.
         if(last == null) {
           owner.put(current.customerName, current);
           result.subtotal += current.subtotal;
           result.discountTotal += current.discountTotal;
           result.taxTotal += current.taxTotal;
         } else {
           // Records dated no later than the one held are ignored, so with equal dates the first
           // one in list order counts.
           if(last.orderDate.before(current.orderDate)) {
             result.subtotal += (current.subtotal - last.subtotal);
             result.discountTotal += (current.discountTotal - last.discountTotal);
             result.taxTotal += (current.taxTotal - last.taxTotal);
             owner.put(current.customerName, current);
           }
         }
      }
    }     
    // The result holds period sums for six fields, and for the other three the sum over all
    // customers of their newest value up to end.
    return result;
  }

  /**
   * Rebuilds all fourteen series and the list table from request.responses, using the current
   * period radio and scale boxes. It is called at the end of run and from the scale box handlers.
   * Any exception is printed and leaves the charts as they were when it occurred.
   */
  final void refreshChart() {
    if(request == null) {
      return;
    }
    try {
      GregorianCalendar start = new GregorianCalendar();
      // The period step is one day by default, one week if weekly is selected, or one month if
      // monthly is selected.
      int field = Calendar.DAY_OF_YEAR;
      if(weeklyRadio.isSelected()) {
        field = Calendar.WEEK_OF_YEAR;
      }
      if(monthlyRadio.isSelected()) {
        field = Calendar.MONTH;
      }

      start.setTime(request.createdDate);
      // Series are taken off both charts and emptied first, so points from an earlier pass never
      // mix with the new ones.
      for(int i = 0; i < chartSeries.length; i++) {
        chartView.removeSeries(chartSeries[i]);
        secondaryChart.removeSeries(chartSeries[i]);
        chartSeries[i].points.clear();
      }

      // The axis formatter gets the same step and start date as the loop, so the label for point n
      // matches period n.
      chartListener.calendarField = field;
      chartListener.date = request.createdDate;
      NumberFormat numberFormat = NumberFormats.getNumberFormat();
      numberFormat.setMaximumFractionDigits(20);
      numberFormat.setMaximumIntegerDigits(30);
      // Each scale is parsed from the displayed item text with the locale's number format, for
      // example "0.001" gives 0.001. More fraction digits are allowed here than were used to
      // format it, so no digits are lost.
      double timeScale = numberFormat.parse(
        timeScaleBox.getSelectedItem().toString()
      ).doubleValue();

      double fileScale = numberFormat.parse(
        fileScaleBox.getSelectedItem().toString()
      ).doubleValue();

      double amountScale = numberFormat.parse(
        amountScaleBox.getSelectedItem().toString()
      ).doubleValue();

      // lastRecord holds the previous period's summary, and latestRecords collects list rows
      // across all periods.
      OrderRecord lastRecord = null;
      List latestRecords = new ArrayList();
      // Moves the exclusive end back one second, so the loop stops before a period that would
      // start exactly at the midnight after the to date. For example, from 1 March and to 3 March
      // gives three daily periods: 1, 2 and 3 March.
      request.modifiedDate.setTime(request.modifiedDate.getTime() - 1000L);
      List seriesPoints = new ArrayList(chartSeries.length);
      for(int k = 0; k < chartSeries.length; k++) {
        seriesPoints.add(new ArrayList());
      }
      // end is one step after the current time; periods ending later than this are treated as
      // future periods.
      GregorianCalendar end = new GregorianCalendar();
      end.add(field, 1);
      OrderRecord zero = new OrderRecord();
      // One period per pass. startDate is the period start and endDate is the start advanced by
      // one step, for example 1 March 00:00 to 2 March 00:00 in daily mode.
      while(start.getTime().before(request.modifiedDate)) {
        Date startDate = start.getTime();
        Date endDate;
        // Advancing start also makes it the start of the next period, so periods follow each other
        // with no gaps.
        start.add(field, 1);
        endDate = start.getTime();
        // Both helpers scan the whole reply list for each period, so the work grows with periods
        // times records.
        OrderRecord summary = sumRecords(startDate, endDate);
        collectLatestRecords(startDate, endDate, latestRecords);
        // In the first period the previous summary is the summary itself, so the first point of
        // every increment series is zero.
        if(lastRecord == null) {
          lastRecord = summary;
        }
        // Future periods get zero points. Otherwise the points are: 0 from grandTotal/60 times the
        // time scale; 1 to 5 from subtotal, subtotal change, volumeB, volumeA and volumeA change
        // times the file scale; 6 to 13 from discountTotal, its change, insuredValue, weightGrams,
        // its change, packageCount, its change and taxTotal, each shifted right by 20 and times
        // the amount scale. Change points carry a Metric with the raw difference.
        if(start.after(end)) {
          /* Periods in the future get empty points */
          for(int i = 0; i < 13; i++) {
            ((List)seriesPoints.get(i)).add(new DataPoint(0.0D, zero));
          }
        } else {
          ((List)seriesPoints.get(0)).add(new DataPoint(summary.grandTotal/60L*timeScale, summary));

          ((List)seriesPoints.get(1)).add(new DataPoint(summary.subtotal*fileScale, summary));

          ((List)seriesPoints.get(2)).add(
            new DataPoint(
              (summary.subtotal - lastRecord.subtotal)*fileScale,
              new Metric(this, summary.subtotal - lastRecord.subtotal)
            )
          );

          ((List)seriesPoints.get(3)).add(new DataPoint(summary.volumeB*fileScale, summary));

          ((List)seriesPoints.get(4)).add(new DataPoint(summary.volumeA*fileScale, summary));

          ((List)seriesPoints.get(5)).add(
            new DataPoint(
              (summary.volumeA - lastRecord.volumeA)*fileScale,
              new Metric(this, summary.volumeA - lastRecord.volumeA)
            )
          );

          ((List)seriesPoints.get(6)).add(new DataPoint((summary.discountTotal >> 20)*amountScale, summary));

          ((List)seriesPoints.get(7)).add(
            new DataPoint(
              ((summary.discountTotal - lastRecord.discountTotal) >> 20)*amountScale, 
              new Metric(this, summary.discountTotal - lastRecord.discountTotal)
            )
          );

          ((List)seriesPoints.get(8)).add(new DataPoint((summary.insuredValue >> 20)*amountScale, summary));

          ((List)seriesPoints.get(10)).add(
            new DataPoint(
              ((summary.weightGrams - lastRecord.weightGrams) >> 20)*amountScale,
              new Metric(this, summary.weightGrams - lastRecord.weightGrams)
            )
          );

          ((List)seriesPoints.get(9)).add(new DataPoint((summary.weightGrams >> 20)*amountScale, summary));

          ((List)seriesPoints.get(11)).add(new DataPoint((summary.packageCount >> 20)*amountScale, summary));

          ((List)seriesPoints.get(12)).add(
            new DataPoint(
              ((summary.packageCount - lastRecord.packageCount) >> 20)*amountScale,
              new Metric(this, summary.packageCount - lastRecord.packageCount)
            )
          );

          ((List)seriesPoints.get(13)).add(new DataPoint((summary.taxTotal >> 20)*amountScale, summary));
        }
        // The shift by 20 divides by 1048576 and rounds down, so for example 3145728 plots as 3
        // and anything below 1048576 plots as 0 before scaling. This summary becomes the base for
        // the next period's change points.
        lastRecord = summary;
      }

      /* Feed the data into the chart series that must be shown */
      for(int i = 0; i < chartSeries.length; i++) {
        // Each series receives its points as an array in period order, one point per period it was
        // given.
        DataPoint points[] = new DataPoint[((List)seriesPoints.get(i)).size()];
        ((List)seriesPoints.get(i)).toArray(points);
        chartSeries[i].addPoints(points);
      }
      // The list table shows the newest record per customer for every period, collected across the
      // whole loop.
      listModel.setRows((ArrayList)latestRecords);
      // Only visible series are put back on the charts; hidden ones still keep their points, so
      // the series dialog can show them without a new query.
      for(int i = 0; i < chartSeries.length; i++) {
        if(seriesVisible[i]) {
          chartView.addSeries(chartSeries[i]);
          secondaryChart.addSeries(chartSeries[i]);
        }
      }


    } catch(Exception err) {
      ExceptionHandler.printException(err);
    }
  }

  /**
   * Runs the query directly on the caller's thread; it is used by the constructor for the first
   * load.
   */
  private void reloadData() {
    run();
  }

  /* Show the table columns of the visible series and hide the others */
  final void applyColumnWidths() {
    // For each series, finds the view column showing its model column and sets its width. The view
    // order can differ from the model order, so the column is found by model index, not by
    // position.
    for(int i = 0; i < seriesVisible.length; i++) {
      int k = 0;
      // The search has no bound, so a model index with no matching column ends in an exception
      // from getColumn.
      for(k = 0; storageColumnIndexes[i] != 
        listTable.getColumnModel().getColumn(k).getModelIndex(); 
        k++
      ) {
      }
      // Visible series get 115 pixels; hidden ones are collapsed to zero width instead of being
      // removed from the column model.
      int width = seriesVisible[i] ? 115 : 0;
      TableColumn column = listTable.getColumnModel().getColumn(k);
      if(width == 0) {
        column.setMaxWidth(width);
        column.setMinWidth(width);
        column.setPreferredWidth(width);
        column.setWidth(width);
      } else {
        // The limits are widened before the width is set, so the 115 is not clamped by zero limits
        // left from an earlier hide.
        column.setMaxWidth(32000);
        column.setMinWidth(10);
        column.setWidth(width);
        column.setPreferredWidth(width);
      }
    }
    // The first and last columns do not belong to any series and get fixed preferred widths; the
    // detailed table gives its first column 150 instead of 100.
    listTable.getColumnModel().getColumn(0).setPreferredWidth(100);
    listTable.getColumnModel().getColumn(listTable.getColumnCount() - 1).setPreferredWidth(120);
          
    // Same pass as above for the detailed table, which uses the same column positions for the
    // series.
    for(int i = 0; i < seriesVisible.length; i++) {
      int k = 0;
      for(k = 0; storageColumnIndexes[i] != 
        detailedTable.getColumnModel().getColumn(k).getModelIndex(); 
        k++
      ) {
      }
      int width = seriesVisible[i] ? 115 : 0;
      TableColumn column = detailedTable.getColumnModel().getColumn(k);
      if(width == 0) {
        column.setMaxWidth(width);
        column.setMinWidth(width);
        column.setPreferredWidth(width);
        column.setWidth(width);
      } else {
        column.setMaxWidth(32000);
        column.setMinWidth(10);
        column.setWidth(width);
        column.setPreferredWidth(width);
      }
    }
    detailedTable.getColumnModel().getColumn(0).setPreferredWidth(150);
    detailedTable.getColumnModel().getColumn(detailedTable.getColumnCount() - 1).setPreferredWidth(120);

  }

  /* Determine whether we show a table view or a graphical view */
  private void updateViewState(ActionEvent e) {
    // The chart type selector is shown only in chart view, and open tooltips are closed on every
    // view change.
    chartTypePanel.setVisible(chartViewRadio.isSelected());
    chartView.hideTooltip();
    secondaryChart.hideTooltip();

    // The period radios are disabled in the detailed list because that table shows the raw
    // replies, which do not depend on the period.
    dailyRadio.setEnabled(!detailedListRadio.isSelected());
    weeklyRadio.setEnabled(!detailedListRadio.isSelected());
    monthlyRadio.setEnabled(!detailedListRadio.isSelected());
    // Scales only affect chart points, so their boxes and labels are enabled only in chart view.
    amountScaleBox.setEnabled(chartViewRadio.isSelected());
    fileScaleBox.setEnabled(chartViewRadio.isSelected());
    timeScaleBox.setEnabled(chartViewRadio.isSelected());
    amountLabel.setEnabled(chartViewRadio.isSelected());
    timeLabel.setEnabled(chartViewRadio.isSelected());
    filesLabel.setEnabled(chartViewRadio.isSelected());
    // Only the scroll pane's view is swapped; no data is reloaded.
    if(listViewRadio.isSelected()) {
      chartScrollPane.setViewportView(listTable);
    } else if(chartViewRadio.isSelected()) {
      showChartView();
    } else {
      chartScrollPane.setViewportView(detailedTable);
    }
  }

  /**
   * Switches between the line and bar chart according to the chart type box, keeping the scroll
   * position so the same date range stays in view.
   */
  final void showChartView() {
    // The position is read before the view is replaced and put back afterwards, because setting a
    // new view resets it.
    Point pos = chartScrollPane.getViewport().getViewPosition();
    chartView.hideTooltip();
    secondaryChart.hideTooltip();
    if(chartTypeBox.getSelectedIndex() == 0) {
      chartScrollPane.setViewportView(chartView);
    } else {
      chartScrollPane.setViewportView(secondaryChart);
    }
    // Restores the earlier position on the newly shown chart.
    chartScrollPane.getViewport().setViewPosition(pos);
  }

  /* Reset the account field when the customer or DS client radio button is clicked */
  final void resetAccountField() {
    // The label names the kind of number the field holds, depending on the customer or DS client
    // choice.
    if(customerRadio.isSelected()) {
      accountLabel.setText(Messages.getString("StorageSummary.accountno"));
    } else {
      accountLabel.setText(Messages.getString("StorageSummary.dsclientno"));
    }
    // Clears the field on every switch, since a number of one kind would be sent in the wrong
    // request field by run.
    accountNoField.setText("");
    HtmlExportUtils.applyMnemonic(accountLabel);
  }

  /**
   * Hides and disposes the dialog when it receives a window event.
   */
  static void access$000(StorageSummaryDialog dialog, WindowEvent event) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * Switches between line and bar chart.
   */
  static void access$100(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.showChartView();
  }

  /**
   * Highlights the series in legend slot 0 on both charts, but only if that series is visible. The
   * slot-to-series mapping comes from seriesIndexes; for the handlers for slots 1 to 6 that
   * follow, with the starting flags slot 5 maps to series 6.
   */
  static void access$200(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[0]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[0]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[0]]);
    }
  }

  static void access$300(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[1]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[1]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[1]]);
    }
  }

  static void access$400(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[2]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[2]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[2]]);
    }
  }

  static void access$500(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[3]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[3]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[3]]);
    }
  }

  static void access$600(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[4]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[4]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[4]]);
    }
  }

  static void access$700(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[5]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[5]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[5]]);
    }
  }

  static void access$800(StorageSummaryDialog dialog, ActionEvent event) {
    if(dialog.seriesVisible[dialog.seriesIndexes[6]]) {
      dialog.chartView.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[6]]);
      dialog.secondaryChart.highlightSeries(dialog.chartSeries[dialog.seriesIndexes[6]]);
    }
  }

  static void access$900(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.resetAccountField();
  }

  static void access$1000(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.resetAccountField();
  }

  /**
   * Opens an account selection dialog under the busy lock and copies the chosen record into the
   * account field.
   */
  static void access$1100(StorageSummaryDialog dialog, ActionEvent event) {
    try {
      dialog.waitCursor.lock();
      AbstractSelectionDialog popupDialog;
      // DS client mode uses ClientSelectDialog; customer mode uses SelectionDialog.
      if(dialog.dsClientRadio.isSelected()) {
        popupDialog = new ClientSelectDialog(dialog, true, dialog.api);
      } else {
        popupDialog = new SelectionDialog(dialog, true, dialog.api);
      }
      popupDialog.setLocation(DSUtils.getCenteredLocation(dialog, popupDialog));
      dialog.addCloseHandler(popupDialog);
      // The popup is created modal, so show() returns only after it closes; its close handler is
      // registered only while it is open.
      popupDialog.show();
      dialog.removeCloseHandler(popupDialog);
      // A return status of 1 means a record was chosen; in DS client mode its country is used,
      // otherwise its lastName.
      if(popupDialog.getReturnStatus() == 1) {
        AddressRecord record = popupDialog.getSelectedRecord();
        if(dialog.dsClientRadio.isSelected()) {
          dialog.accountNoField.setText(record.country);
        } else {
          dialog.accountNoField.setText(record.lastName);
        }
      }
    } catch(BusyException busy) {
      return;
    } finally {
      dialog.waitCursor.unlock();
    }
  }

  /**
   * Closes the dialog, but only if the busy lock can be taken, so closing is refused while another
   * action holds it.
   */
  static void access$1200(StorageSummaryDialog dialog, ActionEvent event) {
    try {
      dialog.waitCursor.lock();
      dialog.setVisible(false);
      dialog.dispose();
    } catch(BusyException busy) {
      return;
    } finally {
      dialog.waitCursor.unlock();
    }
  }

  /**
   * Runs the query again under the busy lock; the call blocks the caller until the reply is
   * processed.
   */
  static void access$1300(StorageSummaryDialog dialog, ActionEvent event) {
    try {
      dialog.waitCursor.lock();
      dialog.run();
    } catch(BusyException busy) {
      return;
    } finally {
      dialog.waitCursor.unlock();
    }
  }

  /* Shows the dialog that selects which data series are shown */
  static void access$1400(StorageSummaryDialog dialog, ActionEvent event) {
    // The check boxes are set from seriesVisible before showing, and copied back only when the
    // dialog returns 1.
    try {
      dialog.waitCursor.lock();
      SeriesSelectDialog seriesDialog = new SeriesSelectDialog(dialog, true);
      seriesDialog.setLocation(DSUtils.getCenteredLocation(dialog, seriesDialog));
      // visible and selected both refer to the dialog's own seriesVisible array, so the writes
      // below change the shared flags directly.
      boolean[] visible = dialog.seriesVisible;
      seriesDialog.backupTimeActual.setSelected(visible[0]);
      seriesDialog.filesTotal.setSelected(visible[1]);
      seriesDialog.filesInc.setSelected(visible[2]);
      seriesDialog.filesNew.setSelected(visible[3]);
      seriesDialog.filesBackup.setSelected(visible[4]);
      seriesDialog.incBackup.setSelected(visible[5]);
      seriesDialog.amountTotalOnline.setSelected(visible[6]);
      seriesDialog.amountIncOnline.setSelected(visible[7]);
      seriesDialog.amountNewOnline.setSelected(visible[8]);
      seriesDialog.amountTransmitted.setSelected(visible[9]);
      seriesDialog.amountIncTransmitted.setSelected(visible[10]);
      seriesDialog.amountOnlineBackup.setSelected(visible[11]);
      seriesDialog.amountIncOnlineBackup.setSelected(visible[12]);
      seriesDialog.amountDssize.setSelected(visible[13]);
      dialog.addCloseHandler(seriesDialog);
      seriesDialog.show();
      dialog.addCloseHandler(seriesDialog);
      // Any other result leaves the flags, charts, legend and columns as they were.
      if(seriesDialog.result == 1) {
        // The flags are written in the same series order as legendTexts, from index 0 for backup
        // time to index 13 for DS size.
        boolean[] selected = dialog.seriesVisible;
        selected[0] = seriesDialog.backupTimeActual.isSelected();
        selected[1] = seriesDialog.filesTotal.isSelected();
        selected[2] = seriesDialog.filesInc.isSelected();
        selected[3] = seriesDialog.filesNew.isSelected();
        selected[4] = seriesDialog.filesBackup.isSelected();
        selected[5] = seriesDialog.incBackup.isSelected();
        selected[6] = seriesDialog.amountTotalOnline.isSelected();
        selected[7] = seriesDialog.amountIncOnline.isSelected();
        selected[8] = seriesDialog.amountNewOnline.isSelected();
        selected[9] = seriesDialog.amountTransmitted.isSelected();
        selected[10] = seriesDialog.amountIncTransmitted.isSelected();
        selected[11] = seriesDialog.amountOnlineBackup.isSelected();
        selected[12] = seriesDialog.amountIncOnlineBackup.isSelected();
        selected[13] = seriesDialog.amountDssize.isSelected();
        // Series are removed and then re-added in index order, so no visible series ends up twice
        // on a chart. Points are not rebuilt, because refreshChart already filled hidden series
        // too.
        for(int i = 0; i < dialog.chartSeries.length; i++) {
          dialog.chartView.removeSeries(dialog.chartSeries[i]);
          dialog.secondaryChart.removeSeries(dialog.chartSeries[i]);
        }
        for(int i = 0; i < dialog.chartSeries.length; i++) {
          if(dialog.seriesVisible[i]) {
            dialog.chartView.addSeries(dialog.chartSeries[i]);
            dialog.secondaryChart.addSeries(dialog.chartSeries[i]);
          }
        }
        // The legend slots and table column widths are rebuilt from the new flags.
        dialog.initialize();
        dialog.applyColumnWidths();
      }
    } catch(BusyException busy) {
      return;
    } finally {
      dialog.waitCursor.unlock();
    }
  }

  /**
   * Handlers that rebuild the chart points from the stored reply without a new query.
   */
  static void access$1500(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.refreshChart();
  }

  static void access$1600(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.refreshChart();
  }

  static void access$1700(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.refreshChart();
  }

  /**
   * Handlers that switch between chart, list and detailed list views.
   */
  static void access$1800(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.updateViewState(event);
  }

  static void access$1900(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.updateViewState(event);
  }

  static void access$2000(StorageSummaryDialog dialog, ActionEvent event) {
    dialog.updateViewState(event);
  }

  /**
   * UI components created at the start of the constructor; they have no initialisers here.
   */
  private JPanel viewPanel;
  private JPanel chartTypePanel;
  private JScrollPane chartScrollPane;
  /**
   * Line chart shown when the chart type box is at index 0.
   */
  PointChart chartView;
  private JPanel datePanel;
  private JLabel amountLabel;
  private JLabel timeLabel;
  private JLabel filesLabel;
  private JButton refreshButton;
  private JButton closeButton;
  private JLabel toLabel;
  private JLabel fromLabel;
  private JPanel legendOuterPanel;
  private JPanel legendPanel;
  private JLabel legendLabel1;
  private JButton seriesButton;
  private JButton accountBrowseButton;
  private JRadioButton weeklyRadio;
  private JRadioButton monthlyRadio;
  private JRadioButton chartViewRadio;
  private JRadioButton listViewRadio;
  private JRadioButton detailedListRadio;
  private JRadioButton customerRadio;
  /**
   * Also read by the browse handler to pick the selection dialog and the record field to copy.
   */
  JRadioButton dsClientRadio;
  private JComboBox fileScaleBox;
  private JComboBox timeScaleBox;
  private JComboBox amountScaleBox;
  private JRadioButton dailyRadio;
  private JPanel selectPanel;
  private JPanel selectTypePanel;
  /**
   * run reads the date fields of both pickers directly after validating them.
   */
  private DatePickerPanel fromDatePicker;
  private JPanel scalePanel;
  private JComboBox chartTypeBox;
  private JLabel chartTypeLabel;
  private JLabel legendLabel2;
  private IconButton legendColorButton1;
  private JLabel legendValueLabel1;
  private IconButton legendColorButton2;
  private JLabel legendValueLabel2;
  private IconButton legendColorButton3;
  private JLabel legendValueLabel3;
  private IconButton legendColorButton4;
  private JLabel legendValueLabel4;
  private IconButton legendColorButton5;
  private JLabel legendValueLabel5;
  private IconButton legendColorButton6;
  private JLabel legendValueLabel6;
  private IconButton legendColorButton7;
  private JLabel legendValueLabel7;
  private JLabel legendLabel3;
  private JLabel legendLabel4;
  private JLabel legendLabel5;
  private JLabel legendLabel6;
  private JLabel legendLabel7;
  private JPanel buttonPanel;
  private JLabel accountLabel;
  /**
   * Holds the account or DS client number that run places in the request.
   */
  StyledTextField accountNoField;
  private DatePickerPanel toDatePicker;
  /**
   * Placed in the last row of the button panel below the Series button.
   */
  private MaxRestoreButton statusSpacer;
}
