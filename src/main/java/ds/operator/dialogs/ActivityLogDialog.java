/*
 * Shows a modal, resizable window for querying and browsing activity records. The constructors
 * build the widgets through initialize, may preset the account, backup set or date range, and then
 * run search. search turns the date, time, type, system, account and backup-set filters into one
 * AccountRecord, sends it through the MessageHandler twice and loads the reply rows into a sorted
 * table. Selecting a row fills the description pane and enables the log buttons, which open
 * EventLogDialog filtered on that row. Static handler methods take the dialog as their first
 * argument, and several of them serialize work through the shared OperationLock and GlassPane.
 */
package ds.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.AccountRecord;
import wire.api.OrderRecord;
import wire.api.CounterRecord;
import wire.api.TokenRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import forms.beans.TimeField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.operator.dialogs.filter.SelectSetDialog;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.EventLogDialog;
import app.operator.dialogs.StringHolder;
import app.operator.dialogs.TopEventDialog;
import app.operator.tables.ActivityTableModel;
import app.operator.tables.NumberCellRenderer2;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.GlassPane;
import util.OperationBusyException;
import util.OperationLock;
import app.util.locale.DateFormatConfig;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;

public final class ActivityLogDialog extends BaseDialog {
  /**
   * Maps each Integer activity code to a StringHolder with its localized label. It is filled once
   * in the static block and read by loadActivityTypes to fill the type combo; being public and
   * static, it is shared by every dialog instance.
   */
  public final static Map ACTIVITY_TYPES = new TreeMap();
  /**
   * Shared with both date pickers and taken by the browse, find, log and close handlers, so only
   * one of these operations runs at a time; a handler that cannot take it gets an
   * OperationBusyException and does nothing.
   */
  final OperationLock operationLock = new OperationLock();
  /**
   * Size of the packed dialog, recorded near the end of initialize; until then it is null and
   * access$100 does no clamping.
   */
  Dimension minimumSize;

  /**
   * Holds the rows from the last search; the JTable sees it only through sorter, so a view row
   * index must be mapped with sorter.modelIndex before reading tableModel.
   */
  final ActivityTableModel tableModel = new ActivityTableModel();
  final TableSorter sorter = new TableSorter(tableModel);
  /**
   * Channel for every request the dialog sends; its properties also supply the machine name and
   * the configuration read in initialize.
   */
  final MessageHandler api;
  /**
   * Made visible while a search or a child dialog runs and hidden again in each finally block.
   */
  final GlassPane glassPane = new GlassPane();
  private boolean initialized = false;
  private boolean loaded = false;

  private JButton clientLogButton;
  private JButton closeButton;
  private JButton eventLogButton;
  private JButton findButton;
  private JButton accountNoBrowseButton;
  private JButton backupSetButton;
  private JPanel buttonPanel;
  private JRadioButton customerRadio;
  JRadioButton dsClientRadio;
  private JComboBox typeCombo;
  private JComboBox systemCombo;
  private DatePickerPanel fromDatePicker;
  private DatePickerPanel toDatePicker;
  private JLabel fromLabel;
  private JLabel toLabel;
  private JPanel spacerPanel;
  private JPanel descriptionPanel;
  private JScrollPane descriptionScroll;
  private JLabel accountNoLabel;
  private JLabel typeLabel;
  private JLabel backupSetLabel;
  private JLabel systemIdLabel;
  NumberSpinner backupSetSpinner;
  private JScrollPane tableScroll;
  private JPanel selectByPanel;
  private JPanel criteriaPanel;
  private MaxRestoreButton maxRestoreButton;
  JTable activityTable;
  StyledTextField accountNoField;
  private JTextPane descriptionPane;
  private TimeField fromTime;
  private TimeField toTime;

  /**
   * Presets the account filter. dsClient chooses which radio is selected, and therefore whether
   * accountNo is sent as title or summary in search; applyInitialValues then runs the first
   * search.
   */
  public ActivityLogDialog(Frame frame, boolean modal, MessageHandler h, String accountNo, boolean dsClient) {
    this(frame, true, h);
    applyInitialValues(h, accountNo, dsClient);
  }

  public ActivityLogDialog(Frame frame, boolean modal, MessageHandler h, String code, boolean isClient, long backup_set) {
    this(frame, true, h);
    // Set before applyInitialValues so the initial search already filters on this backup set.
    backupSetSpinner.setValue(backup_set);
    applyInitialValues(h, code, isClient);
  }

  /**
   * Presets an exact range for use from another dialog: the times come from the given dates
   * formatted as HH:mm:ss, and the search runs at once. It skips applyInitialValues, so the
   * one-day default range set in initialize is replaced by these dates.
   */
  public ActivityLogDialog(Dialog dialog, boolean modal, MessageHandler h, Date fromDate, Date toDate) {
    this(dialog, true, h);
    fromDatePicker.setDate(fromDate);
    toDatePicker.setDate(toDate);
    try {
      fromTime.setTimeText(new SimpleDateFormat("HH:mm:ss").format(fromDate));
      toTime.setTimeText(new SimpleDateFormat("HH:mm:ss").format(toDate));
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    }
    search();
  }

  /**
   * Builds the widgets without setting a filter or searching; the other public constructors
   * delegate here.
   */
  public ActivityLogDialog(Frame frame, boolean b, MessageHandler _api) {
    super(frame, b);
    this.api = _api;
    initialize();
  }

  private ActivityLogDialog(Dialog dialog, boolean b, MessageHandler _api) {
    super(dialog, b);
    this.api = _api;
    initialize();
  }

