package app.operator.dialogs.upgrade;

import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.BaseDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Lists the clients the server offers an upgrade to and lets the operator approve, schedule or
 * withdraw their upgrade.
 */
public final class UpgradeConfigDialog extends BaseDialog {
    private MessageHandler api;

    public UpgradeConfigDialog(Frame parent, MessageHandler api) {
        super(parent, true);
        this.api = api;
    }

    @Override
    public final String getDefaultTitle() {
        return "UpgradeConfig";
    }

    static void access$000(UpgradeConfigDialog dialog) { }
    static void access$100(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$200(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$300(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$400(UpgradeConfigDialog dialog, MouseEvent event) { }
    static void access$500(UpgradeConfigDialog dialog, KeyEvent event) { }
    static void access$600(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$700(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$800(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$900(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$1000(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$1100(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$1200(UpgradeConfigDialog dialog, ActionEvent event) { }
    static void access$1300(UpgradeConfigDialog dialog, ActionEvent event) { }
}
