package ds.operator.wizard;

import wire.api.AddressRecord;
import wire.api.CounterRecord7;
import wire.api.IntPairRecord;
import wire.api.LabelRecord;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.RangeEntry;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TokenRecord2;
import wire.api.TokenRecordPayload;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import app.operator.dialogs.panels.CustomerDefaultsPanel;
import app.operator.dialogs.panels.CustomerQuotaPanel;
import app.operator.dialogs.panels.LdapSettingsPanel;
import app.operator.dialogs.panels.NewCustomerPanel;
import ds.operator.util.TimestampedRecord;
import util.ComboItem;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardValidator;
import ds.util.windows.CloseAction;
import ds.util.windows.CloseHandlers;

import javax.swing.JFrame;

/**
 * Wizard that creates a customer from its profile, defaults and quota pages: the contact with the
 * e-mail address, the customer, and then, keyed by the id the new customer is listed under, its
 * backup policy, the bandwidth, quota and history defaults of its clients and its own quota.
 */
public final class NewCustomerWizard implements WizardValidator, CloseAction {
  public final JFrame parentWindow;
  public WizardDialog dialogHost;
  public final MessageHandler api;
  /**
   * Its first request is the customer record that the profile page fills when it is left.
   */
  public final ProfileRecord accountSet;
  public NewCustomerPanel profilePanel;
  public CustomerDefaultsPanel defaultsPanel;
  public CustomerQuotaPanel quotaPanel;
  public LdapSettingsPanel ldapPanel;
  public long createdCustomerId;
  public final CloseHandlers windowManager;
  
  @Override
  public final void close() {
    windowManager.runAll();
  }
  
