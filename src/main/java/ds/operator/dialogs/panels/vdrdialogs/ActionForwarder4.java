package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to VdrLocationPanel.access$300 with the panel given at
 * construction.
 */
final class ActionForwarder4 implements ActionListener
{
    private VdrLocationPanel panel;

    ActionForwarder4(VdrLocationPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        VdrLocationPanel.access$300(panel, event);
    }
}
