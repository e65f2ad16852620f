/*
 * Action listener bound to one ClientQuotaPanel2 at construction; it forwards every event, with
 * that panel, to ClientQuotaPanel2.access$300.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HClosure4 implements ActionListener
{
    private ClientQuotaPanel2 panel;

    HClosure4(ClientQuotaPanel2 clientQuotaPanel) {
        panel = clientQuotaPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ClientQuotaPanel2.access$300(panel, event);
    }
}
