package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to VdrLocationPanel.access$100 with the panel given at
 * construction.
 */
final class ActionForwarder2 implements ActionListener
{
    private VdrLocationPanel panel;

    ActionForwarder2(VdrLocationPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        VdrLocationPanel.access$100(panel, event);
    }
}
