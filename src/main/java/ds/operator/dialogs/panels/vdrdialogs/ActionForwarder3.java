package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to VdrLocationPanel.access$200 with the panel given at
 * construction.
 */
final class ActionForwarder3 implements ActionListener
{
    private VdrLocationPanel panel;

    ActionForwarder3(VdrLocationPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        VdrLocationPanel.access$200(panel, event);
    }
}
