/*
 * A Swing settings page for storage quota, bandwidth throttle and storage-history interval
 * defaults, read from and written to the server through MessageHandler.sendAndRemove. Each
 * constructor builds the widgets first and then runs three loaders, which fill the widgets from
 * server responses. The shared quota record is filled by loadQuota, handed to the quota dialog,
 * shown by updateQuotaLabels and sent back by keep(). keep() validates, optionally collects every
 * client, and then sends bandwidth, quota and history interval as three separate requests in that
 * order. It returns false at the first failure and clears the modified flag only when all three
 * succeed.
 */
package app.operator.dialogs.panels;

import wire.api.AddressRecord;
import wire.api.CounterRecord7;
import wire.api.IntPairRecord;
import wire.api.LabelRecord;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.RangeEntry;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.ClientsBandwidthDialog;
import app.operator.dialogs.SetDefaultsQuotaDialog;
import app.operator.misc.SpeedLimitPanel;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.PagePanel;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseHandlers;

import java.text.NumberFormat;
import java.util.Date;

/**
 * This panel allows the operator to set storage and bandwidth defaults.
 */
public final class StorageDefaultsPanel extends PagePanel {

  MessageHandler                  api;
  CloseHandlers                   windowManager;
  BaseDialog              parentWindow;
  /**
   * Starts as an empty record so the panel always has an object to show and send. loadQuota
   * replaces it with the server's first response, and the quota button passes this same object to
   * SetDefaultsQuotaDialog.
   */
  ProfileRecord2       quota = new ProfileRecord2();

  /**
   * Public and may stay null; keep() applies the e-mail notification rule only when a panel has
   * been attached here.
   */
  public NotificationSettingsPanel notificationPanel;

  // Variables declaration - do not modify
  SpeedLimitPanel             fromSystemField;
  SpeedLimitPanel             toSystemField;
  private   javax.swing.JButton                  quotaButton;
  private   javax.swing.JButton                  manageBandwidthButton;
  private   javax.swing.JCheckBox                applyToCustomersCheckBox;
  /**
   * Holds ComboItem entries whose value counts minutes: 1440 for a day (24 × 60), 60 for an hour,
   * down to 5.
   */
  private   javax.swing.JComboBox        historyIntervalCombo;
  private   javax.swing.JLabel                   toSystemLabel;
  private   javax.swing.JLabel                   fromSystemLabel;
  private   javax.swing.JLabel                   customerQuotaLabel;
  private   javax.swing.JLabel                   defaultClientQuotaLabel;
  private   javax.swing.JLabel                   newCustomersLabel;
  private   javax.swing.JLabel                   existingCustomersLabel;
  private   javax.swing.JLabel                   historyIntervalLabel;
  private   javax.swing.JPanel                   bandwidthPanel;
  private   javax.swing.JPanel                   storageQuotaPanel;
  private   javax.swing.JPanel                   storageHistoryPanel;
  private   javax.swing.JPanel                   spacerPanel;
  private   javax.swing.JPanel                   bandwidthSpacerPanel;
  private   javax.swing.JTextField               defaultClientQuotaField;
  private   javax.swing.JTextField               customerQuotaField;
  // End of variables declaration

  /**
   * Returns the help file topic for this panel.
   * @return    the help file topic for this panel.
   */
  @Override
  public final String
  getHelpTopic() {
    return HelpTopics.dsSystemConfigurationDefaultsTab;
  }

  /**
   * Default constructor.
   */
  public StorageDefaultsPanel() {
    // Leaves api, parentWindow and windowManager unset. initComponents must come first because the
    // loaders write into the widgets it creates.
    initComponents();
    HtmlExportUtils.applyMnemonics(this);
    loadBandwidthSettings();
    loadQuota();
    loadHistoryIntervals();
  }

