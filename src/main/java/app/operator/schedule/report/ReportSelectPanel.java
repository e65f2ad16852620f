/*
 * Lets the operator choose which clients a report covers and its period, and writes the choices
 * back into a shared ProfileRecord8 and ListBlock. The constructor only builds widgets. An
 * ancestor listener fills them from settings.depth, settings.margin and the selection each time
 * the panel is added to a hierarchy. The three radio buttons map to depth 0, 1 or 2. The browse
 * button opens a picker whose result replaces selection.requests, and apply() validates the choice
 * and stores depth and the period bit. The settings and selection objects are kept by reference
 * and changed in place, so the caller sees every edit.
 */
package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.AddressRecord;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Panel for selecting the clients and the period of a report.
 */

public final class ReportSelectPanel extends ReportSelectPanel3 {
   /** Panel settings */
   ProfileRecord8 settings;

   /** The MessageHandler that will be used to load clients */
   MessageHandler api;

   /** The clients selected */
   ListBlock selection;

   JButton browseButton;

   private ButtonGroup modeGroup = new ButtonGroup();
   /**
    * Holds ComboItems whose value is a single period bit; apply() copies the selected item's value
    * into settings.margin.
    */
   JComboBox periodCombo;
   private JLabel periodLabel;
   private JPanel spacerPanel;
   private JPanel accountPanel;
   private JPanel modePanel;
   JLabel accountLabel;
   JRadioButton allClientsButton;
   JRadioButton customerButton;
   JRadioButton clientButton;
   /**
    * Shows the comma-joined names or values of selection.requests, and its text is the only thing
    * apply() checks for emptiness.
    */
   JTextField accountField;

