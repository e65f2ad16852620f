/*
 * Forwards every action event it receives, along with the panel given at construction, to
 * ClientToolsPanel.access$200 so the handling stays in that panel.
 */
package ds.operator.dialogs.panels.newclientwizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure4
    implements ActionListener
{

    AClosure4(ClientToolsPanel owner)
    {
        panel = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ClientToolsPanel.access$200(panel, event);
    }

    private ClientToolsPanel panel;
}