  /**
   * Creates new StorageDefaultsPanel.
   * @param    parentWindow                the parent window.
   * @param    windowManager             the window manager.
   * @param    api                     the API instance to use for client/server communication.
   */
  public
  StorageDefaultsPanel(BaseDialog parentWindow,
                       CloseHandlers  windowManager,
                       MessageHandler           api) {

    this.initComponents();
    this.api          = api;
    this.parentWindow = parentWindow;

    this.toSystemField.parentDialog = parentWindow;
    this.fromSystemField.parentDialog = parentWindow;
    this.toSystemField.api = api;
    this.fromSystemField.api = api;

    this.windowManager = windowManager;
    // The loaders run last because each one calls this.api, which is assigned above.
    this.loadBandwidthSettings();
    this.loadQuota();
    this.loadHistoryIntervals();
  }

  /**
   * Fills the combo with six fixed choices and then asks the server for the stored interval. The
   * matching entry is selected; if no entry matches, or the request fails, the combo keeps its
   * first entry (one day) selected, as a JComboBox does with the first item added.
   */
  private void
  loadHistoryIntervals() {

    ComboItem      daily;
    ComboItem      hourly;
    ComboItem      every30Minutes;
    ComboItem      every15Minutes;
    ComboItem      every10Minutes;
    ComboItem      every5Minutes;
    PairRecord2 pairArray;
    IntPairRecord    pair;

    daily = new ComboItem(Messages.getString("common.oneday"),    1440L);
    this.historyIntervalCombo.addItem(daily);
    hourly = new ComboItem(Messages.getString("common.onehour"),   60L);
    this.historyIntervalCombo.addItem(hourly);
    every30Minutes = new ComboItem(Messages.getString("common.30minutes"), 30L);
    this.historyIntervalCombo.addItem(every30Minutes);
    every15Minutes = new ComboItem(Messages.getString("common.15minutes"), 15L);
    this.historyIntervalCombo.addItem(every15Minutes);
    every10Minutes = new ComboItem(Messages.getString("common.10minutes"), 10L);
    this.historyIntervalCombo.addItem(every10Minutes);
    every5Minutes  = new ComboItem(Messages.getString("common.5minutes"),   5L);
    this.historyIntervalCombo.addItem(every5Minutes);

    try {
      // offset and length of 0 form the query record. The server's answer arrives in responses,
      // and SECOND_KIND selects the read request.
      pairArray         = new PairRecord2();
      pairArray.offset   = 0L;
      pairArray.length   = 0L;
      this.api.sendAndRemove(pairArray, PairRecord2.SECOND_KIND);
      // The response is read only when reportError returns 0. Any other result leaves the default
      // selection in place.
      if (ErrorDialogs.reportError(this, pairArray) == 0) {
        pair = (IntPairRecord)pairArray.responses.get(0);

        for (int i=0; i<this.historyIntervalCombo.getItemCount(); i++) {
          ComboItem item = (ComboItem)this.historyIntervalCombo.getItemAt(i);

          // item.value is a long and firstCount an int, so the int is widened before comparing.
          // keep() writes firstCount back as (int)item.value, so the six values round-trip
          // unchanged.
          if (item.value == pair.firstCount) {
            this.historyIntervalCombo.setSelectedIndex(i);
            break;
          }
        }
      }
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }
  }

  /**
   * Reads the current default throttles and pushes them into the two speed-limit fields. The
   * reportError result is not checked; the fields are set whenever at least one response came
   * back.
   */
  private void
  loadBandwidthSettings() {

    RangeEntry         rangeArray;
    CounterRecord7 counter;

    try {
      rangeArray = new RangeEntry();
      rangeArray.minValue   = 0L;
      rangeArray.maxValue   = 0L;
      this.api.sendAndRemove(rangeArray, RangeEntry.highKind);

      ErrorDialogs.reportError(this, rangeArray);
      if (rangeArray.responses.size() > 0) {

        counter = (CounterRecord7)rangeArray.responses.get(0);
        // counterFour and counterSix belong to the from-system field, and counterThree and
        // counterFive to the to-system field. This is the same pairing keep() uses when writing,
        // so a value saved through one field loads back into that field.
        this.fromSystemField.setValue(counter.counterSix, counter.counterFour);
        this.toSystemField.setValue(counter.counterFive, counter.counterThree);
      }
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }
  }

