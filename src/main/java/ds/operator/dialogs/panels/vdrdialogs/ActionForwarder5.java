package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to VdrLocationPanel.access$400 with the panel given at
 * construction.
 */
final class ActionForwarder5 implements ActionListener
{
    private VdrLocationPanel panel;

    ActionForwarder5(VdrLocationPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        VdrLocationPanel.access$400(panel, event);
    }
}