  @Override
  public final String getDefaultTitle() {
    return HelpTopics.activityLogViewer;
  }

  /**
   * Completes setup for the account-based constructors. It resets the times to a full day, selects
   * the radio, fills the account, widens the date range to one month, sizes the columns, refreshes
   * the system list and runs the first search.
   */
  private void applyInitialValues(MessageHandler h, String accountNo, boolean isClient) {
    {
      Calendar cal = Calendar.getInstance();
      // Only hour, minute and second of this Calendar are formatted, so the date part has no
      // effect; the results are 00:00:00 and 23:59:59.
      cal.set(2001, 1, 1, 0, 0, 0);
      fromTime.setTimeText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));
      cal.set(2001, 1, 1, 23, 59, 59);
      toTime.setTimeText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));
      customerRadio.setSelected(!isClient);
      dsClientRadio.setSelected(isClient);
      // updateAccountLabel clears accountNoField, so the account number must be set after it or it
      // would be wiped.
      updateAccountLabel();
      accountNoField.setText(accountNo);
    }
    fromDatePicker.busy = operationLock;
    toDatePicker.busy = operationLock;
    // Example: if toDatePicker holds 15 March, the from date becomes 15 February; Calendar clamps
    // the day when the earlier month is shorter, so 31 March gives the last day of February.
    Calendar cal = Calendar.getInstance();
    cal.setTime(toDatePicker.date);
    cal.add(Calendar.MONTH, -1);
    fromDatePicker.setDate(cal.getTime()); //initial value (one month previous)
    fitColumns();
    // initialize already took this branch once; on the load path the combo is refilled only when
    // the server returns systems.
    if (DSOperator.supportsSystemIds(h)) {
      loadSystemCombo();
    }
    else {
      hideSystemCombo();
    }
    search();
    setGlassPane(glassPane);
  }

  /**
   * Used when system ids are not supported. The widgets are hidden, but one item with value -1 is
   * still added because search reads the selected ComboItem unconditionally and would throw on an
   * empty combo.
   */
  private void hideSystemCombo() {
    systemIdLabel.setVisible(false);
    systemCombo.setVisible(false);
    systemCombo.addItem(new ComboItem("", -1L));
  }

  /**
   * Requests the system list with a CounterRecord of FOURTH_TYPE and sorts the TransferRecord
   * replies with AClosure. It then fills the combo with an all-systems item of value -1, followed
   * by one item per reply whose transferId is positive, labelled as the id followed by the source
   * account in parentheses.
   */
  private void loadSystemCombo() {
    try {
      CounterRecord cr = new CounterRecord();
      api.sendAndRemove(cr, CounterRecord.FOURTH_TYPE);
      // The error is shown but processing continues, so any replies that did arrive are still
      // listed.
      if (ErrorDialogs.hasMessage(cr)) {
        ErrorDialogs.alertMessage(this, cr);
      }
      Collections.sort(cr.responses, new AClosure(this));

      // With no replies, the existing items are left as they were.
      if (cr.responses.size() > 0) {
        systemCombo.removeAllItems();
        //add all systems item
        ComboItem allItem = new ComboItem(Messages.getString("table.activity.all"), -1L);
        systemCombo.addItem(allItem);
        for (int i = 0; i < cr.responses.size(); i++) {
          TransferRecord tr = (TransferRecord) cr.responses.get(i);
          if (tr.transferId > 0) {
            ComboItem ci = new ComboItem(tr.transferId + " (" + tr.sourceAccount + ")", tr.transferId);
            systemCombo.addItem(ci);
          }
        }
      }
    } catch (Exception x) {
      // Any failure is only logged; the dialog still opens.
      ExceptionHandler.printException(x);
    }
  }

  /**
   * Computes a preferred width for each of the 20 columns. Defaults from minWidths are replaced,
   * where possible, by the width of a sample text rendered with the table's String renderer plus
   * padding, so the columns follow the current font.
   */
  private void fitColumns() {
    // Defaults in column order; indexes 3, 8 and 16 to 19 are never measured and keep these
    // values.
    int[] minWidths = new int[]{90, 120, 120, 200, 60, 60, 160, 160, 120, 120, 100, 100, 100, 100, 100, 100, 70, 90, 90, 120};
    try {
      // If the default String renderer is not a JLabel, the cast throws, the empty catch keeps the
      // defaults, and the loop below still applies them.
      JLabel label = (JLabel) activityTable.getDefaultRenderer(String.class);
      if (label != null) {
        label.setText("AAAAAAAAAA");
        int w1 = label.getPreferredSize().width;
        // A zero measurement leaves the default in place. Example: if the sample measures 70
        // pixels, column 0 gets 85.
        if (w1 != 0) {
          minWidths[0] = w1 + 15;
        }
        label.setText("DSCWWWW99999");
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[1] = w1 + 5;
        }
        label.setText("LAN Analyze Request");
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[2] = w1 + 5;
        }
        label.setText("99,999");
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[4] = w1 + 5;
          minWidths[5] = w1 + 5;
        }
        java.text.DateFormat f = DateFormatConfig.getDateTimeFormat(java.text.DateFormat.SHORT, java.text.DateFormat.MEDIUM);
        Calendar c = Calendar.getInstance();
        // Gives two-digit day, month, hour, minute and second, so the sample date-time text is not
        // shortened by single digits.
        c.set(2000, 11, 30, 22, 59, 59);
        label.setText(f.format(c.getTime()));
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[6] = w1 + 15;
          minWidths[7] = w1 + 15;
        }
        label.setText("With Errors (9999)");
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[9] = w1 + 5;
        }
        label.setText("999,999,999");
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[10] = w1 + 5;
        }
        label.setText("999,999,999,999");
        w1 = label.getPreferredSize().width;
        if (w1 != 0) {
          minWidths[11] = w1 + 5;
          minWidths[12] = w1 + 5;
          minWidths[13] = w1 + 5;
          minWidths[14] = w1 + 5;
          minWidths[15] = w1 + 5;
        }
        HtmlExportUtils.fitColumnWidths(activityTable, minWidths);
      }
    } catch (Exception x) {
    }
    // This loop is outside the try, so the table model must have at least 20 columns or getColumn
    // throws.
    for (int i = 0; i < 20; i++) {
      activityTable.getColumnModel().getColumn(i).setPreferredWidth(minWidths[i]);
    }
  }

  /**
   * Order matters. The components must exist before the system combo is filled, and pack must run
   * before the panel sizes and minimumSize are read with getSize, which returns zero for a
   * component that has not been laid out.
   */
  private void initialize() {
    buildComponents();

    if (DSOperator.supportsSystemIds(api)) {
      loadSystemCombo();
    }
    else {
      hideSystemCombo();
    }

    this.pack();
// Set default date filter to entire/complete day
    {
      Calendar cal = Calendar.getInstance();
      cal.set(2001, 1, 1, 0, 0, 0);
      fromTime.setTimeText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));
      cal.set(2001, 1, 1, 23, 59, 59);
      toTime.setTimeText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));
    }
    setGlassPane(glassPane);
    // Both pickers are registered as children, and below they get operationLock as their busy
    // lock, so their actions cannot overlap a search or a child dialog.
    registerChild(fromDatePicker);
    registerChild(toDatePicker);
    fromDatePicker.busy = operationLock;
    toDatePicker.busy = operationLock;

    //Set initial value for fromDatePicker to one day behind toDatePicker
    fromDatePicker.setDate(new Date(toDatePicker.date.getTime() - (long) (1000.0 * 60.0 * 60.0 * 24)));

    // Pins the criteria panel to its packed size so it neither grows nor shrinks with the window.
    java.awt.Dimension size = criteriaPanel.getSize();
    criteriaPanel.setMinimumSize(size);
    criteriaPanel.setMaximumSize(size);
    criteriaPanel.setPreferredSize(size);

    // The select-by and button panels are sized from their packed dimensions too, with 32000
    // written into the width before the maximum is set.
    size = selectByPanel.getSize();
    selectByPanel.setMinimumSize(size);
    selectByPanel.setPreferredSize(size);
    size.width = 32000;
    selectByPanel.setMaximumSize(size);

    size = buttonPanel.getSize();
    buttonPanel.setMinimumSize(size);
    buttonPanel.setPreferredSize(size);
    size.width = 32000;
    buttonPanel.setMaximumSize(size);

    // Recorded after pack so access$100 can refuse to let the window become smaller than this.
    minimumSize = getSize();
    // Sizes the columns once the dialog is packed; applyInitialValues repeats this.
    fitColumns();
    // Grouping makes the two radios mutually exclusive; search relies on exactly one being
    // selected to decide where the account number goes.
    ButtonGroup customerGroup = new ButtonGroup();
    customerGroup.add(customerRadio);
    customerGroup.add(dsClientRadio);

    loadActivityTypes();

    // Renderers are registered by column class, so they apply to every column whose model class is
    // Long or Double.
    activityTable.setDefaultRenderer(java.lang.Long.class, new ZeroBlankNumberRenderer());
    activityTable.setDefaultRenderer(java.lang.Double.class, new NumberCellRenderer2());
    // Once the sorter is installed, the view order can differ from the model order, so every row
    // lookup elsewhere goes through sorter.modelIndex.
    sorter.install(activityTable);
    String title = Messages.getString("activitylog.title");
    // The machine name from the handler's properties is put in parentheses for the export
    // description; a missing property yields the text (null).
    String description = "(" + (String) api.getProperties().get("MachineName") + ")";
    HtmlExportUtils.addContextMenu(this, activityTable, "activity.txt", title, description);
    TokenRecord config = (TokenRecord) api.getProperties().get("Configuration");

    // The client log button is shown only when a Configuration property exists and the user has
    // role 1 or 5; otherwise it stays hidden, whatever updateSelection enables.
    if (config != null && (DSOperator.hasRole(1) || DSOperator.hasRole(5))) {
      clientLogButton.setVisible(true);
    }
    else {
      clientLogButton.setVisible(false);
    }

    activityTable.getSelectionModel().addListSelectionListener(new AClosure6(this));
    // Called once directly so the log buttons start disabled, since no row is selected yet.
    updateSelection();
    // Single selection matches updateSelection and the log handlers, which read only
    // getSelectedRow.
    activityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Enables the two log buttons only while a row is selected. It shows that row's columns 2 and 3
   * as the event, a colon, two spaces and the details; with no selection the pane is cleared.
   */
  final void updateSelection() {
    int selectedRow = activityTable.getSelectedRow();
    eventLogButton.setEnabled(selectedRow >= 0);
    clientLogButton.setEnabled(selectedRow >= 0);
    if (selectedRow < 0) {
      descriptionPane.setText("");
      return;
    }
    int modelRow = sorter.modelIndex(selectedRow);
    // Guards against a mapped index beyond the current row count.
    if (modelRow < tableModel.getRowCount()) {
      String event = (String) tableModel.getValueAt(modelRow, 2);
      String details = (String) tableModel.getValueAt(modelRow, 3);
      String description = event + ":  " + details;
      descriptionPane.setText(description);
      // Moves the caret to the start so a long description is shown from its first line.
      descriptionPane.setCaretPosition(0);
    }
  }

  /**
   * Inverts ACTIVITY_TYPES into a TreeMap keyed by label, so the type combo lists activities
   * alphabetically by localized text, each item carrying its numeric code. If two codes shared a
   * label, the larger code would win, because the source map is iterated in ascending key order.
   */
  private void loadActivityTypes() {
    Set entries = ACTIVITY_TYPES.entrySet();
    Map descriptions = new TreeMap();
    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      StringHolder sh = (StringHolder) entry.getValue();
      descriptions.put(sh.value, entry.getKey());
    }
    for (Iterator iterator = descriptions.entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      typeCombo.addItem(new ComboItem((String) entry.getKey(), ((Integer) entry.getValue()).intValue()));
    }
    // Selects the first item in label order, which depends on the locale's texts.
    typeCombo.setSelectedIndex(0);
  }

  /**
   * Validates the filters, builds one AccountRecord from them and sends it twice. The
   * TERTIARY_TYPE request comes first, and its deadline field may open a TopEventDialog; the
   * PRIMARY_TYPE request follows, and its responses become the table rows. An error message in
   * either reply is shown and ends the search, leaving the previous rows in place.
   */
  final void search() {
    // check values
    if (!fromDatePicker.validateInput(this, Messages.getString("common.enter.fromdate"))) {
      return;
    }
    if (!toDatePicker.validateInput(this, Messages.getString("common.enter.todate"))) {
      return;
    }
    // check dates
    if (fromDatePicker.date.after(toDatePicker.date)) {
      ErrorDialogs.showMessage(this, Messages.getString("common.warning.todate.cannot.before.fromdate"));
      toDatePicker.requestFocus();
      return;
    }
    // Checks the dialog's other range fields through DSUtils; a failure returns before anything is
    // sent.
    if (!DSUtils.validateRangeFields(this)) {
      return;
    }

    // Shown before the work and hidden in finally, so every return inside the try, including
    // validation failures, still removes it.
    glassPane.setVisible(true);
    try {
      AccountRecord ar = new AccountRecord();
      // from
      Calendar cal = Calendar.getInstance();
      cal.setTime(fromDatePicker.date);
      {
        try {
          // Combines the picker's date with the typed time. The day offset adds the parsed
          // calendar's day of year minus one: a parsed time on day 1 adds nothing, and one on day
          // 2 moves the bound to the following day.
          Calendar timeCal = DSUtils.parseTime(fromTime.textField.getText());
          cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
          cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
          cal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
          cal.add(Calendar.DAY_OF_YEAR, timeCal.get(Calendar.DAY_OF_YEAR) - 1);
        } catch (Exception x) {
          // An unparsable time shows the exception message and focuses the field, and nothing is
          // sent.
          ErrorDialogs.showMessage(this, x.getMessage());
          fromTime.requestFocus();
          return;
        }

      }
      ar.createdDate = cal.getTime();
      // to
      cal = Calendar.getInstance();
      cal.setTime(toDatePicker.date);
      {
        try {
          // Same combination for the upper bound, with the same day offset.
          Calendar timeCal = DSUtils.parseTime(toTime.textField.getText());
          cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
          cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
          cal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
          cal.add(Calendar.DAY_OF_YEAR, timeCal.get(Calendar.DAY_OF_YEAR) - 1);
        } catch (Exception x) {
          ErrorDialogs.showMessage(this, x.getMessage());
          toTime.requestFocus();
          return;
        }
      }
      ar.modifiedDate = cal.getTime();
      // The dates were already compared, but this catches the same day with a later from time, for
      // example 10:00:00 to 09:00:00.
      if (ar.createdDate.after(ar.modifiedDate)) {
        ErrorDialogs.showMessage(this, Messages.getString("common.warning.totime.cannot.before.fromtime"));
        toTime.requestFocus();
        return;
      }
      ComboItem typeItem = (ComboItem) typeCombo.getSelectedItem();
      // The combo value is the activity code; -1 is the all-activities entry.
      ar.mode = (int) typeItem.value;
      ar.title = "";
      ar.summary = "";
      // The account number travels in title for the customer radio and in summary for the client
      // radio; the other field stays empty.
      if (customerRadio.isSelected()) {
        ar.title = accountNoField.getText();
      }
      else {
        ar.summary = accountNoField.getText();
      }
      ar.enabled = true;
      ar.size = 0;
      //set transferId
      ComboItem systemItem = (ComboItem) systemCombo.getSelectedItem();
      // A value of -1 comes from the all-systems item or the hidden placeholder.
      ar.total = systemItem.value;
      //set back up set
      ar.weight = (long) backupSetSpinner.textField.getValue();

      // Reply fields are read from ar itself, and the same ar is sent again below, so every field
      // set above is reused by the second request.
      api.sendAndRemove(ar, AccountRecord.TERTIARY_TYPE);
      if (ErrorDialogs.hasMessage(ar)) {
        ErrorDialogs.alertMessage(this, ar);
        return;
      }

      boolean continueRecordLimit = true;
      // Example: a deadline of 5000 opens TopEventDialog. Mode 1 stores its top count in
      // ar.extent, mode 2 cancels the search, and any other mode continues without setting extent;
      // a value of 2000 or less skips the dialog.
      if (ar.deadline > 2000L) {
        //check extent
        TopEventDialog dlg = new TopEventDialog(this, true, ar.deadline);
        dlg.setLocation(DSUtils.centeredOffset(this, dlg));
        dlg.setTitle(Messages.getString("SelectTopEvent.title.activitylog"));
        registerChild(dlg);
        dlg.show();
        unregisterChild(dlg);
        switch (dlg.getSelectedMode()) {
          case 1:
            ar.extent = dlg.getTopCount();
            break;
          case 2:
            continueRecordLimit = false; //record limit exceeded and user cancels question
            break;
        }
      }
      if (!continueRecordLimit) {
        return;
      }
      api.sendAndRemove(ar, AccountRecord.PRIMARY_TYPE);
      if (ErrorDialogs.hasMessage(ar)) {
        ErrorDialogs.alertMessage(this, ar);
        return;
      }
      // Replaces the table rows with the replies of the second request.
      tableModel.setRows(ar.responses);
      activityTable.getTableHeader().repaint();
    } catch (Exception iox) {
      // Failures are only logged; if one is raised before setRows, the table keeps its previous
      // rows.
      ExceptionHandler.printException(iox);
    } finally {
      glassPane.setVisible(false);
    }
  }


  /**
   * Creates and lays out every widget and wires their listeners; it sends nothing to the server.
   */
  private void buildComponents() {
    tableScroll = new JScrollPane();
    activityTable = new JTable();
    selectByPanel = new JPanel();
    criteriaPanel = new JPanel();
    fromLabel = new JLabel();
    fromDatePicker = new DatePickerPanel();
    fromTime = new TimeField();
    toLabel = new JLabel();
    toDatePicker = new DatePickerPanel();
    toTime = new TimeField();
    customerRadio = new JRadioButton();
    dsClientRadio = new JRadioButton();
    accountNoLabel = new JLabel();
    accountNoField = new StyledTextField();
    accountNoBrowseButton = new JButton();
    typeLabel = new JLabel();
    typeCombo = new JComboBox();
    systemIdLabel = new JLabel();
    systemCombo = new JComboBox();
    backupSetLabel = new JLabel();
    backupSetSpinner = new NumberSpinner();
    backupSetButton = new JButton();
    buttonPanel = new JPanel();
    maxRestoreButton = new MaxRestoreButton();
    spacerPanel = new JPanel();
    findButton = new IconButton();
    eventLogButton = new IconButton();
    clientLogButton = new IconButton();
    closeButton = new IconButton();
    descriptionPanel = new JPanel();
    descriptionScroll = new JScrollPane();
    descriptionPane = new JTextPane();

    //======== this ========
    setTitle(Messages.getString("activitylog.title"));
    setModal(true);
    addComponentListener(new AClosure7(this));
    addWindowListener(new AClosure8(this));
    Container contentPane = getContentPane();
    // Content rows by gridy: table 0, which takes all extra height through weighty 1.0,
    // description 1, select-by criteria 2, buttons 3.
    contentPane.setLayout(new GridBagLayout());

    //======== tableScroll ========
    {
      tableScroll.setPreferredSize(new Dimension(780, 340));

      //---- activityTable ----
      activityTable.setBackground(new Color(220, 239, 251));
      activityTable.setModel(sorter);
      // Autoresize is off, so the widths from fitColumns are kept and a horizontal scroll bar
      // appears when they exceed the view.
      activityTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      activityTable.addMouseListener(new AClosure9(this));
      tableScroll.setViewportView(activityTable);
    }
    contentPane.add(tableScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(4, 4, 4, 4), 0, 0));

    //======== selectByPanel ========
    {
      selectByPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("activity.selectby")));
      selectByPanel.setLayout(new GridBagLayout());

      //======== criteriaPanel ========
      {
        criteriaPanel.setLayout(new GridBagLayout());

        //---- fromLabel ----
        fromLabel.setLabelFor(fromDatePicker);
        fromLabel.setText(Messages.getString("activitylog.from"));
        criteriaPanel.add(fromLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 4, 4, 4), 0, 0));
        fromDatePicker.owner = this;
        criteriaPanel.add(fromDatePicker, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 4, 1, 0), 0, 0));
        criteriaPanel.add(fromTime, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 1, 4), 0, 0));

        //---- toLabel ----
        toLabel.setLabelFor(toDatePicker);
        toLabel.setText(Messages.getString("activitylog.to"));
        criteriaPanel.add(toLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 0, 4), 0, 0));
        toDatePicker.owner = this;
        criteriaPanel.add(toDatePicker, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(1, 4, 0, 0), 0, 0));
        // initialize replaces this with 23:59:59 after pack.
        toTime.setTimeText("24:00:00");
        criteriaPanel.add(toTime, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(1, 0, 0, 4), 0, 0));

        //---- customerRadio ----
        customerRadio.setSelected(true);
        customerRadio.setText(Messages.getString("activitylog.customer"));
        customerRadio.addActionListener(new AClosure10(this));
        criteriaPanel.add(customerRadio, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 4, 0, 4), 0, 0));

        //---- dsClientRadio ----
        dsClientRadio.setText(Messages.getString("activitylog.dsclient"));
        dsClientRadio.addActionListener(new AClosure11(this));
        criteriaPanel.add(dsClientRadio, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 4, 0, 4), 0, 0));

        //---- accountNoLabel ----
        accountNoLabel.setLabelFor(accountNoBrowseButton);
        accountNoLabel.setText(Messages.getString("activitylog.accountno"));
        criteriaPanel.add(accountNoLabel, new GridBagConstraints(4, 0, 3, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 0, 4), 0, 0));

        //---- accountNoField ----
        accountNoField.setEditable(false);
        criteriaPanel.add(accountNoField, new GridBagConstraints(4, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 0, 0), 0, 0));

        //---- accountNoBrowseButton ----
        accountNoBrowseButton.setText("...");
        accountNoBrowseButton.setDefaultCapable(false);
        accountNoBrowseButton.addActionListener(new AClosure12(this));
        criteriaPanel.add(accountNoBrowseButton, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 0, 0, 4), 0, 0));

        //---- typeLabel ----
        typeLabel.setLabelFor(typeCombo);
        typeLabel.setText(Messages.getString("activitylog.activitytype"));
        criteriaPanel.add(typeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 4, 2, 4), 0, 0));
        criteriaPanel.add(typeCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 2, 4), 0, 0));

        //---- systemIdLabel ----
        systemIdLabel.setLabelFor(systemCombo);
        systemIdLabel.setText(Messages.getString("activitylog.systemid"));
        criteriaPanel.add(systemIdLabel, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 4, 0, 4), 0, 0));
        criteriaPanel.add(systemCombo, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 0, 4), 0, 0));

        //---- backupSetLabel ----
        backupSetLabel.setLabelFor(backupSetSpinner);
        backupSetLabel.setText(Messages.getString("activitylog.backup_set"));
        criteriaPanel.add(backupSetLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 8, 0, 4), 0, 0));

        //---- backupSetSpinner ----
        backupSetSpinner.setColumns(10);
        // The limit is the largest int value, with up to ten integer digits; the spinner starts
        // with empty text.
        backupSetSpinner.setMaximum(2.147483647E9);
        backupSetSpinner.setText("");
        backupSetSpinner.setIntegerDigits(10);
        criteriaPanel.add(backupSetSpinner, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1, 4, 3, 0), 0, 0));

        //---- backupSetButton ----
        backupSetButton.setText("...");
        backupSetButton.setDefaultCapable(false);
        backupSetButton.addActionListener(new AClosure13(this));
        criteriaPanel.add(backupSetButton, new GridBagConstraints(5, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 0, 5, 4), 0, 0));
      }
      selectByPanel.add(criteriaPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 0), 0, 0));
    }
    contentPane.add(selectByPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(4, 4, 4, 4), 0, 0));

    //======== buttonPanel ========
    {
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.add(maxRestoreButton);
      buttonPanel.add(spacerPanel);

      //---- findButton ----
      findButton.setIcon(IconCatalog.buttonFind);
      findButton.setText(Messages.getString("activitylog.find"));
      findButton.addActionListener(new AClosure2(this));
      buttonPanel.add(findButton);

      //---- eventLogButton ----
      eventLogButton.setIcon(IconCatalog.eventLogSmall);
      eventLogButton.setText(Messages.getString("activitylog.eventlog"));
      eventLogButton.addActionListener(new AClosure3(this));
      buttonPanel.add(eventLogButton);

      //---- clientLogButton ----
      clientLogButton.setIcon(IconCatalog.eventLogSmallClient);
      clientLogButton.setText(Messages.getString("activitylog.clientlog"));
      clientLogButton.addActionListener(new AClosure4(this));
      buttonPanel.add(clientLogButton);

      //---- closeButton ----
      closeButton.setIcon(IconCatalog.buttonCancelAlt);
      closeButton.setText(Messages.getString("activitylog.close"));
      closeButton.addActionListener(new AClosure5(this));
      buttonPanel.add(closeButton);
    }
    contentPane.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(4, 4, 4, 4), 0, 0));

    //======== descriptionPanel ========
    {
      descriptionPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("activitylog.description")));
      // Caps the description area height so extra height goes to the table.
      descriptionPanel.setMaximumSize(new Dimension(32779, 90));
      descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.LINE_AXIS));

      //======== descriptionScroll ========
      {
        descriptionScroll.setMaximumSize(new Dimension(32767, 80));
        descriptionScroll.setMinimumSize(new Dimension(100, 53));
        descriptionScroll.setPreferredSize(new Dimension(100, 50));

        //---- descriptionPane ----
        descriptionPane.setBackground(new Color(204, 204, 204));
        descriptionPane.setEditable(false);
        descriptionPane.setMargin(new Insets(0, 3, 0, 3));
        descriptionScroll.setViewportView(descriptionPane);
      }
      descriptionPanel.add(descriptionScroll);
    }
    // Added at gridy 1, between the table and the criteria, although it is built last.
    contentPane.add(descriptionPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Switches the label between account number and client number to match the radio. It then clears
   * the field, so a number picked under one radio is not sent under the other, and reapplies the
   * label's mnemonic after the text change.
   */
  final void updateAccountLabel() {
    accountNoLabel.setText(customerRadio.isSelected() ? Messages.getString("activitylog.accountno") : Messages.getString("activitylog.clientno"));
    accountNoField.setText("");
    HtmlExportUtils.applyMnemonic(accountNoLabel);
  }

  /**
   * Component-event handler that clamps each dimension below minimumSize back up to it. Example:
   * with a minimum of 800 by 600, a resize to 700 by 650 is set back to 800 by 650.
   */
  static void access$100(ActivityLogDialog dialog, ComponentEvent event) {
    // keep the dialog from shrinking below its initial size
    if (dialog.minimumSize == null) {
      return;
    }
    Dimension size = dialog.getSize();
    if (size.height < dialog.minimumSize.height || size.width < dialog.minimumSize.width) {
      if (size.height < dialog.minimumSize.height) {
        size.height = dialog.minimumSize.height;
      }
      if (size.width < dialog.minimumSize.width) {
        size.width = dialog.minimumSize.width;
      }
      dialog.setSize(size);
    }
  }

  static void access$200(ActivityLogDialog dialog, ComponentEvent event) {
  }

  /**
   * Window-event handler that hides and disposes the dialog without taking operationLock, unlike
   * access$1200.
   */
  static void access$300(ActivityLogDialog dialog, WindowEvent event) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  static void access$400(ActivityLogDialog dialog, MouseEvent event) {
    // double click on the backup set column copies it into the filter
    if (event.getClickCount() == 2 && dialog.activityTable.getSelectedRow() >= 0 && dialog.activityTable.getSelectedColumn() == 15) {
      int modelRow = dialog.sorter.modelIndex(dialog.activityTable.getSelectedRow());
      // The cell must hold a Number; its long value becomes the backup-set filter for the next
      // search.
      dialog.backupSetSpinner.setValue(((Number) dialog.tableModel.getValueAt(modelRow, 15)).longValue());
    }
  }

  /**
   * Both radio handlers refresh the label, which also clears the account number.
   */
  static void access$500(ActivityLogDialog dialog, ActionEvent event) {
    dialog.updateAccountLabel();
  }

  static void access$600(ActivityLogDialog dialog, ActionEvent event) {
    dialog.updateAccountLabel();
  }

  /**
   * Browse handler run under operationLock. It opens ClientSelectDialog for the client radio or
   * SelectionDialog otherwise, then copies the chosen account's country for a client or lastName
   * for a customer into the field. A result of 0 leaves the field unchanged; any other result with
   * no account clears it.
   */
  static void access$700(ActivityLogDialog dialog, ActionEvent event) {
    try {
      dialog.operationLock.lock();
      // A visible glass pane means other work is running, so the handler returns without opening
      // anything.
      if (dialog.glassPane.isVisible()) {
        return;
      }
      dialog.glassPane.setVisible(true);
      AbstractSelectionDialog selectDialog;
      if (dialog.dsClientRadio.isSelected()) {
        selectDialog = new ClientSelectDialog(dialog, true, dialog.api);
      }
      else {
        selectDialog = new SelectionDialog(dialog, true, dialog.api);
      }
      dialog.registerChild(selectDialog);
      selectDialog.setLocation(DSUtils.centeredOffset(dialog, selectDialog));
      selectDialog.show();
      dialog.unregisterChild(selectDialog);
      if (selectDialog.getResult() == 0) {
        return;
      }
      AddressRecord account = selectDialog.getSelectedAccount();
      dialog.accountNoField.setText("");
      if (account == null || selectDialog.getResult() == 0) {
        return;
      }
      if (dialog.dsClientRadio.isSelected()) {
        dialog.accountNoField.setText(account.country);
      }
      else {
        dialog.accountNoField.setText(account.lastName);
      }
    } catch (OperationBusyException x) {
      // another operation is in progress
    } finally {
      // Unlocking and hiding the glass pane run on every exit, including the early returns.
      dialog.operationLock.unlock();
      dialog.glassPane.setVisible(false);
    }
  }

  /**
   * Backup-set picker, which takes no lock; only RESULT_OK copies the chosen id into the spinner,
   * and any other result leaves it as it was.
   */
  static void access$800(ActivityLogDialog dialog, ActionEvent event) {
    SelectSetDialog filterDialog = new SelectSetDialog(dialog, dialog.api);
    filterDialog.setLocationRelativeTo(dialog);
    dialog.registerChild(filterDialog);
    filterDialog.show();
    dialog.unregisterChild(filterDialog);
    if (filterDialog.result == SelectSetDialog.RESULT_OK) {
      dialog.backupSetSpinner.setValue(filterDialog.selectedId);
    }
  }

  /**
   * Find button: search runs only when operationLock is free; a busy lock makes the click do
   * nothing.
   */
  static void access$900(ActivityLogDialog dialog, ActionEvent event) {
    try {
      dialog.operationLock.lock();
      dialog.search();
    } catch (OperationBusyException x) {
      // another operation is in progress
    } finally {
      dialog.operationLock.unlock();
    }
  }

  /**
   * Opens EventLogDialog, with its flag false, filtered by the selected row's OrderRecord, which
   * is mapped from view to model through the sorter. Nothing opens without a selection or while
   * other work is running.
   */
  static void access$1000(ActivityLogDialog dialog, ActionEvent event) {
    try {
      dialog.operationLock.lock();
      if (dialog.glassPane.isVisible()) {
        return;
      }
      dialog.glassPane.setVisible(true);
      int selectedRow = dialog.activityTable.getSelectedRow();
      if (selectedRow < 0) {
        return;
      }
      OrderRecord activity = dialog.tableModel.getRow(dialog.sorter.modelIndex(selectedRow));
      EventLogDialog eventLog = new EventLogDialog(dialog, true, dialog.api, false);
      eventLog.applyFilter(activity);
      eventLog.setLocation(DSUtils.centeredOffset(dialog, eventLog));
      dialog.registerChild(eventLog);
      eventLog.show();
      dialog.unregisterChild(eventLog);
    } catch (OperationBusyException x) {
      // another operation is in progress
    } finally {
      dialog.operationLock.unlock();
      dialog.glassPane.setVisible(false);
    }
  }

  /**
   * Same as access$1000, but EventLogDialog is built with its flag true, for the client log
   * button.
   */
  static void access$1100(ActivityLogDialog dialog, ActionEvent event) {
    try {
      dialog.operationLock.lock();
      if (dialog.glassPane.isVisible()) {
        return;
      }
      dialog.glassPane.setVisible(true);
      int selectedRow = dialog.activityTable.getSelectedRow();
      if (selectedRow < 0) {
        return;
      }
      OrderRecord activity = dialog.tableModel.getRow(dialog.sorter.modelIndex(selectedRow));
      EventLogDialog clientLog = new EventLogDialog(dialog, true, dialog.api, true);
      clientLog.applyFilter(activity);
      clientLog.setLocation(DSUtils.centeredOffset(dialog, clientLog));
      dialog.registerChild(clientLog);
      clientLog.show();
      dialog.unregisterChild(clientLog);
    } catch (OperationBusyException x) {
      // another operation is in progress
    } finally {
      dialog.operationLock.unlock();
      dialog.glassPane.setVisible(false);
    }
  }

  /**
   * Close button: if lock throws OperationBusyException, the dialog stays open, so the click is
   * ignored while other work runs.
   */
  static void access$1200(ActivityLogDialog dialog, ActionEvent event) {
    try {
      dialog.operationLock.lock();
      dialog.setVisible(false);
      dialog.dispose();
    } catch (OperationBusyException x) {
      // another operation is in progress
    } finally {
      dialog.operationLock.unlock();
    }
  }

  static {
    // The codes are not contiguous, and insertion order does not matter because ACTIVITY_TYPES is
    // a TreeMap sorted by code; -1 is the all-activities entry that search passes as mode.
    ACTIVITY_TYPES.put(-1, new StringHolder(Messages.getString("table.activity.all")));
    ACTIVITY_TYPES.put(1, new StringHolder(Messages.getString("table.activity.backup")));
    ACTIVITY_TYPES.put(2, new StringHolder(Messages.getString("table.activity.restore")));
    ACTIVITY_TYPES.put(3, new StringHolder(Messages.getString("table.activity.dailyadmin")));
    ACTIVITY_TYPES.put(4, new StringHolder(Messages.getString("table.activity.delete")));
    ACTIVITY_TYPES.put(5, new StringHolder(Messages.getString("table.activity.weeklyadmin")));
    ACTIVITY_TYPES.put(6, new StringHolder(Messages.getString("table.activity.recovery")));
    ACTIVITY_TYPES.put(8, new StringHolder(Messages.getString("table.activity.sysadmin")));
    ACTIVITY_TYPES.put(9, new StringHolder(Messages.getString("table.activity.sysbackup")));
    ACTIVITY_TYPES.put(10, new StringHolder(Messages.getString("table.activity.sync")));
    ACTIVITY_TYPES.put(11, new StringHolder(Messages.getString("table.activity.initialbackup")));
    ACTIVITY_TYPES.put(12, new StringHolder(Messages.getString("table.activity.disctape")));
    ACTIVITY_TYPES.put(13, new StringHolder(Messages.getString("table.activity.lananalyze")));
    ACTIVITY_TYPES.put(16, new StringHolder(Messages.getString("table.activity.emptytrash")));
    ACTIVITY_TYPES.put(19, new StringHolder(Messages.getString("table.activity.cleanlibraries")));
    ACTIVITY_TYPES.put(24, new StringHolder(Messages.getString("table.activity.migration")));
    ACTIVITY_TYPES.put(30, new StringHolder(Messages.getString("table.activity.selfhealing")));
    ACTIVITY_TYPES.put(32, new StringHolder(Messages.getString("table.activity.disasterrecovery")));
    ACTIVITY_TYPES.put(33, new StringHolder(Messages.getString("table.activity.storagescan")));
    ACTIVITY_TYPES.put(34, new StringHolder(Messages.getString("table.activity.validation")));
    ACTIVITY_TYPES.put(35, new StringHolder(Messages.getString("table.activity.blmarchiving")));
    ACTIVITY_TYPES.put(36, new StringHolder(Messages.getString("table.activity.autoupgrade")));
    ACTIVITY_TYPES.put(37, new StringHolder(Messages.getString("table.activity.storestat")));
    ACTIVITY_TYPES.put(39, new StringHolder(Messages.getString("table.activity.blmrequest")));
    ACTIVITY_TYPES.put(40, new StringHolder(Messages.getString("table.activity.retention")));
    ACTIVITY_TYPES.put(43, new StringHolder(Messages.getString("table.activity.scheduledreport")));
    ACTIVITY_TYPES.put(44, new StringHolder(Messages.getString("table.activity.fileoptimize")));
    ACTIVITY_TYPES.put(45, new StringHolder(Messages.getString("table.activity.cleanlogs")));
    ACTIVITY_TYPES.put(47, new StringHolder(Messages.getString("table.activity.replicationsend")));
    ACTIVITY_TYPES.put(48, new StringHolder(Messages.getString("table.activity.replicationrecv")));
    ACTIVITY_TYPES.put(49, new StringHolder(Messages.getString("table.activity.replicationdel")));
    ACTIVITY_TYPES.put(50, new StringHolder(Messages.getString("table.activity.replicationadmin")));
    ACTIVITY_TYPES.put(51, new StringHolder(Messages.getString("table.activity.appupgrade")));
    ACTIVITY_TYPES.put(52, new StringHolder(Messages.getString("table.activity.retirestorage")));
    ACTIVITY_TYPES.put(53, new StringHolder(Messages.getString("sysvalidationoption.title")));
    ACTIVITY_TYPES.put(54, new StringHolder(Messages.getString("syscompressionoption.title")));
    ACTIVITY_TYPES.put(66, new StringHolder(Messages.getString("table.activity.remotevdr")));
    ACTIVITY_TYPES.put(62, new StringHolder(Messages.getString("table.activity.replicsendhealing")));
    ACTIVITY_TYPES.put(69, new StringHolder(Messages.getString("table.activity.native_archive")));
    ACTIVITY_TYPES.put(78, new StringHolder(Messages.getString("table.activity.sysdb_backup")));
  }
}
