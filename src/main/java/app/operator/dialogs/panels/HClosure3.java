/*
 * Action listener holding a ClientQuotaPanel2; each event it receives goes, together with that
 * panel, to ClientQuotaPanel2.access$200.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HClosure3 implements ActionListener
{
    private ClientQuotaPanel2 panel;

    HClosure3(ClientQuotaPanel2 clientQuotaPanel) {
        panel = clientQuotaPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ClientQuotaPanel2.access$200(panel, event);
    }
}
