/*
 * Forwards each action event, together with the panel given at construction, to
 * AdvancedOptionsPanel.access$600 so that panel handles it.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FClosure7 implements ActionListener
{
    private AdvancedOptionsPanel panel$7;

    FClosure7(AdvancedOptionsPanel advancedoptionspanel)
    {
        panel$7 = advancedoptionspanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        AdvancedOptionsPanel.access$600(panel$7, actionevent);
    }
}
