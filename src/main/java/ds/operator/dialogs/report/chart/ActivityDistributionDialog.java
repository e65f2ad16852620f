/*
 * Shows logged activities for a chosen time window as bars on a scrollable Gantt chart, with the
 * chosen bar's record in a one-row table below it. The constructor builds the grid-bag layout,
 * wires the chart and control listeners, fills default times and loads the system list. The find
 * action checks the date and time fields, sends one activity query through the message handler,
 * replaces the activity list with the sorted responses and draws one bar per record. Bars are
 * matched back to records by position, so the list, its order and the drawn bars are always
 * rebuilt together. The static methods that take the dialog as their first argument do the work
 * for chart and control events.
 */
package ds.operator.dialogs.report.chart;

import wire.api.ActivityLogQuery;
import wire.api.CounterRecord;
import wire.api.AddressRecord;
import wire.api.OrderRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import app.chart.gantt.Bar;
import app.chart.gantt.BarActivationListener;
import app.chart.gantt.GanttScrollPane;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.EventLogDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.tables.ActivityTableModel;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.operator.util.ActivityTable;
import ds.operator.util.ColorEntry;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

/**
 * Dialog displaying the distribution of activities on a Gantt chart
 *
 */
public final class ActivityDistributionDialog extends BaseDialog {
  
  /**
   * Message handler used for every request this dialog sends: the system id list, the activity
   * query, and the event log and selection dialogs it opens.
   */
  final MessageHandler api;
  /**
   * Records from the last find, in the order their bars were drawn; a bar's serial is read back as
   * an index into this list, so it is replaced only while the chart rows are cleared and redrawn.
   */
  List activities = new ArrayList<OrderRecord>();
  private ActivityTableModel activityTableModel = new ActivityTableModel();
  /**
   * Gives each order type a colour (through colorMap) and a chart row (through rowOf) when bars
   * are drawn.
   */
  ActivityTable colorRegistry = new ActivityTable();
  private IconButton closeButton;
  private IconButton findButton;
  private JButton selectButton;
  private ButtonGroup typeGroup = new ButtonGroup();
  GanttScrollPane ganttChart;
  JComboBox systemIdCombo;
  DatePickerPanel fromDateField;
  DatePickerPanel toDateField;
  private JLabel fromLabel;
  private JLabel toLabel;
  private JLabel zoomLabel;
  private JPanel chartPanel;
  private JPanel detailPanel;
  private JPanel criteriaPanel;
  private JScrollPane tableScroll;
  private JLabel accountLabel;
  private JLabel systemIdLabel;
  JRadioButton customerRadio;
  JRadioButton clientRadio;
  private JSlider zoomSlider;
  private JTable detailTable;
  JTextField accountField;
  StyledTextField fromTimeField;
  StyledTextField toTimeField;
  
