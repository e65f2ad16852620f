/*
 * Creates a new client on the server by sending a fixed series of request packets through the
 * MessageHandler, mostly built from values in the wizard's panels. createClient first saves the
 * tools panel, then sends an auth token record and the account record, and reads the new client's
 * name from the reply. It then looks the client up in a listing to get its id, lastId, which every
 * later bandwidth, sensor, quota, history, config and policy packet carries. The panels and dialog
 * host are public fields that must be assigned before createClient runs, since the constructor
 * leaves them null. close runs the registered close handlers.
 */
package ds.operator.wizard;

import wire.api.AccountRecord8;
import wire.api.AccountRecord9;
import wire.api.AuthToken;
import wire.api.ConfigMessage;
import wire.api.CounterRecord7;
import wire.api.IntPairRecord;
import wire.api.MessageRecord2;
import wire.api.NameValuePacket;
import wire.api.PairRecord2;
import wire.api.RangeEntry;
import wire.api.RecordPacket;
import wire.api.SensorRecord;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TokenRecord;
import wire.api.TokenRecord2;
import wire.api.TokenRecordPayload;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import app.operator.dialogs.panels.AdvancedOptionsPanel;
import app.operator.dialogs.panels.ClientConnectionPanel;
import app.operator.dialogs.panels.ClientQuotaPanel;
import ds.operator.dialogs.panels.newclientwizard.ClientToolsPanel;
import ds.operator.util.TimestampedRecord;
import util.ComboItem;
import ds.util.dialog.WizardAction;
import ds.util.dialog.WizardDialog;
import ds.util.windows.CloseAction;
import ds.util.windows.CloseHandlers;

import java.util.Date;

import javax.swing.JFrame;

public final class NewClientWizard implements WizardAction, CloseAction {
  public final JFrame parentWindow;
  public WizardDialog dialogHost;
  public ClientToolsPanel firstStepPanel;
  public final MessageHandler api;
  /**
   * Filled from the account reply in createClient; stays null until an account has been created.
   */
  public String createdClientName;
  private final long operatorId;
  public final String clientName;
  public ClientQuotaPanel advancedPanel;
  public ClientConnectionPanel basicPanel;
  public final CloseHandlers windowManager;
  public final long userId;
  public AdvancedOptionsPanel detailsPanel;
  
  @Override
  public final void close() {
    // Runs every handler registered in windowManager, which the constructor creates empty.
    windowManager.runAll();
  }
  
