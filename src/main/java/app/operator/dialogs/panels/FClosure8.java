/*
 * Forwards each action event, together with the panel given at construction, to
 * AdvancedOptionsPanel.access$700 so that panel handles it.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FClosure8 implements ActionListener
{
    private AdvancedOptionsPanel panel$8;

    FClosure8(AdvancedOptionsPanel advancedoptionspanel)
    {
        panel$8 = advancedoptionspanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        AdvancedOptionsPanel.access$700(panel$8, actionevent);
    }
}
