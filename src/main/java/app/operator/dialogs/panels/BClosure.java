/*
 * Refills the quota-related controls of a CustomerDefaultsPanel when its quota limit choice
 * changes. Index 0 means no limit: the quota is reset, and the dependent controls are disabled and
 * unchecked. Any other index enables them and, unless they are already enabled, loads the
 * calculation method, levels and flag bits from the panel's customer record. It ends by calling
 * the panel's updateWarningOptions.
 */
package app.operator.dialogs.panels;

import ds.errmsg.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure
  implements ActionListener
{
  private CustomerDefaultsPanel owner;

  BClosure(CustomerDefaultsPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Index 0 clears the quota. The record's positive quota (or 100 in unit 2 when there is none)
    // is applied first, so the unit ends up as the record's unit or 2.
    if (owner.quotaField.limitChoice.getSelectedIndex() == 0)
    {
      if ((owner.customerRecord != null) && (owner.customerRecord.quotaBytes > 0L))
      {
        owner.quotaField.setLimit(owner.customerRecord.quotaBytes, owner.customerRecord.unit);
        owner.quotaField.setLimit(0L, owner.customerRecord.unit);
      }
      else
      {
        owner.quotaField.setLimit(100L, 2);
        owner.quotaField.setLimit(0L, 2);
      }
    }
    else if (owner.calculationMethodLabel.isEnabled())
    {
      return;
    }
    try
    {
      if (owner.customerRecord != null)
      {
        // Only methods 0, 1 and 2 map to a box index; any other value leaves the current
        // selection.
        if (owner.customerRecord.calculationMethod == 0L)
        {
          owner.calculationMethodBox.setSelectedIndex(0);
        }
        else if (owner.customerRecord.calculationMethod == 1L)
        {
          owner.calculationMethodBox.setSelectedIndex(1);
        }
        else if (owner.customerRecord.calculationMethod == 2L)
        {
          owner.calculationMethodBox.setSelectedIndex(2);
        }
        owner.stopLevelField.setValue((double) owner.customerRecord.stopLevel);
        owner.warning1Field.setValue((double) owner.customerRecord.warning1Level);
        owner.warning2Field.setValue((double) owner.customerRecord.warning2Level);
        owner.warning3Field.setValue((double) owner.customerRecord.warning3Level);
      }
      boolean selected = owner.quotaField.limitChoice.getSelectedIndex() != 0;
      // With a positive quota the checkboxes mirror flag bits 128, 512, 1024 and 2048; for
      // example, flags 640 checks email and warning 1 only.
      if ((owner.customerRecord != null) && (owner.customerRecord.quotaBytes > 0L))
      {
        owner.sendEmailBox.setSelected((owner.customerRecord.flags & 128L) != 0L);
        owner.warning1Box.setSelected((owner.customerRecord.flags & 512L) != 0L);
        owner.warning2Box.setSelected((owner.customerRecord.flags & 1024L) != 0L);
        owner.warning3Box.setSelected((owner.customerRecord.flags & 2048L) != 0L);
      }
      else
      {
        owner.sendEmailBox.setSelected(selected);
        owner.warning1Box.setSelected(selected);
        owner.warning2Box.setSelected(selected);
        owner.warning3Box.setSelected(selected);
      }
      owner.calculationMethodLabel.setEnabled(selected);
      owner.stopLevelLabel.setEnabled(selected);
      owner.overQuotaLabel.setEnabled(selected);
      owner.stopLevelField.setEnabled(selected);
      owner.calculationMethodBox.setEnabled(selected);
      owner.sendEmailBox.setEnabled(selected);
      if ((selected) && (owner.sendEmailBox.isSelected()))
      {
        owner.initializing = true;
        owner.updateWarningOptions();
        owner.initializing = false;
        return;
      }
      // Reached when the choice is 0 or email is unchecked, so no warning box stays checked.
      owner.sendEmailBox.setSelected(false);
      owner.warning1Box.setSelected(false);
      owner.warning2Box.setSelected(false);
      owner.warning3Box.setSelected(false);
      owner.updateWarningOptions();
    }
    catch (Exception exception)
    {
      ExceptionHandler.printException(exception);
    }
  }
}
