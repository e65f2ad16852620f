/*
 * Forwards each action event, together with the panel given at construction, to
 * AdvancedOptionsPanel.access$500 so that panel handles it.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FClosure6 implements ActionListener
{
    private AdvancedOptionsPanel panel$6;

    FClosure6(AdvancedOptionsPanel advancedoptionspanel)
    {
        panel$6 = advancedoptionspanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        AdvancedOptionsPanel.access$500(panel$6, actionevent);
    }
}
