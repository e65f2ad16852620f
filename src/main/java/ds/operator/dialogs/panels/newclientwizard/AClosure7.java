/*
 * Forwards every action event it receives, along with the panel given at construction, to
 * ClientToolsPanel.access$500 so the handling stays in that panel.
 */
package ds.operator.dialogs.panels.newclientwizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AClosure7
    implements ActionListener
{

    AClosure7(ClientToolsPanel owner)
    {
        panel = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ClientToolsPanel.access$500(panel, event);
    }

    private ClientToolsPanel panel;
}