  @Override
  public final boolean createClient() {
    TokenRecord2 auth2;
    try {
      TokenRecord sensorPacket = new TokenRecord();
      SensorRecord client2 = new SensorRecord();
      // A rejected tools panel returns false before any request is sent.
      if (!firstStepPanel.saveTo(client2))
        return false;
      auth2 = new TokenRecord2();
      auth2.token = clientName;
      TokenRecordPayload clientAuth = new TokenRecordPayload();
      clientAuth.notes = detailsPanel.emailField.getText();
      clientAuth.countryCode = "???";
      clientAuth.postalCode = "??";
      auth2.requests.add(clientAuth);
      api.sendAndRemove(auth2, TokenRecord2.KIND_A);
      ErrorDialogs.reportError(dialogHost, auth2);
      // The issuedAt value from the server's reply is copied into the payload and then becomes the
      // account's amount.
      clientAuth.serial = auth2.issuedAt;
      RecordPacket accountPacket = new RecordPacket();
      AccountRecord8 clientInfo = new AccountRecord8();
      clientInfo.amount = clientAuth.serial;
      clientInfo.code = clientName;
      clientInfo.flags = 0;
      clientInfo.score = detailsPanel.getSelectedGroupId();
      clientInfo.address = detailsPanel.descriptionField.getText();
      clientInfo.startDate = new Date(0L);
      clientInfo.endDate = new Date(0L);
      // The trial flag is only honoured while the trial panel is visible; otherwise bit 0x100 is
      // cleared.
      if (advancedPanel.trialPanel.isVisible() ? advancedPanel.trialClientBox.isSelected() : false) {
        clientInfo.credit |= 0x100L;
      } else {
        // Each negative mask is the complement of the bit set above it, for example -257 is
        // ~0x100, so the AND clears only that bit and keeps the rest of credit.
        clientInfo.credit &= -257L;
      }
      if (detailsPanel.showStoredSizeBox.isSelected()) {
        clientInfo.credit |= 0x100000L;
      } else {
        clientInfo.credit &= -1048577L;
      }
      if (detailsPanel.autoRegistrationBox.isSelected()) {
        clientInfo.credit |= 0x4L;
      } else {
        clientInfo.credit &= -5L;
      }
      if (detailsPanel.twoFactorBox.isSelected()) {
        clientInfo.credit |= 0x200L;
      } else {
        clientInfo.credit &= -513L;
      }
      // The interval value is used only with auto registration; otherwise weight is 0.
      clientInfo.weight = detailsPanel.autoRegistrationBox.isSelected() ? (int)detailsPanel.intervalField.textField.getValue() : 0;
      // Bit 0x8000000 needs both auto registration and fill-up description selected.
      if (detailsPanel.autoRegistrationBox.isSelected() && detailsPanel.fillUpDescriptionBox.isSelected()) {
        clientInfo.credit |= 0x8000000L;
      } else {
        clientInfo.credit &= -134217729L;
      } 
      // Requiring registration sets kind 0 and bit 0x2; otherwise kind is 1 and bit 0x2 is
      // cleared.
      if (basicPanel.requireRegCheckBox.isSelected()) {
        clientInfo.kind = 0;
        clientInfo.credit |= 0x2L;
      } else {
        clientInfo.kind = 1;
        clientInfo.credit &= -3L;
      } 
      accountPacket.requests.add(clientInfo);
      api.sendAndRemove(accountPacket, RecordPacket.ENTRY_0);
      // Only this step aborts when reportError returns 1; the other steps report their errors and
      // carry on.
      if (ErrorDialogs.reportError(dialogHost, accountPacket) == 1)
        return false;
      createdClientName = accountPacket.first;
      // The same auth record is sent again, now with a note naming the created client.
      clientAuth.nameFirst = "For DS-Client " + accountPacket.first;
      api.sendAndRemove(auth2, TokenRecord2.KIND_B);
      ErrorDialogs.reportError(dialogHost, auth2);
      AuthToken authToken = new AuthToken();
      authToken.retries = 0;
      api.sendAndRemove(authToken, AuthToken.KIND_SMALL);
      ErrorDialogs.reportError(dialogHost, authToken);
      // Stays 0 if no listed message has the new client as author, and every later packet then
      // uses id 0.
      long lastId = 0L;
      // Only the first matching entry is used; the break stops after its bandwidth packet is sent.
      for (int iD = 0; iD < authToken.responses.size(); iD++) {
        MessageRecord2 msg = (MessageRecord2)authToken.responses.get(iD);
        if (!msg.author.equals(accountPacket.first))
          continue; 
        RangeEntry rangeEntry = new RangeEntry();
        CounterRecord7 tmpBw = new CounterRecord7();
        tmpBw.counterOne = msg.recordNo;
        lastId = tmpBw.counterTwo = msg.published;
        tmpBw.counterThree = advancedPanel.toSystemThrottle.getBandwidth();
        tmpBw.counterFive = advancedPanel.toSystemThrottle.getSchedule();
        tmpBw.counterFour = advancedPanel.fromSystemThrottle.getBandwidth();
        tmpBw.counterSix = advancedPanel.fromSystemThrottle.getSchedule();
        rangeEntry.requests.add(tmpBw);
        api.sendAndRemove(rangeEntry, RangeEntry.lowKind);
        ErrorDialogs.reportError(dialogHost, rangeEntry);
        break;
      } 
      // The sensor packet carries the record that the tools panel filled in at the start.
      sensorPacket.value = lastId;
      sensorPacket.requests.add(client2);
      api.sendAndRemove(sensorPacket, TokenRecord.NONE_TYPE);
      ErrorDialogs.reportError(dialogHost, sensorPacket);
      AccountRecord9 quotas = new AccountRecord9();
      quotas.debit = advancedPanel.quotaField.getLimit();
      quotas.status = advancedPanel.quotaField.getUnit();
      quotas.balance = advancedPanel.clientId;
      quotas.version = 0;
      quotas.lastLoginDate = new Date();
      quotas.tierLevel = (int)advancedPanel.warning1Spinner.textField.getValue();
      quotas.regionCode = (int)advancedPanel.warning2Spinner.textField.getValue();
      quotas.priority = (int)advancedPanel.warning3Spinner.textField.getValue();
      quotas.retryCount = (int)advancedPanel.stopBackupSpinner.textField.getValue();
      quotas.credit = 0L;
      if (advancedPanel.enableQuotaBox.isSelected())
        quotas.credit |= 0x100L; 
      quotas.total = 0L;
      // Indexes 0 to 2 map to totals 0 to 2; any other index, such as -1 with no selection, leaves
      // total at 0.
      switch (advancedPanel.calculationCombo.getSelectedIndex()) {
        case 0:
          quotas.total = 0L;
          break;
        case 1:
          quotas.total = 1L;
          break;
        case 2:
          quotas.total = 2L;
          break;
      } 
      // Bits 0x80, 0x200, 0x400 and 0x800 record the e-mail and the three warning options; bit
      // 0x100 enables the quota.
      if (advancedPanel.sendEmailBox.isSelected())
        quotas.credit |= 0x80L; 
      if (advancedPanel.warning1Box.isSelected())
        quotas.credit |= 0x200L; 
      if (advancedPanel.warning2Box.isSelected())
        quotas.credit |= 0x400L; 
      if (advancedPanel.warning3Box.isSelected())
        quotas.credit |= 0x800L; 
      ConfigMessage quotaMessage = new ConfigMessage();
      quotaMessage.sequence = lastId;
      quotaMessage.requests.add(quotas);
      quotas.accountId = lastId;
      api.sendAndRemove(quotaMessage, ConfigMessage.TYPE_PLAIN);
      ErrorDialogs.reportError(dialogHost, quotaMessage);
      // When e-mail sending is on, an extra notification-configuration step is shown to the
      // operator.
      if ((quotas.credit & 0x80L) != 0L)
        TimestampedRecord.executeAndShow(parentWindow, api, "newclient.requires.notification.config"); 
      PairRecord2 packedIds2 = new PairRecord2();
      IntPairRecord packedIds = new IntPairRecord();
      packedIds.first = detailsPanel.client.clientId;
      // The history interval is taken from the selected ComboItem's value and cast to int.
      packedIds.firstCount = (int)((ComboItem)detailsPanel.historyIntervalCombo.getSelectedItem()).value;
      packedIds.second = lastId;
      packedIds2.requests.add(packedIds);
      api.sendAndRemove(packedIds2, PairRecord2.FIRST_KIND);
      ErrorDialogs.reportError(dialogHost, packedIds2);
      NameValuePacket sendJustOne = new NameValuePacket();
      sendJustOne.value = lastId;
      basicPanel.applyToConfig(sendJustOne);
      api.sendAndRemove(sendJustOne, NameValuePacket.ENTRY_0);
      ErrorDialogs.reportError(dialogHost, sendJustOne);
      // The packet is sent when either box is checked; with only the account-policy box checked
      // the text is empty, so the packet goes out with no text entries.
      if (detailsPanel.useAccountPolicyBox.isSelected() || detailsPanel.enableBackupPolicyBox.isSelected()) {
        SequenceEntry accountPolicy = new SequenceEntry();
        accountPolicy.seqStep = 1L;
        accountPolicy.seqStart = operatorId;
        accountPolicy.seqEnd = lastId;
        // The sequence runs from the operator id to the new client's id with step 1.
        String policyRemaining = detailsPanel.enableBackupPolicyBox.isSelected() ? detailsPanel.backupPolicy : "";
        // The policy text is sent in pieces of at most 1024 characters.
        while (policyRemaining.length() != 0) {
          TextValue txt = new TextValue();
          // A 2500-character policy becomes three entries of 1024, 1024 and 452 characters.
          if (policyRemaining.length() > 1024) {
            txt.text = policyRemaining.substring(0, 1024);
            policyRemaining = policyRemaining.substring(1024);
          } else {
            txt.text = policyRemaining;
            policyRemaining = "";
          } 
          accountPolicy.requests.add(txt);
        } 
        api.sendAndRemove(accountPolicy, SequenceEntry.headKind);
        ErrorDialogs.reportError(dialogHost, accountPolicy);
      } 
    } catch (Exception ex) {
      // Any exception prints and returns false; requests already sent before the failure stay
      // sent.
      ExceptionHandler.printException(ex);
      return false;
    } 
    return true;
  }
  
  /**
   * Only the connection, names and ids are set here; lic is stored as userId, and the dialog host
   * and panels must be assigned afterwards.
   */
  public NewClientWizard(JFrame parent, String userName, long opId, long lic, MessageHandler parentConn) {
    parentWindow = parent;
    clientName = userName;
    operatorId = opId;
    userId = lic;
    api = parentConn;
    windowManager = new CloseHandlers();
  }
}
