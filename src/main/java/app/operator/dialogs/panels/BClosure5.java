/*
 * Forwards each action event, together with its panel, to CustomerDefaultsPanel.access$500 and
 * keeps no other state.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BClosure5
  implements ActionListener
{
  private CustomerDefaultsPanel owner;

  BClosure5(CustomerDefaultsPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    CustomerDefaultsPanel.access$500(owner, event);
  }
}