   public ReportSelectPanel(MessageHandler api, ProfileRecord8 settings, ListBlock selection) {
      modePanel = new JPanel();
      allClientsButton = new JRadioButton();
      customerButton = new JRadioButton();
      clientButton = new JRadioButton();
      accountPanel = new JPanel();
      accountLabel = new JLabel();
      accountField = new JTextField();
      browseButton = new IconButton(false);
      periodLabel = new JLabel();
      periodCombo = new JComboBox();
      spacerPanel = new JPanel();
      addAncestorListener(new AncestorListener() {
         @Override
         public final void ancestorMoved(AncestorEvent ae) {
         }

         @Override
         public final void ancestorAdded(AncestorEvent ae) {
            // Depth 1 is customer mode: the label takes the account-number text and the field
            // lists each request's name.
            if (ReportSelectPanel.this.settings.depth == 1) {
               customerButton.setSelected(true);
               accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
               HtmlExportUtils.applyMnemonic(accountLabel);
               String names = "";
               // Joins without a trailing comma, so requests named A and B give "A,B"; an empty
               // request list leaves the field blank.
               for (int i = 0; i < ReportSelectPanel.this.selection.requests.size(); i++) {
                  if (i > 0) {
                     names += ",";
                  }
                  names += ReportSelectPanel.this.selection.getItem(i).name;
               }
               accountField.setText(names);
            } else if (ReportSelectPanel.this.settings.depth == 2) {
               clientButton.setSelected(true);
               accountLabel.setText(Messages.getString("BackupSetReportSelect.clientno"));
               HtmlExportUtils.applyMnemonic(accountLabel);
               String names = "";
               for (int i = 0; i < ReportSelectPanel.this.selection.requests.size(); i++) {
                  if (i > 0) {
                     names += ",";
                  }
                  names += ReportSelectPanel.this.selection.getItem(i).value;
               }

               accountField.setText(names);
            } else {
               // Any other depth, including 0, falls back to all clients and empties and hides the
               // account row.
               allClientsButton.setSelected(true);
               resetAccount();
            }

            // update period dropdown
            periodCombo.removeAllItems();
            // With nothing selected, the first added item becomes selected, so last month is the
            // default when margin has neither bit set.
            ComboItem lastMonth = new ComboItem(Messages.getString("common.last.month"), 0x40);
            periodCombo.addItem(lastMonth);
            if ((ReportSelectPanel.this.settings.margin & 0x40) != 0) {
               periodCombo.setSelectedItem(lastMonth);
            }

            ComboItem currentMonth = new ComboItem(Messages.getString("common.current.month"), 0x20);
            periodCombo.addItem(currentMonth);
            // Checked after the last-month bit, so a margin with both bits set, 0x60, ends up on
            // current month.
            if ((ReportSelectPanel.this.settings.margin & 0x20) != 0) {
               periodCombo.setSelectedItem(currentMonth);
            }
         }

         @Override
         public final void ancestorRemoved(AncestorEvent ae) {
         }
      });
      setLayout(new GridBagLayout());
      modePanel.setMinimumSize(new Dimension(345, 100));
      modePanel.setPreferredSize(new Dimension(345, 100));
      modePanel.setLayout(new GridBagLayout());
      modeGroup.add(allClientsButton);
      // Default state until ancestorAdded applies the stored depth.
      allClientsButton.setSelected(true);
      allClientsButton.setText(Messages.getString("ToolsReportSelect.radio.allclients"));
      allClientsButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent e) {
            resetAccount();
         }
      });
      GridBagConstraints g = new GridBagConstraints();
      g.gridx = 0;
      g.gridy = 0;
      g.anchor = GridBagConstraints.NORTHWEST;
      g.weightx = 1;
      g.insets = new Insets(0, 6, 0, 5);
      modePanel.add(allClientsButton, g);

      modeGroup.add(customerButton);
      customerButton.setText(Messages.getString("StorageUsageSelect.radio.customer"));
      customerButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent e) {
            // Switching mode drops the old picks, since customer entries keep their text in name
            // and client entries in value, so they would not fit the new mode.
            accountField.setText("");
            selection.requests.clear();
            accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
            HtmlExportUtils.applyMnemonic(accountLabel);

            accountLabel.setVisible(true);
            accountField.setVisible(true);
            browseButton.setVisible(true);
         }
      });
      GridBagConstraints g2 = new GridBagConstraints();
      g2.gridx = 1;
      g2.gridy = 0;
      g2.anchor = GridBagConstraints.NORTHWEST;
      g2.weightx = 1;
      g2.insets = new Insets(0, 5, 0, 5);
      modePanel.add(customerButton, g2);

      modeGroup.add(clientButton);
      clientButton.setText(Messages.getString("StorageUsageSelect.radio.dsclient"));
      clientButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent e) {
            accountField.setText("");
            selection.requests.clear();
            accountLabel.setText(Messages.getString("StorageUsageSelect.clientno"));
            HtmlExportUtils.applyMnemonic(accountLabel);

            accountLabel.setVisible(true);
            accountField.setVisible(true);
            browseButton.setVisible(true);
         }
      });
      GridBagConstraints g3 = new GridBagConstraints();
      g3.gridx = 2;
      g3.gridy = 0;
      g3.anchor = GridBagConstraints.NORTHWEST;
      g3.weightx = 1;
      g3.insets = new Insets(0, 5, 0, 5);
      modePanel.add(clientButton, g3);

      accountPanel.setLayout(new GridBagLayout());
      // The mnemonic targets the browse button because the field itself cannot be edited.
      accountLabel.setLabelFor(browseButton);
      accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
      GridBagConstraints g4 = new GridBagConstraints();
      g4.gridx = 0;
      g4.gridy = 1;
      g4.anchor = GridBagConstraints.WEST;
      g4.insets = new Insets(5, 5, 0, 5);
      accountPanel.add(accountLabel, g4);

      // The field is filled only by code, from ancestorAdded or the picker result.
      accountField.setEditable(false);
      accountField.setMinimumSize(new Dimension(200, 20));
      accountField.setPreferredSize(new Dimension(200, 20));
      GridBagConstraints g5 = new GridBagConstraints();
      g5.gridx = 1;
      g5.gridy = 1;
      g5.fill = GridBagConstraints.HORIZONTAL;
      g5.weightx = 1;
      g5.insets = new Insets(5, 5, 0, 2);
      accountPanel.add(accountField, g5);

      browseButton.setText("...");
      browseButton.setMargin(new Insets(2, 2, 2, 2));
      browseButton.setMaximumSize(new Dimension(30, 20));
      browseButton.setMinimumSize(new Dimension(30, 20));
      browseButton.setPreferredSize(new Dimension(30, 20));
      browseButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent e) {
            // The panel must sit inside a BaseDialog window; any other window ancestor makes this
            // cast throw ClassCastException.
            BaseDialog winAnc = (BaseDialog) SwingUtilities.getWindowAncestor(ReportSelectPanel.this);
            AbstractSelectionDialog picker;
            if (clientButton.isSelected()) {
               picker = new ClientSelectDialog(winAnc, true, ReportSelectPanel.this.api);
            } else if (customerButton.isSelected()) {
               picker = new SelectionDialog(winAnc, true, ReportSelectPanel.this.api);
            } else {
               // In all-clients mode the button is hidden and there is nothing to pick, so the
               // handler returns without opening a dialog.
               return;
            }

            picker.setReadOnly(true);
            // Seeds the picker with the current picks, using value for clients and name for
            // customers, the same fields the account field shows.
            ArrayList itemnos = new ArrayList();
            for (int i = 0; i < ReportSelectPanel.this.selection.requests.size(); i++) {
               if (clientButton.isSelected()) {
                  itemnos.add(ReportSelectPanel.this.selection.getItem(i).value);
               } else if (customerButton.isSelected()) {
                  itemnos.add(ReportSelectPanel.this.selection.getItem(i).name);
               }
            }
            picker.setItems(itemnos);

            picker.setLocationRelativeTo(winAnc);
            // The picker is registered as a close handler only while it is shown, and the result
            // is read once show returns.
            winAnc.addCloseHandler(picker);
            picker.show();
            winAnc.removeCloseHandler(picker);
            // mode 1: the picked items are taken over
            if (picker.getMode() == 1) {
               // Old requests are cleared before the picks are converted, so the list ends up
               // holding exactly the picked items in picker order.
               ReportSelectPanel.this.selection.requests.clear();

               // get updated list of itemnos and replace
               itemnos = picker.getItems();
               String names = "";
               for (int i = 0; i < itemnos.size(); i++) {
                  // Each picked item is cast to AddressRecord. Client mode copies its country into
                  // value and customer mode copies its lastName into name. Every new entry takes
                  // the ListBlock's position as its id.
                  AddressRecord client = (AddressRecord) itemnos.get(i);
                  NameRecord5 identifier = new NameRecord5();
                  identifier.id = ReportSelectPanel.this.selection.position;

                  if (i > 0) {
                     names += ",";
                  }
                  if (clientButton.isSelected()) {
                     names += client.country;
                     identifier.value = client.country;
                  } else {
                     names += client.lastName;
                     identifier.name = client.lastName;
                  }
                  ReportSelectPanel.this.selection.requests.add(identifier);
               }

               accountField.setText(names);
            }
         }
      });
      GridBagConstraints g6 = new GridBagConstraints();
      g6.gridx = 2;
      g6.gridy = 1;
      g6.insets = new Insets(5, 0, 0, 5);
      accountPanel.add(browseButton, g6);

      periodLabel.setLabelFor(periodCombo);
      periodLabel.setText(Messages.getString("schedule.report.period"));
      GridBagConstraints g7 = new GridBagConstraints();
      g7.gridx = 0;
      g7.gridy = 2;
      g7.anchor = GridBagConstraints.WEST;
      g7.insets = new Insets(5, 5, 0, 5);
      accountPanel.add(periodLabel, g7);

      GridBagConstraints g8 = new GridBagConstraints();
      g8.gridx = 1;
      g8.gridy = 2;
      g8.gridwidth = 2;
      g8.fill = GridBagConstraints.HORIZONTAL;
      g8.weightx = 1;
      g8.insets = new Insets(5, 5, 0, 5);
      accountPanel.add(periodCombo, g8);

      // accountPanel spans all three radio columns on row 1 of modePanel, below the buttons.
      GridBagConstraints g9 = new GridBagConstraints();
      g9.gridx = 0;
      g9.gridy = 1;
      g9.gridwidth = 3;
      g9.fill = GridBagConstraints.HORIZONTAL;
      g9.anchor = GridBagConstraints.NORTHWEST;
      g9.weighty = 1;
      modePanel.add(accountPanel, g9);

      GridBagConstraints g10 = new GridBagConstraints();
      g10.gridx = 0;
      g10.gridy = 0;
      g10.fill = GridBagConstraints.HORIZONTAL;
      g10.anchor = GridBagConstraints.NORTH;
      add(modePanel, g10);
      spacerPanel.setPreferredSize(new Dimension(350, 1));
      GridBagConstraints g11 = new GridBagConstraints();
      g11.gridx = 0;
      // The spacer takes all extra width and height, so modePanel stays at the top.
      g11.gridy = 6;
      g11.fill = GridBagConstraints.BOTH;
      g11.weightx = 1;
      g11.weighty = 1;
      add(spacerPanel, g11);
      // The fields are set after the listener is registered, but ancestorAdded only fires once the
      // panel joins a hierarchy, which happens after construction.
      this.settings = settings;
      this.api = api;
      this.selection = selection;
   }

   /**
    * Read data from GUI and store in settings
    * 
    * @return true if all data entered is ok.
    */
   @Override
   public final boolean apply() {
      // All-clients mode empties the selection so no stale picks are kept alongside depth 0.
      if (allClientsButton.isSelected()) {
         settings.depth = 0;
         selection.requests.clear();
      } else if (customerButton.isSelected()) {
         // Text that is only whitespace counts as empty. On this failure settings are left
         // untouched and false is returned.
         if (accountField.getText().trim().length() == 0) {
            ErrorDialogs.showMessage(this, Messages.getString("common.enter.accountno"), 0);
            return false;
         }

         settings.depth = 1;
      } else {
         if (accountField.getText().trim().length() == 0) {
            ErrorDialogs.showMessage(this, Messages.getString("common.enter.clientno"), 0);
            return false;
         }

         settings.depth = 2;
      }

      // period: we use margin to store period
      settings.margin = 0;
      // Because margin is reset first, it keeps only the chosen period bit: choosing current month
      // leaves margin at 0x20 whatever was stored before.
      ComboItem period = (ComboItem) periodCombo.getSelectedItem();
      settings.margin |= period.value;
      return true;
   }

   /**
    * Shared by all-clients mode and the ancestorAdded fallback. It clears the selection as well as
    * the text and hides the whole account row.
    */
   final void resetAccount() {
      accountField.setText("");
      selection.requests.clear();
      accountLabel.setVisible(false);
      accountField.setVisible(false);
      browseButton.setVisible(false);
   }
}