  /**
   * Fetches the stored quota record and refreshes the two read-only quota fields from it.
   */
  private void
  loadQuota() {

    LabelRecord labelArray = new LabelRecord();

    try {
      labelArray.tally         = 0L;
      this.api.sendAndRemove(labelArray, LabelRecord.SECOND_TYPE);
      // A reportError result of 1, or an exception, returns early without calling
      // updateQuotaLabels, so the quota fields keep whatever text they already had.
      if (ErrorDialogs.reportError(this, labelArray) == 1) {
        return;
      }
      // With no response the default record stays in quota, and the labels are still rendered from
      // it.
      if (labelArray.responses.size() > 0) {
        quota = (ProfileRecord2)labelArray.responses.get(0);
      }
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
      return;
    }

    this.updateQuotaLabels();
  }

  /**
   * Renders two quota descriptions from the same record using parallel rules. The customer quota
   * uses endTime, status and amount; the default client quota uses serial, kind and updatedTime.
   */
  void
  updateQuotaLabels() {

    NumberFormat format = NumberFormats.getFormat();
    String       size;

    size = "";
    // A size of 0 means unlimited. Otherwise the number is formatted with the locale number format
    // and followed by a unit.
    if (quota.endTime == 0L) {
      size = Messages.getString("common.unlimited");
    }
    else {
      size += format.format(quota.endTime);
      // A status of 1 selects MB; any other value selects GB. For example, endTime 500, status 1
      // and amount 1 gives "500 MB (" plus the stored-size text and ")".
      size += (quota.status == 1) ? " " + Messages.getString("common.mb")
                                                  : " " + Messages.getString("common.gb");
      // Amounts 0, 1 and 2 append the protected, stored or native size text. Any other amount
      // appends no suffix.
      if (quota.amount == 0L) {
        size += " (" + Messages.getString("common.protectedsize") + ")";
      }
      else if (quota.amount == 1L) {
        size += " (" + Messages.getString("common.storedsize") + ")";
      }
      else if (quota.amount == 2L) {
        size += " (" + Messages.getString("common.nativesize") + ")";
      }
    }
    this.customerQuotaField.setText(size);
    // Moves the caret back to the start so a string longer than the narrow field shows its
    // beginning.
    this.customerQuotaField.setCaretPosition(0);

    size = "";
    if (quota.serial == 0L) {
      size = Messages.getString("common.unlimited");
    }
    else {
      size += format.format(quota.serial);
      // Same unit rule as above: a kind of 1 gives MB, anything else GB.
      size += (quota.kind == 1) ? " " + Messages.getString("common.mb")
                                : " " + Messages.getString("common.gb");
      // updatedTime chooses the size suffix here, with the same 0/1/2 mapping used for amount
      // above.
      if (quota.updatedTime == 0L) {
        size += " (" + Messages.getString("common.protectedsize") + ")";
      }
      else if (quota.updatedTime == 1L) {
        size += " (" + Messages.getString("common.storedsize") + ")";
      }
      else if (quota.updatedTime == 2L) {
        size += " (" + Messages.getString("common.nativesize") + ")";
      }
    }
    this.defaultClientQuotaField.setText(size);
    this.defaultClientQuotaField.setCaretPosition(0);
  }