  /**
   * Creates new orders chart dialog
   *
   * @param frame owner frame
   * @param api application API
   */
  public ActivityDistributionDialog(final Frame frame, final MessageHandler api) {
    // The dialog is modal.
    super(frame, true);
    this.api = api;
    
    chartPanel = new JPanel();
    ganttChart = new GanttScrollPane();
    detailPanel = new JPanel();
    tableScroll = new JScrollPane();
    detailTable = new JTable();
    criteriaPanel = new JPanel();
    fromLabel = new JLabel();
    toLabel = new JLabel();
    fromDateField = new DatePickerPanel();
    toDateField = new DatePickerPanel();
    fromTimeField = new StyledTextField();
    toTimeField = new StyledTextField();
    customerRadio = new JRadioButton();
    clientRadio = new JRadioButton();
    accountLabel = new JLabel();
    accountField = new JTextField();
    selectButton = new IconButton(false);
    zoomLabel = new JLabel();
    zoomSlider = new JSlider();
    systemIdLabel = new JLabel();
    systemIdCombo = new JComboBox<>();
    findButton = new IconButton();
    closeButton = new IconButton();
    
    setTitle(Messages.getString("ActivityDistribution.title"));
    this.addWindowListener(new AClosure9(this));
    getContentPane().setLayout(new GridBagLayout());
    
    chartPanel.setBorder(BorderFactory.createEtchedBorder());
    chartPanel.setLayout(new GridBagLayout());
    
    // The minimum and preferred sizes keep the chart visible when pack() shrinks the dialog to its
    // children.
    this.ganttChart.setMinimumSize(new Dimension(500, 170));
    this.ganttChart.setPreferredSize(new Dimension(500, 220));
    
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    chartPanel.add(ganttChart, gridBagConstraints);
    
    //We add the chart to the dialog grid
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    getContentPane().add(chartPanel, gridBagConstraints);
    
    detailPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("ActivityDistribution.selected.activity.detail")));
    detailPanel.setMinimumSize(new Dimension(32, 90));
    detailPanel.setPreferredSize(new Dimension(400, 100));
    detailPanel.setLayout(new GridBagLayout());
    
    // Fixed cyan background for the detail table.
    detailTable.setBackground(new Color(0x33, 0xff, 0xff));
    detailTable.setModel(activityTableModel);
    // Automatic resizing is off so the per-column widths set in initialize() hold and the table
    // scrolls sideways.
    detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tableScroll.setViewportView(detailTable);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    detailPanel.add(tableScroll, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    getContentPane().add(detailPanel, gridBagConstraints);
    
    criteriaPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("select.by")));
    criteriaPanel.setLayout(new GridBagLayout());
    
    fromLabel.setDisplayedMnemonic('r');
    fromLabel.setLabelFor(fromDateField);
    fromLabel.setText(Messages.getString("ActivityDistribution.from"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(fromLabel, gridBagConstraints);
    
    toLabel.setDisplayedMnemonic('t');
    toLabel.setLabelFor(toDateField);
    toLabel.setText(Messages.getString("ActivityDistribution.to"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(toLabel, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(fromDateField, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(toDateField, gridBagConstraints);
    
    fromTimeField.setColumns(4);
    // Five characters fits an "HH:mm" time, the format both time fields are filled with.
    fromTimeField.setMaxLength(5);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(fromTimeField, gridBagConstraints);
    
    toTimeField.setColumns(4);
    toTimeField.setMaxLength(5);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(toTimeField, gridBagConstraints);
    
    typeGroup.add(customerRadio);
    // Customer is the default type, which matches the account label text set below.
    customerRadio.setSelected(true);
    customerRadio.setText(Messages.getString("activitylog.customer"));
    customerRadio.addActionListener(new AClosure10(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    criteriaPanel.add(customerRadio, gridBagConstraints);
    
    typeGroup.add(clientRadio);
    clientRadio.setText(Messages.getString("activitylog.dsclient"));
    clientRadio.addActionListener(new AClosure11(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    criteriaPanel.add(clientRadio, gridBagConstraints);
    
    accountLabel.setText(Messages.getString("activitylog.accountno"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 3, 0, 3);
    criteriaPanel.add(accountLabel, gridBagConstraints);
    
    accountField.setColumns(10);
    // Not editable: the field is filled only by the selection dialog opened from the "..." button
    // and cleared when the type changes.
    accountField.setEditable(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(0, 3, 0, 3);
    criteriaPanel.add(accountField, gridBagConstraints);
    
    selectButton.setText("...");
    selectButton.addActionListener(new AClosure12(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 5;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(0, 0, 0, 3);
    criteriaPanel.add(selectButton, gridBagConstraints);
    
    zoomLabel.setDisplayedMnemonic('z');
    zoomLabel.setLabelFor(zoomSlider);
    zoomLabel.setText(Messages.getString("ActivityDistribution.zoon"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 6;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    criteriaPanel.add(zoomLabel, gridBagConstraints);
    
    // The slider runs from 0 to 300; applyZoom() turns each step into 100 extra pixels of chart
    // width.
    zoomSlider.setMaximum(300);
    zoomSlider.setValue(0);
    zoomSlider.addChangeListener(new AClosure2(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 6;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 3, 0, 3);
    criteriaPanel.add(zoomSlider, gridBagConstraints);
    
    systemIdLabel.setText(Messages.getString("activitylog.systemid"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 7;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 3, 0, 3);
    criteriaPanel.add(systemIdLabel, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 7;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 3, 0, 3);
    criteriaPanel.add(systemIdCombo, gridBagConstraints);
    
    //We add the criteria panel to the dialog grid
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    getContentPane().add(criteriaPanel, gridBagConstraints);
    
    findButton.setIcon(IconCatalog.buttonFind);
    findButton.setText(Messages.getString("button.find"));
    findButton.addActionListener(new AClosure3(this));
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(10, 5, 0, 5);
    getContentPane().add(findButton, gridBagConstraints);
    
    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new AClosure4(this));
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(closeButton, gridBagConstraints);
    
    // First pack lays out the components before the chart listeners are added; the second pack at
    // the end takes in the combo items and any hidden system id controls.
    pack();
    // Activating a bar opens the event log for that bar's record.
    this.ganttChart.addBarActivationListener(new BarActivationListener() {
      
      @Override
      public final void barActivated(final Bar bar) {
        access$000(ActivityDistributionDialog.this, bar);
      }
    });
    
    this.ganttChart.addTimeCursorListener(new AClosure5(this));
    
    this.ganttChart.addBarSelectionListener(new AClosure6(this));
    initialize();
    // Long cells are drawn with ZeroBlankNumberRenderer.
    detailTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
    DSUtils.equalizeButtonWidths(new JButton[] { closeButton, findButton });
    DSUtils.installLocationTracking(this);
    // The from-time defaults to 08:00 today and the to-time to the current clock time, both as
    // "HH:mm"; the date pickers are not set here.
    final Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 8);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    final SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
    fromTimeField.setText(fmt.format(cal.getTime()));
    cal.setTime(new Date());
    toTimeField.setText(fmt.format(cal.getTime()));
    // Starts with an empty detail table, since no bar is selected yet.
    showActivityDetail(null);
    // Single-system setups hide the system id controls but still add one item valued -1, so the
    // find action always has a selected item to read.
    if (DSOperator.isMultiSystem(api)) {
      loadSystemIds();
    } else {
      systemIdLabel.setVisible(false);
      systemIdCombo.setVisible(false);
      systemIdCombo.addItem(new ComboItem("", -1L));
    }
    pack();
  }
  
  @Override
  public final String getDefaultTitle() {
    return HelpTopics.activityDistribution;
  }
  
  private void initialize() {
    // Preferred widths for the first 20 detail columns, in model order.
    int[] defaltWidths = new int[] { 90, 120, 120, 200, 60, 60, 160, 160, 120, 120, 100, 100, 100, 100, 100, 100, 70, 90, 90, 120 };
    try {
      // Any failure is only printed, so the dialog still opens with whatever widths were applied
      // before it.
      HtmlExportUtils.fitColumnWidths(detailTable, defaltWidths);
      for (int col = 0; col < 20; col++) {
        detailTable.getColumnModel().getColumn(col).setPreferredWidth(defaltWidths[col]);
      }
    } catch (final Exception e) {
      ExceptionHandler.printException(e);
    }
  }
  
  /**
   * Sets the chart width to 800 pixels plus 100 per slider step: slider 0 gives 800, 3 gives 1100,
   * and the maximum 300 gives 30800.
   */
  final void applyZoom() {
    int width = 800;
    width += zoomSlider.getValue() * 100;
    ganttChart.updateSize(width);
  }
  
  /**
   * Fills the system id combo from a CounterRecord request; errors are shown by reportError and
   * exceptions are only printed, leaving the combo as it was.
   */
  private void loadSystemIds() {
    try {
      final CounterRecord systemIds = new CounterRecord();
      api.sendAndRemove(systemIds, CounterRecord.FOURTH_TYPE);
      ErrorDialogs.reportError(this, systemIds);
      // The responses are sorted with AClosure8 before they are added, so the combo follows that
      // order.
      Collections.sort(systemIds.responses, new AClosure8(this));
      // With no responses the combo is left untouched.
      if ((systemIds.responses).size() > 0) {
        systemIdCombo.removeAllItems();
        // The first item, valued -1, is shown with the "table.activity.all" text.
        final ComboItem allItem = new ComboItem(Messages.getString("table.activity.all"), -1l);
        systemIdCombo.addItem(allItem);
        for (int i = 0; i < (systemIds.responses).size(); i++) {
          final TransferRecord rec = (TransferRecord) systemIds.responses.get(i);
          
          // Records with a transfer id of zero or less get no item; each other item is shown as
          // "id (sourceAccount)" and carries the id as its value.
          if (rec.transferId > 0) {
            final ComboItem item = new ComboItem(rec.transferId + " (" + rec.sourceAccount + ")", rec.transferId);
            systemIdCombo.addItem(item);
          }
        }
      }
    } catch (final Exception e) {
      ExceptionHandler.printException(e);
    }
  }
  
  /**
   * Shows the record behind the given bar as the table's only row, or no rows when bar is null.
   */
  private void showActivityDetail(final Bar bar) {
    final List<OrderRecord> orders = new ArrayList<OrderRecord>(1);
    if (bar != null) {
      // bar.serial is used as an index into activities, which matches the index i passed to addBar
      // when the chart was drawn.
      final OrderRecord order = (OrderRecord) activities.get((int) bar.serial);
      orders.add(order);
    }
    activityTableModel.setRows(orders);
  }
  
  /**
   * Switches the account label between account number and client number to match the selected
   * radio button. The field is cleared so a number picked under one type is never sent in the
   * query as the other type.
   */
  final void updateAccountLabel() {
    final String labelText = customerRadio.isSelected() ? Messages.getString("activitylog.accountno") : Messages.getString("activitylog.clientno");
    accountLabel.setText(labelText);
    accountField.setText("");
    // The mnemonic is applied again because the label text has just changed.
    HtmlExportUtils.applyMnemonic(accountLabel);
  }
  
  /**
   * Opens a modal event log dialog filtered to the activated bar's record, centred on this dialog;
   * a null bar does nothing.
   */
  static void access$000(final ActivityDistributionDialog dialog, final Bar bar) {
    if (bar != null) {
      final OrderRecord order = (OrderRecord) dialog.activities.get((int) bar.serial);
      final EventLogDialog logDialog = new EventLogDialog(dialog, true, dialog.api, false);
      logDialog.applyFilter(order);
      logDialog.setLocation(DSUtils.centeredOffset(dialog, logDialog));
      // The log dialog is registered as a close handler only while it is showing; setVisible
      // blocks on the modal dialog, and the handler is removed after it closes.
      dialog.addCloseHandler(logDialog);
      logDialog.setVisible(true);
      dialog.removeCloseHandler(logDialog);
    }
  }
  
  /**
   * Copies the given date into the from date picker and the from time field ("HH:mm"); a null date
   * leaves both fields as they are.
   */
  static void access$100(final ActivityDistributionDialog dialog, final Date date) {
    if (date != null) {
      final SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
      dialog.fromTimeField.setText(fmt.format(date));
      dialog.fromDateField.setDate(date);
    }
  }
  
  /**
   * Same as access$100, but for the to date and time fields.
   */
  static void access$200(final ActivityDistributionDialog dialog, final Date date) {
    if (date != null) {
      final SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
      dialog.toTimeField.setText(fmt.format(date));
      dialog.toDateField.setDate(date);
    }
  }
  
  static void access$300(final ActivityDistributionDialog dialog, final Bar bar) {
    dialog.showActivityDetail(bar);
  }
  
  /**
   * Hides and disposes the dialog.
   */
  static void access$500(final ActivityDistributionDialog dialog, final WindowEvent evt) {
    dialog.setVisible(false);
    dialog.dispose();
  }
  
  static void access$600(final ActivityDistributionDialog dialog, final ActionEvent evt) {
    dialog.updateAccountLabel();
  }
  
  static void access$700(final ActivityDistributionDialog dialog, final ActionEvent evt) {
    dialog.updateAccountLabel();
  }
  
  /**
   * Opens the client or customer selection dialog, depending on the radio button, and writes the
   * chosen record's number into the account field.
   */
  static void access$800(final ActivityDistributionDialog dialog, final ActionEvent evt) {
    final AbstractSelectionDialog selectDialog;
    if (dialog.clientRadio.isSelected()) {
      selectDialog = new ClientSelectDialog(dialog, true, dialog.api);
    } else {
      selectDialog = new SelectionDialog(dialog, true, dialog.api);
    }
    dialog.addCloseHandler(selectDialog);
    selectDialog.setLocation(DSUtils.centeredOffset(dialog, selectDialog));
    // show() blocks on the modal selection dialog, so getResult and getSelectedCustomer below read
    // what the user chose.
    selectDialog.show();
    dialog.removeCloseHandler(selectDialog);
    // A result of 0 leaves the account field as it was.
    if (selectDialog.getResult() != 0) {
      final AddressRecord customer = selectDialog.getSelectedCustomer();
      // The field is cleared first, so a non-zero result with no selected record leaves it empty.
      dialog.accountField.setText("");
      if (customer == null || selectDialog.getResult() == 0) {
        return;
      }
      if (dialog.clientRadio.isSelected()) {
        // For clients the number is read from the country field, and for customers from lastName.
        dialog.accountField.setText(customer.country);
        return;
      }
      dialog.accountField.setText(customer.lastName);
    }
  }
  
  /**
   * Recomputes the chart width from the current slider value.
   */
  static void access$900(final ActivityDistributionDialog dialog, final ChangeEvent evt) {
    dialog.applyZoom();
  }
  
  /**
   * Runs the search. Checks happen in this order: both dates are valid, the from date is not after
   * the to date, both times parse, and the combined from timestamp is not after the to timestamp.
   * Each failure shows a message, moves focus to the field at fault and returns without touching
   * the chart.
   */
  static void access$1000(final ActivityDistributionDialog dialog, final ActionEvent evt) {
    try {
      if (!dialog.fromDateField.validateDate(dialog, Messages.getString("common.enter.fromdate"))) {
        return;
      }
      if (!dialog.toDateField.validateDate(dialog, Messages.getString("common.enter.todate"))) {
        return;
      }
      if (dialog.fromDateField.date.after(dialog.toDateField.date)) {
        ErrorDialogs.showMessage(dialog, Messages.getString("common.warning.todate.cannot.before.fromdate"));
        dialog.toDateField.requestFocus();
        return;
      }
      final ActivityLogQuery query = new ActivityLogQuery();
      final Calendar cal = Calendar.getInstance();
      cal.setTime(dialog.fromDateField.date);
      Calendar.getInstance();
      try {
        // The parsed time's hour, minute and second replace the picked date's time of day. The
        // parsed day of year minus one is added, so a value on day 1 adds nothing and each later
        // day moves the date forward by one.
        final Calendar time = DSUtils.parseShortTime(dialog.fromTimeField.getText());
        cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, time.get(Calendar.SECOND));
        cal.add(Calendar.DAY_OF_YEAR, time.get(Calendar.DAY_OF_YEAR) - 1);
      } catch (final Exception e) {
        ErrorDialogs.showMessage(dialog, e.getMessage());
        dialog.fromTimeField.requestFocus();
        return;
      }
      query.fromDate = cal.getTime();
      cal.setTime(dialog.toDateField.date);
      try {
        final Calendar time = DSUtils.parseShortTime(dialog.toTimeField.getText());
        cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, time.get(Calendar.SECOND));
        cal.add(Calendar.DAY_OF_YEAR, time.get(Calendar.DAY_OF_YEAR) - 1);
      } catch (final Exception e) {
        ErrorDialogs.showMessage(dialog, e.getMessage());
        dialog.toTimeField.requestFocus();
        return;
      }
      query.toDate = cal.getTime();
      // This catches what the date check above cannot: with the same date on both sides, from
      // 17:00 and to 08:00 passes the date check but fails here.
      if (query.fromDate.after(query.toDate)) {
        ErrorDialogs.showMessage(dialog, Messages.getString("common.warning.totime.cannot.before.fromtime"));
        dialog.toTimeField.requestFocus();
        return;
      }
      // Every field but the dates, the account or client number and the system id gets a fixed
      // value; only activities are requested.
      query.eventType = -1;
      query.severity = -1;
      query.accountNumber = "";
      query.clientNumber = "";
      query.fromNumber = 0L;
      query.toNumber = 0L;
      query.orderNumber = -2L;
      query.activitiesOnly = true;
      // The account field text goes into accountNumber or clientNumber according to the radio
      // button, and the other stays empty.
      if (dialog.customerRadio.isSelected()) {
        query.accountNumber = dialog.accountField.getText();
      } else {
        query.clientNumber = dialog.accountField.getText();
      }
      final ComboItem selectedItem = (ComboItem) dialog.systemIdCombo.getSelectedItem();
      // The selected combo item's value is sent as the system id, so the first item sends -1.
      query.systemId = selectedItem.value;
      // The request is sent and the responses read back into the same query object; reportError
      // shows any error that was returned.
      dialog.api.sendAndRemove(query, ActivityLogQuery.TYPE);
      ErrorDialogs.reportError(dialog, query);
      // Old bars are cleared before activities is replaced, so no bar keeps an index into a
      // different list.
      dialog.ganttChart.chart.rows.rows.clear();
      dialog.activities = query.responses;
      // The chart's time axis spans exactly the requested window.
      dialog.ganttChart.chart.start = query.fromDate.getTime();
      dialog.ganttChart.chart.end = query.toDate.getTime();
      // Sorting happens before the bars are drawn, so each bar's index i matches the record's
      // position in the sorted list.
      Collections.sort(dialog.activities, new AClosure7(dialog));
      for (int i = 0; i < dialog.activities.size(); i++) {
        final OrderRecord order = (OrderRecord) dialog.activities.get(i);
        // A delivery date of zero time marks an activity with no end.
        Date endTime = order.deliveryDate;
        // a running activity has no end yet, so it is drawn up to now
        if (endTime.getTime() == 0L && order.shipDate.before(new Date())) {
          endTime = new Date();
        }
        String label;
        // Label rules: name and bill code give "name - code", a name alone gives the name, and an
        // empty name gives just the bill code. For example, name "North" and code "B7" give "North
        // - B7".
        if (order.customerName.length() > 0) {
          if (order.billCode.length() > 0) {
            label = order.customerName + " - " + order.billCode;
          } else {
            label = order.customerName;
          }
        } else {
          label = order.billCode;
        }
        // A positive reminder count adds the formatted "common.errors.number" text with that
        // count, for example " " plus the message for "2".
        if (order.reminderCount > 0L) {
          label = label + " " + Messages.getFormattedString("common.errors.number", String.valueOf(order.reminderCount));
        }
        final ColorEntry entry = (ColorEntry) dialog.colorRegistry.colorMap.get(Long.valueOf(order.orderType));
        // Order types with no entry in the colour map are drawn in mid grey (128, 128, 128).
        final Color color = entry != null ? entry.color : ActivityTable.rgb(128, 128, 128);
        // The row comes from the registry's rowOf for the order type, and the bar spans ship date
        // to end time; the index i lets the bar handlers find the record again.
        dialog.ganttChart.chart.rows.addBar(dialog.colorRegistry.rowOf(order.orderType), color, order.shipDate.getTime(), endTime.getTime(), label, i);
      }
      // The width is reapplied after the bars change, and both cursors are cleared so none is left
      // from the previous search.
      dialog.applyZoom();
      dialog.ganttChart.chart.setStartCursor((Date) null);
      dialog.ganttChart.chart.setEndCursor(null);
      dialog.ganttChart.invalidate();
      dialog.ganttChart.repaint();
      // The detail table is emptied because any earlier selection belonged to the old list.
      dialog.showActivityDetail(null);
    } catch (final Exception e) {
      ExceptionHandler.printException(e);
    }
  }
  
  /**
   * The close button hides and disposes the dialog, the same as closing the window.
   */
  static void access$1100(final ActivityDistributionDialog dialog, final ActionEvent evt) {
    dialog.setVisible(false);
    dialog.dispose();
  }
}
