/*
 * Action listener that stores a ClientQuotaPanel2 and passes each event it receives, together with
 * that panel, to ClientQuotaPanel2.access$100.
 */
package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HClosure2 implements ActionListener
{
    private ClientQuotaPanel2 panel;

    HClosure2(ClientQuotaPanel2 clientQuotaPanel) {
        panel = clientQuotaPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ClientQuotaPanel2.access$100(panel, event);
    }
}
