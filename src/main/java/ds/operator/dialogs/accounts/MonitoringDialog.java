/*
 * Shows the monitoring servers known to the back end and the settings of the one picked in the
 * combo box. initialize sends a chain of requests through the shared MessageHandler. It first
 * loads two lookup sets into the table model, then asks for the list of device ids and fetches
 * each device's status, storing that status on its combo entry. Choosing an entry runs
 * showSelectedNoc, which copies the stored status into the non-editable fields, disabled spinners
 * and table without sending anything. The remove button deletes the selected device on the server
 * and then reruns initialize, as the refresh button does.
 */
package ds.operator.dialogs.accounts;

import wire.api.ProfileRecord;
import wire.api.RangeRecord;
import wire.api.RecordPacket;
import wire.api.StatusMessage2;
import forms.beans.NumberSpinner;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import util.ComboItem;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public final class MonitoringDialog extends BaseDialog {

   /**
    * Channel for every request; set in the constructor just before the first initialize call, and
    * used by initialize and the remove handler.
    */
   MessageHandler api;

   /**
    * Shared by every refresh: initialize loads two lookup sets into it, and showSelectedNoc or
    * setControlsEnabled replace its rows.
    */
   private AccountTableModel tableModel = new AccountTableModel();
   private JButton closeButton;
   private JButton refreshButton;
   private JButton removeButton;
   /**
    * Each entry holds a device id as its id and that device's StatusMessage2 in its data field;
    * the placeholder entry used for an empty list has id 0 and no data.
    */
   JComboBox nocCombo;
   private JButton placeholderButton;
   private JLabel nocAddressLabel;
   private JLabel onceEveryLabel;
   private JLabel systemNameLabel;
   private JLabel frequencyLabel;
   private JLabel minutesLabel;
   private JLabel settingsLabel;
   private JLabel syncTimeLabel;
   private JLabel urlPathLabel;
   private JPanel buttonPanel;
   private JPanel retryPanel;
   private JScrollPane tableScroll;
   private JLabel attemptLabel;
   private JLabel minuteIntervalLabel;
   private JLabel retryLabel;
   private JLabel timesAtLabel;
   private JTable settingsTable;
   /**
    * The three spinners are disabled below and only display values copied from the selected
    * status.
    */
   private NumberSpinner frequencySpinner;
   private NumberSpinner intervalSpinner;
   private NumberSpinner attemptsSpinner;
   private JTextField syncTimeField;
   private JTextField systemNameField;
   private JTextField urlPathField;
   
   /**
    * Builds the whole form, then stores api and loads data; api must be assigned before initialize
    * runs because every request goes through it.
    */
   public MonitoringDialog (Frame parent, MessageHandler api) {
      
      super(parent, true);

      placeholderButton = new javax.swing.JButton();
      nocAddressLabel = new javax.swing.JLabel();
      nocCombo = new javax.swing.JComboBox();
      systemNameLabel = new javax.swing.JLabel();
      systemNameField = new javax.swing.JTextField();
      frequencyLabel = new javax.swing.JLabel();
      onceEveryLabel = new javax.swing.JLabel();
      frequencySpinner = new NumberSpinner();
      minutesLabel = new javax.swing.JLabel();
      retryLabel = new javax.swing.JLabel();
      retryPanel = new javax.swing.JPanel();
      minuteIntervalLabel = new javax.swing.JLabel();
      attemptLabel = new javax.swing.JLabel();
      timesAtLabel = new javax.swing.JLabel();
      attemptsSpinner = new NumberSpinner();
      intervalSpinner = new NumberSpinner();
      tableScroll = new javax.swing.JScrollPane();
      settingsTable = new javax.swing.JTable();
      settingsLabel = new javax.swing.JLabel();
      buttonPanel = new javax.swing.JPanel();
      removeButton = new IconButton();
      refreshButton = new IconButton();
      closeButton = new IconButton();
      syncTimeLabel = new javax.swing.JLabel();
      syncTimeField = new javax.swing.JTextField();
      urlPathField = new javax.swing.JTextField();
      urlPathLabel = new javax.swing.JLabel();

      placeholderButton.setText("jButton2");

      // Closing through the window frame disposes the dialog just as the close button does.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(Messages.getString("noc.client.monitoring.title"));
      // Main grid rows 0 to 7 hold NOC address, URL path, system name, frequency, retry settings,
      // sync time, settings caption and table; labels sit in column 0, values span columns 1 to 3,
      // and the button panel is in column 4.
      getContentPane().setLayout(new java.awt.GridBagLayout());

      nocAddressLabel.setLabelFor(nocCombo);
      nocAddressLabel.setText(Messages.getString("noc.client.monitoring.nocaddress"));
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(nocAddressLabel, gridBagConstraints);

      // Any selection change shows the stored status of the new entry, including the selections
      // initialize makes while rebuilding the list.
      nocCombo.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
               showSelectedNoc();   
            }
      });
      java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
      gridBagConstraints_1.gridx = 1;
      gridBagConstraints_1.gridy = 0;
      gridBagConstraints_1.gridwidth = 3;
      gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_1.weightx = 1.0;
      gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(nocCombo, gridBagConstraints_1);

      systemNameLabel.setText(Messages.getString("noc.client.monitoring.systemname"));
      java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
      gridBagConstraints_3.gridx = 0;
      gridBagConstraints_3.gridy = 2;
      gridBagConstraints_3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(systemNameLabel, gridBagConstraints_3);

      systemNameField.setEditable(false);
      java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
      gridBagConstraints_4.gridx = 1;
      gridBagConstraints_4.gridy = 2;
      gridBagConstraints_4.gridwidth = 3;
      gridBagConstraints_4.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_4.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(systemNameField, gridBagConstraints_4);

      frequencyLabel.setText(Messages.getString("noc.client.monitoring.freq"));
      java.awt.GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
      gridBagConstraints_5.gridx = 0;
      gridBagConstraints_5.gridy = 3;
      gridBagConstraints_5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_5.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(frequencyLabel, gridBagConstraints_5);

      onceEveryLabel.setText(Messages.getString("noc.client.monitoring.once.every"));
      java.awt.GridBagConstraints gridBagConstraints_6 = new java.awt.GridBagConstraints();
      gridBagConstraints_6.gridx = 1;
      gridBagConstraints_6.gridy = 3;
      gridBagConstraints_6.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(onceEveryLabel, gridBagConstraints_6);

      // Display only; showSelectedNoc fills it from the status version field.
      frequencySpinner.setEnabled(false);
      frequencySpinner.setMinimumSize(new java.awt.Dimension(50, 20));
      java.awt.GridBagConstraints gridBagConstraints_7 = new java.awt.GridBagConstraints();
      gridBagConstraints_7.gridx = 2;
      gridBagConstraints_7.gridy = 3;
      gridBagConstraints_7.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(frequencySpinner, gridBagConstraints_7);

      minutesLabel.setText(Messages.getString("noc.client.monitoring.minutes"));
      java.awt.GridBagConstraints gridBagConstraints_8 = new java.awt.GridBagConstraints();
      gridBagConstraints_8.gridx = 3;
      gridBagConstraints_8.gridy = 3;
      gridBagConstraints_8.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_8.weightx = 1.0;
      gridBagConstraints_8.insets = new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(minutesLabel, gridBagConstraints_8);

      retryLabel.setText(Messages.getString("noc.client.monitoring.retry"));
      java.awt.GridBagConstraints gridBagConstraints_9 = new java.awt.GridBagConstraints();
      gridBagConstraints_9.gridx = 0;
      gridBagConstraints_9.gridy = 4;
      gridBagConstraints_9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_9.insets = new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(retryLabel, gridBagConstraints_9);

      // Inner retry row reads left to right as attempt label, attempts spinner, times-at label,
      // interval spinner and minute-interval label, in columns 0 to 4 of this panel.
      retryPanel.setLayout(new java.awt.GridBagLayout());

      minuteIntervalLabel.setText(Messages.getString("noc.client.monitoring.minute.interval"));
      java.awt.GridBagConstraints gridBagConstraints_10 = new java.awt.GridBagConstraints();
      gridBagConstraints_10.gridx = 4;
      gridBagConstraints_10.gridy = 0;
      gridBagConstraints_10.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_10.weightx = 1.0;
      gridBagConstraints_10.insets = new java.awt.Insets(5, 0, 5, 0);
      retryPanel.add(minuteIntervalLabel, gridBagConstraints_10);

      attemptLabel.setText(Messages.getString("noc.client.monitoring.attemp.reconnect"));
      java.awt.GridBagConstraints gridBagConstraints_11 = new java.awt.GridBagConstraints();
      gridBagConstraints_11.gridx = 0;
      gridBagConstraints_11.gridy = 0;
      gridBagConstraints_11.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_11.insets = new java.awt.Insets(5, 0, 5, 0);
      retryPanel.add(attemptLabel, gridBagConstraints_11);

      timesAtLabel.setText(Messages.getString("noc.client.monitoring.times.at"));
      java.awt.GridBagConstraints gridBagConstraints_12 = new java.awt.GridBagConstraints();
      gridBagConstraints_12.gridx = 2;
      gridBagConstraints_12.gridy = 0;
      gridBagConstraints_12.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_12.insets = new java.awt.Insets(5, 0, 5, 0);
      retryPanel.add(timesAtLabel, gridBagConstraints_12);

      attemptsSpinner.setEnabled(false);
      attemptsSpinner.setMinimumSize(new java.awt.Dimension(50, 20));
      java.awt.GridBagConstraints gridBagConstraints_13 = new java.awt.GridBagConstraints();
      gridBagConstraints_13.gridx = 1;
      gridBagConstraints_13.gridy = 0;
      gridBagConstraints_13.insets = new java.awt.Insets(5, 5, 5, 5);
      retryPanel.add(attemptsSpinner, gridBagConstraints_13);

      intervalSpinner.setEnabled(false);
      intervalSpinner.setMinimumSize(new java.awt.Dimension(50, 20));
      java.awt.GridBagConstraints gridBagConstraints_14 = new java.awt.GridBagConstraints();
      gridBagConstraints_14.gridx = 3;
      gridBagConstraints_14.gridy = 0;
      gridBagConstraints_14.insets = new java.awt.Insets(5, 5, 5, 5);
      retryPanel.add(intervalSpinner, gridBagConstraints_14);

      java.awt.GridBagConstraints gridBagConstraints_15 = new java.awt.GridBagConstraints();
      gridBagConstraints_15.gridx = 1;
      gridBagConstraints_15.gridy = 4;
      gridBagConstraints_15.gridwidth = 3;
      gridBagConstraints_15.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_15.insets = new java.awt.Insets(0, 5, 0, 5);
      getContentPane().add(retryPanel, gridBagConstraints_15);

      tableScroll.setPreferredSize(new java.awt.Dimension(300, 200));

      settingsTable.setModel(tableModel);
      // With auto-resize off the columns keep the widths set at the end of the constructor,
      // 30+30+200+125+125 = 510 pixels, which can exceed the 300-pixel preferred viewport, in
      // which case the scroll pane scrolls sideways.
      settingsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
      tableScroll.setViewportView(settingsTable);

      java.awt.GridBagConstraints gridBagConstraints_16 = new java.awt.GridBagConstraints();
      gridBagConstraints_16.gridx = 0;
      gridBagConstraints_16.gridy = 7;
      gridBagConstraints_16.gridwidth = 4;
      gridBagConstraints_16.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints_16.weighty = 1.0;
      gridBagConstraints_16.insets = new java.awt.Insets(6, 6, 6, 6);
      getContentPane().add(tableScroll, gridBagConstraints_16);

      settingsLabel.setLabelFor(settingsTable);
      settingsLabel.setText(Messages.getString("noc.client.monitoring.settings"));
      java.awt.GridBagConstraints gridBagConstraints_17 = new java.awt.GridBagConstraints();
      gridBagConstraints_17.gridx = 0;
      gridBagConstraints_17.gridy = 6;
      gridBagConstraints_17.gridwidth = 4;
      gridBagConstraints_17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_17.insets = new java.awt.Insets(5, 5, 0, 5);
      getContentPane().add(settingsLabel, gridBagConstraints_17);

      buttonPanel.setLayout(new java.awt.GridBagLayout());

      removeButton.setIcon(IconCatalog.buttonRemove);
      removeButton.setText(Messages.getString("button.remove"));
      // Deletes the selected device after confirmation; setControlsEnabled(false) disables this
      // button while only the placeholder entry is listed.
      removeButton.addActionListener(new java.awt.event.ActionListener() {
        @Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {

            ComboItem item = null;

            if((item = (ComboItem) nocCombo.getSelectedItem()) != null) {

               StatusMessage2 status = (StatusMessage2) item.data;
               int result = 0;

               // Only a confirm result of 0 proceeds; any other answer leaves the entry in place.
               if((result = ErrorDialogs.confirm(MonitoringDialog.this, Messages.getString("noc.client.monitoring.remove"))) == 0)
               {
                  try {
                     StatusMessage2 msg = new StatusMessage2();
                     // The delete request is keyed by the deviceId of the stored status, placed in
                     // the request's sequence field.
                     msg.sequence       = status.deviceId;

                     api.sendAndRemove(msg, StatusMessage2.TYPE_PLAIN);

                     // On an error the entry stays in the combo; on success it is removed locally
                     // and initialize reloads everything, rebuilding the combo from the server's
                     // list.
                     if(ErrorDialogs.hasMessage(msg)) {
                        ErrorDialogs.alertMessage(MonitoringDialog.this, msg);
                     }
                     else {  
                        nocCombo.removeItem(item);
                        initialize();
                     }

                  }
                  catch (Exception exc) {
                     // Exceptions from sending are only printed; the combo and fields stay as they
                     // were.
                     ExceptionHandler.printException(exc);
                  }
               }
            }
         }
      });
      java.awt.GridBagConstraints gridBagConstraints_18 = new java.awt.GridBagConstraints();
      gridBagConstraints_18.gridx = 0;
      gridBagConstraints_18.gridy = 0;
      gridBagConstraints_18.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_18.insets = new java.awt.Insets(5, 5, 5, 5);
      buttonPanel.add(removeButton, gridBagConstraints_18);

      refreshButton.setIcon(IconCatalog.buttonRefresh);
      refreshButton.setText(Messages.getString("button.refresh"));
      refreshButton.addActionListener(new java.awt.event.ActionListener() {
        @Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
            // Refresh reruns the full load; the current device stays selected if the server still
            // lists it.
            initialize();
         }
      });
      java.awt.GridBagConstraints gridBagConstraints_19 = new java.awt.GridBagConstraints();
      gridBagConstraints_19.gridx = 0;
      gridBagConstraints_19.gridy = 1;
      gridBagConstraints_19.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_19.insets = new java.awt.Insets(5, 5, 5, 5);
      buttonPanel.add(refreshButton, gridBagConstraints_19);

      closeButton.setIcon(IconCatalog.buttonCancelAlt);
      closeButton.setText(Messages.getString("button.close"));
      closeButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
            setVisible(false);
            dispose();
         }
      });
      java.awt.GridBagConstraints gridBagConstraints_20 = new java.awt.GridBagConstraints();
      gridBagConstraints_20.gridx = 0;
      gridBagConstraints_20.gridy = 2;
      gridBagConstraints_20.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_20.anchor = java.awt.GridBagConstraints.NORTH;
      // Extra height in the button panel goes below the close button, and with the NORTH anchor
      // the three buttons stay grouped at the top.
      gridBagConstraints_20.weighty = 1.0;
      gridBagConstraints_20.insets = new java.awt.Insets(5, 5, 5, 5);
      buttonPanel.add(closeButton, gridBagConstraints_20);

      java.awt.GridBagConstraints gridBagConstraints_21 = new java.awt.GridBagConstraints();
      gridBagConstraints_21.gridx = 4;
      gridBagConstraints_21.gridy = 0;
      // Spans all eight main rows so the buttons sit to the right of the whole form.
      gridBagConstraints_21.gridheight = 8;
      gridBagConstraints_21.fill = java.awt.GridBagConstraints.BOTH;
      getContentPane().add(buttonPanel, gridBagConstraints_21);

      syncTimeLabel.setText(Messages.getString("noc.client.monitoring.synctime"));
      java.awt.GridBagConstraints gridBagConstraints_22 = new java.awt.GridBagConstraints();
      gridBagConstraints_22.gridx = 0;
      gridBagConstraints_22.gridy = 5;
      gridBagConstraints_22.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_22.insets = new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(syncTimeLabel, gridBagConstraints_22);

      syncTimeField.setEditable(false);
      java.awt.GridBagConstraints gridBagConstraints_23 = new java.awt.GridBagConstraints();
      gridBagConstraints_23.gridx = 1;
      gridBagConstraints_23.gridy = 5;
      gridBagConstraints_23.gridwidth = 3;
      gridBagConstraints_23.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_23.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(syncTimeField, gridBagConstraints_23);

      urlPathField.setEditable(false);
      java.awt.GridBagConstraints gridBagConstraints_24 = new java.awt.GridBagConstraints();
      gridBagConstraints_24.gridx = 1;
      gridBagConstraints_24.gridy = 1;
      gridBagConstraints_24.gridwidth = 3;
      gridBagConstraints_24.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_24.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(urlPathField, gridBagConstraints_24);

      urlPathLabel.setText(Messages.getString("noc.client.monitoring.urlpath"));
      java.awt.GridBagConstraints gridBagConstraints_25 = new java.awt.GridBagConstraints();
      gridBagConstraints_25.gridx = 0;
      gridBagConstraints_25.gridy = 1;
      gridBagConstraints_25.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_25.insets= new java.awt.Insets(5, 5, 5, 5);
      getContentPane().add(urlPathLabel, gridBagConstraints_25);

      // pack runs before initialize, so the size is computed from the form before any data is
      // loaded.
      pack();

      this.api = api;
      this.initialize();
      // These widths assume the table model exposes at least five columns; getColumn throws for a
      // missing index.
      settingsTable.getColumnModel().getColumn(0).setPreferredWidth(30);
      settingsTable.getColumnModel().getColumn(1).setPreferredWidth(30);
      settingsTable.getColumnModel().getColumn(2).setPreferredWidth(200);
      settingsTable.getColumnModel().getColumn(3).setPreferredWidth(125);
      settingsTable.getColumnModel().getColumn(4).setPreferredWidth(125);

      DSUtils.equalizeButtonWidths(new JButton[] { removeButton, refreshButton, closeButton });
   }
 
   /**
    * Reloads in a fixed order: profile list, record packet, device list, then one status request
    * per device. Each response is checked with ErrorDialogs.hasMessage; the first error is shown
    * and the method returns, so later steps do not run. Any thrown exception, such as a malformed
    * address, ends the refresh and is only printed.
    */
   final void initialize() {

      try {
         ProfileRecord listRec = new ProfileRecord();  
         
         this.api.sendAndRemove(listRec, ProfileRecord.FOURTH_TYPE);
         
         if(ErrorDialogs.hasMessage(listRec)) {
            ErrorDialogs.alertMessage(this, listRec);
            return;
         }
         
         // Lookup data goes into the model before showSelectedNoc sets any rows.
         tableModel.loadCustomers(listRec);
         
         RecordPacket bulkRec = new RecordPacket();  
         
         this.api.sendAndRemove(bulkRec, RecordPacket.ENTRY_6);
         
         if(ErrorDialogs.hasMessage(bulkRec)) {
            ErrorDialogs.alertMessage(this, bulkRec);
            return;
         }
         
         tableModel.loadClients(bulkRec);

         StatusMessage2 stats = new StatusMessage2();

         this.api.sendAndRemove(stats, StatusMessage2.TYPE_BINARY);

         if(ErrorDialogs.hasMessage(stats)) {
            ErrorDialogs.alertMessage(this, stats);
            return;
         }

         ComboItem oldItem;

         // -1 means no previous selection; each listed device id is compared against it so the
         // same device stays selected after a refresh.
         long selected = -1;

         if((oldItem = (ComboItem) this.nocCombo.getSelectedItem()) != null) {
            selected = oldItem.id;
         }

         // The list is rebuilt from scratch; the previous id was captured above because removing
         // the items also drops the selection.
         this.nocCombo.removeAllItems();

         // With no devices the controls are disabled and cleared, and a single placeholder entry
         // with id 0 and no data is added; showSelectedNoc ignores it because its data is null.
         if(stats.responses.isEmpty()) {
            this.setControlsEnabled(false);

            ComboItem none = new ComboItem(Messages.getString("common.none"), 0);
            this.nocCombo.addItem(none);
         }
         else {
            this.setControlsEnabled(true);

            for(int i=0; i < stats.responses.size(); i++) {
               // Each list entry carries the device id in its start field; it is used both for the
               // detail request and as the combo item id.
               long deviceID = ((RangeRecord) stats.responses.get(i)).start;

               StatusMessage2 statusMsg = new StatusMessage2();
               statusMsg.sequence = deviceID;

               this.api.sendAndRemove(statusMsg, StatusMessage2.TYPE_SECURE);

               // An error for one device stops the loop, so devices already added remain but the
               // default selection and showSelectedNoc below are skipped.
               if(ErrorDialogs.hasMessage(statusMsg)) {
                  ErrorDialogs.alertMessage(this, statusMsg);
                  return;
               }

               // Keep only the scheme, host and port of the address
               URL url = new URL(statusMsg.hostName);

               // The label drops path, query and user info. For an address with port 8443 the text
               // ends in :8443; when the address gives no port, getPort returns -1 and nothing is
               // appended.
               StringBuilder hostBuilder = new StringBuilder();
               hostBuilder.append(url.getProtocol());
               hostBuilder.append("://");
               hostBuilder.append(url.getHost());

               if (url.getPort() > 0){               
                  hostBuilder.append(":");                  
                  hostBuilder.append(url.getPort()); 
               }

               ComboItem item = new ComboItem(hostBuilder.toString(), deviceID);
               // The full status is kept on the item so showSelectedNoc and the remove handler
               // work without another request.
               item.data = statusMsg;

               this.nocCombo.addItem(item);

               // Restores the previous choice when its device is still listed; if it is gone, no
               // item matches and the check below falls back to the first entry.
               if(selected == deviceID) {
                  this.nocCombo.setSelectedItem(item);
               }
            }
            // Select the first entry if nothing was selected previously
            if(this.nocCombo.getSelectedIndex() < 0) {
               this.nocCombo.setSelectedIndex(0);
            }

            // Called once more after all items are in place, so the form shows the final
            // selection.
            this.showSelectedNoc();
         }

      }
      catch (Exception exc) {
         ExceptionHandler.printException(exc);
      }
   }

   /**
    * Toggles the labels, text fields and remove button, and in both states clears the texts,
    * resets the three spinners to 0.0 and empties the table. The spinners stay disabled and the
    * combo, refresh and close buttons stay usable either way, so a refresh remains possible after
    * an empty result.
    */
   private void setControlsEnabled(boolean enabled) {

      this.systemNameLabel.setEnabled(enabled);
      this.systemNameField.setEnabled(enabled);
      this.systemNameField.setText("");
      
      this.frequencyLabel.setEnabled(enabled);
      this.onceEveryLabel.setEnabled(enabled);
      this.minutesLabel.setEnabled(enabled);
      this.urlPathLabel.setEnabled(enabled);
      this.retryLabel.setEnabled(enabled);
      
      this.urlPathField.setText("");
      this.urlPathField.setEnabled(enabled);

      this.frequencySpinner.setValue(0.0);
      this.attemptsSpinner.setValue(0.0);
      this.intervalSpinner.setValue(0.0);
      
      this.attemptLabel.setEnabled(enabled);
      this.timesAtLabel.setEnabled(enabled);
      this.minuteIntervalLabel.setEnabled(enabled);

      this.syncTimeLabel.setEnabled(enabled);
      this.syncTimeField.setEnabled(enabled);
      this.syncTimeField.setText("");
      
      this.settingsLabel.setEnabled(enabled);
      // An empty list, not null, is passed to clear the table rows.
      this.tableModel.setRows(new ArrayList<RangeRecord>());

      this.removeButton.setEnabled(enabled);
   }

   /**
    * Copies the status stored on the selected item into the form and sends nothing. Returns
    * without changes when nothing is selected or the item is the placeholder with no data.
    */
   final void showSelectedNoc() {

      ComboItem noc = null;

      if((noc = (ComboItem) nocCombo.getSelectedItem()) == null) {
         return;
      }

      StatusMessage2 status = null;

      if((status = (StatusMessage2) noc.data) == null) {
         return;
      }
      
      // Now extract and display just the path, not the full hostname
      try {
         URL url = new URL(status.hostName);
         
         // Only the path part goes here; scheme, host and port already appear in the combo label.
         this.urlPathField.setText(url.getPath());
         
      }
      catch (Exception exc) {
         // A malformed address leaves the path field unchanged
      }
      
      // Field mapping: locale to system name, version to frequency, retryCount to reconnect
      // attempts, priority to retry interval.
      this.systemNameField.setText(status.locale); 
      
      this.frequencySpinner.setValue(status.version);
      attemptsSpinner.setValue(status.retryCount);
      intervalSpinner.setValue(status.priority);
      
      // Sync time uses the date and time format supplied by DateFormatConfig.
      DateFormat dateFormat = DateFormatConfig.getDateTimeFormat();
      this.syncTimeField.setText(dateFormat.format(status.createdAt));

      // The table shows the response list carried by this status, replacing the previous rows.
      this.tableModel.setRows(status.responses);
   }

   /**
    * Returns a help topic constant rather than the window title set with setTitle.
    */
   @Override
   public final String getDefaultTitle() {
      return HelpTopics.dsnocSettings;
   }
}
