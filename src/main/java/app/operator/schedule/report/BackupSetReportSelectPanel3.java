/*
 * Builds a panel for choosing which accounts a backup set report covers: every customer, a chosen
 * list of customers, or a chosen list of clients. The scope is kept in options.depth (0, 1 or 2)
 * and the chosen entries in params.requests, both shared with the caller and changed in place. The
 * constructor restores the radio, label and comma-joined field text from those values. The browse
 * button opens a selection dialog for the current mode and rewrites the list from its result. The
 * radio listeners reset the list when the mode changes, and apply() validates the choice and
 * writes the depth back.
 */
package app.operator.schedule.report;

import wire.api.AddressRecord;
import wire.api.ListBlock;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class BackupSetReportSelectPanel3 extends ReportSelectPanel3
{
  /**
   * The depth field in these options is read in the constructor and written by apply(): 0 for all
   * customers, 1 for chosen customers, 2 for chosen clients.
   */
  private ProfileRecord8 options;
  MessageHandler connection;
  /**
   * Holds the chosen entries as NameRecord5 items, with customers kept in name and clients in
   * value; any change of mode clears it.
   */
  ListBlock params;
  /**
   * Tracks the radio whose state was last applied, so a listener can skip the reset when the same
   * radio is clicked again. It starts as null, which makes the constructor's call to
   * clearSelection run in full.
   */
  JRadioButton selectedRadio = null;
  JButton browseButton;
  private ButtonGroup radioGroup = new ButtonGroup();
  private JPanel spacerPanel;
  private JPanel radioPanel;
  JLabel accountLabel;
  private JRadioButton allCustomersRadio;
  JRadioButton clientRadio;
  JRadioButton customerRadio;
  JTextField accountField;

  //------------------------------------------------------------------------
  public BackupSetReportSelectPanel3(MessageHandler connection,
                                     ProfileRecord8 options,
                                     ListBlock params)
  {
    accountLabel = new JLabel();
    accountField = new JTextField();
    browseButton = new JButton();
    spacerPanel = new JPanel();
    radioPanel = new JPanel();
    allCustomersRadio = new JRadioButton();
    customerRadio = new JRadioButton();
    clientRadio = new JRadioButton();
    this.setLayout(new GridBagLayout());
    accountLabel.setLabelFor(browseButton);
    accountLabel.setText(Messages.getString("BackupSetReportSelect.accountno"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.add(accountLabel, gridBagConstraints);
    accountField.setEditable(false);
    accountField.setMinimumSize(new Dimension(110, 21));
    accountField.setPreferredSize(new Dimension(110, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.add(accountField, gridBagConstraints);
    browseButton.setText("...");
    browseButton.setDefaultCapable(false);
    browseButton.setMaximumSize(new Dimension(40, 20));
    browseButton.setMinimumSize(new Dimension(40, 20));
    browseButton.setPreferredSize(new Dimension(40, 20));
    browseButton.addActionListener(new java.awt.event.ActionListener()
    {
      public final void actionPerformed(ActionEvent event)
      {
        // The panel must sit inside a BaseDialog window for this cast to succeed, because that
        // window is used as the parent and close-handler owner of the selection dialog.
        BaseDialog dialog = (BaseDialog)SwingUtilities.getWindowAncestor(BackupSetReportSelectPanel3.this);
        AbstractSelectionDialog selectionDialog;
        if(clientRadio.isSelected())
        {
          selectionDialog = new ClientSelectDialog(dialog, true, connection);
        } else if(customerRadio.isSelected())
        {
          selectionDialog = new SelectionDialog(dialog, true, connection);
        } else return;
        selectionDialog.setReadOnly(true);
        // populate the selection dialog with all selected clients or customers
        ArrayList<String> selected = new ArrayList<String>();
        for (int i = 0; i < params.requests.size(); i++)
        {
          if (clientRadio.isSelected())
          {
            selected.add(params.getItem(i).value);
          } else if (customerRadio.isSelected())
          {
            selected.add(params.getItem(i).name);
          }
        }
        selectionDialog.setItems(selected);
        selectionDialog.setLocationRelativeTo(dialog);
        // The selection dialog is registered with the parent only while show runs and is removed
        // straight after.
        dialog.addCloseHandler(selectionDialog);
        selectionDialog.show();
        dialog.removeCloseHandler(selectionDialog);
        // Only a mode of 1 replaces the list; for any other mode the list and the field text stay
        // as they were.
        if(selectionDialog.getMode() == 1)
        {
          // save the selected clients or customers and build display string
          params.requests.clear();
          ArrayList tmp = selectionDialog.getItems();
          String fieldText = "";
          for(int i = 0; i < tmp.size(); i++)
          {
            AddressRecord address = (AddressRecord)tmp.get(i);
            NameRecord5 record = new NameRecord5();
            // Each new record is stamped with the block's position value.
            record.id = params.position;
            if(i > 0)
            {
              fieldText = fieldText + ",";
            }
            if(clientRadio.isSelected())
            {
              // For example, returned addresses with country values c1 and c2 give the field text
              // "c1,c2" and two records whose value fields are c1 and c2.
              fieldText = fieldText + address.country;
              record.value = address.country;
            } else {
              fieldText = fieldText + address.lastName;
              record.name = address.lastName;
            }
            params.requests.add(record);
          }
          accountField.setText(fieldText);
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 0, 5, 5);
    this.add(browseButton, gridBagConstraints);
    // The spacer takes all spare width and height in the next row and column, which keeps the
    // controls packed at the top left.
    JPanel tmpPanel = spacerPanel;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    this.add(tmpPanel, gridBagConstraints);
    radioPanel.setLayout(new GridBagLayout());
    radioGroup.add(allCustomersRadio);
    // This default is overridden below by the mode restored from options.depth.
    allCustomersRadio.setSelected(true);
    allCustomersRadio.setText(Messages.getString("BackupSetReportSelect.radio.allcustomer"));
    allCustomersRadio.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent event)
      {
        clearSelection();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    radioPanel.add(allCustomersRadio, gridBagConstraints);
    radioGroup.add(customerRadio);
    customerRadio.setText(Messages.getString("BackupSetReportSelect.radio.customer"));
    customerRadio.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent event) 
      {
        // Clicking the radio that is already active must not wipe the user's list, so the reset
        // runs only when the mode actually changes.
        if(selectedRadio != customerRadio)
        {
          browseButton.setEnabled(true);
          accountLabel.setEnabled(true);
          accountLabel.setText(
              Messages.getString("FailoverToCapacityReportSelect.accountno"));
          HtmlExportUtils.applyMnemonic(accountLabel);
          accountField.setEnabled(true);
          accountField.setText("");
          // Customer and client entries store their key in different fields, so a list from the
          // other mode cannot be reused.
          params.requests.clear();
          selectedRadio = customerRadio;
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    radioPanel.add(customerRadio, gridBagConstraints);
    radioGroup.add(clientRadio);
    clientRadio.setText(Messages.getString("BackupSetReportSelect.radio.dsclient"));
    clientRadio.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent event)
      {
        if(selectedRadio != clientRadio)
        {
          accountField.setEnabled(true);
          accountField.setText("");
          params.requests.clear();
          browseButton.setEnabled(true);
          accountLabel.setEnabled(true);
          accountLabel.setText(
            Messages.getString("FailoverToCapacityReportSelect.clientno"));
          HtmlExportUtils.applyMnemonic(accountLabel);
          selectedRadio = clientRadio;
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    radioPanel.add(clientRadio, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.add(radioPanel, gridBagConstraints);

    this.options = options;
    this.connection = connection;
    this.params = params;

    // Restores the saved scope: depth 1 rebuilds the field from the name fields of the existing
    // records, and depth 2 does the same from the value fields.
    if(options.depth == 1)
    {
      customerRadio.setSelected(true);
      accountLabel.setText(
          Messages.getString("FailoverToCapacityReportSelect.accountno"));
      HtmlExportUtils.applyMnemonic(accountLabel);
      selectedRadio = customerRadio;
      String fieldText = "";
      for(int i = 0; i < params.requests.size(); i++)
      {
        if(i > 0)
        {
          fieldText = fieldText + ",";
        }
        fieldText = fieldText + params.getItem(i).name;
      }
      accountField.setText(fieldText);
    } else if(options.depth == 2)
    {
      clientRadio.setSelected(true);
      accountLabel.setText(
          Messages.getString("FailoverToCapacityReportSelect.clientno"));
      HtmlExportUtils.applyMnemonic(accountLabel);
      selectedRadio = clientRadio;
      String fieldText = "";
      for(int i = 0; i < params.requests.size(); i++)
      {
        if(i > 0)
        {
          fieldText = fieldText + ",";
        }
        fieldText = fieldText + params.getItem(i).value;
      }
      accountField.setText(fieldText);
    } else
    {
      // Depth 0, or any other value, falls back to all customers. Because selectedRadio is still
      // null here, clearSelection disables the field and button and empties the list.
      allCustomersRadio.setSelected(true);
      clearSelection();
    }
  }

  //------------------------------------------------------------------------
  @Override
  public final boolean apply()
  {
    // All-customers mode drops any leftover entries so the saved options carry no stale list.
    if (allCustomersRadio.isSelected())
    {
      options.depth = 0;
      params.requests.clear();
    } else if(customerRadio.isSelected())
    {
      // Only the visible text is checked, not the list itself; the two are kept in step by the
      // browse handler and the radio listeners.
      if (accountField.getText().trim().length() == 0)
      {
        ErrorDialogs.showMessage(this, Messages.getString("common.enter.accountno"), 0);
        return false;
      }
      options.depth = 1;
    } else
    {
      if (accountField.getText().trim().length() == 0)
      {
        ErrorDialogs.showMessage(this, Messages.getString("common.enter.clientno"), 0);
        return false;
      }
      options.depth = 2;
    }
    return true;
  }

  //------------------------------------------------------------------------
  final void clearSelection()
  {
    // Returning early when the mode is already all-customers means repeated clicks on that radio
    // do no extra work.
    if(selectedRadio == allCustomersRadio)
    {
      return;
    }
    accountField.setText("");
    accountField.setEnabled(false);
    params.requests.clear();
    browseButton.setEnabled(false);
    accountLabel.setEnabled(false);
    selectedRadio = allCustomersRadio;
  }
}
