/*
 * Forwards every action event it receives, together with the panel given at construction, to
 * SnmpHostsPanel.access$600.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YClosure9 implements ActionListener
{
    private SnmpHostsPanel panel;

    YClosure9(SnmpHostsPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        SnmpHostsPanel.access$600(panel, event);
    }
}
