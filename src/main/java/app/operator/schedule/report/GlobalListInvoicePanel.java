/*
 * Builds the option panel for the global list invoice report. It offers a sort order, chosen in a
 * combo box, and a checkbox for including clients that have no data. The constructor fills the
 * combo and selects the entry whose value equals options.padding, and sets the checkbox from bit
 * 0x01 of options.margin. apply() writes both back into the options and empties params.requests.
 * The native-size sort entry appears only when TimestampedRecord.isEnabledAndValid accepts the
 * connection.
 */
package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;
import ds.operator.util.TimestampedRecord;
import util.ComboItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class GlobalListInvoicePanel extends ReportSelectPanel3
{
  private ProfileRecord8 options;
  private MessageHandler connection;
  private ListBlock params;
  private JCheckBox includeClientsCheckBox;
  private JComboBox orderCombo;
  private JLabel orderLabel;
  private JPanel spacerPanel;

  //------------------------------------------------------------------------
  public GlobalListInvoicePanel(MessageHandler connection, ProfileRecord8 options, ListBlock params)
  {
    orderLabel = new JLabel();
    orderCombo = new JComboBox();
    includeClientsCheckBox = new JCheckBox();
    spacerPanel = new JPanel();
    this.setLayout(new GridBagLayout());
    orderLabel.setLabelFor(orderCombo);
    orderLabel.setText(Messages.getString("GlobalListInvoiceSelct.orderby"));
    GridBagConstraints gridBagConstraints;

    // Row 0 holds the label and combo, row 1 the checkbox, and the spacer in row 2, column 2
    // absorbs the spare space.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(orderLabel, gridBagConstraints);
    orderCombo.setMaximumSize(new Dimension(200, 20));
    orderCombo.setMinimumSize(new Dimension(200, 20));
    orderCombo.setPreferredSize(new Dimension(200, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(orderCombo, gridBagConstraints);
    includeClientsCheckBox.setSelected(true);
    includeClientsCheckBox.setText(Messages.getString("GlobalListInvoiceSelect.include.client.without.data"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(includeClientsCheckBox, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(spacerPanel, gridBagConstraints);

    this.options = options;
    this.connection = connection;
    this.params = params;

    // Each entry is selected only if its value matches options.padding. If nothing matches, the
    // combo keeps its first entry, since a JComboBox selects the first item added when it has no
    // selection.
    ComboItem tmpItem = new ComboItem(Messages.getString("common.clientno"), 0L);
    orderCombo.addItem(tmpItem);
    if(options.padding == 0)
    {
      orderCombo.setSelectedItem(tmpItem);
    }
    tmpItem = new ComboItem(Messages.getString("common.customername"), 1L);
    orderCombo.addItem(tmpItem);
    if(options.padding == 1)
    {
      orderCombo.setSelectedItem(tmpItem);
    }
    tmpItem = new ComboItem(Messages.getString("common.protectedsize"), 2L);
    orderCombo.addItem(tmpItem);
    if(options.padding == 2)
    {
      orderCombo.setSelectedItem(tmpItem);
    }
    tmpItem = new ComboItem(Messages.getString("common.storedsize"), 3L);
    orderCombo.addItem(tmpItem);
    if(options.padding == 3)
    {
      orderCombo.setSelectedItem(tmpItem);
    }
    // When this check fails, the value 8 has no entry, so a saved padding of 8 falls back to the
    // first entry.
    boolean nativeSize = TimestampedRecord.isEnabledAndValid(connection);
    if(nativeSize)
    {
      tmpItem = new ComboItem(Messages.getString("common.nativesize"), 8L);
      orderCombo.addItem(tmpItem);
      if(options.padding == 8)
      {
        orderCombo.setSelectedItem(tmpItem);
      }
    }
    // The creation-date entry uses value 4 but is listed after the optional native-size entry, so
    // the list order does not follow the values.
    tmpItem = new ComboItem(Messages
      .getString("GlobalListInvoiceSelect.orderby.creationdate"), 4L);
    orderCombo.addItem(tmpItem);
    if(options.padding == 4)
    {
      orderCombo.setSelectedItem(tmpItem);
    }

    // This overrides the default set earlier, so only the saved bit decides the initial state.
    if ((options.margin & 0x01) != 0)
    {
      includeClientsCheckBox.setSelected(true);
    }
    else
    {
      includeClientsCheckBox.setSelected(false);
    }
  }

  //------------------------------------------------------------------------
  @Override
  public final boolean apply()
  {
    ComboItem tmpItem = (ComboItem)orderCombo.getSelectedItem();
    // With no selected entry nothing is written and the panel reports failure.
    if(tmpItem == null)
    {
      return false;
    }
    params.requests.clear();
    options.padding = tmpItem.value;
    // The margin is rebuilt from zero, so any bits other than 0x01 that it held before are cleared
    // on apply.
    options.margin = 0;
    if (includeClientsCheckBox.isSelected())
    {
      options.margin |= 0x01;
    }
    return true;
  }
}
