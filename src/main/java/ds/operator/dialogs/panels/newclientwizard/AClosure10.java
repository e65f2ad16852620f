/*
 * Forwards every action event it receives, along with the panel given at construction, to
 * ClientToolsPanel.access$800 so the handling stays in that panel.
 */
package ds.operator.dialogs.panels.newclientwizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure10
    implements ActionListener
{

    AClosure10(ClientToolsPanel owner)
    {
        panel = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ClientToolsPanel.access$800(panel, event);
    }

    private ClientToolsPanel panel;
}