  /**
   * Validates the panel's values and sends them to the server. If successful, returns true, else returns false;
   *
   * @return    <code>true</code> if successful.
   */
  @Override
  public final boolean
  keep() {

    PairRecord2          pairs;
    IntPairRecord pairEntry;
    LabelRecord          quotaArray;
    ComboItem       item;
    int                      count = 0;
    long               clients[] = null;
    AddressRecord   clientEntry;
    ProfileRecord        allClients;
    CounterRecord7  counter;
    RangeEntry          rangeArray;
    boolean             send;


    // Range validation over the whole panel runs before anything else. A failure aborts before any
    // request is sent.
    if (DSUtils.validateRangeFields(this) == false) {
      return false;
    }

    // When these quota notification flags are set, the notification panel must send e-mail.
    if (this.notificationPanel != null) {
      // If quota.startTime has bit 4 or bit 0x80 set (for example 0x84 or 0x04), saving requires
      // the notification panel's e-mail box to be checked. A value such as 2 has neither bit and
      // passes.
      send = (((this.quota.startTime & 4L) != 0) ||
              ((this.quota.startTime & 0x80L) != 0));

      if (send) {
        if (this.notificationPanel.sendEmailCheckBox.isSelected()) {
          // Aok, but must at least send e-mail!
        }
        else {
          ErrorDialogs.showMessage(this.parentWindow, Messages.getString("configuration.defaults.need.notification"));
          return false;
        }
      }
    }

    // The to-system field is validated before the from-system field. The first invalid field gets
    // focus and nothing is sent.
    if (this.toSystemField.validateInput() == false) {
      this.toSystemField.requestFocus();
      return false;
    }

    if (this.fromSystemField.validateInput() == false) {
      this.fromSystemField.requestFocus();
      return false;
    }

    // If setting bandwidth throttles on all existing clients, build the
    // list of clients.

    if (this.applyToCustomersCheckBox.isSelected() == true) {
      // Asks for the whole client list using the values -1, -1, false and two epoch dates with
      // FIFTH_TYPE. The registeredAt value of each AddressRecord response is collected into
      // clients.
      try {
        allClients              = new ProfileRecord();
        allClients.serial        = -1L;
        allClients.anchor       = -1L;
        allClients.verified  = false;
        allClients.joinedDate    = new Date(0);
        allClients.seenDate    = new Date(0);
        this.api.sendAndRemove(allClients, ProfileRecord.FIFTH_TYPE);

        if (ErrorDialogs.reportError(this, allClients) == 1) {
          return false;
        }

        count   = allClients.responses.size();
        clients = new long[count];
        for (int i=0; i<count; i++) {
          clientEntry = (AddressRecord)allClients.responses.get(i);
          clients[i]   = clientEntry.registeredAt;
        }
      }
      catch (Exception ex) {
        ExceptionHandler.printException(ex);
        return false;
      }
    }

    try {
      rangeArray                    = new RangeEntry();

      // The first record, with counterOne 0, carries the default throttle. It uses the same field
      // pairing that loadBandwidthSettings reads back.
      counter                    = new CounterRecord7();
      counter.counterOne         = 0L;
      counter.counterTwo      = 0L;
      counter.counterThree  = this.toSystemField.getBandwidth();
      counter.counterFive   = this.toSystemField.getSchedule();
      counter.counterFour = this.fromSystemField.getBandwidth();
      counter.counterSix      = this.fromSystemField.getSchedule();
      rangeArray.requests.add(counter);

      // Adds one extra record per collected client with counterOne set to that client's id. For
      // example, 3 clients produce 4 records, all in a single lowKind request.
      for (int index=0; index<count; index++) {
        counter                     = new CounterRecord7();
        counter.counterOne          = clients[index];
        counter.counterTwo        = 0L;
        counter.counterThree  = this.toSystemField.getBandwidth();
        counter.counterFive   = this.toSystemField.getSchedule();
        counter.counterFour = this.fromSystemField.getBandwidth();
        counter.counterSix      = this.fromSystemField.getSchedule();
        rangeArray.requests.add(counter);
      }

      this.api.sendAndRemove(rangeArray, RangeEntry.lowKind);
      if (ErrorDialogs.reportError(this, rangeArray) == 1) {
        return false;
      }
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
      return false;
    }

    // The quota is sent only after the bandwidth request succeeds. If this request then fails, the
    // bandwidth change has already been sent, and keep() still returns false with the panel left
    // modified.
    quotaArray = new LabelRecord();
    quotaArray.requests.add(this.quota);
    try {
      this.api.sendAndRemove(quotaArray, LabelRecord.NONE_TYPE);
      if (ErrorDialogs.reportError(this, quotaArray) == 1) {
        return false;
      }
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
      return false;
    }

    try {
      pairs            = new PairRecord2();
      pairEntry                = new IntPairRecord();
      pairEntry.first          = 0L;
      pairEntry.second         = 0L;
      // The combo always holds the six entries added in loadHistoryIntervals, so a selected
      // ComboItem is expected here. Its minute count is narrowed to int for firstCount.
      item                     = (ComboItem)this.historyIntervalCombo.getSelectedItem();
      pairEntry.firstCount     = (int)item.value;
      pairs.requests.add(pairEntry);

      this.api.sendAndRemove(pairs, PairRecord2.FIRST_KIND);
      if (ErrorDialogs.reportError(this, pairs) == 1) {
        return false;
      }
    }
    catch (Exception ex) {
      ExceptionHandler.printException(ex);
      return false;
    }

    // Reached only when all three requests report no error; this is the only place the modified
    // flag is cleared.
    this.setModified(false);
    return true;
  }