  @Override
  public final boolean isValid() {
    try {
      AddressRecord customer = (AddressRecord)accountSet.requests.get(0);
      String account = customer.lastName;
      String email = profilePanel.emailField.getText().trim();
      // The contact is created only for an e-mail address; the customer refers to it by the
      // serial the server returns.
      if (email.length() != 0) {
        TokenRecord2 contactRequest = new TokenRecord2();
        contactRequest.token = account;
        TokenRecordPayload contact = new TokenRecordPayload();
        contact.nameFirst = "For Customer " + account;
        contact.notes = email;
        contact.countryCode = "???";
        contact.postalCode = "??";
        contactRequest.requests.add(contact);
        api.sendAndRemove(contactRequest, TokenRecord2.KIND_A);
        ErrorDialogs.reportError(dialogHost, contactRequest);
        customer.registeredAt = contactRequest.issuedAt;
      }
      api.sendAndRemove(accountSet, ProfileRecord.THIRD_TYPE);
      // Only this step aborts on a reported error; the other steps report and continue.
      if (ErrorDialogs.reportError(dialogHost, accountSet) != 0)
        return false;
      ProfileRecord lookup = new ProfileRecord();
      lookup.serial = -1L;
      lookup.anchor = -1L;
      lookup.familyName = account;
      api.sendAndRemove(lookup, ProfileRecord.SEVENTH_TYPE);
      ErrorDialogs.reportError(dialogHost, lookup);
      // Without the new customer's id nothing more can be sent: id 0 holds the defaults of the
      // system itself.
      if (lookup.responses.size() == 0)
        return true;
      long id = createdCustomerId = ((AddressRecord)lookup.responses.get(0)).lastLogin;
      if (ldapPanel.enableCheckBox.isSelected()) {
        ldapPanel.customerId = id;
        ldapPanel.saveSettings();
      }
      if ((customer.visits & 0x100000L) != 0L) {
        ProfileRecord storedSize = new ProfileRecord();
        storedSize.familyName = account;
        storedSize.anchor = -999L;
        storedSize.age = 1;
        api.sendAndRemove(storedSize, ProfileRecord.SECOND_TYPE);
        ErrorDialogs.reportError(dialogHost, storedSize);
      } 
      if (profilePanel.enableBackupCheckBox.isSelected()) {
        SequenceEntry policy = new SequenceEntry();
        policy.seqStart = id;
        policy.seqEnd = 0L;
        policy.seqStep = 1L;
        String policyRemaining = profilePanel.backupPolicy;
        // The policy text is sent in pieces of at most 1024 characters.
        while (policyRemaining.length() != 0) {
          TextValue txt = new TextValue();
          if (policyRemaining.length() > 1024) {
            txt.text = policyRemaining.substring(0, 1024);
            policyRemaining = policyRemaining.substring(1024);
          } else {
            txt.text = policyRemaining;
            policyRemaining = "";
          } 
          policy.requests.add(txt);
        } 
        api.sendAndRemove(policy, SequenceEntry.headKind);
        ErrorDialogs.reportError(dialogHost, policy);
      } 
      RangeEntry bandwidth = new RangeEntry();
      CounterRecord7 tmpBw = new CounterRecord7();
      tmpBw.counterOne = id;
      tmpBw.counterTwo = 0L;
      tmpBw.counterThree = defaultsPanel.toSystemBandwidth.getBandwidth();
      tmpBw.counterFive = defaultsPanel.toSystemBandwidth.getSchedule();
      tmpBw.counterFour = defaultsPanel.fromSystemBandwidth.getBandwidth();
      tmpBw.counterSix = defaultsPanel.fromSystemBandwidth.getSchedule();
      bandwidth.requests.add(tmpBw);
      api.sendAndRemove(bandwidth, RangeEntry.lowKind);
      ErrorDialogs.reportError(dialogHost, bandwidth);
      // One settings record holds both the defaults for the customer's clients and the customer's
      // own quota; it is read back and written with both pages' values.
      LabelRecord settingsRequest = new LabelRecord();
      settingsRequest.tally = id;
      api.sendAndRemove(settingsRequest, LabelRecord.SECOND_TYPE);
      ErrorDialogs.reportError(dialogHost, settingsRequest);
      if (settingsRequest.responses.size() > 0) {
        ProfileRecord2 settings = (ProfileRecord2)settingsRequest.responses.get(0);
        settings.serial = defaultsPanel.quotaField.getLimit();
        settings.kind = defaultsPanel.quotaField.getUnit();
        settings.rank = (int)defaultsPanel.warning1Field.getValue();
        settings.count = (int)defaultsPanel.warning2Field.getValue();
        settings.offset = (int)defaultsPanel.warning3Field.getValue();
        settings.limit = (int)defaultsPanel.stopLevelField.getValue();
        settings.updatedTime = Math.max(defaultsPanel.calculationMethodBox.getSelectedIndex(), 0);
        // The pages' option bits (0x80, 0x200, 0x400, 0x800 for the defaults; 0x1, 0x4, 0x8, 0x10,
        // 0x20 for the quota) are cleared and set again; other bits keep the values read back.
        settings.startTime &= ~0xEBDL;
        if (defaultsPanel.sendEmailBox.isSelected())
          settings.startTime |= 0x80L; 
        if (defaultsPanel.warning1Box.isSelected())
          settings.startTime |= 0x200L; 
        if (defaultsPanel.warning2Box.isSelected())
          settings.startTime |= 0x400L; 
        if (defaultsPanel.warning3Box.isSelected())
          settings.startTime |= 0x800L; 
        settings.endTime = quotaPanel.quotaField.getLimit();
        settings.status = quotaPanel.quotaField.getUnit();
        settings.category = (int)quotaPanel.warning1Field.getValue();
        settings.priority = (int)quotaPanel.warning2Field.getValue();
        settings.level = (int)quotaPanel.warning3Field.getValue();
        settings.flags = (int)quotaPanel.stopLevelField.getValue();
        settings.amount = Math.max(quotaPanel.calculationMethodComboBox.getSelectedIndex(), 0);
        if (quotaPanel.enableQuotaCheckBox.isSelected())
          settings.startTime |= 0x1L; 
        if (quotaPanel.sendEmailCheckBox.isSelected())
          settings.startTime |= 0x4L; 
        if (quotaPanel.warning1CheckBox.isSelected())
          settings.startTime |= 0x8L; 
        if (quotaPanel.warning2CheckBox.isSelected())
          settings.startTime |= 0x10L; 
        if (quotaPanel.warning3CheckBox.isSelected())
          settings.startTime |= 0x20L; 
        // createdTime carries the customer id on the write request.
        settings.createdTime = id;
        settingsRequest.requests.add(settings);
        api.sendAndRemove(settingsRequest, LabelRecord.NONE_TYPE);
        ErrorDialogs.reportError(dialogHost, settingsRequest);
        if (quotaPanel.sendEmailCheckBox.isSelected())
          TimestampedRecord.executeAndShow(parentWindow, api, "editcustomer.storagequota.requires.notification.config"); 
      } 
      PairRecord2 interval = new PairRecord2();
      IntPairRecord intervalEntry = new IntPairRecord();
      intervalEntry.first = id;
      intervalEntry.second = 0L;
      intervalEntry.firstCount = (int)((ComboItem)defaultsPanel.historyIntervalBox.getSelectedItem()).value;
      interval.requests.add(intervalEntry);
      api.sendAndRemove(interval, PairRecord2.FIRST_KIND);
      ErrorDialogs.reportError(dialogHost, interval);
    } catch (Exception ex) {
      ExceptionHandler.printException(ex);
      return false;
    } 
    return true;
  }
  
  public NewCustomerWizard(JFrame parent, MessageHandler parentConn) {
    parentWindow = parent;
    api = parentConn;
    accountSet = new ProfileRecord();
    windowManager = new CloseHandlers();
  }
}
