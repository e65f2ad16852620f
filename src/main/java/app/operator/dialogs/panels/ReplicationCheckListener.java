/*
 * Receives the replication check box's actions with an empty handler; isFinishable reads the box's
 * state directly.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplicationCheckListener implements ActionListener
{

 private NewCustomerPanel dialog;

 ReplicationCheckListener(NewCustomerPanel dialog)
 {
  this.dialog = dialog;
 }

 @Override
 public final void actionPerformed(final ActionEvent evt)
 {
 }

}