  private void
  initComponents() {

    // Creates every widget before any layout or listener code, because the listeners below refer
    // to fields created here.
    storageQuotaPanel = new javax.swing.JPanel();
    quotaButton = new IconButton(false);
    customerQuotaLabel = new javax.swing.JLabel();
    customerQuotaField = new javax.swing.JTextField();
    defaultClientQuotaLabel = new javax.swing.JLabel();
    defaultClientQuotaField = new javax.swing.JTextField();
    bandwidthPanel = new javax.swing.JPanel();
    toSystemLabel = new javax.swing.JLabel();
    fromSystemLabel = new javax.swing.JLabel();
    toSystemField = new app.operator.misc.SpeedLimitPanel();
    fromSystemField = new app.operator.misc.SpeedLimitPanel();
    manageBandwidthButton = new javax.swing.JButton();
    bandwidthSpacerPanel = new javax.swing.JPanel();
    newCustomersLabel = new javax.swing.JLabel();
    existingCustomersLabel = new javax.swing.JLabel();
    applyToCustomersCheckBox = new javax.swing.JCheckBox();
    storageHistoryPanel = new javax.swing.JPanel();
    historyIntervalLabel = new javax.swing.JLabel();
    historyIntervalCombo = new javax.swing.JComboBox();
    spacerPanel = new javax.swing.JPanel();

    // The outer grid stacks the quota section, the bandwidth section, the history section and a
    // filler panel vertically.
    setLayout(new java.awt.GridBagLayout());

    storageQuotaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("configuration.defaults.storagequota")));
    storageQuotaPanel.setLayout(new java.awt.GridBagLayout());

    quotaButton.setText("...");
    quotaButton.setMargin(new java.awt.Insets(2, 5, 2, 5));
    quotaButton.setMaximumSize(new java.awt.Dimension(60, 27));
    quotaButton.setMinimumSize(new java.awt.Dimension(30, 21));
    quotaButton.setPreferredSize(new java.awt.Dimension(30, 21));
    quotaButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog gets parentWindow, api and the shared quota record. windowManager tracks it
        // from before show() until after show() returns.
        SetDefaultsQuotaDialog dialog = new SetDefaultsQuotaDialog(parentWindow, true, quota, api);
        dialog.setLocationRelativeTo(parentWindow);
        windowManager.register(dialog);
        dialog.show();
        windowManager.unregister(dialog);
        // A result of 1 marks the page modified and re-renders both quota fields from quota. Any
        // other result leaves the page unchanged.
        if (dialog.result == 1) {
          setModified(true);
          updateQuotaLabels();
        }
      }
    });

    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints1.insets = new java.awt.Insets(5, 0, 2, 5);
    storageQuotaPanel.add(quotaButton, gridBagConstraints1);

    // The label points at the button rather than the read-only text field, so its mnemonic reaches
    // a focusable control.
    customerQuotaLabel.setLabelFor(quotaButton);
    customerQuotaLabel.setText(Messages.getString("configuration.defaults.customerquota"));
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints2.insets = new java.awt.Insets(5, 5, 2, 5);
    storageQuotaPanel.add(customerQuotaLabel, gridBagConstraints2);

    // Read-only and transparent: the quota text changes only through the quota dialog followed by
    // updateQuotaLabels.
    customerQuotaField.setEditable(false);
    customerQuotaField.setMinimumSize(new java.awt.Dimension(160, 21));
    customerQuotaField.setOpaque(false);
    customerQuotaField.setPreferredSize(new java.awt.Dimension(170, 21));
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.insets = new java.awt.Insets(5, 0, 2, 5);
    storageQuotaPanel.add(customerQuotaField, gridBagConstraints3);

    defaultClientQuotaLabel.setText(Messages.getString("configuration.defaults.defaultclientquota"));
    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints4.insets = new java.awt.Insets(0, 5, 5, 5);
    storageQuotaPanel.add(defaultClientQuotaLabel, gridBagConstraints4);

    defaultClientQuotaField.setEditable(false);
    defaultClientQuotaField.setMinimumSize(new java.awt.Dimension(160, 21));
    defaultClientQuotaField.setOpaque(false);
    defaultClientQuotaField.setPreferredSize(new java.awt.Dimension(170, 21));
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new java.awt.Insets(0, 0, 5, 5);
    storageQuotaPanel.add(defaultClientQuotaField, gridBagConstraints5);

    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.insets = new java.awt.Insets(5, 5, 0, 5);
    add(storageQuotaPanel, gridBagConstraints6);

    bandwidthPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("configuration.defaults.bandwidth")));
    bandwidthPanel.setLayout(new java.awt.GridBagLayout());

    toSystemLabel.setLabelFor(toSystemField);
    toSystemLabel.setText(Messages.getString("configuration.defaults.tosystem"));
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 1;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints7.insets = new java.awt.Insets(0, 5, 0, 5);
    bandwidthPanel.add(toSystemLabel, gridBagConstraints7);

    fromSystemLabel.setLabelFor(fromSystemField);
    fromSystemLabel.setText(Messages.getString("configuration.defaults.fromsystem"));
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
    bandwidthPanel.add(fromSystemLabel, gridBagConstraints8);

    // Any change in either speed-limit field, the apply checkbox or the history combo marks the
    // page modified, so the page's owner knows keep() has something to save.
    toSystemField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        setModified(true);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 2;
    gridBagConstraints9.gridy = 1;
    gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.weightx = 1.0;
    bandwidthPanel.add(toSystemField, gridBagConstraints9);

    fromSystemField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        setModified(true);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 2;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.insets = new java.awt.Insets(5, 0, 5, 0);
    bandwidthPanel.add(fromSystemField, gridBagConstraints10);

    manageBandwidthButton.setText(Messages.getString("configuration.defaults.managebandwidth"));
    manageBandwidthButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {

        ClientsBandwidthDialog dialog;

        // Both fields are checked, in the same order as in keep(), before the clients' bandwidth
        // dialog opens. That dialog receives the current, possibly unsaved, to-system and
        // from-system values through setThrottle.
        if (toSystemField.validateInput() == false) {
          toSystemField.requestFocus();
          return;
        }
        if (fromSystemField.validateInput() == false) {
          fromSystemField.requestFocus();
          return;
        }

        dialog = new ClientsBandwidthDialog(parentWindow, true, api);
        dialog.setThrottle(toSystemField.getBandwidth(), toSystemField.getSchedule(), fromSystemField.getBandwidth(), fromSystemField.getSchedule(), false, "");
        // Centers the dialog over this panel instead of over parentWindow, unlike the quota
        // dialog.
        dialog.setLocation(DSUtils.centeredOffset(StorageDefaultsPanel.this, dialog));
        windowManager.register(dialog);
        dialog.show();
        windowManager.unregister(dialog);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 4;
    gridBagConstraints11.gridwidth = 2;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints11.insets = new java.awt.Insets(0, 0, 5, 0);
    bandwidthPanel.add(manageBandwidthButton, gridBagConstraints11);

    // An empty panel padded by 20 pixels in column 0. It pushes the fields, button and checkbox in
    // columns 1–2 to the right of the full-width section headings.
    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 1;
    gridBagConstraints12.ipadx = 20;
    bandwidthPanel.add(bandwidthSpacerPanel, gridBagConstraints12);

    newCustomersLabel.setText(Messages.getString("configuration.defaults.newcustomers"));
    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridwidth = 3;
    gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints13.insets = new java.awt.Insets(4, 5, 4, 0);
    bandwidthPanel.add(newCustomersLabel, gridBagConstraints13);

    // This heading sits on row 3, above the manage button (row 4) and the apply checkbox (row 5),
    // so those two controls read as the options for existing customers.
    existingCustomersLabel.setText(Messages.getString("configuration.defaults.existingcustomers"));
    java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.gridy = 3;
    gridBagConstraints14.gridwidth = 3;
    gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints14.insets = new java.awt.Insets(4, 5, 4, 0);
    bandwidthPanel.add(existingCustomersLabel, gridBagConstraints14);

    applyToCustomersCheckBox.setText(Messages.getString("configuration.defaults.applybandwidthtocustomers"));
    applyToCustomersCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        setModified(true);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
    gridBagConstraints15.gridx = 1;
    gridBagConstraints15.gridy = 5;
    gridBagConstraints15.gridwidth = 2;
    gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints15.insets = new java.awt.Insets(0, 0, 4, 0);
    bandwidthPanel.add(applyToCustomersCheckBox, gridBagConstraints15);

    java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
    gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints16.insets = new java.awt.Insets(0, 5, 0, 5);
    add(bandwidthPanel, gridBagConstraints16);

    storageHistoryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("configuration.defaults.storagehistory")));
    storageHistoryPanel.setLayout(new java.awt.GridBagLayout());

    // Mnemonic H is set here directly. The other labels get theirs from applyMnemonics in the
    // no-argument constructor.
    historyIntervalLabel.setDisplayedMnemonic('H');
    historyIntervalLabel.setLabelFor(historyIntervalCombo);
    historyIntervalLabel.setText(Messages.getString("configuration.defaults.historyinterval"));
    java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 0;
    gridBagConstraints17.insets = new java.awt.Insets(4, 5, 4, 2);
    storageHistoryPanel.add(historyIntervalLabel, gridBagConstraints17);

    // The small fixed width relies on the horizontal fill and weight below to stretch the combo
    // across the section.
    historyIntervalCombo.setMinimumSize(new java.awt.Dimension(31, 21));
    historyIntervalCombo.setPreferredSize(new java.awt.Dimension(31, 21));
    historyIntervalCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        setModified(true);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
    gridBagConstraints18.gridx = 1;
    gridBagConstraints18.gridy = 0;
    gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.weightx = 1.0;
    gridBagConstraints18.insets = new java.awt.Insets(4, 0, 4, 4);
    storageHistoryPanel.add(historyIntervalCombo, gridBagConstraints18);

    java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 4;
    gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints19.insets = new java.awt.Insets(0, 5, 0, 5);
    add(storageHistoryPanel, gridBagConstraints19);

    // The filler row has weighty 1.0, so it takes all extra vertical space and keeps the three
    // sections packed at the top.
    spacerPanel.setPreferredSize(new java.awt.Dimension(400, 10));
    java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
    gridBagConstraints20.gridx = 0;
    gridBagConstraints20.gridy = 5;
    gridBagConstraints20.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints20.weighty = 1.0;
    add(spacerPanel, gridBagConstraints20);

  }

}
