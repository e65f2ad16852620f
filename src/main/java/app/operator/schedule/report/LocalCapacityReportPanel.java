/*
 * Builds the option panel for the local capacity report, which offers a single sort-order combo.
 * It has five fixed entries with values 0, 1, 12, 13 and 14. The constructor selects the entry
 * matching options.padding, and apply() stores the chosen value back and empties params.requests.
 */
package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;
import util.ComboItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public final class LocalCapacityReportPanel extends ReportSelectPanel3
{
  private ProfileRecord8 options;
  private MessageHandler connection;
  private ListBlock params;
  private JComboBox orderCombo;
  private JLabel orderLabel;


  //------------------------------------------------------------------------
  public LocalCapacityReportPanel(MessageHandler connection,
                                  ProfileRecord8 options,
                                  ListBlock params)
  {
    orderCombo = new JComboBox();
    orderLabel = new JLabel();
    this.setLayout(new GridBagLayout());
    orderCombo.setMaximumSize(new Dimension(320, 20));
    orderCombo.setMinimumSize(new Dimension(20, 20));
    orderCombo.setPreferredSize(new Dimension(210, 20));
    // The combo is anchored north with weighty 1.0, so the extra height falls below it and the row
    // stays at the top; the label's larger top inset lines its text up with the combo.
    GridBagConstraints gridBagConstraints = 
      new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 5, 5, 5);
    this.add(orderCombo, gridBagConstraints);
    orderLabel.setDisplayedMnemonic('O');
    orderLabel.setLabelFor(orderCombo);
    // The label text comes straight from the OperatorMsg resource bundle, while the entries below
    // use Messages.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    orderLabel.setText(bundle.getString("LocalCapacityReportSelect.orderby"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(11, 5, 0, 5);
    this.add(orderLabel, gridBagConstraints);

    this.options = options;
    this.connection = connection;
    this.params = params;

    ComboItem tmpItem = new ComboItem(Messages.getString("common.clientno"), 0L);
    orderCombo.addItem(tmpItem);
    tmpItem = new ComboItem(Messages.getString("common.customername"), 1L);
    orderCombo.addItem(tmpItem);
    tmpItem = new ComboItem(Messages
      .getString("LocalCapacityReport.local.update"), 12L);
    orderCombo.addItem(tmpItem);
    tmpItem = new ComboItem(Messages
      .getString("LocalCapacityReport.local.quota"), 13L);
    orderCombo.addItem(tmpItem);
    tmpItem = new ComboItem(Messages
      .getString("LocalCapacityReport.local.used"), 14L);
    orderCombo.addItem(tmpItem);

    // The index mapping must follow the order in which the entries were added above. Any other
    // padding value leaves the first entry, client number, selected by the combo's default.
    if(options.padding == 0)
    {
      orderCombo.setSelectedIndex(0);
    } else if(options.padding == 1)
    {
      orderCombo.setSelectedIndex(1);
    } else if(options.padding == 12)
    {
      orderCombo.setSelectedIndex(2);
    } else if(options.padding == 13)
    {
      orderCombo.setSelectedIndex(3);
    } else if(options.padding == 14)
    {
      orderCombo.setSelectedIndex(4);
    }
  }

  //------------------------------------------------------------------------
  @Override
  public final boolean apply()
  {
    // A selection always exists here, because the combo selects its first entry as soon as it is
    // filled.
    ComboItem tmpItem = (ComboItem)orderCombo.getSelectedItem();
    options.padding = tmpItem.value;
    params.requests.clear();
    return true;
  }
}
