/*
 * Action listener keeping a ClientQuotaPanel2 reference and handing each received event, with that
 * panel, to ClientQuotaPanel2.access$400.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HClosure5 implements ActionListener
{
    private ClientQuotaPanel2 panel;

    HClosure5(ClientQuotaPanel2 clientQuotaPanel) {
        panel = clientQuotaPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ClientQuotaPanel2.access$400(panel, event);
    }
}
